/*
 * Shows the discover page in a web view. Its address comes from the logged-in user's fx_url,
 * falling back to the value stored under "fx_url" and then to an empty string. initView resolves
 * the address and configures the web view, and initData loads it. refreshData resolves and loads
 * the address again, but only once the web view exists. Links tapped in the page open in the same
 * web view.
 */
package com.galredor.jx.activity.fragment;

import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.util.ContextUtils;
import com.bralevo.lib.view.ProgressWebView;
import com.galredor.jx.App;
import com.galredor.jx.R;

/**
 * 发现
 */
public class DiscoverFragment extends BaseFragment {

    private ProgressWebView mWebView;
    private String url;

    @Override
    public void refreshData() {
        // refreshData can run before initView has created the web view, and this check skips it in
        // that case.
        if (mWebView != null) {
            url = App.user.getFx_url();
            if (url == null) {
                // Any exception from the stored lookup is swallowed, and the code falls through to
                // the empty-string default.
                try {
                    url = ContextUtils.getSingle().getObj("fx_url");
                } catch (Exception e) {

                }
                if (url == null) {
                    url = "";
                }
            }
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            mWebView.loadUrl(url);
            Log.i("url", url);
            Log.i("refresh", "DiscoverFragment---------");
        }
    }

    @Override
    public void getArgumentsParam() {

    }


    @Override
    protected int setResouceLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initView() {
        setMidTitle(getString(R.string.practice));
        url = App.user.getFx_url();
        if (url == null) {
            try {

                url = ContextUtils.getSingle().getObj("fx_url");
            } catch (Exception e) {

            }
            if (url == null) {
                url = "";
            }
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Log.e("info", url);

        mWebView = (ProgressWebView) findView(R.id.discover_webView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //设置是否支持JavaScript
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        // The later setCacheMode call replaces this one, so LOAD_NO_CACHE is the mode in effect.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //缩放操作
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(App.appContext.getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(false);
        webSettings.setAppCacheMaxSize(Integer.MAX_VALUE);  //设置缓存大小
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存，只从网络获取数据
        mWebView.requestFocus();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation inside the
                // fragment's web view.
                view.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    public void initData() {
        // Loads the address that initView resolved.
        mWebView.loadUrl(url);
    }

    @Override
    public void setListener() {

    }
}
