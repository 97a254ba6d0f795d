/*
 * Robolectric checks for two helpers of the shared library: picking the running Activity from the
 * task list, and matching a name against a pinyin key.
 */
package com.bralevo.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.galredor.jx.App;
import com.galredor.jx.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LibUtilTest {

    @Test
    public void runningActivityIsTheTopInstance() {
        // Two instances of the same class are created, and the faked top task names only the
        // class, so the test asserts the later instance is returned.
        WebActivity first = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebActivity top = Robolectric.buildActivity(WebActivity.class).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(App.appContext, WebActivity.class);
        ActivityManager manager = (ActivityManager) App.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // setTasks on the shadow ActivityManager fakes the running task list.
        shadowOf(manager).setTasks(Collections.singletonList(task));
        assertSame(top, ActivityContainer.getRunningActivity(App.appContext));
        // Closing all activities keeps them from carrying into later tests.
        ActivityContainer.closeAllActivity();
    }

    @Test
    public void intelligentIdentityMatchesByPinyin() {
        // "ZHA" is a prefix of the pinyin of 张, so the match covers that one character.
        assertEquals("张", PinyinLetterHelper.getIntelligentIdentity("张三", "ZHA"));
        // a char with no pinyin reading (丆) ends the match instead of failing
        assertEquals("张", PinyinLetterHelper.getIntelligentIdentity("张丆", "ZH"));
        // a key longer than the name's whole pinyin matches nothing
        assertEquals("", PinyinLetterHelper.getIntelligentIdentity("张三", "ZHANGSANZS"));
    }
}
