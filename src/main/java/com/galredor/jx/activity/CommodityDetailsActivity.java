/*
 * Shows one product, passed in the launch intent under "good". It displays a banner of detail
 * images, a WebView loading the detail URL, the current and struck-through old price, the sold
 * count and the title. The add-to-cart button posts one unit for the current user. Both buy
 * buttons share a listener that opens the order screen with a one-item list and type "1". initView
 * reads good, and initData and the listeners then use it.
 */
package com.galredor.jx.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.StringUtil;
import com.bralevo.lib.util.ToastUtil;
import com.bralevo.lib.view.MyBanners;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.Goods;
import com.galredor.jx.data.bean.Goods_img;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommodityDetailsActivity extends BaseActivity {

    private MyBanners myBanners;
    private TextView tv_price, tv_oldPrice, tv_count, tv_dis;
    private Button btn_buy1, btn_add, btn_buy2;
    private WebView mWebView;

    /**
     * Any exception while reading the extra, such as a launch with no extras, is printed and
     * leaves this null.
     */
    private Goods good;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_commodity_details;
    }

    @Override
    protected void initView() {
        setMidTitle("商品详情");

        try {
            good = (Goods) getIntent().getExtras().getSerializable("good");
        } catch (Exception e) {
            e.printStackTrace();
        }

        myBanners = (MyBanners) findView(R.id.commodity_details_mybanners);
        tv_price = (TextView) findView(R.id.commodity_details_tv_price);
        tv_oldPrice = (TextView) findView(R.id.commodity_details_tv_oldPrice);
        // setFlags replaces the paint's existing flags with the strike-through flag alone.
        tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 划线
        tv_count = (TextView) findView(R.id.commodity_details_tv_count);
        btn_buy1 = (Button) findView(R.id.commodity_details_btn_buy1);
        btn_add = (Button) findView(R.id.commodity_details_btn_addshopcart);
        tv_dis = (TextView) findView(R.id.commodity_details_tv_dis);
        btn_buy2 = (Button) findView(R.id.commodity_details_btn_buy2);
        mWebView = (WebView) findView(R.id.commodity_details_webView);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Uses a cached copy whenever one exists, even an expired one, and goes to the network
        // only otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);       // 取缓存
        webSettings.setBuiltInZoomControls(true);                            // 支持缩放
        webSettings.setSupportZoom(true);                                    // 支持缩放
        webSettings.setDomStorageEnabled(true);                              // 打开 DOM Storage 功能
        webSettings.setDatabaseEnabled(true);                                // 开启 Database storage API 功能
        // The database and application caches both live in the app's cache directory.
        String cacheDirPath = App.appContext.getCacheDir().getAbsolutePath(); // 设置数据库缓存路径
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);                                // 开启 Application Cache 功能
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheMaxSize(Integer.MAX_VALUE);
    }

    @Override
    protected void initData() {
        // Builds one banner path per detail image, in the same order.
        List<Goods_img> imgs = good.getDetail_img();
        List<String> paths = new ArrayList<>();
        for (Goods_img item : imgs) {
            paths.add(item.getImg());
        }

        // setPathList and setIntervalTime return the banner, so the calls chain into start.
        myBanners.setPathList(paths).setIntervalTime(8000).start();
        mWebView.loadUrl(good.getDetail_url());
        Log.e("info", good.getDetail_url());
        tv_price.setText(good.getPrice());
        tv_oldPrice.setText(good.getYprice());
        // If the sold count is empty, "%" takes its place. For example, an empty count shows
        // "已出售%件" and a count of 25 shows "已出售25件".
        tv_count.setText("已出售" + (StringUtil.isEmpty(good.getSell_num()) ? "%" : good.getSell_num()) + "件");
        // Two full-width spaces indent the title like a paragraph.
        tv_dis.setText("　　" + good.getTitle());
    }

    @Override
    protected void setListener() {
        addBackListener();

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addShopCart();
            }
        });

        // Both buy buttons use the same listener, so they behave the same way.
        btn_buy1.setOnClickListener(listener);
        btn_buy2.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The product is wrapped in an ArrayList, which is Serializable, so the order screen
            // receives it as a list under "goodlist".
            ArrayList<Goods> list = new ArrayList<>();
            list.add(good);

            Intent intent = new Intent(mContext, OrderManageManActivity.class);
            intent.putExtra("goodlist", list);
            intent.putExtra("type", "1");
            mContext.startActivity(intent);
        }
    };

    // 添加商品至购物车
    private void addShopCart() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", App.user.getId());
        params.put("gid", good.getId());
        // Each tap adds a quantity of one. The result class is null because only errcode and msg
        // are read.
        params.put("num", "1");

        HttpRequest.getSingle().post("api/user/addShopCart", params, null
        , new HttpCallBackListener<String>() {
            @Override
            public void onBack(HttpResult<String> httpResult) {
                if (200 == httpResult.errcode) {
                    ToastUtil.show("添加商品成功");
                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });

    }
}
