/*
 * Tests the chat module by creating a UZModuleContext per call, invoking its jsmethod_ handler
 * directly and checking the answers recorded on that context. An answer prints as success followed
 * by the result JSON, or as error followed by the result and error JSON, and the string
 * comparisons rely on that form. Agent messages are injected with MQManager.deliverAgentMessage,
 * and started intents are read from the shadow activity.
 */
package com.dorrobex.meiqiaplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorrobex.meiqiaplus.Utils.MyConfig;
import com.meiqia.core.MQManager;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The chat module called as the engine calls it; agents' messages come in through the chat SDK
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeiqiaPlusKTModuleTest {

    private Activity activity;
    private MeiqiaPlusKTModule module;

    @Before
    public void setUp() {
        // A fresh activity and module per test; static config flags such as those on MyConfig and
        // MQConfig are not reset here.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new MeiqiaPlusKTModule(new UZWebView(activity, new AppInfo()));
    }

    /**
     * Only builds the context; unlike the helper in ModulesExample, it neither invokes a handler
     * nor idles the looper.
     */
    private UZModuleContext call(String args) throws Exception {
        return new UZModuleContext(activity, new JSONObject(args));
    }

    private String answer(UZModuleContext context) {
        // Only the first answer is compared.
        return context.getAnswers().get(0).toString();
    }

    @Test
    public void initKeepsTheClientIdOrAnswersTheError() throws Exception {
        // The key is given as appKey here and appkey in the other tests; the assertions expect
        // both to initialise.
        UZModuleContext init = call("{\"appKey\":\"mq-key\"}");
        module.jsmethod_initMeiQia(init);
        assertEquals("success {\"status\":true}", answer(init));
        module.jsmethod_show(call("{}"));
        // After init, show passes the manager's current client id as the clientId extra.
        assertEquals(MQManager.getInstance(activity).getCurrentClientId(),
                shadowOf(activity).getNextStartedActivity().getStringExtra("clientId"));
        UZModuleContext noKey = call("{}");
        // Without a key, init answers with error code 400.
        module.jsmethod_initMeiQia(noKey);
        assertEquals("error {\"status\":false} {\"code\":400,\"msg\":\"appkey is empty\"}", answer(noKey));
    }

    @Test
    public void onlineUnreadCountAndLastMessageAnswerThroughTheCallbacks() throws Exception {
        UZModuleContext noClient = call("{}");
        // Before any init there is no client id, so setClientOnline answers with code -1.
        module.jsmethod_setClientOnline(noClient);
        assertEquals("error {\"status\":false} {\"code\":-1,\"msg\":\"no clientId\"}", answer(noClient));

        module.jsmethod_initMeiQia(call("{\"appkey\":\"mq-key\"}"));
        // Clearing stored messages makes the unread count below equal the two messages delivered
        // here.
        module.jsmethod_deleteAllMessage(call("{}"));
        UZModuleContext online = call("{}");
        module.jsmethod_setClientOnline(online);
        assertEquals("success {\"status\":true}", answer(online));
        MQManager.getInstance(activity).deliverAgentMessage("您好");
        MQManager.getInstance(activity).deliverAgentMessage("请问有什么可以帮您？");
        UZModuleContext unread = call("{}");
        module.jsmethod_getUnreadMessageCount(unread);
        assertEquals("success {\"status\":true,\"count\":2}", answer(unread));
        UZModuleContext last = call("{}");
        module.jsmethod_getLastMessage(last);
        // The last message is the second one delivered, marked as coming from an agent.
        JSONObject message = last.getAnswers().get(0).ret.getJSONObject("message");
        assertEquals("请问有什么可以帮您？", message.getString("content"));
        assertEquals("agent", message.getString("fromType"));

        // An id the manager does not know makes the next setClientOnline answer with 404.
        module.jsmethod_setLoginMQClientId(call("{\"id\":\"nobody\"}"));
        UZModuleContext unknown = call("{}");
        module.jsmethod_setClientOnline(unknown);
        assertEquals("error {\"status\":false} {\"code\":404,\"msg\":\"client not found\"}", answer(unknown));
    }

    @Test
    public void showStartsTheConversationWithTheChosenOptions() throws Exception {
        // There is no init in this test, so the intent carries customizedId and no clientId.
        module.jsmethod_setLoginCustomizedId(call("{\"id\":\"user-7\"}"));
        module.jsmethod_setPreSendTextMessage(call("{\"message\":\"订单问题\"}"));
        module.jsmethod_show(call("{\"enableSendVoice\":false,\"showAvatar\":true}"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MQConversationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("user-7", intent.getStringExtra("customizedId"));
        assertFalse(intent.hasExtra("clientId"));
        assertEquals("订单问题", intent.getStringExtra("preSendText"));
        // enableSendVoice false turns off only the voice button; the image button stays true, and
        // showAvatar sets the client avatar flag.
        assertFalse(MyConfig.showSendVoiceButton);
        assertTrue(MyConfig.showSendImageButton);
        assertTrue(MQConfig.isShowClientAvatar);
    }

    @Test
    public void messageListenerPassesNewMessagesUntilCancelled() throws Exception {
        module.jsmethod_initMeiQia(call("{\"appkey\":\"mq-key\"}"));
        module.jsmethod_setClientOnline(call("{}"));
        UZModuleContext listener = call("{}");
        module.jsmethod_addMessageListener(listener);
        module.jsmethod_addMessageListener(call("{}")); // added twice, still one answer a message
        MQManager.getInstance(activity).deliverAgentMessage("在吗");
        shadowOf(Looper.getMainLooper()).idle();
        List<UZModuleContext.Answer> answers = listener.getAnswers();
        assertEquals(1, answers.size());
        // last false shows this answer was not the final one for the context.
        assertFalse(answers.get(0).last);
        assertEquals("new_msg_received_action", answers.get(0).ret.getString("action"));
        assertEquals("在吗", answers.get(0).ret.getJSONObject("message").getString("content"));

        // After cancelling, a further message adds no answer to the listener's context.
        module.jsmethod_cancelMessageListener(call("{}"));
        MQManager.getInstance(activity).deliverAgentMessage("还在吗");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
    }
}
