/*
 * Stand-in for the dataeye report server (com.dataeye.channel.tv.b's REPORT_URL, pointed here
 * through the system property "dataeye.report.url"). A com.sun.net.httpserver server on 127.0.0.1
 * that decodes each POSTed body with the dataeye models (DeviceInfo tag 0, SessionInfo tag 1,
 * ReportRequest tag 2), keeps what it decoded, answers 200, and 400 to a body it cannot decode.
 */
package com.dataeye.channel.stub;

import com.dataeye.channel.codec.MessageReader;
import com.dataeye.channel.model.DeviceInfo;
import com.dataeye.channel.model.ReportRequest;
import com.dataeye.channel.model.SessionInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ReportServer {

    /** One report as the server decoded it. */
    public static class Report {
        public final DeviceInfo device;
        public final SessionInfo session;
        public final ReportRequest request;

        Report(DeviceInfo device, SessionInfo session, ReportRequest request) {
            this.device = device;
            this.session = session;
            this.request = request;
        }
    }

    private final HttpServer server;
    private final LinkedBlockingQueue<Report> reports = new LinkedBlockingQueue<>();

    public ReportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/channel/tv/report", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/channel/tv/report";
    }

    /** The next report received, waiting up to the given time; null if none came. */
    public Report next(long millis) throws InterruptedException {
        return reports.poll(millis, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
            } else {
                MessageReader reader = new MessageReader(in.readAllBytes());
                DeviceInfo device = (DeviceInfo) reader.read((Object) new DeviceInfo(), 0, true);
                SessionInfo session = (SessionInfo) reader.read((Object) new SessionInfo(), 1, true);
                ReportRequest request = (ReportRequest) reader.read((Object) new ReportRequest(), 2, true);
                reports.add(new Report(device, session, request));
            }
        } catch (RuntimeException e) {
            status = 400;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }
}
