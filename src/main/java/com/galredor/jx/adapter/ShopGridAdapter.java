/*
 * Binds grid cells that each show an image and a name from the ShopGridBean at that position,
 * inflating item_shop_grid only when no recycled cell is given.
 */
package com.galredor.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.lib.BaseAdapter;
import com.bralevo.lib.util.ImageLoader;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.ShopGridBean;

public class ShopGridAdapter extends BaseAdapter<ShopGridBean>{
    public ShopGridAdapter( Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_grid, parent, false);
        }
        final ImageView img = ViewHolder.getViewID(convertView, R.id.shop_grid_image);
        final TextView tv_title = ViewHolder.getViewID(convertView, R.id.shop_grid_text);
        final ShopGridBean shopGridBean = list.get(position);
        // The image and the title are set on every bind, so a reused cell never keeps the previous
        // bean's picture or name.
        ImageLoader.getSingle().loadImg(shopGridBean.getImage(),img);
        tv_title.setText(shopGridBean.getName());

        return convertView;
    }
}
