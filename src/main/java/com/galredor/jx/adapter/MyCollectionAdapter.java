/*
 * Binds saved-goods entries to item_my_collection rows through BaseQuickAdapter, which inflates
 * the layout and calls convert for each visible item.
 */
package com.galredor.jx.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.CollectGoodsListBean;

import java.util.List;

/**
 *  我的收藏 适配器
 */

public class MyCollectionAdapter extends BaseQuickAdapter<CollectGoodsListBean,BaseViewHolder> {


    public MyCollectionAdapter(@Nullable List<CollectGoodsListBean> data) {
        super(R.layout.item_my_collection,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectGoodsListBean collectGoodsListBean) {
        Glide.with(mContext).load(collectGoodsListBean.getImage()).into((ImageView) holder.getView(R.id.my_collection_goods_image));
        holder.setText(R.id.my_collection_goods_name,collectGoodsListBean.getTitle());
        // Both prices are shown as the raw bean values, each prefixed with its label and the yuan
        // sign.
        holder.setText(R.id.my_collection_taobao_price,"淘宝价：￥"+collectGoodsListBean.getPrice());
        holder.setText(R.id.my_collection_voucher_price,"券后价：￥"+collectGoodsListBean.getEnd_price());
        holder.setText(R.id.my_collection_goods_sales,"销量："+collectGoodsListBean.getSales());
        // Makes the delete view a child click target, so a tap on it reaches the adapter's
        // item-child click listener with the row position instead of being handled here.
        holder.addOnClickListener(R.id.my_collection_goods_del);
    }
}
