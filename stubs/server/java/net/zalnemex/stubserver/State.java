/*
 * Test stand-in for the app's backend: its in-memory state, seeded from /stubserver/seed.json
 * (a JSON object of named lists: accounts, vehicles, services, work_orders, ...), plus sessions,
 * SMS codes and uploaded files.
 */
package net.zalnemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

final class State {

    /** An uploaded file, served at /files/<id>. */
    static final class Upload {
        final String name;
        final String contentType;
        final byte[] bytes;

        Upload(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final JsonObject root;
    final String base;
    /** token -> userid */
    final Map<String, String> tokens = new HashMap<>();
    /** userid -> last SMS code */
    final Map<String, String> validCodes = new HashMap<>();
    /** userids that passed findPwd and may set a new password without a session */
    final Set<String> resetAllowed = new HashSet<>();
    final Map<String, Upload> files = new HashMap<>();
    private int seq = 90000;

    State(String base) {
        this.base = base;
        try (java.io.InputStream in = State.class.getResourceAsStream("/stubserver/seed.json")) {
            // "{base}" in the seed stands for this server's address (web pages, files).
            String seed = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            root = JsonParser.parseString(seed).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    List<JsonObject> rows(String name, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    JsonObject find(String name, String key, String value) {
        for (JsonElement e : list(name)) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Like find, but a missing row is status 404. */
    JsonObject need(String name, String key, String value) {
        JsonObject o = find(name, key, value);
        if (o == null) {
            throw new BackendServer.Fail(404, name + " " + key + "=" + value + " not found");
        }
        return o;
    }

    void remove(String name, JsonObject row) {
        list(name).remove(row);
    }

    JsonObject account(String userid) {
        return find("accounts", "userid", userid);
    }

    JsonObject accountByName(String nameOrPhone) {
        for (JsonElement e : list("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (s(a, "username").equals(nameOrPhone) || (!nameOrPhone.isEmpty() && s(a, "user_phone").equals(nameOrPhone))) {
                return a;
            }
        }
        return null;
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    String newToken(String userid) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userid);
        return t;
    }

    /** Keeps an upload and returns its URL. */
    String store(Upload u) {
        String id = nextId() + "-" + u.name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(id, u);
        return base + "/files/" + id;
    }

    String web(String page) {
        return base + "/web/" + page;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Text of a field: "" when absent or null; whole numbers without ".0". */
    static String s(JsonObject o, String key) {
        return o == null ? "" : text(o.get(key));
    }

    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                double d = p.getAsDouble();
                return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : p.getAsString();
            }
            return p.getAsString();
        }
        return e.toString();
    }

    static int n(JsonObject o, String key) {
        String v = s(o, key);
        try {
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray strings(Iterable<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    static boolean contains(JsonArray a, String value) {
        if (a == null) {
            return false;
        }
        for (JsonElement e : a) {
            if (text(e).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** true when the filter is blank or the field holds it (case-insensitive substring). */
    static boolean like(JsonObject row, String key, String filter) {
        return filter.isEmpty() || s(row, key).toLowerCase().contains(filter.toLowerCase());
    }

    /** true when the filter is blank or the field equals it. */
    static boolean eq(JsonObject row, String key, String filter) {
        return filter.isEmpty() || s(row, key).equals(filter);
    }
}
