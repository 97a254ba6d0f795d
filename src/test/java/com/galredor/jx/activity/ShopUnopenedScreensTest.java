/*
 * Tests goods screens and tabs started directly with the extras or stored values their code reads:
 * the discount tab, two tabs with no content, the shop and discover web tabs, and the goods info
 * screen with its trade page. host puts each fragment into a fresh FragmentActivity. The web tabs
 * read their URLs from ContextUtils storage, saved before each fragment is created. The goods info
 * tests read goods 5 and 999 from the test server and report a placed order back to it.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.lib.util.ContextUtils;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.activity.fragment.DiscountFragment;
import com.galredor.jx.activity.fragment.DiscoverFragment;
import com.galredor.jx.activity.fragment.NewShopFragment;
import com.galredor.jx.activity.fragment.NumberFragment;
import com.galredor.jx.activity.fragment.PriceFragment;
import com.galredor.jx.adapter.GoodsAdapter;
import com.galredor.jx.data.bean.GoodsBean;
import com.galredor.jx.data.bean.GoodsInfoBean;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.server.ShopApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The goods screens that nothing opens, started with the extras their code reads. */
public class ShopUnopenedScreensTest extends ServerTest {

    @Before
    public void logIn() {
        App.user = new User();
        App.user.setId("1");
    }

    /**
     * commitNow runs the transaction before it returns, so the fragment's view exists and
     * getView() can be used by the caller at once.
     */
    private static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void discountPriceAndNumberTabs() {
        DiscountFragment discount = host(new DiscountFragment());
        ListView list = discount.getView().findViewById(R.id.fragment_discount_listview);
        // The list fills once the server answers, so the test waits for both an adapter and all 20
        // rows.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        List<GoodsBean.goods> rows = ((GoodsAdapter) list.getAdapter()).getList();
        // sort 2 mode 0: the largest discount first
        assertEquals("3", rows.get(0).getGid());
        // Tapping the first row starts a screen whose "gid" extra is that row's gid.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("3", shadowOf(discount.getActivity()).getNextStartedActivity().getStringExtra("gid"));
        // The price and number tabs lay out no children at all.
        assertEquals(0, ((android.view.ViewGroup) host(new PriceFragment()).getView()).getChildCount());
        assertEquals(0, ((android.view.ViewGroup) host(new NumberFragment()).getView()).getChildCount());
    }

    /** Without the user's links, the ones stored at login load, as plain URLs. */
    @Test
    public void webShopAndDiscoverLoadTheStoredUrls() {
        // Both URLs are stored before the fragments are created, because each fragment loads its
        // stored link as soon as it starts.
        ContextUtils.getSingle().saveObj("shop_url", "http://127.0.0.1:" + server.port() + "/index/wap/sharerule");
        ContextUtils.getSingle().saveObj("fx_url", "http://127.0.0.1:" + server.port() + "/index/wap/answer");
        NewShopFragment shop = host(new NewShopFragment());
        WebView shopWeb = shop.getView().findViewById(R.id.new_shop_webView);
        assertEquals("http://127.0.0.1:" + server.port() + "/index/wap/sharerule", shadowOf(shopWeb).getLastLoadedUrl());
        assertEquals("驾考商城", ((TextView) shop.getView().findViewById(R.id.base_title)).getText().toString());
        DiscoverFragment discover = host(new DiscoverFragment());
        WebView discoverWeb = discover.getView().findViewById(R.id.discover_webView);
        assertEquals("http://127.0.0.1:" + server.port() + "/index/wap/answer", shadowOf(discoverWeb).getLastLoadedUrl());
    }

    /** An https link loads as it is; a link stored without a scheme gets http:// on a refresh too. */
    @Test
    public void webShopAndDiscoverKeepTheirSchemeOnRefresh() {
        ContextUtils.getSingle().saveObj("fx_url", "https://127.0.0.1:" + server.port() + "/index/wap/answer");
        DiscoverFragment discover = host(new DiscoverFragment());
        WebView discoverWeb = discover.getView().findViewById(R.id.discover_webView);
        assertEquals("https://127.0.0.1:" + server.port() + "/index/wap/answer", shadowOf(discoverWeb).getLastLoadedUrl());
        ContextUtils.getSingle().saveObj("fx_url", "127.0.0.1:" + server.port() + "/index/wap/answer");
        discover.refreshData();
        assertEquals("http://127.0.0.1:" + server.port() + "/index/wap/answer", shadowOf(discoverWeb).getLastLoadedUrl());
        ContextUtils.getSingle().saveObj("shop_url", "127.0.0.1:" + server.port() + "/index/wap/sharerule");
        NewShopFragment shop = host(new NewShopFragment());
        shop.refreshData();
        WebView shopWeb = shop.getView().findViewById(R.id.new_shop_webView);
        assertEquals("http://127.0.0.1:" + server.port() + "/index/wap/sharerule", shadowOf(shopWeb).getLastLoadedUrl());
    }

