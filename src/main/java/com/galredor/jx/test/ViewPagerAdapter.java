/*
 * Feeds an endless image pager. It reports Integer.MAX_VALUE pages, builds a new ImageView for
 * each page created, loads that page's image with Glide, and removes the view when the page is
 * destroyed. getItemPosition answers POSITION_NONE, so notifyDataSetChanged rebuilds every live
 * page from the current urls.
 */
package com.galredor.jx.test;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 循环翻页的图片适配器：页数远多于图片数，第 position 页显示第 position % size 张图片
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    /* 图片地址，由调用方原地修改后 notifyDataSetChanged */
    private List<String> urls;

    public ViewPagerAdapter(Context context, List<String> urls) {
        this.mContext = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With an empty list the page stays blank, which also avoids a modulo by zero; with 3
        // urls, page 7 shows urls.get(1) because 7 % 3 is 1.
        if (urls.size() > 0) {
            Glide.with(mContext).load(urls.get(position % urls.size())).into(imageView);
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
