package com.galredor.jx.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in routes (part of the stand-in for the app's backend, see {@link ApiServer}): shipping
 * addresses, mall orders with their pay, cancel, receipt and logistics page, and the invite-friends
 * share images. Addresses and orders are kept per user id; the seed's keys "addresses", "orders"
 * and "share_images" fill them.
 */
public class OrderApi {

    private static final String[] ADDRESS_FIELDS = {"name", "tel", "province", "city", "area", "detail"};
    private static final String[] ADDRESS_MSGS = {"请输入收货人", "请输入手机号码", "请输入省份", "请输入城市", "请输入区县", "请输入详细地址"};

    private final ApiServer server;
    private final JSONArray shareImages;
    private int nextAddressId;
    private int nextOrderId;

    OrderApi(ApiServer server) {
        this.server = server;
        nextAddressId = server.nextId("addresses");
        nextOrderId = server.nextId("orders");
        shareImages = server.seed.getJSONArray("share_images");
    }

    /** The routes of this group, for tests: what the server holds. */
    public static OrderApi of(ApiServer server) {
        return server.orderApi;
    }

    OrderApi routes() {
        server.api("/api/user/myAddress", p -> addressesOf(server.uid(p)));
        server.api("/api/user/insertAddress", this::insertAddress);
        server.api("/api/user/editAddress", this::editAddress);
        server.api("/api/user/delAddress", this::delAddress);
        server.api("/api/user/setDefaultAddress", this::setDefaultAddress);
        server.api("/api/orders/orders", this::orderList);
        server.api("/api/orders/ordersPay", this::ordersPay);
        server.api("/api/orders/cancelOrders", this::cancelOrders);
        server.api("/api/orders/confrimGoods", this::confirmGoods);
        server.api("/api/shop/shopGoodsBrowser", this::shopGoodsBrowser);
        server.api("/api/shop/getShareImages", this::shareImages);
        server.api("/api/shop/newWxShare", this::newWxShare);
        server.page("/api/orders/selWuLiu", this::wuliu);
        server.page("/index/wap/orderinfo", this::orderInfo);
        server.page("/index/wap/download", p -> ApiServer.html("下载APP", "<p>邀请码："
                + ApiServer.esc(p.get("id")) + "</p><p>下载并注册，即可与好友一起享受购物返现。</p>"));
        return this;
    }

    // ---- addresses ----

    /** The user's addresses (the list itself), oldest first. */
    JSONArray addresses(String uid) {
        return server.perUser("addresses", uid);
    }

    private Object insertAddress(Map<String, String> p) {
        String uid = server.uid(p);
        JSONObject a = new JSONObject(true);
        a.put("id", String.valueOf(nextAddressId++));
        fill(a, p);
        a.put("is_default", addresses(uid).isEmpty() ? "1" : "0");
        addresses(uid).add(a);
        return new ApiServer.Ok("添加成功", null);
    }

    private Object editAddress(Map<String, String> p) {
        JSONObject a = address(p);
        fill(a, p);
        return new ApiServer.Ok("修改成功", null);
    }

    private Object delAddress(Map<String, String> p) {
        JSONObject a = address(p);
        JSONArray list = addresses(p.get("uid"));
        list.remove(a);
        if ("1".equals(a.getString("is_default")) && !list.isEmpty()) {
            list.getJSONObject(0).put("is_default", "1");
        }
        return new ApiServer.Ok("删除成功", null);
    }

    private Object setDefaultAddress(Map<String, String> p) {
        JSONObject chosen = address(p);
        for (Object o : addresses(p.get("uid"))) {
            ((JSONObject) o).put("is_default", o == chosen ? "1" : "0");
        }
        return new ApiServer.Ok("设置成功", null);
    }

    private void fill(JSONObject a, Map<String, String> p) {
        JSONObject values = new JSONObject(true);
        for (int i = 0; i < ADDRESS_FIELDS.length; i++) {
            values.put(ADDRESS_FIELDS[i], ApiServer.required(p, ADDRESS_FIELDS[i], ADDRESS_MSGS[i]));
        }
        ApiServer.mobile(values.getString("tel"));
        a.putAll(values);
    }

    private JSONObject address(Map<String, String> p) {
        server.userById(p.get("uid"));
        return find(addresses(p.get("uid")), ApiServer.required(p, "aid", "请选择地址"), "地址不存在");
    }

    static JSONObject find(JSONArray list, String id, String missing) {
        for (Object o : list) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        throw ApiServer.fail(404, missing);
    }

    // ---- orders ----

    /** The user's orders (the list itself). */
    JSONArray orders(String uid) {
        return server.perUser("orders", uid);
    }

    /**
     * Adds a mall order for the user (state "1", to pay, unless given): the order carries gid, dprice,
     * payprice, goods and the address fields; id, orders_num and add_time are made here.
     */
    JSONObject addOrder(JSONObject user, JSONObject order) {
        int id = nextOrderId++;
        order.put("id", String.valueOf(id));
        order.put("orders_num", String.format("JX%s%04d", ApiServer.now().replaceAll("\\D", "").substring(0, 8), id));
        order.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        order.putIfAbsent("state", "1");
        order.putIfAbsent("wuliu", new JSONArray());
        orders(user.getString("id")).add(order);
        return order;
    }

    /** type 0 (or none) all, else the orders in that state (1 to pay, 2 to ship, 3 to receive); newest first. */
    private Object orderList(Map<String, String> p) {
        String uid = server.uid(p);
        String type = p.get("type");
        int limit = ApiServer.number(p.get("limit"), 20);
        int page = ApiServer.number(p.get("page"), 0);
        List<JSONObject> found = new ArrayList<>();
        for (Object o : orders(uid)) {
            JSONObject order = (JSONObject) o;
            if (ApiServer.isEmpty(type) || "0".equals(type) || type.equals(order.getString("state"))) {
                found.add(order);
            }
        }
        found.sort((a, b) -> Long.compare(b.getLongValue("add_time"), a.getLongValue("add_time")));
        JSONArray rows = new JSONArray();
        for (JSONObject order : ApiServer.slice(found, page * limit, limit)) {
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"id", "gid", "orders_num", "dprice", "add_time"}) {
                row.put(key, order.getString(key));
            }
            rows.add(row);
        }
        return rows;
    }

    private Object ordersPay(Map<String, String> p) {
        JSONObject order = order(p);
        if (!"1".equals(order.getString("state"))) {
            throw ApiServer.fail(400, "该订单不是待付款订单");
        }
        order.put("pay_requested", "1");
        return new ApiServer.Ok("请选择支付方式", order.getString("orders_num"));
    }

    private Object cancelOrders(Map<String, String> p) {
        JSONObject order = order(p);
        if (!"1".equals(order.getString("state"))) {
            throw ApiServer.fail(400, "只能取消待付款订单");
        }
        orders(p.get("uid")).remove(order);
        return new ApiServer.Ok("订单已取消", null);
    }

    private Object confirmGoods(Map<String, String> p) {
        JSONObject order = order(p);
        if (!"3".equals(order.getString("state"))) {
            throw ApiServer.fail(400, "该订单不是待收货订单");
        }
        order.put("state", "4");
        return new ApiServer.Ok("已确认收货", null);
    }

    private JSONObject order(Map<String, String> p) {
        server.userById(p.get("uid"));
        return find(orders(p.get("uid")), ApiServer.required(p, "oid", "请选择订单"), "订单不存在");
    }

    /** The order page of the goods: a page of this server. */
    private Object shopGoodsBrowser(Map<String, String> p) {
        String gid = ApiServer.required(p, "gid", "请选择商品");
        if (goods(gid) == null) {
            throw ApiServer.fail(404, "商品不存在");
        }
        JSONObject o = new JSONObject(true);
        o.put("browser_buy_url", server.url("index/wap/orderinfo?gid=" + gid));
        return o;
    }

    private JSONObject goods(String gid) {
        for (Object list : server.seed.getJSONObject("orders").values()) {
            for (Object o : (JSONArray) list) {
                for (Object g : ((JSONObject) o).getJSONArray("goods")) {
                    if (gid.equals(((JSONObject) g).getString("id"))) {
                        return (JSONObject) g;
                    }
                }
            }
        }
        return null;
    }

    private String orderInfo(Map<String, String> p) {
        JSONObject g = goods(String.valueOf(p.get("gid")));
        if (g == null) {
            return ApiServer.html("订单详情", "<p>商品不存在</p>");
        }
        return ApiServer.html("订单详情", "<p id=\"name\">" + ApiServer.esc(g.getString("name"))
                + "</p><p>单价：￥" + ApiServer.esc(g.getString("price")) + "</p>");
    }

    private String wuliu(Map<String, String> p) {
        JSONObject order;
        try {
            order = find(orders(String.valueOf(p.get("uid"))), String.valueOf(p.get("oid")), "订单不存在");
        } catch (ApiServer.ApiException e) {
            return ApiServer.html("物流信息", "<p>" + e.getMessage() + "</p>");
        }
        StringBuilder list = new StringBuilder("<ul>");
        for (Object o : order.getJSONArray("wuliu")) {
            JSONObject step = (JSONObject) o;
            list.append("<li>").append(ApiServer.esc(step.getString("time"))).append(' ')
                    .append(ApiServer.esc(step.getString("context"))).append("</li>");
        }
        list.append("</ul>");
        return ApiServer.html("物流信息", "<p>订单号：" + ApiServer.esc(order.getString("orders_num")) + "</p>"
                + (order.getJSONArray("wuliu").isEmpty() ? "<p>暂无物流信息</p>" : list.toString()));
    }

    // ---- share images ----

    private Object shareImages(Map<String, String> p) {
        server.userById(p.get("uid"));
        JSONArray list = new JSONArray();
        for (Object o : shareImages) {
            JSONObject img = new JSONObject(true);
            img.put("id", ((JSONObject) o).getString("id"));
            img.put("img", server.url(((JSONObject) o).getString("img")));
            list.add(img);
        }
        JSONObject data = new JSONObject(true);
        data.put("wx_share_images", list);
        return data;
    }

    private Object newWxShare(Map<String, String> p) {
        JSONObject u = server.userById(p.get("uid"));
        String imgid = ApiServer.required(p, "imgid", "请选择图片");
        for (Object o : shareImages) {
            if (imgid.equals(((JSONObject) o).getString("id"))) {
                JSONObject data = new JSONObject(true);
                data.put("wx_share_img", server.url(((JSONObject) o).getString("img")));
                data.put("wx_share_info", "注册即可领取购物返现，快来一起省钱吧！");
                data.put("wx_share_title", "全返商城邀请您");
                data.put("wx_share_url", server.url("index/wap/download?id=" + u.getString("id")));
                return data;
            }
        }
        throw ApiServer.fail(404, "图片不存在");
    }

    // ---- for tests ----

    /** A copy of the user's addresses. */
    public JSONArray addressesOf(String uid) {
        synchronized (server) {
            return JSONArray.parseArray(addresses(uid).toJSONString());
        }
    }

    /** A copy of the user's order with that id, or null. */
    public JSONObject orderOf(String uid, String oid) {
        synchronized (server) {
            for (Object o : orders(uid)) {
                if (oid.equals(((JSONObject) o).getString("id"))) {
                    return JSONObject.parseObject(((JSONObject) o).toJSONString());
                }
            }
        }
        return null;
    }
}
