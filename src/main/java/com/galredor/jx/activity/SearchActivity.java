/*
 * Shows products whose name matches a keyword passed in the launching intent, in a list that
 * refreshes on pull-down and loads more on pull-up. Every load goes through getSearchGoodInfo,
 * which posts the keyword, a page size of 10 and the shared page counter. The reply replaces the
 * adapter contents for page 0 and appends for later pages. Pull-down resets the counter and
 * pull-up advances it before each request. Tapping a row opens the product details screen with
 * that Goods object.
 */
package com.galredor.jx.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.galredor.jx.adapter.SearchGoodAdapter;
import com.galredor.jx.data.bean.Goods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {

    private EditText et_search;//搜索内容
    private PullToRefreshListView mListView;
    private SearchGoodAdapter mAdapter;
    /**
     * Read once from the "search" extra; every request sends this value as goodsname.
     */
    private String search;
    /**
     * Zero-based page index. A value of 0 is what makes the reply replace the list rather than
     * append to it.
     */
    private int page = 0;
    private int pageSize = 10;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // The keyword, the text field, the list and its adapter are set up only when the intent
        // carries extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            search = bundle.getString("search");

            et_search = (EditText) findView(R.id.search_header_et_search);
            et_search.setText(search);
            mListView = (PullToRefreshListView) findView(R.id.search_listView);
            mAdapter = new SearchGoodAdapter(mContext);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void initData() {
        getSearchGoodInfo();
    }

    @Override
    protected void setListener() {
        addBackListener();
        // The right header button has an empty label, and tapping it only shows a toast.
        setRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show("保存");
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The refreshable list's header takes position 0, so a tap on the first product
                // arrives as position 1 and maps to adapter index 0.
                Goods goods = mAdapter.getList().get(position - 1);
                bundle.putSerializable("good", goods);
                App.skip(mContext, CommodityDetailsActivity.class, bundle);
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the pull header with the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(App.appContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Returning to page 0 means the reply replaces the current list.
                page = 0;
                getSearchGoodInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(App.appContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The page number advances before the request; the reply steps it back when the
                // request fails or returns nothing, so the next pull asks for that page again.
                page++;
                getSearchGoodInfo();
            }
        });
    }

    public void getSearchGoodInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsname", search);
        // Numbers are sent as strings, e.g. limit "10" and page "0".
        params.put("limit", pageSize + "");
        params.put("page", page + "");
        HttpRequest.getSingle().post("api/shop/goodsList", params, Goods.class, new HttpCallBackListener<List<Goods>>() {

            public void onBack(HttpResult<List<Goods>> httpResult) {
                // Called before the errcode check, so the refresh spinner stops on every reply,
                // including errors.
                mListView.onRefreshComplete();
                if (200 == httpResult.errcode) {
                    // Page 0 replaces the adapter contents and later pages append to them. On an
                    // empty result the current list is left untouched, and a message is shown.
                    if (page == 0) {
                        if (httpResult.data == null || httpResult.data.size() == 0) {
                            ToastUtil.show("暂无数据");
                            return;
                        }
                        mAdapter.setList(httpResult.data);
                    } else {
                        if (httpResult.data == null || httpResult.data.size() == 0) {
                            page--;
                            ToastUtil.show("暂无更多数据");
                            return;
                        }
                        mAdapter.addList(httpResult.data);
                    }
                } else {
                    // Page 0 is never lowered below zero. For example, a failed pull-up that moved
                    // page from 1 to 2 sets it back to 1.
                    if (page > 0) {
                        page--;
                    }
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

}
