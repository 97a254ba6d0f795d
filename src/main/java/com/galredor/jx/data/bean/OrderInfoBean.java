/*
 * Wraps a single browser_buy_url string, readable as a public field or through its getter and
 * setter; it is null until set.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

public class OrderInfoBean implements Serializable {
    public String browser_buy_url;

    public String getBrowser_buy_url() {
        return browser_buy_url;
    }

    public void setBrowser_buy_url(String browser_buy_url) {
        this.browser_buy_url = browser_buy_url;
    }
}
