package com.galredor.jx.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in routes (part of the stand-in for the app's backend, see {@link ApiServer}) of the
 * cash-back centre, all under api/returncash/: cash-back summary and records, withdrawal accounts,
 * withdrawals of cash-back and of commission (each lowers the user's "cash" or "commission" and is
 * logged), cash-back orders, commission summary and orders, and the team. Kept per user id, seeded
 * from the keys "cash_logs", "withdrawals", "withdraw_accounts", "cash_orders", "comm_orders" and
 * "team"; a seed row's "days_ago" dates it back from the start of the server.
 */
public class CashApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final ApiServer server;

    CashApi(ApiServer server) {
        this.server = server;
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (String key : new String[]{"cash_logs", "withdrawals", "withdraw_accounts", "cash_orders", "comm_orders", "team"}) {
            for (Object rows : server.seed.getJSONObject(key).values()) {
                for (Object o : (JSONArray) rows) {
                    JSONObject row = (JSONObject) o;
                    if (row.containsKey("days_ago")) {
                        row.put("created", now.minusDays(row.getIntValue("days_ago")).format(TIME));
                    }
                }
            }
        }
    }

    /** The routes of this group, for tests: what the server holds. */
    public static CashApi of(ApiServer server) {
        return server.cashApi;
    }

    CashApi routes() {
        server.api("/api/returncash/getdata", this::summary);
        server.api("/api/returncash/returncashlog", p -> page(p, list("cash_logs", server.uid(p)), r -> true, 10,
                "created", "cash"));
        server.api("/api/returncash/withdrawlog", this::withdrawLog);
        server.api("/api/returncash/withdrawstatus", p -> copy(list("withdraw_accounts", server.uid(p)), r -> true,
                "type", "username", "nickname", "bank"));
        server.api("/api/returncash/addalipay", p -> addAccount(p, "alipay"));
        server.api("/api/returncash/addbank", p -> addAccount(p, "bank"));
        server.api("/api/returncash/editwithdraw", this::editAccount);
        server.api("/api/returncash/withdrawcash", p -> withdraw(p, "cash", 1, "返现余额不足"));
        server.api("/api/returncash/withdrawcommission", p -> withdraw(p, "commission", 2, "佣金余额不足"));
        server.api("/api/returncash/myorder", this::cashOrders);
        server.api("/api/returncash/newmycommission", this::commission);
        server.api("/api/returncash/neworderdetail", this::commOrders);
        server.api("/api/returncash/orderdetail", this::commOrders);
        server.api("/api/returncash/newmyteam", this::teamCounts);
        server.api("/api/returncash/newmyteamall", p -> page(p, team(server.uid(p)), r -> true, 10, MEMBER));
        server.api("/api/returncash/newmyteamdirect", p -> page(p, team(server.uid(p)), r -> "direct".equals(r.getString("level")), 10, MEMBER));
        server.api("/api/returncash/newmyteamrecommend", p -> page(p, team(server.uid(p)), r -> "recommend".equals(r.getString("level")), 10, MEMBER));
        server.api("/api/returncash/myteam", p -> copy(team(server.uid(p)), r -> "direct".equals(r.getString("level")), MEMBER));
        return this;
    }

    private static final String[] MEMBER = {"header_ico", "nickname", "username", "reg_time"};

    private JSONArray list(String key, String uid) {
        return server.perUser(key, uid);
    }

    // ---- cash-back summary and records ----

    private Object summary(Map<String, String> p) {
        JSONObject u = server.userById(p.get("uid"));
        LocalDate today = LocalDate.now();
        JSONArray logs = list("cash_logs", u.getString("id"));
        JSONObject o = new JSONObject(true);
        o.put("cash", u.getString("cash"));
        o.put("waitcash", u.getString("waitcash"));
        o.put("return_cash", sum(logs, "cash", r -> true));
        o.put("today_cash", sum(logs, "cash", r -> day(r).equals(today)));
        o.put("yesterday_cash", sum(logs, "cash", r -> day(r).equals(today.minusDays(1))));
        o.put("month_cash", sum(logs, "cash", r -> sameMonth(day(r), today)));
        o.put("last_month_cash", sum(logs, "cash", r -> sameMonth(day(r), today.minusMonths(1))));
        return o;
    }

    /** type 1 cash-back withdrawals, 2 commission withdrawals. */
    private Object withdrawLog(Map<String, String> p) {
        String type = p.get("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw ApiServer.fail(400, "提现类型错误");
        }
        return page(p, list("withdrawals", server.uid(p)), r -> type.equals(r.getString("type")), 10, "created", "price", "status");
    }

    // ---- withdrawal accounts ----

    private Object addAccount(Map<String, String> p, String type) {
        String uid = server.uid(p);
        if (account(uid, type) != null) {
            throw ApiServer.fail(400, "alipay".equals(type) ? "已添加过支付宝" : "已添加过银行卡");
        }
        JSONObject a = new JSONObject(true);
        a.put("type", type);
        fillAccount(a, p, type);
        list("withdraw_accounts", uid).add(a);
        return new ApiServer.Ok("添加成功", null);
    }

    /** type 1 the Alipay account, 2 the bank card. */
    private Object editAccount(Map<String, String> p) {
        String uid = server.uid(p);
        String type = "1".equals(p.get("type")) ? "alipay" : "2".equals(p.get("type")) ? "bank" : null;
        if (type == null) {
            throw ApiServer.fail(400, "提现方式错误");
        }
        JSONObject a = account(uid, type);
        if (a == null) {
            throw ApiServer.fail(404, "alipay".equals(type) ? "尚未添加支付宝" : "尚未添加银行卡");
        }
        fillAccount(a, p, type);
        return new ApiServer.Ok("修改成功", null);
    }

    private static void fillAccount(JSONObject a, Map<String, String> p, String type) {
        String bank = "alipay".equals(type) ? "" : ApiServer.required(p, "bank", "请输入开户银行");
        String username = ApiServer.required(p, "username", "alipay".equals(type) ? "请输入支付宝账号" : "请输入银行卡号");
        String nickname = ApiServer.required(p, "nickname", "请输入真实姓名");
        a.put("username", username);
        a.put("nickname", nickname);
        a.put("bank", bank);
    }

    private JSONObject account(String uid, String type) {
        for (Object o : list("withdraw_accounts", uid)) {
            if (type.equals(((JSONObject) o).getString("type"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // ---- withdrawals ----

    /** method 1 to the Alipay account, 2 to the bank card; a whole amount up to the balance. */
    private Object withdraw(Map<String, String> p, String balanceKey, int logType, String tooMuch) {
        JSONObject u = server.userById(p.get("uid"));
        String price = ApiServer.required(p, "price", "请输入提现金额");
        if (!price.matches("\\d{1,7}") || Integer.parseInt(price) <= 0) {
            throw ApiServer.fail(400, "提现金额只能是正整数");
        }
        String method = p.get("method");
        if (account(u.getString("id"), "1".equals(method) ? "alipay" : "2".equals(method) ? "bank" : "") == null) {
            throw ApiServer.fail(400, "请先添加提现方式");
        }
        BigDecimal balance = new BigDecimal(u.getString(balanceKey));
        if (balance.compareTo(new BigDecimal(price)) < 0) {
            throw ApiServer.fail(400, tooMuch);
        }
        u.put(balanceKey, balance.subtract(new BigDecimal(price)).setScale(2).toPlainString());
        JSONObject log = new JSONObject(true);
        log.put("created", ApiServer.now());
        log.put("type", logType);
        log.put("price", price);
        log.put("status", 1);
        log.put("method", method);
        list("withdrawals", u.getString("id")).add(log);
        return new ApiServer.Ok("提现申请已提交", null);
    }

    // ---- cash-back orders ----

    /** type 5 all, else the orders in that state (0 soon, 1 paying back, 2 lapsed); 20 a page. */
    private Object cashOrders(Map<String, String> p) {
        String type = p.get("type");
        JSONArray rows = list("cash_orders", server.uid(p));
        return page(p, rows, r -> "5".equals(type) || String.valueOf(type).equals(r.getString("type")), 20,
                "image", "title", "payment_price", "num", "add_time", "orders_num", "type");
    }

    // ---- commission ----

    private Object commission(Map<String, String> p) {
        JSONObject u = server.userById(p.get("uid"));
        LocalDate today = LocalDate.now();
        JSONArray orders = list("comm_orders", u.getString("id"));
        Predicate<JSONObject> isToday = r -> day(r).equals(today) && !"3".equals(r.getString("status"));
        Predicate<JSONObject> isYesterday = r -> day(r).equals(today.minusDays(1)) && !"3".equals(r.getString("status"));
        JSONObject o = new JSONObject(true);
        o.put("commission", u.getString("commission"));
        o.put("today_num", String.valueOf(count(orders, isToday)));
        o.put("today_make", sum(orders, "payment_income", isToday));
        o.put("ayer_num", String.valueOf(count(orders, isYesterday)));
        o.put("ayer_make", sum(orders, "payment_income", isYesterday));
        o.put("instant_close", sum(orders, "payment_income", r -> "4".equals(r.getString("status")) && sameMonth(day(r), today)));
        o.put("ultimo_close", sum(orders, "payment_income", r -> "4".equals(r.getString("status"))
                && sameMonth(day(r), today.minusMonths(1))));
        return o;
    }

    /** type 0 (or none) all, else the orders in that state (1 paid, 2 received, 3 lapsed, 4 settled). */
    private Object commOrders(Map<String, String> p) {
        String type = p.get("type");
        return page(p, list("comm_orders", server.uid(p)), r -> ApiServer.isEmpty(type) || "0".equals(type)
                        || type.equals(r.getString("status")), 10,
                "image", "title", "order_num", "payment_price", "payment_income", "creatdate", "status");
    }

    // ---- team ----

    /** The seeded members, with the registered users whose recommender is this user as direct fans. */
    private List<JSONObject> team(String uid) {
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject u : server.users.values()) {
            if (uid.equals(u.getString("recommend"))) {
                JSONObject m = new JSONObject(true);
                for (String key : MEMBER) {
                    m.put(key, u.getString(key));
                }
                m.put("level", "direct");
                members.add(m);
            }
        }
        for (Object o : list("team", uid)) {
            members.add((JSONObject) o);
        }
        return members;
    }

    private Object teamCounts(Map<String, String> p) {
        List<JSONObject> team = team(server.uid(p));
        JSONObject o = new JSONObject(true);
        o.put("team_num", String.valueOf(count(team, r -> "direct".equals(r.getString("level")))));
        o.put("recommend_num", String.valueOf(count(team, r -> "recommend".equals(r.getString("level")))));
        return o;
    }

    // ---- lists ----

    /**
     * The rows that pass, newest first, page "page" (from 1) of "pagesize" (or the given size), with
     * those fields.
     */
    private JSONArray page(Map<String, String> p, Iterable<?> rows, Predicate<JSONObject> keep, int size, String... fields) {
        int pageSize = ApiServer.number(p.get("pagesize"), size);
        int page = Math.max(1, ApiServer.number(p.get("page"), 1));
        List<Object> found = new ArrayList<>();
        for (Object o : rows) {
            if (keep.test((JSONObject) o)) {
                found.add(o);
            }
        }
        found.sort((a, b) -> String.valueOf(((JSONObject) b).get("created")).compareTo(String.valueOf(((JSONObject) a).get("created"))));
        return copy(ApiServer.slice(found, (page - 1) * pageSize, pageSize), keep, fields);
    }

    /** The rows that pass with those fields; "creatdate" and "add_time" are the row's "created", an image path becomes a URL of this server. */
    private JSONArray copy(Iterable<?> rows, Predicate<JSONObject> keep, String... fields) {
        JSONArray out = new JSONArray();
        for (Object o : rows) {
            JSONObject r = (JSONObject) o;
            if (keep.test(r)) {
                JSONObject row = new JSONObject(true);
                for (String f : fields) {
                    Object v = "creatdate".equals(f) || "add_time".equals(f) ? r.get("created") : r.get(f);
                    boolean image = "image".equals(f) || "header_ico".equals(f);
                    row.put(f, image && !ApiServer.isEmpty((String) v) && !((String) v).startsWith("http") ? server.url((String) v) : v);
                }
                out.add(row);
            }
        }
        return out;
    }

    private static LocalDate day(JSONObject r) {
        return LocalDate.parse(r.getString("created").substring(0, 10));
    }

    private static boolean sameMonth(LocalDate a, LocalDate b) {
        return a.getYear() == b.getYear() && a.getMonth() == b.getMonth();
    }

    private static String sum(Iterable<?> rows, String field, Predicate<JSONObject> keep) {
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : rows) {
            if (keep.test((JSONObject) o)) {
                total = total.add(new BigDecimal(((JSONObject) o).getString(field)));
            }
        }
        return total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static int count(Iterable<?> rows, Predicate<JSONObject> keep) {
        int n = 0;
        for (Object o : rows) {
            if (keep.test((JSONObject) o)) {
                n++;
            }
        }
        return n;
    }

    // ---- for tests ----

    /** A copy of the user's rows under that seed key (e.g. "withdrawals", "withdraw_accounts"). */
    public JSONArray rowsOf(String key, String uid) {
        synchronized (server) {
            return JSONArray.parseArray(list(key, uid).toJSONString());
        }
    }
}
