/*
 * Binds search-result rows, each showing the item's image, name, price and number sold, read from
 * the adapter's list by position. Rows are inflated only when no recycled view is supplied;
 * otherwise the recycled view's texts and image are overwritten on each bind.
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
import com.galredor.jx.data.bean.Goods;

public class SearchGoodAdapter extends BaseAdapter<Goods> {
    public SearchGoodAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When a view is reused, every field set below replaces the previous item's values.
        if (null == convertView)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_good, parent, false);
        ImageView img = ViewHolder.getViewID(convertView, R.id.adapter_search_good_img);
        TextView tv_title = ViewHolder.getViewID(convertView, R.id.adapter_search_good_tv_title);
        TextView tv_location = ViewHolder.getViewID(convertView, R.id.adapter_search_good_tv_location);
        TextView tv_price = ViewHolder.getViewID(convertView, R.id.adapter_search_good_tv_price);
        TextView tv_sellcount = ViewHolder.getViewID(convertView, R.id.adapter_search_good_tv_sellcount);

        Goods goods = list.get(position);
        ImageLoader.getSingle().loadImg(goods.getImg(),img);
        tv_title.setText(goods.getName());
        // The price string is shown as it arrives, with no currency prefix added.
        tv_price.setText(goods.getPrice());
        // For example, sell_num 5 shows "已售出5件".
        tv_sellcount.setText("已售出"+goods.getSell_num()+"件");

        return convertView;
    }
}
