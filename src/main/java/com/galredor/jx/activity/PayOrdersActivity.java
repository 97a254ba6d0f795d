/*
 * Payment screen for an existing order passed as "order". It uses the same view ids as
 * OrdersDetailsActivity for the goods list, the address and the buy button. The button's text is
 * built from the order's payprice and dprice with no pricing request. On opening it posts uid and
 * oid to api/orders/ordersPay. The two payment rows toggle so that at most one is selected.
 */
package com.galredor.jx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.OrdersDetailsAdapter;
import com.galredor.jx.data.bean.Db;
import com.galredor.jx.data.bean.Orders;

import java.util.HashMap;
import java.util.Map;

public class PayOrdersActivity extends BaseActivity{

    private TextView tv_name,tv_phone,tv_address;
    private Button btn_buy;
    private LinearLayout ll_weichat,ll_bi;

    private ListView mListView;
    private OrdersDetailsAdapter mAdapter;

    private Orders orders;
    private String type;
    private Db db;

    /**
     * At most one of these flags is true at a time; both false means no payment row is selected.
     */
    private boolean bool_weichat = false;
    private boolean bool_bi = false;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_pay_orders;
    }

    @Override
    protected void initView() {
        setMidTitle("订单详情");

        try {
            orders = (Orders) getIntent().getSerializableExtra("order");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mListView = (ListView)findView(R.id.orders_details_listView);
        mListView.setAdapter(mAdapter = new OrdersDetailsAdapter(mContext));
        // The order state reaches the adapter before its goods list.
        mAdapter.setType(orders.getState());
        mAdapter.setList(orders.getGoods());

        tv_address = (TextView)findView(R.id.orders_details_tv_address);
        tv_name = (TextView)findView(R.id.orders_details_tv_name);
        tv_phone = (TextView)findView(R.id.orders_details_tv_phone);

        // If any getter throws, the exception is logged and the views that were not yet filled
        // keep their layout text.
        try {
            // For the Orders bean the street part comes from getAddress.
            tv_address.append(orders.getProvince()+orders.getCity()+orders.getArea()+orders.getAddress());
            tv_name.append(orders.getName());
            tv_phone.append(orders.getTel());
        }catch(Exception e){
            e.printStackTrace();
        }

        ll_weichat = (LinearLayout) findView(R.id.orders_details_ll_weichat);
        ll_bi = (LinearLayout) findView(R.id.orders_details_ll_bi);

        btn_buy = (Button)findView(R.id.orders_details_btn_buy);
        // dprice is inserted as the order holds it, with no number parsing.
        btn_buy.setText("微信"+orders.getPayprice()+"元+"+orders.getDprice()+"兑币");


    }

    @Override
    protected void initData() {
        getPayParameter();

    }

    @Override
    protected void setListener() {
        addBackListener();

        ll_weichat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bool_weichat = !bool_weichat;
                if(bool_weichat){
                    // The other row is reset and its flag cleared first, so the two flags never
                    // hold true together.
                    ll_bi.setBackgroundColor(0xffffffff);
                    bool_bi = false;
                    ll_weichat.setBackgroundResource(R.drawable.rectangle_hollow_ea68a2_white);
                }else{
                    // A second tap clears the selection, leaving both flags false.
                    ll_weichat.setBackgroundColor(0xffffffff);
                }
            }
        });

        ll_bi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bool_bi = !bool_bi;
                // This mirrors the other row's handler, so the two rows stay mutually exclusive.
                if(bool_bi){
                    ll_weichat.setBackgroundColor(0xffffffff);
                    bool_weichat = false;
                    ll_bi.setBackgroundResource(R.drawable.rectangle_hollow_ea68a2_white);
                }else{
                    ll_bi.setBackgroundColor(0xffffffff);
                }
            }
        });
    }

    private void getPayParameter(){
        Map<String, String> params = new HashMap<>();
        params.put("uid",App.user.getId());
        // The order's own id is sent as oid.
        params.put("oid",orders.getId());

        HttpRequest.getSingle().post("api/orders/ordersPay", params, String.class, new HttpCallBackListener<String>() {
            @Override
            public void onBack(HttpResult<String> httpResult) {
            }
        });

    }
}
