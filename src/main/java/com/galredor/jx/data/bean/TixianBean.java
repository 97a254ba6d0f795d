/*
 * Holds one withdrawal record: created and price as strings and status as an int.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Withdrawal record from api/returncash/withdrawlog; status 1 reviewing, 2 done, 3 failed.
 */
public class TixianBean implements Serializable {
    private String created;
    private String price;
    /**
     * An unset status stays 0, which matches none of the listed codes, so display code needs a
     * fallback for it.
     */
    private int status;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
