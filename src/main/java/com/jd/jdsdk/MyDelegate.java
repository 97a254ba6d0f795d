/*
 * Holds process-wide state for a Kepler SDK bridge. This state includes the appkey and secretKey
 * read at init, an attach-parameter object and an open-app status listener built after a
 * successful init, and a flag that stops init from running again once it has succeeded. The
 * constructor uses reflection to set ActivityThread's hidden-API warning flag. init checks both
 * keys, starts async SDK init, and on success calls init_params to apply global parameters before
 * replying through the module context. json builds the {status, msg, data} replies and msg logs
 * messages.
 */
package com.jd.jdsdk;

import android.text.TextUtils;
import android.util.Log;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.bean.KeplerGlobalParameter;
import com.kepler.jd.sdk.exception.KeplerAttachException;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDelegate extends ApplicationDelegate {
    public static String appkey = "";
    public static String secretKey = "";
    public static String moduleName = "jdapp";
    /**
     * Rebuilt on each init_params run. Holds the customer info, the position id and the
     * app=android entry.
     */
    public static KeplerAttachParameter customerInfo;
    /**
     * Becomes 1 only after async init succeeds. A failure leaves it 0, so a later init call tries
     * again.
     */
    public static int init_success = 0;
    public static OpenAppAction mOpenAppAction;
    public static KelperTask mKelperTask;

    public MyDelegate() {
        closeAndroidPDialog();
    }

    /*
     * 关闭Android P隐藏API警告弹窗
     * */
    private void closeAndroidPDialog() {
        // Makes the String constructor of PackageParser$Package accessible. Any failure is
        // printed, and the second block still runs.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Marks the warning as already shown on the current ActivityThread, which comes from
            // the static currentActivityThread method invoked with a null receiver.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 京东sdk初始化
     */
    public static void init(final UZModule uzModule, final UZModuleContext moduleContext) {
        if (init_success == 1) {
            return;
        }
        appkey = uzModule.getFeatureValue(moduleName, "appkey");
        secretKey = uzModule.getFeatureValue(moduleName, "secretKey");
        if (TextUtils.isEmpty(appkey)) {
            // A missing key ends the call with an error reply, and the SDK is not initialized.
            moduleContext.error(null, json(false, "appkey未在config.xml中配置", null), true);
            return;
        }
        if (TextUtils.isEmpty(secretKey)) {
            moduleContext.error(null, json(false, "secretKey未在config.xml中配置", null), true);
            return;
        }

        KeplerApiManager.asyncInitSdk(uzModule.getContext().getApplication(),
                appkey, secretKey,
                new AsyncInitListener() {
                    @Override
                    public void onSuccess() {
                        // Parameters are applied before the success reply, and the flag is set
                        // last. If init_params throws, init_success therefore stays 0.
                        KeplerApiManager.getWebViewService().setTag(moduleName);
                        msg("京东SDK初始化成功");
                        init_params(uzModule, moduleContext);
                        moduleContext.success(json(true, "京东SDK初始化成功", null), true);
                        init_success = 1;
                    }

                    @Override
                    public void onFailure() {
                        moduleContext.error(null, json(false, "京东SDK初始化失败", null), true);
                        msg("京东SDK初始化失败");
                    }
                }
        );
    }

    /**
     * back_id comes from app feature values, while act_id, ext, virtual_appkey, params and
     * position come from the caller's arguments. Only non-empty values, and only a positive
     * position, are passed to the global singleton or the attach object.
     */
    static void init_params(UZModule uzModule, final UZModuleContext moduleContext) {
        String back_id = uzModule.getFeatureValue(moduleName, "back_id");
        if (TextUtils.isEmpty(back_id)) {
            msg("没有在config.xml中配置back_id");
        } else {
            KeplerGlobalParameter.getSingleton().setJDappBackTagID(back_id);
        }
        String act_id = moduleContext.optString("act_id");
        if (!TextUtils.isEmpty(act_id)) {
            msg("设置act_id" + act_id);
            KeplerGlobalParameter.getSingleton().setActId(act_id);
        }
        String ext = moduleContext.optString("ext");
        if (!TextUtils.isEmpty(ext)) {
            msg("设置ext" + ext);
            KeplerGlobalParameter.getSingleton().setExt(ext);
        }
        String virtual_appkey = moduleContext.optString("virtual_appkey");
        if (!TextUtils.isEmpty(virtual_appkey)) {
            msg("设置virtual_appkey" + virtual_appkey);
            KeplerGlobalParameter.getSingleton().setVirtualAppkey(virtual_appkey);
        }
        // 唤起京东APP的状态回调
        mOpenAppAction = new OpenAppAction() {
            @Override
            public void onStatues(int status) {
                // Status codes 0 to 3 are only logged, and any other value is ignored.
                switch (status) {
                    case 0:
                        msg("唤京东APP失败！");
                        break;
                    case 1:
                        msg("唤京东APP成功！");
                        break;
                    case 2:
                        msg("唤京东失败toast.");
                        break;
                    case 3:
                        msg("唤京东Activity失败(待定)！");
                        break;
                    default:
                }
            }
        };

        customerInfo = new KeplerAttachParameter();
        String params = moduleContext.optString("params");
        int position = moduleContext.optInt("position", 0);

        try {
            if (!TextUtils.isEmpty(params)) {
                msg("设置params" + params);
                customerInfo.setCustomerInfo(params);
            }
            // position defaults to 0 when absent, so a value of 0 or below skips setPositionId.
            if (position > 0) {
                msg("设置position" + position);
                customerInfo.setPositionId(position);
            }
            // Added even when params and position are unset. Because it sits in the same try, it
            // is skipped if setCustomerInfo throws.
            customerInfo.putKeplerAttachParameter("app", "android");
        } catch (KeplerBufferOverflowException e) {
            e.printStackTrace();
        } catch (KeplerAttachException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null msg becomes "", so every reply carries a msg string. org.json's put removes the key
     * when the value is null, so a null _data leaves no data key.
     */
    static JSONObject json(boolean _status, String _msg, Object _data) {
        JSONObject jsonObject = new JSONObject();
        if (_msg == null) {
            _msg = "";
        }
        try {
            jsonObject.put("status", _status);
            jsonObject.put("msg", _msg);
            jsonObject.put("data", _data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    static void msg(String e) {
        // Logs at error level under the tag JdApp, whether or not the message reports an error.
        Log.e("JdApp", e);
    }

}
