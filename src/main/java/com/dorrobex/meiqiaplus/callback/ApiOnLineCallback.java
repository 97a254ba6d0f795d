/*
 * Answers the JavaScript call when the SDK reports the client online. The agent, conversation id
 * and message list it receives are dropped. A failure goes through callbackFail with the SDK's
 * code and text.
 */
package com.dorrobex.meiqiaplus.callback;

import com.dorrobex.meiqiaplus.Utils.MouleUtil;
import com.meiqia.core.bean.MQAgent;
import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnClientOnlineCallback;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.List;

/**
 * Answers setClientOnline: {"status":true} once the client is online, or the SDK's error.
 */
public class ApiOnLineCallback implements OnClientOnlineCallback {
    private final UZModuleContext mModuleContext;

    public ApiOnLineCallback(UZModuleContext moduleContext) {
        mModuleContext = moduleContext;
    }

    @Override
    public void onSuccess(MQAgent agent, String conversationId, List<MQMessage> conversationMessageList) {
        MouleUtil.succes(mModuleContext);
    }

    @Override
    public void onFailure(int code, String message) {
        MouleUtil.callbackFail(mModuleContext, code, message);
    }
}
