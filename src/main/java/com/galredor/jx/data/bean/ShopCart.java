package com.galredor.jx.data.bean;

/**
 * Shopping cart row from api/user/shopCart. It extends Goods_ShopCart because cart rows are passed
 * on as Goods_ShopCart.
 */
public class ShopCart extends Goods_ShopCart {
}
