package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Shop home banner entry from api/shop/adv; type "1" opens val as a URL, "2" opens goods val.
 */
public class AD implements Serializable {
    /**
     * Type is kept as a String, so the codes are the text "1" and "2". What val holds depends on
     * it.
     */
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
