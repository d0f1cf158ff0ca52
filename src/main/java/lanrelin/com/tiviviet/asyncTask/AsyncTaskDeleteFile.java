/*
 * Deletes a path in the background and hands the boolean result, together with the list position
 * given at construction, to a listener on the UI thread. Paths that FileConnection recognises as
 * video files go through HandleFile.deleteFile. Every other path goes through
 * FileConnection.deleteDir.
 */
package lanrelin.com.tiviviet.asyncTask;

import android.os.AsyncTask;

import java.io.File;

import lanrelin.com.tiviviet.Interface.ListenerAsyncTaskDeleteFile;
import lanrelin.com.tiviviet.util.FileConnection;
import lanrelin.com.tiviviet.util.HandleFile;

public class AsyncTaskDeleteFile extends AsyncTask<String, Void, Boolean> {
    private ListenerAsyncTaskDeleteFile listenerAsyncTaskDeleteFile;
    /**
     * Not used for the deletion itself; it is passed back unchanged so the caller knows which row
     * the result belongs to.
     */
    private int position;

    public AsyncTaskDeleteFile(int position) {
        this.position = position;
    }

    public void setListenerAsyncTaskDeleteFile(ListenerAsyncTaskDeleteFile listenerAsyncTaskDeleteFile) {
        this.listenerAsyncTaskDeleteFile = listenerAsyncTaskDeleteFile;
    }

    @Override
    protected Boolean doInBackground(String... uri) {
        String path = uri[0];
        boolean success;
        File file = new File(path);
        if (FileConnection.CheckIsFileVideo(file)) {
            success = HandleFile.deleteFile(path);
        } else {
            // Any path that is not recognised as a video, including non-video files, is handed to
            // deleteDir.
            success = FileConnection.deleteDir(file);
        }
        return success;
    }


    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // The listener is called without a check, so it must be set before execute.
        listenerAsyncTaskDeleteFile.finishAsyncDeleteFile(aBoolean, position);
    }
}
