/*
 * Sends HTTP requests through one shared Volley queue. getSingle builds a single instance from the
 * application context on its first call. The constructor takes the API base address saved under
 * "api_domain" in the "config" preferences, or the home_url string resource when none is saved.
 * get, post and request turn relative paths into full URLs on that base and pass headers and
 * parameters through the current IHttpParams before queuing a BralevoRequest. simplePost skips
 * both steps.
 */
package com.bralevo.lib.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bralevo.lib.BaseApplication;
import com.bralevo.lib.R;

import java.util.Map;

/**
 * 网络请求
 */
public final class HttpRequest {

    private static RequestQueue mQueue;
    private static Context mContext=null;
    private static HttpRequest mBaseRequest;
    private String mApiDomain ;   // HTTP基础链接
    private SharedPreferences mSharedPreferences;
    private static final String KEY_API_DOMAIN = "api_domain";
    private IHttpParams requestParams = new HttpBaseParams();

    /**
     * The first call builds the instance from BaseApplication.appContext, which must already be
     * set because the queue and preferences are created from it.
     */
    public static HttpRequest getSingle(){
        if(mBaseRequest==null){
            mBaseRequest = new HttpRequest(BaseApplication.appContext);
        }
        return  mBaseRequest;
    }
    private HttpRequest(Context context){
        mContext = context;
        mQueue = Volley.newRequestQueue(mContext);
        mSharedPreferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        // mApiDomain is still null at this point, so the fallback is null; a missing or empty
        // saved value leads to the resource string.
        String hostUrl = mSharedPreferences.getString(KEY_API_DOMAIN, mApiDomain);
        if (!TextUtils.isEmpty(hostUrl)) {
            mApiDomain = hostUrl;
        } else {
            mApiDomain = context.getString(R.string.home_url);
        }
    }

    /**
     * 设置基础的API Domain
     * @param domain
     */
    public void setApiDomain(String domain){
        mApiDomain = domain;
        // commit writes synchronously under the same key the constructor reads, so the new base is
        // also used after the app restarts.
        mSharedPreferences.edit().putString(KEY_API_DOMAIN,domain).commit();
    }
    public String getApiDomain(){
        return  mApiDomain;
    }

    /**
     * 设置HTTP请求基础参数监听
     * @param params
     */
    public void setHttpBaseParams(IHttpParams params){
        // A null provider is ignored and the previous one is kept; HttpBaseParams is used until a
        // provider is set.
        if(params != null){
            this.requestParams = params;
        }
    }
    /**
     * GET请求
     * @param url
     * @param params
     * @param paramsCallback
     */
    public void get(String url, Map<String, String> params,Class<?> clazz, HttpCallBackListener<?> paramsCallback){
        this.request(Request.Method.GET, url,null ,params,clazz, paramsCallback);
    }

    /**
     * POST 请求
     * @param url
     * @param params
     * @param paramsCallback
     */
    public void post(String url, Map<String, String> params,Class<?> clazz, HttpCallBackListener<?> paramsCallback){
        this.request(Request.Method.POST, url,null ,params,clazz, paramsCallback);
    }

    /**
     * 请求
     * @param method
     * @param url
     * @param params
     * @param paramsCallback
     */
    public void request(int method, String url, Map<String, String> headers, Map<String, String> params,Class<?> clazz, HttpCallBackListener<?> paramsCallback){
        // get and post pass null headers, so with HttpBaseParams the request is built with
        // whatever getHeaders returns for null, which is null.
        mQueue.add(new BralevoRequest<>(
                method,
                getAbsoluteUrl(url),
                this.requestParams.getHeaders(headers),
                this.requestParams.getParams(params),
                clazz,
                paramsCallback
                ));
    }



    /**
     * 简洁post方式
     * @param url
     * @param headers
     * @param params
     * @param clazz
     * @param paramsCallback
     */
    public void simplePost( String url, Map<String, String> headers, Map<String, String> params,Class<?> clazz, HttpCallBackListener<?> paramsCallback){
        Log.v("http",url + "\n" + params);
        // The URL is used exactly as given and the parameters are not passed through the
        // IHttpParams provider, so no base address, app id or signature is added.
        mQueue.add(new BralevoRequest<>(
               Request.Method.POST,
                url,
                headers,
                params,
                clazz,
                paramsCallback
        ));
    }

    /**
     * 简洁post方式
     * @param url
     * @param params
     * @param clazz
     * @param paramsCallback
     */
    public void simplePost(String url, Map<String, String> params,Class<?> clazz, HttpCallBackListener<?> paramsCallback){
        Log.v("http",url + "\n" + params);
        // Delegates with null headers; the four-argument overload logs the same URL and parameters
        // again.
        simplePost(url,null,params,clazz,paramsCallback);
    }



    /**
     * 获取相对请求连接的完善的 URL 如果是相对路径则合并 __HOST__，否则保存不变
     * @param relativeUrl
     * @return
     */
    private String getAbsoluteUrl(String relativeUrl) {
        // Only URLs starting with "http:" or "https:" are kept as they are. Anything else is
        // joined to mApiDomain by plain concatenation with no separator added, so base "B/" and
        // path "user/info" give "B/user/info". A null URL throws here.
        if(!relativeUrl.startsWith("http:") && !relativeUrl.startsWith("https:")){
            relativeUrl = mApiDomain + relativeUrl;
        }
        return relativeUrl;
    }

    public void cancelRequest(String tag){
        // Cancels queued and running requests whose tag equals the given value; untagged requests
        // are not affected.
        mQueue.cancelAll(tag);
    }

}
