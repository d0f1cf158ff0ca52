/*
 * Stores media file paths in the Favorites and Recent tables of the "dataFLVPlayer.sqlite"
 * database, using the "filepath" column. Each method opens its own SqliteHelper, runs one SQL
 * statement and closes the helper before returning, so no connection is kept between calls. Paths
 * are placed inside single-quoted SQL literals after escapeQuote doubles any quote. Reads return
 * every row's path in the order the query yields; writes return the flag from SqliteHelper.excute.
 */
package lanrelin.com.tiviviet.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lanrelin.com.tiviviet.object.playerFLV.FileMedia;

public class HandleDataSqlite {
    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeQuote(String value) {
        // For example, "it's.mp3" becomes "it''s.mp3". Null passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    public static List<String> getListFavorite(Context context) {
        List<String> listPath = new ArrayList<>();
        SqliteHelper helper = new SqliteHelper(context, "dataFLVPlayer.sqlite");
        helper.openDataBase();
        String query = "Select * From Favorites";
        // Each row comes back as a map from column name to value, so only the "filepath" entry is
        // read.
        ArrayList<HashMap<String, String>> hashMaps = helper.excuteQuery(query);
        for (int i = 0; i < hashMaps.size(); i++) {
            String path = hashMaps.get(i).get("filepath");
            listPath.add(path);
        }
        helper.close();
        return listPath;
    }

    public static boolean checkFavoriteExists(Context context, String filePath) {
        SqliteHelper helper = new SqliteHelper(context, "dataFLVPlayer.sqlite");
        helper.openDataBase();
        String querySelect = "Select * From Favorites Where filepath = '" + escapeQuote(filePath) + "';";
        ArrayList<HashMap<String, String>> hashMap = helper.excuteQuery(querySelect);
        helper.close();
        // True when at least one row holds exactly this path. The comparison follows SQLite's
        // default, case-sensitive string equality.
        return hashMap.size() > 0;
    }

    public static boolean updateFavorite(Context context, String filePathFrom, String filePathTo) {
        SqliteHelper helper = new SqliteHelper(context, "dataFLVPlayer.sqlite");
        helper.openDataBase();
        // Rewrites every row that has the old path, for example after a file rename, so duplicate
        // rows are all updated together.
        String query = "Update Favorites Set filepath = '" + escapeQuote(filePathTo) + "' Where filepath = '" + escapeQuote(filePathFrom) + "';";
        boolean successful = helper.excute(query);
        helper.close();
        return successful;
    }

    public static boolean addFavorite(Context context, FileMedia fileMedia) {
        SqliteHelper helper = new SqliteHelper(context, "dataFLVPlayer.sqlite");
        helper.openDataBase();
        // Inserts without checking for an existing row. Callers can use checkFavoriteExists first
        // if they need to avoid a second row for the same path.
        String query = "Insert Into Favorites (filepath) Values ('" + escapeQuote(fileMedia.getPath()) + "');";
        boolean successful = helper.excute(query);
        helper.close();
        return successful;
    }

    public static boolean deleteFavorite(Context context, FileMedia fileMedia) {
        SqliteHelper helper = new SqliteHelper(context, "dataFLVPlayer.sqlite");
        helper.openDataBase();
        // Removes every row with this path, including duplicates.
        String query = "Delete From Favorites Where filepath = '" + escapeQuote(fileMedia.getPath()) + "';";
        boolean successful = helper.excute(query);
        helper.close();
        return successful;
    }

    public static boolean addRecent(Context context, FileMedia fileMedia) {
        SqliteHelper helper = new SqliteHelper(context, "dataFLVPlayer.sqlite");
        helper.openDataBase();
        // Like addFavorite, this inserts unconditionally into Recent.
        String query = "Insert Into Recent (filepath) Values ('" + escapeQuote(fileMedia.getPath()) + "');";
        boolean successful = helper.excute(query);
        helper.close();
        return successful;
    }

    public static boolean deleteRecent(Context context, FileMedia fileMedia) {
        SqliteHelper helper = new SqliteHelper(context, "dataFLVPlayer.sqlite");
        helper.openDataBase();
        String query = "Delete From Recent Where filepath = '" + escapeQuote(fileMedia.getPath()) + "';";
        boolean successful = helper.excute(query);
        helper.close();
        return successful;
    }

    public static boolean checkRecentExists(Context context, String filePath) {
        SqliteHelper helper = new SqliteHelper(context, "dataFLVPlayer.sqlite");
        helper.openDataBase();
        String querySelect = "Select * From Recent Where filepath = '" + escapeQuote(filePath) + "';";
        ArrayList<HashMap<String, String>> hashMap = helper.excuteQuery(querySelect);
        helper.close();
        return hashMap.size() > 0;
    }

    public static boolean updateRecent(Context context, String filePathFrom, String filePathTo) {
        SqliteHelper helper = new SqliteHelper(context, "dataFLVPlayer.sqlite");
        helper.openDataBase();
        String query = "Update Recent Set filepath = '" + escapeQuote(filePathTo) + "' Where filepath = '" + escapeQuote(filePathFrom) + "';";
        boolean successful = helper.excute(query);
        helper.close();
        return successful;
    }

    public static List<String> getListRecent(Context context) {
        List<String> listPath = new ArrayList<>();
        SqliteHelper helper = new SqliteHelper(context, "dataFLVPlayer.sqlite");
        helper.openDataBase();
        String query = "Select * From Recent";
        ArrayList<HashMap<String, String>> hashMaps = helper.excuteQuery(query);
        for (int i = 0; i < hashMaps.size(); i++) {
            String path = hashMaps.get(i).get("filepath");
            listPath.add(path);
        }
        helper.close();
        return listPath;
    }
}
