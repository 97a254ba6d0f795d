/*
 * Describes one collected goods item as six strings with plain accessors. The fields are the same
 * as those of GoodsBean.goods, but the two types are not related.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Collected goods row from api/user/collectgoodslist.
 */
public class CollectGoodsListBean implements Serializable {
    private String gid;
    private String image;
    private String title;
    /**
     * price and end_price are both text, so comparing them needs parsing first, e.g. "19.9"
     * against "9.9" as text would sort the wrong way.
     */
    private String price;
    private String end_price;
    /**
     * sales is a String too, so a value such as "120" is shown exactly as given.
     */
    private String sales;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEnd_price() {
        return end_price;
    }

    public void setEnd_price(String end_price) {
        this.end_price = end_price;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }
}
