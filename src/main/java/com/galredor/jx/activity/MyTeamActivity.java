/*
 * Loads the user's team list from api/returncash/myteam and shows it in a ListView under a
 * SwipeRefreshLayout. initData starts the first request while the spinner is already running from
 * initView. Each response stops the spinner and, on errcode 200, refills myTeamBeanList and sets a
 * new MyTeamAdapter over it. The loading flag, set before each request and cleared in its
 * callback, lets onWindowFocusChanged bring the spinner back during a request. A pull to refresh
 * waits 1600 ms and then calls getData again.
 */
package com.galredor.jx.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.MyTeamAdapter;
import com.galredor.jx.data.bean.MyTeamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTeamActivity extends BaseActivity {


    private ImageView left_button;
    private TextView base_title;
    private Context context;
    private ListView recyclerView;
    private MyTeamAdapter myTeamAdapter;
    private SwipeRefreshLayout refresh_sl;

    /**
     * Backing list handed to each new adapter; it is cleared and refilled in place on every
     * successful response.
     */
    private List<MyTeamBean> myTeamBeanList = new ArrayList<>();
    /**
     * Raw list from the last successful response; its elements are copied into myTeamBeanList.
     */
    private List<MyTeamBean> data;
    /** True while a team request is on its way. */
    private boolean loading;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_my_team;
    }

    @Override
    protected void initView() {
        left_button = (ImageView) findView(R.id.left_button);
        base_title = (TextView) findView(R.id.base_title);
        recyclerView = (ListView) findView(R.id.recyclerView);
        refresh_sl = (SwipeRefreshLayout) findViewById(R.id.refresh_sl);
        refresh_sl.setColorSchemeColors(Color.BLUE, Color.RED, Color.YELLOW);
        // The spinner starts before any request is sent; the first response from initData turns it
        // off.
        refresh_sl.setRefreshing(true);
        left_button.setVisibility(View.VISIBLE);
        base_title.setText("我的团队");
        // Kept so that the anonymous callback can pass this activity to MyTeamAdapter.
        context = this;
        recyclerView.setDivider(null);

    }


    @Override
    protected void initData() {

        getData();

    }

    private void getData() {

        // Set before posting, so a focus change during the request shows the spinner again.
        loading = true;
        Map<String, String> map = new HashMap<>();
        // The request is keyed only by the current user's id, so App.user must be set before this
        // screen opens.
        map.put("uid", App.user.getId());
        HttpRequest.getSingle().post("api/returncash/myteam", map, MyTeamBean.class, new HttpCallBackListener<MyTeamBean>() {
            @Override
            public void onBack(HttpResult<MyTeamBean> httpResult) {
                loading = false;
                if (refresh_sl.isRefreshing()) {
                    refresh_sl.setRefreshing(false);
                }

                if (200 == httpResult.errcode) {
                    data = (List) httpResult.data;
                    // The old rows are replaced only once the new ones are here; a failed
                    // request keeps them.
                    if (null != myTeamBeanList) {
                        myTeamBeanList.clear();
                    }
                    myTeamBeanList.addAll(data);
                    // A fresh adapter is set on each success, so the ListView redraws from the
                    // refilled list.
                    myTeamAdapter = new MyTeamAdapter(context, myTeamBeanList, R.layout.item_my_team);
                    recyclerView.setAdapter(myTeamAdapter);

                }else{
                    // On a code other than 200 the server message is toasted and the rows on
                    // screen stay as they were.
                    ToastUtil.show(httpResult.msg);
                }
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Turns the spinner on when focus changes while a request is on its way; its response
        // turns it off.
        if (loading) {
            refresh_sl.setRefreshing(true);
        }
    }

    @Override
    protected void setListener() {

        addBackListener();
        refresh_sl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1600 ms getData starts a new request, whose response replaces the rows;
                // the spinner stops before that response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                        // the adapter only exists after a successful load
                        if (myTeamAdapter != null) {
                            myTeamAdapter.notifyDataSetChanged();
                        }
                        refresh_sl.setRefreshing(false);
                    }
                }, 1600);
            }
        });

    }
}
