/*
 * Adds the app id, the app key and a signature to every request's parameters, and returns headers
 * unchanged. It reads the id and key from AppInfoUtil and the signature from EncryptionUtil.
 */
package com.bralevo.lib.http;

import com.bralevo.lib.util.AppInfoUtil;
import com.bralevo.lib.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认请求参数
 */
public class HttpBaseParams implements IHttpParams {

    @Override
    public Map<String, String> getHeaders(Map<String, String> headers) {
        return headers;
    }

    @Override
    public Map<String, String> getParams(Map<String, String> params) {
        // A null map is replaced by a new one, so a request with no parameters still carries the
        // id, key and signature. A non-null map is changed in place and returned.
        if(params == null){
            params = new HashMap<String, String>();
        }
        String currenttime = (System.currentTimeMillis() / 1000) + "";
        params.put("appid", AppInfoUtil.getInstance().getAppId());
        params.put("appkey", AppInfoUtil.getInstance().getAppKey());
        // The signature is computed after appid and appkey are put, so it covers them along with
        // the caller's own entries.
        params.put("sign", EncryptionUtil.getSign(params));
        return params;
    }
}
