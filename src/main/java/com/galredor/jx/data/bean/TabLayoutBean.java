package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Mall tab from api/shop/menuList; cid "0" is the composite home tab.
 */
public class TabLayoutBean implements Serializable {
    /**
     * Kept as a String, so the home-tab test is against the text "0", not a number.
     */
    private String cid;
    private String name;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
