// Stand-in for the Meiqia chat SDK (com.meiqia.core.callback.OnClientOnlineCallback), which no registry serves.
package com.meiqia.core.callback;

import com.meiqia.core.bean.MQAgent;
import com.meiqia.core.bean.MQMessage;

import java.util.List;

public interface OnClientOnlineCallback extends OnFailureCallBack {
    void onSuccess(MQAgent agent, String conversationId, List<MQMessage> conversationMessageList);
}
