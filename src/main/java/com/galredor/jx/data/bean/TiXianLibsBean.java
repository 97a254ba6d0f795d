/*
 * Holds one withdrawal account as four strings, type, username, nickname and bank, with plain
 * accessors.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Withdrawal account from api/returncash/withdrawstatus; type "alipay" is Alipay, anything else a
 * bank card.
 */
public class TiXianLibsBean implements Serializable {
    /**
     * Test it as "alipay".equals(type), so a null type falls to the other case instead of
     * throwing.
     */
    private String type;
    private String username;
    private String nickname;
    /**
     * bank is stored whatever type is; nothing here clears it for an Alipay account.
     */
    private String bank;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }
}
