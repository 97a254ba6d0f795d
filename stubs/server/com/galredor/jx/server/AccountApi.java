package com.galredor.jx.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in routes (part of the stand-in for the app's backend, see {@link ApiServer}): password change,
 * sign-out and the update check; the cart and checkout (an order goes into {@link OrderApi}'s mall
 * orders); the self-run shop (banners, notice, menus, categories, goods); the coin balance with card
 * top-up; the driving school. Seed keys: "app_version", "members" (per user id: coin balance, school
 * id), "recharge_cards", "shop_classes", "store_goods", "shop_ads", "shop_led", "shop_menus", "carts",
 * "schools".
 */
public class AccountApi {

    private static final Comparator<JSONObject> BEST_SELLING =
            (a, b) -> Integer.compare(b.getIntValue("sell_num"), a.getIntValue("sell_num"));

    private final ApiServer server;
    private final JSONObject version;
    private final JSONObject members;
    private final JSONArray cards;
    private final JSONArray goods;
    private final JSONArray schools;
    private final List<JSONObject> signups = new ArrayList<>();
    private int nextCartId;
    /** Cart rows an order has taken, by "uid/id": the order screen asks their price as it places the order. */
    private final Map<String, JSONObject> ordered = new HashMap<>();

    AccountApi(ApiServer server) {
        this.server = server;
        JSONObject seed = server.seed;
        version = seed.getJSONObject("app_version");
        members = seed.getJSONObject("members");
        cards = seed.getJSONArray("recharge_cards");
        goods = seed.getJSONArray("store_goods");
        schools = seed.getJSONArray("schools");
        nextCartId = server.nextId("carts");
    }

    /** The routes of this group, for tests: what the server holds. */
    public static AccountApi of(ApiServer server) {
        return server.accountApi;
    }

    AccountApi routes() {
        server.api("/api/user/editpwd", this::editPwd);
        server.api("/api/login/signOut", p -> {
            server.userById(p.get("uid"));
            return new ApiServer.Ok("退出成功", null);
        });
        server.api("/api/user/getVer", p -> {
            JSONObject o = version.clone();
            o.put("android_down_url", server.url(o.getString("android_down_url")));
            return o;
        });
        server.api("/api/user/shopCart", p -> cartRows(server.uid(p)));
        server.api("/api/user/addShopCart", this::addShopCart);
        server.api("/api/user/andSetCart", this::setCartNum);
        server.api("/api/user/delCart", p -> {
            String uid = server.uid(p);
            cart(uid).remove(cartRow(uid, p.get("cid")));
            return new ApiServer.Ok("删除成功", null);
        });
        server.api("/api/orders/useDb", p -> useDb(server.userById(p.get("uid")), lines(p, true)));
        server.api("/api/orders/addGoodsOrders", this::addGoodsOrders);
        server.api("/api/shop/adv", p -> withUrls(server.seed.getJSONArray("shop_ads"), "img", "val"));
        server.api("/api/shop/led", p -> server.seed.getString("shop_led"));
        server.api("/api/shop/shopMenu", p -> withUrls(server.seed.getJSONArray("shop_menus"), "img"));
        server.api("/api/shop/shopClass", p -> server.seed.getJSONArray("shop_classes"));
        server.api("/api/shop/goodsList", this::goodsList);
        server.api("/api/shop/likeGoods", this::likeGoods);
        server.api("/api/user/getUser", p -> {
            JSONObject u = server.userById(p.get("uid"));
            JSONObject o = new JSONObject(true);
            o.put("username", u.getString("username"));
            o.put("balance", member(u).getString("balance"));
            o.put("mid", member(u).getString("mid"));
            return o;
        });
        server.api("/api/user/czDb", this::recharge);
        server.api("/api/driver/driverInfo", p -> {
            JSONObject s = school(p);
            JSONObject o = new JSONObject(true);
            o.put("led", s.getString("led"));
            o.put("adv", withUrls(s.getJSONArray("adv"), "img", "val"));
            o.put("menu", withUrls(s.getJSONArray("menu"), "img", "val"));
            o.put("menu_zx", withUrls(s.getJSONArray("menu_zx"), "img", "val"));
            return o;
        });
        server.api("/api/driver/jxInfo", p -> {
            JSONObject o = new JSONObject(true);
            for (Map.Entry<String, Object> e : school(p).entrySet()) {
                if (e.getValue() instanceof String) {
                    o.put(e.getKey(), e.getValue());
                }
            }
            o.put("jx_img", server.url(o.getString("jx_img")));
            return o;
        });
        server.api("/api/driver/signup", this::signup);
        server.page("/index/wap/goodsdetail", p -> {
            JSONObject g = goods(String.valueOf(p.get("gid")));
            return ApiServer.html("商品详情", g == null ? "<p>商品不存在</p>"
                    : "<p>" + ApiServer.esc(g.getString("title")) + "</p><p>库存：" + ApiServer.esc(g.getString("stock")) + "</p>");
        });
        return this;
    }

    // ---- account ----

    private Object editPwd(Map<String, String> p) {
        JSONObject u = server.userById(p.get("uid"));
        if (!u.getString("password").equals(ApiServer.required(p, "oldpwd", "请输入原密码"))) {
            throw ApiServer.fail(400, "原密码错误");
        }
        u.put("password", ApiServer.required(p, "newpwd", "请输入新密码"));
        return new ApiServer.Ok("修改成功", null);
    }

    /** The user's coin balance and driving school (made on first use). */
    private JSONObject member(JSONObject u) {
        JSONObject m = members.getJSONObject(u.getString("id"));
        if (m == null) {
            m = new JSONObject(true);
            m.put("balance", "0.00");
            m.put("mid", "");
            members.put(u.getString("id"), m);
        }
        return m;
    }

    private Object recharge(Map<String, String> p) {
        JSONObject u = server.userById(p.get("uid"));
        String cardnum = ApiServer.required(p, "cardnum", "卡号不能为空");
        String cardpwd = ApiServer.required(p, "cardpwd", "密码不能为空");
        for (Object o : cards) {
            JSONObject card = (JSONObject) o;
            if (cardnum.equals(card.getString("cardnum"))) {
                if (!cardpwd.equals(card.getString("cardpwd"))) {
                    throw ApiServer.fail(400, "卡号或密码错误");
                }
                if (card.containsKey("used_by")) {
                    throw ApiServer.fail(400, "该卡已使用");
                }
                card.put("used_by", u.getString("id"));
                JSONObject m = member(u);
                m.put("balance", money(new BigDecimal(m.getString("balance")).add(new BigDecimal(card.getString("amount")))));
                return new ApiServer.Ok("充值成功", null);
            }
        }
        throw ApiServer.fail(400, "卡号或密码错误");
    }

    // ---- cart and checkout ----

    /** The user's cart (the list itself): rows of id, gid, num. */
    JSONArray cart(String uid) {
        return server.perUser("carts", uid);
    }

    private JSONArray cartRows(String uid) {
        JSONArray rows = new JSONArray();
        for (Object o : cart(uid)) {
            JSONObject row = (JSONObject) o;
            JSONObject g = goods(row.getString("gid"));
            JSONObject r = new JSONObject(true);
            r.put("id", row.getString("id"));
            r.put("gid", row.getString("gid"));
            r.put("name", g.getString("name"));
            r.put("img", server.url(g.getString("img")));
            r.put("price", g.getString("price"));
            r.put("num", row.getString("num"));
            rows.add(r);
        }
        return rows;
    }

    private JSONObject cartRow(String uid, String cid) {
        if (ApiServer.isEmpty(cid)) {
            throw ApiServer.fail(400, "请选择商品");
        }
        for (Object o : cart(uid)) {
            if (cid.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        throw ApiServer.fail(404, "购物车中没有该商品");
    }

    private Object addShopCart(Map<String, String> p) {
        String uid = server.uid(p);
        JSONObject g = goodsOf(ApiServer.required(p, "gid", "请选择商品"));
        int num = count(p.get("num"), g);
        for (Object o : cart(uid)) {
            JSONObject row = (JSONObject) o;
            if (g.getString("id").equals(row.getString("gid"))) {
                row.put("num", String.valueOf(count(String.valueOf(row.getIntValue("num") + num), g)));
                return new ApiServer.Ok("添加成功", null);
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("id", String.valueOf(nextCartId++));
        row.put("gid", g.getString("id"));
        row.put("num", String.valueOf(num));
        cart(uid).add(row);
        return new ApiServer.Ok("添加成功", null);
    }

    private Object setCartNum(Map<String, String> p) {
        JSONObject row = cartRow(server.uid(p), p.get("cid"));
        row.put("num", String.valueOf(count(p.get("num"), goodsOf(row.getString("gid")))));
        return new ApiServer.Ok("修改成功", null);
    }

    /** A quantity from 1 to the goods' stock. */
    private static int count(String num, JSONObject g) {
        if (num == null || !num.matches("\\d{1,6}") || Integer.parseInt(num) < 1) {
            throw ApiServer.fail(400, "数量不正确");
        }
        if (Integer.parseInt(num) > g.getIntValue("stock")) {
            throw ApiServer.fail(400, "库存不足");
        }
        return Integer.parseInt(num);
    }

    /**
     * The goods lines of a checkout: gid and num (one goods bought at once), or cartid, the user's cart
     * row ids as the app writes a Java array ("[3, 7]"). Each line: the cart row (or null), goods, num.
     */
    private List<Object[]> lines(Map<String, String> p, boolean pricing) {
        String uid = server.uid(p);
        List<Object[]> lines = new ArrayList<>();
        String cartid = p.get("cartid");
        if (ApiServer.isEmpty(cartid)) {
            JSONObject g = goodsOf(ApiServer.required(p, "gid", "请选择商品"));
            lines.add(new Object[]{null, g, count(p.get("num") == null || p.get("num").isEmpty() ? "1" : p.get("num"), g)});
            return lines;
        }
        for (String id : cartid.replaceAll("[\\[\\]\\s]", "").split(",")) {
            JSONObject row = pricing && ordered.containsKey(uid + "/" + id) ? ordered.get(uid + "/" + id) : cartRow(uid, id);
            JSONObject g = goodsOf(row.getString("gid"));
            lines.add(new Object[]{row, g, count(row.getString("num"), g)});
        }
        return lines;
    }

    /** payprice: the goods' total; db: the coins the goods accept (max_db each), at most the balance. */
    private JSONObject useDb(JSONObject u, List<Object[]> lines) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal db = BigDecimal.ZERO;
        for (Object[] line : lines) {
            JSONObject g = (JSONObject) line[1];
            BigDecimal num = BigDecimal.valueOf((Integer) line[2]);
            total = total.add(new BigDecimal(g.getString("price")).multiply(num));
            db = db.add(new BigDecimal(g.getString("max_db")).multiply(num));
        }
        JSONObject o = new JSONObject(true);
        o.put("payprice", money(total));
        o.put("db", money(db.min(new BigDecimal(member(u).getString("balance")))));
        return o;
    }

    /** Places a mall order (to pay) for the lines to the user's address; usedb "1" spends the coins. */
    private Object addGoodsOrders(Map<String, String> p) {
        JSONObject u = server.userById(p.get("uid"));
        String aid = ApiServer.required(p, "aid", "请选择收货地址");
        JSONObject address = OrderApi.find(server.orderApi.addresses(u.getString("id")), aid, "地址不存在");
        List<Object[]> lines = lines(p, false);
        JSONObject price = useDb(u, lines);
        String db = "1".equals(p.get("usedb")) ? price.getString("db") : "0.00";
        JSONArray items = new JSONArray();
        for (Object[] line : lines) {
            JSONObject g = (JSONObject) line[1];
            JSONObject item = new JSONObject(true);
            for (String key : new String[]{"id", "name", "img", "price"}) {
                item.put(key, g.getString(key));
            }
            item.put("num", String.valueOf(line[2]));
            items.add(item);
            if (line[0] != null) {
                cart(u.getString("id")).remove(line[0]);
                ordered.put(u.getString("id") + "/" + ((JSONObject) line[0]).getString("id"), (JSONObject) line[0]);
            }
        }
        JSONObject order = new JSONObject(true);
        order.put("gid", items.getJSONObject(0).getString("id"));
        order.put("payprice", price.getString("payprice"));
        order.put("dprice", String.valueOf(new BigDecimal(db).intValue()));
        order.put("goods", items);
        for (String key : new String[]{"name", "tel", "province", "city", "area"}) {
            order.put(key, address.getString(key));
        }
        order.put("address", address.getString("detail"));
        JSONObject m = member(u);
        m.put("balance", money(new BigDecimal(m.getString("balance")).subtract(new BigDecimal(db))));
        return new ApiServer.Ok("下单成功", server.orderApi.addOrder(u, order).getString("orders_num"));
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- self-run shop ----

    private JSONObject goods(String gid) {
        for (Object o : goods) {
            if (((JSONObject) o).getString("id").equals(gid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject goodsOf(String gid) {
        JSONObject g = goods(gid);
        if (g == null) {
            throw ApiServer.fail(404, "商品不存在");
        }
        return g;
    }

    /** The Goods shape: picture URLs on this server and the details page. */
    private JSONObject goodsRow(JSONObject g) {
        JSONObject o = new JSONObject(true);
        for (String key : new String[]{"id", "cid", "name", "title", "price", "yprice", "sell_num", "max_db", "stock"}) {
            o.put(key, g.getString(key));
        }
        o.put("img", server.url(g.getString("img")));
        JSONArray imgs = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            JSONObject img = new JSONObject();
            img.put("img", server.url(g.getString("img").replace(".png", "_" + i + ".png")));
            imgs.add(img);
        }
        o.put("detail_img", imgs);
        o.put("detail_url", server.url("index/wap/goodsdetail?gid=" + g.getString("id")));
        return o;
    }

    /** Filtered by cid, type (a tag: jp, rx, mx, or a menu's comment) and goodsname; rx by sales; paged from 0. */
    private Object goodsList(Map<String, String> p) {
        String cid = p.get("cid");
        String type = p.get("type");
        String name = p.get("goodsname");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : goods) {
            JSONObject g = (JSONObject) o;
            if ((ApiServer.isEmpty(cid) || cid.equals(g.getString("cid")))
                    && (ApiServer.isEmpty(type) || g.getJSONArray("tags").contains(type))
                    && (ApiServer.isEmpty(name) || g.getString("name").contains(name) || g.getString("title").contains(name))) {
                found.add(g);
            }
        }
        if ("rx".equals(type)) {
            found.sort(BEST_SELLING);
        }
        int limit = ApiServer.number(p.get("limit"), 10);
        int page = ApiServer.number(p.get("page"), 0);
        JSONArray rows = new JSONArray();
        for (JSONObject g : ApiServer.slice(found, page * limit, limit)) {
            rows.add(goodsRow(g));
        }
        return rows;
    }

    /** Up to four goods not in the user's cart, best selling first. */
    private Object likeGoods(Map<String, String> p) {
        String uid = server.uid(p);
        List<JSONObject> found = new ArrayList<>();
        outer:
        for (Object o : goods) {
            for (Object row : cart(uid)) {
                if (((JSONObject) o).getString("id").equals(((JSONObject) row).getString("gid"))) {
                    continue outer;
                }
            }
            found.add((JSONObject) o);
        }
        found.sort(BEST_SELLING);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < found.size() && i < 4; i++) {
            rows.add(goodsRow(found.get(i)));
        }
        return rows;
    }

    /** A copy of the list with the named keys' relative paths made URLs of this server. */
    private JSONArray withUrls(JSONArray list, String... keys) {
        JSONArray copy = new JSONArray();
        for (Object o : list) {
            JSONObject row = ((JSONObject) o).clone();
            for (String key : keys) {
                String v = row.getString(key);
                if (!ApiServer.isEmpty(v) && v.matches("(images|index)/.*")) {
                    row.put(key, server.url(v));
                }
            }
            copy.add(row);
        }
        return copy;
    }

    // ---- driving school ----

    private JSONObject school(Map<String, String> p) {
        String mid = ApiServer.required(p, "mid", "请选择驾校");
        for (Object o : schools) {
            if (mid.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        throw ApiServer.fail(404, "驾校不存在");
    }

    private Object signup(Map<String, String> p) {
        JSONObject u = server.userById(p.get("uid"));
        JSONObject s = school(p);
        String name = ApiServer.required(p, "name", "姓名为空");
        String tel = ApiServer.mobile(ApiServer.required(p, "tel", "电话号码为空"));
        JSONObject o = new JSONObject(true);
        o.put("uid", u.getString("id"));
        o.put("mid", s.getString("id"));
        o.put("name", name);
        o.put("tel", tel);
        signups.add(o);
        return new ApiServer.Ok("报名成功，" + s.getString("jx_name") + "会尽快与您联系", null);
    }

    // ---- for tests ----

    /** A copy of the user's cart rows (id, gid, num). */
    public JSONArray cartOf(String uid) {
        synchronized (server) {
            return JSONArray.parseArray(cart(uid).toJSONString());
        }
    }

    /** The user's coin balance. */
    public String balanceOf(String uid) {
        synchronized (server) {
            JSONObject m = members.getJSONObject(uid);
            return m == null ? "0.00" : m.getString("balance");
        }
    }

    /** Copies of the driving-school sign-ups received. */
    public List<JSONObject> signups() {
        synchronized (server) {
            return JSONArray.parseArray(JSONArray.toJSONString(signups), JSONObject.class);
        }
    }

    /** Publishes a new app version: getVer answers it from now on. */
    public void publish(String versionNum, String msg, String forced) {
        synchronized (server) {
            version.put("android_ver_num", versionNum);
            version.put("android_msg", msg);
            version.put("android_forced", forced);
            version.put("android_down_url", "downloads/jx-" + versionNum + ".apk");
        }
    }
}
