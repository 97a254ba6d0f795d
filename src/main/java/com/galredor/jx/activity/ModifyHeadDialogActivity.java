/*
 * Lets the user take a photo or pick one from the gallery, uploads it as a Base64 string, then
 * saves the returned image URL as the user's avatar. Each choice checks its permissions first and
 * asks for them through RxPermissions when they are missing. The camera writes to a file whose
 * path is kept in filePaths, while a gallery pick is resolved to a file path through MediaStore.
 * onActivityResult turns either result into a scaled bitmap and passes the encoded bytes to
 * upLoadFileData, whose success calls modifyMsg. Only modifyMsg's success sets result code 109 and
 * closes the screen.
 */
package com.galredor.jx.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.Base64;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.MoreBean;
import com.galredor.jx.util.FileUtils;
import com.galredor.jx.util.Util;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.MD5;

import rx.functions.Action1;

public class ModifyHeadDialogActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_takePhone;
    private TextView text_getPhone;
    private TextView texts_cancle;
    /**
     * Checked before the camera is launched.
     */
    private String[] permissions = {Manifest.permission.CAMERA};
    /**
     * Both storage permissions are checked before the gallery picker opens.
     */
    private String[] pernisson = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_modify_head_dialog;
    }

    @Override
    protected void initView() {
        text_takePhone = findView(R.id.text_takePhone);
        text_getPhone = findView(R.id.text_getPhone);
        texts_cancle = findView(R.id.texts_cancle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        text_takePhone.setOnClickListener(this);
        text_getPhone.setOnClickListener(this);
        texts_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.text_takePhone:
                // When the permission is already granted the camera opens at once; otherwise the
                // request callback opens it only if it receives true, and shows a toast if not.
                if (Util.checkoutPermissions(this, permissions)) {
                    requestSystemPhotoGraf();
                } else {
                    RxPermissions.getInstance(this)
                            .request(Manifest.permission.CAMERA)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        requestSystemPhotoGraf();
                                    } else {
                                        ToastUtil.show("请打开照相机权限!");
                                    }
                                }
                            });
                }
                break;
            case R.id.text_getPhone:
                if (Util.checkoutPermissions(this, pernisson)) {
                    // Request code 101 marks a gallery pick in onActivityResult.
                    intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 101);
                } else {
                    // The picker opens from the callback only when it receives true; otherwise a
                    // toast asks the user to enable the permissions.
                    RxPermissions.getInstance(this)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        Intent intent;
                                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(intent, 101);
                                    } else {
                                        ToastUtil.show("请先开启权限!");
                                    }
                                }
                            });
                }
                break;
            case R.id.texts_cancle:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * fileName is derived from the capture time; filePaths is the absolute path the camera writes
     * to, read back when result 102 arrives.
     */
    private String fileName;
    private String filePaths;

    private void requestSystemPhotoGraf() {
        // When external storage is not mounted nothing happens: no camera is launched and no
        // message is shown.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The photo folder is created if it is missing; mkdir creates only that one folder.
            File file1 = new File("/mnt/sdcard/ruimeng");
            if (!file1.exists()) {
                file1.mkdir();
            }
            /*************************兼容7.0start************************/
            int currentapiVersion = Build.VERSION.SDK_INT;
            /*************************兼容7.0end************************/
            Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String date = sDateFormat.format(new java.util.Date());
            // The timestamp is hashed to the second, so two captures started in the same second
            // get the same name, and the later photo overwrites the earlier file.
            fileName = MD5.md5(date);
             /*************************兼容7.0start************************/
            File file = new File(file1, fileName + ".jpg");
            filePaths = file.getAbsolutePath();
            // Below Android N the camera gets a file Uri. From N on, a MediaStore row pointing at
            // the same path is inserted and its content Uri is passed instead, because file Uris
            // cannot be handed to other apps there.
            if (currentapiVersion < Build.VERSION_CODES.N) {
                Uri uri = Uri.fromFile(file);
                i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                Uri uri = this.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            // Request code 102 marks a camera capture in onActivityResult.
            startActivityForResult(i, 102);
        }
    }

    // The screen may be recreated while the camera is open; filePaths comes back with its state.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePaths", filePaths);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The framework calls this only when there is saved state, so the Bundle is present here.
        filePaths = savedInstanceState.getString("filePaths");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("=====requestCode=======", "===requestCode===" + requestCode);
        // Results other than RESULT_OK, such as a cancelled pick or capture, are ignored without
        // any message.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Any failure in this branch, including a missing data Intent or an unreadable path,
            // is only logged and no upload starts.
            try {
                // The chosen content Uri is queried for its DATA column to get a file path that
                // encode can decode.
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                //好像是android多媒体数据库的封装接口，具体的看Android文档
                CursorLoader loader = new CursorLoader(this, uri, proj, null, null, null);
                //按我个人理解 这个是获得用户选择的图片的索引值
                Cursor cursor = loader.loadInBackground();
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                //将光标移至开头 ，这个很重要，不小心很容易引起越界
                cursor.moveToFirst();
                //最后根据索引值获取图片路径
                String path = cursor.getString(column_index);
                cursor.close();
                encode(path);
            } catch (Exception ex) {

                Log.i("info", "failed." + ex.getMessage());
            }
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // Camera result: the file at filePaths is decoded scaled toward 200x200, compressed to
            // JPEG at quality 100, Base64-encoded and uploaded. Any failure is only printed.
            Bitmap sBitmap = FileUtils.getSmallBitmap(filePaths, 200, 200);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                sBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                byte[] buffer = out.toByteArray();
                String encode = Base64.encode(buffer);
                upLoadFileData(encode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the picked image at reduced size and uploads it as Base64 PNG, using two decodes of
     * the same file with the options changed between them.
     */
    private void encode(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // 计算图片缩放比例
        int minLen = Math.min(opts.outHeight, opts.outWidth);
        // The sample size is the shorter side divided by 100, truncated, or 2 when that side is
        // 100 or less. Example: a 3000x4000 photo gives minLen 3000, scale 30.0 and sampleSize 30,
        // which asks for about 100x133.
        int sampleSize = 2;
        if (minLen > 100) {
            float scale = minLen / 100f;
            sampleSize = (int) scale;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        // The second pass decodes the pixels using the sample size computed above.
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 changes nothing, and the Base64 string grows with the
        // decoded size.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        String encodeString = Base64.encode(bytes);
        upLoadFileData(encodeString);
    }

    /**
     * Sends the Base64 image under the "file" key; a successful reply carries the stored image's
     * URL in MoreBean.
     */
    private void upLoadFileData(String files) {
        // This progress dialog stays up across both requests until one of the callbacks closes it.
        showProgressDialogs("加载中");
        Map<String, String> map = new HashMap<>();
        map.put("file", String.valueOf(files));
        HttpRequest.getSingle().post("api/Apicommon/uploadimg",
                map, MoreBean.class, new HttpCallBackListener<MoreBean>() {
                    @Override
                    public void onBack(HttpResult<MoreBean> httpResult) {
                        // If the upload fails, or an OK reply carries no data, the progress dialog
                        // opened above is closed; otherwise modifyMsg closes it.
                        if (httpResult.errcode == 200) {
                            if (httpResult.data != null) {
                                MoreBean moreBean = httpResult.data;
                                String url = moreBean.getUrl();
                                modifyMsg(url);
                            } else {
                                cancelProgressDialog();
                            }
                        } else {
                            cancelProgressDialog();
                            ToastUtil.show(httpResult.msg);
                        }
                    }
                });
    }

    /**
     * Changes only the avatar: the nickname is sent as an empty string and header_ico carries the
     * uploaded URL.
     */
    private void modifyMsg(String text) {

        Map<String, String> params = new HashMap<>();
        params.put("uid", App.user.getId());
        params.put("nickname", "");
        params.put("header_ico", text);

        HttpRequest.getSingle().post("api/Returncash/edituserinfo",
                params, String.class, new HttpCallBackListener() {
                    @Override
                    public void onBack(HttpResult httpResult) {
                        if (httpResult.errcode == 200) {
                            ToastUtil.show("修改成功");
                            // Result code 109 tells the screen that launched this one that the
                            // avatar changed.
                            setResult(109);
                            cancelProgressDialog();
                            finish();
                        } else {
                            cancelProgressDialog();
                            ToastUtil.show(httpResult.msg);
                        }
                    }
                });
    }
}
