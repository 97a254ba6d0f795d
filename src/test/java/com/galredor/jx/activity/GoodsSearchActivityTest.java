/*
 * Exercises the goods search screen and the results screen it starts, under Robolectric, with both
 * screens loading their data from the server that the ServerTest base provides. open builds the
 * search screen, and tags reads a tag group's labels in order. results checks that a started
 * intent names SearchResultActivity, then builds that screen and waits until its first list has
 * rows; rows reads a results list through its GoodsAdapter. The first test goes through keyword,
 * hot-word and history taps and the clear button; the second sorts the result tabs and searches
 * again from the results screen. Asynchronous loads are awaited with idleUntil and awaitToast, not
 * fixed delays.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.adapter.GoodsAdapter;
import com.galredor.jx.data.bean.GoodsBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchActivityTest extends ServerTest {

    /** Opened as the shop tab's search box opens it. */
    private ActivityController<GoodsSearchActivity> open() {
        // setup() takes the screen through create, start and resume, so any loading begun in those
        // callbacks has already started when the controller is returned.
        return Robolectric.buildActivity(GoodsSearchActivity.class,
                new Intent(App.appContext, GoodsSearchActivity.class).putExtra("keyWord", "")).setup();
    }

    /**
     * Each child of the group is cast to TextView, and the labels keep the children's order, so
     * callers can compare them as ordered lists through List.toString, e.g. "[裙, 蓝牙耳机]".
     */
    private static List<String> tags(GoodsSearchActivity a, int id) {
        ViewGroup group = a.findViewById(id);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            list.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return list;
    }

    /** The results screen as the search screen starts it. */
    private SearchResultActivity results(Intent started) {
        // Checks the target class before building anything; the intent is then passed on as is, so
        // the extras the search screen set reach the results screen.
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, started).setup().get();
        ListView list = r.findViewById(R.id.search_result_listview1);
        // Results arrive asynchronously, and waiting for at least one row lets callers read rows
        // without racing the first response; this wait is only used for keywords that have
        // matches.
        idleUntil(() -> list.getAdapter().getCount() > 0);
        return r;
    }

    private static List<GoodsBean.goods> rows(SearchResultActivity r, int id) {
        // The size of the adapter's list is the number of loaded goods, not the number of visible
        // child views.
        return ((GoodsAdapter) ((ListView) r.findViewById(id)).getAdapter()).getList();
    }

    @Test
    public void keywordsAndHotWordsGoIntoHistoryOnceAndOpenMatchingResults() {
        ActivityController<GoodsSearchActivity> c = open();
        GoodsSearchActivity a = c.get();
        // The hot words come from the server, so the test waits for exactly four tags before
        // comparing their order.
        idleUntil(() -> tags(a, R.id.goods_search_hot).size() == 4);
        assertEquals("[连衣裙, 蓝牙耳机, 坚果, T恤]", tags(a, R.id.goods_search_hot).toString());
        // an empty keyword: the code's toast, nothing opens
        a.findViewById(R.id.goods_search_search).performClick();
        awaitToast("请输入搜索关键字");
        // Each getNextStartedActivity call consumes the queued intent, so null here means the
        // empty search started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        // a keyword opens its results and goes into history, twice typed, once kept
        EditText input = a.findViewById(R.id.goods_search_input);
        input.setText("裙");
        a.findViewById(R.id.goods_search_search).performClick();
        // Taking this intent off the queue means later calls only see newer starts.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals("裙", started.getStringExtra("title"));
        SearchResultActivity r = results(started);
        assertEquals(4, rows(r, R.id.search_result_listview1).size());
        for (GoodsBean.goods g : rows(r, R.id.search_result_listview1)) {
            assertTrue(g.getTitle(), g.getTitle().contains("裙"));
        }
        // History is read back after a pause and resume, the point at which the test expects the
        // screen to have redrawn it.
        c.pause().resume();
        // 3 is EditorInfo.IME_ACTION_SEARCH, so this submits the same keyword a second time from
        // the keyboard; the history check below expects it to be kept only once.
        input.onEditorAction(3);
        // Discards the intent this second search started, so the next read of the queue sees only
        // the hot-word tap's start.
        shadowOf(a).getNextStartedActivity();
        c.pause().resume();
        assertEquals("[裙]", tags(a, R.id.goods_search_history).toString());
        // a hot word does the same
        ((ViewGroup) a.findViewById(R.id.goods_search_hot)).getChildAt(1).performClick();
        started = shadowOf(a).getNextStartedActivity();
        r = results(started);
        // substring(2) drops the first two characters of the first result's title before comparing
        // it with the hot word.
        assertEquals("蓝牙耳机", rows(r, R.id.search_result_listview1).get(0).getTitle().substring(2));
        c.pause().resume();
        // The older keyword stays first, so new words are added after the existing ones.
        assertEquals("[裙, 蓝牙耳机]", tags(a, R.id.goods_search_history).toString());
        // a history word only opens its results
        ((ViewGroup) a.findViewById(R.id.goods_search_history)).getChildAt(0).performClick();
        assertEquals("裙", shadowOf(a).getNextStartedActivity().getStringExtra("title"));
        // clearing empties it, also after the screen starts again
        a.findViewById(R.id.goods_search_clear).performClick();
        // The cleared history shows at once, without a pause and resume.
        assertEquals(0, tags(a, R.id.goods_search_history).size());
        // Destroying this screen and opening a new one checks that the history was cleared where
        // it is kept, not only in the views.
        c.pause().stop().destroy();
        GoodsSearchActivity again = open().get();
        assertEquals(0, tags(again, R.id.goods_search_history).size());
    }

    @Test
    public void resultsSortAndSearchAgain() throws Exception {
        // Starts the results screen directly with a title extra, as the search screen sets it;
        // this keyword matches eight goods on the test server.
        SearchResultActivity r = results(new Intent(App.appContext, SearchResultActivity.class).putExtra("title", "款"));
        // tab 1 starts by sales, descending
        List<GoodsBean.goods> first = rows(r, R.id.search_result_listview1);
        assertEquals(8, first.size());
        for (int i = 1; i < first.size(); i++) {
            // Sales are parsed as integers so that, e.g., "9" and "10" compare numerically; every
            // adjacent pair must be non-increasing.
            assertTrue(Integer.parseInt(first.get(i - 1).getSales()) >= Integer.parseInt(first.get(i).getSales()));
        }
        // after a pull for more, tapping tab 1 sorts by discount rate from the first page: 18, then 11
        Pulls.loadMore(r.findViewById(R.id.search_result_refresh1));
        // The no-more-data toast shows the extra page request has finished before the tab is
        // tapped.
        awaitToast("暂无更多数据");
        r.findViewById(R.id.search_result_one_layout).performClick();
        idleUntil(() -> "11".equals(rows(r, R.id.search_result_listview1).get(1).getGid()));
        // The count is still 8, so the pull for more added no rows.
        assertEquals(8, rows(r, R.id.search_result_listview1).size());
        // price tab: descending, then ascending
        r.findViewById(R.id.search_result_two_layout).performClick();
        // The price tab fills a second list view; its first tap sorts by price descending, so row
        // 0 holds the highest price.
        idleUntil(() -> rows(r, R.id.search_result_listview2).size() == 8);
        double top = Double.parseDouble(rows(r, R.id.search_result_listview2).get(0).getEnd_price());
        r.findViewById(R.id.search_result_two_layout).performClick();
        // A second tap on the same tab reverses the order, so the first price drops below the
        // earlier maximum; end_price is parsed as a double because prices have decimals.
        idleUntil(() -> Double.parseDouble(rows(r, R.id.search_result_listview2).get(0).getEnd_price()) < top);
        // a keyword nothing matches
        ((EditText) r.findViewById(R.id.search_result_input)).setText("飞机");
        r.findViewById(R.id.search_result_search).performClick();
        awaitToast("抱歉！未找到合适的商品");
        // A search with no matches empties the list rather than keeping the previous rows.
        assertEquals(0, rows(r, R.id.search_result_listview1).size());
        ((EditText) r.findViewById(R.id.search_result_input)).setText("");
        r.findViewById(R.id.search_result_search).performClick();
        // The results screen checks for an empty keyword in the same way as the search screen.
        awaitToast("请输入搜索关键字");
    }
}
