package lanrelin.com.tiviviet.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The player's own database file, holding the Favorites and Recent tables of file paths. Rows
 * come back in the order they were inserted.
 */
public class SqliteHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private SQLiteDatabase database;

    public SqliteHelper(Context context, String fileName) {
        super(context, fileName, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("Create Table Favorites (filepath TEXT)");
        db.execSQL("Create Table Recent (filepath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Creates the file and its tables when they do not exist yet.
     */
    public void createDataBase() throws IOException {
        try {
            getWritableDatabase();
        } catch (SQLException e) {
            throw new IOException("Cannot create the database", e);
        } finally {
            close();
        }
    }

    public void openDataBase() {
        database = getWritableDatabase();
    }

    /**
     * One map a row, from column name to value.
     */
    public ArrayList<HashMap<String, String>> excuteQuery(String query) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * Runs a statement that returns no rows; false when SQLite refuses it.
     */
    public boolean excute(String query) {
        try {
            database.execSQL(query);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * The helper closes the database that openDataBase took from it.
     */
    @Override
    public synchronized void close() {
        database = null;
        super.close();
    }
}
