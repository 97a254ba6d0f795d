/*
 * Tests the cart against the test server: rows loaded for user 1, quantity and delete requests,
 * the empty-cart state, and checkout. Checkout runs through OrderManageManActivity and
 * OrdersDetailsActivity until the new order is listed in OrdersActivity. A screen started by
 * another screen is built from that screen's next started intent, passed through delivered so its
 * extras arrive as parcelled copies. rowsOf is the common starting point and checkoutFirstRow the
 * common path to the order screen. After each step the server's cart, orders and balance are read
 * back through AccountApi and OrderApi.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bralevo.lib.http.HttpRequest;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.data.bean.Address;
import com.galredor.jx.data.bean.AllOrders;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.server.AccountApi;
import com.galredor.jx.server.OrderApi;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The cart, and checkout through the order confirmation into the mall orders. */
public class ShopCartActivityTest extends ServerTest {

    @Before
    public void logIn() {
        App.user = new User();
        App.user.setId("1");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The intent as the system hands it over: a copy, extras included. */
    private static Intent delivered(Intent intent) {
        // Writing the intent into a Parcel and reading it back rebuilds its extras, so a screen
        // cannot rely on sharing an object with the screen that started it.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read position must return to 0, or createFromParcel would start reading after the
        // written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The cart's list once the server's two rows are shown. */
    private ListView rowsOf(ShopCartActivity activity) {
        // The list is looked up only once findViewById returns it; then the test waits for the two
        // rows the server holds for user 1.
        idleUntil(() -> activity.findViewById(R.id.shopcart_normal_listView) != null);
        ListView list = activity.findViewById(R.id.shopcart_normal_listView);
        idleUntil(() -> list.getChildCount() == 2);
        return list;
    }

    /** Picks the first cart row and opens the order screen that the buy button asks for. */
    private OrderManageManActivity checkoutFirstRow(ListView list) {
        // The list's context is the cart activity itself, so the helper needs no activity
        // parameter.
        ShopCartActivity activity = (ShopCartActivity) list.getContext();
        // Tapping a row's title toggles its selection; the buy button then starts the order screen
        // for the selected rows.
        list.getChildAt(0).findViewById(R.id.adapter_orders_tv_title).performClick();
        activity.findViewById(R.id.shopcart_normal_btn).performClick();
        return Robolectric.buildActivity(OrderManageManActivity.class,
                delivered(shadowOf(activity).getNextStartedActivity())).setup().get();
    }

    private JSONArray cart() {
        return AccountApi.of(server).cartOf("1");
    }

    @Test
    public void rowsComeFromTheServerAndQuantityAndDeleteReachIt() {
        ShopCartActivity activity = Robolectric.setupActivity(ShopCartActivity.class);
        ListView list = rowsOf(activity);
        assertEquals("购物车", text(activity.getWindow().getDecorView(), R.id.base_title));
        assertEquals("竹纤维抹布 10 片", text(list.getChildAt(0), R.id.adapter_orders_tv_title));
        assertEquals("￥19.8", text(list.getChildAt(0), R.id.adapter_orders_tv_price));

        ViewGroup selector = list.getChildAt(0).findViewById(R.id.adapter_orders_numberselector);
        // The selector's first child lowers the quantity and its third raises it. Row 0 shows
        // ￥19.8, and one step down shows ￥9.9, a unit price of 9.9 at quantity 1, so it started at
        // 2. Two steps up then give 3 × 9.9 = ￥29.7.
        selector.getChildAt(0).performClick();
        assertEquals("￥9.9", text(list.getChildAt(0), R.id.adapter_orders_tv_price));
        // The shown price changes at once, while the server's num is awaited after each click so
        // each change reaches the server before the next click.
        idleUntil(() -> "1".equals(cart().getJSONObject(0).getString("num")));
        selector.getChildAt(2).performClick();
        idleUntil(() -> "2".equals(cart().getJSONObject(0).getString("num")));
        selector.getChildAt(2).performClick();
        assertEquals("￥29.7", text(list.getChildAt(0), R.id.adapter_orders_tv_price));
        idleUntil(() -> "3".equals(cart().getJSONObject(0).getString("num")));

        // Deleting row 1 must shrink both the server's cart and the list to one entry.
        list.getChildAt(1).findViewById(R.id.adapter_orders_btn).performClick();
        idleUntil(() -> cart().size() == 1);
        idleUntil(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.adapter_orders_btn).performClick();
        // Deleting the last row brings up the empty-cart button and hides the list; that button
        // starts MainActivity.
        idleUntil(() -> activity.findViewById(R.id.shopcart_no_good_btn) != null);
        assertEquals(View.GONE, list.getVisibility());
        activity.findViewById(R.id.shopcart_no_good_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeletedItemLeavesTheSelection() {
        ShopCartActivity activity = Robolectric.setupActivity(ShopCartActivity.class);
        ListView list = rowsOf(activity);
        // Row 0 is selected and then deleted. The row that moves into its place must not take over
        // the selection, and the buy button must find nothing selected.
        list.getChildAt(0).findViewById(R.id.adapter_orders_tv_title).performClick();
        list.getChildAt(0).findViewById(R.id.adapter_orders_btn).performClick();
        idleUntil(() -> list.getChildCount() == 1);
        // the item left, now in the selected item's row, shows as not selected, and nothing is selected
        assertEquals(R.drawable.rectangle_filled_white,
                shadowOf(list.getChildAt(0).findViewById(R.id.adapter_orders_rl).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.shopcart_normal_btn).performClick();
        assertEquals("未选中商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAddressPickedFarDownTheListIsTheOneBoughtTo() {
        // User 1 gets 14 more addresses on top of the server's two, 16 in all, so picking the last
        // one needs a scroll, during which ListView reuses row views.
        addAddresses("1", 14);
        OrderManageManActivity manage = checkoutFirstRow(rowsOf(Robolectric.setupActivity(ShopCartActivity.class)));
        ListView addresses = manage.findViewById(R.id.order_manage_addr_listView);
        idleUntil(() -> addresses.getAdapter().getCount() == 16);
        addresses.setSelection(15);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After scrolling to position 15, the last visible child holds the last address; tapping
        // its radio button picks it.
        addresses.getChildAt(addresses.getChildCount() - 1).findViewById(R.id.adapter_order_address_cb).performClick();
        // back at the top the first address, the stored default, is no longer picked
        addresses.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(((RadioButton) addresses.getChildAt(0).findViewById(R.id.adapter_order_address_cb)).isChecked());
        manage.findViewById(R.id.order_manage_btn_buy).performClick();
        // The address passed on to the next screen must be the one picked far down, not the
        // default at the top.
        assertEquals("文三路13号", ((Address) shadowOf(manage).getNextStartedActivity().getSerializableExtra("address")).getDetail());
    }

    @Test
    public void checkoutShowsTheAddressAndGoodsAndCreatesTheOrder() {
        ShopCartActivity activity = Robolectric.setupActivity(ShopCartActivity.class);
        ListView list = rowsOf(activity);
        // With nothing selected, the buy button only shows a toast and starts no screen.
        activity.findViewById(R.id.shopcart_normal_btn).performClick();
        assertEquals("未选中商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Row 1 is tapped twice, selecting and then unselecting it, so only row 0 is bought.
        list.getChildAt(1).findViewById(R.id.adapter_orders_tv_title).performClick();
        list.getChildAt(1).findViewById(R.id.adapter_orders_tv_title).performClick();
        list.getChildAt(0).findViewById(R.id.adapter_orders_tv_title).performClick();
        activity.findViewById(R.id.shopcart_normal_btn).performClick();
        Intent toManage = shadowOf(activity).getNextStartedActivity();
        // Checkout from the cart passes type "2" to the order screen.
        assertEquals("2", toManage.getStringExtra("type"));
        OrderManageManActivity manage = Robolectric.buildActivity(OrderManageManActivity.class, delivered(toManage)).setup().get();
        ListView goods = manage.findViewById(R.id.order_manage_listView);
        ListView addresses = manage.findViewById(R.id.order_manage_addr_listView);
        // Both server addresses must be listed, and the first one is checked by default.
        idleUntil(() -> addresses.getChildCount() == 2);
        assertEquals(1, goods.getChildCount());
        assertEquals("竹纤维抹布 10 片", text(goods.getChildAt(0), R.id.adapter_orders_tv_title));
        assertEquals(View.GONE, goods.getChildAt(0).findViewById(R.id.adapter_orders_btn).getVisibility());
        assertTrue(((RadioButton) addresses.getChildAt(0).findViewById(R.id.adapter_order_address_cb)).isChecked());

        manage.findViewById(R.id.order_manage_btn_buy).performClick();
        OrdersDetailsActivity details = Robolectric.buildActivity(OrdersDetailsActivity.class,
                delivered(shadowOf(manage).getNextStartedActivity())).setup().get();
        View root = details.getWindow().getDecorView();
        assertEquals("收货人：张晓明", text(root, R.id.orders_details_tv_name));
        assertEquals("地址：广东省深圳市南山区科技园路18号", text(root, R.id.orders_details_tv_address));
        Button buy = details.findViewById(R.id.orders_details_btn_buy);
        // The buy button's text is filled once the order details load: 19.80 plus 4 for the one
        // row, bought at quantity 2.
        idleUntil(() -> buy.getText().length() > 0);
        assertEquals("微信19.80元+4兑币", buy.getText().toString());
        ListView rows = details.findViewById(R.id.orders_details_listView);
        idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("数量*2", text(rows.getChildAt(0), R.id.adapter_orders_details_tv_number));

        // Opening the details screen creates order 24 on the server: payprice 19.80, dprice 4 and
        // state 1 for goods 201. Only that row leaves the cart, so goods 204 remains, and user 1's
        // balance then reads 116.00.
        idleUntil(() -> OrderApi.of(server).orderOf("1", "24") != null);
        JSONObject order = OrderApi.of(server).orderOf("1", "24");
        assertEquals("19.80", order.getString("payprice"));
        assertEquals("4", order.getString("dprice"));
        assertEquals("1", order.getString("state"));
        assertEquals("201", order.getJSONArray("goods").getJSONObject(0).getString("id"));
        assertEquals(1, cart().size());
        assertEquals("204", cart().getJSONObject(0).getString("gid"));
        assertEquals("116.00", AccountApi.of(server).balanceOf("1"));

        // The new order must be listed among user 1's type 1 orders, at position 1 once more than
        // two entries are loaded.
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class,
                new Intent(App.appContext, OrdersActivity.class).putExtra("title", "待付款").putExtra("type", 1)).setup().get();
        PullToRefreshListView listed = orders.findViewById(R.id.orders_listView);
        idleUntil(() -> listed.getRefreshableView().getAdapter().getCount() > 2);
        assertEquals("24", ((AllOrders) listed.getRefreshableView().getAdapter().getItem(1)).getId());
    }

    @Test
    public void anOrderThatFailsKeepsTheCart() {
        // Checkout runs as in the test above, but the order request made by the details screen
        // fails.
        ListView list = rowsOf(Robolectric.setupActivity(ShopCartActivity.class));
        OrderManageManActivity manage = checkoutFirstRow(list);
        idleUntil(() -> ((ListView) manage.findViewById(R.id.order_manage_addr_listView)).getChildCount() == 2);
        manage.findViewById(R.id.order_manage_btn_buy).performClick();
        // the server is out of reach when the order is sent
        HttpRequest.getSingle().setApiDomain("http://127.0.0.1:1/");
        // The details screen is created only after the API domain switch, so its order request
        // goes to the unreachable address, while the address list on the order screen had already
        // loaded.
        Robolectric.buildActivity(OrdersDetailsActivity.class, delivered(shadowOf(manage).getNextStartedActivity())).setup();
        // With no condition to wait for, the looper runs for one second of real time before the
        // cart list is checked for both of its rows.
        long until = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > until);
        assertEquals(2, list.getAdapter().getCount());
    }
}
