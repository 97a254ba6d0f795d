/*
 * Tests the shop tab, where ShopMallFragment holds a pager of ShopMallInfoFragment pages, one per
 * category from the server, with cid "0" for the first tab. The helpers find a page by its getCid
 * among the child fragments and unwrap its list adapter. They also read XRefreshView's private
 * refreshing and listener fields by reflection, to wait for a refresh to end and to trigger
 * load-more. Setup waits until the first page has 20 rows and its delayed second reload has
 * finished, so every test starts from a settled list.
 */
package com.galredor.jx.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.lib.refreshview.XRefreshView;
import com.chen.viewpager.viewpager.ConvenientBanner;
import com.chen.viewpager.viewpager.listener.OnItemClickListener;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.activity.GoodsDetailsActivity;
import com.galredor.jx.activity.GoodsSearchActivity;
import com.galredor.jx.activity.GridInfoActivity;
import com.galredor.jx.activity.WebActivity;
import com.galredor.jx.adapter.GoodsAdapter;
import com.galredor.jx.data.bean.GoodsBean;
import com.galredor.jx.view.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;

public class ShopMallFragmentTest extends ServerTest {

    /**
     * activity, pager and shop are set afresh by openShopTab before each test.
     */
    private FragmentActivity activity;
    private ViewPager pager;
    private ShopMallFragment shop;

