/*
 * Stand-in for the game portal's PvP page (market/pvp/pk.php), served on 127.0.0.1. The page
 * shows the players and result it is given in its query and calls the SDK's JavaScript bridge
 * (window.alitv) for the player starts, the winner, a restart or leaving. Starting it sets the
 * system property the SDK reads for the page's address.
 */
package com.de.aligame.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class PvpPageStub {

    public static final String PROPERTY = "aligame.pvp.url";

    private static PvpPageStub instance;

    private final HttpServer server;

    public static synchronized PvpPageStub get() {
        if (instance == null) {
            instance = new PvpPageStub();
            System.setProperty(PROPERTY, instance.url());
        }
        return instance;
    }

    private PvpPageStub() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/market/pvp/pk.php", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            byte[] page = ("<html><body><p id='q'>" + (query == null ? "" : query.replace("<", "&lt;")) + "</p>"
                    + "<button onclick='alitv.pvpPlayer1Start()'>1P</button>"
                    + "<button onclick='alitv.pvpPlayer2Start()'>2P</button>"
                    + "<button onclick=\"alitv.pvpWinnerAction('p1', location.href)\">win</button>"
                    + "<button onclick='alitv.pvpRestart()'>again</button>"
                    + "<button onclick='alitv.pvpExit()'>exit</button>"
                    + "<script>function onKeyDown(k){document.getElementById('q').title=k;}</script>"
                    + "</body></html>").getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
            ex.sendResponseHeaders(200, page.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/market/pvp/pk.php";
    }
}
