/*
 * Carries seven commission-related string values, each reachable both as a public field and
 * through a getter and setter that read and write that same field. No value is parsed or
 * validated, and every field starts as null.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * 我的佣金
 */

public class NewMyCommissionBean implements Serializable {
    /**
     * commission :
     * today_num :
     * today_make :
     * ayer_num :
     * ayer_make :
     * instant_close :
     * ultimo_close :
     */
    public String commission;//预估佣金
    public String today_num;//今日笔数
    public String today_make;//当日预估佣金
    /**
     * ayer_num and ayer_make have no inline notes. Like the others they are plain text, so callers
     * must convert them before doing arithmetic.
     */
    public String ayer_num;
    public String ayer_make;
    public String instant_close;//结算佣金 即时
    public String ultimo_close;//结算佣金 最后

    /**
     * Writing the public field directly has the same effect as calling the setter, so no code can
     * rely on setters being the only way a value changes.
     */
    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getToday_num() {
        return today_num;
    }

    public void setToday_num(String today_num) {
        this.today_num = today_num;
    }

    public String getToday_make() {
        return today_make;
    }

    public void setToday_make(String today_make) {
        this.today_make = today_make;
    }

    public String getAyer_num() {
        return ayer_num;
    }

    public void setAyer_num(String ayer_num) {
        this.ayer_num = ayer_num;
    }

    public String getAyer_make() {
        return ayer_make;
    }

    public void setAyer_make(String ayer_make) {
        this.ayer_make = ayer_make;
    }

    public String getInstant_close() {
        return instant_close;
    }

    public void setInstant_close(String instant_close) {
        this.instant_close = instant_close;
    }

    public String getUltimo_close() {
        return ultimo_close;
    }

    public void setUltimo_close(String ultimo_close) {
        this.ultimo_close = ultimo_close;
    }
}
