/*
 * Base for the app's activities. onCreate registers the activity with ActivityContainer and with
 * AppManager under its class name, then sets the layout the subclass returns. It then calls
 * initView, initData and setListener in that order, so views are found before data fills them and
 * listeners are attached last. The title-bar helpers look up fixed ids and do nothing on layouts
 * without them. One ProgressDialog is created lazily and reused; onDestroy dismisses it and, only
 * when the activity is really finishing, unregisters it from both registries.
 */
package com.bralevo.lib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bralevo.lib.util.ActivityContainer;
import com.bralevo.lib.util.AppManager;

/**
 * 基础Activity：setResouceLayoutId → initView → initData → setListener
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Activity mContext;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds this activity as an Activity context, for code such as anonymous listeners where
        // this is not the activity.
        mContext = this;
        ActivityContainer.putActivity(this);
        AppManager.getInstance().putActivity(getClass().getName(), this);
        // Must run before initView, or every findView call there returns null.
        setContentView(setResouceLayoutId());
        initView();
        initData();
        setListener();
    }

    protected abstract int setResouceLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * 标题栏中间的标题
     */
    public void setMidTitle(String title) {
        TextView tv = findView(R.id.base_title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    /**
     * 标题栏中间的标题（center_text）
     */
    public void setTitle(String title) {
        // Overloads Activity.setTitle for String arguments only and writes to center_text instead
        // of the window title; a CharSequence or resource id still goes to the framework method.
        TextView tv = findView(R.id.center_text);
        if (tv != null) {
            tv.setText(title);
        }
    }

    /**
     * 标题栏左边的返回按钮
     */
    public void addBackListener() {
        View back = findView(R.id.left_button);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 标题栏右边的按钮
     */
    public void setRightButton(String text, View.OnClickListener listener) {
        TextView right = findView(R.id.right_button);
        if (right != null) {
            right.setText(text);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(listener);
        }
    }

    public void showProgressDialogs(String msg) {
        // Created on the first call and reused after that, so repeated calls only change the
        // message of the same dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg);
        // The message is always updated, but show is skipped once the activity is finishing,
        // because its window is going away.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void cancelProgressDialogs() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Same effect as cancelProgressDialogs, under the name BaseFragment uses.
     */
    public void cancelProgressDialog() {
        cancelProgressDialogs();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left on a destroyed window.
        cancelProgressDialogs();
        // isFinishing is false when the activity is destroyed only to be recreated, for example on
        // a configuration change; the registries are then left untouched.
        if (isFinishing()) {
            ActivityContainer.removeActivity(this);
            // Another instance of the same class may have been registered under this name since;
            // the entry is removed only while it is still this one.
            if (AppManager.getInstance().getActivity(getClass().getName()) == this) {
                AppManager.getInstance().removeActivity(getClass().getName());
            }
        }
        super.onDestroy();
    }
}
