/*
 * Shows the logistics tracking page for one order inside a WebView. The order id comes from the
 * launching intent's "id" extra. initData then loads a server URL that carries the user id, order
 * id, app id, app key and a signature over those same four values.
 */
package com.galredor.jx.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.util.AppInfoUtil;
import com.bralevo.lib.util.EncryptionUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;

import java.util.HashMap;
import java.util.Map;

public class WuliuActivity extends BaseActivity {

    private WebView mWebView;
    private String id;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_wuliu;
    }

    @Override
    protected void initView() {
        setMidTitle("物流");
        // getExtras returns null when the intent has no extras, so the launching intent must carry
        // an "id" extra or this line throws.
        id = getIntent().getExtras().getString("id");


        mWebView = (WebView) findView(R.id.wuliu_webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);// 设定支持viewport

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);// 启用js

        webSettings.setAllowFileAccess(true);
        // The tracking changes as the parcel travels, so the cache is used only as the page's
        // headers allow.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);// 支持缩放

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabasePath(App.appContext.getCacheDir()
                .getAbsolutePath());

        // Application-cache files go in the app's cache directory, with the size limit raised to
        // Integer.MAX_VALUE.
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(App.appContext.getCacheDir().getAbsolutePath());
        webSettings.setAppCacheMaxSize(Integer.MAX_VALUE);

        mWebView.requestFocus();

        mWebView.setWebViewClient(new WebViewClient() {
            // Loading the link in this same view and returning true keeps navigation inside the
            // WebView instead of handing it to an outside browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getWuliuInfo());
    }

    private String getWuliuInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", App.user.getId());
        params.put("oid", id);
        params.put("appid", AppInfoUtil.getInstance().getAppId());
        params.put("appkey", AppInfoUtil.getInstance().getAppKey());

        // The sign is computed from the params map, but the query is built separately, so both
        // must carry the same values; the values are appended without URL encoding.
        String url = mContext.getString(R.string.home_url) + "api/orders/selWuLiu?uid=" + App.user.getId() + "&oid=" + id + "&appid=" + AppInfoUtil.getInstance().getAppId() + "&appkey=" + AppInfoUtil.getInstance().getAppKey() + "&sign=" + EncryptionUtil.getSign(params);
        return url;
    }

    @Override
    protected void setListener() {
        addBackListener();
    }
}
