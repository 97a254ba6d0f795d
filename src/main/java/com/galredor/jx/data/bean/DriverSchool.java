/*
 * Carries one driving school record as nine String fields with plain accessors and a toString that
 * prints them all; nothing validates or converts the values, so each is null until set.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * 驾校的实体类
 */
public class DriverSchool implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding or
     * removing a field makes earlier serialized copies fail to load with InvalidClassException.
     */
    private String id;
    private String mid;
    private String phone;//电话
    private String weixin;//微信
    private String led;//跑马灯
    private String address; //地址
    private String jx_detail;//驾校信息
    private String jx_img;//证书图片
    private String jx_name;//名称


    public String getJx_img() {
        return jx_img;
    }

    public void setJx_img(String jx_img) {
        this.jx_img = jx_img;
    }

    public String getJx_name() {
        return jx_name;
    }
    public void setJx_name(String jx_name) {
        this.jx_name = jx_name;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getLed() {
        return led;
    }

    public void setLed(String led) {
        this.led = led;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJx_detail() {
        return jx_detail;
    }

    public void setJx_detail(String jx_detail) {
        this.jx_detail = jx_detail;
    }

    @Override
    public String toString() {
        return "DriverSchool{" +
                "id='" + id + '\'' +
                ", mid='" + mid + '\'' +
                ", phone='" + phone + '\'' +
                ", weixin='" + weixin + '\'' +
                ", led='" + led + '\'' +
                ", address='" + address + '\'' +
                ", jx_detail='" + jx_detail + '\'' +
                ", jx_img='" + jx_img + '\'' +
                ", jx_name='" + jx_name + '\'' +
                '}';
    }
}
