/*
 * Shows the online recharge layout with a title and a back button; it loads no data and wires no
 * other actions.
 */
package com.galredor.jx.activity;

import com.bralevo.lib.BaseActivity;
import com.galredor.jx.R;

/**
 * 在线充值
 */
public class OnLineRechargeActivity extends BaseActivity {
    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_on_line_recharge;
    }

    @Override
    protected void initView() {
        setMidTitle("在线充值");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        addBackListener();
    }
}
