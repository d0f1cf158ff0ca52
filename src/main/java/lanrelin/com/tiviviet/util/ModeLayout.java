/*
 * Integer codes for the list layout; Linear is the stored default.
 */
package lanrelin.com.tiviviet.util;

public class ModeLayout {
    public static final int Linear = 1;
    public static final int Grid = 2;
}
