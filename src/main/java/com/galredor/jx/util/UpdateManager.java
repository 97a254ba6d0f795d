/*
 * Runs an app update in three steps on one Activity. The constructor shows the prompt, and the
 * confirm button starts a background download of the package file with a progress bar. On success
 * the system installer is opened on that file. The download runs on a plain thread that posts
 * every dialog change back through runOnUiThread, so the progress dialog is only touched on the UI
 * thread. Any exception from the download ends in a toast instead of the installer.
 */
package com.galredor.jx.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;

import com.bralevo.lib.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：构造即弹出更新提示，确认后下载安装包（显示进度）并打开系统安装界面。
 * 强制更新时提示框不可取消，也没有“以后再说”。
 */
public class UpdateManager {

    /**
     * The Activity hosts both dialogs and supplies runOnUiThread and the external files directory.
     */
    private Activity mContext;
    private String downloadUrl;
    private boolean isForce;
    private ProgressDialog mProgressDialog;

    /**
     * Shows the prompt straight away, so the object has to be built on the UI thread while the
     * Activity is alive.
     */
    public UpdateManager(Activity context, String msg, String downloadUrl, boolean isForce) {
        this.mContext = context;
        this.downloadUrl = downloadUrl;
        this.isForce = isForce;
        showNoticeDialog(msg);
    }

    private void showNoticeDialog(String msg) {
        // A null message becomes empty, and the prompt is cancelable only when the update is not
        // forced.
        AlertDialogUtil dialog = new AlertDialogUtil(mContext).builder().setTitle("发现新版本")
                .setMsg(msg == null ? "" : msg).setCancelable(!isForce);
        dialog.setRightButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        if (!isForce) {
            dialog.setLeftButton("以后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        dialog.show();
    }

    private void download() {
        // Non-cancelable, on a 0 to 100 scale that matches the percentages save posts.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMessage("正在下载");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMax(100);
        mProgressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File apk = save();
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            install(apk);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            ToastUtil.show("下载失败");
                        }
                    });
                }
            }
        }).start();
    }

    private File save() throws Exception {
        // The file name is fixed, so each download overwrites the previous package.
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        // getContentLength gives -1 when the server sends no length; then no progress is posted
        // and the bar stays at 0.
        int length = conn.getContentLength();
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                count += n;
                if (length > 0) {
                    // Long arithmetic keeps count * 100 from overflowing int for files over about
                    // 21 MB. For example, 500,000 of 2,000,000 bytes gives 25.
                    final int progress = (int) (count * 100L / length);
                    // Posts one UI update per buffer read, each carrying its own final copy of the
                    // percentage.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.setProgress(progress);
                        }
                    });
                }
            }
        } finally {
            in.close();
            out.close();
            conn.disconnect();
        }
        return file;
    }

    private void install(File apk) {
        // the installer reads the file through a file:// URI (no FileProvider in this app)
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
