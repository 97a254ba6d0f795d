/*
 * Shows one existing order passed in as the serializable "order" extra: its goods go to an
 * OrdersDetailsAdapter, and the recipient name, phone and joined address are added to text views.
 * A logistics row opens WuliuActivity with the order id. When the order state is "2" or "4", that
 * row and the back text are hidden. setListener attaches the row's click handler to the view found
 * in initView, so initView must run first.
 */
package com.galredor.jx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.lib.BaseActivity;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.OrdersDetailsAdapter;
import com.galredor.jx.data.bean.Orders;

public class OrderDetails_wuliuActivity extends BaseActivity{

    private TextView tv_name, tv_phone, tv_addr;
    private LinearLayout ll_wuliu;
    private Orders orders;

    private ListView mListView;
    private OrdersDetailsAdapter mAdapter;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_order_details_wuliu;
    }

    @Override
    protected void initView() {
        setMidTitle("订单详情");

        try {
            orders = (Orders) getIntent().getSerializableExtra("order");
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_name = (TextView) findView(R.id.orders_details_wuliu_tv_name);
        tv_phone = (TextView) findView(R.id.orders_details_wuliu_tv_phone);
        tv_addr = (TextView) findView(R.id.orders_details_wuliu_tv_address);

        mListView = (ListView)findView(R.id.orders_details_wuliu_listView);
        mListView.setAdapter(mAdapter = new OrdersDetailsAdapter(mContext));
        // The adapter gets the order state before the goods list.
        mAdapter.setType(orders.getState());
        mAdapter.setList(orders.getGoods());

        ll_wuliu = (LinearLayout)findView(R.id.orders_details_wuliu_ll_wuliu);
        // The constant is on the left, so a null state fails both tests and leaves the row
        // visible.
        if("2".equals(orders.getState()) || "4".equals(orders.getState())) {
            findView(R.id.orders_details_wuliu_tv_back).setVisibility(View.GONE);
            ll_wuliu.setVisibility(View.GONE);
        }
        try {
            // append keeps any text the layout already put in these views. Any null part of the
            // address joins as the word "null".
            tv_addr.append(orders.getProvince() + orders.getCity() + orders.getArea() + orders.getAddress());
            tv_name.append(orders.getName());
            tv_phone.append(orders.getTel());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        addBackListener();


        ll_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // The id is read when the row is tapped and sent under the key "id".
                bundle.putString("id",orders.getId());
                App.skip(mContext, WuliuActivity.class, bundle);

            }
        });
    }
}
