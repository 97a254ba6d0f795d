/*
 * Carries three customer contact strings as a Serializable bean with plain getters and setters;
 * nothing checks the values, and each stays null until set. With no serialVersionUID declared,
 * renaming a field breaks reading earlier serialized copies.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

public class CallUsBean implements Serializable {
    private String customer_wx;
    private String customer_qq;
    private String customer_ph;

    public String getCustomer_wx() {
        return customer_wx;
    }


    public void setCustomer_wx(String customer_wx) {
        this.customer_wx = customer_wx;
    }

    public String getCustomer_qq() {
        return customer_qq;
    }

    public void setCustomer_qq(String customer_qq) {
        this.customer_qq = customer_qq;
    }

    public String getCustomer_ph() {
        return customer_ph;
    }

    public void setCustomer_ph(String customer_ph) {
        this.customer_ph = customer_ph;
    }
}
