/*
 * Shows the signed-in user's profile page (header image, nickname, account, level) with rows that
 * open the order lists, cart, address, team and other screens, plus in-app web pages. initView
 * binds the views, fills them from App.user and starts getUserInfo, whose reply setUserView draws.
 * initData's checkVersion stores the server's version info, which both the new-version badge and
 * the about row read. A single onClick serves every registered row and the payment popup's
 * buttons. Nickname and header edits go through dialogs, and sign-out clears the stored user
 * before returning to login.
 */
package com.galredor.jx.activity.fragment;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import android.widget.Toast;

import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.custom.CustomDialog;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ContextUtils;
import com.bralevo.lib.util.ImageLoader;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.activity.AddressActivity;
import com.galredor.jx.activity.CallUsActivity;
import com.galredor.jx.activity.ChangePwdActivity;
import com.galredor.jx.activity.InvitingFriendsActivity;
import com.galredor.jx.activity.LoginActivity;
import com.galredor.jx.activity.MainActivity;
import com.galredor.jx.activity.ModifyHeadDialogActivity;
import com.galredor.jx.activity.MyCollectionActivity;
import com.galredor.jx.activity.MyYongJinActivity;
import com.galredor.jx.activity.NewMyTeamActivity;
import com.galredor.jx.activity.OrdersActivity;
import com.galredor.jx.activity.ShopCartActivity;
import com.galredor.jx.activity.TiXianManagerActivity;
import com.galredor.jx.activity.WebActivity;
import com.galredor.jx.data.bean.UpDataBean;
import com.galredor.jx.data.bean.UserInfoBean;
import com.galredor.jx.data.bean.WxShare;
import com.galredor.jx.util.UpdateManager;
import com.galredor.jx.util.Util;
import com.galredor.jx.util.VersionUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener: setListener and payPop register this, and onClick tells the
 * sources apart by object identity or by view id.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout ll_payment, ll_consignment, ll_take_delivery, ll_orders, ll_shopcart, ll_address,  ll_callus, ll_changepwd, ll_about;
    private TextView ll_exit;
    private ImageView own_header;
    private TextView tv_username;
    private TextView tv_account;
    /**
     * The four share fields are read by shareToWechat to build the webpage message it sends.
     */
    private String shareTitle = "";
    private String shareDesc = "";
    private String shareImgUrl = "";
    private String shareUrl = "";
    private String aboutUrl = "";
    private WxShare wxShare;
    /**
     * Used both to create wxApi and to register it in initView; every share request goes out
     * through that wxApi.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI wxApi;

    private LinearLayout own_ll_share;
    private LinearLayout own_leve_rl;
    private LinearLayout tixian_guanli_ll;
    private LinearLayout jieda_ll;
    private TextView own_tv_set;
    private TextView my_level;
    private TextView our_copan;
    private TextView our_team;

    private CustomDialog customDialog;
    /**
     * Payment popup built by payPop. missPop dismisses it and sets it back to null, so repeated
     * dismiss calls do nothing and each payPop starts with a new window.
     */
    private PopupWindow popupWindow;
    private RelativeLayout paypoplayout_root;
    private LinearLayout paypoplayout_content;
    private LinearLayout paypoplayout_alipay;
    private LinearLayout paypoplayout_wechatpay;
    private LinearLayout paypoplayout_top;
    private Button paypoplayout_cancel;
    /**
     * Holds the last successful getuserinfo reply. setUserView dereferences it, so it must only
     * run after this is set.
     */
    private UserInfoBean userInfoBean;
    private CustomDialog mModifyNickNameDialog;
    private String[] permissions = new String[]{Manifest.permission.CAMERA};
    private UpdateManager updateManager;
    /**
     * version and upDataBean are filled only by a successful checkVersion reply and stay null
     * until that reply arrives; the about row compares against them.
     */
    private String version;
    private UpDataBean upDataBean;
    private TextView text_new_version;
    private LinearLayout my_collection;

    /**
     * Only logs; nothing on the page is reloaded here.
     */
    @Override
    public void refreshData() {
        Log.i("refresh","OwnFragment------------");
    }

    @Override
    public void getArgumentsParam() {

    }

    /**
     * Layout that the base class inflates, and that findView later searches.
     */
    @Override
    protected int setResouceLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * Anchor for payPop's showAtLocation. initView assigns it a fresh View built on the host
     * activity, not a view from the inflated layout.
     */
    private View view;

    @Override
    public void initView() {
        // Creates the detached anchor view described on the field.
        view = new View(getActivity());
        setMidTitle("我的");
        // Third argument true asks the WeChat SDK to check signatures; the API is then registered
        // with the same APP_ID before any share request.
        wxApi = WXAPIFactory.createWXAPI(getContext(), APP_ID, true);
        wxApi.registerApp(APP_ID);
        own_header = (ImageView) findView(R.id.own_header);
        tv_username = (TextView) findView(R.id.own_tv_username);
        tv_account = (TextView) findView(R.id.own_tv_account);
        ll_payment = (LinearLayout) findView(R.id.own_ll_payment);
        ll_consignment = (LinearLayout) findView(R.id.own_ll_consignment);
        ll_take_delivery = (LinearLayout) findView(R.id.own_ll_take_delivery);
        ll_orders = (LinearLayout) findView(R.id.own_ll_orders);
        ll_shopcart = (LinearLayout) findView(R.id.own_ll_shopcart);
        ll_address = (LinearLayout) findView(R.id.own_ll_address);
        ll_callus = (LinearLayout) findView(R.id.own_ll_call_us);
        ll_changepwd = (LinearLayout) findView(R.id.own_ll_changepwd);
        ll_about = (LinearLayout) findView(R.id.own_ll_about);
        ll_exit = (TextView) findView(R.id.text_exit);

        own_ll_share = (LinearLayout) findView(R.id.own_ll_share);
        own_leve_rl = (LinearLayout) findView(R.id.own_leve_rl);
        tixian_guanli_ll = (LinearLayout) findView(R.id.tixian_guanli_ll);
        jieda_ll = (LinearLayout) findView(R.id.jieda_ll);
        own_tv_set = (TextView) findView(R.id.own_tv_set);
        my_level = (TextView) findView(R.id.my_level);
        our_copan = (TextView) findView(R.id.our_copan);
        our_team = (TextView) findView(R.id.our_team);
        text_new_version = (TextView) findView(R.id.text_new_version);
        my_collection = (LinearLayout) findView(R.id.mine_my_collection);

        // Draws the locally stored user first, so the page shows something while the network call
        // runs. An empty nickname falls back to the placeholder text. App.user must be non-null
        // here.
        if (TextUtils.isEmpty(App.user.getNickname())) {
            tv_username.setText("用户昵称");
        } else {
            tv_username.setText(App.user.getNickname());
        }
        tv_account.setText(App.user.getUsername());
        // The progress dialog is cancelled as soon as the reply arrives, whatever it holds.
        showProgressDialog("加载中", R.color.gray);
        // Must come after the views are bound, because the reply writes into them through
        // setUserView.
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The only parameter is the current user's id, under the key "uid".
        Map<String,String> map = new HashMap<>();
        map.put("uid",App.user.getId());
        HttpRequest.getSingle().post("api/Returncash/getuserinfo", map, UserInfoBean.class, new HttpCallBackListener<UserInfoBean>() {
            @Override
            public void onBack(HttpResult<UserInfoBean> result) {
                cancelProgressDialog();
                // A reply counts as success only with errcode 200. A 200 with null data changes
                // nothing on screen, and any other code shows the server's message.
                if (result.errcode == 200) {
                    if (result.data != null) {
                        userInfoBean = result.data;
                        setUserView();
                    }
                } else {
                    ToastUtil.show(result.msg);
                }
            }
        });

    }

    /**
     * Copies userInfoBean onto the header views. The image is loaded only when a URL is present,
     * so an empty one keeps the current picture. An empty nickname shows the placeholder, and an
     * empty level name shows "V0".
     */
    private void setUserView() {

        if (!TextUtils.isEmpty(userInfoBean.getHeader_ico())) {
            ImageLoader.getSingle().loadImg(userInfoBean.getHeader_ico(), own_header);
        }
        if (TextUtils.isEmpty(userInfoBean.getNickname())) {
            tv_username.setText("用户昵称");
        } else {
            tv_username.setText(userInfoBean.getNickname());
        }
        if (TextUtils.isEmpty(userInfoBean.getLevel_recommand_name())) {
            my_level.setText("V0");
        } else {
            my_level.setText(userInfoBean.getLevel_recommand_name());
        }
        tv_account.setText(userInfoBean.getUsername());
        // Second cancel of the same dialog, since onBack already cancelled it before calling here.
        cancelProgressDialog();

    }

    @Override
    public void initData() {
        // Starts the version request as soon as data loading begins, so upDataBean and version are
        // usually ready before the about row is tapped.
        checkVersion();
    }

    @Override
    public void setListener() {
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
        own_ll_share.setOnClickListener(this);
        own_leve_rl.setOnClickListener(this);
        tixian_guanli_ll.setOnClickListener(this);
        jieda_ll.setOnClickListener(this);
        our_copan.setOnClickListener(this);
        our_team.setOnClickListener(this);
        own_tv_set.setOnClickListener(this);
        my_collection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The four popup checks run before the switch. Their ids match no case below, so for these
        // views only missPop runs, whichever payment option was tapped.
        if (v == paypoplayout_alipay) {
            missPop();
        }
        if (v == paypoplayout_wechatpay) {
            missPop();
        }
        if (v == paypoplayout_cancel) {
            missPop();
        }

        if (v == paypoplayout_top) {
            missPop();
        }

        // The collection row is handled by identity because its id has no case in the switch,
        // which then falls through to nothing.
        if (v == my_collection) {
            Intent intent = new Intent(mContext, MyCollectionActivity.class);
            intent.putExtra("title","我的收藏");
            startActivity(intent);
        }


        // A new Bundle is made for every click; only the order, level and web cases fill it before
        // passing it to App.skip.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.own_tv_set:
                showDiaLog();
                break;
            case R.id.our_copan:
                startActivity(new Intent(mContext, MyYongJinActivity.class));
                break;
            case R.id.our_team:
                startActivity(new Intent(mContext, NewMyTeamActivity.class));
                break;
            // The four order rows open the same OrdersActivity and differ only in title and type:
            // 1 payment, 2 consignment, 3 delivery, 0 all orders.
            case R.id.own_ll_payment:
                bundle.putString("title", "待付款");
                bundle.putInt("type", 1);
                App.skip(mContext, OrdersActivity.class, bundle);
                break;
            case R.id.own_ll_consignment:
                bundle.putString("title", "待发货");
                bundle.putInt("type", 2);
                App.skip(mContext, OrdersActivity.class, bundle);
                break;
            case R.id.own_ll_take_delivery:
                bundle.putString("title", "待收货");
                bundle.putInt("type", 3);
                App.skip(mContext, OrdersActivity.class, bundle);
                break;
            case R.id.own_ll_orders:
                bundle.putString("title", "全部订单");
                bundle.putInt("type", 0);
                App.skip(mContext, OrdersActivity.class, bundle);
                break;
            case R.id.own_ll_shopcart:
                //跳转购物车
                App.skip(mContext, ShopCartActivity.class);
                break;
            case R.id.own_ll_address:
                //跳转收货地址
                App.skip(mContext, AddressActivity.class);
                break;
            case R.id.own_ll_share:
                Intent intent = new Intent(mContext, InvitingFriendsActivity.class);
                intent.putExtra("title", "邀请好友");
                startActivity(intent);
                break;
            case R.id.own_leve_rl:
                String home_url = getActivity().getString(R.string.home_url);
                // The page URL is the home_url string resource plus a path plus the user id. For
                // example, uid "42" gives home_url + "index/wap/mylevel?uid=42".
                String leve_url = home_url + "index/wap/mylevel?uid=" + App.user.getId();
                bundle.putString("url", leve_url);
                bundle.putString("title", "我的等级");
                App.skip(mContext, WebActivity.class, bundle);
                break;
            case R.id.own_ll_call_us:
                App.skip(mContext, CallUsActivity.class);
                break;
            case R.id.tixian_guanli_ll:
                startActivity(new Intent(mContext, TiXianManagerActivity.class));
                break;
            case R.id.own_ll_changepwd:
                //跳转修改密码界面
                App.skip(mContext, ChangePwdActivity.class);
                break;
            case R.id.jieda_ll:
                String home_urls = getActivity().getString(R.string.home_url);
                String urls = home_urls + "index/wap/answer";
                bundle.putString("url", urls);
                bundle.putString("title", "新手入门");
                App.skip(mContext, WebActivity.class, bundle);
                break;
            case R.id.own_ll_about:
                // On API 23 and up, read storage is checked first, then write. A missing read
                // permission requests code 1, and a missing write permission requests code 2. Both
                // cases break before any version check, so the user must tap again after granting.
                if (Build.VERSION.SDK_INT >= 23) {
                    int readPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (readPermission == PackageManager.PERMISSION_GRANTED) {
                        int writePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (writePermission != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getActivity(), "权限被禁止，请手动开启", Toast.LENGTH_SHORT).show();
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                            break;
                        }
                    } else {
                        Toast.makeText(getActivity(), "权限被禁止，请手动开启", Toast.LENGTH_SHORT).show();
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                1);
                        break;
                    }
                }
                // Uses version and upDataBean from checkVersion. It offers an update only when
                // VersionUtils.compareVersions returns 1 for the local version against the server
                // version; any other result shows the up-to-date toast.
                if (VersionUtils.compareVersions(Util.getLocalVersion(mContext), version) == 1) {
                    boolean isForce = false;
                    // An empty or "0" forced flag means not forced, and any other non-empty value
                    // means forced. For example, "1" sets isForce to true.
                    if (!TextUtils.isEmpty(upDataBean.getAndroid_forced())) {
                        if ("0".equals(upDataBean.getAndroid_forced())) {
                            isForce = false;
                        } else {
                            isForce = true;
                        }
                    }
                    // The UpdateManager is built with the server's message and download URL. Its
                    // cast requires mContext to be an Activity.
                    updateManager = new UpdateManager((Activity) mContext, upDataBean.getAndroid_msg(), upDataBean.getAndroid_down_url(),
                            isForce);
                } else {
                    ToastUtil.show("已是最新版本");
                }
                break;
            case R.id.text_exit:
                exit();
                break;
        }
    }

    private void checkVersion() {
        // Posts with no parameters. On errcode 200 with data, it stores the bean and its version,
        // and shows the new-version badge under the same compare-equals-1 rule as the about row.
        HttpRequest.getSingle().post("api/user/getVer", null, UpDataBean.class, new HttpCallBackListener<UpDataBean>
                () {
            @Override
            public void onBack(HttpResult<UpDataBean> result) {
                if (result.errcode == 200) {
                    if (result.data != null) {
                        upDataBean = result.data;
                        version = upDataBean.getAndroid_ver_num();
                        if (VersionUtils.compareVersions(Util.getLocalVersion(mContext), version) == 1) {
                            text_new_version.setVisibility(View.VISIBLE);
                        } else {
                            text_new_version.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Failure leaves upDataBean and version as they were, which may still be null.
                    ToastUtil.show(result.msg);
                }
            }
        });
    }


    /**
     * Bottom sheet with three choices: header change (opened for a result), nickname change, and
     * cancel. Each choice dismisses the sheet.
     */
    private void showDiaLog() {
        customDialog = new CustomDialog(getActivity(), R.layout.layout_show_dialog);
        customDialog.setGravity(Gravity.BOTTOM);
        customDialog.show();
        customDialog.setOnItemClickListener(R.id.modif_head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ModifyHeadDialogActivity.class);
                // Request code 104 is matched in onActivityResult, where result code 109 triggers
                // a reload of the user info.
                startActivityForResult(intent, 104);
                customDialog.dismiss();
            }
        });
        customDialog.setOnItemClickListener(R.id.modif_nickname, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname dialog is shown before this sheet is dismissed; each is a separate
                // CustomDialog instance.
                showNickNameDialog();
                customDialog.dismiss();
            }
        });
        customDialog.setOnItemClickListener(R.id.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    private void showNickNameDialog() {
        mModifyNickNameDialog = new CustomDialog(getActivity(), R.layout.modify_nickname);
        mModifyNickNameDialog.setGravity(Gravity.CENTER);
        mModifyNickNameDialog.show();
        mModifyNickNameDialog.setOnItemClickListener(R.id.text_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModifyNickNameDialog.dismiss();
            }
        });
        mModifyNickNameDialog.setOnItemClickListener(R.id.text_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mModifyNickNameDialog.getText(R.id.edit_newName);
                // An empty entry keeps the dialog open with a prompt. Otherwise the request is
                // sent and the dialog closes at once, without waiting for the server's answer.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show("请输入新的昵称!");
                } else {
                    modifyMsg(text);
                    mModifyNickNameDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the uid, the new nickname and an empty header_ico value. On errcode 200 only the label
     * is updated, from the local text; the user info is not fetched again.
     */
    private void modifyMsg(final String text) {
        Map<String,String> map = new HashMap<>();
        map.put("uid",App.user.getId());
        map.put("nickname",text);
        map.put("header_ico","");
        HttpRequest.getSingle().post("api/Returncash/edituserinfo", map, String.class, new HttpCallBackListener<String>() {
            @Override
            public void onBack(HttpResult<String> result) {
                if (result.errcode == 200) {
                    ToastUtil.show("修改成功");
                    tv_username.setText(text);
                } else {
                    ToastUtil.show(result.msg);
                }
            }
        });
    }

    /**
     * Signs out on the server first; local data is cleared only after a 200 reply, so on failure
     * the user stays signed in and sees the server's message.
     */
    private void exit() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", App.user.getId());
        HttpRequest.getSingle().post("api/login/signOut", params, String.class, new HttpCallBackListener<String>() {
            @Override
            public void onBack(HttpResult<String> result) {
                if (200 == result.errcode) {
                    // Removes the stored user object and clears App.user before opening the login
                    // screen. The cast on the next step requires the fragment to be hosted by
                    // MainActivity.
                    ContextUtils.getSingle().deleteObj("user");
                    App.user = null;
                    App.skip(mContext, LoginActivity.class);
                    ((MainActivity) mContext).finish();
                    ToastUtil.show(result.msg);
                } else {
                    ToastUtil.show(result.msg);
                }
            }
        });
    }

    /**
     * 分享弹出框
     */
    private void sharePop(View view) {
        // Inflates the share layout into its own local PopupWindow, separate from the payment
        // popup field, so missPop does not close it.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_share, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar
                .LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go on to the popup's normal handling.
                return false;
            }
        });
        popupWindow.showAsDropDown(view);
    }

    /**
     * 分享
     */
    private void shareToWechat(int flag) {
        //creat req
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDesc;
        // The thumbnail is the bundled share icon converted to bytes by Util.bmpToByteArray, whose
        // second argument is passed as true.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon);
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        //         构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses the current time in milliseconds as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // flag 0 sends to a chat session; any other value, for example 1, posts to the timeline.
        req.scene = flag == 0 ?
                SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * Collects the names of all packages returned by getInstalledPackages(0), then checks
     * membership. A null list leaves the collection empty, so the answer is false.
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
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    private void payPop() {
        // Closes any payment popup already shown before building a new one, so the field never
        // points at two windows.
        missPop();
        LayoutInflater inflaterpay = getActivity().getLayoutInflater();// 调用这个方法得到
        // inflater,用此inflater.inflate方法将得到一个View对象
        View popWindow_view = inflaterpay.inflate(R.layout.paypop, null, false);
        paypoplayout_root = (RelativeLayout) popWindow_view.findViewById(R.id.paypoplayout_root);
        paypoplayout_content = (LinearLayout) popWindow_view.findViewById(R.id.paypoplayout_content);
        paypoplayout_alipay = (LinearLayout) popWindow_view.findViewById(R.id.paypoplayout_alipay);
        paypoplayout_wechatpay = (LinearLayout) popWindow_view.findViewById(R.id.paypoplayout_wechatpay);
        paypoplayout_top = (LinearLayout) popWindow_view.findViewById(R.id.paypoplayout_top);
        paypoplayout_cancel = (Button) popWindow_view.findViewById(R.id.paypoplayout_cancel);
        // 创建一个PopuWidow对象,设置宽和高
        popupWindow = new PopupWindow(popWindow_view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // setAlpha takes 0 to 255, so 50 leaves the root background mostly transparent.
        paypoplayout_root.getBackground().setAlpha(50);
        // 动画效果
        AnimationSet set = new AnimationSet(true);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        set.addAnimation(animation);
        // Runs the slide-in animation on the content's children, with a delay factor of 1 between
        // each child.
        LayoutAnimationController controller = new LayoutAnimationController(set, 1);
        paypoplayout_content.setLayoutAnimation(controller);
        // These buttons report to this fragment's onClick, where each one only calls missPop.
        paypoplayout_alipay.setOnClickListener(this);
        paypoplayout_wechatpay.setOnClickListener(this);
        paypoplayout_cancel.setOnClickListener(this);
        paypoplayout_top.setOnClickListener(this);

    }

    private void missPop() {
        // Safe to call when no popup exists or it is already hidden; it dismisses only a showing
        // window, then drops the reference.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("=====requestCode=======", "===requestCode===" + requestCode);
        // Only request 104 with result 109 reloads the user info, showing the loading dialog again
        // as initView does.
        if (requestCode == 104) {
            if (resultCode == 109) {
                showProgressDialog("加载中", R.color.gray);
                getUserInfo();
            }
        }
    }

}
