/*
 * Shows the signed-in user's profile page. initView binds the page's rows and recharge icon, and
 * setListener wires them to one click handler. Each tap goes to another screen, with order screens
 * also getting a title and an order type in a Bundle. Profile data is fetched by getUser on view
 * setup, on refresh and on resume; its callback stores the reply in ownBean and posts a message to
 * a Handler, which writes the name and balance into the text views. Logout, a WeChat web-page
 * share and a bottom payment popup are also built here, and the popup's buttons feed back into the
 * same onClick.
 */
package com.galredor.jx.activity.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.CalculationUtil;
import com.bralevo.lib.util.ContextUtils;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.activity.AddressActivity;
import com.galredor.jx.activity.CallUsActivity;
import com.galredor.jx.activity.CardRechargeActivity;
import com.galredor.jx.activity.ChangePwdActivity;
import com.galredor.jx.activity.LoginActivity;
import com.galredor.jx.activity.MainActivity;
import com.galredor.jx.activity.OrdersActivity;
import com.galredor.jx.activity.ShareActivity;
import com.galredor.jx.activity.ShopCartActivity;
import com.galredor.jx.activity.WebActivity;
import com.galredor.jx.data.bean.OwnBean;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.data.bean.WxShare;
import com.galredor.jx.util.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set to the current instance in initView, so it holds whichever instance last ran initView.
     */
    public static OwnFragment ownFragment;

    private ImageView own_header;
    private TextView tv_username;
    private TextView tv_account;
    private ImageView img_recharge;
    private LinearLayout ll_payment;//待付款
    private LinearLayout ll_consignment;//待发货
    private LinearLayout ll_take_delivery;//待收货
    private LinearLayout ll_orders;//全部订单
    private LinearLayout ll_shopcart;//购物车
    private LinearLayout ll_address;//收货地址
    private LinearLayout ll_callus;//联系我们
    private LinearLayout ll_changepwd;//修改密码
    private LinearLayout ll_about;//关于我们
    private LinearLayout ll_exit;//退出登录
    private LinearLayout own_ll_allorders;//查看订单
    private LinearLayout own_ll_share;//好友分享

    /**
     * Holds only the payment popup built in payPop; missPop dismisses it and nulls it. The share
     * popup in sharePop lives in a separate local.
     */
    private PopupWindow popupWindow;
    private User user;
    /**
     * Bare View created in initView and used as the anchor that payPop passes to showAtLocation.
     */
    private View view;
    private LinearLayout paypoplayout_alipay;
    private LinearLayout paypoplayout_wechatpay;
    private Button paypoplayout_cancel;
    private LinearLayout paypoplayout_content;
    private RelativeLayout paypoplayout_root;
    private LinearLayout paypoplayout_top;
    private View view_bg;
    private LinearLayout lytPengyouquan;
    private LinearLayout lytWeixinFriend;
    private Button share_cancel;

    /**
     * WeChat API handle, created and registered with APP_ID in initView so it is ready before
     * shareToWechat sends through it.
     */
    private IWXAPI wxApi;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Title, description and link that shareToWechat puts into the message; all start empty.
     */
    private String shareTitle = "";
    private String shareDesc = "";
    private String shareImgUrl = "";
    private String shareUrl = "";
    private String aboutUrl = "";
    /**
     * Last profile returned by getUser, read by the handler when it fills the text views.
     */
    private OwnBean ownBean;//返回信息
    private WxShare wxShare;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.fragment_own;
    }

    @Override
    public void getArgumentsParam() {

    }

    @Override
    public void initView() {
        ownFragment = this;
        view = new View(getActivity());
        setMidTitle("\u6211\u7684");
        wxApi = WXAPIFactory.createWXAPI(getContext(), APP_ID, true);
        wxApi.registerApp(APP_ID);
        own_header = (ImageView) findView(R.id.own_header);
        tv_username = (TextView) findView(R.id.own_tv_username);
        tv_account = (TextView) findView(R.id.own_tv_account);
        img_recharge = (ImageView) findView(R.id.own_img_recharge);
        ll_payment = (LinearLayout) findView(R.id.own_ll_payment);
        ll_consignment = (LinearLayout) findView(R.id.own_ll_consignment);
        ll_take_delivery = (LinearLayout) findView(R.id.own_ll_take_delivery);
        ll_orders = (LinearLayout) findView(R.id.own_ll_orders);
        ll_shopcart = (LinearLayout) findView(R.id.own_ll_shopcart);
        ll_address = (LinearLayout) findView(R.id.own_ll_address);
        ll_callus = (LinearLayout) findView(R.id.own_ll_call_us);
        ll_changepwd = (LinearLayout) findView(R.id.own_ll_changepwd);
        ll_about = (LinearLayout) findView(R.id.own_ll_about);
        ll_exit = (LinearLayout) findView(R.id.own_ll_exit);
        own_ll_allorders = (LinearLayout) findView(R.id.own_ll_allorders);
        own_ll_share = (LinearLayout) findView(R.id.own_ll_share);
        // Called last, after the text views are bound, because the handler that receives its reply
        // writes into tv_username and tv_account.
        getUser();
    }

    @Override
    public void initData() {

    }

    @Override
    public void refreshData() {
        Log.i("refresh", "OwnFragment------------");
        getUser();
    }

    @Override
    public void setListener() {
        img_recharge.setOnClickListener(this);
        ll_payment.setOnClickListener(this);
        ll_consignment.setOnClickListener(this);
        ll_take_delivery.setOnClickListener(this);
        ll_orders.setOnClickListener(this);
        ll_shopcart.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_callus.setOnClickListener(this);
        ll_changepwd.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        ll_exit.setOnClickListener(this);
        own_ll_allorders.setOnClickListener(this);
        own_ll_share.setOnClickListener(this);
    }

    /**
     * The three popup checks run first and each dismisses the payment popup; the switch below then
     * still runs on the tapped view's id.
     */
    @Override
    public void onClick(View v) {
        if (v == paypoplayout_alipay) {
            // 支付宝支付
            missPop();
        }
        if (v == paypoplayout_wechatpay) {
            // 微信支付
            missPop();
        }
        if (v == paypoplayout_cancel || v == paypoplayout_top) {
            // 取消
            missPop();
        }
        Bundle bundle = new Bundle();
        // Order screens get a title and an order type: 1, 2 and 3 for the three status rows and 0
        // for the full list.
        switch (v.getId()) {
            case R.id.own_ll_payment:
                bundle.putString("title", "\u5f85\u4ed8\u6b3e");
                bundle.putInt("type", 1);
                App.skip(mContext, OrdersActivity.class, bundle);
                break;
            case R.id.own_ll_consignment:
                bundle.putString("title", "\u5f85\u53d1\u8d27");
                bundle.putInt("type", 2);
                App.skip(mContext, OrdersActivity.class, bundle);
                break;
            case R.id.own_ll_take_delivery:
                bundle.putString("title", "\u5f85\u6536\u8d27");
                bundle.putInt("type", 3);
                App.skip(mContext, OrdersActivity.class, bundle);
                break;
            case R.id.own_ll_orders:
                bundle.putString("title", "\u5168\u90e8\u8ba2\u5355");
                bundle.putInt("type", 0);
                App.skip(mContext, OrdersActivity.class, bundle);
                break;
            case R.id.own_ll_shopcart:
                App.skip(mContext, ShopCartActivity.class);
                break;
            case R.id.own_ll_address:
                App.skip(mContext, AddressActivity.class);
                break;
            case R.id.own_ll_share:
                App.skip(mContext, ShareActivity.class);
                break;
            case R.id.own_ll_call_us:
                App.skip(mContext, CallUsActivity.class);
                break;
            case R.id.own_ll_changepwd:
                App.skip(mContext, ChangePwdActivity.class);
                break;
            case R.id.own_ll_about:
                // The About page URL comes from the cached App.user, not from ownBean.
                bundle.putString("url", App.user.getAbout());
                bundle.putString("title", "\u5173\u4e8e\u6211\u4eec");
                App.skip(mContext, WebActivity.class, bundle);
                break;
            case R.id.own_img_recharge:
                App.skip(mContext, CardRechargeActivity.class);
                break;
            case R.id.own_ll_allorders:
                // Unlike own_ll_orders, this row puts no type into the bundle.
                bundle.putString("title", "\u5168\u90e8\u8ba2\u5355");
                App.skip(mContext, OrdersActivity.class, bundle);
                break;
            case R.id.own_ll_exit:
                exit();
                break;
        }
    }

    /**
     * Built with no Looper argument, so handleMessage runs on the thread that created the
     * fragment. getUser's callback posts here instead of setting the views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled; getUser sets ownBean just before it sends that message.
            if (msg.what == 1) {
                tv_username.setText("\u8d26\u53f7:" + ownBean.getUsername());
                // The balance arrives as a string, is parsed to a double and is rounded to 2
                // places by CalculationUtil.round before display.
                tv_account.setText("\u6dd8\u6dd8\u5e01\u4f59\u989d:" + CalculationUtil.round(Double.parseDouble(ownBean.getBalance()), 2));
            }
        }
    };

    //退出登录
    private void exit() {
        // Posts the user id to the sign-out endpoint; only errcode 200 counts as success, and the
        // server message is toasted in both branches.
        Map<String, String> params = new HashMap<>();
        params.put("uid", App.user.getId());
        HttpRequest.getSingle().post("api/login/signOut", params, String.class, new HttpCallBackListener() {
            @Override
            public void onBack(HttpResult httpResult) {
                if (200 == httpResult.errcode) {
                    // On success the stored user object is deleted and App.user is cleared before
                    // LoginActivity opens. The hosting MainActivity is then finished so the back
                    // key does not return to it.
                    ContextUtils.getSingle().deleteObj("user");
                    App.user = null;
                    App.skip(mContext, LoginActivity.class);
                    ((MainActivity) mContext).finish();
                    ToastUtil.show(httpResult.msg);
                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    //获取个人信息接口
    public void getUser() {
        // Requests the profile for App.user's id and parses it into OwnBean; a non-200 reply
        // leaves ownBean and the views unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("uid", App.user.getId());
        HttpRequest.getSingle().post("api/user/getUser", params, OwnBean.class, new HttpCallBackListener<OwnBean>() {
            @Override
            public void onBack(HttpResult<OwnBean> httpResult) {
                if (200 == httpResult.errcode) {
                    ownBean = httpResult.data;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Shows pop_share below the given anchor in a focusable, wrap-content popup. The window is
     * kept only in a local, so missPop cannot dismiss it.
     */
    private void sharePop(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_share, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss

            }
        });

        popupWindow .showAsDropDown(view);

    }

    /**
     * Sends shareUrl as a WeChat web page with shareTitle, shareDesc and the share_icon thumbnail.
     * Flag 0 targets a chat session and any other value targets the timeline.
     */
    private void shareToWechat(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDesc;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon);
        //设置分享图片
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    // 判断你调用的第三方应用是否存在
    private boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            // Collects every installed package name. If getInstalledPackages returned null, the
            // list stays empty and the check returns false.
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }

        // 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(packageName);
    }

    /**
     * Dismisses any earlier payment popup first, so the field tracks at most one. It then inflates
     * paypop and shows it full width at the bottom, anchored on the bare view field.
     */
    private void payPop() {
        missPop();
        View popWindow_view =
                getActivity().getLayoutInflater().inflate(
                        R.layout.paypop, null, false);
        paypoplayout_root = (RelativeLayout) popWindow_view
                .findViewById(R.id.paypoplayout_root);
        paypoplayout_content = (LinearLayout) popWindow_view
                .findViewById(R.id.paypoplayout_content);
        paypoplayout_alipay = (LinearLayout) popWindow_view
                .findViewById(R.id.paypoplayout_alipay);
        paypoplayout_wechatpay = (LinearLayout) popWindow_view
                .findViewById(R.id.paypoplayout_wechatpay);
        paypoplayout_top = (LinearLayout) popWindow_view
                .findViewById(R.id.paypoplayout_top);
        paypoplayout_cancel = (Button) popWindow_view
                .findViewById(R.id.paypoplayout_cancel);
        //初始化PopUpWindow
        popupWindow = new PopupWindow(popWindow_view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Alpha 50 out of 255 makes the root background mostly transparent.
        paypoplayout_root.getBackground().setAlpha(50);
        //动画
        AnimationSet set = new AnimationSet(true);
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_bottom_in);
        set.addAnimation(animation);
        // A delay of 1.0f staggers push_bottom_in across the content's children, so each child
        // starts one full animation duration after the one before it.
        LayoutAnimationController controller =
                new LayoutAnimationController(set, 1.0f);
        paypoplayout_content.setLayoutAnimation(controller);

        // All four controls route to this fragment's onClick, where each one dismisses the popup.
        paypoplayout_alipay.setOnClickListener(this);
        paypoplayout_wechatpay.setOnClickListener(this);
        paypoplayout_cancel.setOnClickListener(this);
        paypoplayout_top.setOnClickListener(this);

    }

    /**
     * Nulling the field after dismiss keeps a later call from acting on a window that is already
     * closed.
     */
    private void missPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the name and balance each time the fragment resumes.
        getUser();
    }
}
