/*
 * Test stand-in for the app's backend: one parsed POST /api request (multipart/form-data or
 * application/x-www-form-urlencoded; fields fun, vst, ver, token, data, img) and readers for
 * the fields of its "data" JSON.
 */
package net.zalnemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Req {

    final String fun;
    final String ver;
    final String token;
    final JsonObject data;
    /** The uploaded img file part, null when img was an empty (or text) field. */
    final State.Upload img;
    final State state;
    /** Account of the token; null without a session. */
    String userid;

    Req(Map<String, String> fields, State.Upload img, State state) {
        this.fun = fields.getOrDefault("fun", "");
        this.ver = fields.getOrDefault("ver", "");
        this.token = fields.getOrDefault("token", "");
        String d = fields.getOrDefault("data", "");
        JsonElement e = d.trim().isEmpty() ? null : JsonParser.parseString(d);
        this.data = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        this.img = img;
        this.state = state;
    }

    static Req parse(HttpExchange ex, State state) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new HashMap<>();
        State.Upload img = null;
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
            for (Part p : multipart(body, boundary)) {
                if ("img".equals(p.name) && p.filename != null && p.bytes.length > 0) {
                    img = new State.Upload(p.filename, p.type == null ? "application/octet-stream" : p.type, p.bytes);
                } else {
                    fields.put(p.name, new String(p.bytes, StandardCharsets.UTF_8));
                }
            }
        } else {
            String s = new String(body, StandardCharsets.UTF_8);
            String q = ex.getRequestURI().getRawQuery();
            if (s.isEmpty() && q != null) {
                s = q;
            }
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    fields.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return new Req(fields, img, state);
    }

    /** Text of a data field: "" when absent or null; whole numbers without ".0". */
    String s(String key) {
        return State.s(data, key);
    }

    int i(String key, int def) {
        String v = s(key);
        if (v.isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new BackendServer.Fail(400, key + " is not a number");
        }
    }

    JsonObject obj(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A list field as strings (a lone string or number counts as a one-item list; "" as none). */
    List<String> strings(String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = data.get(key);
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(State.text(x));
            }
        } else if (!State.text(e).isEmpty()) {
            out.add(State.text(e));
        }
        return out;
    }

    /** Page of rows as asked: page/page_size, or pageindex/pagesize; 1-based; no paging fields = all. */
    JsonArray page(List<JsonObject> rows) {
        int size = i("page_size", i("pagesize", i("rows", 0)));
        int page = i("page", i("pageindex", 1));
        JsonArray out = new JsonArray();
        int from = size > 0 ? (Math.max(page, 1) - 1) * size : 0;
        int to = size > 0 ? Math.min(rows.size(), from + size) : rows.size();
        for (int k = from; k < to; k++) {
            out.add(rows.get(k).deepCopy());
        }
        return out;
    }

    private static final class Part {
        String name;
        String filename;
        String type;
        byte[] bytes;
    }

    private static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            Part p = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = param(line, "name");
                    p.filename = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.type = line.substring(13).trim();
                }
            }
            int end = next - 2; // CRLF before the delimiter
            p.bytes = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(end, headEnd + 4));
            if (p.name != null) {
                parts.add(p);
            }
            pos = next;
        }
        return parts;
    }

    private static String param(String header, String key) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) {
                return t.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        if (from < 0) {
            return -1;
        }
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
