/*
 * Keeps four wx_share_ strings as public fields, each also reachable through a getter and setter
 * that touch only that field.
 */
package com.galredor.jx.data.bean;

/**
 * Unlike NewWxShareBean, which has the same four fields, this class does not implement
 * Serializable. Java serialization of it, or of any object holding it, throws
 * NotSerializableException.
 */
public class WxShare {
    /**
     * wx_share_img :
     * wx_share_info :
     * wx_share_title :
     * wx_share_url :
     */

    public String wx_share_img;//图片地址
    public String wx_share_info;//文本描述
    public String wx_share_title;//标题
    public String wx_share_url;//url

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

    public void setWx_share_url(String wx_share_url) {
        this.wx_share_url = wx_share_url;
    }
}
