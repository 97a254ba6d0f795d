package com.bralevo.lib.http;

/**
 * 接口返回结果 {"errcode":200,"msg":"…","data":…}
 */
public class HttpResult<T> {
    /**
     * 200 means success; a failed request leaves it at 0.
     */
    public int errcode;
    public String msg;
    public T data;
    /** 原始返回内容，解析后为 data 的字符串形式 */
    public String text;
}
