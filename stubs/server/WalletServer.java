package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the wallet server: it answers each request path with the reply file of that path
 * under a folder (replies/ beside this file), so that /_u/wireless/user_info gets
 * replies/_u/wireless/user_info.json, and with an error reply for a path it has no file for.
 * It listens on this machine only.
 */
public final class WalletServer {
    private WalletServer() {
    }

    public static HttpServer start(int port, final File replies) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
                File file = new File(replies, path + ".json");
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath())
                        : ("{\"ret\":404,\"msg\":\"no reply for " + path + "\"}")
                                .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    /** Arguments: the port and the folder of reply files. */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }
}
