package com.baidu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A wallet server for one test, on this machine: it records each request and answers a path
 * with the reply set for it ({"ret":404} otherwise). wallet.host points at it while it runs.
 */
public final class LocalServer implements Closeable {
    /** A request as the server saw it; params are those of the query or the form body. */
    public static final class Request {
        public String method;
        public String path;
        public String cookie;
        public final Map<String, String> params = new LinkedHashMap<>();
    }

    /**
     * Thread-safe, because the server's dispatcher thread adds requests while the test thread
     * reads them.
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /**
     * A later reply for the same path replaces the earlier one.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 picks a free port, so tests can run side by side; backlog 0 uses the system
        // default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath();
            request.cookie = exchange.getRequestHeaders().getFirst("Cookie");
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            // The charset is everything after "charset=" in the header; e.g. "text/plain;
            // charset=GBK" gives GBK, and no charset gives UTF-8.
            String charset = type != null && type.contains("charset=")
                    ? type.substring(type.indexOf("charset=") + 8) : "UTF-8";
            // GET reads the raw query; other methods read the body as ISO-8859-1, which maps each
            // byte to one char so the percent-encoding survives until decoding.
            String form = "GET".equals(request.method) ? exchange.getRequestURI().getRawQuery()
                    : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            if (form != null && !form.isEmpty()) {
                for (String pair : form.split("&")) {
                    // Limit 2 keeps any further '=' inside the value; a name without '=' maps to
                    // the empty string.
                    String[] nv = pair.split("=", 2);
                    // A repeated name keeps the last value but its first position.
                    request.params.put(URLDecoder.decode(nv[0], charset),
                            nv.length > 1 ? URLDecoder.decode(nv[1], charset) : "");
                }
            }
            // Recorded before replying, so a test that has seen the reply also sees the request.
            requests.add(request);
            byte[] body = replies.getOrDefault(request.path, "{\"ret\":404,\"msg\":\"no reply\"}")
                    .getBytes(StandardCharsets.UTF_8);
            // Always HTTP 200, with failures signalled by the ret field; the length is the UTF-8
            // byte count, not the string length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set only after start, so the host points at a server that is already listening; the
        // property keeps this address after close.
        System.setProperty("wallet.host", "http://localhost:" + server.getAddress().getPort());
    }

    /** Answers the path with code 0 and that content. */
    public LocalServer ok(String path, String contentJson) {
        // E.g. ok("/x", "{}") answers {"ret":0,"msg":"ok","content":{}}; contentJson goes in
        // unescaped, so it must be valid JSON.
        return reply(path, "{\"ret\":0,\"msg\":\"ok\",\"content\":" + contentJson + "}");
    }

    public LocalServer reply(String path, String json) {
        replies.put(path, json);
        return this;
    }

    /** The last request to a path that ends with the given text, or null. */
    public Request last(String pathEnd) {
        // Searches from the newest request back.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.endsWith(pathEnd)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** Lets the main looper run until the condition holds; fails after five seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // 250 rounds with a 20 ms sleep give about five seconds; each round first runs the queued
        // main-looper tasks.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    @Override
    public void close() {
        // Delay 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }
}
