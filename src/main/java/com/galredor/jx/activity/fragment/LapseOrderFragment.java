/*
 * Shows a pull-to-refresh list of the current user's orders of type "3", requested from the server
 * in pages of 10. initView builds the adapter over the shared orderBeanList and starts a refresh.
 * A refresh resets pageIndex to 1 and calls loadData, whose reply handler clears or appends the
 * list. The same handler decides from the running total whether load-more stays enabled, so
 * pageIndex, isload and orderBeanList all change only inside loadData's reply.
 */
package com.galredor.jx.activity.fragment;

import android.content.Context;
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

public class LapseOrderFragment extends BaseFragment {
    /**
     * Set from getActivity in initView and passed to the adapter.
     */
    private Context mContext;
    //刷新组件、
    private XRefreshView xRefreshView;
    private ListView lapse_listVie;
    private CommOrderAdapter commOrderAdapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place,
     * followed by notifyDataSetChanged.
     */
    private List<OrderBean> orderBeanList=new ArrayList<>();
    /**
     * Page to request next, starting at 1; only a reply that keeps the total a multiple of 10
     * moves it forward.
     */
    private int pageIndex=1;
    /**
     * True only while the last reply suggested that another page exists; onLoadMore reads it.
     */
    private boolean isload;

    @Override
    public void refreshData() {

    }

    @Override
    public void getArgumentsParam() {

    }

    @Override
    protected int setResouceLayoutId() {

        return R.layout.fragment_lapse_order;
    }

    @Override
    public void initView() {
        mContext=getActivity();
        xRefreshView = findView(R.id.lapse_order_xRefreshView);
        lapse_listVie = findView(R.id.lapse_listVie);
        commOrderAdapter=new CommOrderAdapter(orderBeanList,mContext,3);
        lapse_listVie.setAdapter(commOrderAdapter);
        // Load-more stays off until a reply shows a full page.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the reply clear the list instead of appending to it.
                pageIndex=1;
                loadData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {

                //判断是否还有下一页数据 、
                if (isload){
                    // With isload false no request is sent, and only the toast shows.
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

        // Begins a refresh once the listener is set, so the first page loads without a manual
        // pull.
        xRefreshView.startRefresh();
    }

    private void loadData(){

        Map<String, String> map = new HashMap<>();
        map.put("uid", App.user.getId());
        map.put("type", "3");
        map.put("page",pageIndex+"");
        map.put("pagesize","10");
        HttpRequest.getSingle().post("api/returncash/neworderdetail", map, OrderBean.class, new HttpCallBackListener<OrderBean>() {
            @Override
            public void onBack(HttpResult<OrderBean> httpResult) {

                // The refresh indicator is completed on every reply, whatever the error code.
                xRefreshView.completeRefresh();

                if (200 == httpResult.errcode) {

                    // A 200 reply with null data changes nothing, including isload and the list.
                    if (httpResult.data != null) {
                        if (pageIndex==1){
                            orderBeanList.clear();
                        }
                        List<OrderBean> mList=new ArrayList<>();
                        // The data is cast to a list, although the request passes OrderBean.class.
                        mList= (List<OrderBean>) httpResult.data;
                        if (mList.size()>0){
                            orderBeanList.addAll(mList);
                        }else {
                            ToastUtil.show("暂无更多数据");
                        }
                        // Another page is assumed only when this page held orders and the running
                        // total is a multiple of 10. For example, 20 items moves pageIndex to 3
                        // and keeps load-more on, while 15 items turns it off. A last page of
                        // exactly 10 leaves load-more on until the next request comes back empty,
                        // which turns it off.
                        if ((orderBeanList.size()%10==0)&&(mList.size()>0)){
                            pageIndex++;
                            isload=true;
                            xRefreshView.setPullLoadEnable(true);
                        }else {
                            isload=false;
                            xRefreshView.setPullLoadEnable(false);
                            ToastUtil.show("暂无更多数据");
                        }
                        commOrderAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show(httpResult.msg);
                    // Stops further load-more requests, but the pull-load setting keeps its
                    // previous state.
                    isload=false;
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
