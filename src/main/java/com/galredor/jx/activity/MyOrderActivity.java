/*
 * Shows an order screen with four fixed tabs, each backed by its own MyOrderFragment built with a
 * status string "0" through "3". initView finds the views and then calls setView, which fills
 * titelList, adds the tabs, builds the fragment list and links the TabLayout to the ViewPager. The
 * inner adapter reads both titelList and that fragment list, so both must be filled before
 * setAdapter runs. The back button finishes the activity.
 */
package com.galredor.jx.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.lib.BaseActivity;
import com.galredor.jx.R;
import com.galredor.jx.activity.fragment.MyOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    private ImageView left_button;
    private TextView base_title;
    private TabLayout tabLayout;
    private ViewPager viewpager;
    private FragmentAdapter fragmentAdapter;
    /**
     * Tab titles in page order; getPageTitle indexes into this list, so its order must match the
     * order of the fragments.
     */
    private List<String> titelList;


    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        left_button = (ImageView) findView(R.id.left_button);
        base_title = (TextView) findView(R.id.base_title);
        tabLayout = (TabLayout) findView(R.id.tabLayout);
        viewpager = (ViewPager) findView(R.id.viewpager);
        setView();
    }

    private void setView() {
        left_button.setVisibility(View.VISIBLE);
        base_title.setText("我的订单");
        titelList = new ArrayList<>();
        titelList.add("全部");
        titelList.add("即将返现");
        titelList.add("返现中");
        titelList.add("失效订单");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);/**设置大小不可滑动*/
        tabLayout.addTab(tabLayout.newTab().setText(titelList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titelList.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(titelList.get(2)));
        tabLayout.addTab(tabLayout.newTab().setText(titelList.get(3)));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.text_color_hongse_ff4318));
        List<Fragment> fgts = new ArrayList<>();
        // Fragment position matches tab position: the argument "0" goes with the first title and
        // "3" with the last.
        fgts.add(MyOrderFragment.newInstence("0"));
        fgts.add(MyOrderFragment.newInstence("1"));
        fgts.add(MyOrderFragment.newInstence("2"));
        fgts.add(MyOrderFragment.newInstence("3"));
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentAdapter =new FragmentAdapter(fragmentManager, fgts);
        viewpager.setAdapter(fragmentAdapter);
        // A limit of 4 covers the three pages beside the current one, so every page stays alive
        // once created and switching tabs does not rebuild a fragment.
        viewpager.setOffscreenPageLimit(4);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the tabs shown
        // come from getPageTitle and replace the ones added above.
        tabLayout.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Pager adapter over a fixed fragment list; position i maps to fgts.get(i) and to the title
     * titelList.get(i).
     */
    private class FragmentAdapter extends FragmentPagerAdapter{
        List<Fragment> fgts;
        public FragmentAdapter(FragmentManager fm, List<Fragment> fgts) {
            super(fm);
            this.fgts=fgts;
        }

        @Override
        public Fragment getItem(int position) {
            return fgts.get(position);
        }
        @Override
        public int getCount() {
            // The page count is fixed at 4 rather than read from fgts, so the list passed in must
            // hold at least four fragments for getItem to succeed at every position.
            return 4;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titelList.get(position);
        }
    }
}
