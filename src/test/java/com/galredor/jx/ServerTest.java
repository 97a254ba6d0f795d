package com.galredor.jx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.util.PrefersUtil;
import com.galredor.jx.server.ApiServer;
import com.galredor.jx.util.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the screen tests: the stand-in API server on a free port, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so a running server or another test cannot
        // clash.
        server = ApiServer.start(0);
        // The trailing slash is needed because request paths such as "api/user/insertAddress" are
        // relative.
        HttpRequest.getSingle().setApiDomain("http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The logged-in user is static; it is cleared so each test logs in afresh.
        App.user = null;
        // the double-click guard keeps the last click time across tests; the test clock restarts each test
        Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        // the preferences helper keeps the first test's preferences file; each test starts with its own
        Field prefers = PrefersUtil.class.getDeclaredField("mPrefersUtil");
        prefers.setAccessible(true);
        prefers.set(null, null);
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it). */
    protected void idleUntil(BooleanSupplier condition) {
        // After 10 s of wall time it stops and fails the assert instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Looper time moves in 20 ms steps while the wall clock bounds the wait, since the
            // server answers in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Adds this many addresses for the user as the add-address screen sends them, 文三路0号 first. */
    protected void addAddresses(String uid, int count) {
        int[] answered = {0};
        for (int i = 0; i < count; i++) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("name", "王磊");
            params.put("tel", "13600136000");
            params.put("province", "浙江省");
            params.put("city", "杭州市");
            params.put("area", "西湖区");
            params.put("detail", "文三路" + i + "号");
            HttpRequest.getSingle().post("api/user/insertAddress", params, String.class, result -> answered[0]++);
            int sent = i + 1;
            // Each answer is awaited before the next post, so the addresses are stored in order;
            // sent is a copy because the lambda needs an effectively final value.
            idleUntil(() -> answered[0] == sent);
        }
    }

    /** Waits for a toast with this text. */
    protected void awaitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
