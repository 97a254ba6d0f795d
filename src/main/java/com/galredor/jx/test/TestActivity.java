/*
 * Test screen that shows image URLs in a ViewPager and wires four buttons to this activity's click
 * handler. initView hands the adapter the list while it is still empty, then fills it with four
 * hard-coded URLs and calls notifyDataSetChanged. A page-change listener records the selected page
 * index.
 */
package com.galredor.jx.test;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bralevo.lib.BaseActivity;
import com.galredor.jx.R;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    private ViewPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;

    List<String> imageUrls= new ArrayList<>();
    /**
     * Starts at 0 and is only changed by onPageSelected.
     */
    private int currentPosition=0;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {

        viewPager = findView(R.id.view_pager);
        // The adapter receives imageUrls before any URL has been added.
        viewPagerAdapter=new ViewPagerAdapter(this,imageUrls);
        viewPager.setAdapter(viewPagerAdapter);

        findViewById(R.id.btn_scroll_change_left).setOnClickListener(this);
        findViewById(R.id.btn_scroll_change_right).setOnClickListener(this);
        findViewById(R.id.btn_scroll_previous).setOnClickListener(this);
        findViewById(R.id.btn_scroll_next).setOnClickListener(this);

        // Clearing first keeps a repeated initView from adding the same entries twice.
        imageUrls.clear();


        imageUrls.add("http://203.0.113.10:9001//index.php/index/goods/wxsharepng?url=http://share.example/index.php/index/wap/download?id=613&imgpath=/home/www/html/rmdiy_quanfansc/public/uploads/images/20180511/7372f452d630bc80732116e27d804787.jpg");
        imageUrls.add("http://203.0.113.10:9001//index.php/index/goods/wxsharepng?url=http://share.example/index.php/index/wap/download?id=613&imgpath=/home/www/html/rmdiy_quanfansc/public/uploads/images/20180511/fad4f824857044fd79505284f713c108.jpg");
        imageUrls.add("http://203.0.113.10:9001//index.php/index/goods/wxsharepng?url=http://share.example/index.php/index/wap/download?id=613&imgpath=/home/www/html/rmdiy_quanfansc/public/uploads/images/20180511/4180db2ebc06580e90971c3e0151ae01.jpg");
        imageUrls.add("http://203.0.113.10:9001//index.php/index/goods/wxsharepng?url=http://share.example/index.php/index/wap/download?id=613&imgpath=/home/www/html/rmdiy_quanfansc/public/uploads/images/20180511/c3e618f2317f595e23cfc1558dc99e69.jpg");
        // Jumps straight to page 200 with smoothScroll false, so no scroll animation plays. It
        // runs before notifyDataSetChanged.
        viewPager.setCurrentItem(200,false);
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int position) {


                // Stores the newly selected pager index. The scroll callbacks leave it untouched.
                currentPosition=position;

            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });



    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
    }
}
