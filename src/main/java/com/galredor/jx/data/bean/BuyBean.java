/*
 * Wraps a single url string for a purchase; it is neither checked nor parsed here.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Buy link returned by api/shop/shopBuy.
 */
public class BuyBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
