/*
 * Shows one goods item: the gid from the launching intent is posted to the shop detail API, and
 * the reply fills the header views, the price and coupon texts, a set of cached URL strings and a
 * paged grid of related items. The detail request runs from initData and again on every onResume
 * and onRestart, so the views and grid are rebuilt each time the screen returns. The buy button
 * starts the Alibc login flow, and a successful login opens GoodsInfoWebView with the item's
 * browser buy URL. Other taps open the Taobao app on the cached tburl or show a dialog that copies
 * the customer WeChat id. The Taobao callbacks route a login success to loadWebview and an order
 * result to a page-source scrape in the embedded WebView.
 */
package com.galredor.jx.activity;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.adapter.CommonAdapter;
import com.bralevo.lib.adapter.ViewHolder;
import com.bralevo.lib.custom.CustomDialog;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.refreshview.utils.LogUtils;
import com.bralevo.lib.util.ToastUtil;
import com.bralevo.lib.view.MyListView;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.GridViewAdapter;
import com.galredor.jx.adapter.ViewPagerAdapter;
import com.galredor.jx.data.bean.BuyBean;
import com.galredor.jx.data.bean.GoodsInfoBean;
import com.galredor.jx.data.bean.ImageBean;
import com.galredor.jx.util.LogUtil;
import com.galredor.jx.util.MyWebClient;
import com.galredor.jx.util.TaobaoInterceListener;
import com.galredor.jx.view.TaoBaoInterface;
import com.galredor.jx.view.TaoBaoTradeCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener and as the Taobao intercept and trade callback target, so the web
 * client and trade callbacks created here report back into this activity.
 */
