/*
 * Stand-in for the app's server, which can't be had: a small working replacement for a person's runs, not part of
 * the app (the app's build leaves this folder out). Serves /config and /upgrade from config.json and upgrade.json,
 * the lock reset from lock-allowed.txt (one guest id a line; a reset takes the id off), the game platform's sign-in
 * (/thiauthnew/, a plain stand-in) and any other file of its data folder as it is.
 *
 * Start: java stubs/server/AppServer.java [port, default 8080] [data folder, default this file's folder]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AppServer {
    private static Path data;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        data = args.length > 1 ? Path.of(args[1])
                : Path.of(AppServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", AppServer::handle);
        server.start();
        System.out.println("Serving " + data.toAbsolutePath() + " on port " + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (path.equals("/config")) {
            file(exchange, "config.json");
        } else if (path.equals("/upgrade")) {
            file(exchange, "upgrade.json");
        } else if (path.equals("/lock/state") || path.equals("/lock/update")) {
            answer(exchange, 200, "{\"state\":" + lockAllowed(query.get("guest_id"), path.equals("/lock/update")) + "}");
        } else if (path.equals("/thiauthnew/")) {
            String openId = query.get("openid");
            answer(exchange, 200, openId == null || openId.isEmpty() ? "{\"result\":0}"
                    : "{\"result\":1,\"id\":\"" + Integer.toHexString(openId.hashCode()) + "\"}");
        } else {
            file(exchange, path.substring(1));
        }
    }

    /** Whether guestId is listed in lock-allowed.txt; use takes it off the list. */
    private static synchronized boolean lockAllowed(String guestId, boolean use) throws IOException {
        Path file = data.resolve("lock-allowed.txt");
        if (guestId == null || !Files.exists(file)) return false;
        List<String> ids = Files.readAllLines(file).stream().map(String::trim).collect(Collectors.toList());
        if (!ids.contains(guestId)) return false;
        if (use) {
            ids.removeIf(guestId::equals);
            Files.write(file, ids);
        }
        return true;
    }

    /** Sends the data folder's file name as it is; a missing file, or a name outside the folder, is 404. */
    private static void file(HttpExchange exchange, String name) throws IOException {
        Path file = data.resolve(name).normalize();
        if (name.isEmpty() || !file.startsWith(data.normalize()) || !Files.isRegularFile(file)) {
            answer(exchange, 404, "");
            return;
        }
        send(exchange, 200, Files.readAllBytes(file));
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        send(exchange, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
