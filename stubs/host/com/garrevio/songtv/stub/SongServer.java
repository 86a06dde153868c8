package com.garrevio.songtv.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's song server (the other end of com.garrevio.songtv.stats.SongApi).
 * Each call is a POST form to "/BI.SongApi.&lt;Method&gt;" answered with a BaseBean JSON
 * {"HResult": 0 on success, "Exception": message otherwise, "Content": ...}.
 * The catalogue (groups, songs, VIP products) comes from app/songserver.json on the test class path;
 * the image and video addresses point at placeholder files (app/media/) served under /media/.
 * It keeps in memory the users, client records, favourites, orders and reported events it is sent.
 * A new user is not VIP (Vip 0); only {@link #setVip} or a paid order ({@link #paid}, told by a pay
 * platform's stand-in or a test's own call, never by the app) makes one VIP (Vip 2).
 * The player's methods are added with {@link #on} (PlayerMethods).
 */
public class SongServer {

    /** One server method: answers the Content of a successful call or throws Failure. */
    public interface Method {
        Object answer(Map<String, String> form) throws Failure;
    }

    /** An error answer: HResult code and Exception text. */
    public static class Failure extends Exception {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Method> methods = new HashMap<>();
    final JsonObject data;
    /** "token:..." or "device:..." to user id */
    final Map<String, String> userKeys = new HashMap<>();
    /** user id to client record (the fields of QrcodeLoginBean) */
    final Map<String, JsonObject> clients = new LinkedHashMap<>();
    /** user id to favourite song ids, in the order they were added */
    final Map<String, Set<String>> favorites = new HashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final List<String[]> events = new ArrayList<>();

    public SongServer() throws IOException {
        try (InputStream in = resource("app/songserver.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/media/", this::serveMedia);
        server.createContext("/", this::serveCall);
        on("QuickStart", this::quickStart);
        on("GetClient", form -> client(form).deepCopy());
        on("GetFavorites", this::getFavorites);
        on("GetGroups", form -> groups());
        on("GetGroupSongs", this::getGroupSongs);
        on("CreateOrder", this::createOrder);
        on("TrackEvent", this::event);
        on("LogEvent", this::event);
        for (String channel : new String[]{"AliTV", "MiTV", "LeTV", "DmTV", "DbTV"})
            on("Get" + channel + "OrderUI", this::orderUi);
        on("PayNotify", form -> {
            paid(form.get("out_trade_no"));
            return null;
        });
        on("GetLoginQrcode", form -> url() + "BI.SongApi.QrcodeScan?Uid=" + client(form).get("Uid").getAsString());
        on("QrcodeScan", this::qrcodeScan);
        on("QrcodeLogin", this::qrcodeLogin);
        on("CancelRepay", form -> {
            client(form).addProperty("Repay", 0);
            return client(form).deepCopy();
        });
        PlayerMethods.install(this);
    }

    public SongServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address SongApi is pointed at (property songtv.api.url), ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Adds or replaces the server method "BI.SongApi." + name. */
    public synchronized void on(String name, Method method) {
        methods.put("BI.SongApi." + name, method);
    }

    /** A test's own call: makes the user a VIP until vipTime. */
    public synchronized void setVip(String uid, String vipTime) {
        JsonObject client = clients.get(uid);
        client.addProperty("Vip", 2);
        client.addProperty("VipTime", vipTime);
    }

    /** A test's own call: turns on the user's auto-renew. */
    public synchronized void setRepay(String uid) {
        clients.get(uid).addProperty("Repay", 1);
    }

    /**
     * The pay platform's notice that an order is paid (what PayNotify receives; a test's own call
     * stands for it where the platform has no stand-in): the buyer is VIP for the product's days more.
     */
    public synchronized void paid(String orderId) throws Failure {
        JsonObject order = orders.get(orderId);
        if (order == null)
            throw new Failure(5, "no order " + orderId);
        if (order.get("Paid").getAsBoolean())
            return;
        order.addProperty("Paid", true);
        JsonObject client = clients.get(order.get("Uid").getAsString());
        LocalDate from = LocalDate.now();
        if (client.get("Vip").getAsInt() == 2 && LocalDate.parse(client.get("VipTime").getAsString()).isAfter(from))
            from = LocalDate.parse(client.get("VipTime").getAsString());
        client.addProperty("Vip", 2);
        client.addProperty("VipTime", from.plusDays(order.get("Days").getAsInt()).toString());
    }

    /** The orders made, each with OrderId, Uid, ProductId, Price, Days and Paid. */
    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders.values());
    }

