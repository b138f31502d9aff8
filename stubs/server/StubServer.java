// Stands in for the app's server (the shipper back end the app posts to), which cannot be had.
// A small working server on 127.0.0.1: users, SMS codes (printed on the console), tokens, fares,
// orders, frequent shipments, messages, customer service, uploads, update info and plain pages.
// State lives in memory while it runs; start data comes from stubs/data/server-data.json, read at
// every request. The driver's side is the admin call POST admin/advance (see advance()).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {
    static final List<String> FLOW = Arrays.asList("未接单", "被接单", "取货中", "配送中", "已送达", "已完成");
    static final List<String> CLOSED = Arrays.asList("已送达", "已完成", "已取消");

    /** A refusal: becomes {status, msg}. */
    static class Fail extends RuntimeException {
        final int status;
        Fail(int status, String msg) { super(msg); this.status = status; }
        Fail(String msg) { this(0, msg); }
    }

    interface Route { Object run(Req q) throws Exception; }

    /** One request: its fields (query + form or multipart text parts) and uploaded files. */
    class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String msg = "操作成功";
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        String need(String k, String what) { if (s(k).isEmpty()) throw new Fail("请填写" + what); return s(k); }
        User user() {
            User u = tokens.get(s("token"));
            if (u == null) throw new Fail(-2, "登录已失效，请重新登录");
            return u;
        }
    }

    static class User {
        int id; String phone, password, nickname, photo; long oldPhoneChecked;
        final List<Map<String, Object>> messages = new ArrayList<>();
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random rnd = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool;
    private final File dataFile;
    private final File uploadDir;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();          // by phone
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();        // valid (unused) code by phone
    private final Map<String, String> sentCodes = new HashMap<>();    // last code sent, for tests
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> usuals = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private int nextUser = 1, nextOrder = 1, nextUsual = 1;
    private byte[] apk;

    public StubServer(int port) { this(port, null); }

    /** dataFile null: stubs/data/server-data.json in the working dir, else the class path /data/server-data.json. */
    public StubServer(int port, File dataFile) {
        this.dataFile = dataFile != null ? dataFile : new File("stubs/data/server-data.json");
        try {
            uploadDir = Files.createTempDirectory("stubserver-upload").toFile();
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        routes.put("common/register/sendCode", this::sendCode);
        routes.put("common/register/register", this::register);
        routes.put("common/login/login", this::login);
        routes.put("common/Login/changePass", this::changePass);
        routes.put("api/user/index", q -> index());
        routes.put("api/user/person", this::person);
        routes.put("api/User/getPrice", this::getPrice);
        routes.put("api/user/getPriceSystem", this::getPriceSystem);
        routes.put("api/user/order", this::order);
        routes.put("api/user/viewRecode", this::viewRecode);
        routes.put("api/user/orderInfo", this::orderInfo);
        routes.put("api/user/cancelOrder", this::cancelOrder);
        routes.put("api/user/userUsually", this::userUsually);
        routes.put("api/user/sendUsuall", this::sendUsuall);
        routes.put("api/System/getMessage", q -> page(q.user().messages, q.s("page")));
        routes.put("api/System/server", this::service);
        routes.put("api/System/checkUpdate", q -> checkUpdate());
        routes.put("api/appeal/agreement", this::agreement);
        routes.put("api/person/changeName", this::changeName);
        routes.put("Api/Person/changePhoto", this::changePhoto);
        routes.put("api/person/checkOldMobile", this::checkOldMobile);
        routes.put("api/person/changeMobile", this::changeMobile);
        routes.put("admin/advance", this::advance);
    }

    public void start() { http.start(); }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    public int getPort() { return http.getAddress().getPort(); }
    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    /** The last SMS code sent to phone (null if none), as printed on the console. */
    public synchronized String lastCode(String phone) { return sentCodes.get(phone); }

    /** The feedback stored by api/appeal/agreement (uid, phone, title, content, ctime). */
    public synchronized List<Map<String, String>> feedback() { return new ArrayList<>(feedback); }

    public static void main(String[] args) {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? new File(args[1]) : null);
        s.start();
        System.out.println("Stub server listening at " + s.getBaseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            path = URLDecoder.decode(path, "UTF-8");
            if ("GET".equals(ex.getRequestMethod()) && serveFile(ex, path)) return;
            Route route = routes.get(path);
            if (route == null) { send(ex, 404, "application/json; charset=utf-8", envelope(404, "接口不存在: " + path, null)); return; }
            Req q = new Req();
            parseForm(ex.getRequestURI().getRawQuery(), q.p);
            parseBody(ex, q);
            Object data;
            int status = 200;
            String msg;
            try {
                checkSign(q.p);
                synchronized (this) { data = route.run(q); }
                msg = q.msg;
            } catch (Fail f) {
                status = f.status; msg = f.getMessage(); data = null;
            }
            send(ex, 200, "application/json; charset=utf-8", envelope(status, msg, data));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", envelope(500, "服务器错误: " + e, null));
        }
    }

    private byte[] envelope(int status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("data", data);
        m.put("time", now());
        return gson.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    /** GET upload/<name>, download/<name>.apk and the mobile/ pages; false if path is none of them. */
    private boolean serveFile(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("upload/")) {
            String name = path.substring(7);
            byte[] b = name.matches("[\\w.\\-]+") ? image(name) : null;
            if (b == null) send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", b);
            return true;
        }
        if (path.startsWith("download/") && path.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", apk());
            return true;
        }
        JsonObject page = data().getAsJsonObject("pages").getAsJsonObject(path);
        if (page == null) return false;
        String t = page.get("title").getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + t + "</title></head><body><h1>" + t + "</h1>" + page.get("body").getAsString() + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void parseBody(HttpExchange ex, Req q) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        byte[] body = buf.toByteArray();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher bm = BOUNDARY.matcher(type);
        if (!type.startsWith("multipart/") || !bm.find()) {
            parseForm(new String(body, StandardCharsets.UTF_8), q.p);
            return;
        }
        // Hand-parsed multipart: parts between "--boundary" lines, headers, blank line, content.
        String b = "--" + bm.group(1), s = new String(body, StandardCharsets.ISO_8859_1);
        int pos = s.indexOf(b);
        while (pos >= 0 && !s.startsWith("--", pos + b.length())) {
            int start = s.indexOf("\r\n", pos) + 2, end = s.indexOf("\r\n" + b, start), head = s.indexOf("\r\n\r\n", start);
            if (end < 0 || head < 0 || head > end) break;
            String headers = new String(s.substring(start, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, end);
            Matcher nm = NAME.matcher(headers), fm = FILENAME.matcher(headers);
            if (nm.find()) {
                if (fm.find()) { q.files.put(nm.group(1), content); q.fileNames.put(nm.group(1), fm.group(1)); }
                else q.p.put(nm.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
    }

    /** A request with "sign" must carry md5("k=v&k=v..." over the other fields in key order). */
    private static void checkSign(Map<String, String> p) {
        String sign = p.get("sign");
        if (sign == null) return;
        TreeMap<String, String> rest = new TreeMap<>(p);
        rest.remove("sign");
        if (!sign.equalsIgnoreCase(sign(rest))) throw new Fail(1, "签名错误");
    }

    static String sign(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet())
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        return md5(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] in) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(in)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---------------------------------------------------------------- data file

    private JsonObject data() {
        try (Reader r = dataFile.isFile()
                ? new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)
                : new InputStreamReader(StubServer.class.getResourceAsStream("/data/server-data.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private JsonObject model(JsonObject d, int type, int model) {
        for (JsonElement t : d.getAsJsonArray("car_types"))
            if (t.getAsJsonObject().get("type_id").getAsInt() == type)
                for (JsonElement m : t.getAsJsonObject().getAsJsonArray("mr_model"))
                    if (m.getAsJsonObject().get("model_id").getAsInt() == model) {
                        JsonObject o = m.getAsJsonObject().deepCopy();
                        o.addProperty("type_name", t.getAsJsonObject().get("content").getAsString());
                        return o;
                    }
        throw new Fail("没有该车型: " + type + "/" + model);
    }

    private JsonObject fare(JsonObject d, int type, int model) {
        for (JsonElement f : d.getAsJsonArray("fares"))
            if (f.getAsJsonObject().get("car_type").getAsInt() == type && f.getAsJsonObject().get("car_model").getAsInt() == model)
                return f.getAsJsonObject();
        throw new Fail("该车型暂无运价");
    }

    private String carName(Object type, Object model) {
        try {
            JsonObject m = model(data(), toInt(type), toInt(model));
            return m.get("type_name").getAsString() + " • " + m.get("model_name").getAsString();
        } catch (Fail f) { return ""; }
    }

    private String goodsName(Object id) {
        for (JsonElement g : data().getAsJsonArray("goods_type"))
            if (String.valueOf(g.getAsJsonObject().get("id").getAsInt()).equals(String.valueOf(id)))
                return g.getAsJsonObject().get("name").getAsString();
        return id == null ? "" : String.valueOf(id);
    }

    // ---------------------------------------------------------------- accounts

    private Object sendCode(Req q) {
        String phone = q.need("phone", "手机号");
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(phone, code);
        sentCodes.put(phone, code);
        System.out.println("[SMS] to " + phone + ": 验证码 " + code);
        q.msg = "验证码已发送";
        return null;
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new Fail("验证码错误");
    }

    private Map<String, Object> token(User u) {
        String t = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
        tokens.put(t, u);
        return map("token", t);
    }

    private Object register(Req q) {
        String phone = q.need("phone", "手机号"), password = q.need("password", "密码");
        if (users.containsKey(phone)) throw new Fail("该手机号已注册");
        checkCode(phone, q.s("code"));
        codes.remove(phone);
        User u = new User();
        u.id = nextUser++; u.phone = phone; u.password = password;
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        u.photo = data().get("default_photo").getAsString();
        users.put(phone, u);
        message(u, "注册成功", "欢迎使用，您的账号 " + phone + " 已注册成功。");
        q.msg = "注册成功";
        return token(u);
    }

    private Object login(Req q) {
        User u = users.get(q.need("phone", "手机号"));
        if (u == null) throw new Fail("该手机号未注册");
        if (!u.password.equals(q.s("password"))) throw new Fail("密码错误");
        q.msg = "登录成功";
        return token(u);
    }

    /** type 1: reset with the phone's code (old_pass carries the confirmation); type 2: old password and code. */
    private Object changePass(Req q) {
        String phone = q.need("phone", "手机号"), password = q.need("password", "新密码");
        User u = users.get(phone);
        if (u == null) throw new Fail("该手机号未注册");
        if ("1".equals(q.s("type"))) {
            if (!q.s("old_pass").isEmpty() && !q.s("old_pass").equals(password)) throw new Fail("两次输入的密码不一致");
        } else if ("2".equals(q.s("type"))) {
            if (!u.password.equals(q.s("old_pass"))) throw new Fail("原密码错误");
        } else throw new Fail("未知的修改类型");
        checkCode(phone, q.s("code"));
        codes.remove(phone);
        u.password = password;
        q.msg = "密码修改成功";
        return null;
    }

    private Object person(Req q) {
        User u = q.user();
        int all = 0, done = 0;
        for (Map<String, Object> o : orders)
            if (o.get("uid").equals(u.id)) { all++; if ("已完成".equals(o.get("status"))) done++; }
        return map("user_info", userInfo(u), "order_count", all, "cglv", (all == 0 ? 0 : Math.round(done * 100.0 / all)) + "%");
    }

    private Map<String, Object> userInfo(User u) { return map("phone", u.phone, "photo", u.photo, "nickname", u.nickname); }

    private Object changeName(Req q) {
        User u = q.user();
        u.nickname = q.need("name", "昵称");
        q.msg = "昵称修改成功";
        return map("user_info", userInfo(u));
    }

    private Object changePhoto(Req q) throws IOException {
        User u = q.user();
        byte[] b = q.files.get("photo");
        if (b == null || b.length == 0) throw new Fail("请选择头像图片");
        String ext = String.valueOf(q.fileNames.get("photo")).toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String name = "photo_" + u.id + "_" + System.currentTimeMillis() + ext;
        Files.write(new File(uploadDir, name).toPath(), b);
        u.photo = name;
        q.msg = "头像修改成功";
        return map("photo", name);
    }

    private Object checkOldMobile(Req q) {
        User u = q.user();
        String phone = q.need("phone", "手机号");
        if (!phone.equals(u.phone)) throw new Fail("手机号与当前账号不符");
        checkCode(phone, q.s("code"));
        codes.remove(phone);
        u.oldPhoneChecked = now();
        q.msg = "验证成功";
        return null;
    }

    private Object changeMobile(Req q) {
        User u = q.user();
        String phone = q.need("phone", "新手机号");
        if (u.oldPhoneChecked == 0) throw new Fail("请先验证原手机号");
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        if (users.containsKey(phone)) throw new Fail(phone.equals(u.phone) ? "新手机号与原手机号相同" : "该手机号已注册");
        checkCode(phone, q.s("code"));
        codes.remove(phone);
        users.remove(u.phone);
        u.phone = phone;
        u.oldPhoneChecked = 0;
        users.put(phone, u);
        q.msg = "手机号修改成功";
        return map("user_info", userInfo(u));
    }

    private Object agreement(Req q) {
        User u = q.user();
        String content = q.need("content", "反馈内容");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("uid", "" + u.id); f.put("phone", u.phone); f.put("title", q.s("title")); f.put("content", content); f.put("ctime", "" + now());
        feedback.add(f);
        q.msg = "提交成功，感谢您的反馈";
        return null;
    }

    private void message(User u, String title, String content) {
        u.messages.add(map("id", u.messages.size() + 1, "title", title, "content", content, "ctime", now()));
    }

    // ---------------------------------------------------------------- fares and orders

    private Object index() {
        JsonObject d = data(), out = new JsonObject();
        out.add("car_types", d.get("car_types"));
        out.add("goods_type", d.get("goods_type"));
        return out;
    }

    private Object getPrice(Req q) {
        q.user();
        BigDecimal dist;
        try { dist = new BigDecimal(q.need("distance", "距离")); } catch (NumberFormatException e) { throw new Fail("距离格式不正确"); }
        return price(fare(data(), toInt(q.s("car_type")), toInt(q.s("car_model"))), dist).doubleValue();
    }

    static BigDecimal price(JsonObject f, BigDecimal dist) {
        BigDecimal bp = f.get("begin_price").getAsBigDecimal(), bd = f.get("begin_distance").getAsBigDecimal();
        BigDecimal p = dist.compareTo(bd) <= 0 ? bp : bp.add(dist.subtract(bd).multiply(f.get("over_every_price").getAsBigDecimal()));
        return p.setScale(2, RoundingMode.HALF_UP);
    }

    private Object getPriceSystem(Req q) {
        q.user();
        JsonObject d = data();
        int type = toInt(q.s("car_type")), model = toInt(q.s("car_model"));
        JsonObject f = fare(d, type, model), m = model(d, type, model);
        return map("begin_distance", f.get("begin_distance").getAsString(), "begin_price", f.get("begin_price").getAsString(),
                "over_every_price", f.get("over_every_price").getAsString(), "description", f.get("description").getAsString(),
                "car_type", m.get("type_name").getAsString(), "car_model", m.get("model_name").getAsString());
    }

    private Object order(Req q) {
        User u = q.user();
        for (String k : new String[]{"car_type", "car_model", "start_lng_lat", "end_lng_lat", "from", "address"}) {
            String[] v = q.s(k).split(",");
            try { if (k.endsWith("lng_lat") && v.length == 2) { Double.parseDouble(v[0]); Double.parseDouble(v[1]); continue; } }
            catch (NumberFormatException e) { /* refused below */ }
            if (k.endsWith("lng_lat") || v[0].isEmpty()) throw new Fail("订单信息不完整: " + k);
        }
        JsonObject d = data();
        int type = toInt(q.s("car_type")), model = toInt(q.s("car_model"));
        model(d, type, model);
        String dist = q.s("distance").matches("[\\d.]+") ? q.s("distance") : "0";
        String price = q.s("price").matches("[\\d.]+") ? q.s("price") : price(fare(d, type, model), new BigDecimal(dist)).toPlainString();
        Map<String, Object> o = new LinkedHashMap<>(q.p);
        o.remove("sign"); o.remove("token"); o.remove("time");
        long now = now();
        int id = nextOrder++;
        o.put("id", id); o.put("uid", u.id); o.put("ctime", now); o.put("status", "未接单"); o.put("start_time", 0);
        o.put("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now * 1000)) + String.format("%04d", id));
        o.put("distances", dist); o.put("real_price", price);
        orders.add(o);
        if ("1".equals(q.s("is_set_usual"))) {
            Map<String, Object> s = new LinkedHashMap<>(o);
            s.put("id", nextUsual++); s.put("order_id", id);
            usuals.add(s);
        }
        message(u, "下单成功", "您的订单 " + o.get("order_no") + " 已提交，正在为您寻找司机。");
        q.msg = "下单成功";
        return map("id", id, "order_no", o.get("order_no"), "price", price);
    }

    private List<Map<String, Object>> mine(List<Map<String, Object>> all, User u) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : all) if (o.get("uid").equals(u.id)) l.add(o);
        return l;
    }

    private Map<String, Object> own(List<Map<String, Object>> all, User u, String id, String what) {
        for (Map<String, Object> o : mine(all, u)) if (String.valueOf(o.get("id")).equals(id)) return o;
        throw new Fail(what + "不存在");
    }

    /** Pages of 10 (page 1 first), newest first; no rows -> status -1. */
    private static <T> List<T> page(List<T> oldestFirst, String page) {
        List<T> l = new ArrayList<>(oldestFirst);
        Collections.reverse(l);
        int p = Math.max(1, toInt(page)), from = (p - 1) * 10;
        if (from >= l.size()) throw new Fail(-1, "没有更多数据了");
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + 10)));
    }

    private Object viewRecode(Req q) {
        String group = q.s("order_type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : mine(orders, q.user())) {
            String st = (String) o.get("status");
            String g = st.equals("已完成") ? "1" : st.equals("已取消") ? "2" : "0";
            if (g.equals(group.isEmpty() ? "0" : group))
                rows.add(map("id", o.get("id"), "order_no", o.get("order_no"), "real_price", o.get("real_price"), "status", st,
                        "from_tag", o.get("from_tag"), "address", o.get("address"), "from", o.get("from"),
                        "goods_type", goodsName(o.get("g_type")), "g_weight", o.get("g_weight"), "order_type", toInt(o.get("order_type")),
                        "where_tag", o.get("where_tag"), "yy_time", toInt(o.get("yy_time")), "start_time", o.get("start_time"), "ctime", o.get("ctime")));
        }
        return page(rows, q.s("page"));
    }

    private Object orderInfo(Req q) {
        return detail(own(orders, q.user(), q.s("order_id"), "订单"));
    }

    private Map<String, Object> detail(Map<String, Object> o) {
        int trips = 0;
        for (Map<String, Object> x : orders)
            if (o.get("phone") != null && o.get("phone").equals(x.get("phone")) && !"已取消".equals(x.get("status"))) trips++;
        return map("id", o.get("id"), "order_no", o.get("order_no"), "status", o.get("status"),
                "drivername", str(o.get("drivername")), "phone", str(o.get("phone")), "star", toInt(o.get("star")),
                "photo", str(o.get("photo")), "order_count", trips, "remarks", str(o.get("remark")), "g_weight", str(o.get("g_weight")),
                "goods_type", goodsName(o.get("g_type")), "from", o.get("from"), "address", o.get("address"),
                "car_type", carName(o.get("car_type"), o.get("car_model")), "real_price", o.get("real_price"),
                "distances", o.get("distances"), "order_type", toInt(o.get("order_type")),
                "start_lng_lat", o.get("start_lng_lat"), "end_lng_lat", o.get("end_lng_lat"),
                "start_time", o.get("start_time"), "ctime", o.get("ctime"));
    }

    private Object cancelOrder(Req q) {
        User u = q.user();
        Map<String, Object> o = own(orders, u, q.s("id"), "订单");
        if (CLOSED.contains(o.get("status"))) throw new Fail("已取消".equals(o.get("status")) ? "订单已取消" : "订单" + o.get("status") + "，不能取消");
        o.put("status", "已取消");
        message(u, "订单已取消", "您的订单 " + o.get("order_no") + " 已取消。");
        q.msg = "订单已取消";
        return null;
    }

    private Object userUsually(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : mine(usuals, q.user()))
            rows.add(map("id", s.get("id"), "from_tag", s.get("from_tag"), "where_tag", s.get("where_tag"), "from", s.get("from"),
                    "address", s.get("address"), "car_type", carName(s.get("car_type"), s.get("car_model")), "g_weight", s.get("g_weight"),
                    "order_type", toInt(s.get("order_type")) == 0 ? "整单" : "零担", "goods_type", goodsName(s.get("g_type"))));
        return page(rows, q.s("page"));
    }

    private Object sendUsuall(Req q) {
        Map<String, Object> s = own(usuals, q.user(), q.s("id"), "常用货源");
        Map<String, Object> m = map("id", s.get("id"), "uid", s.get("uid"), "car_type", toInt(s.get("car_type")),
                "model", toInt(s.get("car_model")), "car_length", str(s.get("length")), "g_type", str(s.get("g_type")),
                "order_type", toInt(s.get("order_type")), "area_id", 0, "distance", s.get("distances"), "price", s.get("real_price"),
                "ctime", s.get("ctime"));
        for (String k : new String[]{"start_lng_lat", "end_lng_lat", "g_weight", "from", "address", "unit", "sender",
                "sender_mobile", "reciver", "reciver_mobile", "remark", "where_tag", "from_tag"})
            m.put(k, str(s.get(k)));
        return m;
    }

    /** Driver's side: POST admin/advance id [drivername phone star photo] moves the order one step along FLOW. */
    private Object advance(Req q) {
        Map<String, Object> o = null;
        for (Map<String, Object> x : orders) if (String.valueOf(x.get("id")).equals(q.s("id"))) o = x;
        if (o == null) throw new Fail("订单不存在");
        int i = FLOW.indexOf(o.get("status"));
        if (i < 0 || i == FLOW.size() - 1) throw new Fail("订单" + o.get("status") + "，不能再推进");
        JsonObject drv = data().getAsJsonObject("driver");
        for (String k : new String[]{"drivername", "phone", "star", "photo"}) {
            if (!q.s(k).isEmpty()) o.put(k, k.equals("star") ? (Object) toInt(q.s(k)) : q.s(k));
            else if (i == 0) o.put(k, k.equals("star") ? (Object) drv.get(k).getAsInt() : drv.get(k).getAsString());
        }
        if (i == 0) o.put("start_time", now());
        o.put("status", FLOW.get(i + 1));
        for (User u : users.values())
            if (o.get("uid").equals(u.id))
                message(u, "订单状态：" + FLOW.get(i + 1), "您的订单 " + o.get("order_no") + " 当前状态为" + FLOW.get(i + 1)
                        + (i == 0 ? "，司机 " + o.get("drivername") + "（" + o.get("phone") + "）已接单。" : "。"));
        q.msg = "订单状态已更新为" + FLOW.get(i + 1);
        return detail(o);
    }

    // ---------------------------------------------------------------- system

    private Object service(Req q) {
        q.user();
        String id = q.s("id");
        JsonArray topics = data().getAsJsonArray("service");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement t : topics) {
            JsonObject o = t.getAsJsonObject();
            if (o.get("id").getAsString().equals(id)) return Collections.singletonList(map("id", "", "name", o.get("answer").getAsString()));
            list.add(map("id", o.get("id").getAsString(), "name", o.get("name").getAsString()));
        }
        if (!id.isEmpty()) list.add(0, map("id", "", "name", "没有找到编号为“" + id + "”的问题，请回复以下编号："));
        return list;
    }

    private Object checkUpdate() {
        JsonObject v = data().getAsJsonObject("version").deepCopy();
        String url = v.get("app_version_url").getAsString();
        if (!url.contains("://")) v.addProperty("app_version_url", getBaseUrl() + url.replaceFirst("^/+", ""));
        return v;
    }

    /**
     * Uploaded files; else stubs/data/upload/<name>; else, for a picture the data file names, a placeholder
     * PNG: one solid block, its hue set by the picture's place among the data file's pictures.
     */
    private synchronized byte[] image(String name) throws IOException {
        for (File f : new File[]{new File(uploadDir, name), new File(dataFile.getParentFile(), "upload/" + name)})
            if (f.isFile()) return Files.readAllBytes(f.toPath());
        List<String> pictures = new ArrayList<>();
        Matcher m = Pattern.compile("\"([\\w.\\-]+\\.(?:png|jpg))\"").matcher(gson.toJson(data()));
        while (m.find()) if (!pictures.contains(m.group(1))) pictures.add(m.group(1));
        if (!pictures.contains(name)) return null;
        BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(pictures.indexOf(name) / (float) pictures.size(), 0.7f, 0.75f));
        g.fillRect(0, 0, 160, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        Files.write(new File(uploadDir, name).toPath(), out.toByteArray());
        return out.toByteArray();
    }

    /** A stand-in APK: a zip of about 256 KB with a manifest and a dex-sized entry. */
    private synchronized byte[] apk() throws IOException {
        if (apk == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                z.write("<manifest package=\"com.obdaro\"/>".getBytes(StandardCharsets.UTF_8));
                z.putNextEntry(new ZipEntry("classes.dex"));
                byte[] b = new byte[256 * 1024];
                new Random(7).nextBytes(b);
                z.write(b);
            }
            apk = out.toByteArray();
        }
        return apk;
    }

    // ---------------------------------------------------------------- helpers

    static long now() { return System.currentTimeMillis() / 1000; }

    static int toInt(Object v) {
        try { return (int) Double.parseDouble(String.valueOf(v).trim()); } catch (NumberFormatException e) { return 0; }
    }

    static String str(Object v) { return v == null ? "" : String.valueOf(v); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
