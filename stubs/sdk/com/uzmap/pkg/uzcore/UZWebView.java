// Stand-in for the APICloud engine's page view (com.uzmap.pkg.uzcore.UZWebView); the engine is a host program, not served.
package com.uzmap.pkg.uzcore;

import android.app.Activity;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;

/**
 * A page of the hybrid app: the activity that shows it and the app's config.xml features.
 */
public class UZWebView {

    final Activity mActivity;
    final AppInfo mAppInfo;

    public UZWebView(Activity activity, AppInfo appInfo) {
        mActivity = activity;
        mAppInfo = appInfo;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public AppInfo getAppInfo() {
        return mAppInfo;
    }
}
