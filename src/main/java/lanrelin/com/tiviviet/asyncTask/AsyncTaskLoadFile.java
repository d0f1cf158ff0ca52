/*
 * Collects video files from a list of root paths in the background. Each root is listed, and every
 * video file directly in it is added. Each readable subfolder is listed once more, and the video
 * files in it are added too. Folders nested deeper are not entered. The listener is told when
 * loading starts, before the background work, and receives the finished list afterwards. It must
 * be set before execute.
 */
package lanrelin.com.tiviviet.asyncTask;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lanrelin.com.tiviviet.Interface.ListenerAsyncTaskGetData;
import lanrelin.com.tiviviet.object.playerFLV.FileMedia;
import lanrelin.com.tiviviet.util.FileConnection;

public class AsyncTaskLoadFile extends AsyncTask<List<String>, List<FileMedia>, List<FileMedia>> {
    ListenerAsyncTaskGetData listenerAsyncTask;

    public void setListenerAsyncTask(ListenerAsyncTaskGetData listenerAsyncTask) {
        this.listenerAsyncTask = listenerAsyncTask;
    }

    @Override
    protected List<FileMedia> doInBackground(List<String>... lists) {
        List<FileMedia> listFileVideo = new ArrayList<>();
        // Only the first list argument is read; any further lists passed to execute are ignored.
        List<String> listPath = lists[0];
        for (int k = 0; k < listPath.size(); k++) {
            ArrayList<File> temp = FileConnection.GetListFileFromPath(listPath.get(k));
            // A root that lists as empty adds nothing and moves on to the next root.
            if (temp.size() > 0) {
                for (int i = 0; i < temp.size(); i++) {
                    File file = temp.get(i);

                    // Nếu nó là file
                    if (file.isFile()) {
                        if (FileConnection.CheckIsFileVideo(temp.get(i))) {
                            FileMedia fileMedia = new FileMedia();
                            fileMedia.setFolder(false);
                            fileMedia.setName(file.getName());
                            fileMedia.setPath(file.getAbsolutePath());
                            // Size comes from File.length, so it is in bytes.
                            fileMedia.setSize(file.length());
                            fileMedia.setVideo(true);
                            fileMedia.setIsFavorite(false);
                            listFileVideo.add(fileMedia);
                        }
                        // nếu nó là folder
                    } else {
                        // Unreadable folders are skipped. For readable ones, only a single further
                        // level is listed, so root/a/x.mp4 is found but root/a/b/y.mp4 is not.
                        if (temp.get(i).canRead()) {
                            ArrayList<File> listFileChild = FileConnection.GetListFileFromPath(file.getPath());
                            if (listFileChild.size() > 0) {
                                for (int j = 0; j < listFileChild.size(); j++) {
                                    File mFile = listFileChild.get(j);
                                    // Children that are themselves folders fail the isFile test
                                    // and are dropped here, which stops the scan at this depth.
                                    if (mFile.isFile() && FileConnection.CheckIsFileVideo(mFile)) {
                                        FileMedia fileMedia = new FileMedia();
                                        fileMedia.setName(mFile.getName());
                                        fileMedia.setPath(mFile.getAbsolutePath());
                                        fileMedia.setSize(mFile.length());
                                        fileMedia.setVideo(true);
                                        fileMedia.setFolder(false);
                                        fileMedia.setIsFavorite(false);
                                        // Nothing removes duplicates, so a root listed twice, or a
                                        // root that is a subfolder of another root, adds its
                                        // videos more than once.
                                        listFileVideo.add(fileMedia);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }

        return listFileVideo;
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
