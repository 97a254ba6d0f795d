/*
 * Builds the JSON answers the module sends to JavaScript and converts SDK data to JSON. status
 * makes the object that succes and callbackFail answer with, and both pass true as the final
 * argument. parseJsonToMap flattens an object's top-level keys. message copies five MQMessage
 * fields.
 */
package com.dorrobex.meiqiaplus.Utils;

import com.meiqia.core.bean.MQMessage;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Answers to the JavaScript callback: success is {"status":true}; a failure answers
 * {"status":false} with the error {"code","msg"}.
 */
public class MouleUtil {

    public static void succes(UZModuleContext moduleContext) {
        moduleContext.success(status(true), true);
    }

    public static void callbackFail(UZModuleContext moduleContext, int code, String msg) {
        JSONObject err = new JSONObject();
        try {
            err.put("code", code);
            err.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.error(status(false), err, true);
    }

    public static void errorCallback(UZModuleContext moduleContext, int code, String msg) {
        // Gives the same answer as callbackFail under another name.
        callbackFail(moduleContext, code, msg);
    }

    /** Each key of the object with its value as a string. */
    public static HashMap<String, String> parseJsonToMap(JSONObject object) {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString gives each value's string form, so {"n":5,"o":{"a":1}} maps n to "5" and o
            // to the text {"a":1}.
            map.put(key, object.optString(key));
        }
        return map;
    }

    public static JSONObject status(boolean status) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /** A message for JavaScript: id, content, contentType, fromType ("agent" or "client"), createdOn. */
    public static JSONObject message(MQMessage message) {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a message whose content is null
            // has no "content" field at all.
            json.put("id", message.getId());
            json.put("content", message.getContent());
            json.put("contentType", message.getContent_type());
            json.put("fromType", message.getFrom_type());
            json.put("createdOn", message.getCreated_on());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
