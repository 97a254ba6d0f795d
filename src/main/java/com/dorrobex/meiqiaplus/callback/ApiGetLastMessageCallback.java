/*
 * Takes the message list the SDK returns and answers the JavaScript call once. A success adds the
 * first message, converted by MouleUtil, to the status object; a failure passes the SDK's code and
 * text to callbackFail.
 */
package com.dorrobex.meiqiaplus.callback;

import com.dorrobex.meiqiaplus.Utils.MouleUtil;
import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnGetMessageListCallback;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Answers getLastMessage: {"status":true,"message":{…}} with the newest message (the first in
 * the list), without "message" when there is none; or the SDK's error.
 */
public class ApiGetLastMessageCallback implements OnGetMessageListCallback {
    private final UZModuleContext mModuleContext;

    public ApiGetLastMessageCallback(UZModuleContext moduleContext) {
        mModuleContext = moduleContext;
    }

    @Override
    public void onSuccess(List<MQMessage> messageList) {
        JSONObject ret = MouleUtil.status(true);
        // An empty list still counts as a success and answers with the status only. A null list
        // would throw NullPointerException here.
        if (!messageList.isEmpty()) {
            try {
                // The list's order comes from the SDK; the code only takes index 0.
                ret.put("message", MouleUtil.message(messageList.get(0)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mModuleContext.success(ret, true);
    }

    @Override
    public void onFailure(int code, String message) {
        MouleUtil.callbackFail(mModuleContext, code, message);
    }
}
