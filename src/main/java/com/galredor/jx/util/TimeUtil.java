/*
 * Formats a Unix timestamp in seconds with the given pattern, defaulting to yyyy-MM-dd; null,
 * empty or "null" input returns "".
 */
package com.galredor.jx.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /*
     * 将时间戳转换为时间
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appending "000" turns seconds into milliseconds: "1500000000" becomes 1500000000000.
        // Non-digit input throws NumberFormatException.
        return sdf.format(new Date(Long.valueOf(seconds + "000")));
    }
}
