/*
 * Hooks application creation to configure the QbManager SDK from app feature values. It first sets
 * the direct-download flag, then initializes the SDK with the app id read from "QuBianConfig".
 * Initialization is skipped when that id is empty, and both init result callbacks are left empty.
 */
package com.dorrobex.modulequbian;

import android.content.Context;
import android.text.TextUtils;

import com.qubian.mob.QbManager;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

public class AppDelegate extends ApplicationDelegate {
    @Override
    public void onApplicationCreate(Context context, AppInfo appInfo) {
        super.onApplicationCreate(context, appInfo);
        qb_init(context, appInfo);
    }

    /**
     * 从config.xml中获取qbappID，初始化趣变
     */
    public void qb_init(Context context, AppInfo appInfo) {
        String qbappId = appInfo.getFeatureValue("QuBianConfig", "appId");
        try {
            // Direct download stays on unless the feature value is exactly "false". If reading or
            // comparing the value throws, the catch also turns it on.
            QbManager.setDirectDownload(context, !appInfo.getFeatureValue("QuBianDownload", "isDirectDownload").equals("false"));
        } catch (Exception e) {
            QbManager.setDirectDownload(context, true);
        }
        if (TextUtils.isEmpty(qbappId)) {
            return;
        }
        QbManager.init(context, qbappId, new QbManager.IsInitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String s) {

            }
        });

    }
}
