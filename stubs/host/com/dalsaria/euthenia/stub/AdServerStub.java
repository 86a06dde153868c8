package com.dalsaria.euthenia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad SDK's servers (com.dalsaria.euthenia): the ad server (getMaterials,
 * getExpiryDate), the result server (transmitResult), the statistics server (monitor results and
 * the database report, diskAuth), the monitor links and the media host, all on one plain local
 * server on 127.0.0.1. It answers from its data file ads/materials.json (placements and ads; an ad's
 * "expiry" is the time the server holds it back until) and serves the media files beside it.
 * It keeps everything it is sent, for the tests to read.
 */
public final class AdServerStub {

    private final HttpServer server;
    private final JSONObject data;

    /** Form fields of each getMaterials, getExpiryDate, monitor result and diskAuth request. */
    public final List<Map<String, String>> materialRequests = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> expiryRequests = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> monitorResults = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> diskReports = new CopyOnWriteArrayList<>();
    /** Each placement entry of the result reports, once per uuid. */
    public final List<JSONObject> results = new CopyOnWriteArrayList<>();
    /** Path and query of each monitor link reached. */
    public final List<String> monitorHits = new CopyOnWriteArrayList<>();

    private final Set<String> resultUuids = new HashSet<>();

    private AdServerStub() throws IOException, JSONException {
        data = new JSONObject(new String(resource("ads/materials.json"), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/dbGold/v1/getMaterials.do", json(new Answer() {
            public JSONObject answer(Map<String, String> form) throws Exception {
                materialRequests.add(form);
                return materials(form.get("adposition"));
            }
        }));
        server.createContext("/dbGold/v1/getExpiryDate.do", json(new Answer() {
            public JSONObject answer(Map<String, String> form) throws Exception {
                expiryRequests.add(form);
                return expiry(form.get("adids"));
            }
        }));
        server.createContext("/dbGold/v1/transmitResult.do", json(new Answer() {
            public JSONObject answer(Map<String, String> form) throws Exception {
                return transmitResult(form.get("placements"));
            }
        }));
        server.createContext("/gold/v1/monitorStatisticsResult.do", json(new Answer() {
            public JSONObject answer(Map<String, String> form) throws Exception {
                monitorResults.add(form);
                return new JSONObject().put("code", 0);
            }
        }));
        server.createContext("/gold/v1/diskAuth.do", json(new Answer() {
            public JSONObject answer(Map<String, String> form) throws Exception {
                diskReports.add(form);
                return new JSONObject().put("code", 0);
            }
        }));
        server.createContext("/monitor/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                monitorHits.add(exchange.getRequestURI().toString());
                send(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/media/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/media/".length());
                byte[] body = name.contains("/") ? null : resourceOrNull("ads/" + name);
                send(exchange, body == null ? 404 : 200, body == null ? new byte[0] : body);
            }
        });
        server.start();
    }

    public static AdServerStub start() throws IOException, JSONException {
        return new AdServerStub();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The placements whose ad fills the position, with those ads; links point at this server. */
    private JSONObject materials(String adPosition) throws Exception {
        JSONArray placements = new JSONArray();
        JSONArray ads = new JSONArray();
        JSONArray allAds = data.getJSONArray("ads");
        for (int i = 0; i < allAds.length(); i++) {
            JSONObject ad = new JSONObject(allAds.getJSONObject(i).toString());
            if (!String.valueOf(ad.getInt("adposition")).equals(adPosition)) {
                continue;
            }
            JSONArray content = ad.getJSONArray("content");
            for (int j = 0; j < content.length(); j++) {
                JSONObject item = content.getJSONObject(j);
                String media = (String) item.remove("media");
                item.put("admediaurl", baseUrl() + "/media/" + media);
                item.put("md5", md5(resource("ads/" + media)));
            }
            ad.remove("expiry");
            ads.put(ad);
            JSONArray allPlacements = data.getJSONArray("placements");
            for (int j = 0; j < allPlacements.length(); j++) {
                JSONObject placement = new JSONObject(allPlacements.getJSONObject(j).toString());
                if (placement.getLong("adid") == ad.getLong("adid")) {
                    JSONArray monitors = placement.getJSONArray("monitors");
                    for (int k = 0; k < monitors.length(); k++) {
                        JSONObject monitor = monitors.getJSONObject(k);
                        monitor.put("viewurl", baseUrl() + monitor.getString("viewurl"));
                        monitor.put("clickurl", baseUrl() + monitor.getString("clickurl"));
                    }
                    placements.put(placement);
                }
            }
        }
        return new JSONObject().put("code", 0).put("adkey", data.getString("adkey"))
                .put("placements", placements).put("ads", ads);
    }

    /** For each asked id this server knows: until when it holds the ad back (0: not held). */
    private JSONObject expiry(String adIds) throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray allAds = data.getJSONArray("ads");
        for (String id : adIds == null ? new String[0] : adIds.split(",")) {
            for (int i = 0; i < allAds.length(); i++) {
                JSONObject ad = allAds.getJSONObject(i);
                if (String.valueOf(ad.getLong("adid")).equals(id.trim())) {
                    result.put(new JSONObject().put("adid", ad.getLong("adid")).put("expiry", ad.optLong("expiry", 0)));
                }
            }
        }
        return new JSONObject().put("code", 0).put("result", result);
    }

    /** Takes each reported placement once by its uuid; a report without placements is refused (code 2). */
    private synchronized JSONObject transmitResult(String placements) throws JSONException {
        if (placements == null) {
            return new JSONObject().put("code", 2);
        }
        JSONArray array = new JSONArray(placements);
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.getJSONObject(i);
            if (resultUuids.add(entry.getString("uuid"))) {
                results.add(entry);
            }
        }
        return new JSONObject().put("code", 0);
    }

    private interface Answer {
        JSONObject answer(Map<String, String> form) throws Exception;
    }

    /** Reads the query and the form body, answers JSON; a request it cannot read gets 400. */
    private static HttpHandler json(final Answer answer) {
        return new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), form);
                parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
                try {
                    send(exchange, 200, answer.answer(form).toString().getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            }
        };
    }

    private static void parseForm(String encoded, Map<String, String> form) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] resource(String name) throws IOException {
        byte[] bytes = resourceOrNull(name);
        if (bytes == null) {
            throw new IOException("no " + name);
        }
        return bytes;
    }

    private static byte[] resourceOrNull(String name) throws IOException {
        try (InputStream in = AdServerStub.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
