/*
 * String codes for sort direction; ascending is returned when none is saved.
 */
package lanrelin.com.tiviviet.util;

public class Mode_DesOrAsc {
    public static final String MODE_ASC = "ASC";
    public static final String MODE_DES = "DES";

    public static final String MODE_DEFAULT = MODE_ASC;
}
