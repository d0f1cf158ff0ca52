/*
 * Renames a file in the background via HandleFile.renameFile. It then reports the boolean result
 * and the list position given at construction to a completion listener on the UI thread. The
 * listener must be set before execute.
 */
package lanrelin.com.tiviviet.asyncTask;

import android.os.AsyncTask;

import lanrelin.com.tiviviet.Interface.ListenerAsyncTaskRenameFile;
import lanrelin.com.tiviviet.util.HandleFile;

public class AsyncTaskRenameFile extends AsyncTask<Void, Boolean, Boolean> {
    ListenerAsyncTaskRenameFile onCompletionListener;
    private String pathFileFromSrc;
    private String pathFileToSrc;
    /**
     * Only passed back to the listener so the caller can update the matching row.
     */
    private int position;

    public void setOnCompletionListener(ListenerAsyncTaskRenameFile onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public AsyncTaskRenameFile(String pathFrom, String pathTo, int position) {
        pathFileFromSrc = pathFrom;
        pathFileToSrc = pathTo;
        this.position = position;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return HandleFile.renameFile(pathFileFromSrc, pathFileToSrc);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        onCompletionListener.finishRenameFile(aBoolean, position);
    }
}
