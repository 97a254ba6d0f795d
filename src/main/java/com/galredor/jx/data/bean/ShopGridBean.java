package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Mall grid entry built locally; image is a drawable resource id.
 */
public class ShopGridBean implements Serializable {
    /**
     * A resource id is only valid within the same app build, so it must not be persisted or sent.
     */
    private int image;
    private String name;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
