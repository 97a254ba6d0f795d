// Stand-in for the Meiqia chat SDK (com.meiqia.core.bean.MQMessage), which no registry serves.
package com.meiqia.core.bean;

/** A chat message; from_type is "agent" or "client", content_type "text". */
public class MQMessage {

    private final long id;
    private final String client_id;
    private final String from_type;
    private final String content_type;
    private final String content;
    private final long created_on;

    public MQMessage(long id, String client_id, String from_type, String content) {
        this.id = id;
        this.client_id = client_id;
        this.from_type = from_type;
        this.content_type = "text";
        this.content = content;
        this.created_on = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getFrom_type() {
        return from_type;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getContent() {
        return content;
    }

    public long getCreated_on() {
        return created_on;
    }
}
