/*
 * Shows goods search results for one keyword in three tabbed lists. Each tab has its own
 * pull-to-refresh view, ListView, GoodsAdapter, page counter and sort and mode strings, and all
 * three fetch from the same shop goods list endpoint. initView wires the lists and refresh
 * callbacks, initData takes the keyword from the launching intent, may record it in the stored
 * search history and loads tab one, and setListener attaches the click handlers. Tapping a tab
 * header shows its list, resets its page to 1 and flips its ascending/descending flag before
 * requesting. The search button re-reads the input, stores it in history and resets the tab state
 * before reloading tab one; search history is a JSON list of SearchBean kept in preferences under
 * historySearchData.
 */
package com.galredor.jx.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.dao.IScrollTopListener;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.refreshview.XRefreshView;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.R;
import com.galredor.jx.adapter.GoodsAdapter;
import com.galredor.jx.data.bean.GoodsBean;
import com.galredor.jx.data.bean.SearchBean;
import com.galredor.jx.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * one_layout, two_layout and three_layout are the tab headers handled in onClick, and topLay1
	 * to topLay3 are the back-to-top bars shown or hidden by the scroll listeners.
	 */
	private LinearLayout left_back, one_layout, two_layout, three_layout, topLay1, topLay2, topLay3;
	private EditText search_result_input;//输入框
	private TextView search_result_search, one_text, two_text, three_text;
	private ImageView one_image, two_image, three_image, top1, top2, top3;
	private LinearLayout layout1, layout2, layout3;//三个列表布局

	/**
	 * Holds the title extra from the launching intent; initData copies it into getKeyword, which
	 * the requests then use.
	 */
	private String getTitle = "";
	private String getAdd = "";

	/**
	 * Per-tab direction toggles read on each header tap: true means the next tap selects ascending
	 * mode "1". Tab one starts true, so its first tap asks for ascending; the search button puts
	 * all three back to these starting values.
	 */
	private boolean isOne = true, isTwo = false, isThree = false;
	private XRefreshView xRefreshView1, xRefreshView2, xRefreshView3;
	/**
	 * One-based page numbers sent as the page parameter; a refresh or a header tap sets a tab back
	 * to 1, and load-more increments it before requesting.
	 */
	private int page1 = 1, page2 = 1, page3 = 1;
	/**
	 * Sent as the limit parameter of each request; no code here changes them.
	 */
	private int pageSize1 = 20, pageSize2 = 20, pageSize3 = 20;
	private ListView listview1;
	private GoodsAdapter mAdapter1;
	private ListView listview2;
	private GoodsAdapter mAdapter2;
	private ListView listview3;
	private GoodsAdapter mAdapter3;

	private String getMode1 = "0", getMode2 = "0", getMode3 = "0";//升序降序，0降序，1升序
	/**
	 * Tab one starts with sort "3" for the request made in initData, but the search button and a
	 * tap on tab one both set it to "2"; tabs two and three keep "1" and "3" throughout.
	 */
	private String getSort1 = "3", getSort2 = "1", getSort3 = "3";//排序规则
	private String getKeyword = "";//关键词

	/**
	 * Working copies of the stored history: historyListData is filled by addHistoryData after a
	 * search-button tap, addHistoryListData by initData when the intent carries the add extra.
	 */
	private List<SearchBean> historyListData = new ArrayList<>();
	private List<SearchBean> addHistoryListData = new ArrayList<>();

	@Override
	protected int setResouceLayoutId() {
		return R.layout.activity_search_result;
	}

	@Override
	protected void initView() {
		// Only one of layout1, layout2 and layout3 is visible at a time; onClick switches them
		// along with the tab colors and arrows.
		left_back = (LinearLayout) findView(R.id.search_result_back);
		search_result_input = (EditText) findView(R.id.search_result_input);
		search_result_search = (TextView) findView(R.id.search_result_search);
		one_layout = (LinearLayout) findView(R.id.search_result_one_layout);
		one_text = (TextView) findView(R.id.search_result_one_text);
		two_layout = (LinearLayout) findView(R.id.search_result_two_layout);
		two_text = (TextView) findView(R.id.search_result_two_text);
		three_layout = (LinearLayout) findView(R.id.search_result_three_layout);
		three_text = (TextView) findView(R.id.search_result_three_text);
		one_image = (ImageView) findView(R.id.search_result_one_image);
		two_image = (ImageView) findView(R.id.search_result_two_image);
		three_image = (ImageView) findView(R.id.search_result_three_image);
		layout1 = (LinearLayout) findView(R.id.search_result_layout1);
		layout2 = (LinearLayout) findView(R.id.search_result_layout2);
		layout3 = (LinearLayout) findView(R.id.search_result_layout3);

		//listView1
		xRefreshView1 = (XRefreshView) findView(R.id.search_result_refresh1);
		// Each list gets a separate GoodsAdapter, so results loaded in one tab stay in place while
		// another tab is shown.
		xRefreshView2 = (XRefreshView) findView(R.id.search_result_refresh2);
		xRefreshView3 = (XRefreshView) findView(R.id.search_result_refresh3);
		listview1 = (ListView) findView(R.id.search_result_listview1);
		mAdapter1 = new GoodsAdapter(this);
		listview1.setAdapter(mAdapter1);
		//listView2
		listview2 = (ListView) findView(R.id.search_result_listview2);
		mAdapter2 = new GoodsAdapter(this);
		listview2.setAdapter(mAdapter2);
		//listView3
		listview3 = (ListView) findView(R.id.search_result_listview3);
		mAdapter3 = new GoodsAdapter(this);
		listview3.setAdapter(mAdapter3);

		top1 = (ImageView) findView(R.id.search_result_top1);
		top2 = (ImageView) findView(R.id.search_result_top2);
		top3 = (ImageView) findView(R.id.search_result_top3);
		topLay1 = (LinearLayout) findView(R.id.search_result_toplayout_1);
		topLay2 = (LinearLayout) findView(R.id.search_result_toplayout_2);
		topLay3 = (LinearLayout) findView(R.id.search_result_toplayout_3);

		// Pull-down and pull-up are both enabled and auto refresh is off; the first load of tab
		// one is the explicit request at the end of initData.
		xRefreshView1.setPullRefreshEnable(true);
		xRefreshView1.setPullLoadEnable(true);
		xRefreshView1.setAutoRefresh(false);
		xRefreshView1.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
			@Override
			public void onRefresh() {
				// A pull-down restarts at page 1, which makes requestListData1 replace the list
				// instead of appending to it.
				page1 = 1;
				requestListData1(getKeyword, getSort1, getMode1);
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				// Load-more advances the page before requesting, so any response for page 2 or
				// later is appended to the adapter.
				page1++;
				requestListData1(getKeyword, getSort1, getMode1);
			}

			@Override
			public void onRelease(float direction) {

			}

			@Override
			public void onHeaderMove(double headerMovePercent, int offsetY) {

			}
		});
		// Tabs two and three repeat the same refresh wiring, each against its own page counter and
		// sort and mode strings.
		xRefreshView2.setPullRefreshEnable(true);
		xRefreshView2.setPullLoadEnable(true);
		xRefreshView2.setAutoRefresh(false);
		xRefreshView2.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
			@Override
			public void onRefresh() {
				page2 = 1;
				requestListData2(getKeyword, getSort2, getMode2);
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				page2++;
				requestListData2(getKeyword, getSort2, getMode2);
			}

			@Override
			public void onRelease(float direction) {

			}

			@Override
			public void onHeaderMove(double headerMovePercent, int offsetY) {

			}
		});
		xRefreshView3.setPullRefreshEnable(true);
		xRefreshView3.setPullLoadEnable(true);
		xRefreshView3.setAutoRefresh(false);
		xRefreshView3.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
			@Override
			public void onRefresh() {
				page3 = 1;
				requestListData3(getKeyword, getSort3, getMode3);
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				page3++;
				requestListData3(getKeyword, getSort3, getMode3);
			}

			@Override
			public void onRelease(float direction) {

			}

			@Override
			public void onHeaderMove(double headerMovePercent, int offsetY) {

			}
		});

		// After a scroll-state change, the back-to-top bar appears once the first visible row
		// index is past 5; for example, index 6 shows it and index 5 hides it.
		xRefreshView1.setmIScrollTopListener(new IScrollTopListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (view.getFirstVisiblePosition() > 5) {
					topLay1.setVisibility(View.VISIBLE);
				} else {
					topLay1.setVisibility(View.GONE);
				}
			}
		});
		// Same threshold for tabs two and three, each toggling only its own bar.
		xRefreshView2.setmIScrollTopListener(new IScrollTopListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (view.getFirstVisiblePosition() > 5) {
					topLay2.setVisibility(View.VISIBLE);
				} else {
					topLay2.setVisibility(View.GONE);
				}
			}
		});
		xRefreshView3.setmIScrollTopListener(new IScrollTopListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (view.getFirstVisiblePosition() > 5) {
					topLay3.setVisibility(View.VISIBLE);
				} else {
					topLay3.setVisibility(View.GONE);
				}
			}
		});
	}


	@Override
	protected void initData() {
		// The title extra may be null; TextUtils.isEmpty and TextUtils.equals below treat null
		// like empty text.
		getTitle = getIntent().getStringExtra("title");

		//添加到历史搜索中
		if (!TextUtils.isEmpty(getIntent().getStringExtra("add"))) {
			//sp中获取之前的历史记录数据
			String collectContact = PreferenceUtils.getPrefString(mContext, "historySearchData", "");
			// Stored history is parsed from JSON and replaces the working list; an empty
			// preference skips parsing.
			if (!TextUtils.isEmpty(collectContact)) {
				List<SearchBean> dataList = new Gson().fromJson(collectContact, new TypeToken<List<SearchBean>>() {
				}.getType());
				addHistoryListData.clear();
				addHistoryListData.addAll(dataList);
			}

			//判断是否存在之前的历史记录，不存在则添加
			SearchBean bean = new SearchBean();
			// The keyword is appended only if no stored entry has an equal keyword and it is not
			// empty, so duplicates and blank titles are not saved; the list is written back in
			// either case.
			bean.setKeyword(getTitle);
			boolean isAdd = true;
			if (addHistoryListData.size() > 0) {
				for (SearchBean info : addHistoryListData) {
					if (TextUtils.equals(info.getKeyword(), bean.getKeyword())) {
						isAdd = false;
						break;
					}
				}
			}
			if (isAdd && !TextUtils.isEmpty(bean.getKeyword())) {
				addHistoryListData.add(bean);
			}
			//把获取到的搜索数据保存到sp中
			PreferenceUtils.setPrefString(mContext, "historySearchData", new Gson().toJson(addHistoryListData));
		}

		// The cursor is placed at the end of the prefilled text; setSelection is skipped when the
		// keyword is empty or null.
		getKeyword = getTitle;
		search_result_input.setText(getKeyword);
		if (!TextUtils.isEmpty(getKeyword)) {
			search_result_input.setSelection(getKeyword.length());
		}

		// Only tab one is loaded here, with its starting sort "3"; tabs two and three fetch on
		// their first header tap or pull.
		requestListData1(getKeyword, getSort1, getMode1);
	}


	@Override
	protected void setListener() {
		left_back.setOnClickListener(this);
		search_result_search.setOnClickListener(this);
		one_layout.setOnClickListener(this);
		two_layout.setOnClickListener(this);
		three_layout.setOnClickListener(this);

		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the details screen for the tapped goods, passing its id as the gid extra;
				// the item comes from this tab's own adapter.
				Intent intent = new Intent(SearchResultActivity.this, GoodsDetailsActivity.class);
				// getGid() must not be null or the toString call throws.
				intent.putExtra("gid", mAdapter1.getItem(position).getGid().toString());
				startActivity(intent);
			}
		});
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SearchResultActivity.this, GoodsDetailsActivity.class);
				intent.putExtra("gid", mAdapter2.getItem(position).getGid().toString());
				startActivity(intent);
			}
		});
		listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SearchResultActivity.this, GoodsDetailsActivity.class);
				intent.putExtra("gid", mAdapter3.getItem(position).getGid().toString());
				startActivity(intent);
			}
		});
		// Back-to-top buttons move each list to its first row; the list is not reloaded.
		top1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					listview1.setSelection(0);
				} catch (Exception e) {

				}
			}
		});
		top2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					listview2.setSelection(0);
				} catch (Exception e) {

				}
			}
		});
		top3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					listview3.setSelection(0);
				} catch (Exception e) {

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The clicked view is compared by identity against each control in turn.
		if (v == left_back) {
			finish();
		}

		if (v == search_result_search) {
			// A blank input shows a prompt toast and returns before history, tab state or any list
			// changes.
			if (TextUtils.isEmpty(search_result_input.getText())) {
				ToastUtil.show("请输入搜索关键字");
				return;
			}

			// History is saved from the raw input text before that text is copied into getKeyword,
			// so both hold the same string.
			addHistoryData();

			getKeyword = search_result_input.getText().toString();
			//初始化数据
			isOne = true;
			// Resets tab flags, pages and modes to their starting values; only tab one's sort is
			// reassigned, to "2", while tabs two and three keep their current sort.
			isTwo = false;
			isThree = false;
			page1 = 1;
			page2 = 1;
			page3 = 1;
			getMode1 = "0";
			getMode2 = "0";
			getMode3 = "0";
			getSort1 = "2";

			//重置所有
			one_text.setTextColor(ContextCompat.getColor(this, R.color.textColor));
			// Tab one gets the highlight color and a pink down arrow, the others gray_ba and gray
			// arrows, and only layout1 is shown because the new search loads only tab one.
			two_text.setTextColor(ContextCompat.getColor(this, R.color.gray_ba));
			three_text.setTextColor(ContextCompat.getColor(this, R.color.gray_ba));
			one_image.setImageResource(R.mipmap.icon_pink_down_arrow);
			two_image.setImageResource(R.mipmap.icon_gray_down_arrow);
			three_image.setImageResource(R.mipmap.icon_gray_down_arrow);
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.GONE);
			layout3.setVisibility(View.GONE);

			//搜索
			requestListData1(getKeyword, getSort1, getMode1);
		}


		if (v == one_layout) {
			//点击综合、设置排序规则
			getSort1 = "2";
			// Selecting tab one shows only its list and hides all three back-to-top bars; they
			// come back through the scroll listeners once a list scrolls past row 5.
			one_text.setTextColor(ContextCompat.getColor(this, R.color.textColor));
			two_text.setTextColor(ContextCompat.getColor(this, R.color.gray_ba));
			three_text.setTextColor(ContextCompat.getColor(this, R.color.gray_ba));
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.GONE);
			layout3.setVisibility(View.GONE);
			topLay1.setVisibility(View.GONE);
			topLay2.setVisibility(View.GONE);
			topLay3.setVisibility(View.GONE);

			//设置箭头变化
			page1 = 1;
			// Each tap flips direction: with isOne true the arrow turns up and mode "1" is
			// requested, and the next tap goes back to a down arrow and mode "0"; both paths
			// restart at page 1.
			if (isOne) {
				one_image.setImageResource(R.mipmap.icon_pink_up_arrow);
				isOne = false;
				getMode1 = "1";
				requestListData1(getKeyword, getSort1, getMode1);
			} else {
				one_image.setImageResource(R.mipmap.icon_pink_down_arrow);
				isOne = true;
				getMode1 = "0";
				requestListData1(getKeyword, getSort1, getMode1);
			}
			two_image.setImageResource(R.mipmap.icon_gray_down_arrow);
			three_image.setImageResource(R.mipmap.icon_gray_down_arrow);
		}
		if (v == two_layout) {
			// Tab two mirrors tab one with its own flag, page and mode, and leaves getSort2 at
			// "1".
			one_text.setTextColor(ContextCompat.getColor(this, R.color.gray_ba));
			two_text.setTextColor(ContextCompat.getColor(this, R.color.textColor));
			three_text.setTextColor(ContextCompat.getColor(this, R.color.gray_ba));
			layout1.setVisibility(View.GONE);
			layout2.setVisibility(View.VISIBLE);
			layout3.setVisibility(View.GONE);
			topLay1.setVisibility(View.GONE);
			topLay2.setVisibility(View.GONE);
			topLay3.setVisibility(View.GONE);

			// isTwo starts false, so the first tap on tab 2 requests descending.
			page2 = 1;
			if (isTwo) {
				two_image.setImageResource(R.mipmap.icon_pink_up_arrow);
				isTwo = false;
				getMode2 = "1";
				requestListData2(getKeyword, getSort2, getMode2);
			} else {
				two_image.setImageResource(R.mipmap.icon_pink_down_arrow);
				isTwo = true;
				getMode2 = "0";
				requestListData2(getKeyword, getSort2, getMode2);
			}

			one_image.setImageResource(R.mipmap.icon_gray_down_arrow);
			three_image.setImageResource(R.mipmap.icon_gray_down_arrow);
		}
		if (v == three_layout) {
			one_text.setTextColor(ContextCompat.getColor(this, R.color.gray_ba));
			two_text.setTextColor(ContextCompat.getColor(this, R.color.gray_ba));
			three_text.setTextColor(ContextCompat.getColor(this, R.color.textColor));
			layout1.setVisibility(View.GONE);
			layout2.setVisibility(View.GONE);
			layout3.setVisibility(View.VISIBLE);
			topLay1.setVisibility(View.GONE);
			topLay2.setVisibility(View.GONE);
			topLay3.setVisibility(View.GONE);

			// Tab three works the same way; isThree starts false, so its first tap is also
			// descending, with mode "0" and a pink down arrow.
			page3 = 1;
			if (isThree) {
				three_image.setImageResource(R.mipmap.icon_pink_up_arrow);
				isThree = false;
				getMode3 = "1";
				requestListData3(getKeyword, getSort3, getMode3);
			} else {
				three_image.setImageResource(R.mipmap.icon_pink_down_arrow);
				isThree = true;
				getMode3 = "0";
				requestListData3(getKeyword, getSort3, getMode3);
			}

			one_image.setImageResource(R.mipmap.icon_gray_down_arrow);
			two_image.setImageResource(R.mipmap.icon_gray_down_arrow);
		}
	}


	/**
	 * Posts one page of the goods list for tab one: keyword, sort and mode come from the caller,
	 * while page and limit are read from page1 and pageSize1 at call time. The callback checks
	 * page1 again when the response arrives to decide between replacing and appending.
	 */
	public void requestListData1(final String keyword, String sort, String mode) {
		Map<String, String> params = new HashMap<>();
		params.put("limit", (pageSize1 + ""));
		params.put("page", (page1 + ""));
		params.put("cid", "");//分类ID
		params.put("keyword", keyword);//搜索关键词
		params.put("sort", sort);
		params.put("mode", mode);
		HttpRequest.getSingle().post("api/shop/shopGoodsList", params, GoodsBean.class, new HttpCallBackListener<GoodsBean>() {
			@Override
			public void onBack(HttpResult<GoodsBean> httpResult) {
				// The refresh indicator is completed before the result is examined, so both
				// success and error responses end the pull or load animation.
				xRefreshView1.completeRefresh();
				// Only errcode 200 counts as success; any other code shows the server's msg and
				// leaves the list unchanged.
				if (200 == httpResult.errcode) {
					GoodsBean bean = httpResult.data;
					if (page1 == 1) {
						// An empty or missing first page clears the previous results. The "not
						// found" toast is shown only when a keyword was given, so an empty search
						// stays silent.
						if (httpResult.data != null && bean.getGoods().size() != 0) {
							mAdapter1.setList(bean.getGoods());
						} else {
							mAdapter1.removeAll();
							if (!TextUtils.isEmpty(keyword)) {
								ToastUtil.show("抱歉！未找到合适的商品");
							}
						}
					} else {
						// A later page with results is appended; an empty one keeps the current
						// list and shows a no-more-data toast.
						if (httpResult.data != null && bean.getGoods().size() != 0) {
							mAdapter1.addList(bean.getGoods());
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

	/**
	 * Same request and callback as requestListData1 but for tab two; an empty first page clears
	 * the list silently and an empty later page shows no toast.
	 */
	public void requestListData2(String keyword, String sort, String mode) {
		Map<String, String> params = new HashMap<>();
		params.put("limit", (pageSize2 + ""));
		params.put("page", (page2 + ""));
		params.put("cid", "");//分类ID
		params.put("keyword", keyword);//搜索关键词
		params.put("sort", sort);
		params.put("mode", mode);
		HttpRequest.getSingle().post("api/shop/shopGoodsList", params, GoodsBean.class, new HttpCallBackListener<GoodsBean>() {
			@Override
			public void onBack(HttpResult<GoodsBean> httpResult) {
				xRefreshView2.completeRefresh();
				if (200 == httpResult.errcode) {
					GoodsBean bean = httpResult.data;
					if (page2 == 1) {
						if (httpResult.data != null && bean.getGoods().size() != 0) {
							mAdapter2.setList(bean.getGoods());
						} else {
							mAdapter2.removeAll();
						}
					} else {
						if (httpResult.data != null && bean.getGoods().size() != 0) {
							mAdapter2.addList(bean.getGoods());
						}
					}
				} else {
					ToastUtil.show(httpResult.msg);
				}
			}
		});
	}

	/**
	 * Tab three's version: an empty first page clears the list without a toast, and an empty later
	 * page shows the no-more-data toast as tab one does.
	 */
	public void requestListData3(String keyword, String sort, String mode) {
		Map<String, String> params = new HashMap<>();
		params.put("limit", (pageSize3 + ""));
		params.put("page", (page3 + ""));
		params.put("cid", "");//分类ID
		params.put("keyword", keyword);//搜索关键词
		params.put("sort", sort);
		params.put("mode", mode);
		HttpRequest.getSingle().post("api/shop/shopGoodsList", params, GoodsBean.class, new HttpCallBackListener<GoodsBean>() {
			@Override
			public void onBack(HttpResult<GoodsBean> httpResult) {
				xRefreshView3.completeRefresh();
				if (200 == httpResult.errcode) {
					GoodsBean bean = httpResult.data;
					if (page3 == 1) {
						if (httpResult.data != null && bean.getGoods().size() != 0) {
							mAdapter3.setList(bean.getGoods());
						} else {
							mAdapter3.removeAll();
						}
					} else {
						if (httpResult.data != null && bean.getGoods().size() != 0) {
							mAdapter3.addList(bean.getGoods());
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


	/**
	 * Adds the current input text to the stored search history, skipping blanks and exact
	 * duplicates, then writes the whole list back as JSON. TextUtils.equals compares
	 * case-sensitively, so "shoe" and "Shoe" are kept as two entries.
	 */
	private void addHistoryData() {
		//sp中获取之前的历史记录数据
		String collectContact = PreferenceUtils.getPrefString(this, "historySearchData", "");
		// Parsed entries replace the working list; an empty preference keeps whatever the list
		// already held.
		if (!TextUtils.isEmpty(collectContact)) {
			List<SearchBean> dataList = new Gson().fromJson(collectContact, new TypeToken<List<SearchBean>>() {
			}.getType());
			historyListData.clear();
			historyListData.addAll(dataList);
		}
		//判断是否存在之前的历史记录，不存在则添加
		SearchBean bean = new SearchBean();
		// Example: with stored entries [a, b], input b leaves [a, b] and input c saves [a, b, c],
		// new keywords going to the end.
		bean.setKeyword(search_result_input.getText().toString());
		boolean isAdd = true;
		if (historyListData.size() > 0) {
			for (SearchBean info : historyListData) {
				if (TextUtils.equals(info.getKeyword(), bean.getKeyword())) {
					isAdd = false;
					break;
				}
			}
		}
		if (isAdd && !TextUtils.isEmpty(bean.getKeyword())) {
			historyListData.add(bean);
		}
		//把获取到的搜索数据保存到sp中
		PreferenceUtils.setPrefString(this, "historySearchData", new Gson().toJson(historyListData));
	}
}
