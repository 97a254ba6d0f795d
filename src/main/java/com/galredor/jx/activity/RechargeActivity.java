/*
 * Recharge menu with two rows: one opens CardRechargeActivity and the other opens
 * OnLineRechargeActivity. Nothing is loaded, so initData is empty.
 */
package com.galredor.jx.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.bralevo.lib.BaseActivity;
import com.galredor.jx.App;
import com.galredor.jx.R;

public class RechargeActivity extends BaseActivity {

    private LinearLayout card, online;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        setMidTitle("兑币充值");

        card = (LinearLayout) findView(R.id.recharge_card);
        online = (LinearLayout) findView(R.id.recharge_online);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        addBackListener();

        // setListener uses the rows assigned in initView, so initView must run first.
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.skip(mContext, CardRechargeActivity.class);
            }
        });

        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row passes no extras, so the online screen starts with no data from here.
                App.skip(mContext, OnLineRechargeActivity.class);
            }
        });

    }

}
