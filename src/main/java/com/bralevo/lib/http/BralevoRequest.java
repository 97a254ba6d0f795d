/*
 * Volley request that sends params and turns the reply into an HttpResult. GET requests carry
 * params in the URL, other methods in the body. parseNetworkResponse, which Volley runs off the
 * main thread, decrypts a body wrapped in ### marks, parses it with fastjson and, on errcode 200,
 * converts data to clazz. deliverResponse hands the result to the callback, and deliverError sends
 * failures through the same callback with only msg set, so callers check errcode and msg instead
 * of waiting on a separate error path.
 */
package com.bralevo.lib.http;

import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bralevo.lib.BaseApplication;
import com.bralevo.lib.util.EncryptionUtil;
import com.bralevo.lib.util.Log;
import com.bralevo.lib.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley 请求：提交参数，把返回内容解析成 HttpResult
 */
public class BralevoRequest<T> extends Request<HttpResult<T>> {

    private Map<String, String> headers;
    private Map<String, String> params;
    private Class<?> clazz;
    private HttpCallBackListener<T> httpCallBackListener;

    public BralevoRequest(int method, String url, Map<String, String> headers, Map<String, String> params,
                          Class<?> clazz, HttpCallBackListener<T> httpCallBackListener) {
        // The URL has to be final before super is called, hence the static appendParams.
        super(method, method == Method.GET ? appendParams(url, params) : url, null);
        this.headers = headers;
        this.params = params;
        this.clazz = clazz;
        this.httpCallBackListener = httpCallBackListener;
        // Tagged with the URL as given, without the query, so pending requests can be cancelled by
        // that URL.
        setTag(url);
        setShouldCache(false);
        // 30-second timeout and zero retries, so a request that times out is not sent again.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * GET 请求没有请求体，参数拼接到 URL 上
     */
    private static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        // Example: "/list" with {page=2} becomes "/list?page=2"; Uri.Builder percent-encodes keys
        // and values.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        // Volley expects a map here, so null headers become an empty one.
        return headers == null ? new HashMap<String, String>() : headers;
    }

    @Override
    protected Map<String, String> getParams() {
        // null means no body, so GET params, already in the URL, are not sent twice.
        return getMethod() == Method.GET ? null : params;
    }

    @Override
    protected Response<HttpResult<T>> parseNetworkResponse(NetworkResponse response) {
        // Raw type, because fastjson returns a raw HttpResult below. If reading or parsing throws,
        // this object, or the parsed one if parsing got that far, is returned with msg set to the
        // exception message.
        HttpResult result = new HttpResult<>();
        try {
            String body = new String(response.data, "UTF-8");
            result.text = body;
            // Encrypted bodies start and end with ###; the first value StringUtil.check returns
            // for that marker is decoded.
            if (body.startsWith("###") && body.endsWith("###")) {
                //解密加密数据
                body = EncryptionUtil.des3Decode(StringUtil.check(body, "###")[0]);
            }
            Log.i("http", getUrl() + "\n result = " + body);
            // Replaces the fallback object, so the text set above is lost and is set again on the
            // next line.
            result = JSON.parseObject(body, HttpResult.class);
            // text becomes the JSON text of data, so the typed parse below can read it; with no
            // data it keeps the whole body.
            result.text = result.data != null ? result.data.toString() : body;
            // Only 200 results with a target class are converted: an object becomes one clazz
            // instance, an array becomes a List of clazz, and any other data stays as fastjson
            // made it.
            if (result.errcode == 200 && clazz != null) {
                if (result.data instanceof JSONObject) {
                    result.data = JSON.parseObject(result.text, clazz);
                } else if (result.data instanceof JSONArray) {
                    result.data = JSON.parseArray(result.text, clazz);
                }
            }
        } catch (Exception e) {
            result.msg = e.getMessage();
            Log.e("http", e);
        }
        // Always reported to Volley as a success, so parse failures reach the callback through
        // onBack and not through deliverError.
        return Response.success((HttpResult<T>) result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(HttpResult<T> response) {
        try {
            // Exceptions from the callback are caught and shown as a toast through the application
            // context instead of escaping on the main thread.
            httpCallBackListener.onBack(response);
        } catch (Exception e) {
            Log.e("http", e);
            Toast.makeText(BaseApplication.appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // errcode stays 0 and data null, so the callback sees a non-200 result carrying Volley's
        // message.
        HttpResult<T> response = new HttpResult<>();
        response.msg = error.getMessage();
        deliverResponse(response);
    }
}
