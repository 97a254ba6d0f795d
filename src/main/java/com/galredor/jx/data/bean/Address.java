/*
 * Holds one delivery address as eight strings with plain getters and setters. Nothing is checked,
 * and every field stays null until it is set.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Delivery address from api/user/myAddress; is_default "1" marks the default address.
 */
public class Address implements Serializable {
    private String id;
    private String name;
    private String tel;
    /**
     * province, city, area and detail are stored separately, and nothing here joins them into one
     * line.
     */
    private String province;
    private String city;
    private String area;
    private String detail;
    /**
     * Kept as text, not a boolean, so test it as "1".equals(getIs_default()), which also copes
     * with null.
     */
    private String is_default;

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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
