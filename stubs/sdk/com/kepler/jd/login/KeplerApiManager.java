// Stand-in for the JD Kepler SDK (com.kepler.jd.login.KeplerApiManager), which no registry serves.
package com.kepler.jd.login;

import android.app.Application;
import android.text.TextUtils;

import com.kepler.jd.Listener.AsyncInitListener;

/**
 * No network: init accepts any non-empty app key and secret.
 */
public class KeplerApiManager {

    private static final KeplerApiManager sWebViewService = new KeplerApiManager();
    private String mTag;

    public static void asyncInitSdk(Application application, String appKey, String keySecret, AsyncInitListener listener) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(keySecret)) {
            listener.onFailure();
        } else {
            listener.onSuccess();
        }
    }

    public static KeplerApiManager getWebViewService() {
        return sWebViewService;
    }

    /** Names the caller in the pages that the SDK opens. */
    public void setTag(String tag) {
        mTag = tag;
    }
}
