/*
 * Saves and reads four display settings, each in its own private preferences file, through static
 * setter and getter pairs. Each setter writes with commit, which finishes before returning, so a
 * getter called afterwards sees the new value. Each getter falls back to the matching constant
 * class default when nothing has been stored yet.
 */
package lanrelin.com.tiviviet.util;

import android.content.Context;
import android.content.SharedPreferences;

public class mSharePreferences {
    public static void setModeLayout(Context context, int mode) {
        // The file and the key are both named ModeLayout, and getModeLayout must use the same two
        // names to read the value back.
        SharedPreferences preferences = context.getSharedPreferences("ModeLayout",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ModeLayout", mode);
        // commit returns whether the write succeeded, and that result is discarded here.
        editor.commit();
    }

    public static int getModeLayout(Context context) {
        return context.getSharedPreferences("ModeLayout",
                Context.MODE_PRIVATE).getInt("ModeLayout", ModeLayout.Linear);
    }

    public static String getModeBySort(Context context) {
        // The sort and direction files both use the key MODE and are kept apart only by their
        // different file names.
        return context.getSharedPreferences("MODE_BYSORT",
                Context.MODE_PRIVATE).getString("MODE", ModeSort.MODE_DEFAULT);
    }

    public static void setModeBySort(Context context, String mode) {
        SharedPreferences pref = context.getSharedPreferences("MODE_BYSORT",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("MODE", mode);
        editor.commit();
    }

    public static String getModeDesOrAsc(Context context) {
        return context.getSharedPreferences("MODE_DESORASC",
                Context.MODE_PRIVATE).getString("MODE", Mode_DesOrAsc.MODE_DEFAULT);
    }

    public static void setModeDesOrAsc(Context context, String mode) {
        SharedPreferences pref = context.getSharedPreferences("MODE_DESORASC",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("MODE", mode);
        editor.commit();
    }

    public static void setModeApp(Context context, int mode) {
        SharedPreferences preferences = context.getSharedPreferences("MODE_APP",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("MODE", mode);
        editor.commit();
    }

    /**
     * This returns App_PlayerFLV until setModeApp has stored a value.
     */
    public static int getModeApp(Context context) {
        return context.getSharedPreferences("MODE_APP",
                Context.MODE_PRIVATE).getInt("MODE", Mode_App.App_PlayerFLV);
    }
}
