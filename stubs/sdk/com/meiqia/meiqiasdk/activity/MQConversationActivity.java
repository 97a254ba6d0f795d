// Stand-in for the Meiqia chat SDK's UI library (com.meiqia.meiqiasdk.activity.MQConversationActivity), which no registry serves.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;

/** The conversation screen: a plain screen here, started with the chat options as extras. */
public class MQConversationActivity extends Activity {
}
