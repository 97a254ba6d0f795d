/*
 * Holds one menu entry's img, name and comment strings with plain accessors.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Shop menu entry from api/shop/shopMenu; comment is the goods list type.
 */
public class ShopMenu implements Serializable {
    private String img;
    private String name;
    /**
     * comment is passed on unchanged; nothing here checks that it names a known list type.
     */
    private String comment;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
