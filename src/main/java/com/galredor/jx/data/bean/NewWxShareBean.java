/*
 * Groups four wx_share_ values as public string fields with matching getters and setters. It is
 * Serializable, whereas WxShare, which has the same four fields, is not.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * 分享参数bean
 */

public class NewWxShareBean implements Serializable {

    /**
     * wx_share_img :
     * wx_share_info :
     * wx_share_title :
     * wx_share_url :
     */
    public String wx_share_img;
    public String wx_share_info;
    public String wx_share_title;
    public String wx_share_url;

    public String getWx_share_img() {
        return wx_share_img;
    }

    public void setWx_share_img(String wx_share_img) {
        this.wx_share_img = wx_share_img;
    }

    public String getWx_share_info() {
        return wx_share_info;
    }

    public void setWx_share_info(String wx_share_info) {
        this.wx_share_info = wx_share_info;
    }

    public String getWx_share_title() {
        return wx_share_title;
    }

    public void setWx_share_title(String wx_share_title) {
        this.wx_share_title = wx_share_title;
    }

    public String getWx_share_url() {
        return wx_share_url;
    }

    /**
     * Stores the url text as given; no format check or encoding happens here, so an empty or
     * malformed value reaches whoever reads it.
     */
    public void setWx_share_url(String wx_share_url) {
        this.wx_share_url = wx_share_url;
    }
}
