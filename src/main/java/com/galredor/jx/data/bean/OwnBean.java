/*
 * Carries a user's mid, username and balance as strings with plain accessors.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * User account data from api/user/getUser; balance is a decimal String.
 */
public class OwnBean implements Serializable {
    private String mid;
    private String username;
    /**
     * For arithmetic, parse it with BigDecimal rather than double: "0.1" plus "0.2" then gives
     * exactly 0.3, not 0.30000000000000004.
     */
    private String balance;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
