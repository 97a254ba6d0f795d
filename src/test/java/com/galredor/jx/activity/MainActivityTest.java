/*
 * Robolectric tests that drive MainActivity and ChangePwdActivity against the server that
 * ServerTest provides, then check the outcome through shadows: toasts, dialogs and the intents the
 * activities started. The tests cover tab switching, recreation, leaving with a double back press,
 * the mine tab's header, nickname editing, the update check, logging out, the mine tab's entries
 * and password change. Before each test, user id 1 is stored under the "user" key, and the
 * activities read that stored object. Most tests first open the mine tab through mine(), which
 * waits until the header has loaded before returning the activity.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.util.ContextUtils;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.activity.fragment.ShopMallInfoFragment;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.server.AccountApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** The main tabs, the mine tab and its entries, change password. */
public class MainActivityTest extends ServerTest {

    /**
     * Saved before every test so each activity set up afterwards finds user 1; the first test
     * confirms that App.user carries this id after MainActivity starts.
     */
    @Before
    public void storeUser() {
        User user = new User();
        user.setId("1");
        user.setUsername("13800138000");
        user.setNickname("张晓明");
        ContextUtils.getSingle().saveObj("user", user);
    }

    /**
     * Reads a view's text by id; a missing id gives a NullPointerException and a non-TextView
     * gives a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** MainActivity on its mine tab, the header loaded. */
    private MainActivity mine() {
        // Index 3 is the mine tab; idling the main looper runs the pending fragment transaction,
        // so getView is non-null on the next line.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.navigationBar.selectTab(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View view = main.fragments.get(3).getView();
        // The level text stays empty until the server's header answer is bound, so a non-empty
        // level marks the header as loaded.
        idleUntil(() -> !text(view, R.id.my_level).isEmpty());
        return main;
    }

    @Test
    public void tabsShowTheirFragmentsAndKeepThem() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("1", App.user.getId());
        BaseFragment shop = main.fragments.get(0);
        assertTrue(shop.isAdded() && shop.isVisible());
        TabLayout categories = shop.getView().findViewById(R.id.shop_mall_tablayout);
        // The shop tab's five category tabs come from the server; the count check after returning
        // to tab 0 then shows that these tabs were not built a second time.
        idleUntil(() -> categories.getTabCount() == 5);
        // For each other tab, mContent must point at the fragment on screen, while the shop
        // fragment stays added but hidden, so switching hides fragments instead of removing them.
        for (int tab : new int[]{1, 2, 3}) {
            main.navigationBar.selectTab(tab);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertSame(main.fragments.get(tab), main.mContent);
            assertTrue(main.fragments.get(tab).isVisible());
            assertTrue(shop.isAdded() && shop.isHidden());
        }
        // Each fragment loaded its own data while shown: 20 discount rows, the cash total and the
        // account name.
        ListView discount = main.fragments.get(1).getView().findViewById(R.id.super_discount_listview1);
        idleUntil(() -> discount.getAdapter().getCount() == 20);
        View cash = main.fragments.get(2).getView();
        idleUntil(() -> "86.00".equals(text(cash, R.id.totle_money)));
        View mine = main.fragments.get(3).getView();
        idleUntil(() -> "13800138000".equals(text(mine, R.id.own_tv_account)));
        // Taking the shop view before switching back lets assertSame prove that the same view
        // object is reused.
        View shopView = shop.getView();
        main.navigationBar.selectTab(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(shopView, shop.getView());
        assertEquals(5, categories.getTabCount());
        assertTrue(shop.isVisible() && main.fragments.get(3).isHidden());
    }

    /** Made again, as on a rotation: every shop page left belongs to the shop tab on screen. */
    @Test
    public void aRecreatedMainScreenKeepsNoStaleShopPages() {
        // Recreation only matters once some shop pages exist, so the test waits for the first one.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> pages(controller.get().getSupportFragmentManager()).size() > 0);
        controller.recreate();
        // The new activity's shop fragment is ready once its view holds the info list.
        idleUntil(() -> controller.get().fragments.get(0).getView() != null
                && controller.get().fragments.get(0).getView().findViewById(R.id.shop_mall_info_listview) != null);
        // A page whose view is not attached to the window was left behind by the old activity; a
        // page without a view fails here with a NullPointerException.
        for (Fragment page : pages(controller.get().getSupportFragmentManager())) {
            assertTrue(page.getView().isAttachedToWindow());
        }
    }

