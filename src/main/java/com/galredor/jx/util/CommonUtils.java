/*
 * Debounces taps with one static timestamp shared across all callers in the process.
 */
package com.galredor.jx.util;

public class CommonUtils {

    private static long lastClickTime;

    /**
     * 防止重复点击：距上次有效点击不足 800 毫秒时返回 true。
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        // Only accepted taps move the timestamp. Taps at 1000, 1500 and 1900 ms give false, true
        // and false, because the rejected tap at 1500 leaves the timestamp at 1000.
        lastClickTime = time;
        return false;
    }
}
