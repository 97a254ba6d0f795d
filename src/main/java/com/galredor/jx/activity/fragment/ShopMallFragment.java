/*
 * Shows the shop's category tabs: initView ties a TabLayout to a ViewPager whose pages come from
 * TablayoutAdapter over titleList, and initData fetches the categories from "api/shop/menuList" to
 * fill that list. The search label opens GoodsSearchActivity. The titles icon opens a drop-down
 * popup showing every category as a tag, and picking a tag moves the pager to the same index. Tag,
 * tab and page positions therefore all follow titleList's order. The popup only appears once
 * titleList holds at least one entry.
 */
package com.galredor.jx.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.R;
import com.galredor.jx.activity.GoodsSearchActivity;
import com.galredor.jx.adapter.TablayoutAdapter;
import com.galredor.jx.adapter.TagAdapter;
import com.galredor.jx.data.bean.TabLayoutBean;
import com.galredor.jx.view.FlowLayout;
import com.galredor.jx.view.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopMallFragment extends BaseFragment implements View.OnClickListener{

    private TextView shop_mall_search;

    private TabLayout tableLayout;

    private ImageView shop_mall_titles;

    private PopupWindow popupWindow;

    /**
     * Category list read by both the pager adapter and the popup tag adapter; requestMenuListData
     * only clears and refills it in place and never reassigns it.
     */
    private List<TabLayoutBean> titleList = new ArrayList<>();

    private TablayoutAdapter tablayoutAdapter;

    private ViewPager viewPager;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.fragment_shop_mall;
    }

    @Override
    public void initView() {
        shop_mall_search = (TextView) findView(R.id.shop_mall_search);
        tableLayout = (TabLayout) findView(R.id.shop_mall_tablayout);
        viewPager = (ViewPager) findView(R.id.shop_mall_viewpager);

        tablayoutAdapter = new TablayoutAdapter(getChildFragmentManager(),titleList);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(tablayoutAdapter);
        tableLayout.setupWithViewPager(viewPager);
        shop_mall_titles = (ImageView) findView(R.id.shop_mall_titles);
    }

    @Override
    public void initData() {
        requestMenuListData();
    }

    @Override
    public void setListener() {
        shop_mall_search.setOnClickListener(this);
        shop_mall_titles.setOnClickListener(this);
    }

    /**
     * Posts an empty parameter map. On errcode 200 the response data is read as a list of
     * TabLayoutBean, replaces titleList's contents, and the pager adapter is notified. Otherwise
     * the server message is toasted and the old tabs stay. The callback uses tablayoutAdapter, so
     * initView must have run first.
     */
    public void requestMenuListData(){

        Map<String,String> params = new HashMap<>();
        HttpRequest.getSingle().post("api/shop/menuList", params, TabLayoutBean.class,
                new HttpCallBackListener<TabLayoutBean>() {
                    @Override
                    public void onBack(HttpResult<TabLayoutBean> httpResult) {
                        if (200 == httpResult.errcode){
                            titleList.clear();

                            titleList.addAll((List) httpResult.data);
                            tablayoutAdapter.notifyDataSetChanged();

                        }else {
                            ToastUtil.show(httpResult.msg);
                        }
                    }
                });

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void getArgumentsParam() {

    }

    @Override
    public void onClick(View view) {
        // Opens the search screen with an empty keyWord extra.
        if (view == shop_mall_search){
            Intent intent = new Intent(getActivity(), GoodsSearchActivity.class);
            intent.putExtra("keyWord","");
            startActivity(intent);
        }

        if (view == shop_mall_titles){
            // A popup that is still showing is dismissed before a new one is built, so the field
            // only tracks the newest popup.
            if (popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }
            // Before any categories have loaded, the tap does nothing.
            if (titleList.size() >0){
                showPopupWindow(shop_mall_titles);
            }

        }
    }

    private void showPopupWindow(View view) {

        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.home_tag, null);
        final TagFlowLayout flowLayout = (TagFlowLayout) contentView.findViewById(R.id.flowlayout);

        flowLayout.setAdapter(new TagAdapter<TabLayoutBean>(titleList) {
            @Override
            public View getView(FlowLayout parent, int position, TabLayoutBean s) {
                TextView tv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.layout_tag_view,
                        flowLayout, false);
                tv.setText(s.getName());
                // The tag at the pager's current index is drawn selected, so the popup marks the
                // page being viewed.
                if (position == viewPager.getCurrentItem()){
                    parent.setSelected(true);
                    tv.setSelected(true);
                }else {
                    tv.setSelected(false);
                }

                return tv;
            }
        });

        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tag positions equal page positions because both come from titleList; the popup
                // closes after the jump.
                viewPager.setCurrentItem(position);
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches reach the popup's own views, so tag clicks still
                // work.
                return false;
            } });
        popupWindow.setOutsideTouchable(true);
        // With outside touches enabled, a tap outside the popup dismisses it. On older Android
        // versions this only works when a background drawable is set, which this empty
        // BitmapDrawable supplies.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view);

    }
}
