/*
 * Tests two order screens that are started straight from an intent carrying an order read from the
 * test server. For PayOrdersActivity the test checks the button, name, address, goods row and pay
 * request. For OrderDetails_wuliuActivity it checks that the logistics row opens WuliuActivity for
 * order 3 and is hidden for order 2. Each test first sets user 1 as the logged-in user, and
 * withOrder turns that user's order from the server into the Orders bean the screens read from the
 * "order" extra.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.data.bean.Orders;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.server.OrderApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** PayOrdersActivity and OrderDetails_wuliuActivity: nothing opens them; they read the order extra. */
public class PayOrdersActivityTest extends ServerTest {

    /**
     * App.user is static, so it is set again before every test; the id "1" matches the user whose
     * orders withOrder and the later server lookups read.
     */
    @Before
    public void logIn() {
        App.user = new User();
        App.user.setId("1");
    }

    private Intent withOrder(Class<?> screen, String oid) {
        // The server's JSONObject goes to text and back through fastjson into an Orders bean, so
        // the screen receives a typed bean rather than raw JSON.
        Orders order = JSON.parseObject(OrderApi.of(server).orderOf("1", oid).toJSONString(), Orders.class);
        return new Intent(App.appContext, screen).putExtra("order", order);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void payShowsTheOrderAndAsksTheServerToPay() {
        PayOrdersActivity activity = Robolectric.buildActivity(PayOrdersActivity.class,
                withOrder(PayOrdersActivity.class, "1")).setup().get();
        assertEquals("微信39.90元+5兑币", ((Button) activity.findViewById(R.id.orders_details_btn_buy)).getText().toString());
        assertEquals("收货人：张晓明", text(activity, R.id.orders_details_tv_name));
        assertEquals("地址：广东省深圳市南山区科技园路18号", text(activity, R.id.orders_details_tv_address));
        ListView goods = activity.findViewById(R.id.orders_details_listView);
        // The goods row is not there right after setup, so the looper runs until exactly one child
        // exists before that row's title and pay state are read.
        idleUntil(() -> goods.getChildCount() == 1);
        assertEquals("保温杯 500ml", text(activity, R.id.adapter_orders_details_tv_title));
        assertEquals("待付款", text(activity, R.id.adapter_orders_details_tv_paySatate));
        // Opening the pay screen is enough for the server to record a pay request: order 1's
        // pay_requested turns "1" without any click.
        idleUntil(() -> "1".equals(OrderApi.of(server).orderOf("1", "1").getString("pay_requested")));
    }

    @Test
    public void detailsOpenTheLogisticsOnlyWhileTheOrderTravels() {
        OrderDetails_wuliuActivity shipped = Robolectric.buildActivity(OrderDetails_wuliuActivity.class,
                withOrder(OrderDetails_wuliuActivity.class, "3")).setup().get();
        assertEquals("电话：13800138000", text(shipped, R.id.orders_details_wuliu_tv_phone));
        shipped.findViewById(R.id.orders_details_wuliu_ll_wuliu).performClick();
        Intent next = shadowOf(shipped).getNextStartedActivity();
        assertEquals(WuliuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));

        OrderDetails_wuliuActivity toShip = Robolectric.buildActivity(OrderDetails_wuliuActivity.class,
                withOrder(OrderDetails_wuliuActivity.class, "2")).setup().get();
        assertEquals(View.GONE, toShip.findViewById(R.id.orders_details_wuliu_ll_wuliu).getVisibility());
    }
}
