/*
 * Lists the team members reached through recommendation in a RecyclerView inside a
 * SmartRefreshLayout, ten per page from the newmyteamrecommend endpoint. initData reads the user
 * id, attaches the adapter and registers both listeners. Each time the tab becomes visible,
 * setUserVisibleHint starts an auto refresh, either at once or, when the id is still empty, one
 * second later through the handler. Refresh and load-more both call requestNewMyTeamRecommend; its
 * reply handler fills dataList, which the adapter shows directly, and sets pageIndex, isload and
 * whether the load-more gesture is enabled.
 */
package com.galredor.jx.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.NewMyTeamFragmentAdapter;
import com.galredor.jx.data.bean.NewMyTeamItemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewMyTeamThreeFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NewMyTeamFragmentAdapter adapter;
    /**
     * Empty until initData assigns the user id, and used by setUserVisibleHint to tell whether
     * setup has already run.
     */
    private String getUid = "";
    private List<NewMyTeamItemBean> dataList = new ArrayList<>();
    /**
     * Page number sent with the next request; refresh resets it to 1, and a reply that ends on a
     * full page raises it by one.
     */
    private int pageIndex = 1;
    /**
     * True only after a reply that held rows and ended on a multiple of 10; it gates the load-more
     * listener.
     */
    private boolean isload;
    /**
     * Set from setUserVisibleHint; requests are skipped while false, so a refresh on a hidden tab
     * only clears the list and ends the refresh; showing the tab again loads it.
     */
    private boolean isVisible = false;


    @Override
    public void refreshData() {

    }

    @Override
    public void getArgumentsParam() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isVisible = true;
            // An empty id means initData, which also registers the refresh listener, has not run
            // yet, so the auto refresh is posted with a 1000 ms delay instead; the handler does
            // not check the id again.
            if (!TextUtils.isEmpty(getUid)) {
                refreshLayout.autoRefresh();
            }else {
                Message message = new Message();
                message.what = 1;
                handler.sendMessageDelayed(message, 1000);
            }
        } else {
            isVisible = false;
        }
    }

    /**
     * Handles only what==1, starting the same auto refresh that setUserVisibleHint would start
     * directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                refreshLayout.autoRefresh();
            }
        }
    };

    @Override
    protected int setResouceLayoutId() {
        return R.layout.fragment_new_my_team;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.new_my_team_refresh);
        recyclerView = (RecyclerView) findView(R.id.new_my_team_recycler);
        // A single-column grid behaves as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setFocusable(false);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        getUid = App.user.getId();
        initAdapter();
        setRefresh();
    }

    private void initAdapter() {
        adapter = new NewMyTeamFragmentAdapter(dataList);
        recyclerView.setAdapter(adapter);
    }

    private void setRefresh() {


        // Load-more stays disabled until a reply ends on a full page of ten.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The rows are cleared and the adapter notified before the request, so the screen
            // empties at once; pageIndex set back to 1 makes the reply replace the rows.
            dataList.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            requestNewMyTeamRecommend(getUid);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Follows the decision made by the last reply; refresh does not reset isload, and the
            // next reply overwrites it.
            if (isload) {
                requestNewMyTeamRecommend(getUid);
            } else {
                ToastUtil.show("暂无更多数据");
            }
        });

    }


    /**
     * 推荐的可控级别
     * uid	用户id
     * page	页码
     * pagesize	每页显示条数
     */
    private void requestNewMyTeamRecommend(String uid) {
        if (isVisible) {
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", uid);
            map.put("page", String.valueOf(pageIndex));
            map.put("pagesize", "10");
            HttpRequest.getSingle().post("api/returncash/newmyteamrecommend", map, NewMyTeamItemBean.class, new HttpCallBackListener<List<NewMyTeamItemBean>>() {
                @Override
                public void onBack(HttpResult<List<NewMyTeamItemBean>> result) {
                    // The same callback answers both refresh and load-more, so each reply ends
                    // both indicators.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (200 == result.errcode) {
                        if (result.data != null) {
                            // The first page replaces the rows and later pages append to them.
                            if (pageIndex == 1) {
                                dataList.clear();
                            }
                            if (result.data != null && result.data.size() > 0) {
                                dataList.addAll(result.data);
                            } else {
                                // With no rows added the total is unchanged, and the check below
                                // turns load-more off because this page was empty.
                                ToastUtil.show("暂无更多数据");
                            }

                            // A reply counts as having more pages when it held rows and the total
                            // is a multiple of 10, e.g. 30 rows after page 3 sets pageIndex to 4; an
                            // exact final page of 10 still allows one more, empty, request.
                            if (dataList.size() % 10 == 0 && result.data.size() > 0) {
                                pageIndex++;
                                isload = true;
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                isload = false;
                                refreshLayout.setEnableLoadMore(false);
                            }
                            adapter.notifyDataSetChanged();

                        }

                    } else {
                        // For a non-200 reply the server message and the no-more-data toast both
                        // appear, and load-more is blocked; pageIndex is not changed.
                        ToastUtil.show(result.msg);
                        isload = false;
                        ToastUtil.show("暂无更多数据");
                    }

                }
            });
        } else {
            // A hidden tab sends nothing and only ends the refresh indicator.
            refreshLayout.finishRefresh();
        }
    }

}