    /**
     * Walks the fragment tree depth first and collects every ShopMallInfoFragment; it descends
     * only into added fragments that are not pages, skips null entries and returns an empty list
     * when getFragments gives null.
     */
    private static List<Fragment> pages(FragmentManager manager) {
        List<Fragment> pages = new ArrayList<>();
        if (manager.getFragments() == null) {
            return pages;
        }
        for (Fragment f : manager.getFragments()) {
            if (f instanceof ShopMallInfoFragment) {
                pages.add(f);
            } else if (f != null && f.isAdded()) {
                pages.addAll(pages(f.getChildFragmentManager()));
            }
        }
        return pages;
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The first press shows the confirmation toast and leaves the activity running.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出全返商城", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press is expected to call System.exit(0). A manager whose checkExit throws
        // turns that exit into an exception, so the JVM running the tests survives. Its empty
        // checkPermission lets every other check pass, including the call that puts the old
        // manager back.
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        // If no exit happens, the AssertionError is not a SecurityException, so it passes the
        // catch and still reaches finally.
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            throw new AssertionError("the app did not leave");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
        // The activity must also have begun finishing during that press.
        assertTrue(main.isFinishing());
    }

    @Test
    public void mineShowsTheServersHeaderAndChangesTheNickname() {
        MainActivity main = mine();
        View view = main.fragments.get(3).getView();
        assertEquals("张晓明", text(view, R.id.own_tv_username));
        assertEquals("V1", text(view, R.id.my_level));

        // Settings opens one dialog, and its nickname entry opens a second one; the latest dialog
        // is read after each click.
        view.findViewById(R.id.own_tv_set).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.modif_nickname).performClick();
        Dialog nickname = ShadowDialog.getLatestDialog();
        nickname.findViewById(R.id.text_sure).performClick();
        // An empty name gives a toast and keeps the dialog open, and the name is then typed into
        // that same dialog.
        assertEquals("请输入新的昵称!", ShadowToast.getTextOfLatestToast());
        assertTrue(nickname.isShowing());
        ((EditText) nickname.findViewById(R.id.edit_newName)).setText("小明");
        nickname.findViewById(R.id.text_sure).performClick();
        awaitToast("修改成功");
        assertEquals("小明", text(view, R.id.own_tv_username));
        // The new name must show in the header and also be stored in the server's record for the
        // account.
        assertEquals("小明", server.user("13800138000").getString("nickname"));
    }

    @Test
    public void aFailedHeaderLoadSaysWhyAndClosesTheProgress() {
        // Id 99 is not a user on the server, so the header load fails.
        User stranger = new User();
        stranger.setId("99");
        ContextUtils.getSingle().saveObj("user", stranger);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.navigationBar.selectTab(3);
        idleUntil(() -> ShadowToast.showedToast("用户不存在"));
        // A ProgressDialog must have been shown for the load, and none may still be showing after
        // the failure toast.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void updateCheckSaysUpToDateOrOffersTheServersNewerVersion() {
        // Both storage permissions are granted before the mine tab is opened.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View view = mine().fragments.get(3).getView();
        // With nothing published, the new-version marker is gone and About only shows a toast.
        assertEquals(View.GONE, view.findViewById(R.id.text_new_version).getVisibility());
        view.findViewById(R.id.own_ll_about).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // After a newer version is published, a fresh MainActivity is set up, because the marker
        // is read when the header loads.
        AccountApi.of(server).publish("1.1", "新增购物车结算", "0");
        View fresh = mine().fragments.get(3).getView();
        idleUntil(() -> fresh.findViewById(R.id.text_new_version).getVisibility() == View.VISIBLE);
        fresh.findViewById(R.id.own_ll_about).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The offer dialog's message is the release note passed to publish, and its right button
        // offers the update.
        assertEquals("新增购物车结算", text(offer.getWindow().getDecorView(), R.id.alertdialog_msg));
        assertEquals("立即更新", text(offer.getWindow().getDecorView(), R.id.alertdialog_right));
    }

    @Test
    public void logOutClearsTheStoredUserAndReturnsToLogin() {
        MainActivity main = mine();
        main.fragments.get(3).getView().findViewById(R.id.text_exit).performClick();
        // Logging out must clear both the stored user and App.user, open LoginActivity and finish
        // the main screen.
        awaitToast("退出成功");
        assertNull(ContextUtils.getSingle().getObj("user", User.class));
        assertNull(App.user);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachEntryOfMineOpensItsScreen() {
        MainActivity main = mine();
        View view = main.fragments.get(3).getView();
        // Each row holds the view id, the activity it must open and the expected "title" extra;
        // null means no title is expected, which matches getStringExtra returning null for an
        // absent key.
        Object[][] entries = {
                {R.id.own_ll_payment, OrdersActivity.class, "待付款"}, {R.id.own_ll_consignment, OrdersActivity.class, "待发货"},
                {R.id.own_ll_take_delivery, OrdersActivity.class, "待收货"}, {R.id.own_ll_orders, OrdersActivity.class, "全部订单"},
                {R.id.mine_my_collection, MyCollectionActivity.class, "我的收藏"}, {R.id.own_ll_share, InvitingFriendsActivity.class, "邀请好友"},
                {R.id.own_leve_rl, WebActivity.class, "我的等级"}, {R.id.jieda_ll, WebActivity.class, "新手入门"},
                {R.id.own_ll_shopcart, ShopCartActivity.class, null}, {R.id.own_ll_address, AddressActivity.class, null},
                {R.id.own_ll_call_us, CallUsActivity.class, null}, {R.id.own_ll_changepwd, ChangePwdActivity.class, null},
                {R.id.our_copan, MyYongJinActivity.class, null}, {R.id.our_team, NewMyTeamActivity.class, null},
                {R.id.tixian_guanli_ll, TiXianManagerActivity.class, null}};
        for (Object[] entry : entries) {
            view.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each later row sees only
            // the intent from its own click.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            assertEquals(entry[2], next.getStringExtra("title"));
        }
        // The level page's address is built from the server domain and the id of user 1.
        assertEquals("http://127.0.0.1:8080/index/wap/mylevel?uid=1", urlOf(view, main, R.id.own_leve_rl));
        view.findViewById(R.id.own_tv_set).performClick();
        // The avatar entry starts its activity for a result, so it shows up in the for-result
        // queue and not in the plain one.
        ShadowDialog.getLatestDialog().findViewById(R.id.modif_head).performClick();
        assertEquals(ModifyHeadDialogActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Clicks the entry and returns the "url" extra of the intent it started, taking that intent
     * off the queue.
     */
    private static String urlOf(View view, Activity main, int id) {
        view.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void changePasswordChecksTheFieldsThenChangesItOnTheServer() {
        // ChangePwdActivity is set up directly, without MainActivity, so App.user is filled from
        // the stored user here.
        App.user = ContextUtils.getSingle().getObj("user", User.class);
        ChangePwdActivity activity = Robolectric.setupActivity(ChangePwdActivity.class);
        assertEquals("修改密码", text(activity.getWindow().getDecorView(), R.id.base_title));
        // Each step holds the old, new and confirm input and the toast it must give; the first
        // empty field is reported first, and a missing or different confirmation gives the same
        // mismatch toast.
        String[][] steps = {{"", "", "", "请输入原密码"}, {"123456", "", "", "请输入新密码"},
                {"123456", "654321", "", "两次输入的密码不一样"}, {"123456", "654321", "654320", "两次输入的密码不一样"}};
        for (String[] step : steps) {
            type(activity, step[0], step[1], step[2]);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
            // After every rejected attempt the confirm field is cleared.
            assertEquals("", ((EditText) activity.findViewById(R.id.changePwd_et_comfirmPwd)).getText().toString());
        }
        type(activity, "000000", "654321", "654321");
        awaitToast("原密码错误");
        // A wrong old password leaves the server's password unchanged.
        assertEquals("123456", server.user("13800138000").getString("password"));

        type(activity, "123456", "654321", "654321");
        awaitToast("修改成功");
        assertEquals("654321", server.user("13800138000").getString("password"));
        // On success LoginActivity opens with the account name filled in, and the password screen
        // finishes.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("username"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Fills the three fields in order and presses the change button, as a user would.
     */
    private static void type(Activity activity, String old, String pwd, String confirm) {
        ((EditText) activity.findViewById(R.id.changePwd_et_oldPwd)).setText(old);
        ((EditText) activity.findViewById(R.id.changePwd_et_newPwd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.changePwd_et_comfirmPwd)).setText(confirm);
        activity.findViewById(R.id.changePwd_btn_changePwd).performClick();
    }
}
