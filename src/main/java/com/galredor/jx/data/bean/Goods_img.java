package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Detail image of a goods item, an element of Goods.detail_img.
 */
public class Goods_img implements Serializable {
    /**
     * The only field, with one entry per detail image in the order received.
     */
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
