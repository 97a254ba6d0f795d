/*
 * Collects one order's detail: id and state, the ordered lines as Goods_ShopCart, the receiver's
 * name, tel and address parts, and two prices, payprice and dprice. Every field except goods is a
 * string with plain accessors. Goods_ShopCart is also Serializable, so the whole object, items
 * included, serializes in one piece.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Order detail passed as the "order" extra; goods holds the ordered items.
 */
public class Orders implements Serializable {
    private String id;
    /**
     * state is text, so compare it with equals, not ==.
     */
    private String state;
    /**
     * Typed as the base class, so ShopCart rows can be stored here directly; a null list is not
     * the same as an empty one.
     */
    private List<Goods_ShopCart> goods;
    private String name;
    private String tel;
    private String province;
    private String city;
    private String area;
    /**
     * address is kept beside province, city and area, and nothing here joins them.
     */
    private String address;
    /**
     * payprice and dprice are separate strings; this class never works out one from the other.
     */
    private String payprice;
    private String dprice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<Goods_ShopCart> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods_ShopCart> goods) {
        this.goods = goods;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPayprice() {
        return payprice;
    }

    public void setPayprice(String payprice) {
        this.payprice = payprice;
    }

    public String getDprice() {
        return dprice;
    }

    public void setDprice(String dprice) {
        this.dprice = dprice;
    }
}
