// Stand-in for the Alibaba Baichuan trade SDK (Taobao sign-in), which no registry serves.
package com.alibaba.baichuan.android.trade.adapter.login;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;

/**
 * Not logged in until the login is shown; showing it signs in a local session.
 */
public class AlibcLogin {

    private static final AlibcLogin sInstance = new AlibcLogin();
    private String mSession;

    public static AlibcLogin getInstance() {
        return sInstance;
    }

    public boolean isLogin() {
        return mSession != null;
    }

    public void showLogin(Activity activity, AlibcLoginCallback callback) {
        mSession = "taobao-user";
        callback.onSuccess();
    }

    public Object getSession() {
        return mSession;
    }
}
