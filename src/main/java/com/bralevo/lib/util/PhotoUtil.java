/*
 * Starts picking a gallery image or capturing a photo to a file for a BaseActivity, first checking
 * the needed permission. When it is missing, only a permission request is made with the same code,
 * so the caller must handle that code in both the permission and the activity result callbacks and
 * call again after a grant.
 */
package com.bralevo.lib.util;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bralevo.lib.BaseActivity;

import java.io.File;

public class PhotoUtil {
    public static final int TAKE_CODE = 10010;// 拍照Code
    public static final int Choose_CODE = 10087;// 相册选择图片
    public static final int Compress = 10088;// 压缩图片

    /**
     * Root of external storage, read once when the class loads.
     */
    public static final String path = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static void ChoosePhoto(BaseActivity context) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 不具有获取权限，需要进行权限申请
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Choose_CODE);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            context.startActivityForResult(intent, Choose_CODE);
        }
    }

    public static void takePhoto(BaseActivity context, String name) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // 不具有拍照权限，需要进行权限申请
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.CAMERA}, TAKE_CODE);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image to name under path, so on TAKE_CODE the caller
            // reads that file rather than the returned intent data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, name)));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            context.startActivityForResult(intent, TAKE_CODE);
        }
    }

}
