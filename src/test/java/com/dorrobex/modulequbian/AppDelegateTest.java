/*
 * Calls AppDelegate.onApplicationCreate twice on the same application with different config
 * features, then checks QbManager's static state after each call. QbManager keeps its values
 * between the calls, so the second call's assertions also show what that call left unchanged.
 */
package com.dorrobex.modulequbian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qubian.mob.QbManager;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ads delegate at app start, with the config.xml features it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDelegateTest {

    @Test
    public void appStartSetsDirectDownloadAndInitialisesTheSdkUnlessThereIsNoAppId() {
        Context app = RuntimeEnvironment.getApplication();
        AppInfo config = new AppInfo();
        config.setFeatureValue("QuBianConfig", "appId", "qb-start");
        config.setFeatureValue("QuBianDownload", "isDirectDownload", "false");
        new AppDelegate().onApplicationCreate(app, config);
        // The feature value "false" turns direct download off.
        assertFalse(QbManager.isDirectDownload());
        assertEquals("qb-start", QbManager.getAppId());

        // neither feature: direct download falls back to on, and init is skipped
        new AppDelegate().onApplicationCreate(app, new AppInfo());
        assertTrue(QbManager.isDirectDownload());
        // With no appId feature the init is skipped, so the app id still holds the first call's
        // value.
        assertEquals("qb-start", QbManager.getAppId());
    }
}
