/*
 * Lists the user's orders from api/returncash/orderdetail in one ListView, filtered by a type code
 * chosen with three text tabs and fetched ten rows per page. initView binds the adapter to
 * orderBeanList and triggers a refresh, which resets pageIndex and calls loadData. loadData's
 * callback appends to orderBeanList and decides from its total size whether more pages exist,
 * recording that in isload and the pull-load switch. A tab tap only changes type and triggers the
 * same refresh.
 */
package com.galredor.jx.activity.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

public class ValidityOrderFragment extends BaseFragment implements View.OnClickListener {
    private TextView text_yifu;
    private TextView text_yishou;
    private TextView text_jiesuan;
    private XRefreshView xRefreshView;
    private ListView validity_listView;
    private CommOrderAdapter commOrderAdapter;
    /**
     * Passed to the adapter's constructor and then filled in place by loadData, which calls
     * notifyDataSetChanged afterwards.
     */
    private List<OrderBean> orderBeanList = new ArrayList<>();
    /**
     * pageIndex is the next page to fetch. isload tells onLoadMore whether fetching it is allowed.
     */
    private int pageIndex = 1;
    private Context mContext;
    private LinearLayout linear_type;
    private String type = "1";
    private boolean isload;

    @Override
    public void getArgumentsParam() {

    }

    @Override
    protected int setResouceLayoutId() {
        return R.layout.fragment_validity_order;
    }

    @Override
    public void initView() {
        mContext = getActivity();
        text_yifu = (TextView) findView(R.id.text_yifu);
        text_yishou = (TextView) findView(R.id.text_yishou);
        text_jiesuan = (TextView) findView(R.id.text_jiesuan);
        xRefreshView = (XRefreshView) findView(R.id.order_valisdity_xRefreshView);
        validity_listView = (ListView) findView(R.id.validity_listView);
        linear_type = (LinearLayout) findView(R.id.linear_type);

        commOrderAdapter = new CommOrderAdapter(orderBeanList, mContext, 2);
        validity_listView.setAdapter(commOrderAdapter);

        // Load-more stays off until a response brings the total to a whole multiple of ten rows.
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
                    ToastUtil.show("没有更多数据了!");
                }
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
        // Starts the first load. initData is empty, so this refresh is the only initial request.
        xRefreshView.startRefresh();

    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // App.user must be set before this fragment loads, since its id is read on every request.
        map.put("uid", App.user.getId());
        map.put("type", type);
        map.put("page", String.valueOf(pageIndex));
        map.put("pagesize", "10");
        HttpRequest.getSingle().post("api/returncash/orderdetail", map, OrderBean.class, new HttpCallBackListener<OrderBean>
                () {
            @Override
            public void onBack(HttpResult<OrderBean> orderBeanHttpResult) {
                xRefreshView.completeRefresh();
                if (200 == orderBeanHttpResult.errcode) {
                    if (orderBeanHttpResult.data != null) {
                        // A refresh sets pageIndex back to 1, so the first response after it
                        // clears the old rows. A 200 response with null data changes nothing.
                        if (pageIndex == 1) {
                            orderBeanList.clear();
                        }
                        List<OrderBean> mList = new ArrayList<>();
                        mList = (List) orderBeanHttpResult.data;
                        orderBeanList.addAll(mList);
                        // A full page means more data may follow
                        if (orderBeanList.size() % 10 == 0 && orderBeanList.size() > 0) {
                            // Example: ten rows on page 1 give a total of 10, so pageIndex becomes
                            // 2; four more on page 2 give 14, which stops paging. Because the test
                            // uses the running total, exactly 20 rows after two pages keeps paging
                            // on.
                            ++pageIndex;
                            isload = true;
                            xRefreshView.setPullLoadEnable(true);
                        } else {
                            isload = false;
                            xRefreshView.setPullLoadEnable(false);
                        }
                        commOrderAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show(orderBeanHttpResult.msg);
                    // Only isload is cleared here, and the pull-load switch keeps its state. A
                    // load-more after an error therefore shows the no-more-data toast instead of
                    // sending a request.
                    isload = false;
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void setListener() {
        text_yifu.setOnClickListener(this);
        text_yishou.setOnClickListener(this);
        text_jiesuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case sets the filter type ("1", "2" or "4") and then reloads through the refresh.
        switch (v.getId()) {
            case R.id.text_yifu:
                type = "1";
                xRefreshView.startRefresh();
                break;
            case R.id.text_yishou:
                type = "2";
                xRefreshView.startRefresh();
                break;
            case R.id.text_jiesuan:
                type = "4";
                xRefreshView.startRefresh();
                break;
            default:
                break;
        }
    }
}