    @Test
    public void goodsInfoAndTradePageReportAPlacedOrder() {
        GoodsInfoActivity info = Robolectric.buildActivity(GoodsInfoActivity.class,
                new Intent(App.appContext, GoodsInfoActivity.class).putExtra("gid", "5")).setup().get();
        TextView name = info.findViewById(R.id.goods_info_name);
        idleUntil(() -> name.getText().length() > 0);
        assertEquals("纯棉针织开衫", name.getText().toString());
        assertEquals("领24元券购买", ((TextView) info.findViewById(R.id.goods_info_buy)).getText().toString());
        // a related goods on the second page (three a page) opens that goods
        ViewPager pager = info.findViewById(R.id.viewpager);
        // The related goods fill two pages of three, so the first item on the second page has id
        // 3.
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        GridView second = null;
        // The pager's children are searched for the grid whose first item id is 3, instead of
        // relying on the order of the children.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((GridView) pager.getChildAt(i)).getItemIdAtPosition(0) == 3) {
                second = (GridView) pager.getChildAt(i);
            }
        }
        // Clicking position 0 of that grid with id 3 starts the goods info screen for that item's
        // gid.
        second.performItemClick(null, 0, 3);
        assertEquals(((GoodsInfoBean.LikeBean.OneBean) second.getItemAtPosition(0)).getGid(),
                shadowOf(info).getNextStartedActivity().getStringExtra("gid"));
        // a finished order page without the order data in it is passed over
        WebView inner = info.findViewById(R.id.webview);
        // A finished order confirmation page makes the screen evaluate JavaScript. The value
        // handed back here holds no order data, and the test only needs it to be passed over.
        shadowOf(inner).getWebViewClient().onPageFinished(inner, "https://buy.m.tmall.com/order/confirm");
        shadowOf(inner).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<div>globalData</div>\"");
        // buying signs in to Taobao, then opens the trade page
        info.findViewById(R.id.goods_info_buy).performClick();
        // Buying starts GoodsInfoWebView for gid 5, which loads that goods' item URL.
        Intent trade = shadowOf(info).getNextStartedActivity();
        assertEquals(GoodsInfoWebView.class.getName(), trade.getComponent().getClassName());
        assertEquals("5", trade.getStringExtra("gid"));
        GoodsInfoWebView page = Robolectric.buildActivity(GoodsInfoWebView.class, trade).setup().get();
        WebView web = page.findViewById(R.id.goodsInfo_webView);
        assertEquals("https://item.taobao.com/item.htm?id=5", shadowOf(web).getLastLoadedUrl());
        // the trade page goes on to a paid order: its number is reported
        String paid = "http://127.0.0.1:" + server.port() + "/index/wap/orderinfo?pay_order_id=T7001&gid=5";
        // A URL carrying pay_order_id is reported to the server with the user id, the gid and that
        // order number, exactly as the JSON below shows.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, paid);
        idleUntil(() -> ShopApi.of(server).placedOrders().size() == 1);
        assertEquals("{\"uid\":\"1\",\"gid\":\"5\",\"orders_num\":\"T7001\"}", ShopApi.of(server).placedOrders().get(0).toJSONString());
        // the same order again: the server's msg
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, paid);
        // Reporting T7001 a second time is refused, and the server's message comes up as a toast.
        awaitToast("该订单已提交");
        // performClick returns true only when a click listener is set, so this also proves the
        // close button has one; clicking it finishes the page.
        assertTrue(page.findViewById(R.id.left_close_button).performClick());
        assertTrue(page.isFinishing());
    }

    /** Without the goods' details (here a goods the server no longer has) buying opens nothing. */
    @Test
    public void goodsInfoWithoutDetailsOpensNoTradePage() {
        // Goods 999 is not on the server, so the details never load, and the buy button, tapped
        // after the server's toast, starts nothing.
        GoodsInfoActivity info = Robolectric.buildActivity(GoodsInfoActivity.class,
                new Intent(App.appContext, GoodsInfoActivity.class).putExtra("gid", "999")).setup().get();
        awaitToast("商品不存在");
        info.findViewById(R.id.goods_info_buy).performClick();
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
