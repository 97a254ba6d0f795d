/*
 * Tests two sorted goods lists: SuperDiscountFragment, whose tabs each own a ListView and an
 * XRefreshView, and GridInfoActivity, which shows the channel chosen by its "type" extra. The
 * tests wait for row counts, call the registered load-more listener by reflection to page, and tap
 * tab layouts to switch the sort or reverse it. The row helper casts the list's adapter straight
 * to GoodsAdapter, so these lists carry no header wrapper.
 */
package com.galredor.jx.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.lib.refreshview.XRefreshView;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.activity.GoodsDetailsActivity;
import com.galredor.jx.activity.GridInfoActivity;
import com.galredor.jx.adapter.GoodsAdapter;
import com.galredor.jx.data.bean.GoodsBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

public class SuperDiscountFragmentTest extends ServerTest {

    private static List<GoodsBean.goods> rows(android.view.View root, int id) {
        return ((GoodsAdapter) ((ListView) root.findViewById(id)).getAdapter()).getList();
    }

    /** What a list calls when the user pulls up at its end. */
    private static void loadMore(XRefreshView refresh) throws Exception {
        Field f = XRefreshView.class.getDeclaredField("listener");
        f.setAccessible(true);
        ((XRefreshView.XRefreshViewListener) f.get(refresh)).onLoadMore(false);
    }

    @Test
    public void superDiscountListsPagesAndSorts() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SuperDiscountFragment fragment = new SuperDiscountFragment();
        // commitNow makes getView non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        android.view.View root = fragment.getView();
        assertEquals("超级折扣", ((TextView) root.findViewById(R.id.center_text)).getText().toString());
        // tab 1: the super-discount goods by discount, largest first, 20 a page
        idleUntil(() -> rows(root, R.id.super_discount_listview1).size() == 20);
        List<GoodsBean.goods> first = rows(root, R.id.super_discount_listview1);
        assertEquals("10", first.get(0).getGid());
        loadMore(root.findViewById(R.id.super_discount_refresh1));
        // 26 rows is 20 + 6. The second page is short, so the next load finds nothing.
        idleUntil(() -> rows(root, R.id.super_discount_listview1).size() == 26);
        loadMore(root.findViewById(R.id.super_discount_refresh1));
        awaitToast("暂无更多数据");
        // tapping the tab again reverses it, from page 1
        root.findViewById(R.id.discount_discount_layout).performClick();
        idleUntil(() -> rows(root, R.id.super_discount_listview1).size() == 20);
        // Reversing restarts at page 1, so the count returns to 20 with a different first gid.
        assertEquals("32", rows(root, R.id.super_discount_listview1).get(0).getGid());
        // tab 3 by sales
        root.findViewById(R.id.discount_number_layout).performClick();
        idleUntil(() -> rows(root, R.id.super_discount_listview3).size() == 20);
        List<GoodsBean.goods> bySales = rows(root, R.id.super_discount_listview3);
        for (int i = 1; i < bySales.size(); i++) {
            // Each neighbouring pair must have non-increasing sales.
            assertTrue(Integer.parseInt(bySales.get(i - 1).getSales()) >= Integer.parseInt(bySales.get(i).getSales()));
        }
        ListView list = root.findViewById(R.id.super_discount_listview3);
        // This list has no header, so position 0 is the first goods row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bySales.get(0).getGid(), next.getStringExtra("gid"));
    }

    @Test
    public void channelListsItsGoods() throws Exception {
        GridInfoActivity a = Robolectric.buildActivity(GridInfoActivity.class, new Intent(App.appContext, GridInfoActivity.class)
                .putExtra("title", "品牌馆").putExtra("type", "3")).setup().get();
        android.view.View root = a.getWindow().getDecorView();
        assertEquals("品牌馆", ((TextView) a.findViewById(R.id.center_text)).getText().toString());
        idleUntil(() -> rows(root, R.id.grid_listview1).size() == 10);
        for (GoodsBean.goods g : rows(root, R.id.grid_listview1)) {
            // Channel 3 holds the gids where gid % 4 + 1 == 3; for example, gid 6 gives 6 % 4 = 2,
            // plus 1, which is 3.
            assertEquals(3, Integer.parseInt(g.getGid()) % 4 + 1);
        }
        loadMore(a.findViewById(R.id.grid_refresh1));
        // The first 10 rows are all the channel has, so loading more only shows the toast.
        awaitToast("暂无更多数据");
        // price tab: lowest after-coupon price last, then first on the second tap
        a.findViewById(R.id.grid_two_layout).performClick();
        idleUntil(() -> rows(root, R.id.grid_listview2).size() == 10);
        double top = Double.parseDouble(rows(root, R.id.grid_listview2).get(0).getEnd_price());
        a.findViewById(R.id.grid_two_layout).performClick();
        // The second tap flips the price order, so the first row's end price drops below the
        // earlier first row's.
        idleUntil(() -> Double.parseDouble(rows(root, R.id.grid_listview2).get(0).getEnd_price()) < top);
    }
}
