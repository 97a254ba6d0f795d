/*
 * Shows a list of orders, one row per OrderBean with its image, title, order number, paid amount,
 * estimated income and creation date. A holder kept in the row's tag lets a recycled row skip the
 * findViewById calls. The constructor keeps the caller's list object itself, so later changes to
 * that list appear after the list view is told to refresh.
 */
package com.galredor.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.lib.util.ImageLoader;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class CommOrderAdapter extends BaseAdapter {
    private List<OrderBean> orderBeanList = new ArrayList<>();
    private Context context;
    private int type;

    public CommOrderAdapter(List<OrderBean> orderBeanList, Context context, int type) {
        this.orderBeanList = orderBeanList;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return orderBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return orderBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row's position serves as its id, so ids follow positions and are not tied to a
        // particular order.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        OrderViewHolder holder;
        if (view == null) {
            holder = new OrderViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_new_order_item, null);
            holder.goods_image = (ImageView) view.findViewById(R.id.goods_image);
            holder.text_title = (TextView) view.findViewById(R.id.text_title);
            holder.text_orders_num = (TextView) view.findViewById(R.id.text_orders_num);
            holder.text_payment_price = (TextView) view.findViewById(R.id.text_payment_price);
            holder.payment_income = (TextView) view.findViewById(R.id.text_payment_income);
            holder.text_time = (TextView) view.findViewById(R.id.text_time);
            // The holder rides on the row's tag; only six of its fields are filled, and the rest
            // stay null.
            view.setTag(holder);
        } else {
            holder = (OrderViewHolder) view.getTag();
        }
        OrderBean bean = orderBeanList.get(position);
        ImageLoader.getSingle().loadImg(bean.getImage(), holder.goods_image);
        holder.text_title.setText(bean.getTitle());
        // Each label is a fixed text prefix joined to the bean value as it comes; for example, a
        // payment_price of 9.9 shows after its label and a ￥ sign.
        holder.text_orders_num.setText("订单号：" + bean.getOrder_num());
        holder.text_payment_price.setText("消费金额：￥" + bean.getPayment_price());
        holder.payment_income.setText("预估佣金：￥" + bean.getPayment_income());
        holder.text_time.setText("创建日期：" + bean.getCreatdate());
        return view;
    }

    /**
     * As an inner, non-static class, each holder keeps a reference to its adapter.
     */
    class OrderViewHolder {
        ImageView goods_image;
        LinearLayout linear_type;
        TextView text_js_num, text_jsyg_num, text_tc, text_get_goods, text_title, text_orders_num,
                text_payment_price, payment_income, text_time, text_payed, text_overed, text_validityed;
        LinearLayout linear_type_msg;
    }
}
