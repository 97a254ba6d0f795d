/*
 * Holds seven cash figures as Strings with plain accessors, so any sum or comparison needs parsing
 * first.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

public class FanXianCenter implements Serializable {
    /**
     * As text these values order by characters, not amount: "9.00".compareTo("12.50") is positive
     * because '9' follows '1', so parse before sorting; a null or empty value fails at parse time.
     */
    private String cash;
    /**
     * waitcash is kept apart from cash; nothing here adds them together or keeps them consistent.
     */
    private String waitcash;
    private String return_cash;
    private String today_cash;
    private String yesterday_cash;
    private String month_cash;
    private String last_month_cash;

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getWaitcash() {
        return waitcash;
    }

    public void setWaitcash(String waitcash) {
        this.waitcash = waitcash;
    }

    public String getReturn_cash() {
        return return_cash;
    }

    public void setReturn_cash(String return_cash) {
        this.return_cash = return_cash;
    }

    public String getToday_cash() {
        return today_cash;
    }

    public void setToday_cash(String today_cash) {
        this.today_cash = today_cash;
    }

    public String getYesterday_cash() {
        return yesterday_cash;
    }

    public void setYesterday_cash(String yesterday_cash) {
        this.yesterday_cash = yesterday_cash;
    }

    public String getMonth_cash() {
        return month_cash;
    }

    public void setMonth_cash(String month_cash) {
        this.month_cash = month_cash;
    }

    public String getLast_month_cash() {
        return last_month_cash;
    }

    public void setLast_month_cash(String last_month_cash) {
        this.last_month_cash = last_month_cash;
    }
}
