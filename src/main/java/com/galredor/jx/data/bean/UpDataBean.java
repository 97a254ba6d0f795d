/*
 * Keeps five android_ values as private strings with one getter and setter each. None is parsed or
 * checked, and all start as null.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * app升级bean
 */

public class UpDataBean implements Serializable {
    /**
     * android_ver_num :
     * android_down_url :
     * android_name :
     * android_msg :
     * android_forced :
     */

    private String android_ver_num;
    /**
     * The download url is kept as raw text; no scheme or format check happens before it is
     * returned.
     */
    private String android_down_url;
    private String android_name;
    private String android_msg;
    /**
     * android_forced is a String rather than a boolean, so whatever convention marks it as set
     * lives in the caller's comparison; null means it was never set.
     */
    private String android_forced;

    public String getAndroid_ver_num() {
        return android_ver_num;
    }

    public void setAndroid_ver_num(String android_ver_num) {
        this.android_ver_num = android_ver_num;
    }

    public String getAndroid_down_url() {
        return android_down_url;
    }

    public void setAndroid_down_url(String android_down_url) {
        this.android_down_url = android_down_url;
    }

    public String getAndroid_name() {
        return android_name;
    }

    public void setAndroid_name(String android_name) {
        this.android_name = android_name;
    }

    public String getAndroid_msg() {
        return android_msg;
    }

    public void setAndroid_msg(String android_msg) {
        this.android_msg = android_msg;
    }

    public String getAndroid_forced() {
        return android_forced;
    }

    public void setAndroid_forced(String android_forced) {
        this.android_forced = android_forced;
    }
}
