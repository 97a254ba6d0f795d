/*
 * Shows a shop web page inside a WebView, with a title bar, a back arrow and a loading bar. The
 * page address comes from the logged-in user, falling back to a stored "shop_url" value. It is
 * loaded once by initWeb (called from initView) and again on each refreshData call. A
 * WebViewClient keeps http(s) navigation inside the WebView, hands any other scheme to the system,
 * records whether the last link was a detail page and shows or hides the back arrow from the
 * WebView history; the back arrow then steps back through that history.
 */
package com.galredor.jx.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.util.ContextUtils;
import com.galredor.jx.App;
import com.galredor.jx.R;

public class NewShopFragment extends BaseFragment implements View.OnClickListener {
    private WebView mWebView;
    /**
     * Page address resolved by refreshData or initWeb; inside the WebViewClient callback the
     * parameter of the same name is used instead.
     */
    private String url;
    private ImageView back;
    private TextView base_title;
    private ProgressBar progress;
    /**
     * Copy of the last resolved shop address; the shown code only logs it.
     */
    private String urls = "";
    boolean key = true;
    /**
     * Set by shouldOverrideUrlLoading when the last intercepted URL contains "detail"; onClick
     * then also runs the page's back() script.
     */
    boolean detail = false;
    int i = 1;

    @Override
    public void refreshData() {
        // mWebView is only assigned in initWeb, so a call before initView does nothing.
        if (mWebView != null) {
            // Hides the arrow while the start page reloads; onPageFinished shows it again once
            // there is history.
            back.setVisibility(View.GONE);
            url = App.user.getShop_url();
            // Falls back to the stored value, then to an empty string, so the scheme checks below
            // never see null; a failing lookup is ignored.
            if(url==null){
                try {
                    url= ContextUtils.getSingle().getObj("shop_url");
                } catch (Exception e) {

                }
                if(url==null){
                    url="";
                }

            }
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            mWebView.loadUrl(url);
            urls = url;
            Log.i("url", url);
            Log.i("refresh", "NewShopFragment-----------");
        }
    }



    @Override
    public void getArgumentsParam() {

    }

    @Override
    protected int setResouceLayoutId() {
        return R.layout.fragment_new_shop;
    }

    @Override
    public void initView() {
        // back and progress must be found before initWeb runs, because its client callbacks use
        // both.
        base_title = (TextView) findView(R.id.base_title);
        back = (ImageView) findView(R.id.back_newshop);
        back.setOnClickListener(this);
        base_title.setText("驾考商城");
        progress = (ProgressBar) findView(R.id.progress);
        initWeb();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
    }

    /**
     * Resolves the address the same way refreshData does, loads it, then configures the WebView
     * and attaches the navigation and progress clients.
     */
    private void initWeb() {
        url = App.user.getShop_url();
        if(url==null){
            try {
                url= ContextUtils.getSingle().getObj("shop_url");
            } catch (Exception e) {

            }
            if(url==null){
                url="";
            }

        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Log.e("info", url);//驾考商城
        urls = url;
        mWebView = (WebView) findView(R.id.new_shop_webView);
        mWebView.loadUrl(url);
        mWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        // Also needed for the javascript:back() call made from onClick.
        webSettings.setJavaScriptEnabled(true);//设置支持js
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setLoadWithOverviewMode(true);//页面适应屏幕宽度
        webSettings.setAllowFileAccess(true);//设置支持文件读取
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓存模式
        webSettings.setDatabaseEnabled(true);//启用数据库
        String dir = App.appContext.getCacheDir().getAbsolutePath();//设置应用程序缓存数据库路径
        webSettings.setDatabasePath(dir);
        webSettings.setAppCacheEnabled(false);//关闭应用程序缓存
        webSettings.setAppCacheMaxSize(Integer.MAX_VALUE);//设置应用程序缓存最大
        // This later call replaces the LOAD_CACHE_ELSE_NETWORK mode set above, so the cache is not
        // used for page loads.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setBuiltInZoomControls(false);//隐藏缩放按钮
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setDomStorageEnabled(true);//开启html5本地存储
        webSettings.setDisplayZoomControls(false);//去除webView的缩放按钮
        mWebView.requestFocus();
        mWebView.setWebViewClient(new WebViewClient() {

            // Returning false lets the WebView load http and https links itself. Any other scheme
            // is offered to the system as a browsable ACTION_VIEW intent and returns true, so the
            // WebView stays on the current page; if no app can open it, the exception is only
            // printed.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.contains("detail")){
                    detail =true;
                }else{
                    detail =false;
                }
                Log.i("datas", "=== detail ===" +url.contains("detail"));
                boolean interceptFlag = false;
                Log.i("datas", "=== shouldOverrideUrlLoading ===" +mWebView.canGoBack());
                Log.i("datas", "=== url ===" +url);
                Log.i("datas", "=== urls ===" +urls);
                // 非http(s)链接交给系统处理
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    interceptFlag = false;
                } else {
                    interceptFlag = true;
                    try{
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                return interceptFlag;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("datas", "===onPageFinished===" +mWebView.canGoBack());
                // Shows the back arrow only while the WebView has history to return to.
                if(mWebView.canGoBack()){
                    back.setVisibility(View.VISIBLE);
                }else{
                    back.setVisibility(View.GONE);
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the bar at 100 percent; below that it is made visible if needed and set to
                // the current value.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    if (View.VISIBLE != progress.getVisibility())
                        progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            // Steps back in the WebView history; if the last intercepted link was a detail page,
            // the page's own back() script runs as well, and the arrow is hidden once no history
            // remains.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                Log.i("datas", "===back===" +mWebView.canGoBack());
                key = mWebView.canGoBack();
                if (detail) {
                    mWebView.loadUrl("javascript:back()");
                }
                Log.i("datas", "===back2===" +mWebView.canGoBack());
                if(!mWebView.canGoBack()){
                    back.setVisibility(View.GONE);
                }
            }
        } else {
            // Clicks from any other view only hide the arrow.
            back.setVisibility(View.GONE);
        }
    }
}
