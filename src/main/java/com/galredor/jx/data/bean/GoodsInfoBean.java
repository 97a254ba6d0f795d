/*
 * Models a goods detail payload as nested Serializable beans with plain accessors. The outer
 * object keeps an int type, a title, a single ListBean in the field list, a LikeBean whose lists
 * one and two hold OneBean items, and a customer_wx string. ListBean repeats all 26 OneBean fields
 * with the same types and adds images, type, buyurl and is_collect, yet the two classes are
 * unrelated, so neither can stand in for the other. No method computes anything: every value, null
 * and format is whatever the code filling the bean put there.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsInfoBean implements Serializable{

    /**
     * This int defaults to 0, so an absent value cannot be told apart from an explicit 0; it is
     * separate from ListBean's own type field and nothing keeps the two equal.
     */
    private int type;
    private String title;
    /**
     * Despite its name, list holds one ListBean, not a collection, so the data filling it must be
     * a single object.
     */
    private ListBean list;
    /**
     * Null until setLike runs; callers need a null check before reading one or two.
     */
    private LikeBean like;
    /**
     * customer_wx also appears in CallUsBean; the two fields are independent and nothing here
     * copies one into the other.
     */
    private String customer_wx;

    public String getCustomer_wx() {
        return customer_wx;
    }

    public void setCustomer_wx(String customer_wx) {
        this.customer_wx = customer_wx;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public LikeBean getLike() {
        return like;
    }

    public void setLike(LikeBean like) {
        this.like = like;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested, so a LikeBean holds no hidden reference to an enclosing GoodsInfoBean and can
     * be created and serialized on its own.
     */
    public static class LikeBean implements Serializable {
        /**
         * one and two share the element type OneBean and differ only by field name; either may be
         * null or empty, and the getters return the stored lists themselves.
         */
        private List<OneBean> one;
        private List<OneBean> two;

        public List<OneBean> getOne() {
            return one;
        }

        public void setOne(List<OneBean> one) {
            this.one = one;
        }

        public List<OneBean> getTwo() {
            return two;
        }

        public void setTwo(List<OneBean> two) {
            this.two = two;
        }

        /**
         * Nested twice, so outside code names it GoodsInfoBean.LikeBean.OneBean; it declares no
         * serialVersionUID, so, as with every class here, Java derives one from its fields and a
         * field change breaks reading earlier serialized copies.
         */
        public static class OneBean implements Serializable {
            /**
             * id and cid are ints and read as 0 when never set, while gid is kept as text.
             */
            private int id;
            private int cid;
            private String gid;
            private String title;
            /**
             * price, end_price and coupons are Strings while sales is an int, so the first three
             * need parsing before arithmetic: Double.parseDouble("19.90") works, but an empty
             * string throws NumberFormatException and null throws NullPointerException.
             */
            private String price;
            private String end_price;
            private String coupons;
            private int sales;
            private String image;
            /**
             * recommended and taowords are typed Object, so their runtime type is not fixed here;
             * check it with instanceof before casting, since a wrong cast throws
             * ClassCastException, and a value that is not Serializable makes Java serialization of
             * this bean throw NotSerializableException.
             */
            private Object recommended;
            private Object taowords;
            /**
             * browser_buy_url, detail_url and tburl are three separate strings; nothing here
             * derives one from another or checks their form.
             */
            private String browser_buy_url;
            private String detail_url;
            /**
             * add_time is an int, so a value above 2147483647 cannot be stored, and an unset time
             * reads as 0.
             */
            private int add_time;
            /**
             * status and the is_ fields are ints, not booleans; the code sets no range, so any int
             * is kept as given and an absent value reads as 0.
             */
            private int status;
            private int is_sale;
            private int is_recommend;
            private int is_appliances;
            private int is_digital;
            private int is_super;
            private int is_xiaoshijie;
            /**
             * The effective times are Strings, unlike the int add_time, so comparing them needs
             * parsing first; text comparison orders them only if every value has the same
             * fixed-width format.
             */
            private String effective_starttime;
            private String effective_endtime;
            private int is_bkxtk;
            private int dtk_id;
            private String tburl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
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

            public String getCoupons() {
                return coupons;
            }

            public void setCoupons(String coupons) {
                this.coupons = coupons;
            }

            public int getSales() {
                return sales;
            }

            public void setSales(int sales) {
                this.sales = sales;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            /**
             * Returns the stored Object unchanged; the caller has to find out its actual type.
             */
            public Object getRecommended() {
                return recommended;
            }

            public void setRecommended(Object recommended) {
                this.recommended = recommended;
            }

            public Object getTaowords() {
                return taowords;
            }

            public void setTaowords(Object taowords) {
                this.taowords = taowords;
            }

            public String getBrowser_buy_url() {
                return browser_buy_url;
            }

            public void setBrowser_buy_url(String browser_buy_url) {
                this.browser_buy_url = browser_buy_url;
            }

            public String getDetail_url() {
                return detail_url;
            }

            public void setDetail_url(String detail_url) {
                this.detail_url = detail_url;
            }

            public int getAdd_time() {
                return add_time;
            }

            public void setAdd_time(int add_time) {
                this.add_time = add_time;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getIs_sale() {
                return is_sale;
            }

            public void setIs_sale(int is_sale) {
                this.is_sale = is_sale;
            }

            public int getIs_recommend() {
                return is_recommend;
            }

            public void setIs_recommend(int is_recommend) {
                this.is_recommend = is_recommend;
            }

            public int getIs_appliances() {
                return is_appliances;
            }

            public void setIs_appliances(int is_appliances) {
                this.is_appliances = is_appliances;
            }

            public int getIs_digital() {
                return is_digital;
            }

            public void setIs_digital(int is_digital) {
                this.is_digital = is_digital;
            }

            public int getIs_super() {
                return is_super;
            }

            public void setIs_super(int is_super) {
                this.is_super = is_super;
            }

            public int getIs_xiaoshijie() {
                return is_xiaoshijie;
            }

            public void setIs_xiaoshijie(int is_xiaoshijie) {
                this.is_xiaoshijie = is_xiaoshijie;
            }

            public String getEffective_starttime() {
                return effective_starttime;
            }

            public void setEffective_starttime(String effective_starttime) {
                this.effective_starttime = effective_starttime;
            }

            public String getEffective_endtime() {
                return effective_endtime;
            }

            public void setEffective_endtime(String effective_endtime) {
                this.effective_endtime = effective_endtime;
            }

            public int getIs_bkxtk() {
                return is_bkxtk;
            }

            public void setIs_bkxtk(int is_bkxtk) {
                this.is_bkxtk = is_bkxtk;
            }

            public int getDtk_id() {
                return dtk_id;
            }

            public void setDtk_id(int dtk_id) {
                this.dtk_id = dtk_id;
            }

            public String getTburl() {
                return tburl;
            }

            public void setTburl(String tburl) {
                this.tburl = tburl;
            }
        }
    }

    /**
     * ListBean copies OneBean's 26 fields line for line but shares no type with it, so turning one
     * into the other means copying each field by hand, and a field added to one class is absent
     * from the other.
     */
    public static class ListBean implements Serializable {
        private int id;
        private int cid;
        private String gid;
        private String title;
        private String price;
        private String end_price;
        private String coupons;
        private int sales;
        private String image;
        private Object recommended;
        private Object taowords;
        private String browser_buy_url;
        private String detail_url;
        private int add_time;
        private int status;
        private int is_sale;
        private int is_recommend;
        private int is_appliances;
        private int is_digital;
        private int is_super;
        private int is_xiaoshijie;
        private String effective_starttime;
        private String effective_endtime;
        private int is_bkxtk;
        private int dtk_id;
        private String tburl;
        /**
         * images and the single image field are independent; neither is derived from the other,
         * and the list may be null.
         */
        private List<String> images;
        /**
         * This type belongs to the ListBean and is separate from the outer GoodsInfoBean.type;
         * both read as 0 when unset.
         */
        private int type;
        /**
         * buyurl exists only in ListBean and is independent of browser_buy_url; nothing here picks
         * between them.
         */
        private String buyurl;
        /**
         * is_collect is the one field here that is neither in OneBean nor a list or URL; it is an
         * int that reads as 0 until set and changes only through setIs_collect.
         */
        private int is_collect;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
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

        public String getCoupons() {
            return coupons;
        }

        public void setCoupons(String coupons) {
            this.coupons = coupons;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Returns the stored list itself, so a caller's edits to it change this bean.
         */
        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public Object getRecommended() {
            return recommended;
        }

        public void setRecommended(Object recommended) {
            this.recommended = recommended;
        }

        public Object getTaowords() {
            return taowords;
        }

        public void setTaowords(Object taowords) {
            this.taowords = taowords;
        }

        public String getBrowser_buy_url() {
            return browser_buy_url;
        }

        public void setBrowser_buy_url(String browser_buy_url) {
            this.browser_buy_url = browser_buy_url;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_sale() {
            return is_sale;
        }

        public void setIs_sale(int is_sale) {
            this.is_sale = is_sale;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public int getIs_appliances() {
            return is_appliances;
        }

        public void setIs_appliances(int is_appliances) {
            this.is_appliances = is_appliances;
        }

        public int getIs_digital() {
            return is_digital;
        }

        public void setIs_digital(int is_digital) {
            this.is_digital = is_digital;
        }

        public int getIs_super() {
            return is_super;
        }

        public void setIs_super(int is_super) {
            this.is_super = is_super;
        }

        public int getIs_xiaoshijie() {
            return is_xiaoshijie;
        }

        public void setIs_xiaoshijie(int is_xiaoshijie) {
            this.is_xiaoshijie = is_xiaoshijie;
        }

        public String getEffective_starttime() {
            return effective_starttime;
        }

        public void setEffective_starttime(String effective_starttime) {
            this.effective_starttime = effective_starttime;
        }

        public String getEffective_endtime() {
            return effective_endtime;
        }

        public void setEffective_endtime(String effective_endtime) {
            this.effective_endtime = effective_endtime;
        }

        public int getIs_bkxtk() {
            return is_bkxtk;
        }

        public void setIs_bkxtk(int is_bkxtk) {
            this.is_bkxtk = is_bkxtk;
        }

        public int getDtk_id() {
            return dtk_id;
        }

        public void setDtk_id(int dtk_id) {
            this.dtk_id = dtk_id;
        }

        public String getTburl() {
            return tburl;
        }

        public void setTburl(String tburl) {
            this.tburl = tburl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBuyurl() {
            return buyurl;
        }

        public void setBuyurl(String buyurl) {
            this.buyurl = buyurl;
        }

        /**
         * Returns the raw int with no mapping to a boolean; callers decide which values count as
         * collected.
         */
        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }
    }
}
