/*
 * Stand-in for the LeTv statistics report server (ReportUrls, "http://sdk-report.example", reached
 * through the system property letv.report.url). A com.sun.net.httpserver server on 127.0.0.1 that
 * keeps what the agent sends and answers as the agent's parsers read it, {"code":200,"data":{...}}:
 *   POST /log/batch  gzipped JSON batch; kept; data {"code":0,"desc":"<n> events"}
 *   POST /log/config gzipped JSON device fields; kept; data {"logInterval":<the server's interval, s>}
 *   POST /log/time   gzipped JSON {mac, sessionId}; kept; data {"time":<the server's clock, ms>}
 */
package com.letv.tvos.statistics.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class ReportServer {
    private static final String[] EVENT_LISTS = {"startups", "durs", "pjumps", "cevents", "crashs"};

    private final HttpServer server;
    private final List<Map<String, Object>> batches = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> configRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> timeRequests = Collections.synchronizedList(new ArrayList<>());
    private volatile int logIntervalSeconds = 300;
    private volatile long clockOffsetMillis = 0;

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/log/batch", exchange(body -> {
            batches.add(body);
            int count = 0;
            for (String list : EVENT_LISTS) {
                Object events = body.get(list);
                count += events instanceof List ? ((List<?>) events).size() : 0;
            }
            Map<String, Object> data = new HashMap<>();
            data.put("code", 0);
            data.put("desc", count + " events");
            return data;
        }));
        server.createContext("/log/config", exchange(body -> {
            configRequests.add(body);
            return Collections.singletonMap("logInterval", logIntervalSeconds);
        }));
        server.createContext("/log/time", exchange(body -> {
            timeRequests.add(body);
            return Collections.singletonMap("time", System.currentTimeMillis() + clockOffsetMillis);
        }));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The report interval this server hands out on /log/config, in seconds. */
    public void setLogInterval(int seconds) {
        logIntervalSeconds = seconds;
    }

    /** How far this server's clock runs ahead of the machine's. */
    public void setClockOffset(long millis) {
        clockOffsetMillis = millis;
    }

    public List<Map<String, Object>> batches() {
        synchronized (batches) {
            return new ArrayList<>(batches);
        }
    }

    /** Every event of one list ("startups", "durs", "pjumps", "cevents", "crashs") over all batches. */
    @SuppressWarnings("unchecked")
    public List<Map<String, String>> events(String list) {
        List<Map<String, String>> events = new ArrayList<>();
        for (Map<String, Object> batch : batches()) {
            Object part = batch.get(list);
            if (part instanceof List) {
                events.addAll((List<Map<String, String>>) part);
            }
        }
        return events;
    }

    public List<Map<String, Object>> configRequests() {
        synchronized (configRequests) {
            return new ArrayList<>(configRequests);
        }
    }

    public List<Map<String, Object>> timeRequests() {
        synchronized (timeRequests) {
            return new ArrayList<>(timeRequests);
        }
    }

    private interface Answer {
        Object data(Map<String, Object> body);
    }

    private static HttpHandler exchange(Answer answer) {
        return (HttpExchange exchange) -> {
            int status;
            byte[] reply;
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                reply = new byte[0];
            } else {
                Map<String, Object> body = readBody(exchange);
                if (body == null) {
                    status = 400;
                    reply = new byte[0];
                } else {
                    Map<String, Object> response = new HashMap<>();
                    response.put("code", 200);
                    response.put("data", answer.data(body));
                    status = 200;
                    reply = new Gson().toJson(response).getBytes(StandardCharsets.UTF_8);
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            if (reply.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            }
            exchange.close();
        };
    }

    private static Map<String, Object> readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        try {
            return new Gson().fromJson(out.toString(StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
