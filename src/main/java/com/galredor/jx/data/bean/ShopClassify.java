/*
 * Holds one category as an id and a name string, with plain accessors and no checks.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Goods category from api/shop/shopClass.
 */
public class ShopClassify implements Serializable {
    /**
     * id is text, so compare categories with equals, not ==.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
