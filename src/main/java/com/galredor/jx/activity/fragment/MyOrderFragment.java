/*
 * Shows the user's orders for one tab in a pull-to-refresh ListView, fetching them page by page
 * from the myorder endpoint. newInstence stores the tab index in the arguments, and onCreate turns
 * that index into the type value sent to the server. initView finds the views and wires the
 * adapter and listener through setView, and onActivityCreated then starts the first refresh.
 * Refresh resets page to 1 while load-more keeps the current page, and both go through loadData,
 * whose reply handler appends rows and uses the running total to decide whether another page may
 * exist. page, isload and myOrderBeanList are shared between the listener and that handler.
 */
package com.galredor.jx.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ListView;

import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.refreshview.XRefreshView;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.MyOrderAdapter;
import com.galredor.jx.data.bean.MyOrderBean;
import com.galredor.jx.data.bean.OrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderFragment extends BaseFragment {
    private XRefreshView refresh;
    private ListView listView;
    private static final String ARG_PARAM1 = "param1";

    private String param1;
    private String mType;
    /**
     * Next page number to request. A refresh sets it back to 1, and it advances only when a reply
     * brings the running total to a multiple of page*20.
     */
    private int page = 1;
    private MyOrderAdapter myOrderAdapter;
    private List<MyOrderBean> myOrderBeanList = new ArrayList<>();
    /**
     * Set by each successful reply; onLoadMore calls loadData only while it is true.
     */
    private boolean isload = false;

    public MyOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the tab index under ARG_PARAM1 so that onCreate can read it back, including after the
     * framework recreates the fragment.
     */
    public static Fragment newInstence(String param1) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Tab "0" becomes type "5" and tabs "1" to "3" each become one less than their index;
            // any other value leaves mType null, and that null is what loadData then puts in the
            // map.
            param1 = getArguments().getString(ARG_PARAM1);
            // map the tab index to the order type the server expects
            if (param1.equals("0")) {
                this.mType = "5";
            } else if (param1.equals("1")) {
                this.mType = "0";
            } else if (param1.equals("2")) {
                this.mType = "1";
            } else if (param1.equals("3")) {
                this.mType = "2";
            }
        }
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void getArgumentsParam() {

    }


    @Override
    protected int setResouceLayoutId() {
        return R.layout.layout_my_order;
    }

    @Override
    public void initView() {
        refresh = (XRefreshView) findView(R.id.super_discount_refresh);
        listView = (ListView) findView(R.id.super_discount_listview);
        listView.setDivider(null);
        setView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point initView has already assigned refresh, so starting a refresh here fetches
        // page 1 through the listener's onRefresh.
        refresh.startRefresh();
    }

    private void setView() {
        myOrderAdapter = new MyOrderAdapter(myOrderBeanList, getActivity());
        listView.setAdapter(myOrderAdapter);
        refresh.setPullRefreshEnable(true);
        refresh.setPullLoadEnable(true);
        refresh.setAutoRefresh(false);
        refresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {

            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page; loadData clears the list only
                // when the reply arrives, so the old rows stay on screen until then.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (isload) {
                    loadData();
                } else {
                    ToastUtil.show("暂无更多数据");
                    // No request is sent on this path, so the footer's loading state has to be
                    // ended here.
                    refresh.completeRefresh();
                }
            }

            @Override
            public void onHeaderMove(double percentage, int offsetY) {

            }

            @Override
            public void onRelease(float direction) {

            }

        });
    }

    /**
     * Sends uid, type and page. The reply handler calls completeRefresh first, so the header or
     * footer stops whatever the outcome of the request.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", App.user.getId());
        map.put("type", mType);
        map.put("page", String.valueOf(page));
        HttpRequest.getSingle().post("api/returncash/myorder", map, MyOrderBean.class, new HttpCallBackListener<OrderBean>() {
            @Override
            public void onBack(HttpResult<OrderBean> result) {
                refresh.completeRefresh();
                if (200 == result.errcode) {
                    if (result.data != null) {
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            myOrderBeanList.clear();
                            myOrderAdapter.notifyDataSetChanged();
                        }
                        List<MyOrderBean> temp = (List<MyOrderBean>) result.data;
                        myOrderBeanList.addAll(temp);
                        // After a run of full 20-row pages the total equals page*20. Page 1 with
                        // 20 rows gives 20 % 20 == 0, so page becomes 2. Page 2 adding 15 rows
                        // gives 35 % 40 == 35, which turns load-more off. An empty first page
                        // gives 0 % 20 == 0 and takes the first branch.
                        if (myOrderBeanList.size()%(page*20)==0){
                            page++;
                            isload=true;
                        }else {
                            isload=false;
                        }
                        Log.i("http===","===myOrderBeanList.size()==="+myOrderBeanList.size());
                        myOrderAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show("暂无更多数据");
                    }
                } else {
                    ToastUtil.show(result.msg);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }
}
