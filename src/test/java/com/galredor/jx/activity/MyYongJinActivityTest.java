/*
 * Tests that MyYongJinActivity shows user 1's commission totals from the server, and that each
 * button opens the right screen with the right extras. The click helper presses a view and takes
 * the intent it started off the queue.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.data.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyYongJinActivityTest extends ServerTest {

    private static String text(MyYongJinActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns null if the click started nothing, and the assertion on that intent then fails with
     * a NullPointerException.
     */
    private static Intent click(MyYongJinActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsTheCommissionFiguresAndItsEntriesOpenTheirScreens() {
        App.user = new User();
        App.user.setId("1");
        MyYongJinActivity a = Robolectric.buildActivity(MyYongJinActivity.class).setup().get();
        // The total is the first figure checked; the others are asserted only after it appears.
        idleUntil(() -> text(a, R.id.totle_money).equals("35.20"));
        assertEquals("我的佣金", text(a, R.id.base_title));
        // the seeded commission orders of today and of yesterday
        assertEquals("2笔", text(a, R.id.my_yong_jin_text_one));
        assertEquals("¥14.55", text(a, R.id.my_yong_jin_text_two));
        assertEquals("2笔", text(a, R.id.my_yong_jin_text_three));
        assertEquals("¥38.24", text(a, R.id.my_yong_jin_text_four));

        Intent withdraw = click(a, R.id.commit_money);
        assertEquals(AtyYongjinTiXian.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen receives the total as the same text shown on screen.
        assertEquals("35.20", withdraw.getStringExtra("allPrice"));
        assertEquals(OrderActivity.class.getName(), click(a, R.id.order_detals_btn).getComponent().getClassName());
        Intent records = click(a, R.id.history_cmmit_btn);
        assertEquals("佣金提现记录", records.getStringExtra("title"));
        // The default of 9 ensures that a missing extra fails here and is not mistaken for 2.
        assertEquals(2, records.getIntExtra("type", 9));
        Intent explain = click(a, R.id.yj_recalled);
        assertEquals(WebActivity.class.getName(), explain.getComponent().getClassName());
        // The explanation page's address is the home_url resource followed by a fixed path.
        assertEquals(a.getString(R.string.home_url) + "index/wap/explaincommission", explain.getStringExtra("url"));
    }
}
