/*
 * Tests OrdersActivity, opened with the title and type extras that the mine tab's entries send.
 * The list adapter sits behind a HeaderViewListAdapter, so rows unwraps it; pullUp calls the
 * list's registered pull-up listener through reflection, as a released pull would. The tests check
 * the rows against the server's stored order states, page through all orders, open an order's web
 * page, and check the empty case for a user with no orders.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.adapter.OrdersAdapter;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.server.OrderApi;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

public class OrdersActivityTest extends ServerTest {

    @Before
    public void logIn() {
        App.user = new User();
        App.user.setId("1");
    }

    /** Opened as the "mine" tab's entries open it. */
    private OrdersActivity open(String title, int type) {
        // Extras in the same shape as the entries send: a title string and an int type, where 0
        // means all orders.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", type);
        return Robolectric.buildActivity(OrdersActivity.class,
                new Intent(App.appContext, OrdersActivity.class).putExtras(bundle)).setup().get();
    }

    private static OrdersAdapter rows(PullToRefreshListView list) {
        // The ListView wraps its adapter when it has header or footer views, so the OrdersAdapter
        // is taken from the wrapper.
        return (OrdersAdapter) ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** The user's pull-up at the end of the list: what the list calls when such a pull is released. */
    @SuppressWarnings("unchecked")
    private static void pullUp(PullToRefreshListView list) throws Exception {
        // Reads PullToRefreshBase's private listener field by name; if the library renamed it,
        // getDeclaredField would throw NoSuchFieldException.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list)).onPullUpToRefresh(list);
    }

    @Test
    public void eachTypeListsTheOrdersInThatState() {
        // Each type from 1 to 3 must give 6 orders, and the server's stored state of each one must
        // equal that type number.
        for (int type = 1; type <= 3; type++) {
            OrdersActivity activity = open("待付款", type);
            PullToRefreshListView list = activity.findViewById(R.id.orders_listView);
            idleUntil(() -> rows(list).getCount() == 6);
            for (int i = 0; i < 6; i++) {
                String state = OrderApi.of(server).orderOf("1", rows(list).getItem(i).getId()).getString("state");
                assertEquals(String.valueOf(type), state);
            }
        }
        OrdersActivity activity = open("待付款", 1);
        PullToRefreshListView list = activity.findViewById(R.id.orders_listView);
        // The child count includes the header views, so more than two children means at least one
        // order row is laid out.
        idleUntil(() -> list.getRefreshableView().getChildCount() > 2);
        assertEquals("待付款", ((TextView) activity.findViewById(R.id.base_title)).getText().toString());
        // newest first: order 21 of 2024-05-26
        ListView rowsView = list.getRefreshableView();
        // The first order row comes right after the header views.
        android.view.View first = rowsView.getChildAt(rowsView.getHeaderViewsCount());
        assertEquals("JX202405030021", ((TextView) first.findViewById(R.id.adapter_orders_orders_num)).getText().toString());
        assertEquals("15", ((TextView) first.findViewById(R.id.adapter_orders_dprice)).getText().toString());
        // The expected date is formatted from the epoch value with the default time zone, not
        // written as fixed text.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1716728000000L)),
                ((TextView) first.findViewById(R.id.adapter_orders_tv_add_time)).getText().toString());
    }

    @Test
    public void allOrdersPageAndARowOpensItsOrderPage() throws Exception {
        OrdersActivity activity = open("全部订单", 0);
        PullToRefreshListView list = activity.findViewById(R.id.orders_listView);
        // 20 orders on the first page, 3 on the second, then a no-more-data toast with the count
        // unchanged.
        idleUntil(() -> rows(list).getCount() == 20);
        pullUp(list);
        idleUntil(() -> rows(list).getCount() == 23);
        pullUp(list);
        awaitToast("暂无更多数据");
        assertEquals(23, rows(list).getCount());

        // the first row of the second page: order 3, goods 103
        list.getRefreshableView().performItemClick(null, 21, 0);
        // Opening the order page may wait on the server, so the test first waits for an intent to
        // be queued, then takes it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("订单详情", web.getStringExtra("title"));
        // Fetches the URL given to the web screen and checks that the server returns the order's
        // page.
        HttpURLConnection page = (HttpURLConnection) new URL(web.getStringExtra("url")).openConnection();
        assertEquals(200, page.getResponseCode());
        // The \A delimiter makes the Scanner return the whole stream as one token.
        String html = new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("蓝牙耳机"));
    }

    @Test
    public void anEmptyFirstPageSaysSo() {
        // User 2 has no orders, so the first page is empty, a toast says so and the adapter holds
        // 0 rows.
        App.user.setId("2");
        OrdersActivity activity = open("全部订单", 0);
        awaitToast("暂无数据");
        assertEquals(0, rows((PullToRefreshListView) activity.findViewById(R.id.orders_listView)).getCount());
    }
}
