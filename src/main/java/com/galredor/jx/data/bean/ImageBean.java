package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Image entry shown by GoodsInfoActivity's image adapter.
 */
public class ImageBean implements Serializable {
    /**
     * The field is image, not img as in Goods_img, so the two types do not map the same key.
     */
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
