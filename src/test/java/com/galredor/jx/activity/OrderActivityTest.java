/*
 * Tests OrderActivity's four title tabs for user 1, each of which pages by ten. Tabs 1 to 3 share
 * one list view and tab 4 has its own, which is why list picks the id by tab. The "all" tab is
 * paged to its 24 orders first, then each state tab is checked against its count, and the paid tab
 * is paged once more.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.lib.refreshview.XRefreshView;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.data.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderActivityTest extends ServerTest {

    private static ListView list(OrderActivity a, int tab) {
        // The fourth tab's list is a separate view, so it may be null until that tab is opened.
        return a.findViewById(tab == 4 ? R.id.lapse_listVie : R.id.all_order_listView);
    }

    @Test
    public void eachTabShowsItsStateAndAllPagesByTen() throws Exception {
        App.user = new User();
        App.user.setId("1");
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
        idleUntil(() -> list(a, 1) != null && list(a, 1).getAdapter().getCount() == 10);
        assertEquals("订单明细", ((TextView) a.findViewById(R.id.base_title)).getText().toString());
        // Builds the first row through the adapter and checks the order number and the estimated
        // commission it shows.
        View first = list(a, 1).getAdapter().getView(0, null, list(a, 1));
        assertEquals("订单号：TB418200000000", ((TextView) first.findViewById(R.id.text_orders_num)).getText().toString());
        assertEquals("预估佣金：￥3.03", ((TextView) first.findViewById(R.id.text_payment_income)).getText().toString());
        XRefreshView refresh = a.findViewById(R.id.all_order_xRefreshView);
        Pulls.loadMore(refresh);
        idleUntil(() -> list(a, 1).getAdapter().getCount() == 20);
        Pulls.loadMore(refresh);
        // 24 orders arrive as 10, 10 and 4.
        idleUntil(() -> list(a, 1).getAdapter().getCount() == 24);

        // paid 11, settled 6, lapsed 4 of the 24
        int[] tabs = {R.id.order_title_two, R.id.order_title_three, R.id.order_title_four};
        int[] counts = {10, 6, 4};
        for (int i = 0; i < 3; i++) {
            int tab = i + 2;
            a.findViewById(tabs[i]).performClick();
            // counts is indexed by tab minus 2; the paid tab shows only its first 10 of 11 orders
            // here.
            idleUntil(() -> list(a, tab) != null && list(a, tab).getAdapter().getCount() == counts[tab - 2]);
        }
        a.findViewById(R.id.order_title_two).performClick();
        idleUntil(() -> list(a, 2) != null && list(a, 2).getAdapter().getCount() == 10);
        // One more pull on the paid tab brings in its eleventh order.
        Pulls.loadMore((XRefreshView) a.findViewById(R.id.all_order_xRefreshView));
        idleUntil(() -> list(a, 2).getAdapter().getCount() == 11);
    }
}
