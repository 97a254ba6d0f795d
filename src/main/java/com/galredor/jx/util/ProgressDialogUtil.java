package com.galredor.jx.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Each instance owns the dialog of its own screen; show() and dismiss() act on it.
 */
public class ProgressDialogUtil {
    private ProgressDialog mProgressDialog;
    private Context mContext;

    public ProgressDialogUtil(Context context) {
        mContext = context;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("加载中...");
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        mProgressDialog.show();
    }

    public void dismiss() {
        mProgressDialog.dismiss();
    }

}
