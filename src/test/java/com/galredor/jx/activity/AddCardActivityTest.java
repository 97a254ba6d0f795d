/*
 * Tests the withdrawal-account screens against ApiServer. TiXianManagerActivity lists a user's
 * accounts and offers to add or edit them, and AddCardActivity submits one. Each test logs in by
 * setting App.user, opens screens with Robolectric and follows the intents they start. It then
 * checks both the toasts and the rows CashApi reads from the server's withdraw_accounts table.
 * User "2" starts with no accounts and user "1" with one.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.server.CashApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AddCardActivityTest extends ServerTest {

    private void logIn(String uid) {
        // Setting only the id is enough for these screens; ServerTest resets App.user to null
        // after each test.
        App.user = new User();
        App.user.setId(uid);
    }

    private static AddCardActivity open(Intent intent) {
        return Robolectric.buildActivity(AddCardActivity.class, intent).setup().get();
    }

    private static void fill(AddCardActivity a, String bank, String number, String name) {
        ((EditText) a.findViewById(R.id.card_addr)).setText(bank);
        ((EditText) a.findViewById(R.id.card_num)).setText(number);
        ((EditText) a.findViewById(R.id.card_name)).setText(name);
        // The click only sends the request; its outcome shows later as a toast, so callers await
        // it.
        a.findViewById(R.id.btn_sure_add).performClick();
    }

    private static TiXianManagerActivity accounts() {
        return Robolectric.buildActivity(TiXianManagerActivity.class).setup().get();
    }

    private JSONArray held(String uid) {
        // Reads straight from the server's storage, so the assertions see what was saved rather
        // than what a screen shows.
        return CashApi.of(server).rowsOf("withdraw_accounts", uid);
    }

    @Test
    public void addAlipayThenABankCardAndTheListShowsBoth() {
        logIn("2");
        TiXianManagerActivity none = accounts();
        // An empty list shows linear_no_add once the server answers, so this wait also confirms
        // that user 2 starts with none.
        idleUntil(() -> none.findViewById(R.id.linear_no_add).getVisibility() == View.VISIBLE);
        none.findViewById(R.id.btn_add_zfb).performClick();
        AddCardActivity alipay = open(shadowOf(none).getNextStartedActivity());
        assertEquals("添加支付宝", ((TextView) alipay.findViewById(R.id.base_title)).getText().toString());
        // The form opened from btn_add_zfb hides the bank row, and fill still writes "" into it.
        assertEquals(View.GONE, alipay.findViewById(R.id.linear_card).getVisibility());
        fill(alipay, "", "fang@example.com", "李芳");
        awaitToast("添加成功!");
        assertEquals("fang@example.com", held("2").getJSONObject(0).getString("username"));
        // An identical second submit is refused by the server with the already-added toast.
        fill(alipay, "", "fang@example.com", "李芳");
        awaitToast("已添加过支付宝");

        // with one account, the add icon offers the other kind
        TiXianManagerActivity one = accounts();
        // With exactly one account iv_addCard appears; with two it is GONE, as checked below.
        idleUntil(() -> one.findViewById(R.id.iv_addCard).getVisibility() == View.VISIBLE);
        one.findViewById(R.id.iv_addCard).performClick();
        AddCardActivity bank = open(shadowOf(one).getNextStartedActivity());
        assertEquals("添加银行卡", ((TextView) bank.findViewById(R.id.base_title)).getText().toString());
        fill(bank, "招商银行", "6225880000001234", "李芳");
        awaitToast("添加成功!");
        // The bank card is stored as the second row, at index 1, after the first account.
        assertEquals("招商银行", held("2").getJSONObject(1).getString("bank"));

        TiXianManagerActivity two = accounts();
        ListView list = two.findViewById(R.id.listView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, two.findViewById(R.id.iv_addCard).getVisibility());
        // getView builds the row for position 1 straight from the adapter, without the list having
        // laid it out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("招商银行", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
        assertEquals("6225880000001234", ((TextView) row.findViewById(R.id.text_num)).getText().toString());
    }

    @Test
    public void editTheAlipayAccountFromItsRow() {
        logIn("1");
        TiXianManagerActivity a = accounts();
        ListView list = a.findViewById(R.id.listView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.text_modify).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The edit link first asks for confirmation. Only the positive button leads on, and the
        // wait shows that the edit screen may start later than the click.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        AddCardActivity edit = open(shadowOf(a).getNextStartedActivity());
        assertEquals("修改支付宝", ((TextView) edit.findViewById(R.id.base_title)).getText().toString());
        fill(edit, "", "xm@example.com", "张晓明");
        awaitToast("添加成功!");
        // Editing replaces the row in place: the count stays at 1 and the username changes.
        assertEquals(1, held("1").size());
        assertEquals("xm@example.com", held("1").getJSONObject(0).getString("username"));

        // a bank card that is not there cannot be edited
        fill(open(new Intent(App.appContext, AddCardActivity.class).putExtra("title", "修改银行卡").putExtra("type", "bank")),
                "工商银行", "6222020000005678", "张晓明");
        // A hand-built intent with type "bank" and an edit title goes down the edit path. User 1
        // has no bank card, so the server answers with its not-added message.
        awaitToast("尚未添加银行卡");
    }
}
