/*
 * Starts three screens directly, each with the extras its code reads: the logistics page, the test
 * pager and online recharge. The logistics test reads the URL the WebView was asked to load and
 * checks its prefix against home_url. It then replays the same path against the local server on
 * server.port() and checks the returned HTML. The pager test routes HTTP through that server with
 * the proxy system properties and waits until server.pictures() records the expected picture
 * requests.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.test.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Screens that nothing opens, started with the extras their code reads. */
public class UnopenedScreensTest extends ServerTest {

    @Test
    public void logisticsPageOfTheOrder() throws Exception {
        App.user = new User();
        App.user.setId("1");
        // The "id" extra becomes the oid query parameter and the user's id becomes uid, giving the
        // prefix "uid=1&oid=3" checked below.
        WuliuActivity activity = Robolectric.buildActivity(WuliuActivity.class,
                new Intent(App.appContext, WuliuActivity.class).putExtra("id", "3")).setup().get();
        assertEquals("物流", ((TextView) activity.findViewById(R.id.base_title)).getText().toString());
        String url = shadowOf((WebView) activity.findViewById(R.id.wuliu_webview)).getLastLoadedUrl();
        String home = activity.getString(R.string.home_url);
        // Only the prefix is compared, because the URL continues with further parameters after the
        // last "&".
        assertTrue(url, url.startsWith(home + "api/orders/selWuLiu?uid=1&oid=3&appid=jx_android&"));
        // opened again later, the page is asked for anew, not taken from the cache
        assertEquals(WebSettings.LOAD_DEFAULT, ((WebView) activity.findViewById(R.id.wuliu_webview)).getSettings().getCacheMode());

        // the same request on the stand-in answers the order's tracking
        HttpURLConnection page = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/"
                + url.substring(home.length())).openConnection();
        // The path is rebuilt by cutting home_url off the loaded URL. The "\\A" delimiter makes
        // Scanner return the whole body as a single token.
        String html = new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("JX202405030003") && html.contains("顺丰速运 SF1000000003"));
    }

    @Test
    public void testPagerLoadsItsFixedPicturesThroughTheProxySetting() {
        // The proxy properties are set before the activity starts, so its picture requests reach
        // the local server, which records each URL.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            Robolectric.setupActivity(TestActivity.class);
            // page 200 of four pictures shows the first; its neighbours are loaded too
            idleUntil(() -> server.pictures().stream().anyMatch(u -> u.startsWith("http://203.0.113.10:9001/")
                    && u.endsWith("7372f452d630bc80732116e27d804787.jpg")));
            // A second picture request shows that the neighbouring page was loaded as well as the
            // first.
            idleUntil(() -> server.pictures().stream().anyMatch(u -> u.endsWith("c3e618f2317f595e23cfc1558dc99e69.jpg")));
        } finally {
            // The properties are cleared in finally so that later tests in the same JVM do not
            // send their traffic through this proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void onlineRechargeStarts() {
        // No login or extras are needed: the screen only has to start and show its title.
        OnLineRechargeActivity activity = Robolectric.setupActivity(OnLineRechargeActivity.class);
        assertEquals("在线充值", ((TextView) activity.findViewById(R.id.base_title)).getText().toString());
    }
}
