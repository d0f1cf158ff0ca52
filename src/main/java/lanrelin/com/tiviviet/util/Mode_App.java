/*
 * Integer codes selecting the app mode; App_PlayerFLV is the stored default.
 */
package lanrelin.com.tiviviet.util;

public class Mode_App {
    public static final int App_PlayerFLV = 1;
    public static final int App_TV_Viet = 2;
}
