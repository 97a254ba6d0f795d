/*
 * Shows a title and an address taken from the launching intent's extras. Any exception, such as
 * missing extras, is caught and printed, which leaves the title and address unset.
 */
package com.galredor.jx.activity;

import android.widget.TextView;

import com.bralevo.lib.BaseActivity;
import com.galredor.jx.R;

public class DriverAddrActivity extends BaseActivity {

    private TextView tv_addr;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_driver_addr;
    }

    @Override
    protected void initView() {

        try {
            String title = getIntent().getExtras().getString("title");
            setMidTitle(title);

            String address = getIntent().getExtras().getString("address");
            tv_addr = (TextView) findView(R.id.driver_addr_tv_addr);
            // append keeps any text the layout already gives the view, placing the address after
            // it.
            tv_addr.append(address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        addBackListener();
    }
}
