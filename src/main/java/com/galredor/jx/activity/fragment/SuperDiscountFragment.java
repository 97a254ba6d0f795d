/*
 * Shows goods from the api/shop/shopGoodsList endpoint in three parallel tabs. Each tab has its
 * own ListView, GoodsAdapter, XRefreshView, page counter, sort code and mode code, and the suffix
 * 1, 2 or 3 ties one tab's fields together. initView wires the views and the pull and scroll
 * callbacks, setListener wires the tab headers, item taps and back-to-top buttons, and initData
 * loads only the first tab. Tapping a header shows that tab's panel, flips its up/down arrow and
 * its mode between "0" and "1", and reloads it from page 1 through the matching requestListData
 * method. That method's callback either replaces or appends the adapter's rows.
 */
package com.galredor.jx.activity.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.dao.IScrollTopListener;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.refreshview.XRefreshView;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.R;
import com.galredor.jx.activity.GoodsDetailsActivity;
import com.galredor.jx.adapter.GoodsAdapter;
import com.galredor.jx.data.bean.GoodsBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is its own click listener for the three tab headers. setListener and initData
 * dereference fields that initView assigns, so initView has to run before either of them.
 */
public class SuperDiscountFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void getArgumentsParam() {

    }

    @Override
    protected int setResouceLayoutId() {
        return R.layout.fragment_super_discount;
    }

    private TextView title;
    private LinearLayout discount_discount_layout;
    private TextView discount_discount_text;
    private LinearLayout discount_price_layout;
    private TextView discount_price_text;
    private LinearLayout discount_number_layout;
    private TextView discount_number_text;
    private ImageView discount_one_image;
    private ImageView discount_two_image;
    private ImageView discount_three_image;
    private ImageView super_discount_top;

    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    /**
     * Per-tab mode toggles, read and flipped only in onClick. isDiscount starts true because
     * initData has already loaded tab 1 with mode "0", so the first tap on that header switches to
     * "1". The other two start false, so their first tap sends "0".
     */
    private boolean isDiscount = true;
    private boolean isPrice = false;
    private boolean isNumber = false;

    private ListView listview1, listview2, listview3;
    private XRefreshView xRefreshView1, xRefreshView2, xRefreshView3;
    private GoodsAdapter mAdapter1, mAdapter2, mAdapter3;

    /**
     * Next page to request for each tab. It is reset to 1 on a pull-down or a header tap and
     * incremented before a load-more request. It is decremented again only when a request for a
     * page above 1 fails.
     */
    private int page1 = 1, page2 = 1, page3 = 1;
    /**
     * Rows per request, sent as "limit"; nothing in this class changes them.
     */
    private int pageSize1 = 20, pageSize2 = 20, pageSize3 = 20;

    /**
     * Mode and sort codes handed to the request methods. The sort codes stay fixed per tab, while
     * onClick rewrites the mode codes between "0" and "1".
     */
    private String getMode1 = "0", getMode2 = "0", getMode3 = "0";
    private String getSort1 = "2", getSort2 = "1", getSort3 = "3";

    /**
     * Back-to-top buttons and the layouts that hold them. The scroll listeners show or hide the
     * layouts, and the buttons jump their own list back to row 0.
     */
    private ImageView top1, top2, top3;
    private LinearLayout topLay1, topLay2, topLay3;

    @Override
    public void initView() {
        title = (TextView) findView(R.id.center_text);
        discount_discount_layout = (LinearLayout) findView(R.id.discount_discount_layout);
        discount_discount_text = (TextView) findView(R.id.discount_discount_text);
        discount_price_layout = (LinearLayout) findView(R.id.discount_price_layout);
        discount_price_text = (TextView) findView(R.id.discount_price_text);
        discount_number_layout = (LinearLayout) findView(R.id.discount_number_layout);
        discount_number_text = (TextView) findView(R.id.discount_number_text);
        discount_one_image = (ImageView) findView(R.id.discount_one_image);
        discount_two_image = (ImageView) findView(R.id.discount_two_image);
        discount_three_image = (ImageView) findView(R.id.discount_three_image);

        layout1 = (LinearLayout) findView(R.id.super_discount_layout1);
        layout2 = (LinearLayout) findView(R.id.super_discount_layout2);
        layout3 = (LinearLayout) findView(R.id.super_discount_layout3);

        // Each tab gets its own adapter. The request callbacks fill it, and the item-click
        // listeners read rows back from it by position, so list and adapter must stay paired by
        // suffix.
        listview1 = (ListView) findView(R.id.super_discount_listview1);
        mAdapter1 = new GoodsAdapter(getActivity());
        listview1.setAdapter(mAdapter1);

        listview2 = (ListView) findView(R.id.super_discount_listview2);
        mAdapter2 = new GoodsAdapter(getActivity());
        listview2.setAdapter(mAdapter2);

        listview3 = (ListView) findView(R.id.super_discount_listview3);
        mAdapter3 = new GoodsAdapter(getActivity());
        listview3.setAdapter(mAdapter3);

        xRefreshView1 = (XRefreshView) findView(R.id.super_discount_refresh1);
        xRefreshView2 = (XRefreshView) findView(R.id.super_discount_refresh2);
        xRefreshView3 = (XRefreshView) findView(R.id.super_discount_refresh3);

        top1 = (ImageView) findView(R.id.super_discount_top1);
        top2 = (ImageView) findView(R.id.super_discount_top2);
        top3 = (ImageView) findView(R.id.super_discount_top3);

        topLay1 = (LinearLayout) findView(R.id.super_discount_toplayout_1);
        topLay2 = (LinearLayout) findView(R.id.super_discount_toplayout_2);
        topLay3 = (LinearLayout) findView(R.id.super_discount_toplayout_3);

        // Both pull directions are enabled, but there is no automatic refresh. Tab 1's first load
        // comes from initData, and tabs 2 and 3 stay empty until their header is tapped or the
        // user pulls on them.
        xRefreshView1.setPullRefreshEnable(true);
        xRefreshView1.setPullLoadEnable(true);
        xRefreshView1.setAutoRefresh(false);
        xRefreshView1.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // A pull-down restarts at page 1, so the callback takes its page1 == 1 branch and
                // replaces the rows instead of appending them.
                page1 = 1;
                requestListData1(getSort1, getMode1);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The counter moves forward before the request and is rolled back only when the
                // request fails, so after an empty page the next load-more asks for the page after
                // it.
                page1++;
                requestListData1(getSort1, getMode1);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

        xRefreshView2.setPullRefreshEnable(true);
        xRefreshView2.setPullLoadEnable(true);
        xRefreshView2.setAutoRefresh(false);
        xRefreshView2.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Same restart-at-page-1 rule as tab 1, applied to page2.
                page2 = 1;
                requestListData2(getSort2, getMode2);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Same advance-then-roll-back paging as tab 1, applied to page2.
                page2++;
                requestListData2(getSort2, getMode2);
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
                // Same restart-at-page-1 rule, applied to page3.
                page3 = 1;
                requestListData3(getSort3, getMode3);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Same advance-then-roll-back paging, applied to page3.
                page3++;
                requestListData3(getSort3, getMode3);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

        // Show the "back to top" button once the list has scrolled past the first few items
        xRefreshView1.setmIScrollTopListener(new IScrollTopListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With the first visible row at position 6 or beyond, the layout is shown; at
                // position 5 or less, it is hidden.
                if (view.getFirstVisiblePosition() > 5) {
                    topLay1.setVisibility(View.VISIBLE);
                } else {
                    topLay1.setVisibility(View.GONE);
                }
            }
        });

        xRefreshView2.setmIScrollTopListener(new IScrollTopListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Same threshold of 5 as tab 1, applied to topLay2.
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
                // Same threshold of 5, applied to topLay3.
                if (view.getFirstVisiblePosition() > 5) {
                    topLay3.setVisibility(View.VISIBLE);
                } else {
                    topLay3.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Only tab 1 is requested here, with sort "2" and mode "0".
        title.setText(getString(R.string.practice));

        requestListData1(getSort1, getMode1);
    }


    @Override
    public void refreshData() {

    }

    @Override
    public void setListener() {
        discount_discount_layout.setOnClickListener(this);
        discount_price_layout.setOnClickListener(this);
        discount_number_layout.setOnClickListener(this);

        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                // The tapped row is fetched from the adapter by position and cast to
                // GoodsBean.goods. Its gid, as a string, is the only extra the details screen
                // receives.
                intent.putExtra("gid", ((GoodsBean.goods) mAdapter1.getItem(position)).getGid().toString());
                startActivity(intent);
            }
        });

        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                // Same lookup as list 1, but through mAdapter2.
                intent.putExtra("gid", ((GoodsBean.goods) mAdapter2.getItem(position)).getGid().toString());
                startActivity(intent);
            }
        });

        listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                // Same lookup as list 1, but through mAdapter3.
                intent.putExtra("gid", ((GoodsBean.goods) mAdapter3.getItem(position)).getGid().toString());
                startActivity(intent);
            }
        });

        top1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Jumps the list straight to row 0 without animation; any exception it throws
                    // is caught and ignored.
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
        // The three header branches differ only in which tab they highlight, show and reload. Each
        // also hides all back-to-top layouts, because nothing else rechecks the newly shown list
        // until its next scroll-state change.
        if (v == discount_discount_layout) {
            discount_discount_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));
            discount_price_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_ba));
            discount_number_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_ba));

            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);

            topLay1.setVisibility(View.GONE);
            topLay2.setVisibility(View.GONE);
            topLay3.setVisibility(View.GONE);

            // Resetting the page before the request makes the callback take the page1 == 1 branch
            // and replace the rows.
            page1 = 1;
            // Example: isDiscount is true at first, so the first tap shows the pink up arrow and
            // requests mode "1". The second tap restores the down arrow and mode "0".
            if (isDiscount) {
                discount_one_image.setImageResource(R.mipmap.icon_pink_up_arrow);
                isDiscount = false;
                getMode1 = "1";
                requestListData1(getSort1, getMode1);
            } else {
                discount_one_image.setImageResource(R.mipmap.icon_pink_down_arrow);
                isDiscount = true;
                getMode1 = "0";
                requestListData1(getSort1, getMode1);
            }

            // The other two headers fall back to the gray down arrow. Their toggles keep their
            // values for the next time they are tapped.
            discount_two_image.setImageResource(R.mipmap.icon_gray_down_arrow);
            discount_three_image.setImageResource(R.mipmap.icon_gray_down_arrow);
        }

        if (v == discount_price_layout) {
            discount_discount_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_ba));
            discount_price_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));
            discount_number_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_ba));

            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.GONE);

            topLay1.setVisibility(View.GONE);
            topLay2.setVisibility(View.GONE);
            topLay3.setVisibility(View.GONE);

            page2 = 1;
            // isPrice starts false, so the first tap on this header requests mode "0" with a down
            // arrow, and the second requests mode "1".
            if (isPrice) {
                discount_two_image.setImageResource(R.mipmap.icon_pink_up_arrow);
                isPrice = false;
                getMode2 = "1";
                requestListData2(getSort2, getMode2);
            } else {
                discount_two_image.setImageResource(R.mipmap.icon_pink_down_arrow);
                isPrice = true;
                getMode2 = "0";
                requestListData2(getSort2, getMode2);
            }

            discount_one_image.setImageResource(R.mipmap.icon_gray_down_arrow);
            discount_three_image.setImageResource(R.mipmap.icon_gray_down_arrow);
        }

        if (v == discount_number_layout) {
            discount_discount_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_ba));
            discount_price_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_ba));
            discount_number_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));

            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.VISIBLE);

            topLay1.setVisibility(View.GONE);
            topLay2.setVisibility(View.GONE);
            topLay3.setVisibility(View.GONE);

            page3 = 1;
            // isNumber also starts false, so the same down-then-up order applies here.
            if (isNumber) {
                discount_three_image.setImageResource(R.mipmap.icon_pink_up_arrow);
                isNumber = false;
                getMode3 = "1";
                requestListData3(getSort3, getMode3);
            } else {
                discount_three_image.setImageResource(R.mipmap.icon_pink_down_arrow);
                isNumber = true;
                getMode3 = "0";
                requestListData3(getSort3, getMode3);
            }

            // The other headers turn gray again while keeping their own toggle state.
            discount_one_image.setImageResource(R.mipmap.icon_gray_down_arrow);
            discount_two_image.setImageResource(R.mipmap.icon_gray_down_arrow);
        }
    }

    /**
     * Builds the form parameters from the current page1 and pageSize1 plus the given sort and
     * mode, with cid and keyword empty and type fixed at "5". Neither argument is stored in a
     * field.
     */
    public void requestListData1(final String sort, String mode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("limit", pageSize1 + "");
        params.put("page", page1 + "");
        params.put("cid", "");
        params.put("keyword", "");
        params.put("sort", sort);
        params.put("mode", mode);
        params.put("type", "5");

        // The callback reads page1 as it is when the response arrives, not the value that was
        // sent, to decide between replacing and appending.
        HttpRequest.getSingle().post("api/shop/shopGoodsList", params, GoodsBean.class, new HttpCallBackListener<GoodsBean>() {
            @Override
            public void onBack(HttpResult<GoodsBean> result) {
                // The refresh or load-more indicator is stopped first, whatever the outcome.
                xRefreshView1.completeRefresh();
                if (200 == result.errcode) {
                    GoodsBean bean = result.data;
                    if (page1 == 1) {
                        // On an empty first page only the toast is shown and the adapter is not
                        // touched, so rows from an earlier request stay visible.
                        if (result.data != null && (bean.getGoods().size() != 0)) {
                            mAdapter1.setList(bean.getGoods());
                        } else {
                            ToastUtil.show("暂无数据");
                        }
                    } else {
                        // A later page is added to the end of the rows already shown. An empty
                        // later page leaves page1 advanced.
                        if (result.data != null && (bean.getGoods().size() != 0)) {
                            mAdapter1.addList(bean.getGoods());
                        } else {
                            ToastUtil.show("暂无更多数据");
                        }
                    }
                } else {
                    // On failure a load-more is rolled back. For example, page1 goes from 3 to 2,
                    // so the next load-more asks for page 3 again; page 1 is never decremented.
                    ToastUtil.show(result.msg);
                    if (page1 > 1) {
                        page1--;
                    }
                }
            }
        });
    }

    /**
     * Same request and callback logic as requestListData1, bound to page2, pageSize2,
     * xRefreshView2 and mAdapter2.
     */
    public void requestListData2(final String sort, String mode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("limit", pageSize2 + "");
        params.put("page", page2 + "");
        params.put("cid", "");
        params.put("keyword", "");
        params.put("sort", sort);
        params.put("mode", mode);
        params.put("type", "5");

        HttpRequest.getSingle().post("api/shop/shopGoodsList", params, GoodsBean.class, new HttpCallBackListener<GoodsBean>() {
            @Override
            public void onBack(HttpResult<GoodsBean> result) {
                xRefreshView2.completeRefresh();
                if (200 == result.errcode) {
                    GoodsBean bean = result.data;
                    if (page2 == 1) {
                        if (result.data != null && (bean.getGoods().size() != 0)) {
                            mAdapter2.setList(bean.getGoods());
                        } else {
                            ToastUtil.show("暂无数据");
                        }
                    } else {
                        if (result.data != null && (bean.getGoods().size() != 0)) {
                            mAdapter2.addList(bean.getGoods());
                        } else {
                            ToastUtil.show("暂无更多数据");
                        }
                    }
                } else {
                    ToastUtil.show(result.msg);
                    // Rolls back a failed load-more for tab 2, never going below page 1.
                    if (page2 > 1) {
                        page2--;
                    }
                }
            }
        });
    }

    /**
     * Same request and callback logic as requestListData1, bound to page3, pageSize3,
     * xRefreshView3 and mAdapter3.
     */
    public void requestListData3(final String sort, String mode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("limit", pageSize3 + "");
        params.put("page", page3 + "");
        params.put("cid", "");
        params.put("keyword", "");
        params.put("sort", sort);
        params.put("mode", mode);
        params.put("type", "5");

        HttpRequest.getSingle().post("api/shop/shopGoodsList", params, GoodsBean.class, new HttpCallBackListener<GoodsBean>() {
            @Override
            public void onBack(HttpResult<GoodsBean> result) {
                xRefreshView3.completeRefresh();
                if (200 == result.errcode) {
                    GoodsBean bean = result.data;
                    if (page3 == 1) {
                        if (result.data != null && (bean.getGoods().size() != 0)) {
                            mAdapter3.setList(bean.getGoods());
                        } else {
                            ToastUtil.show("暂无数据");
                        }
                    } else {
                        if (result.data != null && (bean.getGoods().size() != 0)) {
                            mAdapter3.addList(bean.getGoods());
                        } else {
                            ToastUtil.show("暂无更多数据");
                        }
                    }
                } else {
                    ToastUtil.show(result.msg);
                    // Rolls back a failed load-more for tab 3, never going below page 1.
                    if (page3 > 1) {
                        page3--;
                    }
                }
            }
        });
    }
}
