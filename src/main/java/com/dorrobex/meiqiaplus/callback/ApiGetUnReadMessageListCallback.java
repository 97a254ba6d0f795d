/*
 * Answers the JavaScript call with the size of the message list the SDK returns, ignoring the
 * messages themselves, or forwards the SDK's failure code and text through callbackFail.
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
 * Answers getUnreadMessageCount: {"status":true,"count":n}, or the SDK's error.
 */
public class ApiGetUnReadMessageListCallback implements OnGetMessageListCallback {
    private final UZModuleContext mModuleContext;

    public ApiGetUnReadMessageListCallback(UZModuleContext moduleContext) {
        mModuleContext = moduleContext;
    }

    @Override
    public void onSuccess(List<MQMessage> messageList) {
        JSONObject ret = MouleUtil.status(true);
        try {
            // An empty list answers with a count of 0 rather than failing.
            ret.put("count", messageList.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mModuleContext.success(ret, true);
    }

    @Override
    public void onFailure(int code, String message) {
        MouleUtil.callbackFail(mModuleContext, code, message);
    }
}
