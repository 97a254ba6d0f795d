/*
 * Shows the fragment_number layout with no data, listeners or refresh behaviour; every
 * BaseFragment hook except the layout id is left empty.
 */
package com.galredor.jx.activity.fragment;

import com.bralevo.lib.BaseFragment;
import com.galredor.jx.R;

public class NumberFragment extends BaseFragment{
    @Override
    public void refreshData() {

    }

    @Override
    public void getArgumentsParam() {

    }

    @Override
    protected int setResouceLayoutId() {
        return R.layout.fragment_number;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }
}
