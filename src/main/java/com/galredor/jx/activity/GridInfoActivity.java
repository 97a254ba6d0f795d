/*
 * Shows one goods category split across three tabs, each with its own ListView, GoodsAdapter,
 * pull-to-refresh view and page counter. The category title and type come from the launching
 * Intent, and initData loads only tab one; tabs two and three load when their tab is tapped.
 * Pull-down resets a tab's page to 1 and pull-up advances it, then the matching requestListDataN
 * posts to the shop goods list endpoint. Its callback replaces the list on page 1, appends on
 * later pages, and steps the page back after an error or an empty later page. Tapping a tab shows
 * its list, hides the others and toggles that tab's sort direction before reloading.
 */
package com.galredor.jx.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.HashMap;
import java.util.Map;

public class GridInfoActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout left_back;
    private TextView title;
    private LinearLayout one_layout,two_layout,three_layout;
    private TextView one_text,two_text,three_text;
    private ImageView one_image,two_image,three_image;
    private LinearLayout layout1,layout2,layout3;
    private ListView listview1,listview2,listview3;
    private XRefreshView xRefreshView1,xRefreshView2,xRefreshView3;
    /**
     * One adapter per tab, so switching tabs keeps each tab's loaded items and scroll state
     * instead of reloading a shared list.
     */
    private GoodsAdapter mAdapter1,mAdapter2,mAdapter3;
    private ImageView top1,top2,top3;
    private LinearLayout topLay1,topLay2,topLay3;

    /**
     * Both values are filled from the Intent extras in initData; getType is sent as the "type"
     * parameter on every request from every tab.
     */
    private String getTitle = "",getType = "";
    /**
     * Per-tab direction toggles read on the next tap of that tab. Tab one starts true because
     * initData has already loaded it in mode "0", so its first tap switches to mode "1". Tabs two
     * and three start false, so their first tap requests mode "0".
     */
    private boolean isOne = true,isTwo = false,isThree = false;
    /**
     * Current page per tab, 1-based. Each starts at 1 and is only lowered when above 1, so it
     * never drops below 1.
     */
    private int page1 = 1,page2 = 1,page3 = 1;
    /**
     * Sent as "limit" on every request and never changed here.
     */
    private int pageSize1 = 20,pageSize2 = 20,pageSize3 = 20;
    /**
     * Direction sent as "mode": "0" pairs with the down arrow and "1" with the up arrow in
     * onClick.
     */
    private String getMode1 = "0",getMode2 = "0",getMode3 = "0";
    /**
     * Each tab sends its own fixed sort value, so the three tabs differ only in this value and in
     * their direction toggles.
     */
    private String getSort1 = "2",getSort2 = "1",getSort3 = "3";


    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_grid_one;
    }

    /**
     * Binds all views, gives each ListView its own adapter, and wires the three refresh views. The
     * title TextView bound here is needed by initData.
     */
    @Override
    protected void initView() {
        left_back = findView(R.id.left_back);
        left_back.setVisibility(View.VISIBLE);
        title = findView(R.id.center_text);
        one_layout = findView(R.id.grid_one_layout);
        one_text = findView(R.id.grid_one_text);
        two_layout = findView(R.id.grid_two_layout);
        two_text = findView(R.id.grid_two_text);
        three_layout = findView(R.id.grid_three_layout);
        three_text = findView(R.id.grid_three_text);
        one_image = findView(R.id.grid_one_image);
        two_image = findView(R.id.grid_two_image);
        three_image = findView(R.id.grid_three_image);
        layout1 = findView(R.id.grid_layout1);
        layout2 = findView(R.id.grid_layout2);
        layout3 = findView(R.id.grid_layout3);
        listview1 = findView(R.id.grid_listview1);
        mAdapter1 = new GoodsAdapter(this);
        listview1.setAdapter(mAdapter1);
        listview2 = findView(R.id.grid_listview2);
        mAdapter2 = new GoodsAdapter(this);
        listview2.setAdapter(mAdapter2);
        listview3 = findView(R.id.grid_listview3);
        mAdapter3 = new GoodsAdapter(this);
        listview3.setAdapter(mAdapter3);
        xRefreshView1 = findView(R.id.grid_refresh1);
        xRefreshView2 = findView(R.id.grid_refresh2);
        xRefreshView3 = findView(R.id.grid_refresh3);
        top1 = findView(R.id.grid_top1);
        top2 = findView(R.id.grid_top2);
        top3 = findView(R.id.grid_top3);
        topLay1 = findView(R.id.grid_toplayout_1);
        topLay2 = findView(R.id.grid_toplayout_2);
        topLay3 = findView(R.id.grid_toplayout_3);

        // Pull-down and pull-up are both enabled, and auto refresh is off, so nothing loads until
        // initData or a user gesture asks for it.
        xRefreshView1.setPullRefreshEnable(true);
        xRefreshView1.setPullLoadEnable(true);
        xRefreshView1.setAutoRefresh(false);
        xRefreshView1.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the callback replace the list instead of appending to it.
                page1 = 1;
                requestListData1(getType,getSort1,getMode1);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page number is advanced before the request, and the callback reads page1 to
                // decide between appending and replacing, so the increment must come first. An
                // error or empty page steps it back.
                page1++;
                requestListData1(getType,getSort1,getMode1);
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
                page2 = 1;
                requestListData2(getType,getSort2,getMode2);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Same rule as tab one: the increment must happen before the request because the
                // callback reads page2.
                page2++;
                requestListData2(getType,getSort2,getMode2);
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
                requestListData3(getType,getSort3,getMode3);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                page3++;
                requestListData3(getType,getSort3,getMode3);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

        xRefreshView1.setmIScrollTopListener(new IScrollTopListener(){
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The back-to-top layout appears once the first visible row is at position 6 or
                // beyond. The check runs only when the scroll state changes, not on every scrolled
                // pixel.
                if (view.getFirstVisiblePosition() > 5){
                    topLay1.setVisibility(View.VISIBLE);
                }else {
                    topLay1.setVisibility(View.GONE);
                }
            }
        });
        xRefreshView2.setmIScrollTopListener(new IScrollTopListener(){
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (view.getFirstVisiblePosition() > 5){
                    topLay2.setVisibility(View.VISIBLE);
                }else {
                    topLay2.setVisibility(View.GONE);
                }
            }
        });
        xRefreshView3.setmIScrollTopListener(new IScrollTopListener(){
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (view.getFirstVisiblePosition() > 5){
                    topLay3.setVisibility(View.VISIBLE);
                }else {
                    topLay3.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Reads the "title" and "type" extras, shows the title, and loads the first page of tab one
     * only.
     */
    @Override
    protected void initData() {
        getTitle = getIntent().getStringExtra("title");
        getType = getIntent().getStringExtra("type");
        title.setText(getTitle);

        requestListData1(getType,getSort1,getMode1);
    }

    @Override
    protected void setListener() {
        left_back.setOnClickListener(this);
        one_layout.setOnClickListener(this);
        two_layout.setOnClickListener(this);
        three_layout.setOnClickListener(this);

        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(mContext,GoodsDetailsActivity.class);
                // The item's gid is passed to the detail screen as a string extra under "gid".
                intent.putExtra("gid",mAdapter1.getItem(position).getGid().toString());
                startActivity(intent);
            }
        });
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(mContext,GoodsDetailsActivity.class);
                intent.putExtra("gid",mAdapter2.getItem(position).getGid().toString());
                startActivity(intent);
            }
        });
        listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(GridInfoActivity.this,GoodsDetailsActivity.class);
                intent.putExtra("gid",mAdapter3.getItem(position).getGid().toString());
                startActivity(intent);
            }
        });

        top1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    listview1.setSelection(0);// ListView滚动到顶部
                } catch (Exception e) {
                }
            }
        });
        top2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    listview2.setSelection(0);// ListView滚动到顶部
                } catch (Exception e) {
                }
            }
        });
        top3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    listview3.setSelection(0);// ListView滚动到顶部
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The four checks are independent ifs, and a single view matches at most one of them.
     */
    @Override
    public void onClick(View view) {
        if(view == left_back){
            finish();
        }
        // Every tab tap hides all three back-to-top layouts, because the newly shown list reloads
        // from page 1.
        if(view == one_layout){
            one_text.setTextColor(ContextCompat.getColor(this, R.color.textColor));
            two_text.setTextColor(ContextCompat.getColor(this, R.color.gray_ba));
            three_text.setTextColor(ContextCompat.getColor(this, R.color.gray_ba));
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
            topLay1.setVisibility(View.GONE);
            topLay2.setVisibility(View.GONE);
            topLay3.setVisibility(View.GONE);
            // Tapping the selected tab again flips its arrow and its mode between "1" and "0",
            // then reloads from page 1.
            page1 = 1;
            if(isOne){
                one_image.setImageResource(R.mipmap.icon_pink_up_arrow);
                isOne = false;
                getMode1 = "1";
                requestListData1(getType,getSort1,getMode1);
            }else {
                one_image.setImageResource(R.mipmap.icon_pink_down_arrow);
                isOne = true;
                getMode1 = "0";
                requestListData1(getType,getSort1,getMode1);
            }
            // The other tabs' arrows go gray, but their toggles are left as they were. Trace: tap
            // one (mode "1"), tap two, tap one again, and tab one flips back to mode "0" with a
            // down arrow.
            two_image.setImageResource(R.mipmap.icon_gray_down_arrow);
            three_image.setImageResource(R.mipmap.icon_gray_down_arrow);
        }
        // Worked example for tab two: the first tap finds isTwo false, shows the down arrow and
        // requests mode "0", then sets isTwo true. A second tap shows the up arrow and requests
        // mode "1".
        if(view == two_layout){
            one_text.setTextColor(ContextCompat.getColor(this, R.color.gray_ba));
            two_text.setTextColor(ContextCompat.getColor(this, R.color.textColor));
            three_text.setTextColor(ContextCompat.getColor(this, R.color.gray_ba));
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.GONE);
            topLay1.setVisibility(View.GONE);
            topLay2.setVisibility(View.GONE);
            topLay3.setVisibility(View.GONE);
            // Reset before requesting so the callback treats the response as a fresh first page.
            page2 = 1;
            if(isTwo){
                two_image.setImageResource(R.mipmap.icon_pink_up_arrow);
                isTwo = false;
                getMode2 = "1";
                requestListData2(getType,getSort2,getMode2);
            }else {
                two_image.setImageResource(R.mipmap.icon_pink_down_arrow);
                isTwo = true;
                getMode2 = "0";
                requestListData2(getType,getSort2,getMode2);
            }
            one_image.setImageResource(R.mipmap.icon_gray_down_arrow);
            three_image.setImageResource(R.mipmap.icon_gray_down_arrow);

        }
        if(view == three_layout){
            one_text.setTextColor(ContextCompat.getColor(this, R.color.gray_ba));
            two_text.setTextColor(ContextCompat.getColor(this, R.color.gray_ba));
            three_text.setTextColor(ContextCompat.getColor(this, R.color.textColor));
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.VISIBLE);
            topLay1.setVisibility(View.GONE);
            topLay2.setVisibility(View.GONE);
            topLay3.setVisibility(View.GONE);
            page3 = 1;
            if(isThree){
                three_image.setImageResource(R.mipmap.icon_pink_up_arrow);
                isThree = false;
                getMode3 = "1";
                requestListData3(getType,getSort3,getMode3);
            }else {
                three_image.setImageResource(R.mipmap.icon_pink_down_arrow);
                isThree = true;
                getMode3 = "0";
                requestListData3(getType,getSort3,getMode3);
            }
            one_image.setImageResource(R.mipmap.icon_gray_down_arrow);
            two_image.setImageResource(R.mipmap.icon_gray_down_arrow);
        }

    }

    /**
     * Builds the form parameters from the tab-one page counter and page size. The sort, mode and
     * type are passed in by the caller, so a caller must update getMode1 and page1 before calling
     * for the callback to read consistent state.
     */
    public void requestListData1(String type,String sort,String mode) {
        Map<String, String> params = new HashMap<>();
        params.put("limit",""+pageSize1);
        params.put("page",""+page1);
        // cid and keyword are always sent empty from this screen; the list is narrowed only by
        // type, sort and mode.
        params.put("cid","");
        params.put("keyword","");
        params.put("sort",sort);
        params.put("mode",mode);
        params.put("type",type);
        HttpRequest.getSingle().post("api/shop/shopGoodsList", params, GoodsBean.class, new HttpCallBackListener<GoodsBean>() {
            @Override
            public void onBack(HttpResult<GoodsBean> httpResult) {
                // completeRefresh runs first, on every response, so the pull header or footer
                // stops spinning on success, empty and error alike.
                xRefreshView1.completeRefresh();
                if(200 == httpResult.errcode){
                    GoodsBean bean = httpResult.data;
                    // The callback reads page1 when the response arrives, not the page that was
                    // sent. Page 1 replaces the adapter contents and any later page appends to
                    // them.
                    if(page1 == 1){
                        // An empty first page shows a toast and returns without calling setList,
                        // so any items already in the adapter stay on screen.
                        if(httpResult.data == null || bean.getGoods().size() == 0){
                            ToastUtil.show("暂无数据");
                            return;
                        }
                        mAdapter1.setList(bean.getGoods());
                    }else {
                        // An empty later page shows a "no more data" toast, keeps the items
                        // already loaded and steps the page back.
                        if(httpResult.data == null || bean.getGoods().size() == 0){
                            page1--;
                            ToastUtil.show("暂无更多数据");
                            return;
                        }
                        mAdapter1.addList(bean.getGoods());
                    }
                }else {
                    // Stepping back only above page 1 keeps the next pull-up requesting the failed
                    // page again. Trace: page1 is 3, pull-up makes it 4, the server returns a
                    // non-200 code, page1 goes back to 3, and the next pull-up asks for 4 again.
                    if(page1 > 1){
                        page1--;
                    }
                    // On a non-200 result the server's message is shown as the toast text.
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    /**
     * Same request and paging rules as requestListData1, but for tab two's page counter, adapter
     * and refresh view.
     */
    public void requestListData2(String type,String sort,String mode) {
        Map<String, String> params = new HashMap<>();
        params.put("limit",""+pageSize2);
        params.put("page",""+page2);
        params.put("cid","");
        params.put("keyword","");
        params.put("sort",sort);
        params.put("mode",mode);
        params.put("type",type);
        HttpRequest.getSingle().post("api/shop/shopGoodsList", params, GoodsBean.class, new HttpCallBackListener<GoodsBean>() {
            @Override
            public void onBack(HttpResult<GoodsBean> httpResult) {
                xRefreshView2.completeRefresh();
                if(200 == httpResult.errcode){
                    GoodsBean bean = httpResult.data;
                    if(page2 == 1){
                        // Unlike tab one, an empty first page here returns with no toast and
                        // leaves the previous items in the adapter.
                        if(httpResult.data == null || bean.getGoods().size() == 0){
                            return;
                        }
                        mAdapter2.setList(bean.getGoods());
                    }else {
                        if(httpResult.data == null || bean.getGoods().size() == 0){
                            page2--;
                            ToastUtil.show("暂无更多数据");
                            return;
                        }
                        mAdapter2.addList(bean.getGoods());
                    }
                }else {
                    // Steps back only above 1, so a failed later page is retried on the next
                    // pull-up.
                    if(page2 > 1){
                        page2--;
                    }
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    /**
     * Same request and paging rules as requestListData2, applied to tab three's page counter,
     * adapter and refresh view.
     */
    public void requestListData3(String type,String sort,String mode) {
        Map<String, String> params = new HashMap<>();
        params.put("limit",""+pageSize3);
        params.put("page",""+page3);
        params.put("cid","");
        params.put("keyword","");
        params.put("sort",sort);
        params.put("mode",mode);
        params.put("type",type);
        HttpRequest.getSingle().post("api/shop/shopGoodsList", params, GoodsBean.class, new HttpCallBackListener<GoodsBean>() {
            @Override
            public void onBack(HttpResult<GoodsBean> httpResult) {
                xRefreshView3.completeRefresh();
                if(200 == httpResult.errcode){
                    GoodsBean bean = httpResult.data;
                    if(page3 == 1){
                        // As in tab two, an empty first page returns without a toast and without
                        // clearing the existing list.
                        if(httpResult.data == null || bean.getGoods().size() == 0){
                            return;
                        }
                        mAdapter3.setList(bean.getGoods());
                    }else {
                        if(httpResult.data == null || bean.getGoods().size() == 0){
                            page3--;
                            ToastUtil.show("暂无更多数据");
                            return;
                        }
                        mAdapter3.addList(bean.getGoods());
                    }
                }else {
                    // Keeps page3 at 1 or more while undoing the increment made by a failed
                    // pull-up.
                    if(page3 > 1){
                        page3--;
                    }
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }
}
