/*
 * Holds nine string values: commission, plus a close and a make value for each of today, ayer,
 * instant and ultimo. Each value has a getter and setter, and toString renders them all as one
 * line. Nothing is parsed or checked, so each value stays exactly as set and is null until its
 * setter runs.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * The class implements Serializable with no declared serialVersionUID, so the runtime derives one
 * from the class shape. Adding, removing or renaming a field makes previously serialized instances
 * unreadable.
 */
public class MyYongJingBean implements Serializable {


    /**
     * commission :
     * today_close :
     * today_make :
     * ayer_close :
     * ayer_make :
     * instant_close :
     * instant_meke :
     * ultimo_close :
     * ultimo_make :
     */

    private String commission;
    private String today_close;
    private String today_make;
    private String ayer_close;
    private String ayer_make;
    private String instant_close;
    /**
     * The field, its getter and setter, and its toString label all use the spelling instant_meke,
     * so a rename has to change all of them together.
     */
    private String instant_meke;
    private String ultimo_close;
    private String ultimo_make;

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getToday_make() {
        return today_make;
    }

    public void setToday_make(String today_make) {
        this.today_make = today_make;
    }

    public String getToday_close() {
        return today_close;
    }

    public void setToday_close(String today_close) {
        this.today_close = today_close;
    }

    public String getAyer_close() {
        return ayer_close;
    }

    public void setAyer_close(String ayer_close) {
        this.ayer_close = ayer_close;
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

    public String getInstant_meke() {
        return instant_meke;
    }

    public void setInstant_meke(String instant_meke) {
        this.instant_meke = instant_meke;
    }

    public String getUltimo_close() {
        return ultimo_close;
    }

    public void setUltimo_close(String ultimo_close) {
        this.ultimo_close = ultimo_close;
    }

    public String getUltimo_make() {
        return ultimo_make;
    }

    public void setUltimo_make(String ultimo_make) {
        this.ultimo_make = ultimo_make;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order inside single quotes. An unset field appears as
        // null inside the quotes, because string concatenation turns a null reference into that
        // word.
        return "MyYongJingBean{" +
                "commission='" + commission + '\'' +
                ", today_close='" + today_close + '\'' +
                ", today_make='" + today_make + '\'' +
                ", ayer_close='" + ayer_close + '\'' +
                ", ayer_make='" + ayer_make + '\'' +
                ", instant_close='" + instant_close + '\'' +
                ", instant_meke='" + instant_meke + '\'' +
                ", ultimo_close='" + ultimo_close + '\'' +
                ", ultimo_make='" + ultimo_make + '\'' +
                '}';
    }
}
