// Stand-in for the APICloud engine's call context (com.uzmap.pkg.uzcore.uzmodule.UZModuleContext); the engine is a host program, not served.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One call from JavaScript: its JSON arguments, and the answers that the module gives to the
 * JavaScript callback, kept in order.
 */
public class UZModuleContext {

    private final Context mContext;
    private final JSONObject mParams;
    private final List<Answer> mAnswers = new ArrayList<>();

    public UZModuleContext(Context context, JSONObject params) {
        mContext = context;
        mParams = params;
    }

    public Context getContext() {
        return mContext;
    }

    public JSONObject get() {
        return mParams;
    }

    public String optString(String name) {
        return mParams.optString(name);
    }

    public String optString(String name, String fallback) {
        return mParams.optString(name, fallback);
    }

    public int optInt(String name) {
        return mParams.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return mParams.optInt(name, fallback);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return mParams.optBoolean(name, fallback);
    }

    public boolean isNull(String name) {
        return mParams.isNull(name);
    }

    public JSONObject optJSONObject(String name) {
        return mParams.optJSONObject(name);
    }

    /** @param last true when the callback gets no more answers */
    public void success(JSONObject ret, boolean last) {
        mAnswers.add(new Answer(true, ret, null, last));
    }

    public void error(JSONObject ret, JSONObject err, boolean last) {
        mAnswers.add(new Answer(false, ret, err, last));
    }

    public List<Answer> getAnswers() {
        return mAnswers;
    }

    /** One answer to the JavaScript callback: callback(ret, err). */
    public static class Answer {
        public final boolean success;
        public final JSONObject ret;
        public final JSONObject err;
        public final boolean last;

        Answer(boolean success, JSONObject ret, JSONObject err, boolean last) {
            this.success = success;
            this.ret = ret;
            this.err = err;
            this.last = last;
        }

        @Override
        public String toString() {
            return (success ? "success " + ret : "error " + ret + " " + err) + (last ? "" : " (more)");
        }
    }
}