    /** Tab 0 of the main screen, hosted as MainActivity hosts it. */
    @Before
    public void openShopTab() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, shop = new ShopMallFragment()).commitNow();
        pager = activity.findViewById(R.id.shop_mall_viewpager);
        idleUntil(() -> page("0") != null && rows(page("0")).getCount() == 20);
        // the first page reloads once more a second after it is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        idleUntil(() -> !refreshing(page("0")));
    }

    private static boolean refreshing(ShopMallInfoFragment page) {
        try {
            // A missing field becomes an AssertionError, so the test fails loudly instead of
            // reading a wrong value.
            Field f = XRefreshView.class.getDeclaredField("refreshing");
            f.setAccessible(true);
            return f.getBoolean(refresh(page));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private ShopMallInfoFragment page(String cid) {
        List<Fragment> pages = shop.getChildFragmentManager().getFragments(); // null until the first page
        // A null list is replaced by an empty one, so the method returns null before the pager has
        // created any page.
        for (Fragment f : pages == null ? new ArrayList<Fragment>() : pages) {
            if (f instanceof ShopMallInfoFragment && cid.equals(((ShopMallInfoFragment) f).getCid)) {
                return (ShopMallInfoFragment) f;
            }
        }
        return null;
    }

    private static GoodsAdapter rows(ShopMallInfoFragment page) {
        ListAdapter a = ((ListView) page.getView().findViewById(R.id.shop_mall_info_listview)).getAdapter();
        // When header views are present, the ListView wraps its adapter in a
        // HeaderViewListAdapter. Unwrapping it yields the GoodsAdapter in either case.
        return (GoodsAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    private static XRefreshView refresh(ShopMallInfoFragment page) {
        return page.getView().findViewById(R.id.person_refresh);
    }

    /** What the list calls when the user pulls up at its end. */
    private static void loadMore(ShopMallInfoFragment page) throws Exception {
        // This calls the listener the fragment registered on the XRefreshView directly, without
        // simulating a gesture.
        Field f = XRefreshView.class.getDeclaredField("listener");
        f.setAccessible(true);
        ((XRefreshView.XRefreshViewListener) f.get(refresh(page))).onLoadMore(false);
    }

    private void showPage(int index, String cid) {
        pager.setCurrentItem(index);
        // The pager creates pages lazily, so this waits until the page exists and has at least one
        // row.
        idleUntil(() -> page(cid) != null && rows(page(cid)).getCount() > 0);
    }

    @Test
    public void categoriesBecomeTabsAndPagesListTheirGoods() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.shop_mall_tablayout);
        idleUntil(() -> tabs.getTabCount() == 5);
        assertEquals("精选", tabs.getTabAt(0).getText().toString());
        assertEquals("女装", tabs.getTabAt(1).getText().toString());
        // the first page shows every category's goods, newest first, 20 a page
        ShopMallInfoFragment first = page("0");
        assertEquals("38", rows(first).getItem(0).getGid());
        loadMore(first);
        // 38 rows is 20 + 18. Goods run from gid 38 down, so gid "1" comes last.
        idleUntil(() -> rows(first).getCount() == 38);
        assertEquals("1", rows(first).getItem(37).getGid());
        // nothing more: the code's toast, the rows stay
        loadMore(first);
        // The third load-more finds no rows, so only the toast appears and the count stays the
        // same.
        awaitToast("暂无更多数据");
        assertEquals(38, rows(first).getCount());
        // pull to refresh goes back to page 1
        refresh(first).startRefresh();
        // Refreshing replaces the rows with page one, bringing the count back to 20.
        idleUntil(() -> rows(first).getCount() == 20);
        // a category page lists only its goods
        showPage(2, "2");
        for (GoodsBean.goods g : rows(page("2")).getList()) {
            // Category 2's goods are gids 23 to 30, which are the 8 rows counted below.
            assertTrue(g.getTitle(), Integer.parseInt(g.getGid()) >= 23 && Integer.parseInt(g.getGid()) <= 30);
        }
        assertEquals(8, rows(page("2")).getCount());
        // a tag of the pop-up moves to its page
        activity.findViewById(R.id.shop_mall_titles).performClick();
        Field popupField = ShopMallFragment.class.getDeclaredField("popupWindow");
        popupField.setAccessible(true);
        // The pop-up exists only after the click, so it is read from the private popupWindow field
        // at this point.
        PopupWindow popup = (PopupWindow) popupField.get(shop);
        TagFlowLayout tags = popup.getContentView().findViewById(R.id.flowlayout);
        assertEquals(5, tags.getChildCount());
        // The selected tag matches the current page, index 2.
        assertTrue(tags.getChildAt(2).isSelected());
        tags.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        // Choosing a tag also dismisses the pop-up.
        assertTrue(!popup.isShowing());
        idleUntil(() -> page("3") != null && rows(page("3")).getCount() == 8);
        // an empty category gives the code's toast
        ShadowToast.reset();
        pager.setCurrentItem(4);
        awaitToast("暂无更多数据");
        // the search box opens the search screen with an empty keyword
        activity.findViewById(R.id.shop_mall_search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("keyWord"));
    }

    /**
     * Collects one key per row, in list order.
     */
    private List<Double> values(ShopMallInfoFragment page, ToDoubleFunction<GoodsBean.goods> value) {
        List<Double> list = new ArrayList<>();
        for (GoodsBean.goods g : rows(page).getList()) {
            list.add(value.applyAsDouble(g));
        }
        return list;
    }

    private static void assertOrdered(List<Double> values, boolean descending) {
        for (int i = 1; i < values.size(); i++) {
            // Equal neighbours pass in both directions. The message prints the whole list when the
            // check fails.
            assertTrue(values.toString(), descending ? values.get(i - 1) >= values.get(i) : values.get(i - 1) <= values.get(i));
        }
    }

    /** Each sort button sorts descending on its first tap (mode 0) and ascending on the next. */
    @Test
    public void sortButtonsReorderAndASecondTapReverses() {
        showPage(1, "1");
        ShopMallInfoFragment page = page("1");
        assertEquals(20, rows(page).getCount());
        int[] buttons = {R.id.ll_shopType_zekou, R.id.ll_shopType_jiage, R.id.ll_shopType_xiaoliang};
        List<ToDoubleFunction<GoodsBean.goods>> keys = new ArrayList<>();
        // The discount key is (price - end_price) / price; for example, a price of 100 with an end
        // price of 80 gives 0.2.
        keys.add(g -> (Double.parseDouble(g.getPrice()) - Double.parseDouble(g.getEnd_price())) / Double.parseDouble(g.getPrice()));
        keys.add(g -> Double.parseDouble(g.getEnd_price()));
        keys.add(g -> Double.parseDouble(g.getSales()));
        for (int b = 0; b < 3; b++) {
            for (boolean descending : new boolean[]{true, false}) {
                page.getView().findViewById(buttons[b]).performClick();
                // Each tap reloads the page, so the order is read only after the refresh ends.
                idleUntil(() -> !refreshing(page));
                assertOrdered(values(page, keys.get(b)), descending);
            }
        }
        // After the loop the sales button, tapped last, shows textColor, while the discount button
        // has gone back to gray_ba.
        assertEquals(activity.getResources().getColor(R.color.textColor),
                ((TextView) page.getView().findViewById(R.id.tv_shopType_xiaoliang)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.gray_ba),
                ((TextView) page.getView().findViewById(R.id.tv_shopType_zekou)).getCurrentTextColor());
    }

    @Test
    public void bannersAndChannelsOpenTheirScreens() throws Exception {
        ShopMallInfoFragment first = page("0");
        ConvenientBanner banner = first.getView().findViewById(R.id.shop_mall_mybanners);
        idleUntil(() -> banner.getViewPager().getAdapter() != null);
        // The banner's click listener is private, so the test reads it by reflection and calls it
        // with a position.
        Field f = ConvenientBanner.class.getDeclaredField("onItemClickListener");
        f.setAccessible(true);
        OnItemClickListener click = (OnItemClickListener) f.get(banner);
        // type 1: its URL in the web page screen
        click.onItemClick(0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.port() + "/index/wap/sharerule", web.getStringExtra("url"));
        // type 2: the goods
        click.onItemClick(1);
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("3", goods.getStringExtra("gid"));
        // another type: nothing
        click.onItemClick(2);
        // A null next intent means that no screen was started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // the third channel of the grid
        ListView list = first.getView().findViewById(R.id.shop_mall_info_listview);
        android.widget.GridView grid = first.getView().findViewById(R.id.shop_mall_gridView);
        // Clicking position 2 selects the grid's third channel, whose title and type are checked
        // below.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridInfoActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("品牌馆", channel.getStringExtra("title"));
        assertEquals("3", channel.getStringExtra("type"));
        // a goods row (after the header) opens that goods; the header row itself opens nothing
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("38", shadowOf(activity).getNextStartedActivity().getStringExtra("gid"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
