/*
 * Pages through share images, one InvitingFriendsFragment per WxShareImagesBean, each built fresh
 * by newInstance when the pager asks for that page.
 */
package com.galredor.jx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galredor.jx.activity.fragment.InvitingFriendsFragment;
import com.galredor.jx.data.bean.WxShareImagesBean;

import java.util.ArrayList;
import java.util.List;

public  class InvitingFriendsAdapter extends FragmentStatePagerAdapter{  
    /**
     * The one-argument constructor keeps this empty list and so gives zero pages; the two-argument
     * one keeps the caller's list itself.
     */
    private List<WxShareImagesBean> shareImages = new ArrayList<>();

    public InvitingFriendsAdapter(FragmentManager fm) {
        super(fm);
    }

    public InvitingFriendsAdapter(FragmentManager fm, List<WxShareImagesBean> shareImages) {
        super(fm);
        this.shareImages = shareImages;
    }
    @Override  
    public Fragment getItem(int arg0) {  
          return InvitingFriendsFragment.newInstance(shareImages.get(arg0));
    }  
  
    @Override  
    public int getCount() {  
        return shareImages.size();  
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE marks every page as changed, so after notifyDataSetChanged the
        // pager destroys all pages and recreates them from the current list.
        return POSITION_NONE;
    }
}
