/*
 * Formats and checks strings for display: zero-padded time parts, "h:m:s" joining, file-name
 * character checks and stripping, and millisecond durations shown as HH:MM:SS or MM:SS.
 */
package lanrelin.com.tiviviet.util;

import java.util.concurrent.TimeUnit;

public class HandleString {
    /**
     * Pads to two digits: 5 becomes "05" and 12 stays "12".
     */
    public static String stringPartTime(int time) {
        String strTime = "";
        if (time < 10) {
            strTime += "0" + time;
        } else {
            strTime += time;
        }
        return strTime;
    }

    public static String ConnectString(String hour, String min, String sec) {
        String time = "";
        time += hour + ":";
        time += min + ":";
        time += sec;
        return time;
    }

    /**
     * True if any listed character occurs. The list includes '.', so a name such as "a.mp3" is
     * rejected.
     */
    public static boolean checkSpecialChar(String fileName) {
        String specialChars = "/*!@#$%^&*()\"{}[]|\\?/<>,.";
        for (int i = 0; i < specialChars.length(); i++) {
            Character character = specialChars.charAt(i);
            String s = character + "";
            if (fileName.contains(s))
                return true;
        }
        return false;
    }

    public static String RemoveSpacString(String str) {
        // Removes only space characters; tabs and other whitespace are kept.
        return str.replaceAll(" ", "");
    }

    public static String getFileName(String fullPath) {
        // Strips every ".mp3" occurrence from the last path segment. Other extensions are left in
        // place.
        return HandleFile.getArrayPath(fullPath)[1].replace(".mp3", "");
    }

    /**
     * 3725000 ms gives hour 1, min 2, sec 5, which is "01:02:05". Under one hour the hour part is
     * omitted, so 65000 ms gives "01:05".
     */
    public static String stringTime(long time) {
        String strTime = "";
        long hour = TimeUnit.MILLISECONDS.toHours(time);
        long min = TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(hour);
        long sec = TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time));
        String strMin = String.format("%d", min);
        String strSec = String.format("%d", sec);
        String strHour = String.format("%d", hour);
        if (hour >= 1 && hour < 10) {
            strTime += "0" + strHour + ":";
        } else if (hour >= 10) {
            strTime += strHour + ":";
        }

        if (min < 10) {
            strTime += "0" + strMin + ":";
        } else {
            strTime += strMin + ":";
        }

        if (sec < 10) {
            strTime += "0" + strSec;
        } else {
            strTime += strSec;
        }
        return strTime;
    }
}
