package com.symetor.verifyserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the bank's verification server (not to be had): an HTTP server on a free loopback
 * port answering the three face-model verification requests (path = request class name) from
 * their fields. A request without Comm_Auth_Fields (which names the customer) or
 * base64_Ecrp_Txn_Inf (the liveness package) gets an error answer (HTTP 400, errCode and errMsg).
 * Otherwise it echoes Comm_Auth_Fields and gives a new SYS_EVT_TRACE_ID, in "subJsonBean" for SP
 * and EN, at the top with resultCode BCMS0001 for CCB.
 * Point CcbAddress at getHost() with host type "http".
 */
public class VerificationServer {

    private final HttpServer mServer;

    public VerificationServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        mServer.start();
    }

    public String getHost() {
        return mServer.getAddress().getHostString() + ":" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject answer = new JsonObject();
        int status = 400;
        if (isBlank(request.get("Comm_Auth_Fields"))) {
            answer.addProperty("errCode", "ERR_AUTH_FIELDS");
            answer.addProperty("errMsg", "认证信息为空");
        } else if (isBlank(request.get("base64_Ecrp_Txn_Inf"))) {
            answer.addProperty("errCode", "ERR_TXN_INF");
            answer.addProperty("errMsg", "活体数据为空");
        } else {
            status = 200;
            JsonObject fields = new JsonObject();
            fields.add("Comm_Auth_Fields", request.get("Comm_Auth_Fields"));
            fields.addProperty("SYS_EVT_TRACE_ID", UUID.randomUUID().toString().replace("-", ""));
            if (exchange.getRequestURI().getPath().startsWith("/CCB")) {
                fields.addProperty("resultCode", "BCMS0001");
                answer = fields;
            } else {
                answer.add("subJsonBean", fields);
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean isBlank(JsonElement value) {
        return value == null || value.isJsonNull() || value.getAsString().isEmpty();
    }
}
