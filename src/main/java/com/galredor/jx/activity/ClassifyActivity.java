/*
 * Lists goods by shop category. On start it fetches the categories, turns each one into a tab
 * tagged with its id, and loads the first category's goods. Selecting a tab, pulling down and
 * pulling up all set the shared cid and page fields and then call getClassifyGoods. That method
 * requests pageSize items and either replaces the adapter's list (page 0) or appends to it.
 * Tapping an item opens the detail screen with that Goods object.
 */
package com.galredor.jx.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.format.DateUtils;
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
import com.galredor.jx.adapter.SearchGoodAdapter;
import com.galredor.jx.data.bean.Goods;
import com.galredor.jx.data.bean.ShopClassify;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private PullToRefreshListView mListView;
    private SearchGoodAdapter mAdapter;

    /**
     * Id of the category being shown. It is set from the first category after loading and from
     * each selected tab's tag.
     */
    private String cid;
    /**
     * Zero-based page index sent to the server. It returns to 0 for a new category or a pull-down
     * and goes up by one on each pull-up.
     */
    private int page = 0;
    /**
     * Sent to the server as "limit", the number of goods asked for per page.
     */
    private int pageSize = 10;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    protected void initView() {
        setMidTitle("商品分类");

        mTabLayout = (TabLayout) findView(R.id.classify_tabLayout);
        mListView = (PullToRefreshListView) findView(R.id.classify_listView);
        mListView.setAdapter(mAdapter = new SearchGoodAdapter(mContext));
    }

    @Override
    protected void initData() {
        getClassifyInfo();
    }

    @Override
    protected void setListener() {
        addBackListener();

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // createTabTitle stored the category id string as the tag, hence the cast.
                cid = (String) tab.getTag();
                // If the new category returns nothing, setList is skipped. Without this clear, the
                // previous category's goods would stay on screen.
                mAdapter.removeAll();
                page = 0;
                getClassifyGoods();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                Bundle bundle = new Bundle();
                // The pull-to-refresh list puts a header row before the adapter's items, hence the
                // offset. For example, tapping the first product gives i = 1 and reads index 0.
                Goods goods = mAdapter.getList().get(i - 1);
                bundle.putSerializable("good", goods);
                App.skip(mContext, CommodityDetailsActivity.class, bundle);
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

                // Formats the current time as an abbreviated date and time for the "last updated"
                // label.
                String refreshTime = DateUtils.formatDateTime(App.appContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                listViewPullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(refreshTime);

                // A pull-down restarts at page 0, so the reply replaces the whole list.
                page = 0;
                getClassifyGoods();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

                String refreshTime = DateUtils.formatDateTime(App.appContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                listViewPullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(refreshTime);

                // The page goes up before the request. After the first load (page 0), a pull-up
                // asks for page 1 with limit 10.
                page++;
                getClassifyGoods();
            }
        });
    }

    /**
     * Adds one tab per category in server order, tags each with its id, and then loads the first
     * category. data must hold at least one item, because index 0 is read.
     */
    private void createTabTitle(List<ShopClassify> data) {
        for (ShopClassify item : data) {
            TabLayout.Tab tab = mTabLayout.newTab().setText(item.getName());
            tab.setTag(item.getId());
            mTabLayout.addTab(tab);
        }

        // The first category's goods are fetched directly rather than through the tab listener.
        cid = data.get(0).getId();
        getClassifyGoods();

        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    public void getClassifyInfo() {
        // No parameters are sent, and the reply is parsed as a list of ShopClassify. On any
        // errcode other than 200 no tabs are built and nothing is shown.
        HttpRequest.getSingle().post("api/shop/shopClass", null, ShopClassify.class
                , new HttpCallBackListener<List<ShopClassify>>() {
                    @Override
                    public void onBack(HttpResult<List<ShopClassify>> httpResult) {
                        if (200 == httpResult.errcode) {
                            createTabTitle(httpResult.data);
                        }
                    }
                });
    }

    public void getClassifyGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("limit", pageSize + "");
        params.put("page", page + "");

        HttpRequest.getSingle().post("api/shop/goodsList", params, Goods.class
        , new HttpCallBackListener<List<Goods>>() {
            @Override
            public void onBack(HttpResult<List<Goods>> httpResult) {
                // The refresh indicator is stopped before the result is checked, so it also ends
                // on errors.
                mListView.onRefreshComplete();
                if (200 == httpResult.errcode) {
                    // Page 0 replaces the list and later pages append to it. An empty or null
                    // reply leaves the adapter unchanged and shows "no data" or "no more data"
                    // instead.
                    if (page == 0) {
                        if (null == httpResult.data || httpResult.data.size() == 0) {
                            ToastUtil.show("暂无数据");
                        } else {
                            mAdapter.setList(httpResult.data);
                        }
                    } else {
                        if (null == httpResult.data || httpResult.data.size() == 0) {
                            ToastUtil.show("暂无更多数据");
                        } else {
                            mAdapter.addList(httpResult.data);
                        }
                    }
                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }
}
