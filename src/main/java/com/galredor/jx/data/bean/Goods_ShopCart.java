/*
 * Base record for one goods or cart line: id, name, img, price, num and title, all strings with
 * plain accessors. Orders keeps its items as this type.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Common base of Goods and ShopCart. title is protected because Goods reads and writes it directly.
 */
public class Goods_ShopCart implements Serializable {
    private String id;
    private String name;
    private String img;
    private String price;
    /**
     * num is a String, so quantities are not checked or summed here; a line total needs both
     * parsed, e.g. "2" times "9.90" gives 19.80.
     */
    private String num;
    /**
     * Only title is visible to subclasses; the other fields are private and reached only through
     * the accessors.
     */
    protected String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
