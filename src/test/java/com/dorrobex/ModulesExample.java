/*
 * Drives the plug-in modules the way the hybrid engine would, and prints every answer instead of
 * asserting. It fills an AppInfo with feature values and starts the application delegates by class
 * name. It then creates a page on a Robolectric activity and calls module handlers through call(),
 * which invokes jsmethod_ methods by reflection and idles the main looper before printing. The
 * activity field must be set before the first call() because call builds each UZModuleContext on
 * it.
 */
package com.dorrobex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.dorrobex.meiqiaplus.MeiqiaPlusKTModule;
import com.dorrobex.modulequbian.APIModuleDemo;
import com.jd.jdsdk.MyDelegate;
import com.meiqia.core.MQManager;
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
import org.robolectric.RuntimeEnvironment;

/**
 * The engine's part for the plug-in modules: start the delegates at app start, create each module
 * on an activity, call some of its handlers with arguments and print each answer.
 * Run with: mvn -B -q test -Dtest=ModulesExample
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesExample {

    private Activity activity;

    @Test
    public void run() throws Exception {
        // config.xml of the app
        AppInfo config = new AppInfo();
        // Values are stored by feature name and then by key.
        config.setFeatureValue("QuBianConfig", "appId", "qb-demo");
        config.setFeatureValue("QuBianDownload", "isDirectDownload", "false");
        config.setFeatureValue("jdapp", "appkey", "jd-demo-key");
        config.setFeatureValue("jdapp", "secretKey", "jd-demo-secret");

        // app start: each delegate by its class name
        for (String name : new String[]{"com.dorrobex.modulequbian.AppDelegate", "com.jd.jdsdk.MyDelegate"}) {
            ((ApplicationDelegate) Class.forName(name).newInstance()).onApplicationCreate(RuntimeEnvironment.getApplication(), config);
            System.out.println("started " + name);
        }

        // a page on an activity, and the modules it uses
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The page wraps the activity and the same config, and every module below is built on it.
        UZWebView page = new UZWebView(activity, config);

        APIModuleDemo ads = new APIModuleDemo(page);
        call(ads, "dp2px", "{\"dp\":16}");
        call(ads, "px2dp", "{\"px\":48}");
        // The banner's context is kept because later answers arrive on it and its first answer
        // holds the view id used below.
        UZModuleContext banner = call(ads, "qb_banner", "{\"codeId\":\"banner-1\",\"w\":300}");
        // The banner view is taken as the first child of the last view added to the content frame,
        // and then tapped.
        ViewGroup window = activity.findViewById(android.R.id.content);
        ((ViewGroup) window.getChildAt(window.getChildCount() - 1)).getChildAt(0).performClick();
        System.out.println("  after a tap on the ad: " + last(banner));
        call(ads, "qb_removeView", "{\"id\":\"" + banner.getAnswers().get(0).ret.getString("id") + "\"}");
        // The printed count shows whether qb_removeView took the banner container out of the
        // content frame.
        System.out.println("  views in the window now: " + window.getChildCount());

        MeiqiaPlusKTModule chat = new MeiqiaPlusKTModule(page);
        call(chat, "initMeiQia", "{\"appkey\":\"mq-demo\"}");
        call(chat, "setClientOnline", "{}");
        UZModuleContext listener = call(chat, "addMessageListener", "{}");
        // Delivers a message as if from an agent; the idle call lets the listener's posted answer
        // run before it is printed.
        MQManager.getInstance(activity).deliverAgentMessage("您好，请问有什么可以帮您？");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  after an agent's message: " + last(listener));
        call(chat, "getUnreadMessageCount", "{}");
        call(chat, "getLastMessage", "{}");
        call(chat, "show", "{\"enableSendVoice\":false}");
        // getNextStartedActivity returns the intent that show started and removes it from the
        // shadow's queue.
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("  started " + started.getComponent().getShortClassName() + " " + started.getExtras());

        // the shop SDK's init, as a page's module calls it
        UZModuleContext init = new UZModuleContext(activity, new JSONObject("{\"act_id\":\"act-1\",\"position\":2}"));
        // Called directly as a static method with a fresh UZModule on the same page, not through
        // call(), so the looper is not idled before printing.
        MyDelegate.init(new UZModule(page), init);
        System.out.println("MyDelegate.init({\"act_id\":\"act-1\",\"position\":2})");
        print(init);
    }

    /** The engine's call of jsmethod_&lt;method&gt; from JavaScript. */
    private UZModuleContext call(UZModule module, String method, String args) throws Exception {
        UZModuleContext context = new UZModuleContext(activity, new JSONObject(args));
        // getMethod finds only public methods, and an exception thrown inside the handler comes
        // out wrapped in InvocationTargetException.
        module.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, context);
        // Idling first lets answers the handler posts to the main looper arrive before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(module.getClass().getSimpleName() + "." + method + "(" + args + ")");
        print(context);
        return context;
    }

    private static void print(UZModuleContext context) {
        for (UZModuleContext.Answer answer : context.getAnswers()) {
            System.out.println("  " + answer);
        }
    }

    private static UZModuleContext.Answer last(UZModuleContext context) {
        // Throws IndexOutOfBoundsException if the context has no answers yet.
        return context.getAnswers().get(context.getAnswers().size() - 1);
    }
}
