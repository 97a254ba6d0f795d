/*
 * Holds a user profile in which id, recommend, is_lock, mid, recommend_num, level and
 * level_recommand are ints, and the rest are strings, each with one getter and setter. The int
 * fields default to 0, so an unset value and a real 0 look the same, while the String fields
 * default to null. There is no toString, so printing an instance shows only Object's default
 * class-name-and-hash form.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * The class is Serializable with no declared serialVersionUID. Changing a field's type, for
 * example making level a String as in User, changes the derived id and makes older serialized data
 * unreadable.
 */
public class UserInfoBean implements Serializable{


    /**
     * id :
     * recommend :
     * username :
     * nickname :
     * header_ico :
     * waitcash :
     * cash :
     * commission :
     * is_lock :
     * mid :
     * recommend_num :
     * level :
     * level_recommand :
     * level_name :
     * level_recommand_name :
     * reg_time :
     * last_logintime :
     */

    private int id;
    private int recommend;
    private String username;
    private String nickname;
    private String header_ico;
    private String waitcash;
    private String cash;
    private String commission;
    /**
     * is_lock is an int here, whereas User keeps it as a String; code converting between the two
     * must parse or format it.
     */
    private int is_lock;
    private int mid;
    private int recommend_num;
    private int level;
    /**
     * level_recommand and level_recommand_name are stored separately from level and level_name;
     * nothing keeps a numeric level and its name in step.
     */
    private int level_recommand;
    private String level_name;
    private String level_recommand_name;
    private String reg_time;
    private String last_logintime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeader_ico() {
        return header_ico;
    }

    public void setHeader_ico(String header_ico) {
        this.header_ico = header_ico;
    }

    public String getWaitcash() {
        return waitcash;
    }

    public void setWaitcash(String waitcash) {
        this.waitcash = waitcash;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getRecommend_num() {
        return recommend_num;
    }

    public void setRecommend_num(int recommend_num) {
        this.recommend_num = recommend_num;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Accepts any int, including negatives, with no range check.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel_recommand() {
        return level_recommand;
    }

    public void setLevel_recommand(int level_recommand) {
        this.level_recommand = level_recommand;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getLevel_recommand_name() {
        return level_recommand_name;
    }

    public void setLevel_recommand_name(String level_recommand_name) {
        this.level_recommand_name = level_recommand_name;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getLast_logintime() {
        return last_logintime;
    }

    public void setLast_logintime(String last_logintime) {
        this.last_logintime = last_logintime;
    }
}
