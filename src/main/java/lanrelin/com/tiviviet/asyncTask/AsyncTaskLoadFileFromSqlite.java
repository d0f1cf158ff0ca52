/*
 * Builds FileMedia entries in the background from paths stored in SQLite, reading either the
 * favourites list or the recent list depending on the mode passed to the constructor. Each path
 * becomes an entry whose name and size come from java.io.File, in the order HandleDataSqlite
 * returns them. The listener is notified on the UI thread before and after the load, so it must be
 * set before execute.
 */
package lanrelin.com.tiviviet.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lanrelin.com.tiviviet.Interface.ListenerAsyncTaskGetData;
import lanrelin.com.tiviviet.object.playerFLV.FileMedia;
import lanrelin.com.tiviviet.util.HandleDataSqlite;

public class AsyncTaskLoadFileFromSqlite extends AsyncTask<Void, List<FileMedia>, List<FileMedia>> {
    /**
     * Mode values for the constructor. Only Favorites is tested explicitly; everything else falls
     * through to the recent list.
     */
    public static final int Favorites = 1;
    public static final int Recent = 2;
    private int getDatafrom;

    public void setListenerAsyncTask(ListenerAsyncTaskGetData listenerAsyncTask) {
        this.listenerAsyncTask = listenerAsyncTask;
    }

    ListenerAsyncTaskGetData listenerAsyncTask;
    private Context context;

    public AsyncTaskLoadFileFromSqlite(Context context, int getDatafrom) {
        this.context = context;
        // Favorites reads favorites, and any other value, Recent included, reads the recent list.
        this.getDatafrom = getDatafrom;
    }

    @Override
    protected List<FileMedia> doInBackground(Void... voids) {

        List<FileMedia> listFileMedia = new ArrayList<>();

        // This empty list is always replaced by one of the two HandleDataSqlite results below.
        List<String> listPath = new ArrayList<>();

        //todo: Lấy danh sách yêu thích và Recent bên sqlite
        if (getDatafrom == Favorites) {
            listPath = HandleDataSqlite.getListFavorite(context);
        } else {
            listPath = HandleDataSqlite.getListRecent(context);
        }

        //todo: Tạo media item và add vào listFileMedia
        for (int i = 0; i < listPath.size(); i++) {
            File fileVideo = new File(listPath.get(i));
            FileMedia fileMedia = new FileMedia();
            fileMedia.setName(fileVideo.getName());
            // File.length returns 0 for a path that no longer exists, so a stored path whose file
            // was removed still appears, with size 0.
            fileMedia.setSize(fileVideo.length());
            fileMedia.setPath(fileVideo.getAbsolutePath());
            fileMedia.setVideo(true);
            fileMedia.setFolder(false);
            // The favourite flag is not set here, so entries keep whatever default FileMedia gives
            // them, even when loaded from the favourites list.
            listFileMedia.add(fileMedia);
        }

        return listFileMedia;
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
