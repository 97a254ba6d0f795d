/*
 * The Application subclass initialises xUtils on creation and holds two app-wide statics, the
 * logged-in user and the AppManager. The skip helpers build an Intent for a class with optional
 * extras and start it. skipForResult starts it for a result and needs an Activity.
 */
package com.galredor.jx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bralevo.lib.BaseApplication;
import com.bralevo.lib.util.AppManager;
import com.galredor.jx.data.bean.User;

import org.xutils.x;

/**
 * 应用入口：当前登录用户与页面跳转
 */
public class App extends BaseApplication {

    /** 当前登录的用户 */
    public static User user;
    public static AppManager mAppManager = AppManager.getInstance();

    @Override
    public void onCreate() {
        super.onCreate();
        // x.Ext.init has to run before any other xUtils call, so it runs in onCreate right after
        // the base class.
        x.Ext.init(this);
    }

    public static void skip(Context context, Class<?> cls) {
        skip(context, cls, null);
    }

    public static void skip(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void skipForResult(Context context, Class<?> cls) {
        skipForResult(context, cls, null);
    }

    /**
     * 请求码固定为 10086，返回页面以 12306 作为成功的结果码
     */
    public static void skipForResult(Context context, Class<?> cls, Bundle bundle) {
        // context must be an Activity; any other context makes the cast below throw
        // ClassCastException.
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, 10086);
    }
}
