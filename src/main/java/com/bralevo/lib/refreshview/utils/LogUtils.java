package com.bralevo.lib.refreshview.utils;

import com.bralevo.lib.util.Log;

/**
 * Passes info messages straight to the library's Log.i.
 */
public class LogUtils {

    public static void i(String msg) {
        Log.i(msg);
    }
}
