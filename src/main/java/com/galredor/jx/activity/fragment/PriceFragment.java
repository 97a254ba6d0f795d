/*
 * Supplies fragment_price as the layout to BaseFragment; every lifecycle hook it overrides is
 * empty, so it sets up no views, data or listeners.
 */
package com.galredor.jx.activity.fragment;

import com.bralevo.lib.BaseFragment;
import com.galredor.jx.R;

public class PriceFragment extends BaseFragment {
    @Override
    protected int setResouceLayoutId() {
        return R.layout.fragment_price;
    }

    @Override
    public void getArgumentsParam() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }
}
