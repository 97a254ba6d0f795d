// Stand-in for the APICloud engine's module base class (com.uzmap.pkg.uzcore.uzmodule.UZModule); the engine is a host program, not served.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

/**
 * A module created for one page; the engine calls its jsmethod_* methods from JavaScript.
 */
public class UZModule {

    private final UZWebView mWebView;

    public UZModule(UZWebView webView) {
        mWebView = webView;
    }

    public Context context() {
        return mWebView.getActivity();
    }

    public Activity activity() {
        return mWebView.getActivity();
    }

    public Activity getContext() {
        return mWebView.getActivity();
    }

    public void startActivity(Intent intent) {
        mWebView.getActivity().startActivity(intent);
    }

    public String getFeatureValue(String feature, String name) {
        return mWebView.getAppInfo().getFeatureValue(feature, name);
    }

    /**
     * The real path of an engine path: widget:// is the app's packed web files (assets/widget),
     * fs:// the app's files folder; any other path stays as it is.
     */
    public String makeRealPath(String path) {
        if (path.startsWith("widget://")) {
            return "file:///android_asset/widget/" + path.substring("widget://".length());
        }
        if (path.startsWith("fs://")) {
            return new File(context().getFilesDir(), path.substring("fs://".length())).getPath();
        }
        return path;
    }

    /**
     * Puts the view over the page, into the activity that shows it. frameName, fixed and the last
     * flag choose a frame and scrolling in the real engine; this page has one frame that does not scroll.
     */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String frameName, boolean fixed, boolean front) {
        mWebView.getActivity().addContentView(view, params);
    }

    /** Takes the view out of the window; a null view or one not in the window is ignored. */
    public void removeViewFromCurWindow(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
