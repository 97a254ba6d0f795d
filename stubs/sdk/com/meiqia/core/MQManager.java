// Stand-in for the Meiqia chat SDK (com.meiqia.core.MQManager), which no registry serves.
package com.meiqia.core;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnClientOnlineCallback;
import com.meiqia.core.callback.OnGetMessageListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * No service is reached: the clients and their messages live in memory in this process. This
 * device has one client of its own; a customized id (the app's user id) gets a client of its own
 * on first use. Agents' messages come in through deliverAgentMessage, which stands in for the
 * service's push.
 */
public class MQManager {

    private static MQManager sInstance;
    private final Set<String> mClients = new HashSet<>();
    private final Map<String, String> mCustomizedClients = new HashMap<>();
    private final MQMessageManager mStore = MQMessageManager.getInstance(null);
    private Context mContext;
    private String mClientId;
    private boolean mOnline;
    private long mLastMessageId;

    private MQManager() {
        mClientId = newClient();
    }

    public static synchronized MQManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MQManager();
        }
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    /** The client that this device chats as. */
    public String getCurrentClientId() {
        return mClientId;
    }

    public void setClientOnlineWithClientId(String clientId, OnClientOnlineCallback callback) {
        if (!mClients.contains(clientId)) {
            callback.onFailure(404, "client not found");
            return;
        }
        online(clientId, callback);
    }

    public void setClientOnlineWithCustomizedId(String customizedId, OnClientOnlineCallback callback) {
        String clientId = mCustomizedClients.get(customizedId);
        if (clientId == null) {
            clientId = newClient();
            mCustomizedClients.put(customizedId, clientId);
        }
        online(clientId, callback);
    }

    public void setClientOffline() {
        mOnline = false;
    }

    /** There are no agents or groups here to route to, so the choice changes nothing. */
    public void setScheduledAgentOrGroupWithId(String agentId, String groupId, MQScheduleRule rule) {
    }

    /** The current client's messages from agents (nothing here marks a message read). */
    public void getUnreadMessages(OnGetMessageListCallback callback) {
        List<MQMessage> unread = new ArrayList<>();
        for (MQMessage message : mStore.mMessages) {
            if (message.getClient_id().equals(mClientId) && "agent".equals(message.getFrom_type())) {
                unread.add(message);
            }
        }
        callback.onSuccess(unread);
    }

    /** Up to length of the current client's messages created up to timestamp, newest first. */
    public void getMQMessageFromService(long timestamp, int length, OnGetMessageListCallback callback) {
        List<MQMessage> found = new ArrayList<>();
        for (int i = mStore.mMessages.size() - 1; i >= 0 && found.size() < length; i--) {
            MQMessage message = mStore.mMessages.get(i);
            if (message.getClient_id().equals(mClientId) && message.getCreated_on() <= timestamp) {
                found.add(message);
            }
        }
        callback.onSuccess(found);
    }

    /** Deletes the current client's messages. */
    public void deleteAllMessage() {
        for (int i = mStore.mMessages.size() - 1; i >= 0; i--) {
            if (mStore.mMessages.get(i).getClient_id().equals(mClientId)) {
                mStore.mMessages.remove(i);
            }
        }
    }

    /**
     * An agent's text message to the current client. An online client is told at once with the
     * SDK's broadcast "new_msg_received_action" (extra "msgId"); otherwise it waits as unread.
     */
    public MQMessage deliverAgentMessage(String content) {
        MQMessage message = new MQMessage(++mLastMessageId, mClientId, "agent", content);
        mStore.mMessages.add(message);
        if (mOnline) {
            Intent intent = new Intent("new_msg_received_action");
            intent.putExtra("msgId", String.valueOf(message.getId()));
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
        return message;
    }

    private String newClient() {
        String clientId = UUID.randomUUID().toString().replace("-", "");
        mClients.add(clientId);
        return clientId;
    }

    private void online(String clientId, OnClientOnlineCallback callback) {
        mClientId = clientId;
        mOnline = true;
        List<MQMessage> conversation = new ArrayList<>();
        for (MQMessage message : mStore.mMessages) {
            if (message.getClient_id().equals(clientId)) {
                conversation.add(message);
            }
        }
        callback.onSuccess(null, UUID.randomUUID().toString().replace("-", ""), conversation);
    }
}
