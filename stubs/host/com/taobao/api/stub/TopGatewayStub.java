/*
 * Stand-in for the TOP gateway (the REST router the AliTv SDK posts its TOP calls to), a small
 * HTTP server on 127.0.0.1. It checks the app key and the MD5 signature, then answers each
 * method the SDK's requests name from what it is sent and from what it keeps in memory:
 * accounts (sessions, deposit, credit, loan), orders and consumes (they stay unpaid until a
 * test calls payOrder), SMS auth codes, key/values, delivery addresses and app configs.
 * Errors come back as {"error_response":{code,msg,sub_code,sub_msg}}.
 */
package com.taobao.api.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.taobao.api.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class TopGatewayStub {

    /** The system property TopEnv reads for the gateway address. */
    public static final String PROPERTY = "taobao.top.gateway";

    private static TopGatewayStub instance;

    /** One gateway for the test JVM; the first call starts it and sets the property. */
    public static synchronized TopGatewayStub get() {
        if (instance == null) {
            instance = new TopGatewayStub();
            System.setProperty(PROPERTY, instance.url());
        }
        return instance;
    }

    public static class Account {
        public final String userId;
        public final String nick;
        public long deposit;
        public long creditLimit;
        public long credit;
        public boolean loanEnabled;
        public long coins;
        boolean codeVerified;
        String smsCode;
        final Map<String, String> codesByToken = new HashMap<String, String>();
        final List<Map<String, Object>> addresses = new ArrayList<Map<String, Object>>();

        Account(String userId, String nick) {
            this.userId = userId;
            this.nick = nick;
        }
    }

    public static class Order {
        public final String outOrderNo;
        public final long amount;
        public final String subject;
        /** INIT until paid, then PAYMENT_SUCCESS. */
        public volatile String status = "INIT";
        /** The consume type it was paid with, or null. */
        public volatile String paidBy;

        Order(String outOrderNo, long amount, String subject) {
            this.outOrderNo = outOrderNo;
            this.amount = amount;
            this.subject = subject;
        }
    }

    private final HttpServer server;
    private final Map<String, String> apps = new ConcurrentHashMap<String, String>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<String, Account>();
    private final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
    private final Map<String, String> tair = new ConcurrentHashMap<String, String>();
    private final Map<String, Order> charges = new ConcurrentHashMap<String, Order>();
    private final Map<String, String> appConfigs = new ConcurrentHashMap<String, String>();
    private final Map<String, String> machineIds = new ConcurrentHashMap<String, String>();
    private final List<String> methods = new ArrayList<String>();
    private final AtomicLong ids = new AtomicLong(1000);
    private volatile boolean down;

    private TopGatewayStub() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/router/rest", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "top-gateway-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/router/rest";
    }

    // ---- what a test sets up or does itself ----

    public void registerApp(String appKey, String appSecret) {
        apps.put(appKey, appSecret);
    }

    /** A signed-in account; returns its session key. */
    public String addAccount(String nick, long deposit, long creditLimit) {
        String uid = String.valueOf(ids.incrementAndGet());
        Account account = new Account(uid, nick);
        account.deposit = deposit;
        account.creditLimit = creditLimit;
        String session = "session-" + uid + "-" + Long.toHexString(System.nanoTime());
        sessions.put(session, account);
        return session;
    }

    public Account account(String session) {
        return sessions.get(session);
    }

    public void addAddress(String session, String addressSign, String address) {
        Map<String, Object> addr = new LinkedHashMap<String, Object>();
        addr.put("address_sign", addressSign);
        addr.put("address", address);
        sessions.get(session).addresses.add(addr);
    }

    /** The award serial number an address of the account was confirmed for, or null. */
    public String awardOf(String session, String addressSign) {
        for (Map<String, Object> addr : sessions.get(session).addresses) {
            if (addr.get("address_sign").equals(addressSign)) {
                return (String) addr.get("serial_number");
            }
        }
        return null;
    }

    /** The SMS code last sent to the account. */
    public String smsCode(String session) {
        return sessions.get(session).smsCode;
    }

    public String smsCode(String session, String token) {
        return sessions.get(session).codesByToken.get(token);
    }

    /** A key/value as the other side of a PvP round stores it. */
    public void setValue(String key, String value) {
        tair.put(key, value);
    }

    public String value(String key) {
        return tair.get(key);
    }

    public void setAppConfig(String packageName, String configProps) {
        appConfigs.put(packageName, configProps);
    }

    public Order order(String outOrderNo) {
        return orders.get(outOrderNo);
    }

    /** The buyer pays the order (what a phone paying the QR code does). */
    public void payOrder(String outOrderNo) {
        Order order = orders.get(outOrderNo);
        order.status = "PAYMENT_SUCCESS";
        order.paidBy = "QrCode";
    }

    /** The buyer pays an Alipay charge: its order is paid. */
    public void payCharge(String alipayOrderId) {
        Order order = charges.get(alipayOrderId);
        order.status = "PAYMENT_SUCCESS";
        order.paidBy = "1002";
    }

    /** The methods called so far, in order. */
    public synchronized List<String> methods() {
        return new ArrayList<String>(methods);
    }

    /** While down, every call fails with HTTP 503. */
    public void setDown(boolean down) {
        this.down = down;
    }

    // ---- the gateway ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (down) {
                reply(ex, 503, "");
                return;
            }
            Map<String, String> p = readForm(ex);
            synchronized (this) {
                methods.add(p.get("method"));
            }
            reply(ex, 200, answer(p).toString());
        } catch (RuntimeException e) {
            reply(ex, 500, String.valueOf(e));
        }
    }

    private JsonObject answer(Map<String, String> p) {
        String secret = apps.get(p.get("app_key"));
        if (secret == null) {
            return error("29", "Invalid app Key", null);
        }
        String sign;
        try {
            sign = b.sign(p, secret);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (!sign.equals(p.get("sign"))) {
            return error("25", "Invalid signature", null);
        }
        String method = p.get("method");
        String session = p.get("session");
        Account acc = session == null ? null : sessions.get(session);
        if (session != null && acc == null) {
            return error("27", "Invalid session", "invalid-sessionkey");
        }
        JsonObject r = new JsonObject();
        switch (method == null ? "" : method) {
            case "taobao.tvpay.appinfo.get": {
                String config = appConfigs.get(String.valueOf(p.get("from")));
                JsonObject result = new JsonObject();
                if (config == null) {
                    result.addProperty("code", "APP_NOT_FOUND");
                    result.addProperty("message", "no config for " + p.get("from"));
                } else {
                    result.addProperty("code", "SUCCESS");
                    JsonObject appConfig = new JsonObject();
                    appConfig.addProperty("config_props", config);
                    JsonObject data = new JsonObject();
                    data.add("app_config", appConfig);
                    result.add("data", data);
                }
                r.add("result", result);
                break;
            }
            case "taobao.tvpay.order.precreate": {
                JsonObject data = parseObject(p.get("data"));
                long amount = data != null && data.has("fee") ? data.get("fee").getAsLong() : 0;
                String no = data != null && data.has("outOrderNo") ? data.get("outOrderNo").getAsString()
                        : "TV" + ids.incrementAndGet();
                String subject = data != null && data.has("subject") ? data.get("subject").getAsString() : "";
                JsonObject result = new JsonObject();
                if (orders.containsKey(no)) {
                    result.addProperty("code", "ORDER_EXISTS");
                    result.addProperty("message", "order " + no + " exists");
                    result.addProperty("success", false);
                } else {
                    orders.put(no, new Order(no, amount, subject));
                    result.addProperty("code", "success");
                    result.addProperty("message", "");
                    result.addProperty("success", true);
                    JsonObject d = new JsonObject();
                    d.addProperty("qr_code", url().replace("/router/rest", "/qr/") + no);
                    d.addProperty("out_order_no", no);
                    if (acc != null) {
                        d.addProperty("token_info", tokenInfo(no, amount, acc));
                    }
                    result.add("data", d);
                }
                r.add("result", result);
                break;
            }
            case "taobao.tvpay.order.query": {
                Order order = orders.get(String.valueOf(p.get("out_order_no")));
                JsonObject result = new JsonObject();
                if (order == null) {
                    result.addProperty("code", "ORDER_NOT_FOUND");
                    result.addProperty("message", "no order " + p.get("out_order_no"));
                } else {
                    result.addProperty("code", "SUCCESS");
                    JsonObject d = new JsonObject();
                    d.addProperty("status", order.status);
                    result.add("data", d);
                }
                r.add("result", result);
                break;
            }
            case "taobao.tvpay.renewal.thread.create": {
                JsonObject result = new JsonObject();
                result.addProperty("code", "success");
                result.addProperty("success", true);
                result.addProperty("message", "");
                JsonObject d = new JsonObject();
                String no = "RN" + ids.incrementAndGet();
                d.addProperty("thread_no", no);
                d.addProperty("qr_code", url().replace("/router/rest", "/qr/") + no);
                result.add("data", d);
                r.add("result", result);
                break;
            }
            case "taobao.baodian.topservice.getvfromtair":
                r.addProperty("result", new GsonBuilder().disableHtmlEscaping().create().toJson(tair.getOrDefault(p.get("key"), "")));
                break;
            case "taobao.baodian.topservice.setvaluetotair":
                tair.put(p.get("key"), p.get("value"));
                r.addProperty("result", "true");
                break;
            case "taobao.baodian.consumeresult.get":
            case "taobao.baodian.chage.consume.promotion.get": {
                Order order = orderFor(p.get("consume_token"));
                if (order == null) {
                    return error("15", "Remote service error", "isv.consume-token-not-exist");
                }
                r.add("coin_consume_order", consumeOrder(order));
                break;
            }
            case "taobao.de.activity.machineid.get":
                r.addProperty("machine_id", machineIds.computeIfAbsent(p.get("app_key"), k -> "MID" + ids.incrementAndGet()));
                break;
            default:
                if (acc == null) {
                    if (!isKnown(method)) {
                        return error("22", "Invalid method", null);
                    }
                    return error("26", "Missing session", null);
                }
                return userMethod(method, p, acc, r);
        }
        return wrap(method, r);
    }

    private static boolean isKnown(String method) {
        return method != null && (method.startsWith("taobao.baodian.") || method.startsWith("taobao.de.activity."));
    }

    /** Methods that act for the signed-in user. */
    private JsonObject userMethod(String method, Map<String, String> p, Account acc, JsonObject r) {
        synchronized (acc) {
            switch (method) {
                case "taobao.baodian.deposit.get.with.sdkversion": {
                    JsonObject u = new JsonObject();
                    u.addProperty("user_nick", acc.nick);
                    u.addProperty("user_str_id", acc.userId);
                    u.addProperty("user_auth_code", "UAC" + acc.userId);
                    u.addProperty("deposit", acc.deposit);
                    u.addProperty("credit", acc.credit);
                    u.addProperty("credit_limit", acc.creditLimit);
                    u.addProperty("pay_after_play", acc.loanEnabled);
                    u.addProperty("enable_pay", true);
                    u.addProperty("device_auth", true);
                    r.add("result", u);
                    break;
                }
                case "taobao.baodian.common.consume": {
                    Order order = orderFor(p.get("consume_token"));
                    if (order == null) {
                        return error("15", "Remote service error", "isv.consume-token-not-exist");
                    }
                    if (!"INIT".equals(order.status)) {
                        return error("15", "Remote service error", "isv.order-already-paid");
                    }
                    boolean loan = "1003".equals(p.get("consume_type"));
                    boolean coin = "1004".equals(p.get("consume_type"));
                    if (loan) {
                        if (!acc.loanEnabled || acc.creditLimit - acc.credit < order.amount) {
                            return error("15", "Remote service error", "isv.credit-not-enough");
                        }
                        acc.credit += order.amount;
                    } else if (coin) {
                        if (acc.coins < order.amount) {
                            return error("15", "Remote service error", "isv.coin-not-enough");
                        }
                        acc.coins -= order.amount;
                    } else {
                        if (acc.deposit < order.amount) {
                            return error("15", "Remote service error", "isv.balance-not-enough");
                        }
                        acc.deposit -= order.amount;
                    }
                    order.status = "PAYMENT_SUCCESS";
                    order.paidBy = p.get("consume_type");
                    JsonObject c = consumeOrder(order);
                    if (loan) {
                        c.addProperty("credit_amount", order.amount);
                    }
                    r.add("coin_consume_order", c);
                    break;
                }
                case "taobao.baodian.charge.chargetoconsume": {
                    Order order = orderFor(p.get("consume_token"));
                    if (order == null) {
                        return error("15", "Remote service error", "isv.consume-token-not-exist");
                    }
                    long tb = ids.incrementAndGet();
                    JsonObject c = new JsonObject();
                    c.addProperty("tb_order_id", tb);
                    c.addProperty("alipay_order_id", "AP" + tb);
                    charges.put("AP" + tb, order);
                    c.addProperty("pay_info", "amount=" + p.get("amount") + "&out_order_no=" + order.outOrderNo);
                    c.addProperty("redirect_url", url().replace("/router/rest", "/alipay/") + order.outOrderNo);
                    r.add("coin_charge_order", c);
                    break;
                }
                case "taobao.baodian.authcode.send": {
                    String code = newCode();
                    acc.codesByToken.put(String.valueOf(p.get("token")), code);
                    acc.smsCode = code;
                    r.addProperty("is_success", "true");
                    break;
                }
                case "taobao.baodian.authcode.check": {
                    String code = acc.codesByToken.get(String.valueOf(p.get("token")));
                    boolean ok = code != null && code.equals(p.get("authcode"));
                    if (ok && acc.creditLimit > 0) {
                        acc.loanEnabled = true;
                    }
                    r.addProperty("is_success", String.valueOf(ok));
                    if (!ok) {
                        r.addProperty("s_error_code", "AUTHCODE_ERROR");
                        r.addProperty("s_message", "wrong code");
                    }
                    break;
                }
                case "taobao.baodian.topservice.sendloadauthcode":
                    acc.smsCode = newCode();
                    acc.codeVerified = false;
                    r.addProperty("result", "true");
                    break;
                case "taobao.baodian.topservice.checkauthcode": {
                    boolean ok = acc.smsCode != null && acc.smsCode.equals(p.get("auth_code"));
                    acc.codeVerified = ok;
                    r.addProperty("result", String.valueOf(ok));
                    break;
                }
                case "taobao.baodian.topservice.openloanservice": {
                    boolean ok = acc.codeVerified && acc.creditLimit > 0;
                    if (ok) {
                        acc.loanEnabled = true;
                        acc.codeVerified = false;
                    }
                    JsonObject info = new JsonObject();
                    info.addProperty("success", ok);
                    info.addProperty("message", String.valueOf(ok ? acc.creditLimit - acc.credit : 0));
                    r.addProperty("result", info.toString());
                    break;
                }
                case "taobao.baodian.loan.cancel": {
                    boolean ok = acc.loanEnabled && acc.credit == 0;
                    if (ok) {
                        acc.loanEnabled = false;
                    }
                    r.addProperty("is_success", String.valueOf(ok));
                    if (!ok) {
                        r.addProperty("s_error_code", acc.loanEnabled ? "LOAN_NOT_REPAID" : "LOAN_NOT_OPEN");
                        r.addProperty("s_message", acc.loanEnabled ? "credit not repaid" : "loan not open");
                    }
                    break;
                }
                case "taobao.de.activity.delivery.addr.get": {
                    JsonObject list = new JsonObject();
                    list.add("delivery_address_v_o", new Gson().toJsonTree(acc.addresses));
                    r.add("delivery_address_vo_list", list);
                    break;
                }
                case "taobao.de.activity.delivery.addr.confirm": {
                    boolean ok = false;
                    for (Map<String, Object> addr : acc.addresses) {
                        if (addr.get("address_sign").equals(p.get("address_sign"))) {
                            addr.put("serial_number", p.get("serial_number"));
                            ok = true;
                        }
                    }
                    JsonObject u = new JsonObject();
                    u.addProperty("update_address", ok);
                    r.add("update_delivery_address_vo", u);
                    break;
                }
                default:
                    return error("22", "Invalid method", null);
            }
        }
        return wrap(method, r);
    }

    /** The consume token text the gateway issues for an order and the signed-in user. */
    private String tokenInfo(String no, long amount, Account acc) {
        synchronized (acc) {
            JsonObject t = new JsonObject();
            t.addProperty("orderNo", no);
            t.addProperty("consumeQuantity", amount);
            t.addProperty("deposit", acc.deposit);
            t.addProperty("det", 0);
            t.addProperty("snsConsume", amount);
            t.addProperty("option", 1 | (acc.deposit > 0 ? 2 : 0) | (acc.creditLimit > 0 ? 4 : 0));
            t.addProperty("available", true);
            t.addProperty("signed", acc.loanEnabled);
            t.addProperty("autoPayment", false);
            t.addProperty("userCredit", acc.loanEnabled);
            t.addProperty("supportTCoin", acc.coins >= amount);
            t.addProperty("deadline", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
            return t.toString();
        }
    }

    /** The order a consume token names: the token text's order number, or the order number itself. */
    private Order orderFor(String token) {
        if (token == null) {
            return null;
        }
        JsonObject info = token.startsWith("{") ? parseObject(token) : null;
        return orders.get(info != null && info.has("orderNo") ? info.get("orderNo").getAsString() : token);
    }

    private JsonObject consumeOrder(Order order) {
        JsonObject c = new JsonObject();
        c.addProperty("amount", order.amount);
        c.addProperty("result", "PAYMENT_SUCCESS".equals(order.status) ? "SUCCESS" : "WAIT");
        return c;
    }

    private String newCode() {
        return String.format("%06d", (ids.incrementAndGet() * 7919) % 1000000);
    }

    private static JsonObject parseObject(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject wrap(String method, JsonObject body) {
        JsonObject root = new JsonObject();
        root.add(method.replaceFirst("^taobao\\.", "").replace('.', '_') + "_response", body);
        return root;
    }

    private static JsonObject error(String code, String msg, String subCode) {
        JsonObject e = new JsonObject();
        e.addProperty("code", Long.valueOf(code));
        e.addProperty("msg", msg);
        if (subCode != null) {
            e.addProperty("sub_code", subCode);
            e.addProperty("sub_msg", subCode);
        }
        JsonObject root = new JsonObject();
        root.add("error_response", e);
        return root;
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        Map<String, String> p = new HashMap<String, String>();
        for (String pair : buf.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
