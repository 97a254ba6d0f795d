/*
 * Shows a paged list of the user's orders. The kind of order comes from the "type" int extra, and
 * "title" sets the screen title. getOrdersList posts uid, limit, page and type to
 * api/orders/orders. A reply for page 0 replaces the adapter's rows, and a reply for a later page
 * is appended. The page field is shared: pull-down resets it through reflush, pull-up advances it,
 * and the reply handler steps it back. Tapping a row looks up its gid at api/shop/shopGoodsBrowser
 * and opens WebActivity on the returned buy URL.
 */
package com.galredor.jx.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.OrdersAdapter;
import com.galredor.jx.data.bean.AllOrders;
import com.galredor.jx.data.bean.OrderInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrdersActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private PullToRefreshListView mListView;
    private OrdersAdapter mAdapter;

    /**
     * Pages count from zero, so the first request sends page=0.
     */
    private int page = 0;
    /**
     * This is sent as "limit". The reply is not checked against it, so the end of the list is
     * found only when a page comes back empty.
     */
    private int pageSize = 20;
    private String uid = "";

    private String title;
    private int type;

    private List<AllOrders> refreshList;
    /**
     * This holds only the latest non-empty page received, or whatever page 0 returned, not every
     * row on screen.
     */
    private List<AllOrders> list;


    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_orders;
    }

    @Override
    protected void initView() {
        try {
            // If App.user is null, the exception is caught and the request sends an empty uid.
            uid = App.user.getId();
        } catch (Exception e) {
            e.printStackTrace();
            uid = "";
        }

        try {
            // If the intent has no extras, this throws and is caught. title then stays null and
            // type stays 0, so the request sends type=0.
            title = getIntent().getExtras().getString("title");
            type = getIntent().getExtras().getInt("type");
            setMidTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mListView = (PullToRefreshListView)findView(R.id.orders_listView);
        mListView.setAdapter(mAdapter = new OrdersAdapter(mContext));
        mListView.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        getOrdersList();
    }

    @Override
    protected void setListener() {
        addBackListener();

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label shows the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(App.appContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                reflush();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(App.appContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The page is advanced before the request; the reply steps it back when the
                // request fails or returns nothing, so the next pull-up asks for that page again.
                page++;
                getOrdersList();
            }
        });
    }

    public void getOrdersList() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("limit", "" + pageSize);
        params.put("page", "" + page);
        params.put("type", "" + type);

        HttpRequest.getSingle().post("api/orders/orders",params, AllOrders.class, new HttpCallBackListener<List<AllOrders>>() {
            @Override
            public void onBack(HttpResult<List<AllOrders>> httpResult) {
                // This runs first on every reply, success or failure, so the refresh indicator
                // always stops.
                mListView.onRefreshComplete();
                if (200 == httpResult.errcode) {
                    // The empty-result toast depends on the page: page 0 shows one message, any
                    // later page shows the other.
                    if(httpResult.data == null || httpResult.data.size() == 0){
                        if(page == 0) {
                            ToastUtil.show("暂无数据");
                        } else{
                            ToastUtil.show("暂无更多数据");
                        }
                    }
                    // Example: page 0 with 20 rows replaces the list; page 2 with 5 rows appends
                    // them; page 2 with no rows steps page back to 1 and leaves the rows as they
                    // are.
                    if(page == 0){
                        list = httpResult.data;
                        mAdapter.setList(httpResult.data);
                    }else if(httpResult.data != null && httpResult.data.size() > 0){
                        list = httpResult.data;
                        mAdapter.addList(httpResult.data);
                    }else{
                        page--;
                    }


                } else if (page > 0) {
                    page--;
                }
            }
        });

    }

    //下拉刷新
    public void reflush() {
        // Resetting the page before the request makes the reply take the replace branch.
        page = 0;
        getOrdersList();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The pull-to-refresh list puts a header row at position 0, so i-1 is the data index.
        AllOrders allOrders = mAdapter.getItem(i-1);
        Log.i("data","data=========i"+i);
        getOrdersInfo(allOrders.getGid());
    }
    /**
     * gid is sent as the only parameter.
     */
    public void getOrdersInfo(final String gid) {
        Map<String, String> params = new HashMap<>();
        params.put("gid", gid);
        Log.i("data===","===gid==="+gid);
        HttpRequest.getSingle().post("api/shop/shopGoodsBrowser", params, OrderInfoBean.class, new HttpCallBackListener<OrderInfoBean>() {
            @Override
            public void onBack(HttpResult<OrderInfoBean> httpResult) {
                if (200 == httpResult.errcode) {

                    // The reply data is used without a null check, and its buy URL goes to
                    // WebActivity under "url".
                    OrderInfoBean orderInfoBeen = httpResult.data;
                    Bundle bundle = new Bundle();
                    bundle.putString("title","订单详情");
                    String url = orderInfoBeen.getBrowser_buy_url();
                    Log.i("datas","===url==="+url);
                    bundle.putString("url",url);

                    App.skip(mContext,WebActivity.class,bundle);

                } else {
                    // On any code other than 200, the server message is shown and the screen stays
                    // open.
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

}
