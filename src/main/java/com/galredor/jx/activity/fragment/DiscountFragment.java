/*
 * Shows a paged goods list from api/shop/shopGoodsList in a pull-to-refresh ListView, twenty items
 * per page, with a button that jumps back to the top. Refresh resets page to 1 and load-more
 * advances it. requestListData sends that page along with the fixed keyword, sort and mode fields.
 * It then replaces the adapter's list on page 1 or appends to it on later pages. Tapping a row
 * opens GoodsDetailsActivity with that item's gid.
 */
package com.galredor.jx.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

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

public class DiscountFragment extends BaseFragment {

    private GoodsAdapter mAdapter;
    private ListView listview;
    private XRefreshView xRefreshView;
    /**
     * page is one-based and shared between the refresh listener and the response callback, which
     * reads it to choose between replacing and appending.
     */
    private int page = 1, pageSize = 20;
    /**
     * These are sent as they are in every request; nothing in this class reassigns them.
     */
    private String getMode = "0", getSort = "2", getKeyword = "";
    private ImageView top;

    @Override
    public void refreshData() {

    }

    @Override
    public void getArgumentsParam() {

    }


    @Override
    protected int setResouceLayoutId() {
        return R.layout.fragment_discount;
    }

    @Override
    public void initView() {
        xRefreshView = (XRefreshView) findView(R.id.fragment_discount_refresh);
        listview = (ListView) findView(R.id.fragment_discount_listview);
        mAdapter = new GoodsAdapter(getActivity());
        listview.setAdapter(mAdapter);
        top = (ImageView) findView(R.id.fragment_discount_top);


        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // Neither initView nor initData calls startRefresh, so the first page comes from this
        // auto-refresh setting.
        xRefreshView.setAutoRefresh(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestListData(getKeyword, getSort, getMode);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                page++;
                requestListData(getKeyword, getSort, getMode);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
        xRefreshView.setmIScrollTopListener(new IScrollTopListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked on each scroll-state change: the top button shows once the first visible
                // row is past index 5 (row 6 or later) and hides otherwise.
                if (view.getFirstVisiblePosition() > 5) {
                    top.setVisibility(View.VISIBLE);
                } else {
                    top.setVisibility(View.GONE);
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                // The adapter item at the tapped position is cast to GoodsBean.goods, and its gid
                // is passed as the string extra "gid".
                intent.putExtra("gid", ((GoodsBean.goods) mAdapter.getItem(position)).getGid().toString());
                startActivity(intent);
            }
        });
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // setSelection(0) jumps straight to the first row without a scroll animation.
                    listview.setSelection(0);
                } catch (Exception e) {

                }
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    //获取列表
    public void requestListData(String keyword, String sort, String mode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("limit", "" + pageSize);
        params.put("page", "" + page);
        params.put("cid", "");
        params.put("keyword", keyword);
        params.put("sort", sort);
        params.put("mode", mode);
        HttpRequest.getSingle().post("api/shop/shopGoodsList", params, GoodsBean.class, new HttpCallBackListener<GoodsBean>() {
            @Override
            public void onBack(HttpResult<GoodsBean> httpResult) {
                xRefreshView.completeRefresh();
                if (200 == httpResult.errcode) {
                    GoodsBean bean = httpResult.data;
                    // On page 1, setList replaces what was shown. A null or empty first page calls
                    // no adapter method and only shows a "no data" toast.
                    if (page == 1) {
                        if (httpResult.data != null && bean.getGoods().size() != 0) {
                            mAdapter.setList(bean.getGoods());
                        } else {
                            ToastUtil.show("暂无数据");
                        }
                    } else {
                        // Later pages are appended through addList. A null or empty page only
                        // toasts "no more data", and nothing here changes the load-more setting.
                        if (httpResult.data != null && bean.getGoods().size() != 0) {
                            mAdapter.addList(bean.getGoods());
                        } else {
                            ToastUtil.show("暂无更多数据");
                        }
                    }
                } else {
                    // On an error errcode, only the server's message is shown, and the list is
                    // left as it was.
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }
}
