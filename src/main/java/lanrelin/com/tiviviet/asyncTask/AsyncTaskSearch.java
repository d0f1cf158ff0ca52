/*
 * Searches all of external storage in the background for video files whose names contain the query
 * string. It walks every readable folder recursively from the storage root, and each match is
 * added to a shared list that becomes the result. The search listener is told when the search
 * starts and receives the matches when it ends. It must be set before execute.
 */
package lanrelin.com.tiviviet.asyncTask;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lanrelin.com.tiviviet.Interface.ListenerAsyncTaskSearch;
import lanrelin.com.tiviviet.object.playerFLV.FileMedia;
import lanrelin.com.tiviviet.util.FileConnection;

public class AsyncTaskSearch extends AsyncTask<String, List<FileMedia>, List<FileMedia>> {
    /**
     * Matches from every level of the recursion accumulate in this one field, which doInBackground
     * then returns.
     */
    List<FileMedia> listFileMedia = new ArrayList<>();
    private ListenerAsyncTaskSearch listenerAsyncTaskSearch;

    public void setListenerAsyncTaskSearch(ListenerAsyncTaskSearch listenerAsyncTaskSearch) {
        this.listenerAsyncTaskSearch = listenerAsyncTaskSearch;
    }

    @Override
    protected List<FileMedia> doInBackground(String... uri) {
        // The walk always starts at the external storage root, whatever folder the caller is
        // currently showing.
        String pathRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        String query = uri[0];
        detectFileVideo(pathRoot, query);
        return listFileMedia;
    }

    private void detectFileVideo(String path, String query) {
        ArrayList<File> listFile = FileConnection.GetListFileFromPath(path);
        if (listFile.size() > 0) {
            for (int i = 0; i < listFile.size(); i++) {
                File file = listFile.get(i);
                // Nếu nó là file
                if (file.isFile()) {
                    if (FileConnection.CheckIsFileVideo(file)) {
                        // String.contains is case-sensitive, so the query "Cat" matches "Cat.mp4"
                        // but not "cat.mp4".
                        if (file.getName().contains(query)) {
                            FileMedia fileMedia = new FileMedia();
                            fileMedia.setName(file.getName());
                            // getPath keeps the path as built from the absolute root, so stored
                            // paths are absolute too.
                            fileMedia.setPath(file.getPath());
                            fileMedia.setSize(file.length());
                            fileMedia.setIsFavorite(false);
                            fileMedia.setVideo(true);
                            fileMedia.setFolder(false);
                            listFileMedia.add(fileMedia);
                        }

                    }
                } else {
                    if (file.canRead()) {
                        // Each readable folder triggers another call, so the recursion is as deep
                        // as the deepest readable folder under the storage root.
                        detectFileVideo(file.getPath(), query);
                    }
                }
            }
        }


    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listenerAsyncTaskSearch.startAsyncSearch();
    }

    @Override
    protected void onPostExecute(List<FileMedia> list) {
        super.onPostExecute(list);
        listenerAsyncTaskSearch.finishAsyncSearch(list);
    }
}
