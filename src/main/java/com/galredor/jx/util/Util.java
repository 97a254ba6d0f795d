/*
 * Three independent helpers: a permission check over a list, the installed version name, and
 * Bitmap to PNG bytes.
 */
package com.galredor.jx.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;

import com.bralevo.lib.util.AppInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Util {

    /**
     * 所有权限都已授予时返回 true。
     */
    public static boolean checkoutPermissions(Activity activity, String[] permissions) {
        // Stops at the first permission not granted; an empty array counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 当前安装的 versionName。
     */
    public static String getLocalVersion(Context context) {
        return AppInfoUtil.getInstance().getVersionName();
    }

    /**
     * Bitmap 转 PNG 字节数组（用于微信分享缩略图），needRecycle 为 true 时回收原图。
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The original can be recycled here because compress has already written its pixels into
        // the stream.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so this catch does not run in practice.
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
