/*
 * Four order-list state codes, 0 to 3. As compile-time constants they are inlined into any class
 * that reads them, so changing one needs those classes recompiled.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * 订单列表状态
 */

public class OrderState implements Serializable {
    public static final int ALLORDERS = 0;//全部订单
    public static final int ARREARAGE = 1;//待付款订单
    public static final int NONDELIVERY = 2;//待收货订单
    public static final int NONRECEIPT = 3;
}
