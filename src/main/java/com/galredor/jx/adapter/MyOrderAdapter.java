/*
 * Fills a ListView with the user's orders, showing image, title, paid price, quantity, time, order
 * number and a cash-back status for each row. getView reuses recycled rows through an
 * OrderViewHolder kept in the view's tag. It then rebinds every field from the MyOrderBean at that
 * position.
 */
package com.galredor.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.lib.util.ImageLoader;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.MyOrderBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

    //我的订单列表
    private List<MyOrderBean> myOrderBeanList = new ArrayList<>();
    private Context context;

    public MyOrderAdapter(List<MyOrderBean> myOrderBeanList, Context context) {
        // Keeps the caller's list itself, not a copy, so the caller can change it and call
        // notifyDataSetChanged to refresh.
        this.myOrderBeanList = myOrderBeanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return myOrderBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return myOrderBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the row position as the id, so ids do not stay stable across inserts or removals.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        OrderViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new OrderViewHolder();
            // A new row is inflated with no parent, so the layout root's own layout parameters are
            // not applied; all seven child views are looked up once here and later read back from
            // the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order, null);
            viewHolder.order_imag = (ImageView) convertView.findViewById(R.id.order_image);
            viewHolder.order_title = (TextView) convertView.findViewById(R.id.order_title);
            viewHolder.order_price = (TextView) convertView.findViewById(R.id.order_price);
            viewHolder.order_nums = (TextView) convertView.findViewById(R.id.order_nums);
            viewHolder.order_time = (TextView) convertView.findViewById(R.id.order_time);
            viewHolder.order_ascll = (TextView) convertView.findViewById(R.id.order_ascll);
            viewHolder.order_types = (TextView) convertView.findViewById(R.id.order_types);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (OrderViewHolder) convertView.getTag();
        }
        MyOrderBean myOrderBean = myOrderBeanList.get(position);
        ImageLoader.getSingle().loadImg(myOrderBean.getImage(), viewHolder.order_imag);
        viewHolder.order_title.setText(myOrderBean.getTitle());
        viewHolder.order_price.setText(myOrderBean.getPayment_price());
        // Appending an empty string turns the int count into text; passing the int directly would
        // make setText treat it as a string resource id.
        viewHolder.order_nums.setText(myOrderBean.getNum()+"");
        viewHolder.order_time.setText(myOrderBean.getAdd_time());
        viewHolder.order_ascll.setText(myOrderBean.getOrders_num());
        // Type 0 shows 即将返现 and type 1 shows 返现中; every other value, negatives included, falls
        // through to 失效订单.
        if(myOrderBean.getType()==0){
            viewHolder.order_types.setText("即将返现");
        }else if(myOrderBean.getType()==1){
            viewHolder.order_types.setText("返现中");
        }else {
            viewHolder.order_types.setText("失效订单");
        }

        return convertView;
    }

    /**
     * Holds the looked-up child views of one row, so recycled rows skip findViewById.
     */
    class OrderViewHolder {
        ImageView order_imag;
        TextView order_title;
        TextView order_price;
        TextView order_nums;
        TextView order_time;
        TextView order_ascll;
        TextView order_types;
    }
}
