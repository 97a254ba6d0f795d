/*
 * Shows the user's fans in three tabs, each a separate fragment class, with two counts above them
 * fetched from api/returncash/newmyteam. initData sets the title, reads the user id, builds the
 * tabs and then starts the count request; the tabs do not wait for the request. titleList and
 * mFragments are filled in the same order and handed together to NewMyTeamTabLayoutAdapter, which
 * pairs them by position. The back button is wired through addBackListener.
 */
package com.galredor.jx.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.activity.fragment.NewMyTeamFragment;
import com.galredor.jx.activity.fragment.NewMyTeamThreeFragment;
import com.galredor.jx.activity.fragment.NewMyTeamTwoFragment;
import com.galredor.jx.adapter.NewMyTeamTabLayoutAdapter;
import com.galredor.jx.data.bean.NewMyTeamBean;
import com.galredor.jx.data.bean.NewMyTeamTabLayoutBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewMyTeamActivity extends BaseActivity {

    private ImageView left_button;
    private TextView base_title;
    private TabLayout tableLayout;
    private ViewPager viewPager;

    /**
     * Holds the current user's id, set in initData from App.user and sent as uid.
     */
    private String getUid = "";
    private TextView team_num;
    private TextView recommend_num;

    private List<NewMyTeamTabLayoutBean> titleList = new ArrayList<>();
    private NewMyTeamTabLayoutAdapter adapter;

    /**
     * Tab titles in tab order; each one becomes one NewMyTeamTabLayoutBean in titleList.
     */
    String[] titles = {"全部粉丝", "直属粉丝", "推荐粉丝"};
    private List<Fragment> mFragments = new ArrayList<>();
    private NewMyTeamFragment newMyTeamFragmentOne;
    private NewMyTeamTwoFragment newMyTeamFragmentTwo;
    private NewMyTeamThreeFragment newMyTeamFragmentThree;
    private NewMyTeamBean newMyTeamBean;


    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_new_myteam;
    }

    @Override
    protected void initView() {
        left_button = (ImageView) findView(R.id.left_button);
        base_title = (TextView) findView(R.id.base_title);
        left_button.setVisibility(View.VISIBLE);
        tableLayout = (TabLayout) findView(R.id.new_myteam_tablayout);
        viewPager = (ViewPager) findView(R.id.new_myteam_viewpager);
        team_num = (TextView) findView(R.id.new_myteam_team_num);
        recommend_num = (TextView) findView(R.id.new_myteam_recommend_num);

    }


    @Override
    protected void setListener() {
        addBackListener();
    }

    @Override
    protected void initData() {
        base_title.setText("我的团队");
        getUid = App.user.getId();
        initTabLayout();
        requestNewMyTeam(getUid);
    }

    //************************初始化TabLayout
    private void initTabLayout() {

        // Clearing first means a repeat call still leaves exactly three titles in titleList.
        titleList.clear();
        for (int i = 0; i < titles.length; i++) {
            NewMyTeamTabLayoutBean bean = new NewMyTeamTabLayoutBean();
            bean.setName(titles[i]);
            titleList.add(bean);
        }
        // Fragments are added in the same order as the titles: the first title goes with
        // NewMyTeamFragment, the second with NewMyTeamTwoFragment and the third with
        // NewMyTeamThreeFragment.
        newMyTeamFragmentOne = new NewMyTeamFragment();
        mFragments.add(newMyTeamFragmentOne);

        newMyTeamFragmentTwo = new NewMyTeamTwoFragment();
        mFragments.add(newMyTeamFragmentTwo);

        newMyTeamFragmentThree = new NewMyTeamThreeFragment();
        mFragments.add(newMyTeamFragmentThree);

        adapter = new NewMyTeamTabLayoutAdapter(getSupportFragmentManager(), titleList, mFragments);
        // ViewPager raises values below 1 to its default of 1, so the pages on either side of the
        // current one are still kept alive.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        tableLayout.setupWithViewPager(viewPager);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取直属粉丝和推荐粉丝的数量
     */
    private void requestNewMyTeam(String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        HttpRequest.getSingle().post("api/returncash/newmyteam", map, NewMyTeamBean.class, new HttpCallBackListener<NewMyTeamBean>() {
            @Override
            public void onBack(HttpResult<NewMyTeamBean> httpResult) {
                if (200 == httpResult.errcode) {
                    newMyTeamBean = httpResult.data;
                    // A 200 reply with no body toasts the server message and leaves both count
                    // texts unchanged.
                    if (null != newMyTeamBean) {
                        // Counts are set inside fixed text; for example, a team_num of 5 gives
                        // "直属粉丝:5位".
                        team_num.setText("直属粉丝:" + newMyTeamBean.getTeam_num() + "位");
                        recommend_num.setText("推荐粉丝:" + newMyTeamBean.getRecommend_num() + "位");
                    }  else {
                        ToastUtil.show(httpResult.msg);
                    }
                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }
}
