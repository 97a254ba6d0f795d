// Stand-in for the Meiqia chat SDK (com.meiqia.core.MQScheduleRule), which no registry serves.
package com.meiqia.core;

/** Where a conversation goes when the chosen agent or group is not available. */
public enum MQScheduleRule {
    REDIRECT_NONE, REDIRECT_GROUP, REDIRECT_ENTERPRISE
}
