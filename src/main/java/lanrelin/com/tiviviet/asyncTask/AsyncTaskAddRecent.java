/*
 * Adds one file path to the Recent table in the background, then caps the table size. A path that
 * is already recorded is deleted and added again rather than stored twice. After that, if the
 * table holds more than 40 paths, the first path returned by getListRecent is deleted with a
 * direct SQL statement through its own SqliteHelper.
 */
package lanrelin.com.tiviviet.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import lanrelin.com.tiviviet.object.playerFLV.FileMedia;
import lanrelin.com.tiviviet.util.HandleDataSqlite;
import lanrelin.com.tiviviet.util.SqliteHelper;

public class AsyncTaskAddRecent extends AsyncTask<String, Void, Void> {
    private Context context;

    public AsyncTaskAddRecent(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... strings) {

        FileMedia fileMedia = new FileMedia();
        fileMedia.setPath(strings[0]);

        // Todo: add vào bảng ghi lịch sử
        if (HandleDataSqlite.checkRecentExists(context, fileMedia.getPath())) {
            // Deleting before re-adding keeps a single row per path and records the revisit as a
            // new addition.
            HandleDataSqlite.deleteRecent(context, fileMedia);
            HandleDataSqlite.addRecent(context, fileMedia);
        } else {
            HandleDataSqlite.addRecent(context, fileMedia);
        }

        // Todo: kiểm tra lịch sử nếu > 40 hàng thì xoá hàng đầu tiên
        List<String> listRecent = HandleDataSqlite.getListRecent(context);
        // Only one row is removed per call, so 41 entries drop to 40. The deleted entry is
        // whichever one getListRecent returns first.
        if (listRecent.size() > 40) {
            // Opens its own connection to the database file by name, runs the delete and closes it
            // again, separately from the HandleDataSqlite calls above.
            SqliteHelper helper = new SqliteHelper(context, "dataFLVPlayer.sqlite");
            helper.openDataBase();
            // escape single quotes so the path stays a literal
            String query = "Delete From Recent Where filepath = '"
                    + listRecent.get(0).replace("'", "''") + "';";
            helper.excute(query);
            helper.close();
        }

        return null;
    }
}
