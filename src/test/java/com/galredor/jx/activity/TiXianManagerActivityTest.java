/*
 * Tests two withdrawal screens, TiXianManagerActivity for the cash-back balance and
 * AtyYongjinTiXian for commission, each opened with its balance in the "allPrice" extra. open
 * waits for the single account row. withdraw taps that row and confirms an amount in the dialog it
 * brings up. Results are read from toasts, from the server's withdrawals rows for user 1, and from
 * that user's cash and commission fields. User 1 starts with 15 withdrawals, 86.00 cash back and
 * 35.20 commission.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.server.CashApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TiXianManagerActivityTest extends ServerTest {

    @Before
    public void logIn() {
        App.user = new User();
        App.user.setId("1");
    }

    /** Opened with the balance, as the cash-back centre and the commission screen open them. */
    private <T extends Activity> T open(Class<T> screen, String allPrice) {
        T a = Robolectric.buildActivity(screen, new Intent(App.appContext, screen).putExtra("allPrice", allPrice)).setup().get();
        ListView list = a.findViewById(R.id.listView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return a;
    }

    /** Taps the account and asks for that amount. */
    private static void withdraw(Activity a, String amount) {
        ListView list = a.findViewById(R.id.listView);
        // getView(0, null, list) builds a fresh row for performItemClick to hand to the item click
        // listener as the clicked view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tixian_title).getVisibility());
        ((EditText) dialog.findViewById(R.id.edit_newName)).setText(amount);
        dialog.findViewById(R.id.text_sure).performClick();
    }

    /** Both screens' bar: the title 提现 and a back button that closes the screen. */
    private static void closesFromTheTitleBar(Activity a) {
        assertEquals("提现", ((TextView) a.findViewById(R.id.base_title)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.left_button).getVisibility());
        a.findViewById(R.id.left_button).performClick();
        assertTrue(a.isFinishing());
    }

    private int withdrawals() {
        return CashApi.of(server).rowsOf("withdrawals", "1").size();
    }

    @Test
    public void aWholeAmountWithinTheCashBackIsWithdrawnToTheAccount() {
        TiXianManagerActivity a = open(TiXianManagerActivity.class, "86.00");
        // 86.00 − 20 leaves 66.00 on the server, and the new 16th row, at index 15, records price
        // 20 and method 1.
        withdraw(a, "20");
        awaitToast("操作成功");
        assertEquals("66.00", server.user("13800138000").getString("cash"));
        assertEquals(16, withdrawals());
        assertEquals("20", CashApi.of(server).rowsOf("withdrawals", "1").getJSONObject(15).getString("price"));
        assertEquals("1", CashApi.of(server).rowsOf("withdrawals", "1").getJSONObject(15).getString("method"));
        closesFromTheTitleBar(a);
    }

    @Test
    public void aNonNumberZeroOrMoreThanTheBalanceIsRefusedAndNotSent() {
        TiXianManagerActivity a = open(TiXianManagerActivity.class, "86.00");
        // Letters, zero, a negative number and a decimal all get the same refusal; 87 is a whole
        // number but exceeds 86.00, so it gets the balance message instead.
        String[][] cases = {{"abc", "提现金额只能是正整数!"}, {"0", "提现金额只能是正整数!"}, {"-5", "提现金额只能是正整数!"},
                {"12.5", "提现金额只能是正整数!"}, {"87", "提现金额必须小于等于返现余额!"}};
        // The toast is reset before each case, so each assertion sees only that case's toast.
        for (String[] c : cases) {
            ShadowToast.reset();
            withdraw(a, c[0]);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        AtyYongjinTiXian commission = open(AtyYongjinTiXian.class, "35.20");
        withdraw(commission, "36");
        assertEquals("提现金额必须小于等于佣金余额!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // 12345678901 is beyond the int range, yet it still gets the commission-balance refusal
        // rather than the whole-number one.
        withdraw(commission, "12345678901");
        assertEquals("提现金额必须小于等于佣金余额!", ShadowToast.getTextOfLatestToast());
        // Half a second of looper time lets any queued request run, so the unchanged count and
        // balances show that none of the refused amounts was sent.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(15, withdrawals());
        assertEquals("86.00", server.user("13800138000").getString("cash"));
        assertEquals("35.20", server.user("13800138000").getString("commission"));
    }

    @Test
    public void commissionIsWithdrawnUpToItsWholePart() {
        AtyYongjinTiXian a = open(AtyYongjinTiXian.class, "35.20");
        // 35 is the largest whole amount within 35.20; it leaves 0.20, and the new row records
        // type 2.
        withdraw(a, "35");
        awaitToast("操作成功");
        assertEquals("0.20", server.user("13800138000").getString("commission"));
        assertEquals("2", CashApi.of(server).rowsOf("withdrawals", "1").getJSONObject(15).getString("type"));
        closesFromTheTitleBar(a);
    }
}
