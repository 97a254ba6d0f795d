/*
 * Holds one image entry as an id and an img string, with plain accessors and no checks.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Invitation image, an element of GetShareImagesBean.wx_share_images.
 */
public class WxShareImagesBean implements Serializable {
    /**
     * id is text, so compare entries with equals, not ==.
     */
    private String id;
    private String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
