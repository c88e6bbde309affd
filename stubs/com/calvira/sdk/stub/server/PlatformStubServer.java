/*
 * Stand-in for the platform server (the sign-in and game-platform service behind ApiClient and
 * PlatformHttpClient), used by the tests and the example. A small JDK HTTP server on 127.0.0.1 on a free
 * port; point the SDK at url() with XJGame.setTestUrl / ServerConfig.baseUrl, then ApiClient.init().
 * Requests carry the JSON 3DES-encrypted (the project's DesCrypto) in the form field rBody; answers are
 * {code, msg, data} JSON encrypted the same way ("pay" answers a plain HTML page). Every answer is
 * worked out from the request and the state kept in memory: accounts with passwords, SMS/email codes
 * sent, bound phones, real names, roles, gifts received and orders. A game activation code is always
 * refused; an order stays unpaid until markPaid is called.
 * A paid order's page links to its success page "paySuccess/<order>" (answered without rBody).
 * "adv/..." serves the placeholder image adv.png next to this file (answered without rBody).
 * Feedback received is kept with its file's name and size (feedback()).
 */
package com.calvira.sdk.stub.server;

import com.calvira.sdk.DesCrypto;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class PlatformStubServer {

    private static class Account {
        String userNo, loginName, pwd, phone, email, realName, idCode, areaCode;
        String visitor = "101";
        String coins = "0"; // platform coins: only a paid recharge would add any
        final Map<String, JsonObject> devices = new LinkedHashMap<>(); // imei (or model) -> device
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>(); // by userNo
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Account> visitors = new HashMap<>(); // device imei -> visitor account
    private final Map<String, String> codes = new HashMap<>(); // phone or email -> last code sent
    private final Map<String, JsonArray> roles = new HashMap<>(); // userNo -> roles
    private final Map<String, JsonArray> gifts = new HashMap<>(); // gamersRoleId -> gifts received
    private final Map<String, JsonArray> catalogues = new HashMap<>(); // gameName -> gifts to receive
    private final Map<String, Boolean> orders = new HashMap<>(); // companyOrderNo -> paid
    private final JsonArray feedback = new JsonArray(); // feedback requests with fileName, fileSize
    private final Map<String, String> config = new LinkedHashMap<>();
    private final Random random = new Random();
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        config.put("platformCoinPayUrl", url() + "pay");
    }

    public void stop() {
        server.stop(0);
    }

    /** Base address for ServerConfig.baseUrl (ends with "/"). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The code last sent to a phone or email, as the SMS/mail gateway would deliver it. */
    public synchronized String lastCode(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    public synchronized void markPaid(String orderNo) {
        if (orders.containsKey(orderNo)) {
            orders.put(orderNo, true);
        }
    }

    /** The feedback received, oldest first: feedbackType, feedbackTitle, feedbackQuestion, fileName, fileSize. */
    public synchronized JsonArray feedback() {
        return feedback.deepCopy();
    }

    /** A service switch or text handed out by fetchConfig (keys are the fields of entity.Config). */
    public synchronized void putConfig(String key, String value) {
        config.put(key, value);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("adv/")) {
            // 每个广告位同一张占位图
            send(ex, 200, "image/png", readAll(PlatformStubServer.class.getResourceAsStream("adv.png")));
            return;
        }
        if (path.startsWith("paySuccess/")) {
            // 已支付订单的页面链接到这里（PayWebFragment 以此地址判定支付成功）
            boolean paid = Boolean.TRUE.equals(orders.get(path.substring(11)));
            send(ex, paid ? 200 : 404, "text/html; charset=utf-8",
                    paid ? "<html><body>支付成功</body></html>" : "订单未支付");
            return;
        }
        String body = rBody(ex);
        String json = body == null ? null : DesCrypto.decrypt(body);
        if (json == null) {
            send(ex, 400, "text/plain", "no rBody");
            return;
        }
        JsonObject req = JsonParser.parseString(json).getAsJsonObject();
        addFile(req, (String) ex.getAttribute("body"));
        if ("pay".equals(path)) {
            send(ex, 200, "text/html; charset=utf-8", pay(req));
            return;
        }
        JsonObject answer = answer(path, req);
        if (answer == null) {
            send(ex, 404, "text/plain", "unknown path " + path);
            return;
        }
        send(ex, 200, "text/plain; charset=utf-8", DesCrypto.encrypt(answer.toString()));
    }

    private JsonObject answer(String path, JsonObject req) {
        Account user = accounts.get(field(req, "userNo"));
        switch (path) {
            case "fetchConfig":
                if (field(req, "pid").isEmpty()) {
                    return reply("101", "缺少 pid");
                }
                return ok(new Gson().toJsonTree(config));
            case "webGameConfig":
                return ok(new JsonObject());
            case "adv": {
                // 广告位的图片地址（图片由 handle 提供）
                JsonObject adv = new JsonObject();
                adv.addProperty("url", url() + "adv/" + field(req, "pcode") + ".png");
                return ok(adv);
            }
            case "activateDevice":
            case "activationNum":
                return field(req, "pid").isEmpty() ? reply("101", "缺少 pid") : ok(null);
            case "areaCode":
                JsonArray areas = new JsonArray();
                String[][] list = {{"中国大陆", "86"}, {"中国香港", "852"}, {"中国澳门", "853"}, {"中国台湾", "886"}};
                for (String[] a : list) {
                    JsonObject area = new JsonObject();
                    area.addProperty("areaCname", a[0]);
                    area.addProperty("areaCode", a[1]);
                    areas.add(area);
                }
                return ok(areas);
            case "activationCode":
                // 游戏激活码一律不通过
                return reply("101", "100".equals(field(req, "checkType")) ? "请输入游戏激活码" : "激活码无效");
            case "sendVerifyCode": {
                String target = target(req, "phone");
                int typeId = req.has("typeId") ? req.get("typeId").getAsInt() : 0;
                if (target.isEmpty()) {
                    return reply("101", "手机号或邮箱不能为空");
                }
                if (typeId == 2 && find(target) != null) {
                    return reply("10014", "该用户已经存在");
                }
                if (typeId == 1 && find(target) == null) {
                    return reply("101", "该手机号未绑定");
                }
                codes.put(target, String.format("%06d", random.nextInt(1000000)));
                return ok(null);
            }
            case "validVerifyCode": {
                String target = target(req, "phone");
                String code = codes.get(target);
                if (code == null || !code.equals(field(req, "code"))) {
                    return reply("101", "验证码错误");
                }
                codes.remove(target);
                return ok(null);
            }
            case "checkRegisterLimit":
                return taken(req) ? reply("10014", "该用户已经存在") : ok(null);
            case "register": {
                if (field(req, "loginName").isEmpty() || field(req, "loginPwd").isEmpty()) {
                    return reply("101", "账号或密码不能为空");
                }
                if (taken(req)) {
                    return reply("10014", "该用户已经存在");
                }
                Account a = new Account();
                a.userNo = String.valueOf(100001 + accounts.size());
                a.loginName = field(req, "loginName");
                a.pwd = field(req, "loginPwd");
                a.phone = field(req, "bindMobileNo");
                a.email = field(req, "bindEmail");
                a.areaCode = field(req, "areaCode");
                accounts.put(a.userNo, a);
                return ok(session(a));
            }
            case "oneKeyLogin":
                if (field(req, "loginName").isEmpty() && field(req, "loginId").isEmpty()) {
                    // 未指明账号：本设备的游客账号，首次使用时生成（账号与密码随登录结果下发）
                    Account v = visitors.get(field(req, "imei"));
                    if (v == null) {
                        v = new Account();
                        v.userNo = String.valueOf(100001 + accounts.size());
                        v.loginName = "yk" + v.userNo;
                        v.pwd = String.format("%08d", random.nextInt(100000000));
                        v.visitor = "100";
                        accounts.put(v.userNo, v);
                        visitors.put(field(req, "imei"), v);
                    }
                    JsonObject data = session(noteDevice(v, req));
                    data.addProperty("loginPwd", v.pwd);
                    return ok(data);
                }
            case "login": {
                Account a = find(field(req, "loginName").isEmpty() ? field(req, "loginId") : field(req, "loginName"));
                if (a == null || !a.pwd.equals(field(req, "loginPwd"))) {
                    return reply("101", "账号或密码错误");
                }
                return ok(session(noteDevice(a, req)));
            }
            case "checkAccount":
                return find(field(req, "loginId")) != null ? ok(null) : reply("101", "该账号未注册");
            case "updatePwd": {
                Account a = user != null ? user : find(target(req, "phone"));
                if (a == null) {
                    return reply("101", "账号不存在");
                }
                a.pwd = field(req, "newLoginPwd").isEmpty() ? field(req, "loginPwd") : field(req, "newLoginPwd");
                return ok(null);
            }
        }
        if (!path.matches("bindPhone|updateVisitor|certification|certificationCheck|userGameRole"
                + "|getUserCoin|onlineTime|onlineTimeHeart")) {
            return answerUnchecked(path, req);
        }
        // 以下接口需要有效的登录账号，否则按异地登录处理
        if (user == null || (req.has("token") && !tokens.containsKey(field(req, "token")))) {
            return reply("2000", "登录已失效，请重新登录");
        }
        switch (path) {
            case "bindPhone": {
                Account owner = find(field(req, "phone"));
                if (owner != null && owner != user) {
                    return reply("10014", "该手机号已绑定其他账号");
                }
                user.phone = field(req, "phone");
                user.areaCode = field(req, "areaCode");
                return ok(null);
            }
            case "updateVisitor":
                user.visitor = "101";
                return ok(null);
            case "certification":
            case "certificationCheck":
                if (user.idCode != null) {
                    // 已实名的账号：姓名与身份证号须与登记的一致
                    return user.realName.equals(field(req, "realName")) && user.idCode.equalsIgnoreCase(field(req, "idCode"))
                            ? reply("104", "已实名认证") : reply("101", "姓名或身份证号码有误");
                }
                if (field(req, "realName").isEmpty() || birthday(field(req, "idCode")) == null) {
                    return reply("101", "姓名或身份证号码有误");
                }
                user.realName = field(req, "realName");
                user.idCode = field(req, "idCode");
                return ok(null);
            case "userGameRole": {
                JsonArray list = roles.computeIfAbsent(user.userNo, k -> new JsonArray());
                for (int i = 0; i < list.size(); i++) {
                    if (field(list.get(i).getAsJsonObject(), "gamersRoleId").equals(field(req, "gamersRoleId"))) {
                        list.remove(i);
                        break;
                    }
                }
                if (!req.has("serverName")) { // the game names only the server number
                    req.addProperty("serverName", field(req, "serverNum") + "服");
                }
                list.add(req);
                return ok(null);
            }
            case "getUserCoin":
                return ok(new JsonPrimitive(user.coins));
            default: // onlineTime, onlineTimeHeart
                if ("onlineTime".equals(path) && "101".equals(adult(user))) {
                    return reply("102", "根据防沉迷规定，未成年人当前不能继续游戏");
                }
                return ok(null);
        }
    }

    /** The paths answered without the check of a valid login: role, gift and device queries, order status, feedback. */
    private JsonObject answerUnchecked(String path, JsonObject req) {
        switch (path) {
            case "queryRoleInfo": {
                Account a = find(field(req, "loginName"));
                return a == null ? reply("101", "账号不存在") : ok(roles.getOrDefault(a.userNo, new JsonArray()));
            }
            case "queryGiftInfo":
                return ok(gifts.getOrDefault(field(req, "gamersRoleId"), new JsonArray()));
            case "queryGiftDetail": {
                JsonObject role = role(req);
                return role == null ? reply("101", "角色不存在") : ok(catalogue(field(role, "gameName")));
            }
            case "receiveGift": {
                JsonObject role = role(req);
                if (role == null) {
                    return reply("101", "角色不存在");
                }
                JsonArray received = gifts.computeIfAbsent(field(req, "gamersRoleId"), k -> new JsonArray());
                for (JsonElement gift : received) {
                    if (field(gift.getAsJsonObject(), "id").equals(field(req, "giftId"))) {
                        return reply("101", "该礼包已领取");
                    }
                }
                for (JsonElement gift : catalogue(field(role, "gameName"))) {
                    if (field(gift.getAsJsonObject(), "id").equals(field(req, "giftId"))) {
                        received.add(gift);
                        return ok(null);
                    }
                }
                return reply("101", "礼包不存在");
            }
            case "getUserDevice": {
                Account a = find(field(req, "loginName"));
                if (a == null) {
                    return reply("101", "账号不存在");
                }
                JsonArray list = new JsonArray();
                a.devices.values().forEach(list::add);
                return ok(list);
            }
            case "orderStatus": {
                Boolean paid = orders.get(field(req, "companyOrderNo"));
                if (paid == null) {
                    return reply("102", "订单无效");
                }
                return paid ? ok(null) : reply("101", "订单还无结果");
            }
            case "feedback":
                if (field(req, "feedbackTitle").isEmpty() && field(req, "feedbackQuestion").isEmpty()) {
                    return reply("101", "反馈内容不能为空");
                }
                feedback.add(req);
                return ok(null);
            default:
                return null;
        }
    }

    /** The order page the WebView opens; the order stays unpaid. */
    private String pay(JsonObject order) {
        String no = field(order, "companyOrderNo");
        if (no.isEmpty()) {
            Account account = accounts.get(field(order, "userNo"));
            return account != null ? coinPage(account) : "<html><body>订单无效</body></html>";
        }
        if (!orders.containsKey(no)) {
            orders.put(no, false);
        }
        return "<html><body><p>订单 " + no + "</p><p>金额 " + field(order, "amount") + "</p><p>"
                + (orders.get(no) ? "<a href=\"" + url() + "paySuccess/" + no + "\">已支付</a>" : "待支付")
                + "</p></body></html>";
    }

    private JsonObject session(Account a) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        JsonObject u = new JsonObject();
        u.addProperty("userNo", a.userNo);
        u.addProperty("loginName", a.loginName);
        u.addProperty("nickname", a.loginName);
        u.addProperty("token", token);
        u.addProperty("bindMobileNo", a.phone);
        u.addProperty("bindEmail", a.email);
        u.addProperty("areaCode", a.areaCode);
        u.addProperty("visitor", a.visitor);
        u.addProperty("vipGrade", "0");
        u.addProperty("isCertification", a.idCode != null ? "1" : "0");
        u.addProperty("whetherAdult", adult(a));
        return u;
    }

    /** "100" adult, "101" minor, null when not certified. */
    private static String adult(Account a) {
        Date birth = a.idCode == null ? null : birthday(a.idCode);
        if (birth == null) {
            return null;
        }
        Calendar eighteen = Calendar.getInstance();
        eighteen.setTime(birth);
        eighteen.add(Calendar.YEAR, 18);
        return eighteen.getTime().after(new Date()) ? "101" : "100";
    }

    /** Birth date of an 18-character resident ID with a valid check character, else null. */
    private static Date birthday(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(id.substring(6, 14));
            return date.after(new Date()) ? null : date;
        } catch (ParseException e) {
            return null;
        }
    }

    /** The platform-coin recharge page (the user center's order names no order): account and coins. */
    private String coinPage(Account a) {
        return "<html><body><p>平台币充值</p><p>账号 " + a.loginName + "</p><p>平台币余额 " + a.coins
                + "</p></body></html>";
    }

    /** Notes the device of a login (its model and the time) under its id; returns the account. */
    private static Account noteDevice(Account a, JsonObject req) {
        String id = field(req, "imei").isEmpty() ? field(req, "devicemodel") : field(req, "imei");
        if (!id.isEmpty()) {
            JsonObject device = new JsonObject();
            device.addProperty("devicemodel", field(req, "devicemodel"));
            device.addProperty("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            a.devices.put(id, device);
        }
        return a;
    }

    /** The role named by gamersRoleId among the roles of the request's account, or null. */
    private JsonObject role(JsonObject req) {
        Account a = find(field(req, "loginName"));
        for (JsonElement r : a == null ? new JsonArray() : roles.getOrDefault(a.userNo, new JsonArray())) {
            if (field(r.getAsJsonObject(), "gamersRoleId").equals(field(req, "gamersRoleId"))) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    /** The gifts a game's roles can receive, made on the game's first use, each with its code. */
    private JsonArray catalogue(String gameName) {
        return catalogues.computeIfAbsent(gameName, game -> {
            JsonArray list = new JsonArray();
            String[] names = {"新手礼包", "每日礼包", "进阶礼包"};
            for (int i = 0; i < names.length; i++) {
                JsonObject gift = new JsonObject();
                gift.addProperty("id", String.valueOf(i + 1));
                gift.addProperty("gameName", game + " " + names[i]);
                gift.addProperty("giftCode", String.format("%08X", random.nextInt()));
                list.add(gift);
            }
            return list;
        });
    }

    private boolean taken(JsonObject req) {
        return find(field(req, "loginName")) != null || find(field(req, "bindMobileNo")) != null
                || find(field(req, "bindEmail")) != null;
    }

    /** The account whose login name, bound phone or bound email is the given text. */
    private Account find(String name) {
        if (name.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (name.equals(a.loginName) || name.equals(a.phone) || name.equals(a.email)) {
                return a;
            }
        }
        return null;
    }

    private static String target(JsonObject req, String phoneKey) {
        return field(req, phoneKey).isEmpty() ? field(req, "bindEmail") : field(req, phoneKey);
    }

    private static String field(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = reply("100", "成功");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject reply(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** The rBody form field of a multipart or url-encoded body. */
    private static String rBody(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        ex.setAttribute("body", body);
        if (type.startsWith("multipart/")) {
            int name = body.indexOf("name=\"rBody\"");
            if (name < 0) {
                return null;
            }
            int start = body.indexOf("\r\n\r\n", name) + 4;
            return body.substring(start, body.indexOf("\r\n--", start));
        }
        for (String pair : body.split("&")) {
            if (pair.startsWith("rBody=")) {
                return URLDecoder.decode(pair.substring(6), "UTF-8");
            }
        }
        return null;
    }

    /** The name and size of a multipart body's file part, as the request's fileName and fileSize. */
    private static void addFile(JsonObject req, String body) {
        int name = body.indexOf("; filename=\"");
        if (name < 0) {
            return;
        }
        int start = body.indexOf("\r\n\r\n", name) + 4;
        req.addProperty("fileName", body.substring(name + 12, body.indexOf('"', name + 12)));
        String content = body.substring(start, body.indexOf("\r\n--", start));
        req.addProperty("fileSize", content.getBytes(StandardCharsets.UTF_8).length);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
