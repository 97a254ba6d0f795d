/*
 * Supplies common params and headers: each method takes a map and returns the resulting one.
 */
package com.bralevo.lib.http;

import java.util.Map;

/**
 * 请求的基础参数和请求头
 */
public interface IHttpParams {

    Map<String, String> getParams(Map<String, String> params);

    Map<String, String> getHeaders(Map<String, String> headers);
}
