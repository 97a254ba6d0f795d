/*
 * Keeps the live instance in a static field from onCreate until onDestroy.
 */
package com.galredor.jx.activity;

import android.os.Bundle;

/**
 * 好友分享：邀请好友页面，分享成功后由微信回调页面（WXEntryActivity）关闭
 */
public class ShareActivity extends InvitingFriendsActivity {

    /* 当前打开的分享页面 */
    public static ShareActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points to this instance, so a newer instance's
        // reference survives when an older one is destroyed.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
