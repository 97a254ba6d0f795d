package com.galredor.jx.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend HTTP API (the real one is not available). Used by the tests, which
 * start it in-process on a free port, and by hand through {@link #main}.
 *
 * It binds to 127.0.0.1 only and keeps its state in memory, seeded from /seed.json on the
 * classpath. Every answer is computed from that state and the request's parameters:
 * {"errcode":200,"msg":"…","data":…}, or a non-200 errcode with a msg. Every api/ request must
 * carry appid, appkey and sign as the app adds them (HttpBaseParams / EncryptionUtil.getSign).
 * The SMS gateway is a device: a code is made here and written to stdout as "[sms] …".
 *
 * To add a route: register it in {@link #routes()} with api(…) or page(…); a group of routes may live in
 * its own class of this package that {@link #routes()} creates, reading its data from {@link #seed}.
 * Any GET /images/… answers a small PNG (the seed's picture URLs point there, see {@link #url}), any
 * GET /downloads/… a small stand-in package.
 */
public class ApiServer {

    private static final String APP_ID = "jx_android";
    private static final String APP_KEY = "jx_android_key";
    private static final String REG = "reg";
    private static final String PWD = "pwd";

    /** An api/ route: takes the decoded params, returns data or {@link Ok}, or throws {@link ApiException}. */
    interface Handler {
        Object handle(Map<String, String> p);
    }

    /** A web page route: takes the decoded params, returns the HTML. */
    interface Page {
        String handle(Map<String, String> p);
    }

    /** An error answer: errcode and msg. */
    static class ApiException extends RuntimeException {
        final int code;

        ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A success answer with its own msg. */
    static class Ok {
        final String msg;
        final Object data;

        Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private final Map<String, Handler> apis = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    /** The parsed seed.json; route groups read their own keys from it. */
    JSONObject seed;
    private ExecutorService executor;

    // state
    final Map<String, JSONObject> users = new LinkedHashMap<>(); // by phone
    private int nextUserId;
    private JSONObject customer;
    private JSONArray levelNames;
    private JSONArray levelRecommandNames;
    private final Map<String, String> smsCodes = new HashMap<>(); // "reg:phone" / "pwd:phone" -> code
    private final Map<String, String> lastSms = new HashMap<>(); // phone -> last code made
    private final List<byte[]> uploads = new ArrayList<>();
    private final List<String> pictures = new ArrayList<>(); // URIs of the pictures served
    OrderApi orderApi;
    AccountApi accountApi;
    ShopApi shopApi;
    CashApi cashApi;

    private void routes() {
        api("/api/login/sendRegSms", this::sendRegSms);
        api("/api/login/reg", this::reg);
        api("/api/user/sendPwdSms", this::sendPwdSms);
        api("/api/user/forgetPwd", this::forgetPwd);
        api("/api/login/login", this::login);
        api("/api/returncash/customer", this::customer);
        api("/api/Apicommon/uploadimg", this::uploadImg);
        api("/api/Returncash/edituserinfo", this::editUserInfo);
        api("/api/Returncash/getuserinfo", p -> profile(userById(p.get("uid"))));
        orderApi = new OrderApi(this).routes();
        accountApi = new AccountApi(this).routes();
        shopApi = new ShopApi(this).routes();
        cashApi = new CashApi(this).routes();

        page("/index/index/deal", p -> html("平台协议", "<p>欢迎使用本平台。注册即表示您同意遵守平台的各项规则，"
                + "妥善保管账号和密码，不得利用平台从事违法活动。</p><p>平台会保护您的个人信息，仅用于提供服务。</p>"));
        page("/index/wap/mylevel", this::myLevel);
        page("/index/wap/answer", p -> html("疑问解答", "<p>1. 注册后即可购物、分享和领取返现。</p>"
                + "<p>2. 忘记密码可在登录页通过短信验证码重置。</p>"
                + "<p>如有其他疑问，请联系客服：电话 " + esc(customer.getString("customer_ph"))
                + "，微信 " + esc(customer.getString("customer_wx"))
                + "，QQ " + esc(customer.getString("customer_qq")) + "。</p>"));
        page("/index/wap/explaincommission", p -> html("佣金说明", "<p>好友通过您的分享下单并确认收货后，"
                + "对应的佣金计入您的账户，可申请提现。</p>"));
        page("/index/wap/sharerule", p -> html("分享规则", "<p>分享商品给好友，好友注册并购买后您可获得奖励。"
                + "请勿发布虚假或骚扰信息。</p>"));
        page("/index/wap/discover", p -> html("发现", "<p>每天精选好物和优惠券，分享给好友一起省钱。</p>"));
        page("/index/wap/shop", p -> html("商城", "<p>商城商品持续上新，下单确认收货后即可领取返现。</p>"));
        page("/index/wap/explainreturncash", p -> html("返现说明", "<p>订单完成后，返现金额先计入待返现，"
                + "到账后可在返现中心提现。</p>"));
    }

    // ---- routes ----

    private Object sendRegSms(Map<String, String> p) {
        String phone = phone(p);
        if (users.containsKey(phone)) {
            throw fail(400, "该手机号已注册");
        }
        sendSms(phone, REG);
        return new Ok("验证码已发送", null);
    }

    private Object reg(Map<String, String> p) {
        String phone = phone(p);
        String password = required(p, "password", "请输入密码");
        if (users.containsKey(phone)) {
            throw fail(400, "该手机号已注册");
        }
        useCode(phone, REG, required(p, "code", "请输入验证码"));
        JSONObject u = newUser();
        u.put("id", nextUserId++);
        u.put("username", phone);
        u.put("password", password);
        u.put("reg_time", now());
        users.put(phone, u);
        return new Ok("注册成功", null);
    }

    private Object sendPwdSms(Map<String, String> p) {
        String phone = phone(p);
        if (!users.containsKey(phone)) {
            throw fail(404, "该手机号未注册");
        }
        sendSms(phone, PWD);
        return new Ok("验证码已发送", null);
    }

    private Object forgetPwd(Map<String, String> p) {
        String phone = phone(p);
        String password = required(p, "newpwd", "请输入新密码");
        JSONObject u = users.get(phone);
        if (u == null) {
            throw fail(404, "该手机号未注册");
        }
        useCode(phone, PWD, required(p, "code", "请输入验证码"));
        u.put("password", password);
        return new Ok("修改成功", null);
    }

    private Object login(Map<String, String> p) {
        JSONObject u = users.get(required(p, "username", "请输入手机号"));
        if (u == null) {
            throw fail(404, "该手机号未注册");
        }
        if (!u.getString("password").equals(required(p, "password", "请输入密码"))) {
            throw fail(400, "密码错误");
        }
        u.put("last_logintime", now());
        // the User bean: every value as text, no level_recommand
        JSONObject o = profile(u);
        o.remove("level_recommand");
        o.remove("level_recommand_name");
        o.put("fx_url", url("index/wap/discover"));
        o.put("shop_url", url("index/wap/shop"));
        for (Map.Entry<String, Object> e : o.entrySet()) {
            e.setValue(e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        return new Ok("登录成功", o);
    }

    private Object customer(Map<String, String> p) {
        JSONObject o = new JSONObject(true);
        for (String key : new String[]{"customer_ph", "customer_wx", "customer_qq"}) {
            o.put(key, customer.getString(key));
        }
        return o;
    }

    private Object uploadImg(Map<String, String> p) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(required(p, "file", "请选择图片"));
        } catch (IllegalArgumentException e) {
            throw fail(400, "图片数据错误");
        }
        if (imageType(bytes) == null) {
            throw fail(400, "只支持 png、jpg 图片");
        }
        uploads.add(bytes);
        JSONObject o = new JSONObject(true);
        o.put("url", url("uploads/" + uploads.size() + "." + imageType(bytes)));
        return new Ok("上传成功", o);
    }

    private Object editUserInfo(Map<String, String> p) {
        JSONObject u = userById(p.get("uid"));
        String nickname = p.get("nickname");
        String headerIco = p.get("header_ico");
        if (isEmpty(nickname) && isEmpty(headerIco)) {
            throw fail(400, "没有要修改的内容");
        }
        if (!isEmpty(nickname)) {
            u.put("nickname", nickname);
        }
        if (!isEmpty(headerIco)) {
            u.put("header_ico", headerIco);
        }
        return new Ok("修改成功", null);
    }

    private String myLevel(Map<String, String> p) {
        JSONObject u = findById(p.get("uid"));
        if (u == null) {
            return html("我的等级", "<p>用户不存在</p>");
        }
        String name = isEmpty(u.getString("nickname")) ? u.getString("username") : u.getString("nickname");
        StringBuilder list = new StringBuilder("<ul>");
        for (int i = 0; i < levelNames.size(); i++) {
            list.append(i == u.getIntValue("level") ? "<li><b>" : "<li>").append(esc(levelNames.getString(i)))
                    .append(i == u.getIntValue("level") ? "（当前）</b></li>" : "</li>");
        }
        list.append("</ul>");
        return html("我的等级", "<p>" + esc(name) + "</p><p>当前等级：<span id=\"level\">"
                + esc(name(levelNames, u.getIntValue("level"))) + "</span></p><p>推荐等级：<span id=\"level_recommand\">"
                + esc(name(levelRecommandNames, u.getIntValue("level_recommand"))) + "</span></p>" + list);
    }

    // ---- state helpers ----

    private JSONObject newUser() {
        JSONObject u = new JSONObject(true);
        u.put("id", 0);
        u.put("username", "");
        u.put("password", "");
        u.put("nickname", "");
        u.put("header_ico", "");
        u.put("recommend", 0);
        u.put("mid", 0);
        u.put("level", 0);
        u.put("level_recommand", 0);
        u.put("waitcash", "0.00");
        u.put("cash", "0.00");
        u.put("commission", "0.00");
        u.put("is_lock", 0);
        u.put("reg_time", "");
        u.put("last_logintime", "");
        return u;
    }

    /** The UserInfoBean shape (ints where it has ints). */
    JSONObject profile(JSONObject u) {
        int recommendNum = 0;
        for (JSONObject other : users.values()) {
            if (other.getIntValue("recommend") == u.getIntValue("id")) {
                recommendNum++;
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("id", u.getIntValue("id"));
        o.put("recommend", u.getIntValue("recommend"));
        for (String key : new String[]{"username", "nickname", "header_ico", "waitcash", "cash", "commission"}) {
            o.put(key, u.getString(key));
        }
        o.put("is_lock", u.getIntValue("is_lock"));
        o.put("mid", u.getIntValue("mid"));
        o.put("recommend_num", recommendNum);
        o.put("level", u.getIntValue("level"));
        o.put("level_recommand", u.getIntValue("level_recommand"));
        o.put("level_name", name(levelNames, u.getIntValue("level")));
        o.put("level_recommand_name", name(levelRecommandNames, u.getIntValue("level_recommand")));
        o.put("reg_time", u.getString("reg_time"));
        o.put("last_logintime", u.getString("last_logintime"));
        return o;
    }

    JSONObject findById(String uid) {
        for (JSONObject u : users.values()) {
            if (u.getString("id").equals(uid)) {
                return u;
            }
        }
        return null;
    }

    JSONObject userById(String uid) {
        JSONObject u = findById(uid);
        if (u == null) {
            throw fail(404, "用户不存在");
        }
        return u;
    }

    /** The id of the user the request's "uid" names (404 if none). */
    String uid(Map<String, String> p) {
        return userById(p.get("uid")).getString("id");
    }

    /** The user's rows under a per-user seed key: the seed's own list, made on first use. */
    JSONArray perUser(String key, String uid) {
        JSONObject byUid = seed.getJSONObject(key);
        JSONArray rows = byUid.getJSONArray(uid);
        if (rows == null) {
            rows = new JSONArray();
            byUid.put(uid, rows);
        }
        return rows;
    }

    /** One above the highest "id" of the rows under a per-user seed key (1 if none). */
    int nextId(String key) {
        int max = 0;
        for (Object rows : seed.getJSONObject(key).values()) {
            for (Object o : (JSONArray) rows) {
                max = Math.max(max, ((JSONObject) o).getIntValue("id"));
            }
        }
        return max + 1;
    }

    private void sendSms(String phone, String purpose) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, code);
        lastSms.put(phone, code);
        System.out.println("[sms] " + phone + " " + purpose + " code " + code);
    }

    /** Checks and uses up the code sent to the phone for that purpose. */
    private void useCode(String phone, String purpose, String code) {
        String sent = smsCodes.get(purpose + ":" + phone);
        if (sent == null) {
            throw fail(400, "请先获取验证码");
        }
        if (!sent.equals(code)) {
            throw fail(400, "验证码错误");
        }
        smsCodes.remove(purpose + ":" + phone);
    }

    private static String phone(Map<String, String> p) {
        return mobile(required(p, "username", "请输入手机号码"));
    }

    /** The number if it is a mobile number (1 and ten digits), else a 400. */
    static String mobile(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw fail(400, "手机号码格式不正确");
        }
        return phone;
    }

    static String required(Map<String, String> p, String key, String msg) {
        String value = p.get(key);
        if (isEmpty(value)) {
            throw fail(400, msg);
        }
        return value;
    }

    private static String name(JSONArray names, int index) {
        return index >= 0 && index < names.size() ? names.getString(index) : "";
    }

    /** A whole number of up to six digits, else the fallback. */
    static int number(String s, int otherwise) {
        return s != null && s.matches("\\d{1,6}") ? Integer.parseInt(s) : otherwise;
    }

    /** The rows from index first, at most size of them (fewer or none past the end). */
    static <T> List<T> slice(List<T> rows, int first, int size) {
        return rows.subList(Math.min(rows.size(), first), Math.min(rows.size(), first + size));
    }

    static ApiException fail(int code, String msg) {
        return new ApiException(code, msg);
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** "png" or "jpg" by the bytes' signature, else null. */
    private static String imageType(byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "png";
        }
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) {
            return "jpg";
        }
        return null;
    }

    // ---- public API for tests and main ----

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer();
        s.seed();
        s.routes();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::serve);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code made for the phone (any purpose), or null. */
    public synchronized String smsCode(String phone) {
        return lastSms.get(phone);
    }

    /** The URIs of the pictures served so far, as requested. */
    public synchronized List<String> pictures() {
        return new ArrayList<>(pictures);
    }

    /** A copy of the stored user with that phone (password included), or null. */
    public synchronized JSONObject user(String phone) {
        JSONObject u = users.get(phone);
        return u == null ? null : u.clone();
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer listening on http://127.0.0.1:" + s.port() + "/");
    }

    // ---- plumbing ----

    void api(String path, Handler handler) {
        apis.put(path.toLowerCase(Locale.ROOT), handler);
    }

    void page(String path, Page page) {
        pages.put(path.toLowerCase(Locale.ROOT), page);
    }

    private void seed() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("/seed.json not on the classpath");
        }
        seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        customer = seed.getJSONObject("customer");
        levelNames = seed.getJSONArray("level_names");
        levelRecommandNames = seed.getJSONArray("level_recommand_names");
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = newUser();
            u.putAll((JSONObject) o);
            users.put(u.getString("username"), u);
            nextUserId = Math.max(nextUserId, u.getIntValue("id") + 1);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // ThinkPHP matches controller names without regard to case; the app spells some both ways
            // a request sent here through a proxy setting has an absolute URI; ThinkPHP also takes "/index.php/…"
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceFirst("^/index\\.php/", "/")
                    .toLowerCase(Locale.ROOT);
            Map<String, String> p = params(ex);
            if (path.startsWith("/uploads/") && "GET".equals(ex.getRequestMethod())) {
                serveUpload(ex, path);
                return;
            }
            // the share poster maker (index/goods/wxsharepng) answers a picture too
            if ((path.startsWith("/images/") || path.equals("/index/goods/wxsharepng")) && "GET".equals(ex.getRequestMethod())) {
                synchronized (this) {
                    pictures.add(ex.getRequestURI().toString());
                }
                send(ex, 200, "image/png", image(path + p.getOrDefault("imgpath", "")));
                return;
            }
            // the update check's download link (UpdateManager fetches it): a small stand-in body
            if (path.startsWith("/downloads/") && "GET".equals(ex.getRequestMethod())) {
                send(ex, 200, "application/vnd.android.package-archive", ("stand-in " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Page page = pages.get(path);
            if (page != null && "GET".equals(ex.getRequestMethod())) {
                String html;
                synchronized (this) {
                    html = page.handle(p);
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler handler = apis.get(path);
            if (handler == null) {
                answer(ex, 404, 404, "接口不存在", null);
                return;
            }
            Object result;
            try {
                checkSign(p);
                synchronized (this) {
                    result = handler.handle(p);
                }
            } catch (ApiException e) {
                answer(ex, 200, e.code, e.getMessage(), null);
                return;
            }
            if (result instanceof Ok) {
                answer(ex, 200, 200, ((Ok) result).msg, ((Ok) result).data);
            } else {
                answer(ex, 200, 200, "成功", result);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer(ex, 500, 500, "服务器错误", null);
        } finally {
            ex.close();
        }
    }

    private void serveUpload(HttpExchange ex, String path) throws IOException {
        String file = path.substring("/uploads/".length());
        byte[] bytes = null;
        synchronized (this) {
            int dot = file.indexOf('.');
            if (dot > 0 && file.substring(0, dot).matches("\\d{1,9}")) {
                int n = Integer.parseInt(file.substring(0, dot));
                if (n >= 1 && n <= uploads.size() && file.substring(dot + 1).equals(imageType(uploads.get(n - 1)))) {
                    bytes = uploads.get(n - 1);
                }
            }
        }
        if (bytes == null) {
            answer(ex, 404, 404, "文件不存在", null);
        } else {
            send(ex, 200, "png".equals(imageType(bytes)) ? "image/png" : "image/jpeg", bytes);
        }
    }

    /** A small solid PNG whose colour follows the name: the stand-in's picture for any /images/… URL. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x404040 | (name.hashCode() & 0xbfbfbf)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The absolute URL of a path on this server, e.g. url("images/goods1.png"). */
    String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    private static void checkSign(Map<String, String> p) {
        if (!APP_ID.equals(p.get("appid")) || !APP_KEY.equals(p.get("appkey"))) {
            throw fail(401, "应用验证失败");
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        if (!md5(sb.toString()).equals(p.get("sign"))) {
            throw fail(401, "签名错误");
        }
    }

    private void answer(HttpExchange ex, int status, int errcode, String msg, Object data) throws IOException {
        JSONObject o = new JSONObject(true);
        o.put("errcode", errcode);
        o.put("msg", msg);
        o.put("data", data);
        System.out.println("[api] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + errcode + " " + msg);
        send(ex, status, "application/json; charset=utf-8",
                JSON.toJSONString(o, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string and form body (application/x-www-form-urlencoded, UTF-8); the body wins. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        decode(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void decode(String form, Map<String, String> p) throws IOException {
        if (isEmpty(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
