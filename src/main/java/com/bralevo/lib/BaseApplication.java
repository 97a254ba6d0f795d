/*
 * Stores the application context in a static field at startup, for code without a Context, such as
 * BralevoRequest's error toast.
 */
package com.bralevo.lib;

import android.app.Application;
import android.content.Context;

/**
 * 基础Application，保存全局的ApplicationContext
 */
public class BaseApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
