/*
 * Binds one row per item in an order's detail list, showing its image, name, quantity, price and a
 * status label. The label comes from the type field shared by all rows, so setType should be
 * called before the list is shown or refreshed; rows bound earlier keep their old label. An empty
 * num is shown as quantity 1 with the plain unit price. Otherwise price and num are parsed as
 * doubles and passed to CalculationUtil.mul.
 */
package com.galredor.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.lib.BaseAdapter;
import com.bralevo.lib.util.CalculationUtil;
import com.bralevo.lib.util.ImageLoader;
import com.bralevo.lib.util.StringUtil;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.Goods_ShopCart;

import java.util.List;

public class OrdersDetailsAdapter extends BaseAdapter<Goods_ShopCart>{
    private String type;//1 待付款  2 待发货  3 待收货  4 交易完成

    public void setType(String type) {
        this.type = type;
    }

    public OrdersDetailsAdapter(Context context) {
        super(context);
    }

    public OrdersDetailsAdapter(Context context, List<Goods_ShopCart> list) {
        super(context, list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is handed in; otherwise the recycled
        // view's fields are overwritten below.
        if(null == convertView){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_orders_details,parent,false);
        }
        final ImageView img = ViewHolder.getViewID(convertView, R.id.adapter_orders_details_img);
        final TextView tv_title = ViewHolder.getViewID(convertView, R.id.adapter_orders_details_tv_title);
        final TextView tv_price = ViewHolder.getViewID(convertView, R.id.adapter_orders_details_tv_price);
        final TextView tv_state = ViewHolder.getViewID(convertView, R.id.adapter_orders_details_tv_paySatate);
        final TextView tv_count = ViewHolder.getViewID(convertView, R.id.adapter_orders_details_tv_number);

        Goods_ShopCart good = list.get(position);
        ImageLoader.getSingle().loadImg(good.getImg(),img);

       tv_title.setText(good.getName());
        // An empty num displays as 1, e.g. num "" gives "数量*1", while num "3" gives "数量*3".
        tv_count.setText("数量*"+(StringUtil.isEmpty(good.getNum())?"1":good.getNum()));
        // Literals are compared against type, so a null or unknown type yields an empty label
        // rather than an exception.
        tv_state.setText("1".equals(type)?"待付款":"2".equals(type)?"待发货":"3".equals(type)?"待收货":"4".equals(type)?"交易完成":"");



        // Uses the same empty-num test as the quantity text, so the price matches the shown count
        // of 1.
        if (StringUtil.isEmpty(good.getNum())) {
            tv_price.setText("￥"+good.getPrice());
        }else{
            // For example, price "12.5" and num "2" pass 12.5 and 2.0 to CalculationUtil.mul.
            tv_price.setText("￥"+ CalculationUtil.mul(Double.parseDouble(good.getPrice()),Double.parseDouble(good.getNum())));
        }
        return convertView;
    }
}
