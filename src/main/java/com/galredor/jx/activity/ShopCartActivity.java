/*
 * Loads the signed-in user's shopping cart from the server and inflates one of two layouts: a list
 * of goods with a buy button, or an empty-cart panel. The request callback picks the layout, and
 * the buy button sends the adapter's current list on to the order screen. The adapter is kept in a
 * static field so that the static deleteList can empty it; it is null until the goods layout has
 * been shown.
 */
package com.galredor.jx.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.BaseAdapter;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.ShopcartAdapter;
import com.galredor.jx.data.bean.ShopCart;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCartActivity extends BaseActivity {
    /**
     * Set in setNormalUI and read by the static deleteList, so it is shared by all instances of
     * this activity.
     */
    private static ShopcartAdapter mAdapter;
    private ListView mListView;
    private Button btn_buy;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_shop_cart;
    }

    @Override
    protected void initView() {
        setMidTitle("购物车");
    }

    @Override
    protected void initData() {
        getShopList();
    }

    @Override
    protected void setListener() {
        addBackListener();
    }

    /**
     * when the cart is empty, show "no_good_ui", otherwise show the goods.
     */
    public void getShopList() {
        Map<String, String> params = new HashMap<>();
        // App.user must be set; the cart is looked up by that user's id alone.
        params.put("uid", App.user.getId());
        HttpRequest.getSingle().post("api/user/shopCart",
                params, ShopCart.class, new HttpCallBackListener<List<ShopCart>>() {
                    @Override
                    public void onBack(HttpResult<List<ShopCart>> httpResult) {
                        // Only errcode 200 counts as success; any other code shows the server's
                        // message and leaves both stubs uninflated.
                        if (200 == httpResult.errcode) {
                            if (httpResult.data == null || httpResult.data.size() == 0) {
                                setNoGoodUI();
                            } else {
                                setNormalUI(httpResult.data);
                            }
                        } else {
                            ToastUtil.show(httpResult.msg);
                        }
                    }
                });
    }

    private void setNormalUI(final List<ShopCart> data) {
        ViewStub stub = (ViewStub) findViewById(R.id.shopcart_normal);
        // inflate replaces the stub in the view tree, so the list and button ids below can only be
        // found after this call.
        stub.inflate();
        mListView = (ListView) findView(R.id.shopcart_normal_listView);
        mListView.setAdapter(mAdapter = new ShopcartAdapter(mContext));
        mAdapter.setList(data);
        btn_buy = (Button) findView(R.id.shopcart_normal_btn);
        // When the adapter reports that its last item is gone, the goods views are hidden and the
        // empty-cart panel is inflated in their place.
        mAdapter.setOnNumberChangeListener(new BaseAdapter.OnNumberChangeListener() {
            @Override
            public void isEmpty() {
                mListView.setVisibility(View.GONE);
                btn_buy.setVisibility(View.GONE);
                setNoGoodUI();
            }
        });

        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ShopCart> shopCarts = mAdapter.getData();
                // The order screen gets the whole adapter list as extra "goodlist" with order type
                // "2"; the Serializable cast holds only if the list the adapter returns implements
                // it.
                if (shopCarts != null && shopCarts.size() != 0) {
                    Intent intent = new Intent(mContext, OrderManageManActivity.class);
                    intent.putExtra("goodlist", (Serializable) shopCarts);
                    intent.putExtra("type", "2");
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.show("未选中商品");
                }

            }
        });

    }

    /**
     * Empties the cart shown by the goods layout, one adapter removal per item, then clears the
     * backing list. Any exception, including the NullPointerException when no goods layout has
     * been shown, is printed and swallowed.
     */
    public static void deleteList() {
        try {
            List<ShopCart> shopCarts = mAdapter.getData();
            for (ShopCart shopCart : shopCarts) {
                mAdapter.remove(shopCart);
            }
            shopCarts.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setNoGoodUI() {
        ViewStub stub = (ViewStub) findViewById(R.id.shopcart_no_good);
        stub.inflate();
        findView(R.id.shopcart_no_good_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen, then, if the app manager holds a MainActivity, switches
                // its navigation bar to the first tab.
                App.skip(mContext, MainActivity.class);
                BaseActivity activity = App.mAppManager.getActivity(MainActivity.class.getName());
                if (activity != null && activity instanceof MainActivity) {
                    ((MainActivity) activity).navigationBar.selectTab(0);
                }
            }
        });
    }
}
