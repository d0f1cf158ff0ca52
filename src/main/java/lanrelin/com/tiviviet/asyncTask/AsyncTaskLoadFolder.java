/*
 * Lists a single directory in the background as FileMedia entries. Readable subfolders come first
 * and video files after them, each group in listing order. For a folder entry, the size field
 * holds a count of its child entries rather than a byte length. Non-video files and unreadable
 * folders are left out. The listener brackets the work on the UI thread and must be set before
 * execute.
 */
package lanrelin.com.tiviviet.asyncTask;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lanrelin.com.tiviviet.Interface.ListenerAsyncTaskGetData;
import lanrelin.com.tiviviet.object.playerFLV.FileMedia;
import lanrelin.com.tiviviet.util.FileConnection;

public class AsyncTaskLoadFolder extends AsyncTask<String, List<FileMedia>, List<FileMedia>> {
    ListenerAsyncTaskGetData listenerAsyncTask;

    public void setListenerAsyncTask(ListenerAsyncTaskGetData listenerAsyncTask) {
        this.listenerAsyncTask = listenerAsyncTask;
    }

    @Override
    protected List<FileMedia> doInBackground(String... strings) {
        List<FileMedia> listFileMedia = new ArrayList<>();
        List<FileMedia> listFileVideo = new ArrayList<>();
        List<FileMedia> listFolder = new ArrayList<>();
        // Only the first string argument is used as the directory to list.
        ArrayList<File> temp = FileConnection.GetListFileFromPath(strings[0]);
        if (temp.size() > 0) {
            for (int i = 0; i < temp.size(); i++) {
                File file = temp.get(i);

                // Nếu nó là file
                if (file.isFile()) {
                    if (FileConnection.CheckIsFileVideo(temp.get(i))) {
                        FileMedia fileMedia = new FileMedia();
                        fileMedia.setName(file.getName());
                        fileMedia.setPath(file.getAbsolutePath());
                        fileMedia.setSize(file.length());
                        fileMedia.setVideo(true);
                        fileMedia.setFolder(false);
                        listFileVideo.add(fileMedia);
                    }
                    // nếu nó là folder
                } else {
                    // A non-file entry appears only if it can be read; unreadable folders are left
                    // out entirely.
                    if (temp.get(i).canRead()) {
                        FileMedia fileMedia = new FileMedia();
                        fileMedia.setName(file.getName());
                        fileMedia.setPath(file.getAbsolutePath());
                        // Holds a count, not bytes. For example, a folder with two videos, one
                        // text file and one readable subfolder gets 3.
                        fileMedia.setSize(getChildFile(file.getPath()));
                        fileMedia.setVideo(false);
                        fileMedia.setFolder(true);
                        listFolder.add(fileMedia);
                    }
                }

            }
        }

        //Tạo danh sách

        for (int i = 0; i < listFolder.size(); i++) {
            listFileMedia.add(listFolder.get(i));
        }
        for (int i = 0; i < listFileVideo.size(); i++) {
            listFileMedia.add(listFileVideo.get(i));
        }


        return listFileMedia;
    }

    /**
     * Counts the direct children of a path that would be shown if this folder were opened, using
     * the same rules as doInBackground: video files and readable non-file entries. It does not
     * recurse, so only one level is counted.
     */
    private int getChildFile(String path) {
        int count = 0;
        ArrayList<File> temp = FileConnection.GetListFileFromPath(path);
        if (temp.size() > 0) {
            for (int i = 0; i < temp.size(); i++) {
                File file = temp.get(i);

                // Nếu nó là file
                if (file.isFile()) {
                    if (FileConnection.CheckIsFileVideo(temp.get(i))) {
                        count++;
                    }
                    // nếu nó là folder
                } else {
                    if (temp.get(i).canRead()) {
                        count++;
                    }
                }

            }
        }

        return count;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listenerAsyncTask.startAsyncTaskGetData();
    }

    @Override
    protected void onPostExecute(List<FileMedia> fileMedias) {
        super.onPostExecute(fileMedias);
        listenerAsyncTask.FinishAsyncTaskGetData(fileMedias);
    }
}
