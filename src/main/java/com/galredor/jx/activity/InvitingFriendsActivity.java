/*
 * Fetches the current user's share images from the server, shows them in a ViewPager that starts
 * at a large page index, and shares the selected image to WeChat. The list is loaded once from
 * initData; shareImages and imageUrls hold it in matching order, and onPageSelected reduces the
 * raw page index to an image index stored in getPosition. A share click asks the server for share
 * content for that image, stores it in the getShare* fields and opens a bottom dialog. The target
 * chosen there is passed as a flag through the xUtils image download, which fills the bitmap
 * field, and then on to the WeChat SDK request.
 */
package com.galredor.jx.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.custom.CustomDialog;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.GetShareImagesBean;
import com.galredor.jx.data.bean.NewWxShareBean;
import com.galredor.jx.data.bean.WxShareImagesBean;
import com.galredor.jx.test.ViewPagerAdapter;
import com.galredor.jx.util.Tools;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class InvitingFriendsActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private LinearLayout back_layout;

    private String getTitle = "";
    /**
     * Created and registered in initData with the app id resource; the share methods call
     * isWXAppInstalled and sendReq on it, so they rely on initData having run.
     */
    private IWXAPI wxApi;
    private ImageView left_view;
    private ImageView right_view;
    private TextView current_number,all_number;
    private ViewPager viewPager;
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Share-image beans, kept in the same order as imageUrls. getPosition indexes this list, so the
     * two lists must stay aligned.
     */
    private List<WxShareImagesBean> shareImages = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Raw ViewPager page index. It can be far larger than the image count because paging starts
     * near imageUrls.size() * 4000.
     */
    private int currentPostion = 0;
    /**
     * Total shown in all_number, taken from the size of the latest response's image list.
     */
    private int imageNumber = 0;
    /**
     * Index into shareImages for the page on screen, computed as currentPostion %
     * shareImages.size(); with 3 images, page 12001 gives 1 and the counter shows 2.
     */
    private int getPosition = 0;
    private Button share_button;
    private String getShareTitle = "";
    private String getShareDesc = "";
    /**
     * The four getShare* fields are filled from requestNewWxShare's response and read later by the
     * dialog and the share methods, so they describe the image the server last answered for.
     */
    private String getShareImgUrl = "";
    private String getShareUrl = "";

    @Override
    protected int setResouceLayoutId() {
        return R.layout.acitvity_inviting_friends;
    }

    @Override
    protected void initView() {

        back_layout = findView(R.id.left_back);
        left_view = findView(R.id.inviting_friends_left_view);
        right_view = findView(R.id.inviting_friends_right_view);
        current_number = findView(R.id.inviting_friends_current_number);
        all_number = findView(R.id.inviting_friends_all_number);
        viewPager = findView(R.id.inviting_friends_view_pager);
        // The adapter is built over imageUrls while it is still empty; requestGetShareImages
        // refills this same list and then calls notifyDataSetChanged.
        viewPagerAdapter = new ViewPagerAdapter(this, imageUrls);
        viewPager.setAdapter(viewPagerAdapter);
        // This inline listener is the one that tracks paging; the activity's own
        // OnPageChangeListener methods further down have empty bodies and are not registered here.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPostion = position;
                // Guards against modulo by zero before the image list arrives; in that case the
                // raw index is used unchanged.
                if (shareImages.size() > 0)
                    getPosition = currentPostion % shareImages.size();
                else
                    getPosition = currentPostion;
                // The counter is one-based, so image index 0 shows as 1.
                current_number.setText(""+(getPosition+1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        share_button = findView(R.id.inviting_friends_share_button);
    }

    @Override
    protected void setListener() {
        back_layout.setOnClickListener(this);
        left_view.setOnClickListener(this);
        right_view.setOnClickListener(this);
        share_button.setOnClickListener(this);
    }

    @Override
    protected void initData() {

          // A missing or empty title extra leaves getTitle as the empty string.
          if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            getTitle = getIntent().getStringExtra("title");
        }
        setTitle(getTitle);
          /*微信分享*/
            wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid),true);
        // registerApp has to run before sendReq in the share methods; both calls use the same app
        // id resource.
        wxApi.registerApp(getString(R.string.wx_appid));

        // The pager stays empty, and every arrow and share click is ignored, until this request
        // fills shareImages.
        requestGetShareImages();
    }

    @Override
    public void onClick(View view) {

        if (view == back_layout){
            finish();
        }

        if (view == left_view) {
            if (shareImages.size() > 0) {
                // The arrows compare against the raw page index, not getPosition. After the jump
                // to imageUrls.size() * 4000, currentPostion is never 0, so the wrap-around branch is
                // not taken from that position.
                if (currentPostion != 0) {
                    viewPager.setCurrentItem(currentPostion - 1);
                } else {
                    viewPager.setCurrentItem(shareImages.size()-1, false);
                }
            }
        }

        if (view == right_view) {
            if (shareImages.size() > 0) {
                // The right arrow steps the raw index forward by one with animation. The jump to
                // page 0 happens only when the raw index equals shareImages.size() - 1, e.g. 2
                // with 3 images, not at the end of every cycle of images.
                if (currentPostion != shareImages.size() - 1) {
                    viewPager.setCurrentItem(currentPostion + 1);
                } else {
                    viewPager.setCurrentItem(0, false);
                }
            }
        }

        if (view == share_button){
            if (shareImages.size() > 0) {
                // getPosition is always below shareImages.size() once the list is non-empty, so this
                // get cannot go out of range.
                requestNewWxShare(shareImages.get(getPosition).getId());
            }
        }


    }

    /*获取分享的图片集合*/
    public void requestGetShareImages() {

        showProgressDialogs("请求中...");
        Map<String, String> params = new HashMap<>();
        // The request is tied to the user through App.user's id, so App.user has to be set before
        // this screen opens.
        params.put("uid", App.user.getId());
        HttpRequest.getSingle().post("api/shop/getShareImages", params, GetShareImagesBean.class, new HttpCallBackListener<GetShareImagesBean>() {
            @Override
            public void onBack(HttpResult<GetShareImagesBean> httpResult) {
                // The progress dialog is dismissed first in the callback, whatever the result.
                cancelProgressDialogs();
                // Only errcode 200 counts as success; any other code shows the server's msg. A
                // success with a null or empty image list changes nothing, leaving the pager empty
                // and the arrows and share button inactive.
                if (200 == httpResult.errcode) {
                    GetShareImagesBean getShareImagesBean = httpResult.data;
                    if (getShareImagesBean.getWx_share_images() != null &&
                            getShareImagesBean.getWx_share_images().size() > 0) {
                        shareImages.addAll(getShareImagesBean.getWx_share_images());

                        // imageUrls is rebuilt from all of shareImages so that the two lists line
                        // up index for index.
                        imageUrls.clear();
                        for (int i = 0; i < shareImages.size(); i++) {
                            imageUrls.add(shareImages.get(i).getImg());
                        }
                        // The start page is a multiple of the image count, so it maps to the first
                        // image: with 3 images the pager moves to page 12000, and 12000 % 3 = 0.
                        viewPager.setCurrentItem(imageUrls.size() * 4000, false);
                        viewPagerAdapter.notifyDataSetChanged();
                        // Same reduction as in onPageSelected, repeated here so the counter is set
                        // as soon as the list is loaded.
                        if (shareImages.size() > 0)
                            getPosition = currentPostion % shareImages.size();
                        else
                            getPosition = currentPostion;
                        current_number.setText(""+(getPosition+1));
                        // This equals shareImages.size() only on the first load, because shareImages
                        // is appended to rather than replaced.
                        imageNumber = getShareImagesBean.getWx_share_images().size();
                        all_number.setText(""+imageNumber);
                    }
                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }




    /*获取所选图片的微信分享内容*/
    public void requestNewWxShare(String imgid) {
        showProgressDialogs("请求中...");

        Map<String, String> params = new HashMap<>();
        // The server identifies the image by imgid and the user by uid.
        params.put("imgid", imgid);
        params.put("uid", App.user.getId());
        HttpRequest.getSingle().post("api/shop/newWxShare", params, NewWxShareBean.class, new HttpCallBackListener<NewWxShareBean>() {
            @Override
            public void onBack(HttpResult<NewWxShareBean> httpResult) {
                cancelProgressDialogs();
                if (200 == httpResult.errcode) {
                    NewWxShareBean newWxShareBean = httpResult.data;
                    // A success response with no data is dropped without any message, and no
                    // dialog opens.
                    if (newWxShareBean != null){
                        getShareTitle = newWxShareBean.getWx_share_title();
                        getShareDesc = newWxShareBean.getWx_share_info();
                        getShareImgUrl = newWxShareBean.getWx_share_img();
                        getShareUrl = newWxShareBean.getWx_share_url();
                        // The dialog opens only after the four share fields are set, because its
                        // buttons read getShareImgUrl.
                        showShareDialog();
                    }

                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private CustomDialog customDialog;

    /**
     * A new CustomDialog is created on each share, replacing the reference in customDialog. The
     * dialog_share_pyq_layout item passes flag 1 and dialog_share_wechat_layout passes flag 0;
     * each click starts the download and closes the dialog at once, so the actual share happens
     * later from the download callback.
     */
    private void showShareDialog() {
        customDialog = new CustomDialog(mContext, R.layout.dialog_share);
        customDialog.setGravity(Gravity.BOTTOM);
        customDialog.show();
        customDialog.setOnItemClickListener(R.id.dialog_share_pyq_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageBitMap(getShareImgUrl,1);
                customDialog.dismiss();
            }
        });
        customDialog.setOnItemClickListener(R.id.dialog_share_wechat_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageBitMap(getShareImgUrl,0);
                customDialog.dismiss();
            }
        });
    }

    /**
     * Written by getImageBitMap's callbacks and read by shareImageToWechat and shareToWechat,
     * which recycle it; a new download has to fill it again before the next share.
     */
    Bitmap bitmap = null;

    private void getImageBitMap(String strUrl,final int flag){

        // onCache decodes the cached file into bitmap and returns false without sharing; only
        // onSuccess passes flag on to shareImageToWechat. Errors and cancellation have empty
        // handlers, so a failed download ends with no share and no message.
        x.image().loadFile(strUrl, ImageOptions.DEFAULT,
                new Callback.CacheCallback<File>() {
                    @Override
                    public boolean onCache(File result) {
                        bitmap = BitmapFactory.decodeFile(result.getAbsolutePath());
                        Log.i("data===","onCache:result=== "+result);
                        Log.i("data===","onCache:bitmap=== "+bitmap);
                        return false;
                    }

                    @Override
                    public void onSuccess(File result) {
                        bitmap = BitmapFactory.decodeFile(result.getAbsolutePath());
                        Log.i("data===","onSuccess:bitmap=== "+bitmap);
                        shareImageToWechat(flag);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }

    /**
     * Thumbnails are scaled to exactly 150 by 150 pixels, so a non-square image is stretched into
     * a square.
     */
    private static final int THUMB_SIZE = 150;

    private void shareImageToWechat(int flag) {
        // If the WeChat app is not installed, a toast is shown and nothing is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show("您还未安装微信客户端");
        } else {
            WXImageObject imgObj = new WXImageObject(bitmap);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // The thumbnail is made before bitmap.recycle(), because a recycled bitmap can no
            // longer be drawn from.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            bitmap.recycle();
            msg.setThumbImage(thumbBmp);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction tag is the current time in milliseconds, giving each request its own
            // identifier.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // flag 0 sends to a chat (WXSceneSession); any other value posts to the timeline
            // (WXSceneTimeline).
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);

        }
    }

    /**
     * Shares getShareUrl as a web page rather than an image, with a thumbnail scaled from bitmap.
     * For flag 1 the title is the share description, otherwise the share title; the description is
     * getShareDesc in both cases.
     */
    private void shareToWechat(int flag) {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show("您还未安装微信客户端");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = getShareUrl;     //分享的链接地址
            WXMediaMessage msg = new WXMediaMessage(webpage);
            if (flag == 1){
                msg.title = getShareDesc;
            }else {
                msg.title = getShareTitle;
            }
            msg.description = getShareDesc;

            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            Log.i("data===","===bitmap==="+bitmap);

            msg.setThumbImage(thumbBmp);
            bitmap.recycle();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);

        }
    }

    /**
     * Collects every installed package name and reports whether packageName is among them; a null
     * package list gives false.
     */
    private boolean isAvilible(Context context, String packageName) {

        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    private List<File> files = new ArrayList<>();
    private int mViewPagerIndex = 0;
    private boolean isLeft = false, isRight = false, isView = false;

    /**
     * Shares the image through an explicit intent into the WeChat app rather than through the SDK.
     * On Android 6.0 and later it stops with a toast if either storage permission is missing, and
     * it stops if Tools reports WeChat absent. On a new thread it saves the image at
     * getShareImgUrl, wraps it in an ACTION_SEND_MULTIPLE intent aimed at the chat screen for flag
     * 0 or at the timeline screen with getShareDesc as Kdescription otherwise, and starts it with
     * request code 1001. Any exception is only logged.
     */
    private void shareImage( int flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            //验证是否许可权限
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mContext,permission)!= PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext,"权限被禁止，请手动开启存储权限",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        if (!Tools.isWeixinAvilible(mContext)) {
            Toast.makeText(mContext, "您还没有安装微信!",Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // files is cleared first so the intent carries just the one image saved in
                    // this call.
                    files.clear();
                    File file = Tools.saveImageToSdCard(mContext,getShareImgUrl);
                    files.add(file);
                    Intent intent = new Intent();
                    //根据flag分享给微信好友或朋友圈
                    ComponentName comp = null;
                    if (flag == 0) {
                        comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
                    } else {
                        comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                        intent.putExtra("Kdescription", getShareDesc);
                    }
                    intent.setComponent(comp);
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("image/*");
                    ArrayList<Uri> imageUris = new ArrayList<>();
                    for (File f : files) {
                        imageUris.add(Uri.fromFile(f));
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    startActivityForResult(intent,1001);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("info","====e===="+e.toString());
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used by shareImage, so this handles the return from that share
        // intent.
        if (requestCode == 1001) {
            upImageMap();
        }
    }

    public void upImageMap() {
    }
}
