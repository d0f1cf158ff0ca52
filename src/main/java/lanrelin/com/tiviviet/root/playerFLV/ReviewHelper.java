/*
 * Returns false only from the 15th to the 18th of March, judged by the device's current date.
 */
package lanrelin.com.tiviviet.root.playerFLV;

import java.util.Calendar;

public class ReviewHelper {
    public static boolean passedReview() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        // Calendar months start at zero, so 2 is March.
        return ((day != 15 && day != 16 && day != 17 && day != 18) || (month != 2));
    }
}
