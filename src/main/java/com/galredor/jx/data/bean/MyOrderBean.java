/*
 * Carries one order row for display: mostly strings, with num and type as ints.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Order row from api/returncash/myorder; type 0 is pending, 1 in progress, anything else lapsed.
 */
public class MyOrderBean implements Serializable {
    private String image;
    private String title;
    private String payment_price;
    /**
     * num and type are ints, so they start at 0 when never set, and a missing type reads the same
     * as an explicit 0.
     */
    private int num;
    private String add_time;
    private String orders_num;
    private int type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * payment_price stays a String, unlike num, so any total needs parsing, e.g. "12.50" with num
     * 2 gives 25.00.
     */
    public String getPayment_price() {
        return payment_price;
    }

    public void setPayment_price(String payment_price) {
        this.payment_price = payment_price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * add_time is text and is not turned into a date here.
     */
    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getOrders_num() {
        return orders_num;
    }

    public void setOrders_num(String orders_num) {
        this.orders_num = orders_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
