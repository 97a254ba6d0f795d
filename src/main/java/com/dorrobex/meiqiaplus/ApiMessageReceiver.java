/*
 * Turns each broadcast it receives into a JSON answer on the module context given at construction.
 * The answer holds the intent action and, for a new-message broadcast, the message the SDK's
 * message manager finds for the msgId extra, converted by MouleUtil.
 */
package com.dorrobex.meiqiaplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrobex.meiqiaplus.Utils.MouleUtil;
import com.meiqia.core.MQMessageManager;
import com.meiqia.core.bean.MQMessage;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes the chat SDK's broadcasts to the JavaScript callback of addMessageListener, which stays
 * open: {"action":…} plus, for a new message ("new_msg_received_action", extra "msgId"), the
 * "message".
 */
public class ApiMessageReceiver extends BroadcastReceiver {
    private final UZModuleContext mModuleContext;

    public ApiMessageReceiver(UZModuleContext moduleContext) {
        mModuleContext = moduleContext;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("action", intent.getAction());
            if ("new_msg_received_action".equals(intent.getAction())) {
                // If the manager finds no message for the msgId, it returns null, and the answer
                // then carries only the action.
                MQMessage message = MQMessageManager.getInstance(context).getMQMessage(intent.getStringExtra("msgId"));
                if (message != null) {
                    ret.put("message", MouleUtil.message(message));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The answer is sent even if building the JSON failed, with whatever fields were added
        // before the exception.
        mModuleContext.success(ret, false);
    }
}
