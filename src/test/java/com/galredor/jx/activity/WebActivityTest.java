/*
 * Follows the agreement link from registration to the web page screen. The click starts an intent
 * whose "url" extra is home_url plus the agreement path. That same intent then builds WebActivity,
 * which must load exactly that URL and show the agreement title. Finally the path is fetched from
 * the local server to check that it answers the page.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.galredor.jx.R;
import com.galredor.jx.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class WebActivityTest extends ServerTest {

    @Test
    public void agreementLinkOpensTheServersPage() throws Exception {
        RegActivity reg = Robolectric.setupActivity(RegActivity.class);
        reg.findViewById(R.id.reg_tv_protocol).performClick();
        // getNextStartedActivity returns the intent the click fired without running it, so the
        // intent can be handed to buildActivity.
        Intent next = shadowOf(reg).getNextStartedActivity();
        String url = reg.getString(R.string.home_url) + "index/index/deal";
        assertEquals(url, next.getStringExtra("url"));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        WebView webView = web.findViewById(R.id.web_webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("平台协议", ((TextView) web.findViewById(R.id.base_title)).getText().toString());

        // the same path on the stand-in answers the agreement page
        HttpURLConnection page = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/index/index/deal").openConnection();
        // The status is checked before the body is read, so a missing route fails with a clear 200
        // mismatch.
        assertEquals(200, page.getResponseCode());
        String html = new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("<title>平台协议</title>"));
    }
}
