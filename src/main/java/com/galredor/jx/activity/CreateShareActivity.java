/*
 * Loads a product's share text and images from the server, lets the user tick images in a
 * two-column grid, and sends the ticked images plus a share image to WeChat. initData reads the
 * title and gid extras and the stored uid, registers the WeChat API, builds the adapter over
 * dataList, and then calls requestShareGoods, whose callback refills dataList and stores
 * getSharePng. The share button checks storage permissions and opens a bottom dialog. The dialog's
 * two options call shareImage with 0 for a chat or 1 for the timeline. shareImage copies the files
 * on a background thread and launches WeChat with request code 1001, which onActivityResult
 * matches on return. The checked flag on each ImagesBean in dataList is the only record of the
 * user's selection.
 */
package com.galredor.jx.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.custom.CustomDialog;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.CreateShareAdapter;
import com.galredor.jx.data.bean.ImagesBean;
import com.galredor.jx.data.bean.ShareGoodsBean;
import com.galredor.jx.data.bean.ShareGoodsChangeImgBean;
import com.galredor.jx.util.PreferenceUtils;
import com.galredor.jx.util.Tools;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：分享
 */

public class CreateShareActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back_layout;
    private String getTitle = "";
    private EditText share_msg;//分享的字

    private RecyclerView recyclerView;
    private CreateShareAdapter adapter;
    private IWXAPI wxApi;

    private CustomDialog customDialog;
    private TextView rule_layout, copy_layout, share_layout;

    private String getGid = "";
    /**
     * The adapter is built over this same list instance, so requestShareGoods clears and refills
     * it in place and then calls notifyDataSetChanged rather than replacing it.
     */
    private List<ImagesBean> dataList = new ArrayList<ImagesBean>();
    /**
     * Rebuilt on every share: local copies of the checked images, in list order, with the share
     * image always added last.
     */
    private List<File> files = new ArrayList<File>();

    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private String getImgId = "";//选择的每张图片的id

    private String getSharePng = "";//二维码

    Bitmap bitmap = null;

    /**
     * Read from preferences in initData; it is an empty string when nothing is stored, and it is
     * sent as-is in both requests.
     */
    private String getUid = "";

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_create_share;
    }

    @Override
    protected void initView() {

        back_layout = (LinearLayout) findView(R.id.left_back);
        share_msg = (EditText) findView(R.id.create_share_share_msg);
        // Not focusable, so the user cannot edit it; its text comes only from the server and is
        // what both copying and the timeline share use.
        share_msg.setFocusable(false);
        recyclerView = (RecyclerView) findView(R.id.create_share_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(CreateShareActivity.this, 2));

        rule_layout = (TextView) findView(R.id.create_share_rule_layout);

        copy_layout = (TextView) findView(R.id.create_share_copy_layout);
        share_layout = (TextView) findView(R.id.create_share_share_layout);

    }

    @Override
    protected void setListener() {

        back_layout.setOnClickListener(this);
        rule_layout.setOnClickListener(this);

        copy_layout.setOnClickListener(this);
        share_layout.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {

        // These are separate ifs rather than else-ifs, but each view matches at most one of them.
        if (view == back_layout) {
            finish();
        }
        if (view == rule_layout) {//分享规则
            Bundle bundle = new Bundle();
            // The URL is the home_url string resource plus the rule path, handed to WebActivity
            // under the "url" key.
            String url = getString(R.string.home_url) + "index/wap/sharerule";
            bundle.putString("url", url);
            Log.i("data===", "===url===" + url);
            App.skip(mContext, WebActivity.class, bundle);
        }
        if (view == copy_layout) {//复制文案
            // If the text is still empty, for example before requestShareGoods has answered, a
            // failure toast is shown and the clipboard is left unchanged.
            if (!TextUtils.isEmpty(share_msg.getText())) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(share_msg.getText().toString());
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "复制失败", Toast.LENGTH_SHORT).show();
            }
        }
        if (view == share_layout) {//点击分享
            // Runtime checks apply only from API 23; on older versions the dialog opens straight
            // away. No permission request is made here, so a denied user must enable storage in
            // system settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Any result other than PERMISSION_GRANTED stops the share before the dialog
                // opens.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "权限被禁止，请手动开启存储权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "权限被禁止，请手动开启存储权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            showShareDialog();
        }

    }

    @Override
    protected void initData() {

        // The title extra replaces the empty default only when it is non-empty, so setTitle may
        // receive "".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            getTitle = getIntent().getStringExtra("title");
        }

        getUid = PreferenceUtils.getPrefString(mContext, "uid", "");

        setTitle(getTitle);
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid), true);
        wxApi.registerApp(getString(R.string.wx_appid));

        // If the extra is missing, gid is null and goes into the request params that way.
        getGid = getIntent().getStringExtra("gid");

        // The adapter must exist before the request starts, because the request callback calls
        // adapter.notifyDataSetChanged.
        initAdapter();

        requestShareGoods(getGid);

    }

    //图片列表，点击切换选中状态
    private void initAdapter() {
        adapter = new CreateShareAdapter(dataList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Flips the tapped item's checked flag, so a second tap undoes the first;
                // notifyDataSetChanged then redraws every cell.
                if (dataList.get(position).isChecked()) {
                    dataList.get(position).setChecked(false);
                } else {
                    dataList.get(position).setChecked(true);
                }

                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * flag == 0 分享好友
     * flag == 1 分享朋友圈
     */

    private void shareImage(final int flag) {

        // Nothing is saved or launched when WeChat is not installed; the user only sees a toast.
        if (!Tools.isWeixinAvilible(mContext)) {
            Toast.makeText(mContext, "您还没有安装微信!", Toast.LENGTH_SHORT).show();
        } else {

            // The file copies run on a new thread, so the click handler and the dialog dismissal
            // return at once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Cleared first so that a repeated share does not resend the files from
                        // the previous one.
                        files.clear();//先清空原先的集合
                        // Only checked items are copied. For example, with four images where the
                        // first and third are checked, files becomes [img1, img3, sharePng], and
                        // three URIs are sent.
                        if (dataList.size() > 0) {
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).isChecked()) {
                                    File file = Tools.saveImageToSdCard(mContext, dataList.get(i).getImg());
                                    files.add(file);
                                }
                            }
                        }

                        // The share image is appended even when no item is checked, so at least
                        // one file is always sent.
                        File file = Tools.saveImageToSdCard(mContext, getSharePng);
                        files.add(file);

                        Intent intent = new Intent();
                        ComponentName comp;
                        // Flag 0 targets the chat share screen. Any other value targets the
                        // timeline screen, and only that path attaches the text as the
                        // "Kdescription" extra.
                        if (flag == 0) {
                            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                        } else {
                            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                            intent.putExtra("Kdescription", share_msg.getText().toString());
                        }

                        intent.setComponent(comp);
                        // Sends multiple images as a list of file URIs under EXTRA_STREAM.
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.setType("image/*");
                        ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        for (File f : files) {
                            imageUris.add(Uri.fromFile(f));
                        }
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        // The request code 1001 is what onActivityResult checks for.
                        startActivityForResult(intent, 1001);

                    } catch (Exception e) {

                        e.printStackTrace();

                        Log.i("info", "====e====" + e.toString());

                    }

                }
            }).start();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {//RequestCode必须要和startActivityForResult()里的requestCode一样
            upImageMap();
        }
    }

    //分享返回后调用，暂不上传图片分享进度
    public void upImageMap() {
    }

    /**
     * Posts gid and uid and hides the progress dialog on every reply. On errcode 200 with data, it
     * sets the text, replaces the list contents, refreshes the grid and stores the share image.
     * Otherwise it toasts the server's msg.
     */
    public void requestShareGoods(String gid) {
        showProgressDialogs("请求中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("gid", gid);
        params.put("uid", getUid);

        HttpRequest.getSingle().post("api/shop/shareGoods", params, ShareGoodsBean.class, new HttpCallBackListener<ShareGoodsBean>() {
            @Override
            public void onBack(HttpResult<ShareGoodsBean> httpResult) {
                cancelProgressDialogs();
                if (200 == httpResult.errcode) {

                    ShareGoodsBean shareGoodsBean = httpResult.data;
                    if (shareGoodsBean != null) {
                        share_msg.setText(shareGoodsBean.getText());
                        dataList.clear();
                        // With null or empty images the list stays empty after the clear, and the
                        // grid shows nothing.
                        if (shareGoodsBean.getImages() != null && shareGoodsBean.getImages().size() > 0) {
                            dataList.addAll(shareGoodsBean.getImages());
                        }

                        adapter.notifyDataSetChanged();
                        // getSharePng keeps its value, "" at first, until this succeeds;
                        // shareImage saves whatever it holds at that moment.
                        getSharePng = shareGoodsBean.getShare_png();
                    }

                } else {
                    ToastUtil.show(httpResult.msg);
                }

            }
        });

    }

    /**
     * Posts gid, imgid and uid to the shareGoodsChangeImg endpoint; the progress dialog is hidden
     * on every reply, and the server's msg is toasted on any errcode other than 200.
     */
    public void requestShareGoodsChangeImg(String gid, String imgid) {

        showProgressDialogs("请求中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("gid", gid);
        params.put("imgid", imgid);
        params.put("uid", getUid);
        HttpRequest.getSingle().post("api/shop/shareGoodsChangeImg", params, ShareGoodsChangeImgBean.class, new HttpCallBackListener<ShareGoodsChangeImgBean>() {
            @Override
            public void onBack(HttpResult<ShareGoodsChangeImgBean> httpResult) {

                cancelProgressDialogs();
                if (200 == httpResult.errcode) {
                    ShareGoodsChangeImgBean shareGoodsChangeImgBean = httpResult.data;
                    if (shareGoodsChangeImgBean != null) {
                        if (!TextUtils.isEmpty(shareGoodsChangeImgBean.getShare_png())) {

                        }
                    }

                } else {
                    ToastUtil.show(httpResult.msg);
                }

            }
        });

    }

    //分享对话框
    private void showShareDialog() {

        // A new dialog is created on each tap and kept in the field, so the listeners below
        // dismiss this instance.
        customDialog = new CustomDialog(mContext, R.layout.dialog_share);
        customDialog.setGravity(Gravity.BOTTOM);
        customDialog.show();
        // The timeline option passes 1 and the chat option passes 0; shareImage returns before its
        // thread finishes, so the dialog closes immediately.
        customDialog.setOnItemClickListener(R.id.dialog_share_pyq_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage(1);
                customDialog.dismiss();
            }
        });
        customDialog.setOnItemClickListener(R.id.dialog_share_wechat_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage(0);
                customDialog.dismiss();
            }
        });

    }
}
