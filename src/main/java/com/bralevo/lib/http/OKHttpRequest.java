/*
 * Sends HTTP requests through OkHttpUtils, whose client is set up with 30-second connect and read
 * timeouts when the singleton is built. It uses the same "config" preferences and "api_domain" key
 * as the Volley client for the base address, and the same fallback to the home_url resource. get,
 * post and postFile resolve relative URLs and pass parameters through the IHttpParams provider.
 * simplePost sends the URL and parameters as given. Each reply goes through JMCallBack: it reads
 * the body, decrypts it when wrapped in "###", parses it into HttpResult, converts data to the
 * requested class on errcode 200, and hands the result to the listener.
 */
package com.bralevo.lib.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bralevo.lib.BaseApplication;
import com.bralevo.lib.R;
import com.bralevo.lib.util.EncryptionUtil;
import com.bralevo.lib.util.Log;
import com.bralevo.lib.util.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class OKHttpRequest {

    private static Context mContext=null;
    private static OKHttpRequest mBaseRequest;
    private String mApiDomain ;   // HTTP基础链接
    private SharedPreferences mSharedPreferences;
    private static final String KEY_API_DOMAIN = "api_domain";
    IHttpParams requestParams = new HttpBaseParams();

    public static OKHttpRequest getSingle(){
        if(mBaseRequest==null){
            mBaseRequest = new OKHttpRequest(BaseApplication.appContext);
        }
        return  mBaseRequest;
    }
    private OKHttpRequest(Context context){
        //设置超时时间
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();
        // initClient replaces the client that OkHttpUtils uses for every call in the process, so
        // these timeouts also apply to requests made outside this class.
        OkHttpUtils.initClient(okHttpClient);

        mContext = context;
        mSharedPreferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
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
        // Because the key and file match HttpRequest, a base set here is also the one HttpRequest
        // reads when it is constructed.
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
        if(params != null){
            this.requestParams = params;
        }
    }

    /**
     * GET请求
     * @param url
     * @param params
     * @param clazz 数据类
     * @param paramsCallback
     */
    public void get(String url, Map<String, String> params,Class<?> clazz, HttpCallBackListener<?> paramsCallback){
        String urlS = getAbsoluteUrl(url);
        // Callers cannot supply headers here; the provider gets null, and HttpBaseParams returns
        // null.
        Map<String,String> headersS = this.requestParams.getHeaders(null);
        Map<String,String> paramsS = this.requestParams.getParams(params);

        OkHttpUtils.get()
                .url(urlS)
                .headers(headersS)
                .params(paramsS)
                .build()
                .execute(new JMCallBack<>(paramsCallback,clazz));
    }

    /**
     * POST 请求
     * @param url
     * @param params
     * @param paramsCallback
     */
    public void post(String url, Map<String, String> params,Class<?> clazz, HttpCallBackListener<?> paramsCallback){
        String urlS = getAbsoluteUrl(url);
        Map<String,String> headersS = this.requestParams.getHeaders(null);
        Map<String,String> paramsS = this.requestParams.getParams(params);
        OkHttpUtils.post()
                .url(urlS)
                .headers(headersS)
                .params(paramsS)
                .build()
                .execute(new JMCallBack<>(paramsCallback,clazz));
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
        Log.d("http",url + "\n" + params);
        // No base address is added and no id, key or signature is applied to the parameters.
        OkHttpUtils.post()
                .url(url)
                .headers(headers)
                .params(params)
                .build()
                .execute(new JMCallBack<>(paramsCallback,clazz));
    }

    /**
     * 简洁post方式
     * @param url
     * @param params
     * @param clazz
     * @param paramsCallback
     */
    public void simplePost(String url, Map<String, String> params,Class<?> clazz, HttpCallBackListener<?> paramsCallback){
        Log.d("http",url + "\n" + params);
        simplePost(url,null,params,clazz,paramsCallback);
    }

    /**
     * 上传文件,支持多文件
     *
     * @param url
     * @param params
     * @param clazz
     * @param paramsCallback
     */
    public void postFile(String url, Map<String, String> params, Map<String, File> files,Class<?> clazz, HttpCallBackListener<?> paramsCallback){
        String urlS = getAbsoluteUrl(url);
        Map<String,String> headersS = this.requestParams.getHeaders(null);
        Map<String,String> paramsS = this.requestParams.getParams(params);
        // 只记录参数名，避免把appkey和签名写进日志
        Log.e(paramsS.keySet().toString());
        // Each entry of files is uploaded as a multipart part under the form field "upfile[]",
        // next to the signed parameters.
        OkHttpUtils.post()
                .files("upfile[]",files)
                .url(urlS)
                .headers(headersS)
                .params(paramsS)
                .build()
                .execute(new JMCallBack<>(paramsCallback,clazz));
    }

    /**
     * Turns an OkHttp reply or failure into an HttpResult and hands it to the listener. t is the
     * class that data is converted to and is not checked against T.
     */
    class JMCallBack<T> extends Callback<HttpResult<T>> {
        private HttpCallBackListener<T> httpCallBackListener;
        private Class<?> t;
        JMCallBack(HttpCallBackListener<T> httpCallBackListener, Class<?> t){
            this.httpCallBackListener = httpCallBackListener;
            this.t = t;
        }

        /**
         * 进度
         * @param progress
         * @param total
         * @param id
         */
        @Override
        public void inProgress(float progress, long total, int id) {
            Log.d("哈哈哈"+progress + "  " + total + " " +id);
            super.inProgress(progress, total, id);

        }

        @Override
        public HttpResult<T> parseNetworkResponse(Response response, int i) throws Exception {
            // A raw HttpResult is used so that data can later hold either a single object of class
            // t or a list of them.
            HttpResult result = new HttpResult<>();
            try {
                result.text = response.body().string();
                // A body that starts and ends with "###" is treated as encrypted. The first
                // element that StringUtil.check returns is 3DES-decoded, and the result replaces
                // the text before parsing.
                if (result.text.startsWith("###") && result.text.endsWith("###")) {
                    //解密加密数据
                    result.text = EncryptionUtil.des3Decode(StringUtil.check(result.text,"###")[0]);
                }
                Log.i("http", response.request().url() + "\n result = " + result.text);
                // Parsing creates a new object, so the raw text is lost; the next lines refill
                // text with data's JSON form so it can be parsed again into class t.
                result = JSON.parseObject(result.text, HttpResult.class);
                if (result.data != null) {
                    result.text = result.data.toString();
                }

                android.util.Log.i("this", "parseNetworkResponse: "+result.text);
                // Only errcode 200 triggers conversion. With other codes, or when data is neither
                // an object nor an array, data stays as fastjson parsed it.
                if (result.errcode == 200) {
                    if (result.data instanceof JSONObject) {
                        result.data = JSON.parseObject(result.text, this.t);
                    }else if (result.data instanceof JSONArray){
                        // An array becomes a List of t, so listeners for array replies must expect
                        // a List.
                        result.data = JSON.parseArray(result.text, this.t);
                    }
                }

            } catch (Exception e) {
                if (result == null) { // an empty body parses to null
                    result = new HttpResult<>();
                }
                // Any failure during reading, decryption or parsing is returned as a result
                // carrying only the exception message, not thrown to OkHttpUtils.
                result.msg = e.getMessage();
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onResponse(HttpResult<T> response, int i) {

            try {
                // Exceptions thrown by the listener are logged and shown as a long toast instead
                // of propagating into OkHttpUtils.
                httpCallBackListener.onBack(response);
            } catch (Exception e){
                Log.e("http",e);
                Toast.makeText(BaseApplication.appContext,e.getMessage(), Toast.LENGTH_LONG).show();
            }


        }

        @Override
        public void onError(Call call, Exception e, int id) {

            // Network failures become an HttpResult carrying only the error message and go through
            // onResponse, so the listener receives failures and replies through the same onBack
            // call.
            HttpResult<T> response = new HttpResult<>();
            response.msg=e.getMessage();
            onResponse(response,id);
        }
    }

    /**
     * 获取相对请求连接的完善的 URL 如果是相对路径则合并 __HOST__，否则保存不变
     * @param relativeUrl
     * @return
     */
    private String getAbsoluteUrl(String relativeUrl) {
        if(!relativeUrl.startsWith("http:") && !relativeUrl.startsWith("https:")){
            relativeUrl = mApiDomain + relativeUrl;
        }
        return relativeUrl;
    }

    public void cancelRequest(String tag){

    }

}
