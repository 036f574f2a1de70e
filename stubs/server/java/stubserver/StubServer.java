/*
 * Stand-in for the app's backend, which can't be had here. A small HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver + Gson) that answers the endpoints the app calls, on the same
 * paths and in the response shapes the app parses ({"code":200,"msg":..,"data":..}).
 * Its state lives in memory, seeded from seed.json beside it; every answer is computed from
 * the request and that state. Module endpoint classes register their routes in the constructor.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.List;

public class StubServer {

    /** One endpoint: returns the JSON answer (or a String sent as is, or a Raw answer). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** What the app sent: query, form and JSON-body fields merged into one map, plus headers. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public String body = "";
        /** The body's bytes as sent (uploads). */
        public byte[] raw = new byte[0];

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String key, String fallback) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int intParam(String key, int fallback) {
            try {
                return Integer.parseInt(param(key, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    /** A non-JSON answer: bytes with their content type (e.g. a PNG image). */
    public static final class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static final Gson GSON = new Gson();

    /** The server's state, seeded from seed.json. Endpoints read and change it. */
    public final JsonObject state;
    /** Every request served, newest last: tests read what the app sent. */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public StubServer() {
        state = seed();
        CoreEndpoints.register(this);
        DiscoverEndpoints.register(this);
        PopupEndpoints.register(this);
        LoginEndpoints.register(this);
        FileEndpoints.register(this);
        QingNewsEndpoints.register(this);
        LiveXmEndpoints.register(this);
        MatrixEndpoints.register(this);
        UserCenterEndpoints.register(this);
        QrCodeEndpoints.register(this);
        NewsEndpoints.register(this);
        NewsReadingEndpoints.register(this);
    }

    private static JsonObject seed() {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json missing", e);
        }
    }

    /** Puts the state back as seeded and forgets the requests (tests share one server). */
    public void reset() {
        synchronized (state) {
            new java.util.ArrayList<>(state.keySet()).forEach(state::remove);
            seed().entrySet().forEach(e -> state.add(e.getKey(), e.getValue()));
            requests.clear();
        }
    }

    public void route(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    /** A route that answers 401 unless the request carries the app's signed header. */
    public void signedRoute(String path, Handler handler) {
        route(path, req -> Protocol.validHeader(req) ? handler.handle(req) : fail(401, "bad request signature"));
    }

    /** A state object used as a map, made on first use. */
    public JsonObject stateObject(String key) {
        synchronized (state) {
            if (!state.has(key)) {
                state.add(key, new JsonObject());
            }
            return state.getAsJsonObject(key);
        }
    }

    /** A state array, made on first use. */
    public JsonArray stateArray(String key) {
        synchronized (state) {
            if (!state.has(key)) {
                state.add(key, new JsonArray());
            }
            return state.getAsJsonArray(key);
        }
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        // Each exchange on its own thread: a client slow to send its body holds up no other one
        // (the handlers still run one at a time, see serve).
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        return p.replaceAll("/+", "/").toLowerCase(Locale.ROOT);
    }

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        // A target starting with "//" (a base URL ending in "/" joined to a path starting with
        // "/") parses as an authority plus path: put the first segment back, as web servers do.
        String path = uri.getScheme() == null && uri.getRawAuthority() != null
                ? "/" + uri.getRawAuthority() + uri.getPath() : uri.getPath();
        Request req = new Request(ex.getRequestMethod(), path);
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(buf);
        req.body = buf.toString(StandardCharsets.UTF_8);
        req.raw = buf.toByteArray();
        String type = String.valueOf(req.header("content-type"));
        if (type.contains("json") || req.body.trim().startsWith("{")) {
            try {
                JsonObject json = JsonParser.parseString(req.body).getAsJsonObject();
                json.entrySet().forEach(e -> req.params.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } catch (RuntimeException ignored) {
                // not a JSON object: the fields stay those of the query
            }
        } else if (type.contains("form")) {
            parseForm(req.body, req.params);
        }
        Handler handler = routes.get(normalize(req.path));
        // A route ending in "/*" answers every path under it.
        for (String p = normalize(req.path); handler == null && p.lastIndexOf('/') > 0; ) {
            p = p.substring(0, p.lastIndexOf('/'));
            handler = routes.get(p + "/*");
        }
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] bytes;
        try {
            if (handler == null) {
                status = 404;
                bytes = utf8(fail(404, "no such endpoint: " + req.path).toString());
            } else {
                Object result;
                synchronized (state) {
                    result = handler.handle(req);
                }
                if (result instanceof Raw) {
                    contentType = ((Raw) result).contentType;
                    bytes = ((Raw) result).bytes;
                } else {
                    bytes = utf8(result instanceof String ? (String) result : GSON.toJson(result));
                }
            }
        } catch (Exception e) {
            status = 500;
            bytes = utf8(fail(500, String.valueOf(e)).toString());
        }
        // Listed once answered: a test that sees the request sees the state it changed.
        requests.add(req);
        ex.getResponseHeaders().set("Content-Type", contentType);
        // No kept connections: once many are idle the JDK server drops the newest, and a client
        // that reuses one for an upload (no retry) gets no answer.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Runs on its own: port from the first argument or -Dtm.server.port (default 8765). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("tm.server.port", 8765);
        StubServer server = new StubServer().start(port);
        System.out.println("stub server on " + server.baseUrl());
    }
}
