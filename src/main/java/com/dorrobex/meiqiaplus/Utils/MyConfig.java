package com.dorrobex.meiqiaplus.Utils;

import android.view.View;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * Options of the chat screen, set by the module before it opens the screen.
 */
public class MyConfig {
    /**
     * Static values stay in effect for every later chat screen until changed. The show… switches
     * default to true.
     */
    public static boolean showTitle = true;
    public static boolean showCamearPicButton = true;
    public static boolean showEmojiButton = true;
    public static boolean showSendImageButton = true;
    public static boolean showSendVoiceButton = true;
    public static String rightButtonText;
    public static String rightButtonImageUrl;
    /**
     * Held statically, so whatever the listener references stays reachable until this is replaced.
     */
    public static View.OnClickListener rightIconOnClickListener;
    /** Gets the chat screen's events; null for none. */
    public static UZModuleContext mChatViewModule;
}
