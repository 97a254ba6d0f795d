/*
 * Holds one user's profile as eighteen private strings, such as id, username, nickname,
 * header_ico, cash, level and shop_url. Each has a getter and setter, and toString lists every
 * field. All values are text as received, so any used as a number must be parsed by callers.
 * UserInfoBean has many of the same names but stores id, level and several counts as ints, so
 * values cannot be copied across without conversion.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * The class implements Serializable with no explicit serialVersionUID, and the derived id depends
 * on the fields. Adding or removing a field changes it, after which older serialized users no
 * longer load.
 */
public class User implements Serializable{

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
     * level_name :
     * reg_time :
     * last_logintime :
     * fx_url :
     * about :
     */

    private String id;
    private String recommend;
    private String username;
    private String nickname;
    private String header_ico;
    private String waitcash;
    private String cash;
    private String commission;
    /**
     * is_lock is stored as a String, so checking it means comparing text with equals, not ==. A
     * null value means it was never set.
     */
    private String is_lock;
    private String mid;
    private String recommend_num;
    private String level;
    private String level_name;
    private String reg_time;
    private String last_logintime;
    private String fx_url;
    private String about;
    /**
     * shop_url is the only field not listed in the class doc comment, but it has accessors and
     * appears in toString like the rest.
     */
    private String shop_url;


    public String getId() {
        return id;
    }

    /**
     * Setters accept null and empty strings without complaint; toString then prints them as null
     * and as an empty pair of quotes.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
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

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getRecommend_num() {
        return recommend_num;
    }

    public void setRecommend_num(String recommend_num) {
        this.recommend_num = recommend_num;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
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

    public String getFx_url() {
        return fx_url;
    }

    public void setFx_url(String fx_url) {
        this.fx_url = fx_url;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }


    @Override
    public String toString() {
        // Builds the text by concatenation in declaration order, quoting each value; a null field
        // prints as null inside the quotes. Adding a field requires adding it here too, or it will
        // be missing from the output.
        return "User{" +
                "id='" + id + '\'' +
                ", recommend='" + recommend + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", header_ico='" + header_ico + '\'' +
                ", waitcash='" + waitcash + '\'' +
                ", cash='" + cash + '\'' +
                ", commission='" + commission + '\'' +
                ", is_lock='" + is_lock + '\'' +
                ", mid='" + mid + '\'' +
                ", recommend_num='" + recommend_num + '\'' +
                ", level='" + level + '\'' +
                ", level_name='" + level_name + '\'' +
                ", reg_time='" + reg_time + '\'' +
                ", last_logintime='" + last_logintime + '\'' +
                ", fx_url='" + fx_url + '\'' +
                ", about='" + about + '\'' +
                ", shop_url='" + shop_url + '\'' +
                '}';
    }
}
