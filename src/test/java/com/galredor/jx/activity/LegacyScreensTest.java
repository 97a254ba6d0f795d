/*
 * Exercises older screens and fragments against the test server. The shop, own and driving-school
 * fragments are each added to a RechargeActivity used only as a host, while the search and
 * category screens are built directly. Each test logs in as user 1 first. Screens that a fragment
 * starts are read from the host's started-intent queue and built from a parcelled copy of the
 * intent, so their extras must survive parcelling as they do on a device. Server-side effects such
 * as cart counts, balance and sign-ups are read back through AccountApi.of(server).
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.bralevo.lib.util.ContextUtils;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.activity.fragment.DriverFragment;
import com.galredor.jx.activity.fragment.OwnFragment;
import com.galredor.jx.activity.fragment.ShopFragment;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.server.AccountApi;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Screens of an older version that nothing opens: each started with the extras its code reads. */
public class LegacyScreensTest extends ServerTest {

    /**
     * Runs before each test, so screens that read App.user find user 1.
     */
    @Before
    public void logIn() {
        App.user = new User();
        App.user.setId("1");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A fragment nothing hosts, shown over a plain screen of the app. */
    private static RechargeActivity host(Fragment fragment) {
        // The host is already resumed, and commitNow adds the fragment synchronously, so its view
        // exists as soon as this returns.
        RechargeActivity host = Robolectric.setupActivity(RechargeActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The next screen the activity started, as the system hands its intent over (a copy). */
    private static <A extends Activity> A next(Activity from, Class<A> screen) {
        // A fragment's startActivity is recorded on its host activity, which is why the caller
        // passes the host here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel so the read starts where the write began.
        parcel.setDataPosition(0);
        // Rebuilding the intent from its parcel keeps only values that can be parcelled and gives
        // new instances, so a screen cannot depend on an object shared by reference with the
        // screen that started it.
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(screen, copy).setup().get();
    }

    private static int rows(PullToRefreshListView list) {
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, and counting the
        // wrapped adapter leaves out header and footer rows.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void shopShowsTheServersGoodsAndTheirDetailsAddToTheCart() {
        ShopFragment shop = new ShopFragment();
        RechargeActivity host = host(shop);
        View view = shop.getView();
        // The hot-sell, bargain and recommended sections load separately, so the test waits until
        // one text from each is filled.
        idleUntil(() -> !text(view, R.id.shop_hot_sell_tv_title1).isEmpty() && !text(view, R.id.shop_bargain_tv1).isEmpty()
                && !text(view, R.id.shop_boutique_recommend_tv_discount1).isEmpty());
        assertEquals("今日特价", text(view, R.id.shop_bargain_tv1));
        assertEquals("快充数据线", text(view, R.id.shop_hot_sell_tv_title1));
        assertEquals("销量:2310", text(view, R.id.shop_hot_sell_tv_sellcount1));
        // Prices are shown with a currency sign and two decimals, and the discount with one
        // decimal.
        assertEquals("￥9.90", text(view, R.id.shop_boutique_recommend_tv_realPrice1));
        assertEquals("5.0", text(view, R.id.shop_boutique_recommend_tv_discount1));

        view.findViewById(R.id.shop_hot_sell_ll1).performClick();
        CommodityDetailsActivity details = next(host, CommodityDetailsActivity.class);
        // The details screen reads the good from the parcelled intent, and shows the price without
        // a currency sign.
        assertEquals("15.80", text(details, R.id.commodity_details_tv_price));
        assertEquals("已出售2310件", text(details, R.id.commodity_details_tv_count));
        details.findViewById(R.id.commodity_details_btn_addshopcart).performClick();
        awaitToast("添加商品成功");
        // The cart row at index 1 holds 2 after the first add, and the next tap raises the same
        // row to 3 instead of adding a row.
        assertEquals("2", AccountApi.of(server).cartOf("1").getJSONObject(1).getString("num"));
        details.findViewById(R.id.commodity_details_btn_addshopcart).performClick();
        // No toast is awaited for the second add, so the test polls the server until the count
        // changes.
        idleUntil(() -> "3".equals(AccountApi.of(server).cartOf("1").getJSONObject(1).getString("num")));

        view.findViewById(R.id.shop_header1_ll_onsale).performClick();
        GoodListActivity onSale = next(host, GoodListActivity.class);
        assertEquals("整点秒杀", text(onSale, R.id.base_title));
        PullToRefreshListView list = onSale.findViewById(R.id.zhengdian_listView);
        // rows counts the three on-sale goods that loaded, not header views.
        idleUntil(() -> rows(list) == 3);
    }

    @Test
    public void searchAndCategoriesListTheMatchingGoods() {
        Bundle bundle = new Bundle();
        // The search screen reads its keyword from the extras under "search"; putExtras copies the
        // bundle's entries into the intent.
        bundle.putString("search", "数据线");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(App.appContext, SearchActivity.class).putExtras(bundle)).setup().get();
        PullToRefreshListView found = search.findViewById(R.id.search_listView);
        idleUntil(() -> rows(found) == 1);

        ClassifyActivity classify = Robolectric.setupActivity(ClassifyActivity.class);
        PullToRefreshListView list = classify.findViewById(R.id.classify_listView);
        // The first category's three goods load first; the next line's wait covers a second answer
        // for the same tab arriving later.
        idleUntil(() -> rows(list) == 3);
        long settled = System.currentTimeMillis() + 500; // the first tab is asked for twice: let both answers land
        idleUntil(() -> System.currentTimeMillis() > settled);
        android.support.design.widget.TabLayout tabs = classify.findViewById(R.id.classify_tabLayout);
        assertEquals(3, tabs.getTabCount());
        // Selecting the third tab reloads the same list view with that category's two goods.
        tabs.getTabAt(2).select();
        idleUntil(() -> rows(list) == 2);
    }

    @Test
    public void ownTabShowsTheBalanceAndCardRechargeChecksItsFields() {
        ContextUtils.getSingle().saveObj("mid", "1"); // as the driving-school page saves the user's school
        OwnFragment own = new OwnFragment();
        RechargeActivity host = host(own);
        View view = own.getView();
        // The account loads asynchronously; the balance label's prefix shows that it has arrived.
        idleUntil(() -> text(view, R.id.own_tv_account).startsWith("淘淘币余额"));
        assertEquals("账号:13800138000", text(view, R.id.own_tv_username));
        // The balance is shown with one decimal here, while the server reports it with two.
        assertEquals("淘淘币余额:120.0", text(view, R.id.own_tv_account));

        view.findViewById(R.id.own_img_recharge).performClick();
        CardRechargeActivity card = next(host, CardRechargeActivity.class);
        // An empty card number is refused without a request, so the toast exists at once and can
        // be read without waiting.
        card.findViewById(R.id.card_recharge_btn_comfirm).performClick();
        assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());
        type(card, R.id.card_recharge_et_cardNumber, "JX20240001");
        card.findViewById(R.id.card_recharge_btn_comfirm).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(card, R.id.card_recharge_et_cardPwd, "000000");
        card.findViewById(R.id.card_recharge_btn_comfirm).performClick();
        awaitToast("卡号或密码错误");
        // A wrong card password leaves the server balance unchanged at 120.00.
        assertEquals("120.00", AccountApi.of(server).balanceOf("1"));
        type(card, R.id.card_recharge_et_cardPwd, "731904");
        card.findViewById(R.id.card_recharge_btn_comfirm).performClick();
        // The right password adds 100: the form clears the card number, and the own tab, still
        // alive behind it, updates to 220.0.
        awaitToast("充值成功");
        assertEquals("", text(card, R.id.card_recharge_et_cardNumber));
        assertEquals("220.00", AccountApi.of(server).balanceOf("1"));
        idleUntil(() -> "淘淘币余额:220.0".equals(text(view, R.id.own_tv_account)));

        // recharge_online belongs to the host RechargeActivity's own layout, not to the fragment.
        host.findViewById(R.id.recharge_online).performClick();
        assertEquals(OnLineRechargeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drivingSchoolShowsItsMenusAndSignUpChecksNameAndPhone() {
        DriverFragment driver = new DriverFragment();
        RechargeActivity host = host(driver);
        View view = driver.getView();
        GridView menu = view.findViewById(R.id.driver_gridView);
        // Waits for the four menu cells and for the static driverSchool, which fills once the
        // school has loaded.
        idleUntil(() -> menu.getChildCount() == 4 && DriverFragment.driverSchool != null);
        assertEquals("商家活动", text(view, R.id.center_text));
        assertEquals("驾校简介", text(menu.getChildAt(0), R.id.adapter_drivermenu_tv));

        view.findViewById(R.id.driver_btn_submit).performClick();
        // Name and phone are checked locally in that order, and neither empty case sends a
        // sign-up, as the empty sign-ups list shows.
        assertEquals("姓名为空", ShadowToast.getTextOfLatestToast());
        ((EditText) view.findViewById(R.id.driver_et_name)).setText("王小川");
        view.findViewById(R.id.driver_btn_submit).performClick();
        assertEquals("电话号码为空", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountApi.of(server).signups().isEmpty());
        ((EditText) view.findViewById(R.id.driver_et_phone)).setText("13512345678");
        view.findViewById(R.id.driver_btn_submit).performClick();
        awaitToast("报名成功，安达驾校会尽快与您联系");
        // The server stores the sign-up's phone under "tel".
        assertEquals("13512345678", AccountApi.of(server).signups().get(0).getString("tel"));

        menu.getChildAt(0).performClick();
        DriverInfoActivity info = next(host, DriverInfoActivity.class);
        assertEquals("驾校简介", text(info, R.id.base_title));
        assertEquals("安达驾校", text(info, R.id.driver_info_tv_name));
        info.findViewById(R.id.driver_info_btn_submit).performClick();
        // The info screen's own sign-up button applies the same name check.
        assertEquals("姓名为空", ShadowToast.getTextOfLatestToast());

        menu.getChildAt(1).performClick();
        DriverAddrActivity addr = next(host, DriverAddrActivity.class);
        assertEquals("地址：深圳市南山区西丽留仙大道 2188 号", text(addr, R.id.driver_addr_tv_addr));
        menu.getChildAt(2).performClick();
        CallUsActivity contact = next(host, CallUsActivity.class);
        assertEquals("anda_jx", text(contact, R.id.call_us_tv_weichat));
        contact.findViewById(R.id.call_us_tv_phone).performClick();
        // alertdialog_left confirms the call dialog, and the dial intent carries the school's
        // phone as a tel: URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_left).performClick();
        assertEquals("tel:0755-86001234", shadowOf(contact).getNextStartedActivity().getDataString());
        menu.getChildAt(3).performClick();
        // The fourth menu cell opens the same call confirmation directly.
        assertEquals("是否打电话？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.alertdialog_msg));

        // the process was killed in the background: the school page comes back from its intent
        DriverFragment.driverSchool = null;
        // info.getIntent() is the parcelled copy made by next, so while the static is null this
        // screen can only rebuild from its extras.
        DriverInfoActivity again = Robolectric.buildActivity(DriverInfoActivity.class, info.getIntent()).setup().get();
        assertEquals("安达驾校", text(again, R.id.driver_info_tv_name));
    }
}
