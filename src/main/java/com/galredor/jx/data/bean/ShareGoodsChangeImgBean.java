/*
 * Holds a single share_png string, exposed both as a public field and through its getter and
 * setter; it is null until set.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * 商品详情分享bean
 */

public class ShareGoodsChangeImgBean implements Serializable {
    public String share_png;

    public String getShare_png() {
        return share_png;
    }

    public void setShare_png(String share_png) {
        this.share_png = share_png;
    }
}
