/*
 * Tests MyOrderActivity's four pager tabs for user 1. It waits for each tab's list to reach its
 * seeded row count, checks the state label on the rows of the three filtered tabs, then pages the
 * "all" tab with two load-more pulls. Rows are built through the adapter's getView, not read from
 * the screen.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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

public class MyOrderActivityTest extends ServerTest {

    /**
     * Returns the view of the fragment that the pager's adapter gives for the tab; it is null
     * until that fragment's view exists, which is why the wait checks it first.
     */
    private static View page(MyOrderActivity a, int tab) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static ListView list(MyOrderActivity a, int tab) {
        return page(a, tab).findViewById(R.id.super_discount_listview);
    }

    @Test
    public void eachTabListsItsOrdersAndAllPagesByTwenty() throws Exception {
        App.user = new User();
        App.user.setId("1");
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Index 0 lists every state, so it has no single label to check; the others hold 10, 10
        // and 5 orders.
        String[] states = {null, "即将返现", "返现中", "失效订单"};
        int[] counts = {20, 10, 10, 5};
        for (int tab = 0; tab < 4; tab++) {
            // A final copy of the loop index, needed for use inside the lambda.
            int t = tab;
            idleUntil(() -> page(a, t) != null && list(a, t).getAdapter().getCount() == counts[t]);
            if (states[tab] != null) {
                for (int i = 0; i < counts[tab]; i++) {
                    // Passing a null convertView makes the adapter build a new row view for each
                    // position.
                    View row = list(a, tab).getAdapter().getView(i, null, list(a, tab));
                    assertEquals(states[tab], ((TextView) row.findViewById(R.id.order_types)).getText().toString());
                }
            }
        }
        assertEquals("我的订单", ((TextView) a.findViewById(R.id.base_title)).getText().toString());
        View first = list(a, 0).getAdapter().getView(0, null, list(a, 0));
        assertEquals("TB315700000000", ((TextView) first.findViewById(R.id.order_ascll)).getText().toString());
        assertEquals("保温杯 500ml", ((TextView) first.findViewById(R.id.order_title)).getText().toString());

        // The first pull adds the remaining 5 orders to the 20 already listed, giving 25; the
        // second finds no more, shows a toast and leaves the count at 25.
        Pulls.loadMore((XRefreshView) page(a, 0).findViewById(R.id.super_discount_refresh));
        idleUntil(() -> list(a, 0).getAdapter().getCount() == 25);
        Pulls.loadMore((XRefreshView) page(a, 0).findViewById(R.id.super_discount_refresh));
        awaitToast("暂无更多数据");
        assertEquals(25, list(a, 0).getAdapter().getCount());
    }
}
