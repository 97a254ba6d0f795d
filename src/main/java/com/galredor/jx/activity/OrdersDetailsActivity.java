/*
 * Opened from OrderManageManActivity with the goods, the chosen address and the type. It shows the
 * goods and the address. As soon as it opens, it sends two requests: api/orders/useDb prices the
 * order and sets the buy button's text, and api/orders/addGoodsOrders places the order and clears
 * the cart through ShopCartActivity.deleteList when it succeeds. Both requests build the goods
 * parameters the same way: type "1" sends the first item's num and gid, and any other type sends
 * every item id as cartid. The two payment rows act as a toggle with at most one selected.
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
import com.bralevo.lib.util.Log;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.OrdersDetailsAdapter;
import com.galredor.jx.data.bean.Address;
import com.galredor.jx.data.bean.Db;
import com.galredor.jx.data.bean.Goods_ShopCart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class OrdersDetailsActivity extends BaseActivity{

    private TextView tv_name,tv_phone,tv_address;
    private Button btn_buy;
    private LinearLayout ll_weichat,ll_bi;

    private ListView mListView;
    private OrdersDetailsAdapter mAdapter;

    private Address address;
    private ArrayList<Goods_ShopCart> goodList;
    private String type;
    private Db db;

    /**
     * The two flags are never both true; both false means no payment row is selected.
     */
    private boolean bool_weichat = false;
    private boolean bool_bi = false;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_orders_details;
    }

    @Override
    protected void initView() {
        setMidTitle("订单详情");

        try {
            goodList = (ArrayList<Goods_ShopCart>) getIntent().getSerializableExtra("goodlist");
            address = (Address) getIntent().getSerializableExtra("address");
            type = (String) getIntent().getSerializableExtra("type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mListView = (ListView)findView(R.id.orders_details_listView);
        // The goods list is given to the adapter when it is built; this screen does not call
        // setList.
        mListView.setAdapter(mAdapter = new OrdersDetailsAdapter(mContext,goodList));

        tv_address = (TextView)findView(R.id.orders_details_tv_address);
        tv_name = (TextView)findView(R.id.orders_details_tv_name);
        tv_phone = (TextView)findView(R.id.orders_details_tv_phone);

        try {
            // For this Address bean the street part comes from getDetail.
            tv_address.append(address.getProvince()+address.getCity()+address.getArea()+address.getDetail());
            tv_name.append(address.getName());
            tv_phone.append(address.getTel());
        }catch(Exception e){
            e.printStackTrace();
        }

        ll_weichat = (LinearLayout) findView(R.id.orders_details_ll_weichat);
        ll_bi = (LinearLayout) findView(R.id.orders_details_ll_bi);

        btn_buy = (Button)findView(R.id.orders_details_btn_buy);


    }

    @Override
    protected void initData() {
        // Both run as soon as the screen opens, with no user action. The cart is cleared once the
        // order request succeeds.
        getUsedDB();
        updataOrders();
    }

    @Override
    protected void setListener() {
        addBackListener();

        ll_weichat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bool_weichat = !bool_weichat;
                if(bool_weichat){
                    // The other row goes back to opaque white before this one gets the highlighted
                    // background.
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

    private void updataOrders(){
        Map<String, String> params = new HashMap<>();
        params.put("uid",App.user.getId());
        // This requires an "address" extra; the address id is sent as aid.
        params.put("aid",address.getId());
        // usedb is always sent as "1".
        params.put("usedb","1");
        if("1".equals(type)){
            // With type "1", only the first item's quantity and id are sent, and any other items
            // are left out.
            params.put("num",goodList.get(0).getNum());
            params.put("gid",goodList.get(0).getId());
        }else{
            String cartIds[] = new String[goodList.size()];
            for(int i=0;i<goodList.size();i++){
                cartIds[i] = goodList.get(i).getId();
            }
            // Arrays.toString gives a bracketed list with commas and spaces. For example, ids "5"
            // and "9" are sent as "[5, 9]".
            params.put("cartid",Arrays.toString(cartIds));
        }

        HttpRequest.getSingle().post("api/orders/addGoodsOrders", params, String.class, new HttpCallBackListener<String>() {
            @Override
            public void onBack(HttpResult<String> httpResult) {
                if (200 == httpResult.errcode) {
                    // The cart is cleared only on errcode 200; any other reply leaves it as it is.
                    ShopCartActivity.deleteList();
                }
            }
        });
    }

    public void getUsedDB() {
        Map<String, String> params = new HashMap<>();
        params.put("uid",App.user.getId());
        if("1".equals(type)){
            params.put("num",goodList.get(0).getNum());
            params.put("gid",goodList.get(0).getId());
        }else{
            String cartIds[] = new String[goodList.size()];
            for(int i=0;i<goodList.size();i++){
              cartIds[i] = goodList.get(i).getId();
            }
            params.put("cartid",Arrays.toString(cartIds));
        }

        HttpRequest.getSingle().post("api/orders/useDb", params, Db.class, new HttpCallBackListener<Db>() {
            @Override
            public void onBack(HttpResult<Db> httpResult) {
                // The raw reply text is logged at error level under the tag "info".
                Log.e("info",httpResult.text);
                if (200 == httpResult.errcode) {
                    db = httpResult.data;
                    // Example: payprice "12.5" and db "30.9" show 12.5 and 30, because the int
                    // cast cuts off the fraction. If db is not numeric, parseDouble throws
                    // NumberFormatException.
                    btn_buy.setText("微信"+db.getPayprice()+"元+"+(int)Double.parseDouble(db.getDb())+"兑币");
                }
            }
        });

    }
}
