/*
 * Holds one commission record, created and cash, both strings, with plain accessors.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Commission record from api/returncash/returncashlog.
 */
public class YongJinTXBean implements Serializable {
    private String created;
    /**
     * cash is not parsed here; for sums use BigDecimal, e.g. "1.10" plus "2.20" gives 3.30.
     */
    private String cash;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }
}