    /** Marks a catalogue song as one of the user's favourites. */
    public synchronized void addFavorite(String uid, String songUid) {
        favorites.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(songUid);
    }

    /** The reported events, each {method, Uid, Event, Label}. */
    public synchronized List<String[]> events() {
        return new ArrayList<>(events);
    }

    // ---- methods ----

    private Object quickStart(Map<String, String> form) {
        String token = form.get("Token");
        String key = token != null && !token.isEmpty() ? "token:" + token : "device:" + form.getOrDefault("DeviceId", "");
        String uid = userKeys.get(key);
        if (uid == null) {
            uid = String.format("U%04d", clients.size() + 1);
            userKeys.put(key, uid);
            JsonObject client = new JsonObject();
            client.addProperty("Uid", uid);
            client.addProperty("NickName", "用户" + uid);
            client.addProperty("UserName", "");
            client.addProperty("Token", token == null ? "" : token);
            client.addProperty("ImageUrl", ""); // a guest has no picture until signed in
            client.addProperty("Sex", "");
            client.addProperty("Birth", "");
            client.addProperty("Vip", 0);
            client.addProperty("VipTime", "");
            client.addProperty("Repay", 0);
            clients.put(uid, client);
        }
        JsonObject content = new JsonObject();
        content.addProperty("Uid", uid);
        return content;
    }

    private Object getFavorites(Map<String, String> form) throws Failure {
        String uid = client(form).get("Uid").getAsString();
        JsonArray songs = new JsonArray();
        for (String songUid : favorites.getOrDefault(uid, new LinkedHashSet<>())) {
            JsonObject song = song(songUid);
            if (song != null)
                songs.add(song);
        }
        return songs;
    }

    private Object getGroupSongs(Map<String, String> form) throws Failure {
        for (JsonElement group : data.getAsJsonArray("groups")) {
            if (group.getAsJsonObject().get("Name").getAsString().equals(form.get("GroupName")))
                return songs(group.getAsJsonObject());
        }
        throw new Failure(2, "no group " + form.get("GroupName"));
    }

    private Object createOrder(Map<String, String> form) throws Failure {
        String uid = client(form).get("Uid").getAsString();
        for (JsonElement p : data.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject();
            if (!product.get("ProductId").getAsString().equals(form.get("ProductId")))
                continue;
            JsonObject order = new JsonObject();
            order.addProperty("OrderId", String.format("SO%06d", orders.size() + 1));
            order.addProperty("Name", product.get("Name").getAsString());
            order.addProperty("NotifyUrl", url() + "BI.SongApi.PayNotify");
            order.addProperty("Days", product.get("Days").getAsInt());
            order.addProperty("Price", product.get("Price").getAsInt());
            JsonObject kept = order.deepCopy();
            kept.addProperty("Uid", uid);
            kept.addProperty("ProductId", form.get("ProductId"));
            kept.addProperty("Paid", false);
            orders.put(order.get("OrderId").getAsString(), kept);
            return order;
        }
        throw new Failure(3, "no product " + form.get("ProductId"));
    }

    private Object orderUi(Map<String, String> form) {
        JsonArray items = new JsonArray();
        for (JsonElement i : data.getAsJsonArray("orderUi")) {
            JsonObject item = i.getAsJsonObject().deepCopy();
            item.addProperty("ImageUrl", media(item.get("ImageUrl").getAsString()));
            items.add(item);
        }
        return items;
    }

