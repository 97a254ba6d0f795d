/*
 * Tests the shop SDK delegate's static init. The delegate is created by class name, as the engine
 * does, and onApplicationCreate passes it an AppInfo config. init answers with an error on the
 * module context while the "jdapp" feature lacks appkey or secretKey, naming the missing key. Once
 * both are set it answers with success and copies back_id and the call's act_id, ext and
 * virtual_appkey into the global parameter singleton, and params and position into the static
 * customerInfo.
 */
package com.jd.jdsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.kepler.jd.sdk.bean.KeplerGlobalParameter;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop SDK delegate: made by the engine at app start; init called from a module with its
 * config.xml features.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDelegateTest {

    @Test
    public void initNeedsBothKeysThenAnswersSuccessAndAppliesTheParameters() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppInfo config = new AppInfo();
        // the engine's construction by name, which runs the delegate's start-up code
        ApplicationDelegate delegate = (ApplicationDelegate) Class.forName("com.jd.jdsdk.MyDelegate").newInstance();
        delegate.onApplicationCreate(activity.getApplication(), config);
        // init_success is static, so it is set to 0 before the calls that read it.
        MyDelegate.init_success = 0;
        UZModule module = new UZModule(new UZWebView(activity, config));

        UZModuleContext noKey = new UZModuleContext(activity, new JSONObject());
        MyDelegate.init(module, noKey);
        assertEquals("error null {\"status\":false,\"msg\":\"appkey未在config.xml中配置\"}", noKey.getAnswers().get(0).toString());
        // The keys are added after onApplicationCreate, yet the later calls see them, so init
        // reads the config at each call.
        config.setFeatureValue("jdapp", "appkey", "jd-key");
        UZModuleContext noSecret = new UZModuleContext(activity, new JSONObject());
        MyDelegate.init(module, noSecret);
        assertEquals("error null {\"status\":false,\"msg\":\"secretKey未在config.xml中配置\"}", noSecret.getAnswers().get(0).toString());

        config.setFeatureValue("jdapp", "secretKey", "jd-secret");
        config.setFeatureValue("jdapp", "back_id", "back-1");
        // act_id, ext, virtual_appkey, params and position come from the call's JSON, not from the
        // config.
        UZModuleContext ok = new UZModuleContext(activity, new JSONObject(
                "{\"act_id\":\"act-1\",\"ext\":\"ext-1\",\"virtual_appkey\":\"va-1\",\"params\":\"user-7\",\"position\":3}"));
        MyDelegate.init(module, ok);
        assertEquals("success {\"status\":true,\"msg\":\"京东SDK初始化成功\"}", ok.getAnswers().get(0).toString());
        KeplerGlobalParameter global = KeplerGlobalParameter.getSingleton();
        assertEquals("back-1", global.getJDappBackTagID());
        assertEquals("act-1", global.getActId());
        assertEquals("ext-1", global.getExt());
        assertEquals("va-1", global.getVirtualAppkey());
        assertEquals("user-7", MyDelegate.customerInfo.getCustomerInfo());
        // position is passed as the number 3 and is read back as the position id.
        assertEquals(3, MyDelegate.customerInfo.getPositionId());
    }
}
