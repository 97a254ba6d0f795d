/*
 * YongjinFragment, the cash-back centre, loads the user's figures from the server into its text
 * views. Each entry on the screen opens another screen with the extras that the screen reads. The
 * second test uses an unknown user: the server's error shows as a toast, and withdrawing still
 * opens the accounts screen, but without a balance.
 */
package com.galredor.jx.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.activity.MyOrderActivity;
import com.galredor.jx.activity.Pulls;
import com.galredor.jx.activity.TiXianManagerActivity;
import com.galredor.jx.activity.WebActivity;
import com.galredor.jx.activity.YongJinTiXianActivity;
import com.galredor.jx.data.bean.User;

import org.junit.Test;

public class YongjinFragmentTest extends ServerTest {

    private static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent click(FragmentActivity a, int id) {
        a.findViewById(id).performClick();
        // Returns the intent the click started, or null when nothing was started.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsTheServersFiguresAndEachEntryOpensItsScreen() {
        App.user = new User();
        App.user.setId("1");
        FragmentActivity a = Pulls.host(new YongjinFragment());
        // The total serves as the sign that the answer has been applied before the other figures
        // are read.
        idleUntil(() -> text(a, R.id.totle_money).equals("86.00"));
        assertEquals("返现中心", text(a, R.id.base_title));
        assertEquals("¥12.50", text(a, R.id.daifx_money));
        // the seeded cash-back records: all of them, those of today and of yesterday
        assertEquals("¥107.55", text(a, R.id.yifan_money));
        assertEquals("¥12.01", text(a, R.id.today_jiesuan));
        assertEquals("¥7.55", text(a, R.id.yestoday_jiesuan));

        Intent withdraw = click(a, R.id.commit_money);
        assertEquals(TiXianManagerActivity.class.getName(), withdraw.getComponent().getClassName());
        // The balance travels as the same text the screen shows, "86.00".
        assertEquals("86.00", withdraw.getStringExtra("allPrice"));
        Intent records = click(a, R.id.text_fanxian_jl);
        assertEquals(YongJinTiXianActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("返现记录", records.getStringExtra("title"));
        // The default of 9 makes a missing extra fail instead of looking like type 0.
        assertEquals(0, records.getIntExtra("type", 9));
        Intent withdrawals = click(a, R.id.history_tixian);
        assertEquals("提现记录", withdrawals.getStringExtra("title"));
        assertEquals(1, withdrawals.getIntExtra("type", 9));
        assertEquals(MyOrderActivity.class.getName(), click(a, R.id.my_order).getComponent().getClassName());
        Intent explain = click(a, R.id.fanxian_recalled);
        assertEquals(WebActivity.class.getName(), explain.getComponent().getClassName());
        assertEquals("http://h5.app.example/index.php/index/wap/explainreturncash", explain.getStringExtra("url"));
    }

    @Test
    public void withdrawWithoutTheFiguresOpensTheAccountsWithoutABalance() {
        App.user = new User();
        // The server has no user 99, so it answers with the "用户不存在" message that is awaited as a
        // toast.
        App.user.setId("99");
        FragmentActivity a = Pulls.host(new YongjinFragment());
        awaitToast("用户不存在");
        Intent withdraw = click(a, R.id.commit_money);
        assertEquals(TiXianManagerActivity.class.getName(), withdraw.getComponent().getClassName());
        // No figures were loaded, so the intent carries no allPrice extra.
        assertFalse(withdraw.hasExtra("allPrice"));
    }
}
