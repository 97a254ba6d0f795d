/*
 * Bridges JavaScript calls from a UZWebView page to the Meiqia customer-service SDK: each
 * jsmethod_ function gets its arguments and callback through a UZModuleContext. The login id,
 * client info, preset text and back-button and title colors are kept in instance fields and are
 * read only when jsmethod_show builds the intent for MQConversationActivity, so those setters must
 * run before show. Other settings (buttons, avatar, title, chat-view listener) go into static
 * MyConfig or MQConfig fields, which are shared process-wide. Incoming SDK events reach JavaScript
 * through one ApiMessageReceiver registered on the local broadcast manager.
 */
package com.dorrobex.meiqiaplus

import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View
import com.dorrobex.meiqiaplus.Utils.MouleUtil
import com.dorrobex.meiqiaplus.Utils.MyConfig
import com.dorrobex.meiqiaplus.callback.ApiGetLastMessageCallback
import com.dorrobex.meiqiaplus.callback.ApiGetUnReadMessageListCallback
import com.dorrobex.meiqiaplus.callback.ApiOnLineCallback
import com.meiqia.core.MQManager
import com.meiqia.core.MQScheduleRule
import com.meiqia.core.callback.OnInitCallback
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import com.meiqia.meiqiasdk.util.MQConfig
import com.uzmap.pkg.uzcore.UZWebView
import com.uzmap.pkg.uzcore.uzmodule.UZModule
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext
import com.uzmap.pkg.uzkit.UZUtility
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class MeiqiaPlusKTModule(webView: UZWebView) : UZModule(webView) {

    /**
     * Login identity sent to the SDK: the two setLogin methods keep only one of this and clientId
     * set, but initMeiQia can later set clientId while this stays set.
     */
    private var customizedId: String? = null
    private var clientId: String? = null
    private var clientInfoMap: HashMap<String, String>? = null
    private var preSendMessage: String? = null
    private var backImg: String? = null
    private var backWidth: Int = 0
    private var backHeight: Int = 0
    private var marginLeft: Int = 0
    /**
     * Kept as -1 until a color setter runs, and passed to the chat activity unchanged in that
     * case.
     */
    private var titleColor = -1
    private var titleBarColor = -1
    /**
     * Non-null exactly while a receiver is registered; this is what makes addMessageListener
     * register at most once.
     */
    private var mReceiver: ApiMessageReceiver? = null


    /*
     * jsmethod_test 是 js 调用原生时指向的方法名，直接返回成功。
     * */
    fun jsmethod_test(uzModuleContext: UZModuleContext) {

        MouleUtil.succes(uzModuleContext)

    }
    /**
     * Reads the lowercase "appkey" first and uses "appKey" only when the first is empty, so both
     * spellings from JavaScript are accepted.
     */
    fun jsmethod_initMeiQia(moduleContext: UZModuleContext) {
        val appKey = moduleContext.optString("appkey")
        val camelCaseAppKey = moduleContext.optString("appKey")
        var realAppKey: String = appKey
        if (TextUtils.isEmpty(appKey)) {
            realAppKey = camelCaseAppKey
        }
        MQConfig.init(moduleContext.context, realAppKey, object : OnInitCallback {
            // Overwrites any id set through setLoginMQClientId, but customizedId is left
            // unchanged.
            override fun onSuccess(clientId: String?) {
                // 初始化成功后记住美洽分配的 clientId
                this@MeiqiaPlusKTModule.clientId = clientId
                MouleUtil.succes(moduleContext)
            }

            override fun onFailure(code: Int, message: String?) {
                MouleUtil.callbackFail(moduleContext, code, message)
            }
        })
    }

    /**
     * The parsed map replaces any earlier one and stays unused until show puts it into the intent.
     */
    fun jsmethod_setClientInfo(moduleContext: UZModuleContext) {
        val clientInfo = moduleContext.get()
        if (clientInfo == null) {
            MouleUtil.callbackFail(moduleContext, 0, "param error")
            return
        }
        clientInfoMap = MouleUtil.parseJsonToMap(clientInfo)

    }

      fun jsmethod_setScheduledAgentOrAgentGroup(moduleContext: UZModuleContext) {
        val agentId =  moduleContext.optString("agentId")
        val groupId = moduleContext.optString("agentGroup")
        val rule = moduleContext.optString("scheduleRule")
        // Any value other than "none" or "group", including a missing one, keeps the enterprise
        // rule; for example "agent" gives REDIRECT_ENTERPRISE.
        var redirectRule = MQScheduleRule.REDIRECT_ENTERPRISE
        if ("none" == rule) {
            redirectRule = MQScheduleRule.REDIRECT_NONE
        } else if ("group" == rule) {
            redirectRule = MQScheduleRule.REDIRECT_GROUP
        }
          // Local messages are cleared on every call, before the new agent or group target is
          // handed to the SDK.
          MQManager.getInstance(context()).deleteAllMessage()
        MQManager.getInstance(moduleContext.getContext()).setScheduledAgentOrGroupWithId(agentId, groupId, redirectRule)
    }


    /**
     * Clears clientId so setClientOnline and show use this id instead.
     */
    fun jsmethod_setLoginCustomizedId(moduleContext: UZModuleContext) {
        this.customizedId = moduleContext.optString("id")
        this.clientId = null
    }

    /**
     * Clears customizedId, the reverse of setLoginCustomizedId.
     */
    fun jsmethod_setLoginMQClientId(moduleContext: UZModuleContext) {
        this.clientId = moduleContext.optString("id")
        this.customizedId = null
    }

    fun jsmethod_setClientOnline(uzModuleContext: UZModuleContext) {
        // Fails when neither id has been set by a setLogin call or by a successful initMeiQia.
        if (clientId == null && customizedId == null) {
            MouleUtil.errorCallback(uzModuleContext, -1, "no clientId")
            return
        }
        val callback = ApiOnLineCallback(uzModuleContext)
        // clientId wins when both are set; for example, after setLoginCustomizedId("u1") and then
        // a successful init, the client-id path is used.
        if (clientId == null) {
            MQManager.getInstance(context()).setClientOnlineWithCustomizedId(customizedId, callback)
        } else {
            MQManager.getInstance(context()).setClientOnlineWithClientId(clientId, callback)
        }

    }

    fun jsmethod_show(moduleContext: UZModuleContext) {
        val enableSendVoice = moduleContext.optBoolean("enableSendVoice", true)
        val enableSendImage = moduleContext.optBoolean("enableSendImage", true)
        val enableSendEmoji = moduleContext.optBoolean("enableSendEmoji", true)
        val enableCamera = moduleContext.optBoolean("enableCamera", true)
        val updateClientInfo = moduleContext.optBoolean("updateClientInfo", false)

        val intent = Intent(moduleContext.context, MQConversationActivity::class.java)
        // Empty ids are left out of the intent, but preSendText below is put even when it was
        // never set.
        if (!TextUtils.isEmpty(customizedId)) {
            intent.putExtra("customizedId", customizedId)
        }
        if (!TextUtils.isEmpty(clientId)) {
            intent.putExtra("clientId", clientId)
        }
        intent.putExtra("preSendText", preSendMessage)

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        intent.putExtra("titleColor", titleColor)
        intent.putExtra("titleBarColor", titleBarColor)
        intent.putExtra("backImg", backImg)
        intent.putExtra("backWidth", backWidth)
        intent.putExtra("backHeight", backHeight)
        intent.putExtra("marginLeft", marginLeft)
        intent.putExtra("updateClientInfo", updateClientInfo)
        // These static flags are written before startActivity, so the new activity reads the
        // values from this call; they also persist for later chat screens.
        MQConfig.isShowClientAvatar = moduleContext.optBoolean("showAvatar", false)
        MyConfig.showTitle = moduleContext.optBoolean("showTitle", true)

        if (clientInfoMap != null) {
            intent.putExtra("clientInfo", clientInfoMap)
        }
        MyConfig.showCamearPicButton = enableCamera
        MyConfig.showEmojiButton = enableSendEmoji
        MyConfig.showSendImageButton = enableSendImage
        MyConfig.showSendVoiceButton = enableSendVoice
        startActivity(intent)

    }

    /*backConfig ( object | optional ) : 聊天界面的返回键配置*/
    fun jsmethod_configChat(moduleContext: UZModuleContext) {
        // When backConfig is absent, the earlier back settings are kept.
        if (!moduleContext.isNull("backConfig")) {
            val backConfig = moduleContext.optJSONObject("backConfig")
            backImg = makeRealPath(backConfig.optString("img"))
            // A width of 0 or none becomes -1; otherwise the dp value is converted, for example
            // w=24 gives dipToPix(24) pixels. Height below works the same way.
            backWidth = if (UZUtility.dipToPix(backConfig.optInt("w", 0)) == 0) -1 else UZUtility.dipToPix(backConfig.optInt("w", 0))
            backHeight = if (UZUtility.dipToPix(backConfig.optInt("h", 0)) == 0) -1 else UZUtility.dipToPix(backConfig.optInt("h", 0))
            // marginLeft defaults to 10 dp before conversion.
            marginLeft = UZUtility.dipToPix(backConfig.optInt("marginLeft", 10))
        }
    }

    fun jsmethod_setTitleColor(moduleContext: UZModuleContext) {
        // The CSS color string is parsed to a color int that show later passes as an extra.
        titleColor = UZUtility.parseCssColor(moduleContext.optString("color"))

    }

    fun jsmethod_setTitleBarColor(moduleContext: UZModuleContext) {

        titleBarColor = UZUtility.parseCssColor(moduleContext.optString("color"))


    }

    fun jsmethod_setPreSendTextMessage(moduleContext: UZModuleContext) {

        preSendMessage = moduleContext.optString("message")
    }

    fun jsmethod_setNavRightButton(moduleContext: UZModuleContext) {
        val title = moduleContext.optString("title")
        val image = moduleContext.optString("image")

        MyConfig.rightButtonText = title
        MyConfig.rightButtonImageUrl = image
        // The click handler reads clientId when the button is clicked, not when it is set, and
        // passes false as the second argument so the same JavaScript callback can fire on every
        // click.
        MyConfig.rightIconOnClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("info", "success")
                    jsonObject.put("clientId", clientId)
                    moduleContext.success(jsonObject, false)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }
    }

    fun jsmethod_getUnreadMessageCount(moduleContext: UZModuleContext) {
        // The count is returned to JavaScript asynchronously by ApiGetUnReadMessageListCallback.
        MQManager.getInstance(moduleContext.getContext()).getUnreadMessages(ApiGetUnReadMessageListCallback(moduleContext))
    }

    fun jsmethod_addMessageListener(moduleContext: UZModuleContext) {
        // One receiver is kept and registered once, so events keep going to the context of the
        // first addMessageListener call until cancelMessageListener runs.
        if (mReceiver != null) {
            return
        }
        mReceiver = ApiMessageReceiver(moduleContext)
        val intentFilter = IntentFilter()
        // Only these three broadcast actions reach the receiver.
        intentFilter.addAction("new_msg_received_action")
        intentFilter.addAction("agent_inputting_action")
        intentFilter.addAction("agent_change_action")
        LocalBroadcastManager.getInstance(moduleContext.getContext()).registerReceiver(mReceiver, intentFilter)
    }

    /**
     * Calling this when no listener is registered does nothing, and setting mReceiver to null lets
     * a later addMessageListener register again.
     */
    fun jsmethod_cancelMessageListener(moduleContext: UZModuleContext) {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(moduleContext.getContext()).unregisterReceiver(mReceiver)
            mReceiver = null
        }

    }

    fun jsmethod_setClientOffline(moduleContext: UZModuleContext) {
        // No callback is sent to JavaScript for this call.
        MQManager.getInstance(moduleContext.getContext()).setClientOffline()
    }

    fun jsmethod_getLastMessage(moduleContext: UZModuleContext) {
        // Uses the current time as the cutoff and asks the service for one message, which
        // ApiGetLastMessageCallback returns.
        val timestamp = System.currentTimeMillis()
        MQManager.getInstance(moduleContext.getContext()).getMQMessageFromService(timestamp, 1, ApiGetLastMessageCallback(moduleContext))
    }

    fun jsmethod_addChatViewListener(moduleContext: UZModuleContext?) {
        // Stored in a static field, so a later call replaces the context, and passing null clears
        // it.
        MyConfig.mChatViewModule = moduleContext

    }

    fun jsmethod_deleteAllMessage(moduleContext: UZModuleContext) {
        MQManager.getInstance(moduleContext.getContext()).deleteAllMessage()
        // Success is reported right after deleteAllMessage returns.
        MouleUtil.succes(moduleContext)
    }

}
