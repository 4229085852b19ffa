/*
 * Test stand-in for the app's backend: home images, messages, questionnaires, part verification
 * by QR code, and device data call-back (monitor groups, call-back requests, monitor values).
 */
package net.zalnemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.zalnemex.stubserver.BackendServer.Fail;
import net.zalnemex.stubserver.BackendServer.Fun;

final class MessageFuns {

    private MessageFuns() {
    }

    static void register(Map<String, Fun> f) {
        f.put("getAppHomeImg", r -> {
            JsonObject d = new JsonObject();
            d.add("sscm_img_list", r.state.list("home_sscm_imgs").deepCopy());
            d.add("dealer_img_list", r.state.list("home_dealer_imgs").deepCopy());
            return d;
        });
        f.put("getMsgTypeList", MessageFuns::getMsgTypeList);
        f.put("getMsgList", MessageFuns::getMsgList);
        f.put("deleteMsg", r -> {
            JsonObject m = r.state.need("messages", "msg_id", r.s("msg_id"));
            if (!State.s(m, "userid").equals(r.userid)) {
                throw new Fail(903, "not your message");
            }
            r.state.remove("messages", m);
            return new JsonObject();
        });
        f.put("getQuestionnaire", MessageFuns::getQuestionnaire);
        f.put("getQuesList", MessageFuns::getQuesList);
        f.put("scanPartQRCode", MessageFuns::scanPartQRCode);
        f.put("scanPartHistory", MessageFuns::scanPartHistory);
        f.put("getVclMoniParamGroup", r -> ShebeiFuns.one("moniGroup", paramGroups(r, r.s("vcl_id"))));
        f.put("getVclMonitorList", r -> ShebeiFuns.one("monitorList", monitor(r, r.s("vcl_id"), r.i("mode", 1), null)));
        f.put("callMonitor", MessageFuns::callMonitor);
        f.put("getVclCallMonitorList", MessageFuns::getVclCallMonitorList);
    }

