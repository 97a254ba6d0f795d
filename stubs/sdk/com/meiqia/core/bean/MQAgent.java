// Stand-in for the Meiqia chat SDK (com.meiqia.core.bean.MQAgent), which no registry serves.
package com.meiqia.core.bean;

/** The agent who serves a conversation. No agent is on duty in the stand-in. */
public class MQAgent {
}
