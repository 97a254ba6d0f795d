/*
 * Stores strings and booleans in the app-private SharedPreferences file named prefers, through one
 * instance created on first use from the application context. Every write commits before
 * returning.
 */
package com.bralevo.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralevo.lib.BaseApplication;

/**
 * SharedPreferences 存取
 */
public class PrefersUtil {

    private static PrefersUtil mPrefersUtil;
    private SharedPreferences mPreferences;

    private PrefersUtil() {
        mPreferences = BaseApplication.appContext.getSharedPreferences("prefers", Context.MODE_PRIVATE);
    }

    public static PrefersUtil getSingle() {
        if (mPrefersUtil == null) {
            mPrefersUtil = new PrefersUtil();
        }
        return mPrefersUtil;
    }

    public void setValue(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }

    public void setValue(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
    }

    public String getStrValue(String key) {
        // Returns null for a missing key. A key stored as a boolean makes getString throw
        // ClassCastException.
        return mPreferences.getString(key, null);
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).commit();
    }
}
