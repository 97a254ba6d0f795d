/*
 * Extends Goods_ShopCart with further product fields, mostly Strings, and a list of Goods_img
 * detail images. The title field comes from the parent; this class overrides its accessors and
 * includes it in toString.
 */
package com.galredor.jx.data.bean;

import java.util.List;

public class Goods extends Goods_ShopCart {

    private String cid;
    private String detail_url;
    private String is_left;

    private String is_mx;
    /**
     * max_db, sell_num, stock and yprice are Strings, so they must be parsed before arithmetic,
     * and an empty or null value throws at that point.
     */
    private String max_db;
    private String sell_num;
    private String state;
    private String stock;
    private String yprice;
    /**
     * The getter returns this same list, not a copy, and it is null until setDetail_img runs.
     */
    private List<Goods_img> detail_img;


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getIs_left() {
        return is_left;
    }

    public void setIs_left(String is_left) {
        this.is_left = is_left;
    }

    public String getIs_mx() {
        return is_mx;
    }

    public void setIs_mx(String is_mx) {
        this.is_mx = is_mx;
    }

    public String getMax_db() {
        return max_db;
    }

    public void setMax_db(String max_db) {
        this.max_db = max_db;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
    /**
     * Reads and writes the inherited title field directly, so it relies on that field staying
     * visible to subclasses.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getYprice() {
        return yprice;
    }

    public void setYprice(String yprice) {
        this.yprice = yprice;
    }

    public List<Goods_img> getDetail_img() {
        return detail_img;
    }

    public void setDetail_img(List<Goods_img> detail_img) {
        this.detail_img = detail_img;
    }

    @Override
    public String toString() {
        return "Goods{" +
                "cid='" + cid + '\'' +
                ", detail_url='" + detail_url + '\'' +
                ", is_left='" + is_left + '\'' +
                ", is_mx='" + is_mx + '\'' +
                ", max_db='" + max_db + '\'' +
                ", sell_num='" + sell_num + '\'' +
                ", state='" + state + '\'' +
                ", stock='" + stock + '\'' +
                ", title='" + title + '\'' +
                ", yprice='" + yprice + '\'' +
                ", detail_img=" + detail_img +
                '}';
    }
}
