// Stand-in for the app's backend server (which can't be had here): serves JSON from backend-data.json and keeps the state that requests change.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** An error answer: {"code":code,"msg":msg,"data":null}. */
    public static final class ApiError extends RuntimeException {
        public final int code;
        public ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    /** Handles one API path: form parameters in, the "data" part of the answer out. */
    @FunctionalInterface
    public interface Handler {
        JsonElement handle(Map<String, String> params);
    }

    private static JsonObject data;   // backend-data.json, loaded once

    static synchronized JsonObject data() {
        if (data == null) {
            try (InputStream in = BackendServer.class.getResourceAsStream("/backend/backend-data.json")) {
                if (in == null) throw new IllegalStateException("backend/backend-data.json not on the class path");
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    data = JsonParser.parseReader(r).getAsJsonObject();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, String> failures = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private String configName = "tool";
    private final LotteryBackend lottery = new LotteryBackend(this);

    private BackendServer(int port) throws IOException {
        data();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        registerHandlers();
        lottery.register();
    }

    private void registerHandlers() {
        handlers.put("app/config", p -> {
            JsonElement c = data().getAsJsonObject("configs").get(configName);
            if (c == null) throw new ApiError(500, "配置不存在: " + configName);
            return c.deepCopy();
        });
        handlers.put("tool/story_detail", p -> {
            String id = p.get("id");
            JsonElement d = id == null ? null : data().getAsJsonObject("story_details").get(id.trim());
            if (d == null) throw new ApiError(404, "成语不存在");
            return d.deepCopy();
        });
        // "tool/story" and "task/red_point" are served by the generic fallback from data.static
        handlers.put("tool/joke", p -> {
            JsonArray jokes = data().getAsJsonArray("jokes");
            return jokes.get(jokeTurn++ % jokes.size()).deepCopy();
        });
        handlers.put("tool/user", p -> data().get("user").deepCopy());
        handlers.put("app/new_version", p -> {
            JsonElement latest = data().get("latest_version");
            if (latest == null || String.valueOf(latest.getAsJsonObject().get("version").getAsInt()).equals(p.get("version"))) return null;
            return latest.deepCopy();
        });
        handlers.put("captcha/verify", p -> {
            JsonObject o = new JsonObject();
            String id = p.get("captchaId");
            o.addProperty("result", id != null && ("validate_" + id).equals(p.get("validate")));
            return o;
        });
        handlers.put("phone/login", p -> {
            String token = p.get("token");
            if (token == null || !token.startsWith("yd_") || p.getOrDefault("accessToken", "").isEmpty()) throw new ApiError(401, "手机号校验失败");
            phoneVerified = true;
            JsonObject o = new JsonObject();
            o.addProperty("mobile", "138****0000");
            return o;
        });
        withdraw.register(handlers);
    }

    /** The withdraw pages' endpoints and state. */
    public final WithdrawBackend withdraw = new WithdrawBackend(this);
    private int jokeTurn;
    /** Set once the user's phone passed the one-click check. */
    boolean phoneVerified;

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend on port " + port, e);
        }
    }

    /** The lottery, bind and song quiz part of the backend. */
    public LotteryBackend lottery() { return lottery; }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Selects which app config "app/config" serves: "tool" (default) or "main". */
    public synchronized void useConfig(String name) {
        if (!data().getAsJsonObject("configs").has(name)) throw new IllegalArgumentException("unknown config: " + name);
        configName = name;
    }

    /** The next request to that path answers {"code":500,"msg":msg,"data":null}, once. */
    public synchronized void failNext(String path, String msg) {
        failures.put(strip(path), msg);
    }

    /** Adds or replaces the handler for a path. */
    public synchronized void handle(String path, Handler handler) {
        handlers.put(strip(path), handler);
    }

    private static String strip(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = strip(ex.getRequestURI().getPath());
        if (path.startsWith("static/")) {
            // files the data links to ({base}static/...), e.g. the user's avatar image
            try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + path)) {
                byte[] file = in == null ? new byte[0] : in.readAllBytes();
                ex.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : file.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(file);
                }
            }
            return;
        }
        JsonObject answer;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (type == null || type.toLowerCase().startsWith("application/x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            answer = answer(strip(ex.getRequestURI().getPath()), params);
        } catch (RuntimeException e) {
            answer = envelope(500, String.valueOf(e.getMessage()), JsonNull.INSTANCE);
        }
        byte[] out = gson.toJson(answer).replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JsonObject answer(String path, Map<String, String> params) {
        String fail = failures.remove(path);
        if (fail != null) return envelope(500, fail, JsonNull.INSTANCE);
        try {
            Handler h = handlers.get(path);
            JsonElement result;
            if (h != null) {
                result = h.handle(params);
            } else {
                JsonObject statics = data().getAsJsonObject("static");
                if (statics == null || !statics.has(path)) throw new ApiError(404, "接口不存在");
                result = statics.get(path).deepCopy();
            }
            return envelope(200, "success", result == null ? JsonNull.INSTANCE : result);
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), JsonNull.INSTANCE);
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", d);
        return o;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = 8866;
        String config = "tool";
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i]) && i + 1 < args.length) port = Integer.parseInt(args[++i]);
            else if ("--config".equals(args[i]) && i + 1 < args.length) config = args[++i];
            else {
                System.err.println("usage: BackendServer [--port N] [--config tool|main]");
                System.exit(2);
            }
        }
        BackendServer s = start(port);
        s.useConfig(config);
        System.out.println(s.url());
        System.out.flush();
        Thread.currentThread().join();
    }
}
