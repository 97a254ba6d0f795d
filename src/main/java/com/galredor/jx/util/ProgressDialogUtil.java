package com.galredor.jx.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The dialog is static, so each new instance replaces the one show()/dismiss() act on; calling
 * them before any instance exists throws.
 */
public class ProgressDialogUtil {
    private static ProgressDialog mProgressDialog;
    private Context mContext;

    public ProgressDialogUtil(Context context) {
        mContext = context;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("加载中...");
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    public static void show() {
        mProgressDialog.show();
    }

    public static void dismiss() {
        mProgressDialog.dismiss();
    }

}
