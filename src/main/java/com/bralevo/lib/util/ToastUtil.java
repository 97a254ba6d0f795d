/*
 * Shows a short Toast with the application context and skips null or empty text. On the main
 * thread it shows the Toast at once; on any other thread it posts it to a Handler bound to the
 * main looper.
 */
package com.bralevo.lib.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralevo.lib.BaseApplication;

/**
 * Toast 提示，可在任意线程调用
 */
public class ToastUtil {

    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Comparing loopers keeps calls from the main thread synchronous instead of queueing them
        // behind other work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.appContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
