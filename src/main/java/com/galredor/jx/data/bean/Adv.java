/*
 * Holds one banner entry as three strings with plain accessors. type and val are not interpreted
 * here, so any meaning of a type code belongs to the code that reads them.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Driver page banner entry, an element of DriverInfo.adv.
 */
public class Adv implements Serializable {
    private String type;
    private String val;
    private String img;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
