// Stand-in for the config service: a JDK HTTP server on 127.0.0.1 that answers a GET with
// stubs/config/<token>.json, named by the request's token parameter, or 404 where there is none.
package com.alberia.mediation.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public final class ConfigServer {
    private final HttpServer server;
    /** The query of the last request, as it arrived. */
    public volatile String lastQuery;

    /**
     * Starts the server on a free port and points the CONFIG_URL property at it.
     */
    public ConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", exchange -> {
            lastQuery = exchange.getRequestURI().getRawQuery();
            File file = new File("stubs/config", tokenOf(lastQuery) + ".json");
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        System.setProperty("CONFIG_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/config?");
    }

    public void stop() {
        server.stop(0);
    }

    private static String tokenOf(String query) throws IOException {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("token=")) {
                return URLDecoder.decode(pair.substring(6), "UTF-8");
            }
        }
        return "";
    }
}