public class GoodsInfoActivity extends BaseActivity implements View.OnClickListener, TaobaoInterceListener, TaoBaoInterface {
    private ImageView image;
    private TextView name;
    private TextView price;
    private TextView number;
    private RelativeLayout goods_info_show_layout;
    private MyListView listView;
    private CommonAdapter<ImageBean> adapter;
    private RelativeLayout relate_message;
    private GoodsInfoBean bean;
    private ImageView iv_back;
    private TextView text_oldPrice, text_youhui, text_getWeiChat;
    private Context context;
    private WebView webview;
    private TextView goods_info_buy;
    private LinearLayout goods_info_layout;
    private ImageView goods_info_show_image;
    private CustomDialog customDialog;//弹框
    List<ImageBean> imageBeanList = new ArrayList<>();
    private boolean isShow = true;
    /**
     * gid taken from the launching intent; every detail request reuses it, including the ones from
     * onResume and onRestart.
     */
    private String getGid = "";
    /**
     * These strings start empty and are overwritten from each successful detail response, so they
     * hold the last loaded item's values.
     */
    private String gids = "";
    private String getWeiChat;
    private String getCoupons = "";
    private String getType = "";
    private String getUrl = "";
    private String getTburl = "";
    private String getBuyurl = "";

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_goods_info;
    }

    @Override
    protected void initView() {
        image = findView(R.id.goods_info_image);
        name = findView(R.id.goods_info_name);
        price = findView(R.id.goods_info_price);
        number = findView(R.id.goods_info_number);
        goods_info_show_layout = findView(R.id.goods_info_show_layout);
        listView = findView(R.id.goods_info_listview);
        text_oldPrice = findView(R.id.text_oldPrice);
        text_youhui = findView(R.id.text_youhui);
        text_getWeiChat = findView(R.id.text_getWeiChat);
        iv_back = findView(R.id.iv_back);
        relate_message = findView(R.id.relate_message);
        goods_info_buy = findView(R.id.goods_info_buy);
        webview = findView(R.id.webview);
        // The image list is made non-focusable, so requestFocus on the next line cannot give it
        // input focus.
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        listView.requestFocus();
        goods_info_show_image = findView(R.id.goods_info_show_image);
        goods_info_layout = findView(R.id.goods_info_layout);
        // Alpha 0 makes the bottom layout's background fully transparent while its children stay
        // visible.
        goods_info_layout.getBackground().setAlpha(0);
        mPager = (ViewPager) findViewById(R.id.viewpager);
        initAdapter();
    }

    private void initAdapter() {

        // Each row binds one ImageBean's image URL into image_info through the adapter's network
        // image helper.
        adapter = new CommonAdapter<ImageBean>(this, imageBeanList, R.layout.item_image) {
            @Override
            public void convert(ViewHolder helper, ImageBean item) {
                helper.setNetImage(R.id.image_info, item.getImage());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        context = this;
        // getStringExtra returns null when no "gid" extra was passed, and that null is then sent
        // as the gid parameter.
        getGid = getIntent().getStringExtra("gid");
        requestDetailData(getGid);
        webview.setWebViewClient(new MyWebClient(this));
    }

    /**
     * 加载webview
     */
    private void loadWebview() {
        // Without the Taobao app the plain login is shown. With it, an existing Alibc session
        // loads the trade page straight into the embedded WebView in H5 mode. Otherwise the login
        // is shown first.
        if (!isAvilible(context, "com.taobao.taobao")) {
            authorizedLogin();
        } else {
            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            if (!alibcLogin.isLogin()) {
                alibcLogin.showLogin(this, new AlibcLoginCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.i("获取淘宝用户信息: " + AlibcLogin.getInstance().getSession());
                        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, false);
                        // After login the trade page is loaded into the embedded WebView and
                        // GoodsInfoWebView is also started with the browser buy URL.
                        AlibcTrade.show(GoodsInfoActivity.this, webview, new MyWebClient(GoodsInfoActivity.this), new WebChromeClient(), null, alibcShowParams,
                                null, null, new TaoBaoTradeCallback(GoodsInfoActivity.this, GoodsInfoActivity.this));
                        Intent intent = new Intent(context, GoodsInfoWebView.class);
                        intent.putExtra("url", bean.getList().getBrowser_buy_url());
                        intent.putExtra("gid", bean.getList().getGid());
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed login still opens GoodsInfoWebView, so the user reaches the buy
                        // page either way.
                        Intent intent = new Intent(context, GoodsInfoWebView.class);
                        intent.putExtra("url", bean.getList().getBrowser_buy_url());
                        intent.putExtra("gid", bean.getList().getGid());
                        startActivity(intent);
                    }
                });
            } else {
                AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, false);
                AlibcTrade.show(this, webview, new MyWebClient(this), new WebChromeClient(), null, alibcShowParams,
                        null, null, new TaoBaoTradeCallback(this, this));
            }
        }
    }

    /**
     * 淘宝授权登录
     */
    private void authorizedLogin() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // The login dialog is shown on every call, whether or not a session already exists. Only a
        // success leads to GoodsInfoWebView, and a failure shows the SDK's message as a toast.
        alibcLogin.showLogin(this, new AlibcLoginCallback() {
            @Override
            public void onSuccess() {
                Log.i("阿里百川SDK", "授权登录成功----用户信息----->" + AlibcLogin.getInstance().getSession());
                // Until the detail request has filled bean there is no trade page to open.
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent(context, GoodsInfoWebView.class);
                intent.putExtra("url", bean.getList().getBrowser_buy_url());
                intent.putExtra("gid", bean.getList().getGid());
                startActivity(intent);
            }

            @Override
            public void onFailure(int i, String s) {
                Log.i("阿里百川SDK", "授权登录失败----失败原因----->" + s);
                ToastUtil.show(s);
            }
        });
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.i("data===", "i===" + position);
            }
        });
        goods_info_buy.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        text_getWeiChat.setOnClickListener(this);
        goods_info_show_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goods_info_buy) {//立即购买
            // Buying always goes through the authorized login, which opens the buy page only after
            // a successful login.
            authorizedLogin();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.text_getWeiChat) {
            showDialog();
        } else if (v == goods_info_show_layout) {
            Log.i("data===", "getTburl==1=" + getTburl);
            // The tburl cached from the last detail response is opened with ACTION_VIEW. Any
            // exception from parsing or starting the intent is caught and ignored, so the tap then
            // does nothing.
            if (isAvilible(this, "com.taobao.taobao")) {
                try {
                    ToastUtil.show("正在跳转手机淘宝，请稍后!");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(getTburl);
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {

                }
            } else {// 未安装
                ToastUtil.show("您还没有安装手机淘宝!");
            }
        }
    }

    private void showDialog() {
        // A new dialog is built on each tap. The copy button writes the WeChat id from the last
        // detail response to the clipboard and then closes the dialog.
        customDialog = new CustomDialog(mContext, R.layout.dialog_get_weichat);
        customDialog.setGravity(Gravity.CENTER);
        customDialog.show();
        customDialog.setText(R.id.text_weichat, getWeiChat);
        customDialog.setOnItemClickListener(R.id.text_copy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(getWeiChat);
                ToastUtil.show("复制成功");
                customDialog.dismiss();
            }
        });
        customDialog.setOnItemClickListener(R.id.iv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume keeps price, coupon and related items current after the user comes
        // back from the buy pages.
        requestDetailData(getGid);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        requestDetailData(getGid);
    }

    /**
     * 获取详情参数
     *
     * @param gid
     */
    public void requestDetailData(final String gid) {
        // The progress dialog is cancelled first in the callback for every errcode, so it does not
        // stay open after an error reply.
        showProgressDialogs("请求中...");
        Map<String, String> params = new HashMap<>();
        params.put("gid", gid);
        // Requires App.user to be set, since its id is sent as uid with every request.
        params.put("uid", App.user.getId());
        HttpRequest.getSingle().post("api/shop/shopGoodsDetail", params, GoodsInfoBean.class, new HttpCallBackListener<GoodsInfoBean>() {
            @Override
            public void onBack(HttpResult<GoodsInfoBean> httpResult) {
                cancelProgressDialogs();
                // Only errcode 200 counts as success. Any other code shows the server message and
                // leaves the views and cached fields as they were.
                if (200 == httpResult.errcode) {
                    bean = httpResult.data;
                    // bean is assigned before this check, so a success reply with no data clears
                    // the previously loaded item. authorizedLogin's null check then blocks the buy
                    // page.
                    if (bean == null) {
                        return;
                    }
                    relate_message.setVisibility(View.VISIBLE);
                    Picasso.with(mContext).load(bean.getList().getImage()).into(image);
                    name.setText(bean.getList().getTitle());
                    price.setText("￥" + bean.getList().getEnd_price());
                    text_oldPrice.setText("￥" + bean.getList().getPrice());
                    text_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    text_youhui.setText("优惠券:" + bean.getList().getCoupons() + "元");
                    number.setText("销量：" + bean.getList().getSales());
                    goods_info_buy.setText("领" + bean.getList().getCoupons() + "元券购买");
                    gids = bean.getList().getGid();
                    getCoupons = bean.getList().getCoupons();
                    getType = "" + bean.getList().getType();
                    getTburl = bean.getList().getTburl();
                    getBuyurl = bean.getList().getBuyurl();
                    getWeiChat = bean.getCustomer_wx();
                    getUrl = bean.getList().getBrowser_buy_url();
                    // The "one" and "two" like groups are joined in that order, and the grid pages
                    // index into this combined list.
                    List<GoodsInfoBean.LikeBean.OneBean> list = new ArrayList<>();
                    list.addAll(bean.getLike().getOne());
                    list.addAll(bean.getLike().getTwo());
                    initDatas(list);
                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    /**
     * 请求购买
     */
    public void requestBuyData(String orderId) {
        Map<String, String> params = new HashMap<>();
        // Reads the gid from bean, so it needs a loaded detail response. Only a 200 reply produces
        // a toast, and other replies are silent.
        params.put("gid", bean.getList().getGid());
        params.put("uid", App.user.getId());
        params.put("orders_num", orderId);
        HttpRequest.getSingle().post("api/shop/placeorder", params, BuyBean.class, new HttpCallBackListener<BuyBean>() {
            @Override
            public void onBack(HttpResult<BuyBean> httpResult) {
                if (200 == httpResult.errcode) {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    /***************************************viewpage适配器********************************************************/
    private ViewPager mPager;// 页卡内容
    private List<View> mPagerList;// Tab页面列表
    private LayoutInflater inflater;// 视图容器
    private int pageCount;
    /**
     * Related items shown per grid page. The click handler uses the same value to turn a
     * page-local position back into a list index.
     */
    private int pageSize = 3;
    private int curIndex = 0;//当前页卡编号

    private void initDatas(final List<GoodsInfoBean.LikeBean.OneBean> list) {
        inflater = LayoutInflater.from(this);
        // For example, 7 items give ceil(7 / 3.0) = 3 pages, with the last page holding one item.
        // An empty list gives 0 pages and an empty pager.
        pageCount = (int) Math.ceil(list.size() * 1.0 / pageSize);//商品数量除以每页数量，得到页数

        mPagerList = new ArrayList<>();

        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.gridview, mPager, false);
            // Each grid gets the whole combined list together with its page index and the page
            // size.
            gridView.setAdapter(new GridViewAdapter(this, list, i, pageSize));
            mPagerList.add(gridView);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position is local to one page, so the current page offset is
                    // added. For example, position 1 on page 2 with pageSize 3 gives index 7.
                    curIndex = mPager.getCurrentItem();
                    int pos = position + curIndex * pageSize;
                    Intent intent = new Intent(GoodsInfoActivity.this, GoodsInfoActivity.class);
                    intent.putExtra("gid", list.get(pos).getGid().toString());
                    startActivity(intent);
                }
            });
        }

        //设置Adapter
        mPager.setAdapter(new ViewPagerAdapter(mPagerList));
    }
    /********************************end**************************************************/

    /**
     * 启动到淘宝详情
     */
    private void goTaoBao(Context context, String url, Bundle bundle) {
        // With the Taobao app installed, the URL is sent to the app's package. Otherwise a toast
        // is shown and the given bundle is passed to WebActivity.
        if (isAvilible(context, "com.taobao.taobao")) {
            try {
                Intent intent = new Intent();
                intent.setAction("Android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                intent.setClassName("com.taobao.taobao", "");
                startActivity(intent);
            } catch (Exception e) {

            }

        } else {// 未安装
            //跳转到内部webview页面
            ToastUtil.show("未安装淘宝");
            // App.skip receives this bundle unchanged, so the caller decides what WebActivity
            // loads.
            App.skip(mContext, WebActivity.class, bundle);
        }
    }

    /**
     * 判断是否已安装淘宝APP
     */
    private boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        // 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(packageName);
    }

    /**=====================================淘宝内页回传====================================*/
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onResult(String order_sn) {
        /**
         * 遍历页面元素
         */
        webview.evaluateJavascript("document.body.innerHTML", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {//value就是返回的页面源码,
                if (value.contains("globalData")) {
                    // Cuts the page source at "var firstData = " and keeps only the text up to the
                    // next "/script>". If a marker is missing, indexOf returns -1 and substring
                    // throws: such a page has nothing to log.
                    try {
                        String result = value.substring(value.indexOf("var firstData = "));
                        result = result.substring(0, result.indexOf("/script>"));
                        // Drops the last 11 characters of the cut text and strips every backslash
                        // left from the JSON escaping.
                        result = result.substring(0, result.length() - 11).replace("\\", "");
                        result = result.substring(0, result.indexOf("catch"));
                        // For "var firstData = {…}" the first "=" is at index 14, so the text
                        // starts at index 16, right after the space. The final two characters are
                        // also dropped.
                        result = result.substring(result.indexOf("=") + 2, result.length() - 2);
                        LogUtils.i("完成啦=" + result);
                    } catch (StringIndexOutOfBoundsException e) {

                    }
                }
            }
        });
    }

    @Override
    public void payStatus(int code, String msg) {

    }

    @Override
    public void loginSucess() {
        // A login reported through the trade callback loads the trade page with the current
        // session.
        loadWebview();
    }

    @Override
    public void onCartSucess() {
    }
}
