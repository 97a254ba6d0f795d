// Stand-in for the Meiqia chat SDK (com.meiqia.core.MQMessageManager), which no registry serves.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.bean.MQMessage;

import java.util.ArrayList;
import java.util.List;

/** The messages of every client, in memory, oldest first. */
public class MQMessageManager {

    private static final MQMessageManager sInstance = new MQMessageManager();
    final List<MQMessage> mMessages = new ArrayList<>();

    public static MQMessageManager getInstance(Context context) {
        return sInstance;
    }

    /** @return the message with that id, or null */
    public MQMessage getMQMessage(String id) {
        for (MQMessage message : mMessages) {
            if (String.valueOf(message.getId()).equals(id)) {
                return message;
            }
        }
        return null;
    }
}
