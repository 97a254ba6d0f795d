/*
 * Confirms an order before it is placed. It lists the goods passed as "goodlist" with the "type"
 * extra, and loads the user's addresses into a second list from api/user/myAddress. The buy button
 * forwards the goods, the checked address and the type to OrdersDetailsActivity. The add button
 * opens AddAddrActivity for a result, and a matching result reloads the addresses. Both button
 * listeners are attached inside getAddressList, so every reload sets them again.
 */
package com.galredor.jx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.OrderAddrAdapter;
import com.galredor.jx.adapter.OrderManageAdapter;
import com.galredor.jx.data.bean.Address;
import com.galredor.jx.data.bean.Goods_ShopCart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderManageManActivity extends BaseActivity{


    private ListView mListView;
    private OrderManageAdapter mAdapter;

    private ListView mAddrListView;
    private OrderAddrAdapter mAddrAdapter;

    private ArrayList<Goods_ShopCart> goodList;
    private String type;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_order_manage;
    }

    @Override
    protected void initView() {
        setMidTitle("订单管理");

        try {
            // The cast is unchecked. If reading the extras throws, the exception is logged and
            // goodList and type stay null when they reach the adapter.
            goodList = (ArrayList<Goods_ShopCart>) getIntent().getSerializableExtra("goodlist");
            // A String extra is Serializable, so it can be read back through getSerializableExtra.
            type = (String) getIntent().getSerializableExtra("type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mListView = (ListView)findView(R.id.order_manage_listView);
        mListView.setAdapter(mAdapter = new OrderManageAdapter(mContext,goodList,type));

        mAddrListView = (ListView)findView(R.id.order_manage_addr_listView);
        mAddrListView.setAdapter(mAddrAdapter = new OrderAddrAdapter(mContext));
    }

    @Override
    protected void initData() {
        getAddressList();
    }

    @Override
    protected void setListener() {
        addBackListener();
    }

    public void getAddressList() {
        Map<String, String> params = new HashMap<>();
        // This needs App.user to be set, because getId is called outside any try.
        params.put("uid", App.user.getId());

        HttpRequest.getSingle().post("api/user/myAddress", params, Address.class, new HttpCallBackListener<List<Address>>() {
            @Override
            public void onBack(HttpResult<List<Address>> httpResult) {
                // Only errcode 200 replaces the address list. Any other code shows the server
                // message and keeps the addresses already shown.
                if (200 == httpResult.errcode) {
                    mAddrAdapter.setList(httpResult.data);
                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });

        // A view holds one click listener, so setting it again on each reload replaces the old one
        // instead of adding another.
        findView(R.id.order_manage_btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply comes back through onActivityResult below.
                App.skipForResult(mContext, AddAddrActivity.class);
            }
        });

        findView(R.id.order_manage_btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrdersDetailsActivity.class);
                intent.putExtra("goodlist",goodList);
                try {
                    // If getCheckedAddress throws, the intent goes out without an "address" extra.
                    intent.putExtra("address", mAddrAdapter.getCheckedAddress());
                }catch(Exception e){
                    e.printStackTrace();
                }
                intent.putExtra("type",type);
                // This is a plain start, so this screen gets no result back from the details
                // screen.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match. Any other result leaves the
        // address list as it is.
        if (10086 == requestCode && 12306 == resultCode) {//刷新数据
            getAddressList();
        }
    }
}
