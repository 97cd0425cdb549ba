// Stand-in for the DSlayer app's REST backend (the server behind api/endpoint/*.kt), which cannot be
// had here. One plain HTTP server on the JDK's com.sun.net.httpserver with Gson; state is held in
// memory (Store) and seeded from stubs/backend/seed.json. It binds to the loopback address only.
//
// Settings: -Dstub.backend.port (or env STUB_BACKEND_PORT; default 0 = any free port) and
// -Dstub.backend.data (or env STUB_BACKEND_DATA; default stubs/backend/seed.json).
// Command line: main prints the bound base URL. In-process (tests): Backend.start(port) returns the
// bound base URL, Backend.stop() ends it.
//
// Pictures and files are answered as they are: a picture uploaded to the profile, the update page
// and the APK that the config names (some bytes stand in for the APK), and for every other
// /img/series/, /img/users/ and /img/actors/ path the placeholder of that kind (stubs/backend/img).
// Every other answer is {"data": ...} (the app's Container); errors are {"type","title","status","detail"}
// with the HTTP status (the app toasts "detail"). Protected routes want "Authorization: Bearer <token>".
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;

    private Backend() {}

    public static void main(String[] args) {
        String url = start(Integer.parseInt(setting("stub.backend.port", "STUB_BACKEND_PORT", "0")));
        Runtime.getRuntime().addShutdownHook(new Thread(Backend::stop));
        System.out.println("DSlayer backend stand-in listening on " + url);
    }

    /** Starts a fresh server (state re-read from the seed) on the port, 0 = any free port; returns its base URL. */
    public static synchronized String start(int port) {
        stop();
        try {
            Path data = Path.of(setting("stub.backend.data", "STUB_BACKEND_DATA", "stubs/backend/seed.json"));
            JsonObject seed = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            InetSocketAddress bound = s.getAddress();
            String host = bound.getAddress().getHostAddress();
            String url = "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + bound.getPort() + "/";
            Store store = new Store(seed, url, data.toAbsolutePath().resolveSibling("img"));
            s.createContext("/", exchange -> handle(store, exchange));
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.start();
            server = s;
            baseUrl = url;
            return url;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
        executor = null;
        baseUrl = null;
    }

    /** The base URL of the running server, or null. */
    public static synchronized String url() {
        return baseUrl;
    }

    private static String setting(String property, String env, String fallback) {
        String v = System.getProperty(property);
        if (v == null || v.isBlank()) v = System.getenv(env);
        return v == null || v.isBlank() ? fallback : v;
    }

    private static void handle(Store store, HttpExchange ex) throws IOException {
        int status = 200;
        String body = null;
        Store.Blob file = null;
        String type = "application/json; charset=utf-8";
        try {
            Req req = new Req(ex);
            JsonElement data = null;
            synchronized (store) {
                file = store.file(req);
                if (file == null) data = store.route(req);
            }
            if (file != null) type = file.type();
            else body = GSON.toJson(data);
        } catch (ApiError e) {
            status = e.status;
            type = "application/problem+json; charset=utf-8";
            JsonObject problem = new JsonObject();
            problem.addProperty("type", "about:blank");
            problem.addProperty("title", e.title());
            problem.addProperty("status", e.status);
            problem.addProperty("detail", e.getMessage());
            body = GSON.toJson(problem);
            if (status == 401) ex.getResponseHeaders().add("WWW-Authenticate", "Bearer realm=\"dslayer\"");
        } catch (RuntimeException e) {
            status = 500;
            type = "application/problem+json; charset=utf-8";
            body = "{\"status\":500,\"title\":\"Internal Server Error\",\"detail\":\"" + e.getClass().getSimpleName() + "\"}";
            e.printStackTrace();
        }
        byte[] bytes = body == null ? file.bytes() : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", Integer.toString(bytes.length));
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    /** An error answered as a problem body with its HTTP status. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String detail) {
            super(detail);
            this.status = status;
        }

        String title() {
            switch (status) {
                case 400: return "Bad Request";
                case 401: return "Unauthorized";
                case 403: return "Forbidden";
                case 404: return "Not Found";
                case 405: return "Method Not Allowed";
                case 409: return "Conflict";
                default: return "Error";
            }
        }
    }

    /** One request: method, path without leading slash, query and form fields, multipart parts, bearer token. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> form;
        final Map<String, byte[]> parts = new HashMap<>();
        final String token;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            String p = ex.getRequestURI().getRawPath();
            path = URLDecoder.decode(p.replaceAll("^/+|/+$", ""), StandardCharsets.UTF_8);
            query = parse(ex.getRequestURI().getRawQuery());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = ex.getRequestBody().readAllBytes();
            form = ct == null || ct.contains("x-www-form-urlencoded")
                    ? parse(new String(raw, StandardCharsets.UTF_8)) : new HashMap<>();
            if (ct != null && ct.startsWith("multipart/form-data")) multipart(raw, ct.substring(ct.indexOf("boundary=") + 9));
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        }

        /** A form field, else the query parameter of that name; null when absent. */
        String p(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        /** Each part's body by its name (ISO-8859-1 keeps every byte as one char, so bodies come back unchanged). */
        private void multipart(byte[] raw, String boundary) {
            for (String part : new String(raw, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (head > 0 && name.find() && name.start() < head && part.endsWith("\r\n"))
                    parts.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }

        private static Map<String, String> parse(String s) {
            Map<String, String> m = new HashMap<>();
            if (s == null || s.isEmpty()) return m;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                m.putIfAbsent(k, v);
            }
            return m;
        }
    }
}
