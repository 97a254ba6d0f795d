/*
 * Passes request parameters and headers back unchanged, so no credentials or signature are added
 * to requests.
 */
package com.bralevo.lib.http;

import java.util.Map;

/**
 * 空的请求参数
 */
public class EmptyHttpBaseParams implements IHttpParams {

    @Override
    public Map<String, String> getParams(Map<String, String> params) {
        return params;
    }

    @Override
    public Map<String, String> getHeaders(Map<String, String> headers) {
        return headers;
    }
}
