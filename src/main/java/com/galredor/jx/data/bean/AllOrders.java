/*
 * Carries one order summary as five strings with plain accessors, none of them parsed or checked
 * here.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Order list row from api/orders/orders; add_time is unix seconds as a String.
 */
public class AllOrders implements Serializable {
    private String id;
    private String gid;
    private String orders_num;
    private String dprice;
    /**
     * Held as text, so callers parse it themselves; a null or non-numeric value is not caught
     * here.
     */
    private String add_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getOrders_num() {
        return orders_num;
    }

    public void setOrders_num(String orders_num) {
        this.orders_num = orders_num;
    }

    /**
     * dprice stays a String, so no rounding or number formatting happens in this class.
     */
    public String getDprice() {
        return dprice;
    }

    public void setDprice(String dprice) {
        this.dprice = dprice;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
