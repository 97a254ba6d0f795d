package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Result of api/orders/useDb: payable price and usable db, both as Strings.
 */
public class Db implements Serializable {
    /**
     * Both amounts are text. Compare them as numbers, because "9.90" and "9.9" differ as Strings.
     */
    private String payprice;
    private String db;

    public String getPayprice() {
        return payprice;
    }

    public void setPayprice(String payprice) {
        this.payprice = payprice;
    }

    public String getDb() {
        return db;
    }

    public void setDb(String db) {
        this.db = db;
    }
}
