/*
 * Shows the signed-in user's collected goods as a paged list with pull-to-refresh and load-more,
 * and lets each item be opened or removed. XRefreshView drives loading: auto-refresh starts the
 * first load, a refresh resets page to 1, and load-more advances it. Both call
 * requestCollectGoodsList, whose reply replaces or extends dataList. The adapter is built on that
 * same list, so changing it and calling notifyDataSetChanged updates the screen. Removing an item
 * calls the cancel endpoint, and on success reloads from page 1 instead of editing the list
 * locally.
 */
package com.galredor.jx.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.refreshview.XRefreshView;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.MyCollectionAdapter;
import com.galredor.jx.data.bean.CollectGoodsListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back_layout;
    private RecyclerView recyclerView;
    private XRefreshView xRefreshView;
    private MyCollectionAdapter adapter;
    /**
     * Taken from the "title" extra; stays empty when that extra is missing or empty.
     */
    private String getTitle = "";
    /**
     * One-based page number sent to the server; failed loads roll it back so it stays in step with
     * what dataList holds.
     */
    private int page = 1;
    /**
     * Each request asks for 20 items.
     */
    private int pageSize = 20;
    /**
     * Shared with the adapter. It is only cleared and refilled, never reassigned, so the adapter
     * always shows this same list.
     */
    private List<CollectGoodsListBean> dataList = new ArrayList<>();

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView() {
        back_layout = findView(R.id.left_back);
        xRefreshView = findView(R.id.my_collection_refresh);
        recyclerView = findView(R.id.my_collection_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
    }

    @Override
    protected void setListener() {
        back_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == back_layout) {
            finish();
        }
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            getTitle = getIntent().getStringExtra("title");
        }
        setTitle(getTitle);
        initAdapter();
        setRefreshView();
    }

    private void setRefreshView() {
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // Starts a refresh by itself once set up, so the first page loads without a pull.
        xRefreshView.setAutoRefresh(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Example: after pages 1 to 3 are loaded, a pull sets page to 1, and the reply
                // replaces all 60 items with page 1's 20.
                page = 1;
                requestCollectGoodsList(App.user.getId());
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request; the reply steps it back if the request
                // fails or returns nothing.
                page++;
                requestCollectGoodsList(App.user.getId());
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    private void initAdapter() {
        adapter = new MyCollectionAdapter(dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                // The position indexes dataList directly, which works because the adapter shows
                // that same list.
                intent.putExtra("gid", dataList.get(position).getGid());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.my_collection_goods_del:
                        // The item is removed on the server, and the list changes only after the
                        // server confirms.
                        requestCancelCollectGoods(dataList.get(position).getGid());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 我的收藏列表接口
     */
    private void requestCollectGoodsList(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("limit", "" + pageSize);
        params.put("page", "" + page);
        HttpRequest.getSingle().post("api/user/collectgoodslist",
                params, CollectGoodsListBean.class, new HttpCallBackListener<List<CollectGoodsListBean>>() {
                    @Override
                    public void onBack(HttpResult<List<CollectGoodsListBean>> httpResult) {
                        // The refresh indicator is stopped before the reply is checked, for
                        // success and failure alike.
                        xRefreshView.completeRefresh();
                        if (200 == httpResult.errcode) {
                            // On page 1 the list is replaced, so an empty reply clears it. On
                            // later pages results are appended, and an empty reply shows a toast
                            // and steps the page back.
                            if (page == 1){
                                if (httpResult.data != null && httpResult.data.size()!= 0){
                                    dataList.clear();
                                    dataList.addAll(httpResult.data);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    dataList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }else {
                                if (httpResult.data != null && httpResult.data.size()!= 0){
                                    dataList.addAll(httpResult.data);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    page--;
                                    ToastUtil.show("暂无更多数据");
                                }
                            }
                        } else {
                            // A failed first page keeps the old list. A failed later page rolls
                            // page back: if page was 3, it returns to 2, and the next load-more
                            // asks for page 3 again.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtil.show(httpResult.msg);
                        }
                    }
                });
    }

    /**
     * 取消收藏商品
     */
    public void requestCancelCollectGoods(String gid) {
        // Shows a progress dialog, which the reply closes whatever the result.
        showProgressDialogs("请求中...");
        Map<String, String> params = new HashMap<>();
        params.put("gid", gid);
        params.put("uid", App.user.getId());
        HttpRequest.getSingle().post("api/user/cancelcollectgoods",
                params, String.class, new HttpCallBackListener<String>() {
                    @Override
                    public void onBack(HttpResult<String> httpResult) {
                        cancelProgressDialogs();
                        if (200 == httpResult.errcode) {
                            ToastUtil.show(httpResult.msg);
                            // Reloads from page 1, which drops the removed item along with any
                            // later pages already loaded.
                            xRefreshView.startRefresh();

                        } else {
                            ToastUtil.show(httpResult.msg);
                        }
                    }
                });
    }
}