    private static JsonObject getMsgTypeList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state.list("msg_types")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            List<JsonObject> msgs = r.state.rows("messages", m -> State.s(m, "userid").equals(r.userid)
                    && State.s(m, "msg_type").equals(State.s(t, "msg_type")));
            msgs.sort(Comparator.comparing(m -> State.s(m, "msg_time")));
            t.addProperty("msg_type_count", msgs.stream().filter(m -> !State.s(m, "read").equals("1")).count());
            t.addProperty("last_msg", msgs.isEmpty() ? "" : State.s(msgs.get(msgs.size() - 1), "msg"));
            t.addProperty("last_time", msgs.isEmpty() ? "" : State.s(msgs.get(msgs.size() - 1), "msg_time"));
            out.add(t);
        }
        return ShebeiFuns.one("msg_type_list", out);
    }

    /** Lists a type's messages, newest first; the page handed out counts as read. */
    private static JsonObject getMsgList(Req r) {
        List<JsonObject> msgs = r.state.rows("messages", m -> State.s(m, "userid").equals(r.userid)
                && State.s(m, "msg_type").equals(r.s("msg_type")));
        msgs.sort(Comparator.comparing((JsonObject m) -> State.s(m, "msg_time")).reversed());
        JsonArray out = r.page(msgs);
        for (JsonElement e : out) {
            r.state.find("messages", "msg_id", State.s(e.getAsJsonObject(), "msg_id")).addProperty("read", "1");
            e.getAsJsonObject().remove("userid");
        }
        return ShebeiFuns.one("msg_list", out);
    }

    private static JsonObject getQuestionnaire(Req r) {
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : r.state.list("questionnaires")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String k : new String[]{"q_inv_id", "q_title", "q_expiry_date", "q_url"}) {
                row.addProperty(k, State.s(q, k));
            }
            row.addProperty("q_type", State.n(q, "q_type"));
            int done = 0;
            JsonArray items = q.getAsJsonArray("items");
            for (JsonElement i : items) {
                done += State.contains(i.getAsJsonObject().getAsJsonArray("done_by"), r.userid) ? 1 : 0;
            }
            row.addProperty("q_done_count", done);
            row.addProperty("q_total_count", items.size());
            row.addProperty("q_progress", items.size() == 0 ? 0 : (double) done / items.size());
            rows.add(row);
        }
        return ShebeiFuns.one("q_list", r.page(rows));
    }

    private static JsonObject getQuesList(Req r) {
        JsonObject q = r.state.need("questionnaires", "q_inv_id", r.s("inv_id"));
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : q.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String k : new String[]{"q_name", "q_title", "q_expiry_date", "q_url"}) {
                row.addProperty(k, State.s(i, k));
            }
            row.addProperty("q_progress", State.contains(i.getAsJsonArray("done_by"), r.userid) ? 1 : 0);
            rows.add(row);
        }
        JsonObject d = ShebeiFuns.one("q_list", r.page(rows));
        d.addProperty("url", State.s(q, "q_url"));
        return d;
    }

    /** The questionnaire page (ques.html) of inv_id: its title and items, or only the asked one (item, from 1). */
    static String quesPage(Req r) {
        JsonObject q = r.state.need("questionnaires", "q_inv_id", r.s("inv_id"));
        JsonArray items = q.getAsJsonArray("items");
        int only = r.i("item", 0);
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>" + State.s(q, "q_title")
                + "</h3><ol>");
        for (int i = 0; i < items.size(); i++) {
            if (only == 0 || only == i + 1) {
                b.append("<li>").append(State.s(items.get(i).getAsJsonObject(), "q_title")).append("</li>");
            }
        }
        return b.append("</ol></body></html>").toString();
    }

    /**
     * qrcode "a,b,part_no,serial"; an unknown part answers an empty part_no. The stand-in knows no
     * addresses: a scan's scan_addr is the position it was sent with, as text ("" without one).
     */
    private static JsonObject scanPartQRCode(Req r) {
        String addr = r.s("vcl_la").isEmpty() ? "" : r.s("vcl_la") + "," + r.s("vcl_lo");
        String[] f = r.s("qrcode").split(",");
        JsonObject part = null;
        if (f.length >= 4) {
            for (JsonObject p : r.state.rows("parts", p -> State.s(p, "part_no").equals(f[2].trim()) && State.s(p, "part_sn").equals(f[3].trim()))) {
                part = p;
            }
        }
        JsonObject d = new JsonObject();
        JsonObject scan = new JsonObject();
        scan.addProperty("userid", r.userid);
        scan.addProperty("qrcode", r.s("qrcode"));
        scan.addProperty("part_no", part == null ? "" : State.s(part, "part_no"));
        scan.addProperty("part_name", part == null ? "" : State.s(part, "part_name"));
        scan.addProperty("part_facticity", part == null ? "0" : State.s(part, "part_facticity"));
        scan.addProperty("scan_time", State.now());
        scan.addProperty("scan_user", State.s(r.state.account(r.userid), "uname"));
        scan.addProperty("scan_addr", addr);
        r.state.list("part_scans").add(scan);
        if (part == null) {
            d.addProperty("part_no", "");
            d.addProperty("part_facticity", "0");
            return d;
        }
        if (!part.has("history")) {
            part.add("history", new JsonArray());
        }
        JsonObject h = new JsonObject();
        h.addProperty("scan_time", State.now());
        h.addProperty("scan_user", State.s(r.state.account(r.userid), "uname"));
        h.addProperty("scan_lo", r.s("vcl_lo"));
        h.addProperty("scan_la", r.s("vcl_la"));
        h.addProperty("scan_addr", addr);
        part.getAsJsonArray("history").add(h);
        for (String k : new String[]{"part_facticity", "part_no", "part_name", "part_apply_model", "part_sn", "part_usetimes"}) {
            d.addProperty(k, State.s(part, k));
        }
        d.addProperty("scan_count", String.valueOf(part.getAsJsonArray("history").size()));
        return d;
    }

    /** With a part (qrcode = part_no, serno): its scans; without: the user's own scans of that part_facticity. */
    private static JsonObject scanPartHistory(Req r) {
        if (r.s("qrcode").isEmpty()) {
            List<JsonObject> mine = r.state.rows("part_scans", s -> State.s(s, "userid").equals(r.userid)
                    && State.eq(s, "part_facticity", r.s("part_facticity")));
            java.util.Collections.reverse(mine);
            JsonObject d = ShebeiFuns.one("scan_his_list", r.page(mine));
            d.addProperty("scan_count", String.valueOf(mine.size()));
            return d;
        }
        JsonObject part = null;
        for (JsonObject p : r.state.rows("parts", p -> State.s(p, "part_no").equals(r.s("qrcode")) && State.eq(p, "part_sn", r.s("serno")))) {
            part = p;
        }
        List<JsonObject> rows = new java.util.ArrayList<>();
        if (part != null && part.has("history")) {
            for (JsonElement e : part.getAsJsonArray("history")) {
                rows.add(0, e.getAsJsonObject());
            }
        }
        JsonObject d = ShebeiFuns.one("scan_his_list", r.page(rows));
        d.addProperty("scan_count", String.valueOf(rows.size()));
        return d;
    }

    /** Monitor groups of a type (1 basic / 2 parameter) with the vehicle's current values; only the given mbi ids if any. */
    private static JsonArray monitor(Req r, String vclId, int mode, List<String> only) {
        JsonObject v = ShebeiFuns.vehicle(r, vclId);
        JsonObject values = v.has("monitor_values") ? v.getAsJsonObject("monitor_values") : new JsonObject();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state.list("moni_groups")) {
            JsonObject g = e.getAsJsonObject();
            if (State.n(g, "mpg_type") != mode) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("mpg_id", State.n(g, "mpg_id"));
            m.addProperty("mpg_group", State.s(g, "mpg_group"));
            m.addProperty("mpg_type", mode);
            JsonArray cls = new JsonArray();
            for (JsonElement de : g.getAsJsonArray("detail")) {
                JsonObject dd = de.getAsJsonObject();
                if (only != null && !only.isEmpty() && !only.contains(State.s(dd, "mbi_id"))) {
                    continue;
                }
                JsonObject c = new JsonObject();
                c.addProperty("mbi_id", State.n(dd, "mbi_id"));
                c.addProperty("mbi_des", State.s(dd, "mbi_des"));
                c.addProperty("Value", State.s(values, State.s(dd, "mbi_id")));
                c.addProperty("Comment", State.s(values, State.s(dd, "mbi_id")) + State.s(dd, "unit"));
                cls.add(c);
            }
            m.add("mbi_class", cls);
            if (cls.size() > 0) {
                out.add(m);
            }
        }
        return out;
    }

    /** Parameter groups (mpg_type 2) with the parameters that this vehicle reports (has a value for). */
    private static JsonArray paramGroups(Req r, String vclId) {
        JsonObject v = ShebeiFuns.vehicle(r, vclId);
        JsonObject values = v.has("monitor_values") ? v.getAsJsonObject("monitor_values") : new JsonObject();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state.list("moni_groups")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray detail = new JsonArray();
            for (JsonElement de : g.getAsJsonArray("detail")) {
                if (values.has(State.s(de.getAsJsonObject(), "mbi_id"))) {
                    detail.add(de.deepCopy());
                }
            }
            if (State.n(g, "mpg_type") == 2 && detail.size() > 0) {
                JsonObject m = g.deepCopy();
                m.add("detail", detail);
                out.add(m);
            }
        }
        return out;
    }

    /** mode 1: callcount reports every calltime; mode 2: one report of the chosen parameters. */
    private static JsonObject callMonitor(Req r) {
        List<String> ids = new java.util.ArrayList<>();
        if (r.data.has("grouplist")) {
            for (JsonElement e : r.data.getAsJsonArray("grouplist")) {
                ids.add(State.s(e.getAsJsonObject(), "mbi_id"));
            }
        }
        String mode = r.s("mode").isEmpty() ? "1" : r.s("mode");
        JsonArray detail = monitor(r, r.s("vcl_id"), mode.equals("2") ? 2 : 1, ids);
        JsonObject c = new JsonObject();
        c.addProperty("vcl_id", r.s("vcl_id"));
        c.addProperty("mode", mode);
        c.addProperty("aout", "0");
        c.addProperty("settime", State.now());
        c.addProperty("sendtime", State.now());
        c.addProperty("msgtime", State.now());
        c.addProperty("rcvtime", State.now());
        c.addProperty("callcount", r.s("callcount"));
        c.addProperty("calltime", r.s("calltime"));
        StringBuilder groups = new StringBuilder();
        JsonArray cgl = new JsonArray();
        for (JsonElement e : detail) {
            String g = State.s(e.getAsJsonObject(), "mpg_group");
            groups.append(groups.length() == 0 ? "" : ",").append(g);
            JsonObject x = new JsonObject();
            x.addProperty("mpg_group", g);
            cgl.add(x);
        }
        c.addProperty("mpg_group", groups.toString());
        c.add("call_group_list", cgl);
        c.add("detail", detail);
        r.state.list("call_monitors").add(c);
        return new JsonObject();
    }

    private static JsonObject getVclCallMonitorList(Req r) {
        String from = r.s("starttime");
        String to = r.s("endtime");
        List<JsonObject> rows = r.state.rows("call_monitors", c -> State.s(c, "vcl_id").equals(r.s("vcl_id"))
                && State.eq(c, "mode", r.s("mode")) && State.eq(c, "aout", r.s("aout"))
                && (from.isEmpty() || State.s(c, "settime").substring(0, 10).compareTo(from) >= 0)
                && (to.isEmpty() || State.s(c, "settime").substring(0, 10).compareTo(to) <= 0));
        rows.sort(Comparator.comparing((JsonObject c) -> State.s(c, "settime")).reversed());
        return ShebeiFuns.one("callList", r.page(rows));
    }
}
