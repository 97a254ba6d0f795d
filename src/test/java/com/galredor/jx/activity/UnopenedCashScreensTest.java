/*
 * Checks two screens that no other screen opens, the old team list and the validity-order
 * fragment, as logged-in user 1. Each test builds the screen and waits until its list holds the
 * server's rows. The first test then reads row text and checks that a focus change leaves the
 * refresh spinner off. The second taps each state filter in turn and checks that the row count
 * settles at that filter's number.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.activity.fragment.ValidityOrderFragment;
import com.galredor.jx.data.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Screens that nothing opens: they work when started. */
public class UnopenedCashScreensTest extends ServerTest {

    /**
     * Runs before each test. The screens read App.user's id for their requests, so the user must
     * exist before any activity is built.
     */
    @Before
    public void logIn() {
        App.user = new User();
        App.user.setId("1");
    }

    @Test
    public void oldTeamListShowsTheDirectFans() {
        MyTeamActivity a = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        ListView list = a.findViewById(R.id.recyclerView);
        // The adapter stays null until the first answer arrives, which is why the null check comes
        // before the count of 14.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 14);
        assertEquals("王磊", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text_nickname)).getText().toString());
        // a dialog opens and closes over the loaded list: no request is pending, so no spinner
        a.onWindowFocusChanged(false);
        a.onWindowFocusChanged(true);
        // Idling 500 ms of main-looper time lets any refresh that the focus change posted run
        // before the spinner is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.refresh_sl)).isRefreshing());
    }

    @Test
    public void validityOrdersFilterByTheChosenState() {
        FragmentActivity a = Pulls.host(new ValidityOrderFragment());
        ListView list = a.findViewById(R.id.validity_listView);
        idleUntil(() -> list.getAdapter().getCount() == 10);
        int[] filters = {R.id.text_yishou, R.id.text_jiesuan, R.id.text_yifu};
        int[] counts = {3, 6, 10};
        for (int i = 0; i < 3; i++) {
            a.findViewById(filters[i]).performClick();
            int n = counts[i];
            // n copies counts[i] because a lambda may only capture an effectively final local. For
            // example, the second pass taps text_jiesuan and waits for 6 rows.
            idleUntil(() -> list.getAdapter().getCount() == n);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            // The extra idle and the assert confirm that the count stays at n and that no later
            // answer overwrites it.
            assertEquals(n, list.getAdapter().getCount());
        }
    }
}
