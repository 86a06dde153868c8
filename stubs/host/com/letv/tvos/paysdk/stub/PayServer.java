/*
 * Stand-in for the Le store pay server and the game centre server that the LeTv pay SDK calls
 * (com.letv.tvos.paysdk.application.network.ServerUrl, pointed here through the system properties
 * "letv.pay.url" and "letv.pay.gc.url"). A com.sun.net.httpserver server on 127.0.0.1 that serves
 * the payment methods, products, card types and VIP plans of its data file
 * (stubs/host-data/letvpay/pay_server.json), creates orders and answers their state, keeps LeCoin
 * balances, recharge cards, VIP and WanBei state per account, and serves the pictures and pages the
 * answers name. Billing answers unpaid: a QR order stays unpaid until a test calls payOrder; LeCoin,
 * card and WanBei payments go through only against a balance, card or credit a test has set.
 */
package com.letv.tvos.paysdk.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayServer {

    /** An order as the server keeps it. */
    public static class Order {
        public String orderNumber;
        public String username;
        public String sku;
        public String marketName;
        public BigDecimal totalAmount;
        public String channelCode;
        public String cpOrderNumber;
        public String callbackUrl;
        /** WP (waiting for payment) or OC (paid) */
        public volatile String status = "WP";
        public Map<String, String> params;
    }

    /** What the server knows of one account (an ssoUid, or the device MAC). */
    public static class Account {
        public BigDecimal leCoin = BigDecimal.ZERO;
        /** the LeCoin payment password; null when none is set */
        public String password;
        public boolean vip;
        /** NOTOPEN, ACTIVE, OVERDUE or FROZEN */
        public String wanBeiStatus = "NOTOPEN";
        /** the credit raised to, when it was raised */
        public Integer capacityAdjust;
        public int canUse;
        /** an opening the server has not finished yet answers PENDING */
        public boolean wanBeiOpenPending;
    }

    private static class Card {
        int typeId;
        int money;
        String sn;
        String password;
        boolean used;
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final List<Card> cards = new ArrayList<>();
    /** order numbers the SDK reported complete */
    public final List<String> completionReports = new CopyOnWriteArrayList<>();
    /** every pay request's parameters, refused ones too */
    public final List<Map<String, String>> payRequests = new CopyOnWriteArrayList<>();
    /** the order numbers of each state query, as sent */
    public final List<String> stateQueries = new CopyOnWriteArrayList<>();
    /** VIP orders created: the JSON body each came with */
    public final List<Map<String, String>> vipOrders = new CopyOnWriteArrayList<>();
    private int nextOrder = 1000;

    public PayServer() throws IOException {
        try (InputStream in = PayServer.class.getResourceAsStream("/letvpay/pay_server.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Forgets every order, account and card. */
    public synchronized void reset() {
        orders.clear();
        accounts.clear();
        cards.clear();
        completionReports.clear();
        stateQueries.clear();
        payRequests.clear();
        vipOrders.clear();
    }

    public synchronized Account account(String user) {
        Account account = accounts.get(user);
        if (account == null) {
            account = new Account();
            accounts.put(user, account);
        }
        return account;
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized Order order(String orderNumber) {
        return orders.get(orderNumber);
    }

    /** The payer pays the order (as by scanning its QR code); an order paid for a VIP plan makes its payer a VIP. */
    public synchronized void payOrder(String orderNumber) {
        Order order = orders.get(orderNumber);
        order.status = "OC";
        if (findBy("vips", "sku", order.sku) != null) {
            account(order.username).vip = true;
        }
    }

    /** A recharge card the card network would accept once. */
    public synchronized void addCard(int typeId, int money, String sn, String password) {
        Card card = new Card();
        card.typeId = typeId;
        card.money = money;
        card.sn = sn;
        card.password = password;
        cards.add(card);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                params.put(entry.getKey(), entry.getValue().isJsonNull() ? null : entry.getValue().getAsString());
            }
        } else {
            parseForm(text, params);
        }
        if (path.startsWith("/img/")) {
            try (InputStream in = PayServer.class.getResourceAsStream("/letvpay/image.png")) {
                send(exchange, 200, "image/png", readAll(in));
            }
            return;
        }
        if (path.startsWith("/wanbei/")) {
            send(exchange, 200, "text/html; charset=utf-8",
                    ("<html><body>" + path.substring(8) + "</body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object[] answer;
        synchronized (this) {
            answer = answer(path, params);
        }
        send(exchange, (Integer) answer[0], "application/json; charset=utf-8",
                String.valueOf(answer[1]).replace("{host}", url()).getBytes(StandardCharsets.UTF_8));
    }

    /** The status and JSON body for one request. */
    private Object[] answer(String path, Map<String, String> p) {
        switch (path) {
            case "/api/device/tvclazz":
                return ok("{\"entity\":" + gson.toJson(data.get("tvClazz").getAsString()) + "}");
            case "/api/pay/payment": {
                JsonObject result = new JsonObject();
                result.add("payTypes", data.get("payTypes"));
                result.add("payadv", data.get("payadv"));
                return ok(result);
            }
            case "/api/pay/payment/child":
                return ok(data.get("cardTypes"));
            case "/api/pay/product/buyinfo": {
                JsonObject product = findBy("products", "sku", p.get("sku"));
                return product == null ? error(404, "404", "商品不存在") : ok(product);
            }
            case "/api/pay/product/list": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("products")) {
                    JsonObject product = e.getAsJsonObject();
                    if (product.get("appId").getAsString().equals(p.get("productAppId"))
                            && product.get("type").getAsString().equals(p.get("productType"))) {
                        list.add(product);
                    }
                }
                return ok(gson.toJson(list));
            }
            case "/api/pay/coin/user": {
                if (isEmpty(p.get("userId"))) {
                    return ok("{\"status\":\"FAIL\",\"code\":4001,\"msg\":\"用户不存在\"}");
                }
                Account account = account(p.get("userId"));
                return ok("{\"status\":\"SUCC\",\"code\":2000,\"msg\":\"\",\"entity\":{\"tvCoin\":" + account.leCoin
                        + ",\"isSetPass\":" + (account.password == null ? 0 : 1) + "}}");
            }
            case "/api/pay/order/create":
                return createOrder(p);
            case "/api/pay/order/state": {
                stateQueries.add(p.get("orderNumbers"));
                List<Map<String, String>> list = new ArrayList<>();
                for (String number : String.valueOf(p.get("orderNumbers")).split(",")) {
                    Order order = orders.get(number);
                    if (order != null) {
                        Map<String, String> state = new HashMap<>();
                        state.put("orderNumber", order.orderNumber);
                        state.put("status", order.status);
                        list.add(state);
                    }
                }
                return ok("{\"orders\":" + gson.toJson(list) + "}");
            }
            case "/api/pay/order/complete":
                completionReports.add(p.get("orderNumber"));
                return ok("{}");
            case "/api/lottery/consume": {
                Order order = orders.get(p.get("pxNumber"));
                int times = order != null && "OC".equals(order.status) ? data.get("lotteryTimesPerOrder").getAsInt() : 0;
                return ok("{\"entity\":{\"times\":" + times + "}}");
            }
            case "/api/vip/list":
                return ok(data.get("vips"));
            case "/api/vip/order": {
                if (findBy("vips", "sku", p.get("sku")) == null) {
                    return new Object[]{400, "{\"code\":4004,\"msg\":\"会员套餐不存在\"}"};
                }
                vipOrders.add(p);
                return ok("{\"backUrl\":\"{host}/api/vip/callback?order=" + vipOrders.size() + "\"}");
            }
            case "/api/wanbei/status":
                return ok("{\"entity\":" + gson.toJson(wanBei(p.get("ssoUid"))) + "}");
            case "/api/wanbei/open": {
                Account account = account(p.get("ssoUid"));
                String status;
                if (!"NOTOPEN".equals(account.wanBeiStatus)) {
                    status = "ALREADYOPEN";
                } else if (!account.vip) {
                    status = "NEEDVIP";
                } else if (account.wanBeiOpenPending) {
                    status = "PENDING";
                } else {
                    account.wanBeiStatus = "ACTIVE";
                    account.canUse = data.getAsJsonObject("wanbei").get("canUse").getAsInt();
                    status = "SUCCESS";
                }
                return ok("{\"entity\":{\"status\":\"" + status + "\"}}");
            }
            default:
                return new Object[]{404, "{\"errorCode\":\"404\",\"errorMsg\":\"not found\"}"};
        }
    }

    private Object[] createOrder(Map<String, String> p) {
        payRequests.add(p);
        String user = p.get("username");
        if (isEmpty(user)) {
            return error(400, "401", "用户信息缺失");
        }
        String name = p.get("marketName");
        String price = p.get("price");
        if (!isEmpty(p.get("sku"))) {
            JsonObject product = findBy("products", "sku", p.get("sku"));
            if (product == null) {
                return error(400, "404", "商品不存在");
            }
            name = product.get("name").getAsString();
            price = product.get("price").getAsString();
        }
        if (isEmpty(price)) {
            return error(400, "402", "商品价格缺失");
        }
        int quantity = isEmpty(p.get("quantity")) ? 1 : Integer.parseInt(p.get("quantity"));
        Order order = new Order();
        order.username = user;
        order.sku = p.get("sku");
        order.marketName = name;
        order.totalAmount = new BigDecimal(price).multiply(BigDecimal.valueOf(quantity));
        order.channelCode = p.get("channelCode");
        order.cpOrderNumber = p.get("cpOrderNumber");
        order.callbackUrl = p.get("callbackUrl");
        order.params = p;
        Account account = account(user);
        if ("VIRTUAL_CURRENCY".equals(order.channelCode)) {
            if (account.password != null && !account.password.equals(p.get("password"))) {
                return error(400, "105", "支付密码错误");
            }
            if (account.leCoin.compareTo(order.totalAmount) < 0) {
                return error(400, "106", "乐钻余额不足，请先充值");
            }
            account.leCoin = account.leCoin.subtract(order.totalAmount);
            order.status = "OC";
        } else if ("SZF_CARD".equals(order.channelCode)) {
            Card card = null;
            for (Card c : cards) {
                if (c.sn.equals(p.get("sn")) && !c.used) {
                    card = c;
                }
            }
            if (card == null) {
                return error(400, "103", "充值卡卡号错误");
            }
            if (!card.password.equals(p.get("password"))) {
                return error(400, "104", "充值卡密码错误");
            }
            if (!String.valueOf(card.money).equals(p.get("cardMoney")) || !String.valueOf(card.typeId).equals(p.get("cardTypeCombine"))) {
                return error(400, "915", "充值卡面额或类型错误");
            }
            if (BigDecimal.valueOf(card.money).compareTo(order.totalAmount) < 0) {
                return error(400, "107", "充值卡面额不足");
            }
            card.used = true;
            order.status = "OC";
        } else if ("CREDIT_PAYMENT".equals(order.channelCode)) {
            if (!"ACTIVE".equals(account.wanBeiStatus) || account.canUse <= 0) {
                return error(400, "108", "万贝不可用");
            }
            account.canUse--;
            order.status = "OC";
        }
        order.orderNumber = "LE" + (nextOrder++);
        orders.put(order.orderNumber, order);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("orderNumber", order.orderNumber);
        reply.put("marketName", order.marketName);
        reply.put("totalAmount", order.totalAmount);
        if ("WP".equals(order.status)) {
            reply.put("qrCode", url() + "/qr/" + order.orderNumber);
        }
        return ok(gson.toJson(reply));
    }

    private JsonObject wanBei(String user) {
        Account account = account(user);
        JsonObject model = data.getAsJsonObject("wanbei").deepCopy();
        model.addProperty("status", account.wanBeiStatus);
        model.addProperty("canUse", account.canUse);
        if (account.capacityAdjust != null) {
            model.addProperty("capacityAdjust", account.capacityAdjust);
            model.addProperty("capacity", account.capacityAdjust);
        }
        return model;
    }

    private JsonObject findBy(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object[] ok(Object body) {
        return new Object[]{200, body instanceof JsonElement ? gson.toJson((JsonElement) body) : body};
    }

    private Object[] error(int status, String code, String msg) {
        return new Object[]{status, "{\"errorCode\":\"" + code + "\",\"errorMsg\":\"" + msg + "\"}"};
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (isEmpty(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
