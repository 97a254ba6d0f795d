/*
 * Wraps one coupon_url string; the field is public, so code may set it directly and skip the
 * setter.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

public class GetGoodsCouponUrlBean implements Serializable {
    public String coupon_url;

    public String getCoupon_url() {
        return coupon_url;
    }

    public void setCoupon_url(String coupon_url) {
        this.coupon_url = coupon_url;
    }
}
