/*
 * Creates a new ShopMallInfoFragment for each category tab and hands it that tab's TabLayoutBean
 * under the "tabmodel" argument key. Each tab is titled with the bean's name. getItemPosition
 * always answers POSITION_NONE, so after notifyDataSetChanged the pager rebuilds every page from
 * the current list.
 */
package com.galredor.jx.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galredor.jx.activity.fragment.ShopMallInfoFragment;
import com.galredor.jx.data.bean.TabLayoutBean;

import java.util.List;

/**
 * One ShopMallInfoFragment per shop category, titled with the category name. The list is shared
 * with the caller and refilled in place.
 */
public class TablayoutAdapter extends FragmentStatePagerAdapter {

    private List<TabLayoutBean> titleList;

    public TablayoutAdapter(FragmentManager fm, List<TabLayoutBean> titleList) {
        super(fm);
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        ShopMallInfoFragment fragment = new ShopMallInfoFragment();
        Bundle args = new Bundle();
        // TabLayoutBean is Serializable, so it can go into the Bundle, and
        // FragmentStatePagerAdapter keeps these arguments when it destroys and later restores a
        // page.
        args.putSerializable("tabmodel", titleList.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as stale on notifyDataSetChanged, so pages are recreated
        // through getItem instead of keeping old arguments.
        return POSITION_NONE;
    }
}
