/*
 * Shows a paged history list whose kind is picked by the "type" intent extra. A value of 0 shows
 * the commission log through YongJTxAdapter, fetched from api/returncash/returncashlog. Any other
 * value shows the withdrawal log through TiXianAdapter, fetched from api/returncash/withdrawlog
 * with that type sent along. The pull-to-refresh view drives both lists: refresh empties the
 * chosen list and asks for page 1, and load-more asks for the next page. Each response appends its
 * rows and decides whether load-more stays on. initData branches on type, which setView reads from
 * the intent during initView.
 */
package com.galredor.jx.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.refreshview.XRefreshView;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.TiXianAdapter;
import com.galredor.jx.adapter.YongJTxAdapter;
import com.galredor.jx.data.bean.TixianBean;
import com.galredor.jx.data.bean.YongJinTXBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YongJinTiXianActivity extends BaseActivity implements View.OnClickListener {

    private TiXianAdapter tiXianAdapter;
    private ListView listView;
    private XRefreshView xRefreshView;
    private List<YongJinTXBean> txBeanList = new ArrayList<>();
    private List<TixianBean> tixianBeanList = new ArrayList<>();
    private List<YongJinTXBean> jinTXBeens;
    private List<TixianBean> data;
    /**
     * One-based page counter shared by refresh, load-more and the response callbacks that roll it
     * back.
     */
    private int page = 1;
    private int pagesize = 10;
    private ImageView left_button;
    private TextView base_title;
    private TextView text_types;
    private YongJTxAdapter yongJTxAdapter;
    private String title;
    private int type;
    private Context mContext;


    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_yong_jin_ti_xian;
    }

    @Override
    protected void initView() {
        left_button = (ImageView) findView(R.id.left_button);
        base_title = (TextView) findView(R.id.base_title);
        text_types = (TextView) findView(R.id.text_types);
        listView = (ListView) findView(R.id.tixian_listView);
        xRefreshView = (XRefreshView) findView(R.id.tixian_xRefreshView);
        mContext = this;
        setView();
    }

    private void setView() {
        title = getIntent().getStringExtra("title");
        // A missing "type" extra defaults to 9, so it takes the withdrawal branch, since only 0
        // selects the commission list.
        type = getIntent().getIntExtra("type", 9);
        left_button.setVisibility(View.VISIBLE);
        base_title.setText(title);
        if (type == 0) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            text_types.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        if (type == 0) {
            yongJTxAdapter = new YongJTxAdapter(this, txBeanList);
            listView.setAdapter(yongJTxAdapter);
        } else {
            tiXianAdapter = new TiXianAdapter(this, tixianBeanList);
            listView.setAdapter(tiXianAdapter);
        }
        // Load-more starts off and is only turned on by a response that leaves a full multiple of
        // pagesize rows.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                if (type == 0) {
                    // The list is emptied before the request, so page 1 replaces the old rows
                    // instead of being appended to them.
                    if (txBeanList != null) {
                        txBeanList.clear();
                    }
                    backHistroy(page);
                }else {
                    if (tixianBeanList != null) {
                        tixianBeanList.clear();
                    }
                    tixianHistroy(page);
                }

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page counter advances before the request is sent. A failed request rolls it
                // back, so the next load-more asks for that page again.
                page++;
                if (type == 0) {
                    backHistroy(page);
                }else {
                    tixianHistroy(page);
                }

            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
        // The first load is fired here, and again when the window gains focus while the list is
        // still empty (see onWindowFocusChanged).
        xRefreshView.startRefresh();
    }

    private void tixianHistroy(final int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.user.getId());
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        // Only the withdrawal request carries type, so the server sees the non-zero value the
        // intent gave.
        map.put("type", String.valueOf(type));
        HttpRequest.getSingle().post("api/returncash/withdrawlog", map, TixianBean.class, new HttpCallBackListener<TixianBean>() {
            @Override
            public void onBack(HttpResult<TixianBean> httpResult) {
                // completeRefresh runs before the errcode check, so the spinner stops on success
                // and on failure alike.
                xRefreshView.completeRefresh();
                if (200 == httpResult.errcode) {
                    data = (List) httpResult.data;
                    tixianBeanList.addAll(data);
                    tiXianAdapter.notifyDataSetChanged();
                    // Load-more stays on only when the total row count is a positive multiple of
                    // pagesize. With pagesize 10, 20 rows leave it on, 23 rows (a short last page)
                    // turn it off, and 0 rows turn it off.
                    if (tixianBeanList.size() > 0 && tixianBeanList.size() % pagesize == 0) {
                        xRefreshView.setPullLoadEnable(true);
                    } else {
                        xRefreshView.setPullLoadEnable(false);
                    }
                } else {
                    // This page is the parameter captured for this request, so the field is set to
                    // one less than the page that failed, whatever the field held meanwhile.
                    YongJinTiXianActivity.this.page = page - 1;
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    /**
     * This runs on every focus gain or loss, for example after a dialog closes or on return from
     * another screen. Only a gain with nothing in the list refreshes from page 1, so pages already
     * loaded stay.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // getAdapter() returns whichever adapter initData installed for this type, so the check
        // looks at the active list.
        if (hasFocus && listView.getAdapter().isEmpty()) {
            xRefreshView.startRefresh();
        }
    }

    private void backHistroy(final int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.user.getId());
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        HttpRequest.getSingle().post("api/returncash/returncashlog", map, YongJinTXBean.class, new HttpCallBackListener<YongJinTXBean>() {
            @Override
            public void onBack(HttpResult<YongJinTXBean> httpResult) {
                xRefreshView.completeRefresh();
                if (200 == httpResult.errcode) {
                    jinTXBeens = (List) httpResult.data;
                    txBeanList.addAll(jinTXBeens);
                    yongJTxAdapter.notifyDataSetChanged();
                    // Same rule as the withdrawal list. For example, 10 rows after page 1 keep
                    // load-more on, and 14 rows after page 2 turn it off.
                    if (txBeanList.size() > 0 && txBeanList.size() % pagesize == 0) {
                        xRefreshView.setPullLoadEnable(true);
                    } else {
                        xRefreshView.setPullLoadEnable(false);
                    }
                } else {
                    YongJinTiXianActivity.this.page = page - 1;
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        left_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                // The back button closes this screen.
                finish();
                break;
        }
    }
}
