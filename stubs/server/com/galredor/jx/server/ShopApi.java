package com.galredor.jx.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in routes (part of the stand-in for the app's backend, see {@link ApiServer}): the shop's
 * categories, banners, goods lists (filtered, sorted, paged), hot search words, goods details, the
 * coupon link, goods shares, favourites per user and the orders placed on the trade page. Seeded
 * from the keys "shop_categories", "shop_goods", "shop_banners", "hot_words" and "collections".
 */
public class ShopApi {

    private final ApiServer server;
    private final JSONArray categories;
    private final JSONArray goods;
    private final JSONArray banners;
    private final JSONArray hotWords;
    private final List<JSONObject> placedOrders = new ArrayList<>();

    ShopApi(ApiServer server) {
        this.server = server;
        categories = server.seed.getJSONArray("shop_categories");
        goods = server.seed.getJSONArray("shop_goods");
        banners = server.seed.getJSONArray("shop_banners");
        hotWords = server.seed.getJSONArray("hot_words");
    }

    /** The routes of this group, for tests: what the server holds. */
    public static ShopApi of(ApiServer server) {
        return server.shopApi;
    }

    ShopApi routes() {
        server.api("/api/shop/menuList", p -> categories);
        server.api("/api/shop/advList", p -> bannerList());
        server.api("/api/shop/shopGoodsList", this::goodsList);
        server.api("/api/shop/goodsHotSearch", p -> hotWords);
        server.api("/api/shop/shopGoodsDetail", this::detail);
        server.api("/api/shop/getGoodsCouponUrl", this::couponUrl);
        server.api("/api/shop/shareGoods", this::shareGoods);
        server.api("/api/shop/shareGoodsChangeImg", this::shareGoodsChangeImg);
        server.api("/api/shop/shopBuy", this::shopBuy);
        server.api("/api/shop/placeorder", this::placeOrder);
        server.api("/api/user/collectgoods", this::collect);
        server.api("/api/user/cancelcollectgoods", this::cancelCollect);
        server.api("/api/user/collectgoodslist", this::collectList);
        return this;
    }

    private JSONArray bannerList() {
        JSONArray list = new JSONArray();
        for (Object o : banners) {
            JSONObject b = (JSONObject) ((JSONObject) o).clone();
            b.put("img", server.url(b.getString("img")));
            if ("1".equals(b.getString("type"))) {
                b.put("val", server.url(b.getString("val")));
            }
            list.add(b);
        }
        return list;
    }

    /**
     * cid ("" or "0": all), keyword (in the title), type (1–4 a channel, 5 super discount), sort (1 price
     * after coupon, 2 discount rate, 3 sales, else newest), mode (1 ascending, else descending), page
     * (from 1) and limit.
     */
    private Object goodsList(Map<String, String> p) {
        String cid = p.get("cid");
        String keyword = p.get("keyword");
        String type = p.get("type");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : goods) {
            JSONObject g = (JSONObject) o;
            if ((ApiServer.isEmpty(cid) || "0".equals(cid) || cid.equals(g.getString("cid")))
                    && (ApiServer.isEmpty(keyword) || g.getString("title").contains(keyword.trim()))
                    && (ApiServer.isEmpty(type) || ("5".equals(type) ? g.getIntValue("super") == 1 : type.equals(g.getString("type"))))) {
                found.add(g);
            }
        }
        Comparator<JSONObject> order;
        switch (String.valueOf(p.get("sort"))) {
            case "1":
                order = Comparator.comparingDouble(g -> g.getDoubleValue("end_price"));
                break;
            case "2":
                order = Comparator.comparingDouble(ShopApi::discount);
                break;
            case "3":
                order = Comparator.comparingInt(g -> g.getIntValue("sales"));
                break;
            default:
                order = Comparator.comparingLong(g -> g.getLongValue("add_time"));
        }
        found.sort("1".equals(p.get("mode")) ? order : order.reversed());
        int limit = ApiServer.number(p.get("limit"), 20);
        int page = Math.max(ApiServer.number(p.get("page"), 1), 1);
        JSONArray rows = new JSONArray();
        for (JSONObject g : ApiServer.slice(found, (page - 1) * limit, limit)) {
            rows.add(row(g));
        }
        JSONObject data = new JSONObject(true);
        data.put("goods", rows);
        return data;
    }

    /** The share of the price that the coupon takes off. */
    static double discount(JSONObject g) {
        return g.getDoubleValue("coupons") / g.getDoubleValue("price");
    }

    private JSONObject row(JSONObject g) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"gid", "cid", "title", "price", "end_price", "coupons", "sales"}) {
            row.put(key, g.getString(key));
        }
        row.put("image", server.url(g.getString("image")));
        return row;
    }

    private Object detail(Map<String, String> p) {
        JSONObject g = goods(p.get("gid"));
        JSONObject list = row(g);
        JSONArray images = new JSONArray();
        images.add(list.getString("image"));
        images.add(server.url("images/goods" + g.getString("gid") + "_2.png"));
        list.put("images", images);
        list.put("is_collect", collections(p.get("uid")).contains(g.getString("gid")) ? 1 : 0);
        list.put("tburl", "taobao://item.taobao.com/item.htm?id=" + g.getString("gid"));
        list.put("browser_buy_url", itemUrl(g));
        // related goods: others of the same category, newest first, three per row of the grid
        JSONArray one = new JSONArray();
        JSONArray two = new JSONArray();
        for (int i = goods.size() - 1; i >= 0 && one.size() + two.size() < 6; i--) {
            JSONObject other = goods.getJSONObject(i);
            if (other != g && other.getString("cid").equals(g.getString("cid"))) {
                (one.size() < 3 ? one : two).add(row(other));
            }
        }
        JSONObject like = new JSONObject(true);
        like.put("one", one);
        like.put("two", two);
        JSONObject data = new JSONObject(true);
        data.put("title", g.getString("title"));
        data.put("list", list);
        data.put("like", like);
        data.put("customer_wx", server.seed.getJSONObject("customer").getString("customer_wx"));
        return data;
    }

    /** The goods' page on Taobao, where it is bought. */
    private static String itemUrl(JSONObject g) {
        return "https://item.taobao.com/item.htm?id=" + g.getString("gid");
    }

    /** The coupon page on Taobao, as a link that opens the Taobao app. */
    private Object couponUrl(Map<String, String> p) {
        JSONObject data = new JSONObject(true);
        data.put("coupon_url", "tbopen://uland.taobao.com/coupon/edetail?itemId=" + goods(p.get("gid")).getString("gid"));
        return data;
    }

    private Object shareGoods(Map<String, String> p) {
        JSONObject g = goods(p.get("gid"));
        JSONObject u = server.userById(p.get("uid"));
        JSONArray images = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            JSONObject img = new JSONObject(true);
            img.put("img", server.url("images/goods" + g.getString("gid") + (i == 1 ? "" : "_" + i) + ".png"));
            img.put("checked", false);
            images.add(img);
        }
        JSONObject data = new JSONObject(true);
        data.put("text", g.getString("title") + "\n原价：￥" + g.getString("price") + "\n券后价：￥" + g.getString("end_price")
                + "\n下载全返商城领券购买：" + server.url("index/wap/download?id=" + u.getString("id")));
        data.put("images", images);
        data.put("share_png", server.url("index/goods/wxsharepng?gid=" + g.getString("gid")));
        return data;
    }

    private Object shareGoodsChangeImg(Map<String, String> p) {
        JSONObject g = goods(p.get("gid"));
        server.userById(p.get("uid"));
        String imgid = ApiServer.required(p, "imgid", "请选择图片");
        JSONObject data = new JSONObject(true);
        data.put("share_png", server.url("index/goods/wxsharepng?gid=" + g.getString("gid") + "&imgid=" + imgid));
        return data;
    }

    private Object shopBuy(Map<String, String> p) {
        JSONObject g = goods(p.get("gid"));
        server.userById(p.get("uid"));
        JSONObject data = new JSONObject(true);
        data.put("url", itemUrl(g));
        return new ApiServer.Ok("正在前往淘宝", data);
    }

    /** An order placed on the Taobao trade page, reported with its order number. */
    private Object placeOrder(Map<String, String> p) {
        JSONObject g = goods(p.get("gid"));
        JSONObject u = server.userById(p.get("uid"));
        String num = ApiServer.required(p, "orders_num", "订单号不能为空");
        for (JSONObject o : placedOrders) {
            if (num.equals(o.getString("orders_num"))) {
                throw ApiServer.fail(400, "该订单已提交");
            }
        }
        JSONObject order = new JSONObject(true);
        order.put("uid", u.getString("id"));
        order.put("gid", g.getString("gid"));
        order.put("orders_num", num);
        placedOrders.add(order);
        return new ApiServer.Ok("订单已提交", null);
    }

    // ---- favourites ----

    /** The user's favourites (the list itself): gids, oldest first. */
    private JSONArray collections(String uid) {
        return server.perUser("collections", String.valueOf(uid));
    }

    private Object collect(Map<String, String> p) {
        JSONObject g = goods(p.get("gid"));
        JSONArray list = collections(server.uid(p));
        if (list.contains(g.getString("gid"))) {
            throw ApiServer.fail(400, "已收藏过该商品");
        }
        list.add(g.getString("gid"));
        return new ApiServer.Ok("收藏成功", null);
    }

    private Object cancelCollect(Map<String, String> p) {
        JSONObject g = goods(p.get("gid"));
        if (!collections(server.uid(p)).remove(g.getString("gid"))) {
            throw ApiServer.fail(400, "未收藏该商品");
        }
        return new ApiServer.Ok("取消收藏成功", null);
    }

    /** The user's favourites, newest first, paged by page (from 1) and limit. */
    private Object collectList(Map<String, String> p) {
        List<String> newest = collections(server.uid(p)).toJavaList(String.class);
        Collections.reverse(newest);
        int limit = ApiServer.number(p.get("limit"), 20);
        int page = Math.max(ApiServer.number(p.get("page"), 1), 1);
        JSONArray rows = new JSONArray();
        for (String gid : ApiServer.slice(newest, (page - 1) * limit, limit)) {
            rows.add(row(goods(gid)));
        }
        return rows;
    }

    private JSONObject goods(String gid) {
        if (ApiServer.isEmpty(gid)) {
            throw ApiServer.fail(400, "请选择商品");
        }
        for (Object o : goods) {
            if (gid.equals(((JSONObject) o).getString("gid"))) {
                return (JSONObject) o;
            }
        }
        throw ApiServer.fail(404, "商品不存在");
    }

    // ---- for tests ----

    /** A copy of the gids the user has as favourites, oldest first. */
    public List<String> collectionsOf(String uid) {
        synchronized (server) {
            return collections(uid).toJavaList(String.class);
        }
    }

    /** A copy of the orders reported from the trade page. */
    public List<JSONObject> placedOrders() {
        synchronized (server) {
            return new ArrayList<>(placedOrders);
        }
    }
}
