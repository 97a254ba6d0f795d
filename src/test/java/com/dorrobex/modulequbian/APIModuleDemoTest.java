/*
 * Drives APIModuleDemo the way the page bridge would. Each test builds a UZModuleContext from a
 * JSON argument string and calls a jsmethod_ method on a module bound to a UZWebView on a
 * Robolectric activity. It then reads the answers recorded on that context, or inspects the views
 * the module appended to the activity's content frame. setUp runs qb_init with an app id before
 * every test, so each other call happens after the ad SDK is initialised.
 */
package com.dorrobex.modulequbian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qubian.mob.QbManager;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * The ads module called as the engine calls it, on a page of an activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class APIModuleDemoTest {

    private Activity activity;
    private APIModuleDemo module;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so its content frame exists
        // before the module adds views to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new APIModuleDemo(new UZWebView(activity, new AppInfo()));
        module.jsmethod_qb_init(call("{\"appId\":\"qb-1\"}"));
    }

    private UZModuleContext call(String args) throws Exception {
        // Every call gets a fresh context, so its getAnswers list holds only that call's answers,
        // in the order they were sent.
        return new UZModuleContext(activity, new JSONObject(args));
    }

    /** The view that the module put into the window last. */
    private ViewGroup lastInWindow() {
        ViewGroup window = activity.findViewById(android.R.id.content);
        // Relies on the module appending each new container or overlay as the last child of the
        // content frame, so at least one must have been added.
        return (ViewGroup) window.getChildAt(window.getChildCount() - 1);
    }

    @Test
    public void dp2pxAndPx2dpConvertWithTheDensity() throws Exception {
        UZModuleContext dp = call("{\"dp\":10}");
        module.jsmethod_dp2px(dp);
        // The xxhdpi qualifier gives a density of 3, so 10 dp becomes 30 px, and 100 px becomes
        // 100 / 3 = 33.3, reported as 33 dp.
        assertEquals("success {\"px\":30}", dp.getAnswers().get(0).toString());
        UZModuleContext px = call("{\"px\":100}");
        module.jsmethod_px2dp(px);
        assertEquals("success {\"dp\":33}", px.getAnswers().get(0).toString());
    }

    @Test
    public void initReachesTheAdSdk() throws Exception {
        module.jsmethod_qb_init(call("{\"appId\":\"qb-2\"}"));
        // A second init with another id replaces the one from setUp, since getAppId reports the
        // latest value.
        assertEquals("qb-2", QbManager.getAppId());
    }

    @Test
    public void bannerAnswersItsIdThenTheAdEventsAndRemoveViewTakesItOut() throws Exception {
        UZModuleContext banner = call("{\"codeId\":\"b1\",\"w\":300,\"x\":10,\"y\":20}");
        module.jsmethod_qb_banner(banner);
        List<UZModuleContext.Answer> answers = banner.getAnswers();
        // The first answer carries the id that qb_removeView needs later to find this banner.
        String id = answers.get(0).ret.getString("id");
        ViewGroup container = lastInWindow();
        assertEquals(300, container.getLayoutParams().width);
        // The w and y arguments reach the container's layout params unchanged, as a width of 300
        // and a top margin of 20.
        assertEquals(20, ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).topMargin);
        // "(more)" marks an answer that keeps the callback open for later events; the close answer
        // at the end of the test has no such mark.
        assertEquals("success {\"tag\":1,\"msg\":\"请求成功并展现\"} (more)", answers.get(1).toString());
        // Clicking the ad view inside the container sends the tag 2 event on the same context, as
        // the third answer.
        container.getChildAt(0).performClick();
        assertEquals("success {\"tag\":2,\"msg\":\"被点击\"} (more)", answers.get(2).toString());
        module.jsmethod_qb_removeView(call("{\"id\":\"" + id + "\"}"));
        assertNull(container.getParent());

        // closed by the user: the last answer, and the container leaves the window
        UZModuleContext closed = call("{\"codeId\":\"b1\"}");
        // This banner has only a codeId, with no size or position.
        module.jsmethod_qb_banner(closed);
        ViewGroup container2 = lastInWindow();
        ((ViewGroup) container2.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("success {\"tag\":0,\"msg\":\"被关闭\"}", closed.getAnswers().get(2).toString());
        assertNull(container2.getParent());
    }

    @Test
    public void setVisibilityShowsTheOverlaysThenHidesThemAfterTheInterval() throws Exception {
        module.jsmethod_qb_native(call("{\"codeId\":\"f1\"}"));
        View overlay = lastInWindow();
        // Native overlays start invisible until qb_setVisibility shows them.
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        module.jsmethod_qb_setVisibility(call("{\"interval\":1000}"));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // idleFor advances the main looper's clock, so at 999 ms the hide has not run yet, and 1
        // ms more reaches the 1000 ms interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }

    @Test
    public void destroyAllReachesTheSdk() throws Exception {
        module.jsmethod_qb_banner(call("{\"codeId\":\"b1\"}"));
        ViewGroup container = lastInWindow();
        assertEquals(1, container.getChildCount());
        module.jsmethod_qb_destroyAll(call("{}"));
        // qb_destroyAll removes the ad view from the container, seen here as its child count
        // falling from 1 to 0.
        assertEquals(0, container.getChildCount());
    }
}
