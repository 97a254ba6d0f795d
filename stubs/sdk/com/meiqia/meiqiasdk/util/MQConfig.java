// Stand-in for the Meiqia chat SDK's UI library (com.meiqia.meiqiasdk.util.MQConfig), which no registry serves.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnInitCallback;

public class MQConfig {

    /** Whether the conversation screen shows the client's avatar. */
    public static boolean isShowClientAvatar;

    /** Any non-empty app key is accepted; success gives the current client id. */
    public static void init(Context context, String appKey, OnInitCallback onInitCallback) {
        if (TextUtils.isEmpty(appKey)) {
            onInitCallback.onFailure(400, "appkey is empty");
            return;
        }
        onInitCallback.onSuccess(MQManager.getInstance(context).getCurrentClientId());
    }
}
