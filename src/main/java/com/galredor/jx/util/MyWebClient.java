package com.galredor.jx.util;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells the listener when a Taobao order-confirm page has finished loading, with its URL.
 */
public class MyWebClient extends WebViewClient {

    /**
     * The listener is called without a null check, so it must not be null.
     */
    private TaobaoInterceListener listener;

    public MyWebClient(TaobaoInterceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only finished URLs containing "buy" reach the listener, and only on API 19 and above. A
        // null URL is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && url != null && url.contains("buy")) {
            listener.onResult(url);
        }
    }
}
