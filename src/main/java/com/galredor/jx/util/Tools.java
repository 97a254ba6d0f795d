/*
 * Holds two unrelated helpers: a scan of the installed packages for one fixed package name, and a
 * blocking HTTP download of an image into the app's external pictures directory, returned as a
 * File.
 */
package com.galredor.jx.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class Tools {

    /**
     * 判断是否安装了微信。
     */
    public static boolean isWeixinAvilible(Context context) {
        // Flags 0 asks only for basic package data; the scan returns at the first exact name
        // match.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (PackageInfo info : pinfo) {
                if ("com.tencent.mm".equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 下载图片到外部存储的应用图片目录并返回该文件。会阻塞，须在子线程调用。
     */
    public static File saveImageToSdCard(Context context, String imageUrl) throws IOException {
        // The file name comes from the URL's hash, so downloading the same URL again overwrites
        // the same file.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "share_" + Math.abs(imageUrl.hashCode()) + ".jpg");
        HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
        // Connecting may wait 10 s and each read 20 s; a timeout reaches the caller as an
        // IOException.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            conn.disconnect();
        }
        return file;
    }
}
