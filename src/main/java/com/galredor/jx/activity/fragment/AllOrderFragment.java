/*
 * Shows a paged order list from api/returncash/neworderdetail in a pull-to-refresh ListView,
 * asking for ten orders per page with type fixed at "0". initView wires the adapter and the
 * refresh listener, then starts the first refresh. loadData sends the current pageIndex and, on
 * success, appends the rows and may advance pageIndex. The isload flag is set only by responses
 * and gates load-more, so a load-more request goes out only after a response that filled a whole
 * page.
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

public class AllOrderFragment extends BaseFragment {

    private XRefreshView xRefreshView;
    private ListView listView;
    private CommOrderAdapter commOrderAdapter;
    private List<OrderBean> orderBeanList = new ArrayList<>();
    /**
     * The next page to request. It moves forward only after a response leaves the list at a full
     * multiple of ten, and refresh resets it to 1.
     */
    private int pageIndex = 1;
    private boolean isload;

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
        commOrderAdapter = new CommOrderAdapter(orderBeanList,getActivity(),1);
        listView.setAdapter(commOrderAdapter);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // isload stays false until a response shows there may be more. Until then, and
                // once the list is exhausted, a pull only shows a "no more data" toast and sends
                // nothing.
                if (isload) {
                    loadData();
                }else {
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
        Map<String, String> map = new HashMap<>();
        map.put("uid", App.user.getId());
        map.put("type", "0");
        map.put("page", String.valueOf(pageIndex));
        map.put("pagesize", "10");
        HttpRequest.getSingle().post("api/returncash/neworderdetail", map, OrderBean.class, new HttpCallBackListener<OrderBean>() {
            @Override
            public void onBack(HttpResult<OrderBean> httpResult) {
                xRefreshView.completeRefresh();
                if (200 == httpResult.errcode) {
                    if (httpResult.data != null) {
                        // The old rows are cleared only when page 1's response arrives, so during
                        // a refresh they stay visible until they are replaced.
                        if (pageIndex == 1) {
                            orderBeanList.clear();
                        }
                        List<OrderBean> mList = new ArrayList<>();
                        mList = (List) httpResult.data;
                        if (mList.size() > 0) {
                            orderBeanList.addAll(mList);
                        } else {
                            ToastUtil.show("暂无更多数据");
                        }

                        // The modulus matches the "10" pagesize sent in the request. For example,
                        // page 1 returns 10 rows, leaving size 10, so pageIndex becomes 2 and
                        // load-more turns on. Page 2 then returns 4 rows, leaving size 14, so
                        // load-more turns off.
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
                }else {
                    ToastUtil.show(httpResult.msg);
                    // After an error isload is false, so load-more does nothing until a later
                    // successful response sets it again.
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
