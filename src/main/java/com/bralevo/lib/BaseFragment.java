/*
 * Base for fragments. onCreateView inflates the subclass layout into view, then calls
 * getArgumentsParam, initView, initData and setListener in that order and returns view. findView
 * searches only that inflated view, so it works from initView onward but throws
 * NullPointerException before onCreateView. A lazily made ProgressDialog shows a message in a
 * color taken from a color resource.
 */
package com.bralevo.lib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 基础Fragment：getArgumentsParam → initView → initData → setListener
 */
public abstract class BaseFragment extends Fragment {

    protected View view;
    protected Context mContext;
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(setResouceLayoutId(), container, false);
        // Runs before initView so the views can use the parsed arguments.
        getArgumentsParam();
        initView();
        initData();
        setListener();
        return view;
    }

    protected abstract int setResouceLayoutId();

    public abstract void getArgumentsParam();

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    /**
     * 刷新数据
     */
    public abstract void refreshData();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) view.findViewById(id);
    }

    public void setMidTitle(String title) {
        TextView tv = findView(R.id.base_title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    /**
     * 显示进度框，colorResId 为提示文字的颜色
     */
    public void showProgressDialog(String msg, int colorResId) {
        // The dialog needs the activity's window; when the fragment is detached, nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        SpannableString text = new SpannableString(msg);
        // The span covers the whole message, from 0 to its length; an empty msg gives an empty
        // message.
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), colorResId)),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
