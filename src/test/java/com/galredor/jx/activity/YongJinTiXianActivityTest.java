/*
 * YongJinTiXianActivity serves three record lists, chosen by the "type" extra and titled by the
 * "title" extra: 0 for cash-back, 1 for withdrawals and 2 for commission withdrawals. The tests
 * page through with Pulls.loadMore at ten rows a page until a short page ends the list. They also
 * check that focus changes neither restart a running load nor reset rows already loaded. A helper
 * inflates a single row to read the text of one of its cells.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.lib.refreshview.XRefreshView;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.data.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class YongJinTiXianActivityTest extends ServerTest {

    /**
     * Every request carries the user's id, so the user must be set before the activity starts.
     */
    @Before
    public void logIn() {
        App.user = new User();
        App.user.setId("1");
    }

    /** Opened as the cash-back centre and the commission screen open it. */
    private YongJinTiXianActivity open(String title, int type) {
        // Builds the activity with the same two extras that YongjinFragment's entries put in their
        // intents.
        return Robolectric.buildActivity(YongJinTiXianActivity.class, new Intent(App.appContext, YongJinTiXianActivity.class)
                .putExtra("title", title).putExtra("type", type)).setup().get();
    }

    private static String cell(ListView list, int position, int id) {
        // Builds a fresh row view from the adapter, so any position can be read whether or not it
        // is laid out on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void cashBackRecordsPageUntilAShortPage() throws Exception {
        // as on a phone, the window gets its focus before the first answer: the running refresh is not started again
        YongJinTiXianActivity a = Robolectric.buildActivity(YongJinTiXianActivity.class, new Intent(App.appContext,
                YongJinTiXianActivity.class).putExtra("title", "返现记录").putExtra("type", 0)).create().get();
        a.onWindowFocusChanged(true);
        ListView list = a.findViewById(R.id.tixian_listView);
        XRefreshView refresh = a.findViewById(R.id.tixian_xRefreshView);
        idleUntil(() -> list.getAdapter().getCount() == 10);
        // The sleep and the idle give any duplicate request time to answer; the count must stay at
        // one page of 10.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("返现记录", ((TextView) a.findViewById(R.id.base_title)).getText().toString());
        // Cash-back rows show an empty type text, unlike withdrawal rows.
        assertEquals("", cell(list, 0, R.id.text_type));
        Pulls.loadMore(refresh);
        idleUntil(() -> list.getAdapter().getCount() == 20);
        Pulls.loadMore(refresh);
        // 23 rows is 10 + 10 + 3. The third page is short, so paging stops there.
        idleUntil(() -> list.getAdapter().getCount() == 23);
        // the oldest seeded record is last
        assertEquals("¥5.12", cell(list, 22, R.id.text_money));
    }

    @Test
    public void withdrawalRecordsOfEachKindShowTheirStatus() throws Exception {
        YongJinTiXianActivity a = open("提现记录", 1);
        ListView list = a.findViewById(R.id.tixian_listView);
        idleUntil(() -> list.getAdapter().getCount() == 10);
        Pulls.loadMore((XRefreshView) a.findViewById(R.id.tixian_xRefreshView));
        idleUntil(() -> list.getAdapter().getCount() == 12);
        // the user leaves and comes back: the pages already loaded stay
        a.onWindowFocusChanged(false);
        a.onWindowFocusChanged(true);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The 12 rows, 10 plus a short page of 2, must survive leaving and returning.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("¥20", cell(list, 0, R.id.text_money));
        assertEquals("正在审核", cell(list, 0, R.id.text_type));
        assertEquals("提现完成", cell(list, 1, R.id.text_type));
        assertEquals("提现失败", cell(list, 3, R.id.text_type));

        YongJinTiXianActivity commission = open("佣金提现记录", 2);
        ListView rows = commission.findViewById(R.id.tixian_listView);
        // The commission list holds only 3 records, fewer than one page.
        idleUntil(() -> rows.getAdapter().getCount() == 3);
        assertEquals("¥10", cell(rows, 0, R.id.text_money));
    }
}
