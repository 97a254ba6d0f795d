/*
 * Shows a product page inside a ProgressWebView by passing the intent's url to AlibcTrade.show in
 * H5 mode, together with this activity's WebViewClient and WebChromeClient. The WebViewClient
 * checks each navigation, and a URL whose query carries pay_order_id triggers requestBuyData.
 * requestBuyData posts that order number with the intent's gid and the current user's id to the
 * placeorder endpoint. The chrome client copies page titles into the header. The back button steps
 * back through the web history and the close button finishes the activity.
 */
package com.galredor.jx.activity;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.refreshview.utils.LogUtils;
import com.bralevo.lib.util.ToastUtil;
import com.bralevo.lib.view.ProgressWebView;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.BuyBean;
import com.galredor.jx.view.TaoBaoInterface;
import com.galredor.jx.view.TaoBaoTradeCallback;

import java.util.HashMap;
import java.util.Map;

public class GoodsInfoWebView extends BaseActivity implements TaoBaoInterface, View.OnClickListener {

    private TextView base_title;
    private ImageView left_button;
    private TextView left_close_button;
    /**
     * Page address from the intent extra "url". onReceivedTitle also tests it to choose between
     * the page title and a fixed heading.
     */
    private String url;
    private String gid;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_goods_info_web_view;
    }

    @Override
    protected void initView() {
        goodsInfo_webView = (ProgressWebView) findView(R.id.goodsInfo_webView);
        left_button = (ImageView) findView(R.id.left_button);
        left_close_button = (TextView) findView(R.id.left_close_button);
        base_title = (TextView) findView(R.id.base_title);

    }

    @Override
    protected void initData() {
        // Set before loading, so the first intercepted navigation that reaches the dismiss step
        // calls cancelProgressDialogs once and then clears the flag.
        progressIsShow = true;
        url = getIntent().getStringExtra("url");
        gid = getIntent().getStringExtra("gid");

        AlibcBasePage alibcBasePage = new AlibcPage(url);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", "YOUR_TAOKE_PID", null);  //添加淘客参数
        //设置页面属性
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, false);  //设置页面打开方式

        // The trade callback is given this activity twice, once as the context and once as the
        // TaoBaoInterface receiver.
        AlibcTrade.show(GoodsInfoWebView.this, goodsInfo_webView, webViewClient, webChromeClient, alibcBasePage, alibcShowParams, alibcTaokeParams, null, new TaoBaoTradeCallback(GoodsInfoWebView.this, GoodsInfoWebView.this));
    }

    private ProgressWebView goodsInfo_webView;

    /**
     * Stays false until initData sets it. shouldOverrideUrlLoading resets it after dismissing the
     * dialog, so later navigations skip that call.
     */
    private boolean progressIsShow = false;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("url====", "uri=========" + url);
            boolean isshow = true;
            if (url.startsWith("jmw://goto.view") || url.startsWith("jmw://pay.wx") || url.startsWith("jmw://pay.alipay")) {
                //保持默认返回值
            } else if (url.startsWith("tbopen://m.taobao.com")) {
                //保持默认返回值
            } else {
                // Requires both ? and & so the URL has a query with more than one parameter. For
                // example, ...?a=1&pay_order_id=77 yields 77 from getQueryParameter, which is sent
                // as orders_num.
                if (url.contains("pay_order_id") && url.contains("?") && url.contains("&")) {
                    Uri uri = Uri.parse(url);
                    String pay_order_id = uri.getQueryParameter("pay_order_id");
                    LogUtils.i("订单数量" + url);
                    requestBuyData(pay_order_id);
                    isshow = false;
                }
                if (url.contains("tbopen://m.taobao.com")) {
                    isshow = false;
                }
                if (url.contains("taobao.com")) {
                    isshow = false;
                }
                // Returns false here, before loadUrl and before the progress dialog is dismissed.
                if (url.startsWith("tmall:")) {
                    return false;
                }
                view.loadUrl(url);
            }
            if (progressIsShow) {
                progressIsShow = false;
                cancelProgressDialogs();
            }
            return isshow;
        }

        // Above LOLLIPOP this mirrors the string overload, with three differences. taobao.com URLs
        // are not singled out, a tmall: URL only sets result to false instead of returning early,
        // and the progress dialog is never dismissed. At or below LOLLIPOP the default true is
        // returned without loading anything.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
            boolean result = true;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                String url = webResourceRequest.getUrl().toString();
                if (url.startsWith("jmw://goto.view") || url.startsWith("jmw://pay.wx") || url.startsWith("jmw://pay.alipay")) {
                    //保持默认返回值
                } else if (url.startsWith("tbopen://m.taobao.com")) {
                    result = true;
                } else {
                    if (url.contains("pay_order_id") && url.contains("?") && url.contains("&")) {
                        Uri uri = Uri.parse(url);
                        String pay_order_id = uri.getQueryParameter("pay_order_id");
                        LogUtils.i("订单数量" + url);
                        requestBuyData(pay_order_id);
                        result = false;
                    }
                    if (url.contains("tbopen://m.taobao.com")) {
                        result = false;
                    }
                    if (url.startsWith("tmall:")) {
                        result = false;
                    } else {
                        // Any non-tmall URL in this branch is loaded explicitly, including one
                        // that matched pay_order_id.
                        view.loadUrl(url);
                    }
                }
            }
            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    /**
     * Posts gid, the logged-in user's id from App.user, and the order number to
     * api/shop/placeorder. Only a non-200 errcode gives feedback, as a toast of the server
     * message, and success is silent.
     */
    public void requestBuyData(String orders_num) {
        Map<String, String> map = new HashMap<>();
        map.put("gid", gid);
        map.put("uid", App.user.getId());
        map.put("orders_num", orders_num);

        HttpRequest.getSingle().post("api/shop/placeorder", map, BuyBean.class, new HttpCallBackListener<BuyBean>() {
            @Override
            public void onBack(HttpResult<BuyBean> result) {
                if (200 != result.errcode) {
                    ToastUtil.show(result.msg);
                }
            }
        });
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Branches on the url extra, not on the title. With a url, the received page title is
            // shown. With an empty or missing url, the fixed heading is used.
            if (!TextUtils.isEmpty(url)) {
                base_title.setText(title);
            } else {
                base_title.setText("商品详情");
            }
        }
    };

    /**
     * The TaoBaoInterface callbacks are left empty, so payment status, login and cart events have
     * no effect on this screen.
     */
    @Override
    public void payStatus(int status, String order_id) {

    }

    @Override
    public void loginSucess() {

    }

    @Override
    public void onCartSucess() {

    }

    @Override
    protected void setListener() {
        left_button.setOnClickListener(this);
        left_close_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                // Steps back one entry in the WebView history, while the close button instead ends
                // the activity.
                goodsInfo_webView.goBack();
                break;
            case R.id.left_close_button:
                finish();
                break;
        }
    }
}
