/*
 * Lists the user's orders of type "1" from the neworderdetail endpoint in a pull-to-refresh
 * ListView, ten per page. initView binds an adapter to orderBeanList and starts a refresh.
 * onRefresh goes back to page 1, and onLoadMore fetches the next page only while isload is true.
 * The loadData callback replaces or extends the shared list, advances pageIndex and turns pull-up
 * loading on or off from the resulting list size.
 */
package com.galredor.jx.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.refreshview.XRefreshView;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.CommOrderAdapter;
import com.galredor.jx.data.bean.OrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderTwoFragment extends BaseFragment {
    private XRefreshView xRefreshView;
    private ListView listView;
    private CommOrderAdapter commOrderAdapter;
    /**
     * The adapter holds this same list, so it is only cleared and appended to, never reassigned.
     */
    private List<OrderBean> orderBeanList = new ArrayList<>();
    /**
     * Next page to request; reset to 1 on refresh and advanced after a response that leaves the
     * list size a non-zero multiple of 10.
     */
    private int pageIndex = 1;
    /**
     * True while another page may exist; written by the response callback and checked in
     * onLoadMore.
     */
    private boolean isload;

    public OrderTwoFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void getArgumentsParam() {

    }

    @Override
    protected int setResouceLayoutId() {
        return R.layout.layout_fragment;
    }

    @Override
    public void initView() {
        xRefreshView = (XRefreshView) findView(R.id.all_order_xRefreshView);
        listView = (ListView) findView(R.id.all_order_listView);
        commOrderAdapter = new CommOrderAdapter(orderBeanList, getActivity(), 1);
        listView.setAdapter(commOrderAdapter);
        // Pull-up loading is off until a response shows a full page.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (isload) {
                    loadData();
                } else {
                    ToastUtil.show("暂无更多数据");
                }
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
        xRefreshView.startRefresh();
    }

    private void loadData() {
        // Requests one page of ten type "1" orders for the current user.
        Map<String, String> map = new HashMap<>();
        map.put("uid", App.user.getId());
        map.put("type", "1");
        map.put("page", String.valueOf(pageIndex));
        map.put("pagesize", "10");
        HttpRequest.getSingle().post("api/returncash/neworderdetail", map, OrderBean.class, new
                HttpCallBackListener<OrderBean>() {
                    @Override
                    public void onBack(HttpResult<OrderBean> httpResult) {
                        // Closing the refresh header before checking the code lets it stop on
                        // success and on failure alike.
                        xRefreshView.completeRefresh();
                        if (200 == httpResult.errcode) {
                            if (httpResult.data != null) {
                                // Page 1 replaces the previous contents; any later page is
                                // appended.
                                if (pageIndex == 1) {
                                    orderBeanList.clear();
                                }
                                List<OrderBean> mList = new ArrayList<>();
                                mList = (List<OrderBean>) httpResult.data;
                                if (mList.size() > 0) {
                                    orderBeanList.addAll(mList);
                                } else {
                                    ToastUtil.show("暂无更多数据");
                                }
                                // The total size decides whether more may follow. For example, 10
                                // orders on page 1 give a size of 10, so pageIndex becomes 2 and
                                // pull-up loading is enabled; 7 more on page 2 give 17, so loading
                                // more is turned off.
                                if (orderBeanList.size() % 10 == 0 && orderBeanList.size() > 0) {
                                    pageIndex++;
                                    isload = true;
                                    xRefreshView.setPullLoadEnable(true);
                                } else {
                                    isload = false;
                                    xRefreshView.setPullLoadEnable(false);
                                    ToastUtil.show("暂无更多数据");
                                }
                                commOrderAdapter.notifyDataSetChanged();

                            }
                        } else {
                            // An error code shows the server message and blocks onLoadMore; a
                            // pull-to-refresh still reaches loadData.
                            ToastUtil.show(httpResult.msg);
                            isload = false;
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
