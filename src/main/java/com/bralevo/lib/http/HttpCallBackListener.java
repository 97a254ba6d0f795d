/*
 * One callback per request: success and failure both arrive as an HttpResult.
 */
package com.bralevo.lib.http;

/**
 * 请求回调，成功和失败都会回调
 */
public interface HttpCallBackListener<T> {
    void onBack(HttpResult<T> httpResult);
}