    /** The phone that scanned the login QR code signs the TV's user in under its account. */
    private Object qrcodeScan(Map<String, String> form) throws Failure {
        if (form.get("UserName") == null || form.get("UserName").isEmpty())
            throw new Failure(6, "no UserName");
        JsonObject client = client(form);
        client.addProperty("UserName", form.get("UserName"));
        client.addProperty("NickName", form.getOrDefault("NickName", form.get("UserName")));
        client.addProperty("ImageUrl", media(data.get("userImage").getAsString()));
        return null;
    }

    /** Polled by the login screen: succeeds once the user's QR code has been scanned. */
    private Object qrcodeLogin(Map<String, String> form) throws Failure {
        if (client(form).get("UserName").getAsString().isEmpty())
            throw new Failure(4, "not scanned yet");
        return new JsonObject();
    }

    private Object event(Map<String, String> form) {
        events.add(new String[]{form.get("method"), form.get("Uid"), form.get("Event"), form.get("Label")});
        return null;
    }

    // ---- catalogue ----

    JsonObject client(Map<String, String> form) throws Failure {
        JsonObject client = clients.get(form.get("Uid"));
        if (client == null)
            throw new Failure(1, "unknown user " + form.get("Uid"));
        return client;
    }

    JsonArray groups() {
        JsonArray groups = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("groups")) {
            JsonObject group = g.getAsJsonObject().deepCopy();
            group.remove("songs");
            group.addProperty("TVImageUrl", media(group.get("TVImageUrl").getAsString()));
            group.addProperty("ImageUrl", media(group.get("ImageUrl").getAsString()));
            groups.add(group);
        }
        return groups;
    }

    /** The group's songs with their category fields and media addresses filled in. */
    JsonArray songs(JsonObject group) {
        JsonArray songs = new JsonArray();
        for (JsonElement s : group.getAsJsonArray("songs")) {
            JsonObject song = s.getAsJsonObject().deepCopy();
            song.addProperty("CategoryUid", group.get("Uid").getAsString());
            song.addProperty("CategoryName", group.get("Name").getAsString());
            song.addProperty("CategoryImage", media(group.get("ImageUrl").getAsString()));
            for (Map.Entry<String, JsonElement> m : data.getAsJsonObject("songMedia").entrySet()) // unless the song has its own
                song.addProperty(m.getKey(), media((song.has(m.getKey()) ? song.get(m.getKey()) : m.getValue()).getAsString()));
            songs.add(song);
        }
        return songs;
    }

    JsonObject song(String songUid) {
        for (JsonElement group : data.getAsJsonArray("groups")) {
            for (JsonElement song : songs(group.getAsJsonObject())) {
                if (song.getAsJsonObject().get("Uid").getAsString().equals(songUid))
                    return song.getAsJsonObject();
            }
        }
        return null;
    }

    String media(String path) {
        return url() + path;
    }

    // ---- HTTP ----

    private void serveCall(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        if (exchange.getRequestURI().getRawQuery() != null)
            form.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
        form.put("method", name);
        JsonObject answer = new JsonObject();
        synchronized (this) {
            Method method = methods.get(name);
            if (method == null) {
                send(exchange, 404, "text/plain", ("no method " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                answer.addProperty("HResult", 0);
                answer.add("Content", gson.toJsonTree(method.answer(form)));
            } catch (Failure f) {
                answer.addProperty("HResult", f.code);
                answer.addProperty("Exception", f.getMessage());
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveMedia(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        try (InputStream in = name.contains("..") ? null : resource("app/media/" + name)) {
            if (in == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            send(exchange, 200, name.endsWith(".mp4") ? "video/mp4" : "image/png", readAll(in));
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static InputStream resource(String path) {
        return SongServer.class.getClassLoader().getResourceAsStream(path);
    }
}
