/*
 * Binds share images into rows from item_create_share: each row loads the ImagesBean image with
 * Glide and shows a checked or normal marker based on the bean's checked flag.
 */
package com.galredor.jx.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.ImagesBean;

import java.util.List;

public class CreateShareAdapter extends BaseQuickAdapter<ImagesBean,BaseViewHolder> {

    public CreateShareAdapter(@Nullable List<ImagesBean> data) {
        super(R.layout.item_create_share, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImagesBean item) {
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.create_share_image));
        ImageView check_image = helper.getView(R.id.create_share_check_image);
        // The marker is set on both branches, so a recycled row never keeps the previous item's
        // state; changing the mark requires updating the flag and rebinding the row.
        if(item.isChecked()){
            check_image.setBackgroundResource(R.mipmap.icon_image_checked);
        }else{
            check_image.setBackgroundResource(R.mipmap.icon_image_normal);
        }
    }


}
