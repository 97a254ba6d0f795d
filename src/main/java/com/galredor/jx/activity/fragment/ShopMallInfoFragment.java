/*
 * Shows one category's goods as a paged ListView inside an XRefreshView, with the category id
 * taken from the "tabmodel" argument. Pull-to-refresh resets page to 1 and load-more advances it;
 * both go through getSortData. getSortData turns the active sort column and its direction flag
 * into mode and sort strings for requestListData, and for category "0" also reloads the banners.
 * Category "0" gets a header with banner and grid, and its sort bar is hidden. Other categories
 * show the sort bar; its clicks change the sort state and restart the refresh.
 */
package com.galredor.jx.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chen.viewpager.viewpager.listener.OnItemClickListener;
import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.dao.IScrollTopListener;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.refreshview.XRefreshView;
import com.bralevo.lib.util.ToastUtil;
import com.bralevo.lib.view.MyBanners;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.activity.GoodsDetailsActivity;
import com.galredor.jx.activity.GridInfoActivity;
import com.galredor.jx.activity.WebActivity;
import com.galredor.jx.adapter.GoodsAdapter;
import com.galredor.jx.adapter.ShopGridAdapter;
import com.galredor.jx.data.bean.BannerBean;
import com.galredor.jx.data.bean.GoodsBean;
import com.galredor.jx.data.bean.ShopGridBean;
import com.galredor.jx.data.bean.TabLayoutBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopMallInfoFragment extends BaseFragment implements IScrollTopListener,View.OnClickListener {

    private XRefreshView xRefreshView;

    private GoodsAdapter mAdapter;

    private ListView listview;

    private ImageView shop_mall_info_top;

    /**
     * Category id from getArgumentsParam. "0" selects the header layout and banner loading; while
     * the id is still empty, setUserVisibleHint defers the refresh.
     */
    public String getCid = "";
    public int getNumber = 0;

    private MyBanners myBanners;

    private List<BannerBean> bannerDataList = new ArrayList<>();

    private GridView shop_mall_gridView;

    private ShopGridAdapter gridAdapter;

    private List<ShopGridBean> gridList = new ArrayList<>();

    /**
     * Parallel to gridNames: initData loops over gridImages and indexes gridNames with the same
     * counter, so both arrays must keep the same length.
     */
    private int[] gridImages = {
            R.mipmap.icon_grid_1,
            R.mipmap.icon_grid_2,
            R.mipmap.icon_grid_3,
            R.mipmap.icon_grid_4
    };

    private String[] gridNames = {"限时折扣","官方推荐","品牌馆","聚划算"};

    private View headView;

    private LinearLayout ll_shopType,ll_zekou,ll_jiage,ll_xiaoliang;

    private TextView tv_zekou,tv_jiage,tv_xiaoliang;

    private ImageView iv_zekou,iv_jiage,iv_xiaoliang;

    /**
     * Page number sent with each list request; 1 makes the result replace the list, higher values
     * append to it.
     */
    private int page = 1;

    /**
     * Sent as the "limit" parameter.
     */
    private int pageSize = 20;

    @Override
    public void getArgumentsParam() {
        // Requires arguments holding a TabLayoutBean under "tabmodel"; a missing bundle or key
        // ends in a NullPointerException here.
        TabLayoutBean tabModel = (TabLayoutBean) getArguments().getSerializable("tabmodel");
        getCid = tabModel.getCid();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a call that makes the page visible reloads. Reloads go through
        // xRefreshView.startRefresh, as the sort-bar clicks also do, and the refresh listener set
        // in initView resets page and calls getSortData.
        if (isVisibleToUser) {
            if (!TextUtils.isEmpty(getCid)){
                xRefreshView.startRefresh();
            }else {
                // 分类id还未取到时延迟1秒再刷新
                Message message = new Message();
                message.what = 1;
                handler.sendMessageDelayed(message,1000);
            }
        }
    }

    /**
     * Handles the delayed message posted by setUserVisibleHint; it starts the refresh once and
     * does not check getCid again.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                xRefreshView.startRefresh();
            }
        }
    };


    @Override
    protected int setResouceLayoutId() {
        return R.layout.fragment_shop_mall_info;
    }


    @Override
    public void initView() {
        xRefreshView = (XRefreshView)findView(R.id.person_refresh);

        // Inflated with no parent; it only becomes part of the list when getCid is "0".
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_shop_mall,null);
        myBanners = (MyBanners) headView.findViewById(R.id.shop_mall_mybanners);

        shop_mall_gridView = (GridView) headView.findViewById(R.id.shop_mall_gridView);

        gridAdapter = new ShopGridAdapter(getActivity());

        shop_mall_gridView.setAdapter(gridAdapter);


        listview = (ListView)findView(R.id.shop_mall_info_listview);

        ll_shopType = (LinearLayout) findView(R.id.ll_shopType);

        ll_zekou = (LinearLayout) findView(R.id.ll_shopType_zekou);
        ll_zekou.setOnClickListener(this);
        tv_zekou = (TextView) findView(R.id.tv_shopType_zekou);
        iv_zekou = (ImageView) findView(R.id.iv_shopType_zekou);

        ll_jiage = (LinearLayout) findView(R.id.ll_shopType_jiage);
        ll_jiage.setOnClickListener(this);
        tv_jiage = (TextView) findView(R.id.tv_shopType_jiage);
        iv_jiage = (ImageView) findView(R.id.iv_shopType_jiage);

        ll_xiaoliang = (LinearLayout) findView(R.id.ll_shopType_xiaoliang);
        ll_xiaoliang.setOnClickListener(this);
        tv_xiaoliang = (TextView) findView(R.id.tv_shopType_xiaoliang);
        iv_xiaoliang = (ImageView) findView(R.id.iv_shopType_xiaoliang);


        if (getCid.equals("0")){
            // The header is added before setAdapter below, because older Android versions only
            // accept list headers before an adapter is set. In this category, list position 0 is
            // from now on the header, not a goods item.
            listview.addHeaderView(headView);
            ll_shopType.setVisibility(View.GONE);
        }else {
            ll_shopType.setVisibility(View.VISIBLE);
        }

        mAdapter = new GoodsAdapter(getActivity());
        listview.setAdapter(mAdapter);

        shop_mall_info_top = (ImageView)findView(R.id.shop_mall_info_top);

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setmIScrollTopListener(this);
        xRefreshView.setAutoRefresh(false);//不允许自主刷新数据
        // Both paths share getSortData, so a refresh or a load-more keeps the current sort column
        // and direction.
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes requestListData replace the list rather than append.
                page = 1;
                getSortData();


            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page number is raised before the request, so an empty result still leaves it
                // advanced; a failed request takes it back.
                page++;
                getSortData();

            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

    }

    // 在initData这个方法里进行数据的显示
    @Override
    public void initData() {

        // Builds one grid entry per image, named from gridNames at the same index.
        for (int i = 0; i < gridImages.length; i++){
            ShopGridBean bean = new ShopGridBean();
            bean.setImage(gridImages[i]);
            bean.setName(gridNames[i]);
            gridList.add(bean);
        }
        gridAdapter.setList(gridList);
        gridAdapter.notifyDataSetChanged();

        // Only category "0" loads here; other categories wait for setUserVisibleHint.
        if (getCid.equals("0")){
            xRefreshView.startRefresh();
        }

    }

    @Override
    public void setListener() {

        myBanners.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (bannerDataList.get(position).getType() != null||bannerDataList.get(position).getType() != ""){
                    // Type "1" opens the banner's val as a web url and type "2" opens it as a
                    // goods id; any other type does nothing. position works as an index into
                    // bannerDataList because requestAdvData builds the banner images in that
                    // list's order.
                    if ("1".equals(bannerDataList.get(position).getType())){
                        Bundle bundle = new Bundle();
                        if (bannerDataList.get(position).getVal() != null || bannerDataList.get(position).getVal() != ""){
                            bundle.putString("url",bannerDataList.get(position).getVal());
                        }
                        App.skip(mContext, WebActivity.class,bundle);
                    }else if ("2".equals(bannerDataList.get(position).getType())){
                        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                        if (bannerDataList.get(position).getVal() != null || bannerDataList.get(position).getVal() != ""){
                            intent.putExtra("gid",bannerDataList.get(position).getVal());
                        }else {
                            intent.putExtra("gid","");
                        }

                        startActivity(intent);
                    }
                }


            }
        });


        shop_mall_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GridInfoActivity.class);
                // Each position sends its name and a type one higher than the position; for
                // example, position 2 sends gridNames[2] and type "3". A position outside 0..3
                // starts the screen without extras.
                if (position == 0){
                    intent.putExtra("title",gridNames[position]);
                    intent.putExtra("type","1");
                }else if (position == 1){
                    intent.putExtra("title",gridNames[position]);
                    intent.putExtra("type","2");
                }else if (position == 2){
                    intent.putExtra("title",gridNames[position]);
                    intent.putExtra("type","3");
                }else if (position == 3){
                    intent.putExtra("title",gridNames[position]);
                    intent.putExtra("type","4");
                }
                startActivity(intent);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                // getCid "0" is exactly the case in which initView added the header, so this
                // branch must stay in step with that check.
                if (getCid.equals("0")){
                    // 有头部布局，位置需减1；头部本身不是商品
                    if (position == 0){
                        return;
                    }
                    intent.putExtra("gid",((GoodsBean.goods) mAdapter.getItem(position - 1)).getGid().toString());
                }else {
                    // Without a header, list positions match adapter positions.
                    intent.putExtra("gid",((GoodsBean.goods) mAdapter.getItem(position)).getGid().toString());
                }

                startActivity(intent);
            }
        });

        shop_mall_info_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Jumps straight to the first row; any exception from the call is ignored.
                    listview.setSelection(0);
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void refreshData() {

    }

    /**
     * Sends limit, page, cid, keyword, mode and an empty type; sort is only sent outside category
     * "0". For example, page 3 of category "5" sorted by price ascending sends limit=20, page=3,
     * cid=5, mode=1, sort=1.
     */
    public void requestListData(String cid,String keyword,String mode,String sort){

        Map<String, String> params = new HashMap<>();
        params.put("limit", pageSize + "");
        params.put("page", page + "");
        params.put("cid",cid);
        params.put("keyword",keyword);
        params.put("mode",mode);
        params.put("type","");
        if (!"0".equals(cid)){
            params.put("sort",sort);
        }

        com.bralevo.lib.util.Log.i("分类id------>","cid------>" + cid);
        com.bralevo.lib.util.Log.i("0-降序 1-升序------>","mode------>" + mode);
        com.bralevo.lib.util.Log.i("0-时间排序 1-价格 2-折扣 3-销量------>","sort------>" + sort);

        HttpRequest.getSingle().post("api/shop/shopGoodsList",params, GoodsBean.class,new HttpCallBackListener<GoodsBean>() {
            @Override
            public void onBack(HttpResult<GoodsBean> httpResult) {
                // The refresh or load indicator is closed first, whatever the outcome.
                xRefreshView.completeRefresh();
                if (200 == httpResult.errcode){
                    GoodsBean bean = httpResult.data;
                    // An empty or missing result only shows a toast, so on page 1 the previous
                    // items stay on screen.
                    if (page == 1) {//适用于第一页数据请求和下拉刷新操作
                        if (httpResult.data == null || bean.getGoods().size() == 0){
                            ToastUtil.show("暂无更多数据");
                        }else {
                            mAdapter.setList(bean.getGoods());
                        }

                    } else {
                        if (httpResult.data == null || bean.getGoods().size() == 0){
                            ToastUtil.show("暂无更多数据");
                        }else {
                            mAdapter.addList(bean.getGoods());
                        }


                    }
                }else {
                    ToastUtil.show(httpResult.msg);
                    // On failure, a load-more page is taken back so the next load asks for the
                    // same page again; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                }
            }
        });

    }

    /**
     * Fetches the banner list with no parameters and replaces bannerDataList. Image paths are
     * collected in the same order, so a banner position is also an index into bannerDataList. An
     * empty result leaves the banner as it was.
     */
    public void requestAdvData(){

        Map<String, String> params = new HashMap<>();

        HttpRequest.getSingle().post("api/shop/advList",params, BannerBean.class,new HttpCallBackListener<BannerBean>() {
            @Override
            public void onBack(HttpResult<BannerBean> httpResult) {
                if (200 == httpResult.errcode){
                    bannerDataList.clear();
                    bannerDataList.addAll((List) httpResult.data);
                    List<String> bannerList = new ArrayList<>();
                    if (bannerDataList.size()>0){
                        for (int i = 0; i < bannerDataList.size(); i++){
                            bannerList.add(bannerDataList.get(i).getImg());
                        }
                        myBanners.setPathList(bannerList).start();
                    }

                }else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    /**
     * The back-to-top button appears once the first visible row is past position 5: a first
     * position of 6 shows it and 5 hides it. When the header is present, it counts as position 0.
     * The button only updates when the scroll state changes.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (absListView.getFirstVisiblePosition() > 5){
            shop_mall_info_top.setVisibility(View.VISIBLE);
        }else {
            shop_mall_info_top.setVisibility(View.GONE);
        }
    }

    // 0默认 1价格 2折扣 3销量
    private int shopType = 0;

    /**
     * Direction flags, one per column, all starting false; true means descending (mode "0"). Each
     * flag keeps its value while another column is active.
     */
    private boolean  iszeKou = false;

     private boolean isjiaGe = false;

    private boolean isxiaoLiang = false;


    @Override
    public void onClick(View view) {
        // Highlights this column, greys the other two, makes it the active sort and flips its
        // direction before reloading. The first tap turns the flag true, so the first order is
        // descending.
        if (view == ll_zekou){
            tv_zekou.setTextColor(ContextCompat.getColor(getActivity(),R.color.textColor));
            tv_jiage.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray_ba));
            tv_xiaoliang.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray_ba));

            iv_jiage.setImageResource(R.mipmap.icon_gray_down_arrow);
            iv_xiaoliang.setImageResource(R.mipmap.icon_gray_down_arrow);
            shopType = 2;
            iszeKou = !iszeKou;
            iv_zekou.setImageResource(R.mipmap.icon_pink_up_arrow);
            if (iszeKou){
                iv_zekou.setImageResource(R.mipmap.icon_pink_down_arrow);
            }else {
                iv_zekou.setImageResource(R.mipmap.icon_pink_up_arrow);
            }
            xRefreshView.startRefresh();

        }

        // The other columns' flags are not reset. Tapping price (descending), then sales, then
        // price again gives price ascending.
        if (view == ll_jiage){
            tv_jiage.setTextColor(ContextCompat.getColor(getActivity(),R.color.textColor));
            tv_zekou.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray_ba));
            tv_xiaoliang.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray_ba));

            iv_zekou.setImageResource(R.mipmap.icon_gray_down_arrow);
            iv_xiaoliang.setImageResource(R.mipmap.icon_gray_down_arrow);
            shopType = 1;
            isjiaGe = !isjiaGe;
            iv_jiage.setImageResource(R.mipmap.icon_pink_up_arrow);
            if (isjiaGe){
                iv_jiage.setImageResource(R.mipmap.icon_pink_down_arrow);
            }else {
                iv_jiage.setImageResource(R.mipmap.icon_pink_up_arrow);
            }
            xRefreshView.startRefresh();
        }
        if (view == ll_xiaoliang){
            tv_xiaoliang.setTextColor(ContextCompat.getColor(getActivity(),R.color.textColor));
            tv_jiage.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray_ba));
            tv_zekou.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray_ba));

            iv_jiage.setImageResource(R.mipmap.icon_gray_down_arrow);
            iv_zekou.setImageResource(R.mipmap.icon_gray_down_arrow);
            shopType = 3;
            isxiaoLiang = !isxiaoLiang;
            iv_xiaoliang.setImageResource(R.mipmap.icon_pink_up_arrow);
            // As for discount and price, the arrow is down when the flag is true (descending).
            if (isxiaoLiang){
                iv_xiaoliang.setImageResource(R.mipmap.icon_pink_down_arrow);
            }else {
                iv_xiaoliang.setImageResource(R.mipmap.icon_pink_up_arrow);
            }
            xRefreshView.startRefresh();
        }

    }


    /**
     * Category "0" refetches banners on every refresh and every load-more, since both paths come
     * here.
     */
    private void getSortData(){

        if ("0".equals(getCid)){// 综合排序的第一个分类0，不需要传sort
            requestAdvData();//综合里面需要banner数据
        }
        // With no column chosen, the request sends an empty mode and sort "0".
        if (shopType == 0){
            requestListData(getCid,"","","0");

        }else if (2 == shopType){
            if (iszeKou){
                requestListData(getCid,"","0","2");//降序
            }else {
                requestListData(getCid,"","1","2");//升序
            }

        }else if (1 == shopType){
            if (isjiaGe){
                requestListData(getCid,"","0","1");//降序
            }else {
                requestListData(getCid,"","1","1");//升序
            }

        }else if (3 == shopType){
            if (isxiaoLiang){
                requestListData(getCid,"","0","3");//降序
            }else {
                requestListData(getCid,"","1","3");//升序
            }

        }
    }

}
