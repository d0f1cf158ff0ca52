/*
 * String codes for the sort field that mSharePreferences stores and returns.
 */
package lanrelin.com.tiviviet.util;

public class ModeSort {
    public static final String MODE_BY_NAME = "BY NAME";
    public static final String MODE_BY_KIND = "BY_KIND";
    public static final String MODE_BY_DATE = "BY_DATE";
    public static final String MODE_BY_SIZE = "BY_SIZE";

    /**
     * getModeBySort returns this, the by-name code, when no sort has been saved.
     */
    public static final String MODE_DEFAULT = MODE_BY_NAME;
}
