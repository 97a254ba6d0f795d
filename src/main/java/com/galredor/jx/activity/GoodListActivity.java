/*
 * Shows a paged, pull-to-refresh list of goods of one type and opens a goods detail screen for a
 * tapped item. The title and type come from the launching intent's extras and are read before the
 * first request is sent. Both pull directions change the shared page counter and then call
 * getZhengdianInfo, whose callback either replaces the adapter's list (page 0) or appends to it
 * (later pages), with a toast when a page comes back empty.
 */
package com.galredor.jx.activity;

import android.os.Bundle;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodListActivity extends BaseActivity{
	private PullToRefreshListView mListView;
	private String title;
	private String type;
	/**
	 * Zero-based page index sent to the server. Pull-down resets it to 0, pull-up increments it,
	 * and the response callback reads it to choose between replacing and appending.
	 */
	private int page = 0;
	private int pageSize = 10;
	private SearchGoodAdapter mAdapter;
	@Override
	protected int setResouceLayoutId() {
		return R.layout.activity_good_list;
	}

	@Override
	protected void initView() {
		try {
			Bundle bundle = getIntent().getExtras();
			title = bundle.getString("title");
			type = bundle.getString("type");
		} catch (Exception e) {
			e.printStackTrace();
		}
		setMidTitle(title);
		mListView = findView(R.id.zhengdian_listView);
		// The adapter is also kept in a field so the click handler and the response callback can
		// reach its list.
		mListView.setAdapter(mAdapter = new SearchGoodAdapter(mContext));
	}

	@Override
	protected void initData() {
		getZhengdianInfo();
	}

	@Override
	protected void setListener() {
		super.addBackListener();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The clicked position is one ahead of the adapter list's index, so 1 is
				// subtracted; a tap at position 1 opens element 0.
				Goods goods = mAdapter.getList().get(position-1);
				bundle.putSerializable("good", goods);
				App.skip(mContext, CommodityDetailsActivity.class,bundle);
			}
		});
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
				String label = DateUtils.formatDateTime(App.appContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Returning to page 0 makes the callback replace the whole list rather than append
				// to it.
				page = 0;
				getZhengdianInfo();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
				String label = DateUtils.formatDateTime(App.appContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The page is advanced before the request, so the callback sees a non-zero page
				// and appends the results.
				page += 1;
				getZhengdianInfo();
			}
		});

	}

	/**
	 * Posts limit, page and type to the goods list endpoint; with pageSize 10 and page 2, the
	 * server is asked for the third block of ten.
	 */
	public void getZhengdianInfo() {
		Map<String, String> mMap = new HashMap<String, String>();
		mMap.put("limit", pageSize + "");
		mMap.put("page", page + "");
		mMap.put("type", type);
		HttpRequest.getSingle().post("api/shop/goodsList", mMap,  Goods.class,new HttpCallBackListener<List<Goods>>() {
			@Override
			public void onBack(HttpResult<List<Goods>> httpResult) {
				// The refresh indicator is stopped on every response, successful or not, so a
				// failed load does not leave it spinning.
				mListView.onRefreshComplete();
				if (200 == httpResult.errcode) {
					if (page == 0) {
						// On page 0 an empty or null result only shows a toast, and whatever the
						// adapter already holds stays on screen.
						if (httpResult.data != null && httpResult.data.size() != 0) {
							mAdapter.setList(httpResult.data);
						} else {
							ToastUtil.show("暂无数据");
						}
					} else {
						if (httpResult.data != null && httpResult.data.size() != 0) {
							mAdapter.addList(httpResult.data);
						} else {
							ToastUtil.show("暂无更多数据");
						}
					}
				} else {
					ToastUtil.show(httpResult.msg);
				}
			}
		});
	}

}
