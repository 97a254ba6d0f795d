/*
 * Binds team member items to item_new_myteam_fragment rows through BaseQuickAdapter, which calls
 * convert for each visible item. The avatar is loaded with Glide, and nickname, username and
 * registration time are set as text.
 */
package com.galredor.jx.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.NewMyTeamItemBean;

import java.util.List;

/**
 * 新的我的团队adapter
 */

public class NewMyTeamFragmentAdapter extends BaseQuickAdapter<NewMyTeamItemBean,BaseViewHolder> {


    public NewMyTeamFragmentAdapter(@Nullable List<NewMyTeamItemBean> data) {
        super(R.layout.item_new_myteam_fragment,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewMyTeamItemBean newMyTeamItemBean) {
        // With no avatar address, Glide loads the local my_team image into the same view, so a
        // recycled row does not keep the previous member's avatar.
        if (!TextUtils.isEmpty(newMyTeamItemBean.getHeader_ico())) {
            Glide.with(mContext).load(newMyTeamItemBean.getHeader_ico()).into((ImageView) holder.getView(R.id.new_myteam_fragment_head));
        } else {
            Glide.with(mContext).load(R.mipmap.my_team).into((ImageView) holder.getView(R.id.new_myteam_fragment_head));
        }
        holder.setText(R.id.new_myteam_fragment_nickname,newMyTeamItemBean.getNickname());
        holder.setText(R.id.new_myteam_fragment_username,newMyTeamItemBean.getUsername());
        holder.setText(R.id.new_myteam_fragment_time,newMyTeamItemBean.getReg_time());
    }
}
