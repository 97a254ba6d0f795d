/*
 * Holds one order record as a flat set of properties: item data such as title, image and prices;
 * amounts and ratios for commission, income, settlement and subsidy; identifiers for the order,
 * user and recommender; and time strings. Every property except types is a String kept as given,
 * so amounts and ratios must be parsed by the caller. Each getter and setter only reads or writes
 * its own field, and no value is derived from another.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * 订单返回数据
 */

public class OrderBean implements Serializable{


    /**
     * num :
     * title :
     * image :
     * price :
     * payment_price :
     * settlement_price :
     * effect_estimate :
     * commission :
     * ratio :
     * settlement :
     * status :
     * created :
     * shop :
     */

    private String num;
    private String title;
    private String image;
    /**
     * Prices are text, not numbers. A value such as "12.50" must be parsed before comparing or
     * summing, and a null or empty value fails that parsing.
     */
    private String price;
    private String payment_price;
    private String settlement_price;
    private String effect_estimate;
    /**
     * income_estimate sits beside effect_estimate, and neither is computed from the other or from
     * price; both hold only what a setter supplied.
     */
    private String income_estimate;
    /**
     * commission and comm, and ratio and comm_ratio, are distinct fields; setting one leaves the
     * other unchanged.
     */
    private String commission;
    private String ratio;
    private String settlement;
    /**
     * status is free text and nothing restricts it to a set of codes. Comparing it against a
     * literal needs equals, since == compares references.
     */
    private String status;
    private String type;
    private String add_time;
    /**
     * created, creatdate and add_time are three independent strings; nothing here copies or
     * formats one into another.
     */
    private String created;
    private String shop;
    /**
     * num, order_num and orders_num are separate fields too, so code reading one will not see a
     * value set on another.
     */
    private String order_num;
    private String order_type;
    private String creatdate;
    private String uid;
    private String username;
    /**
     * recommendid and recommend_id are two separate fields with separate accessors; a value set
     * through setRecommendid is not visible through getRecommend_id.
     */
    private String recommendid;
    private String recommend_id;
    private String recommend_username;
    private String gid;
    private String id;
    private String orders_num;
    private String payment_income;
    private String settlement_income;
    /**
     * types is the only primitive field, so it defaults to 0 rather than null. An instance whose
     * types was never set cannot be told apart from one set to 0.
     */
    private int types; //标记当前列表分类的id

    private String income_ratio;
    private String divided_ratio;
    private String comm_ratio;
    private String comm;
    private String subsidy_ratio;
    private String subsidy;
    /**
     * subsidy_type is text, not an enum, so any value is accepted and comparing it needs equals
     * rather than ==.
     */
    private String subsidy_type;
    private String settlement_time;
    /**
     * type_name and type are stored separately; setting type does not fill in type_name.
     */
    private String type_name;
    private String ww;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(String recommend_id) {
        this.recommend_id = recommend_id;
    }

    public String getRecommend_username() {
        return recommend_username;
    }

    public void setRecommend_username(String recommend_username) {
        this.recommend_username = recommend_username;
    }


    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getSettlement() {
        return settlement;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatdate() {
        return creatdate;
    }

    public void setCreatdate(String creatdate) {
        this.creatdate = creatdate;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getRecommendid() {
        return recommendid;
    }

    public void setRecommendid(String recommendid) {
        this.recommendid = recommendid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getOrders_num() {
        return orders_num;
    }

    public void setOrders_num(String orders_num) {
        this.orders_num = orders_num;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayment_price() {
        return payment_price;
    }

    public void setPayment_price(String payment_price) {
        this.payment_price = payment_price;
    }

    public String getSettlement_price() {
        return settlement_price;
    }

    public void setSettlement_price(String settlement_price) {
        this.settlement_price = settlement_price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getWw() {
        return ww;
    }

    public void setWw(String ww) {
        this.ww = ww;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getEffect_estimate() {
        return effect_estimate;
    }

    public void setEffect_estimate(String effect_estimate) {
        this.effect_estimate = effect_estimate;
    }

    public String getIncome_estimate() {
        return income_estimate;
    }

    public void setIncome_estimate(String income_estimate) {
        this.income_estimate = income_estimate;
    }

    public String getIncome_ratio() {
        return income_ratio;
    }

    public void setIncome_ratio(String income_ratio) {
        this.income_ratio = income_ratio;
    }

    public String getDivided_ratio() {
        return divided_ratio;
    }

    public void setDivided_ratio(String divided_ratio) {
        this.divided_ratio = divided_ratio;
    }

    public String getComm_ratio() {
        return comm_ratio;
    }

    public void setComm_ratio(String comm_ratio) {
        this.comm_ratio = comm_ratio;
    }

    public String getComm() {
        return comm;
    }

    public void setComm(String comm) {
        this.comm = comm;
    }

    public String getSubsidy_ratio() {
        return subsidy_ratio;
    }

    public void setSubsidy_ratio(String subsidy_ratio) {
        this.subsidy_ratio = subsidy_ratio;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public String getSubsidy_type() {
        return subsidy_type;
    }

    public void setSubsidy_type(String subsidy_type) {
        this.subsidy_type = subsidy_type;
    }

    public String getSettlement_time() {
        return settlement_time;
    }

    public void setSettlement_time(String settlement_time) {
        this.settlement_time = settlement_time;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getPayment_income() {
        return payment_income;
    }

    public void setPayment_income(String payment_income) {
        this.payment_income = payment_income;
    }

    public String getSettlement_income() {
        return settlement_income;
    }

    /**
     * Accepts any string, including null or empty. payment_income and settlement_income are kept
     * apart, and neither is derived from the price fields.
     */
    public void setSettlement_income(String settlement_income) {
        this.settlement_income = settlement_income;
    }

    public int getTypes() {
        return types;
    }

    /**
     * Takes a plain int with no range check, so negative or unexpected category ids are stored
     * unchanged.
     */
    public void setTypes(int types) {
        this.types = types;
    }
}
