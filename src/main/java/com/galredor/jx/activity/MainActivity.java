/*
 * Hosts four tab fragments under a bottom navigation bar, and exits the app when back is pressed
 * twice within two seconds. initView builds the bar with tab 0 preselected. initData loads the
 * saved user, builds the fragment list and places the first fragment. setListener then hooks the
 * bar's tab events, so the list exists before onTabSelected can run. Tab changes hide the current
 * fragment and add or show the chosen one, so each fragment keeps its state, and mContent tracks
 * the one on screen.
 */
package com.galredor.jx.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.custom.CustomDialog;
import com.bralevo.lib.util.ActivityContainer;
import com.bralevo.lib.util.ContextUtils;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.activity.fragment.MyFragment;
import com.galredor.jx.activity.fragment.ShopMallFragment;
import com.galredor.jx.activity.fragment.SuperDiscountFragment;
import com.galredor.jx.activity.fragment.YongjinFragment;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {

    /**
     * Built once in initData, in the same order as the navigation items, so a tab position indexes
     * straight into this list.
     */
    public List<BaseFragment> fragments;
    /**
     * The fragment currently on screen; switchContent hides it on the next tab change.
     */
    public BaseFragment mContent;
    public BottomNavigationBar navigationBar;
    /**
     * Set by the first back press and cleared by a timer two seconds later; being static, every
     * instance shares it.
     */
    private static Boolean isExit = false;

    private CustomDialog copyDialog;
    public String first = "";

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Publishes this instance through the static field; onDestroy clears it again.
        mainActivity = this;
        navigationBar = findView(R.id.main_bottom);
        navigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        navigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        // The four items are in the same order as getFragments, so item n shows fragments.get(n);
        // position 0 starts selected to match setDefaultFragment.
        navigationBar
                .addItem(new BottomNavigationItem(R.mipmap.icon_home_normal, getResources().getString(R.string.shop_mall)).setActiveColorResource(R.color.comment_yellow).setInActiveColorResource(R.color.main_tab_bar_unselect))
                .addItem(new BottomNavigationItem(R.mipmap.icon_super_discount_normal, getResources().getString(R.string.practice)).setActiveColorResource(R.color.comment_yellow).setInActiveColorResource(R.color.main_tab_bar_unselect))
                .addItem(new BottomNavigationItem(R.mipmap.icon_business_normal, getResources().getString(R.string.learn_drive)).setActiveColorResource(R.color.comment_yellow).setInActiveColorResource(R.color.main_tab_bar_unselect))
                .addItem(new BottomNavigationItem(R.mipmap.icon_mine_normal, getResources().getString(R.string.mine)).setActiveColorResource(R.color.comment_yellow).setInActiveColorResource(R.color.main_tab_bar_unselect))
                .setFirstSelectedPosition(0)
                .initialise();
    }

    @Override
    protected void initData() {
        // Reads the user saved under the "user" key; the uid preference is written only when that
        // user has a non-empty id.
        App.user = ContextUtils.getSingle().getObj("user", User.class);
        if (!TextUtils.isEmpty(App.user.getId())) {
            PreferenceUtils.setPrefString(mContext, "uid", App.user.getId());
        }

        // getFragments also sets mContent to the tab 0 fragment, so the first tab switch hides the
        // fragment placed by setDefaultFragment.
        fragments = getFragments();
        setDefaultFragment();
    }

    @Override
    protected void setListener() {
        navigationBar.setTabSelectedListener(this);
    }

    //设置默认的
    public void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Puts tab 0 into the empty container with replace; every later change hides and shows
        // fragments instead of replacing them, so their views survive.
        transaction.replace(R.id.main_fl_replace, fragments.get(0));
        transaction.commit();
    }

    //获取Fragment列表
    private List<BaseFragment> getFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new ShopMallFragment());
        fragments.add(new SuperDiscountFragment());
        fragments.add(new YongjinFragment());
        fragments.add(new MyFragment());

        mContent = fragments.get(0);

        return fragments;
    }

    @Override
    public void onTabSelected(int position) {
        // Ignores tab events that arrive before initData has built the list, and positions past
        // the end of the list.
        if (fragments != null) {
            if (position < fragments.size()) {
                BaseFragment fragment = fragments.get(position);
                // refreshData runs on every selection, even for a fragment that has not yet been
                // added.
                fragment.refreshData();
                switchContent(mContent, fragment);//切换Fragment
                mContent = fragment;//重新赋值mContent
            }
        }
    }

    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first down event of a back press; repeats from holding the key are
        // skipped, so holding back cannot count as two presses.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            exitBy2Click();
        }
        // Returns false for every key without calling the superclass handler.
        return false;
    }

    //这里是监听两次返回键 来退出程序，如果只有一个直接无视。
    private void exitBy2Click() {
        Timer tExit;
        // First press arms the flag and shows a hint toast. A second press while the flag is still
        // set finishes this activity, closes every activity in ActivityContainer and ends the
        // process.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出" + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            // A new Timer is made on each first press; its task runs on the timer's own thread and
            // does nothing but clear the flag.
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000);
        } else {
            finish();
            ActivityContainer.closeAllActivity();
            System.exit(0);
        }
    }

    public void switchContent(BaseFragment from, BaseFragment to) {
        // Switching to the fragment already on screen does nothing. mContent is set here and again
        // by onTabSelected, both times to the same fragment.
        if (mContent != to) {
            mContent = to;
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // has been saved, but that switch is then not restored with the state.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(from).add(R.id.main_fl_replace, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    public static MainActivity mainActivity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MyFragment fragment = new MyFragment();
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    private void copyDialog(final String msg) {
        copyDialog = new CustomDialog(mContext, R.layout.dialog_copy);
        copyDialog.setGravity(Gravity.CENTER);
        copyDialog.setCancelable(false);
        copyDialog.show();
        copyDialog.setText(R.id.dialog_copy_msg, msg);
        copyDialog.setOnItemClickListener(R.id.dialog_copy_sure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyDialog.dismiss();
                Intent intent = new Intent(mContext, SearchResultActivity.class);
                intent.putExtra("title", msg);
                intent.putExtra("add", "add");
                startActivity(intent);
            }
        });
        copyDialog.setOnItemClickListener(R.id.dialog_copy_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing, so its window does not outlive the activity.
        if (copyDialog != null) {
            copyDialog.dismiss();
        }
        // Clears the static reference only if no newer MainActivity has already replaced it.
        if (mainActivity == this) {
            mainActivity = null;
        }
    }
}
