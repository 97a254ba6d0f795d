/*
 * Supplies a tab pager with caller-built fragments, one page per entry of fragments, titled by the
 * name of the titleList entry at the same index.
 */
package com.galredor.jx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galredor.jx.data.bean.NewMyTeamTabLayoutBean;

import java.util.List;

/**
 * 我的团队的分页：每页一个 Fragment，标题取对应 Bean 的 name
 */
public class NewMyTeamTabLayoutAdapter extends FragmentPagerAdapter {

    /**
     * Read in step with fragments by position, so it needs at least as many entries as fragments.
     */
    private List<NewMyTeamTabLayoutBean> titleList;
    private List<Fragment> fragments;

    public NewMyTeamTabLayoutAdapter(FragmentManager fm, List<NewMyTeamTabLayoutBean> titleList, List<Fragment> fragments) {
        super(fm);
        this.titleList = titleList;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone: an extra title is ignored, and a missing one
        // throws IndexOutOfBoundsException when that tab's title is asked for.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position).getName();
    }
}
