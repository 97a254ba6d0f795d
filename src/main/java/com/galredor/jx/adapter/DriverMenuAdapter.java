/*
 * Shows menu entries as icon-and-name rows and hands clicks to a SkipListener, which reads what to
 * open from three tags set on each row.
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
import com.galredor.jx.data.bean.Menu;
import com.galredor.jx.listener.SkipListener;

public class DriverMenuAdapter extends BaseAdapter<Menu> {

    public DriverMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_drivermenu, parent, false);
        }
        ImageView img = ViewHolder.getViewID(convertView, R.id.adapter_drivermenu_img);
        TextView tv = ViewHolder.getViewID(convertView, R.id.adapter_drivermenu_tv);
        Menu menu = list.get(position);
        ImageLoader.getSingle().loadImg(menu.getImg(), img);
        tv.setText(menu.getName());
        // type, val and name are stored under tag_first, tag_second and tag_third on every bind,
        // so a recycled row always carries the current entry's values.
        convertView.setTag(R.id.tag_first, menu.getType());
        convertView.setTag(R.id.tag_second, menu.getVal());
        convertView.setTag(R.id.tag_third,menu.getName());
        // The listener is built with no arguments, so the row's tags are the only item data it
        // gets.
        convertView.setOnClickListener(new SkipListener());
        return convertView;
    }
}
