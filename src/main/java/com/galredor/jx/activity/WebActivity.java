/*
 * Shows a web page in a ProgressWebView with JavaScript and DOM storage on. Links open inside the
 * view. The title comes from the extra, or from the page if the extra is absent. Back goes back
 * through page history before it leaves the screen.
 */
package com.galredor.jx.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.view.ProgressWebView;
import com.galredor.jx.R;

/**
 * 网页：extras "url"（地址）和 "title"（标题，为空时用网页标题）
 */
public class WebActivity extends BaseActivity {

    private ProgressWebView webView;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        webView = findView(R.id.web_webView);
    }

    @Override
    protected void initData() {
        final String title = getIntent().getStringExtra("title");
        setMidTitle(title);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在应用内打开网页，不跳转淘宝等应用的协议
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                }
                // Returning true for every URL stops the WebView from handling any link itself:
                // http and https links are reloaded here, and any other scheme is dropped.
                return true;
            }
        });
        // ProgressWebView wraps this client, so the progress bar keeps updating alongside the
        // title callback.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is null only when the extra is absent. An empty title extra still keeps
                // the page title from being used.
                if (title == null) {
                    setMidTitle(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            webView.loadUrl(url);
        }
    }

    @Override
    protected void setListener() {
        addBackListener();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
