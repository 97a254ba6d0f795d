/*
 * Supplies device facts from the platform and builds a device identifier that stays the same
 * across calls and restarts by caching it both in a field and in PrefersUtil under deviceId.
 */
package com.bralevo.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.bralevo.lib.BaseApplication;

public class DeviceUtil {

    private static DeviceUtil instance;
    private String mDeviceId = null;

    public static DeviceUtil getInstance() {
        if (instance == null) {
            instance = new DeviceUtil();
        }
        return instance;
    }

    private String getAndroidId() {
        return Settings.System.getString(BaseApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceName() {
        return Settings.System.getString(BaseApplication.appContext.getContentResolver(), "name");
    }

    /**
     * Needs phone-state permission at run time; only the lint warning is silenced here.
     */
    @SuppressLint("MissingPermission")
    private String getDeviceId() {
        return ((TelephonyManager) BaseApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }


    /**
     * Returns the API level as text, for example 28 becomes "28".
     */
    public String getOSversion() {
        return Build.VERSION.SDK_INT + "";
    }

    public String getOSDevice() {
        return Build.DEVICE;
    }

    /**
     * Tries, in order, the cached field, the stored deviceId, the telephony device id, the MAC
     * address and the Android ID, keeping the first non-empty value and storing it. If all are
     * empty it falls back to 5 followed by the current milliseconds, so a clock reading of 1234
     * gives 51234.
     */
    public String getUniqueSign() {
        if (!TextUtils.isEmpty(mDeviceId)) return mDeviceId;
        mDeviceId = PrefersUtil.getSingle().getStrValue("deviceId");
        if (!TextUtils.isEmpty(mDeviceId)) {
            return mDeviceId;
        }
        mDeviceId = getDeviceId();
        if (!TextUtils.isEmpty(mDeviceId)) {
            PrefersUtil.getSingle().setValue("deviceId", mDeviceId);
            return mDeviceId;
        }
        mDeviceId = NetworkInfoUtil.getMacAddress();
        if (!TextUtils.isEmpty(mDeviceId)) {
            PrefersUtil.getSingle().setValue("deviceId", mDeviceId);
            return mDeviceId;
        }
        mDeviceId = getAndroidId();
        if (!TextUtils.isEmpty(mDeviceId)) {
            PrefersUtil.getSingle().setValue("deviceId", mDeviceId);
            return mDeviceId;
        }
        mDeviceId = "5" + System.currentTimeMillis();
        PrefersUtil.getSingle().setValue("deviceId", mDeviceId);
        return mDeviceId;
    }

    /**
     * Pixel width of the default display as the window manager reports it.
     */
    public int getWidth() {
        WindowManager wm = (WindowManager) BaseApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public int getHeight() {
        WindowManager wm = (WindowManager) BaseApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
}
