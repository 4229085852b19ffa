/*
 * Test stand-in for the app's backend. It replaces the real service that the app reaches at
 * R.string.apiaddr / apibase / getdailidian: POST /api (fields fun, vst, ver, token, data, img),
 * GET /dailidian, GET /web/<page> and GET /files/<uploaded file>. State lives in memory, seeded
 * from /stubserver/seed.json on the class path.
 */
package net.zalnemex.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class BackendServer {

    public static final int DEFAULT_PORT = 18431;

    /** Funs that answer without a session (updatePwd only right after findPwd, see AccountFuns). */
    private static final Set<String> OPEN_FUNS = new HashSet<>(Arrays.asList(
            "login", "checkVersion", "getValidCode", "findPwd", "regUser", "updatePwd"));

    private final State state;
    private final Map<String, Fun> funs = new HashMap<>();
    /** Pages built from the state for the query's parameters (userid = the account asked about). */
    private final Map<String, java.util.function.Function<Req, String>> built = new HashMap<>();
    private final HttpServer http;
    private final String base;

    private BackendServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port;
        state = new State(base);
        AccountFuns.register(funs);
        ShebeiFuns.register(funs);
        ServiceFuns.register(funs);
        WorkLogFuns.register(funs);
        StatsLockFuns.register(funs);
        MessageFuns.register(funs);
        built.put("statistic.html", StatsLockFuns::statisticPage);
        built.put("analyse.html", ShebeiFuns::analysePage);
        built.put("level.html", AccountFuns::levelPage);
        built.put("ques.html", MessageFuns::quesPage);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api", this::api);
        http.createContext("/dailidian", this::dailidian);
        http.createContext("/web/", this::web);
        http.createContext("/files/", this::file);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    /** Base address, e.g. http://127.0.0.1:18431 */
    public String address() {
        return base;
    }

    /** The SMS code last sent (getValidCode) to the account with this user name or phone; null if none. */
    public String lastValidCode(String usernameOrPhone) {
        synchronized (state) {
            JsonObject acc = state.accountByName(usernameOrPhone);
            return acc == null ? null : state.validCodes.get(State.s(acc, "userid"));
        }
    }

    /** The newest app version that checkVersion reports ("" = every version is up to date). */
    public void setNewestVersion(String version, String url, String whatsNew, int constraint) {
        synchronized (state) {
            JsonObject v = state.root.getAsJsonObject("app_version");
            v.addProperty("version", version);
            v.addProperty("url", url);
            v.addProperty("whats_new", whatsNew);
            v.addProperty("constraint", constraint);
        }
    }

    /**
     * Runs code on the server state under its lock, to seed a case or read what the app changed
     * (lists are named as in seed.json: accounts, vehicles, services, work_orders, ...).
     */
    public void withState(java.util.function.Consumer<JsonObject> action) {
        synchronized (state) {
            action.accept(state.root);
        }
    }

    private void api(HttpExchange ex) throws IOException {
        JsonObject status = new JsonObject();
        JsonObject out = new JsonObject();
        out.add("status", status);
        try {
            Req r = Req.parse(ex, state);
            Fun f = funs.get(r.fun);
            synchronized (state) {
                r.userid = state.tokens.get(r.token);
                if (f == null) {
                    throw new Fail(404, "unknown fun " + r.fun);
                }
                if (r.userid == null && !OPEN_FUNS.contains(r.fun)) {
                    throw new Fail(401, "token invalid");
                }
                out.add("data", f.call(r));
            }
            status.addProperty("code", 200);
            status.addProperty("detail", "ok");
        } catch (Fail e) {
            status.addProperty("code", e.code);
            status.addProperty("detail", e.getMessage());
        } catch (RuntimeException e) {
            status.addProperty("code", 400);
            status.addProperty("detail", String.valueOf(e));
        }
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void dailidian(HttpExchange ex) throws IOException {
        JsonObject out = new JsonObject();
        synchronized (state) {
            out.add("List", state.list("dailidian").deepCopy());
        }
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Pages: those named in seed "pages" and the built ones; any other name is not found. */
    private void web(HttpExchange ex) throws IOException {
        String name = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/web/".length()), "UTF-8");
        String html;
        RuntimeException error = null;
        synchronized (state) {
            JsonObject pages = state.root.getAsJsonObject("pages");
            html = pages.has(name) ? pages.get(name).getAsString() : null;
            if (html == null && built.containsKey(name)) {
                try {
                    html = built.get(name).apply(pageReq(ex.getRequestURI().getRawQuery()));
                } catch (RuntimeException e) {
                    error = e;
                }
            }
        }
        if (error != null) {
            send(ex, error instanceof Fail ? ((Fail) error).code : 400, "text/plain; charset=utf-8",
                    String.valueOf(error.getMessage()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (html == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The query of a built page as a request: its parameters are the data fields (JSON lists parsed). */
    private Req pageReq(String query) {
        JsonObject data = new JsonObject();
        for (String kv : query == null ? new String[0] : query.split("&")) {
            int i = kv.indexOf('=');
            String key = decode(i < 0 ? kv : kv.substring(0, i));
            String value = i < 0 ? "" : decode(kv.substring(i + 1));
            try {
                data.add(key, value.startsWith("[") || value.startsWith("{") ? JsonParser.parseString(value) : new JsonPrimitive(value));
            } catch (JsonParseException e) {
                data.addProperty(key, value);
            }
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("data", data.toString());
        Req r = new Req(fields, null, state);
        r.userid = State.s(data, "userid");
        return r;
    }

    /** URL-decoded text; as it is when it is not well encoded (the app appends "&H=100%"). */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void file(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/files/".length());
        State.Upload u;
        synchronized (state) {
            u = state.files.get(id);
        }
        if (u == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, u.contentType, u.bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A status code other than 200, with its detail text. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String detail) {
            super(detail);
            this.code = code;
        }
    }

    /** One backend function: returns the "data" object of the answer. */
    interface Fun {
        JsonObject call(Req r);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer s = start(port);
        System.out.println("backend stand-in at " + s.address() + "/api (web pages " + s.address() + "/web/)");
    }
}
