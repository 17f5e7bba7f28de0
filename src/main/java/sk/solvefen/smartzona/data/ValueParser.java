/*
 * Static helpers that turn NaN, the text "null" and "true"/"false" text into plain values.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

public class ValueParser {


    public static double orZeroIfNan(Double value) {
        return value.isNaN() ? 0.0 : value;
    }

    public static String nullToEmpty(String value) {
        // Only the text "null" in any letter case becomes ""; null and every other string are
        // returned unchanged.
        return value != null && value.equalsIgnoreCase("null") ? "" : value;
    }

    //BOOL value converter
    public static int parseBoolInt(String text) {
        int value = 0;
        if (text != null) {
            if (text.equalsIgnoreCase("true"))
                value = 1;
            else if (!text.equalsIgnoreCase("false"))
                Log.w("", "Invalid BOOL - " + text);
        }
        return value;
    }

}
