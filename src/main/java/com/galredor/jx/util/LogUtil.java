/*
 * Forwards an info-level message to Android's Log under the given tag.
 */
package com.galredor.jx.util;

import android.util.Log;

public class LogUtil {

    public static void i(String lable, String msg) {
        Log.i(lable, msg);
    }
}
