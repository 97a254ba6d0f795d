package com.bralevo.lib.util;

/**
 * Routes app logging through android.util.Log behind a global switch: every public overload passes
 * a tag, priority, optional throwable and message to log, which drops the call while logging is
 * disabled. A missing tag falls back to this class's full name.
 */
public final class Log {

    // 是否关闭log功能：默认打开
    private static volatile boolean DISABLED = false;
    /**
     * Default tag, the fully qualified class name.
     */
    private static final String TAG = Log.class.getName();
    private static final String LOG_FORMAT = "%1$s\n%2$s";

    private Log() {
    }

    public static void enableLogging() {
        DISABLED = false;
    }

    public static void disableLogging() {
        DISABLED = true;
    }

    public static boolean isDisAbledLog() {
        return DISABLED;
    }

    public static void d(String message) {
            log(null, android.util.Log.DEBUG, null, message);
    }

    public static void d(String tag, String message) {
            log(tag, android.util.Log.DEBUG, null, message);
    }

    public static void i(String message) {
            log(null, android.util.Log.INFO, null, message);
    }

    public static void i(String tag, String message) {
            log(tag, android.util.Log.INFO, null, message);
    }

    public static void w(String tag, String message) {
            log(tag, android.util.Log.WARN, null, message);
    }

    public static void w(String message) {
            log(null, android.util.Log.WARN, null, message);
    }

    public static void w(String tag, String message, Throwable ex) {
            log(tag, android.util.Log.WARN, ex, message);
    }

    /**
     * Behaves like the tag, message, throwable overload, with the last two arguments in the other
     * order.
     */
    public static void w(String tag, Throwable ex, String message) {
            log(tag, android.util.Log.WARN, ex, message);
    }

    public static void e(Throwable ex) {
            log(null, android.util.Log.ERROR, ex, null);
    }

    public static void e(String tag, Throwable ex) {
            log(tag, android.util.Log.ERROR, ex, null);
    }

    public static void e(String message) {
            log(null, android.util.Log.ERROR, null, message);
    }

    public static void e(String tag, String message) {
            log(tag, android.util.Log.ERROR, null, message);
    }

    public static void e(Throwable ex, String message) {
            log(null, android.util.Log.ERROR, ex, message);
    }

    public static void e(String tag, Throwable ex, String message) {
            log(tag, android.util.Log.ERROR, ex, message);
    }

    /**
     * Without a throwable the message is printed as it is; with one, the text is the message or,
     * if that is null, the throwable's own message, then a newline and the full stack trace. For
     * example e("x", ex, null) with ex carrying the message boom prints boom followed by the trace
     * under tag x.
     */
    private static void log(String tag, int priority, Throwable ex, String message) {
            if (DISABLED) return;
            String log;
            if (ex == null) {
                log = message;
            } else {
                String logMessage = message == null ? ex.getMessage() : message;
                String logBody = android.util.Log.getStackTraceString(ex);
                log = String.format(LOG_FORMAT, logMessage, logBody);
            }
            android.util.Log.println(priority, tag == null ? TAG : tag, log);
    }
}
