/*
 * Test stand-in for the app's backend: repair requests (services) and work orders: lists,
 * apply (queued applyService1), reject/delete, close, report, dispatch (createWorkOrder),
 * depart/arrive (setWorkStatus), progress, servicers, circuits, uploaded photos.
 * Service s_status: 1 待派工, 2 已派工, 3 待接案, 4 待评价, 5 已完成, 6 不修理, 7 已出发, 8 已到达, 9 用户取消.
 * Work order w_status: 0 draft, 1 dispatched, 2 departed, 3 arrived, 4 log written, 5 finished.
 * servicer_work_order_status: 1 must depart, 2 must arrive, 3 must write log, 4 log written, 5 finished.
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

final class ServiceFuns {

    private ServiceFuns() {
    }

    static void register(Map<String, Fun> f) {
        f.put("getCustomService", ServiceFuns::getCustomService);
        f.put("removeService", ServiceFuns::removeService);
        f.put("deleteSvcOrder", ServiceFuns::deleteSvcOrder);
        f.put("closeCase", ServiceFuns::closeCase);
        f.put("getCustomServiceReport", ServiceFuns::getCustomServiceReport);
        f.put("applyService1", ServiceFuns::applyService);
        f.put("applyService", ServiceFuns::applyService);
        f.put("uploadServiceImg", ServiceFuns::uploadServiceImg);
        f.put("getWorkOrderList", ServiceFuns::getWorkOrderList);
        f.put("removeWorkOrder", ServiceFuns::removeWorkOrder);
        f.put("setWorkStatus", ServiceFuns::setWorkStatus);
        f.put("createWorkOrder", ServiceFuns::createWorkOrder);
        f.put("getWorkOrderProgress", r -> {
            JsonArray p = progress(r.state.need("work_orders", "work_order_id", r.s("work_order_id")));
            JsonArray out = new JsonArray();
            for (int i = 0; i < p.size(); i++) {
                out.add(p.get(r.s("sort_type").equals("0") ? i : p.size() - 1 - i));
            }
            return ShebeiFuns.one("progress_list", out);
        });
        f.put("getServicerList", ServiceFuns::getServicerList);
        f.put("setQuote", ServiceFuns::setQuote);
        f.put("getCircuitTitleAndLis", r -> r.state.root.getAsJsonObject("circuit").deepCopy());
        f.put("serviceTransferTest", r -> {
            JsonObject d = new JsonObject();
            boolean ok = r.state.find("vehicles", "vcl_id", r.s("vcl_id")) != null;
            d.addProperty("result", ok ? 1 : 0);
            d.addProperty("msg", ok ? "" : "没有找到该设备");
            return d;
        });
    }

    /** Status (int) of the newest service of a vehicle, -1 when none. */
    static int lastStatus(Req r, String vclId) {
        List<JsonObject> rows = r.state.rows("services", s -> State.s(s, "vcl_id").equals(vclId));
        rows.sort(Comparator.comparing(s -> State.s(s, "s_date")));
        return rows.isEmpty() ? -1 : State.n(rows.get(rows.size() - 1), "s_status");
    }

    static JsonArray progress(JsonObject row) {
        JsonArray p = row.has("progress") ? row.getAsJsonArray("progress").deepCopy() : new JsonArray();
        if (row.has("s_status") && State.s(row, "s_status").equals("4")) {
            JsonObject rate = new JsonObject();
            rate.addProperty("pro_stage", 81);
            rate.addProperty("pro_stage_time", "");
            rate.add("pro_stage_details", new JsonArray());
            p.add(rate);
        }
        return p;
    }

    static void addProgress(JsonObject row, int stage, String label, String key, String value, int type) {
        if (!row.has("progress")) {
            row.add("progress", new JsonArray());
        }
        JsonObject p = new JsonObject();
        p.addProperty("pro_stage", stage);
        p.addProperty("pro_stage_time", State.now());
        JsonArray details = new JsonArray();
        JsonObject d = new JsonObject();
        d.addProperty("pro_stage_key", key.isEmpty() ? label : key);
        d.addProperty("pro_stage_value", value);
        d.addProperty("pro_stage_type", type);
        details.add(d);
        p.add("pro_stage_details", details);
        row.getAsJsonArray("progress").add(p);
    }

    private static boolean mine(Req r, JsonObject row) {
        JsonObject v = r.state.find("vehicles", "vcl_id", State.s(row, "vcl_id"));
        return v != null && State.contains(v.getAsJsonArray("users"), r.userid);
    }

    private static String day(String date) {
        return date.replace('.', '-').length() >= 10 ? date.replace('.', '-').substring(0, 10) : date.replace('.', '-');
    }

    private static boolean between(String value, String from, String to) {
        String v = day(value);
        return (from.isEmpty() || v.compareTo(day(from)) >= 0) && (to.isEmpty() || v.compareTo(day(to)) <= 0);
    }

    private static void sort(Req r, List<JsonObject> rows, boolean oneIsDescending) {
        JsonObject sort = r.obj("sort");
        for (String k : new String[]{"s_date", "s_type", "s_status", "s_mttr"}) {
            String v = State.s(sort, k);
            if (!v.isEmpty()) {
                String key = k.equals("s_mttr") ? "mttr" : k;
                Comparator<JsonObject> c = Comparator.comparing(x -> State.s(x, key));
                rows.sort(v.equals("1") == oneIsDescending ? c.reversed() : c);
            }
        }
    }

    private static JsonObject getCustomService(Req r) {
        JsonObject q = r.obj("search");
        String id = r.s("service_id");
        List<JsonObject> rows = r.state.rows("services", s -> mine(r, s) && !State.s(s, "hidden").equals("1")
                && State.eq(s, "service_id", id)
                && State.like(s, "vcl_no", State.s(q, "vcl_no")) && State.eq(s, "s_type", State.s(q, "service_type"))
                && State.eq(s, "s_status", State.s(q, "service_status")) && State.like(s, "uname", State.s(q, "uname"))
                && State.like(s, "user_phone", State.s(q, "user_phone"))
                && State.eq(s, "saleid", State.s(q, "saleid")) && State.s(s, "saletree").startsWith(State.s(q, "saletree"))
                && between(State.s(s, "h_date"), State.s(q, "h_date_a"), State.s(q, "h_date_b"))
                && between(State.s(s, "s_date"), State.s(q, "s_date_a"), State.s(q, "s_date_b")));
        rows.sort(Comparator.comparing((JsonObject s) -> State.s(s, "s_date")).reversed());
        sort(r, rows, false);
        JsonArray out = r.page(rows);
        for (JsonElement e : out) {
            e.getAsJsonObject().remove("progress");
            e.getAsJsonObject().remove("evaluate");
        }
        return ShebeiFuns.one("service_list", out);
    }

    /** removeOrigin 1: the service side refuses (status 6, gone from its list); 2: drop a cancelled request. */
    private static JsonObject removeService(Req r) {
        JsonObject s = r.state.need("services", "service_id", r.s("service_id"));
        if (r.i("removeOrigin", 1) == 2) {
            r.state.remove("services", s);
        } else {
            s.addProperty("s_status", "6");
            s.addProperty("reject_reason", r.s("reject_reason"));
            s.addProperty("hidden", "1");
            addProgress(s, 7, "不修理原因", "", r.s("reject_reason"), 0);
        }
        return new JsonObject();
    }

    private static JsonObject deleteSvcOrder(Req r) {
        if (r.s("type").equals("2")) {
            r.state.remove("work_orders", r.state.need("work_orders", "work_order_id", r.s("sid")));
        } else {
            r.state.remove("services", r.state.need("services", "service_id", r.s("sid")));
        }
        return new JsonObject();
    }

    private static boolean finished(JsonObject order) {
        return State.s(order, "w_status").equals("5") || State.s(order, "w_finish").equals("1");
    }

    private static JsonObject closeCase(Req r) {
        JsonObject s = r.state.need("services", "service_id", r.s("service_id"));
        JsonObject d = new JsonObject();
        for (JsonObject o : r.state.rows("work_orders", o -> State.s(o, "service_id").equals(State.s(s, "service_id")))) {
            if (!finished(o)) {
                d.addProperty("result_code", 1);
                return d;
            }
        }
        s.addProperty("service_content", r.s("service_content"));
        s.addProperty("expenses", r.s("expenses"));
        s.addProperty("s_status", "4");
        addProgress(s, 6, "已完工", "", r.s("service_content"), 3);
        d.addProperty("result_code", 0);
        return d;
    }

    private static JsonObject getCustomServiceReport(Req r) {
        JsonObject s = r.state.need("services", "service_id", r.s("service_id"));
        JsonArray parts = new JsonArray();
        for (JsonObject o : r.state.rows("work_orders", o -> State.s(o, "service_id").equals(State.s(s, "service_id")))) {
            for (JsonObject log : r.state.rows("work_logs", l -> State.s(l, "work_order_id").equals(State.s(o, "work_order_id")))) {
                if (log.has("part_list")) {
                    parts.addAll(log.getAsJsonArray("part_list").deepCopy());
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("service_content", State.s(s, "service_content"));
        d.addProperty("expenses", State.s(s, "expenses"));
        d.add("part_list", parts);
        d.add("partlist", parts.deepCopy());
        d.addProperty("isconfirm", State.n(s, "isconfirm"));
        return d;
    }

    private static JsonObject applyService(Req r) {
        JsonObject v = ShebeiFuns.vehicle(r, r.s("vcl_id"));
        JsonObject s = new JsonObject();
        String id = r.state.nextId();
        s.addProperty("service_id", id);
        for (String k : new String[]{"vcl_id", "vcl_no", "vcl_type", "vcl_kind", "user_phone", "saleid", "saletree"}) {
            s.addProperty(k, State.s(v, k));
        }
        s.addProperty("uname", State.s(v, "client"));
        for (String k : new String[]{"locale_contacts", "locale_phone", "fault_time", "fault_des", "h_date", "maintain_cycle"}) {
            s.addProperty(k, r.s(k));
        }
        s.addProperty("machine_halt", r.s("machine_halt"));
        s.addProperty("am_pm", r.s("am_pm"));
        s.addProperty("s_type", r.s("service_type"));
        s.addProperty("s_type_info", r.s("service_type").equals("1") ? "定期检查" : "故障维修");
        s.addProperty("s_status", "1");
        s.addProperty("s_date", State.now());
        s.addProperty("is_agency", "0");
        s.addProperty("isquote", "0");
        s.addProperty("isconfirm", "0");
        s.addProperty("score", "");
        JsonArray faults = new JsonArray();
        for (String part : r.strings("fault_part_list")) {
            JsonObject fl = new JsonObject();
            fl.addProperty("fault_id", r.state.nextId());
            fl.addProperty("fault_part", part);
            fl.addProperty("fault_content", r.s("fault_des"));
            faults.add(fl);
        }
        s.add("fault_list", faults);
        s.add("fault_imgs", new JsonArray());
        JsonObject pos = r.obj("vcl_position").deepCopy();
        if (!pos.has("pos_type")) {
            pos.addProperty("pos_type", "1");
        }
        s.add("vcl_position", pos);
        s.addProperty("img_count", r.i("img_count", 0));
        addProgress(s, 1, "报修", "报修人", State.s(r.state.account(r.userid), "uname"), 1);
        r.state.list("services").add(s);
        JsonObject d = new JsonObject();
        d.addProperty("service_id", id);
        return d;
    }

    /** img_type 0 request photo (img_id = service_id), 1 dispatch photo (work_order_random), 2 log file (work_log_id). */
    private static JsonObject uploadServiceImg(Req r) {
        if (r.img == null) {
            throw new Fail(400, "no file uploaded");
        }
        String id = r.s("img_id");
        int type = r.i("img_type", 0);
        String url;
        if (type == 2) {
            JsonObject log = r.state.need("work_logs", "work_log_id", id);
            url = r.state.store(r.img);
            if (r.s("img_item").equals("1")) {
                log.addProperty("img_url_driver", url);
            } else if (r.s("img_item").equals("2")) {
                log.addProperty("img_url_clnt", url);
            } else {
                log.getAsJsonArray("img_list").add(img(r, url));
            }
            log.addProperty("img_received", State.n(log, "img_received") + 1);
        } else {
            JsonObject row = type == 1 ? r.state.need("work_orders", "work_order_random", id)
                    : r.state.need("services", "service_id", id);
            url = r.state.store(r.img);
            row.getAsJsonArray("fault_imgs").add(img(r, url));
        }
        JsonObject d = new JsonObject();
        d.addProperty("img_url", url);
        return d;
    }

    private static JsonObject img(Req r, String url) {
        JsonObject i = new JsonObject();
        i.addProperty("img_id", r.state.nextId());
        i.addProperty("img_no", State.s(i, "img_id"));
        i.addProperty("img_url", url);
        i.addProperty("file_type", String.valueOf(r.i("file_type", 0)));
        return i;
    }

    private static boolean onOrder(JsonObject o, String userid) {
        for (JsonElement e : o.getAsJsonArray("servicer_list")) {
            if (State.s(e.getAsJsonObject(), "user_id").equals(userid)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject getWorkOrderList(Req r) {
        JsonObject q = r.obj("search");
        boolean onlyMine = r.i("is_mine", 0) == 1;
        List<JsonObject> rows = r.state.rows("work_orders", o -> (onlyMine ? onOrder(o, r.userid) : mine(r, o))
                && State.eq(o, "service_id", r.s("service_id")) && State.eq(o, "work_order_id", r.s("work_order_id"))
                && State.like(o, "uname", State.s(q, "uname")) && State.eq(o, "saleid", State.s(q, "saleid"))
                && State.s(o, "saletree").startsWith(State.s(q, "saletree"))
                && State.like(o, "user_phone", State.s(q, "user_phone")) && State.like(o, "vcl_no", State.s(q, "vcl_no"))
                && State.eq(o, "s_type", State.s(q, "service_type")) && State.eq(o, "w_status", State.s(q, "w_status"))
                && (State.s(q, "mttr_a").isEmpty() || State.n(o, "mttr") >= (int) Double.parseDouble(State.s(q, "mttr_a")))
                && (State.s(q, "mttr_b").isEmpty() || State.n(o, "mttr") <= (int) Double.parseDouble(State.s(q, "mttr_b")))
                && between(State.s(o, "current_time"), State.s(q, "s_date_a"), State.s(q, "s_date_b")));
        rows.sort(Comparator.comparing((JsonObject o) -> State.s(o, "current_time")).reversed());
        sort(r, rows, false);
        JsonArray out = r.page(rows);
        for (JsonElement e : out) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("vcl_des", State.s(o.getAsJsonObject("vcl_position"), "vcl_des"));
            o.remove("progress");
        }
        return ShebeiFuns.one("work_order_list", out);
    }

    private static JsonObject removeWorkOrder(Req r) {
        JsonObject o = r.state.need("work_orders", "work_order_id", r.s("work_order_id"));
        if (r.i("remove_type", 0) == 3) {
            o.addProperty("w_status", "0");
        } else {
            r.state.remove("work_orders", o);
        }
        return new JsonObject();
    }

    private static JsonObject setWorkStatus(Req r) {
        JsonObject o = r.state.need("work_orders", "work_order_id", r.s("work_order_id"));
        JsonObject me = null;
        for (JsonElement e : o.getAsJsonArray("servicer_list")) {
            if (State.s(e.getAsJsonObject(), "user_id").equals(r.userid)) {
                me = e.getAsJsonObject();
            }
        }
        if (me == null) {
            throw new Fail(903, "not a servicer of this work order");
        }
        String st = State.s(me, "servicer_work_order_status");
        boolean depart = r.s("w_status").equals("1");
        if (depart ? !(st.equals("1") || st.equals("4") || st.equals("5")) : !st.equals("2")) {
            throw new Fail(901, "work order state is " + st);
        }
        me.addProperty("servicer_work_order_status", depart ? "2" : "3");
        me.addProperty(depart ? "set_out_loc" : "arrive_loc", r.s("vcl_des"));
        o.addProperty(depart ? "setout_time" : "arrival_time", State.now());
        if (State.n(o, "w_status") < (depart ? 2 : 3)) {
            o.addProperty("w_status", depart ? "2" : "3");
        }
        String who = State.s(me, "servicer");
        addProgress(o, depart ? 3 : 4, depart ? "人员出发" : "人员到达", who, r.s("vcl_des"), 1);
        JsonObject s = r.state.find("services", "service_id", State.s(o, "service_id"));
        if (s != null) {
            s.addProperty("s_status", depart ? "7" : "8");
            addProgress(s, depart ? 3 : 4, depart ? "人员出发" : "人员到达", who, r.s("vcl_des"), 1);
        }
        return new JsonObject();
    }

    private static JsonObject createWorkOrder(Req r) {
        JsonObject svc = r.obj("service");
        JsonObject v = ShebeiFuns.vehicle(r, State.s(svc, "vcl_id"));
        JsonObject s = r.s("service_id").isEmpty() ? null : r.state.find("services", "service_id", r.s("service_id"));
        if (s == null) {
            s = new JsonObject();
            s.addProperty("service_id", r.state.nextId());
            for (String k : new String[]{"vcl_id", "vcl_no", "vcl_type", "vcl_kind", "saleid", "saletree"}) {
                s.addProperty(k, State.s(v, k));
            }
            s.addProperty("uname", State.s(v, "client"));
            s.addProperty("s_date", State.now());
            s.addProperty("is_agency", "1");
            s.addProperty("isquote", "0");
            s.addProperty("isconfirm", "0");
            s.add("fault_imgs", new JsonArray());
            r.state.list("services").add(s);
        }
        for (String k : new String[]{"user_phone", "fault_time", "machine_halt", "locale_contacts", "locale_phone"}) {
            s.addProperty(k, State.s(svc, k));
        }
        s.add("vcl_position", svc.has("vcl_position") ? svc.get("vcl_position").deepCopy() : new JsonObject());
        s.addProperty("s_status", "2");
        String serviceId = State.s(s, "service_id");
        JsonArray list = r.data.has("work_order_list") ? r.data.getAsJsonArray("work_order_list") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject w = e.getAsJsonObject();
            // an element's own work_order_id, else the top-level one (sent when editing) for the first element only
            String orderId = !State.s(w, "work_order_id").isEmpty() ? State.s(w, "work_order_id")
                    : e == list.get(0) ? r.s("work_order_id") : "";
            JsonObject o = orderId.isEmpty() ? null : r.state.find("work_orders", "work_order_id", orderId);
            if (o == null) {
                o = new JsonObject();
                o.addProperty("work_order_id", r.state.nextId());
                o.addProperty("work_order_num", "WO" + State.s(o, "work_order_id"));
                o.add("fault_imgs", new JsonArray());
                r.state.list("work_orders").add(o);
            }
            o.addProperty("service_id", serviceId);
            o.addProperty("work_order_random", State.s(w, "work_order_random"));
            for (String k : new String[]{"vcl_id", "vcl_no", "vcl_type", "vcl_kind", "vcl_worktime", "vcl_heattime",
                    "vcl_workdistance", "vcl_workton", "saleid", "saletree"}) {
                o.addProperty(k, State.s(svc, k).isEmpty() ? State.s(v, k) : State.s(svc, k));
            }
            o.addProperty("uname", State.s(v, "client"));
            for (String k : new String[]{"user_phone", "locale_contacts", "locale_phone", "fault_time"}) {
                o.addProperty(k, State.s(svc, k));
            }
            o.addProperty("is_halt", State.s(svc, "machine_halt"));
            o.add("vcl_position", s.get("vcl_position").deepCopy());
            o.addProperty("s_type", State.s(w, "service_type"));
            o.addProperty("s_type_info", typeInfo(State.s(w, "service_type")));
            for (String k : new String[]{"maintain_cycle", "circuit_id", "circuit_txt", "start_time", "service_content"}) {
                o.addProperty(k, State.s(w, k));
            }
            JsonObject cycle = r.state.find("maintain_cycles", "maintain_cycle_id", State.s(w, "maintain_cycle"));
            o.addProperty("maintain", State.s(cycle, "maintain_cycle"));
            o.addProperty("circuit_title", State.s(r.state.root.getAsJsonObject("circuit"), "circuit_title"));
            o.addProperty("is_public", State.n(w, "is_public"));
            o.add("fault_list", w.has("fault_list") ? w.get("fault_list").deepCopy() : new JsonArray());
            o.addProperty("fault_des", State.s(o, "service_content"));
            o.addProperty("current_time", State.now());
            o.addProperty("last_time", State.s(s, "s_date"));
            o.addProperty("w_status", "1");
            o.addProperty("w_finish", "0");
            o.addProperty("w_sudit_status", "");
            o.addProperty("isquote", "0");
            o.addProperty("mttr", "0");
            JsonArray team = new JsonArray();
            JsonArray picked = w.has("servicer_list") ? w.getAsJsonArray("servicer_list") : new JsonArray();
            for (JsonElement p : picked) {
                JsonObject sv = r.state.need("servicers", "servicer_id", State.s(p.getAsJsonObject(), "servicer_id"));
                JsonObject m = new JsonObject();
                m.addProperty("servicer_id", State.s(sv, "servicer_id"));
                m.addProperty("user_id", State.s(sv, "user_id"));
                m.addProperty("uname", State.s(sv, "uname"));
                m.addProperty("servicer", State.s(sv, "uname"));
                m.addProperty("is_main_servicer", team.size() == 0 ? "1" : "0");
                m.addProperty("servicer_work_order_status", "1");
                m.addProperty("in_history", "1");
                m.addProperty("set_out_loc", "");
                m.addProperty("arrive_loc", "");
                if (team.size() == 0) {
                    o.addProperty("main_servicer", State.s(sv, "uname"));
                    o.addProperty("main_servicer_phone", State.s(sv, "user_phone"));
                }
                team.add(m);
            }
            o.add("servicer_list", team);
            addProgress(o, 2, "派工", "服务人员", State.s(o, "main_servicer"), 1);
            addProgress(s, 2, "派工", "服务人员", State.s(o, "main_servicer"), 1);
        }
        JsonObject d = new JsonObject();
        d.addProperty("service_id", serviceId);
        return d;
    }

    /** A quote for a work order (svco_id) of a request (svcc_id), read back by getQuote; img = the customer's signature. */
    private static JsonObject setQuote(Req r) {
        JsonObject o = r.state.need("work_orders", "work_order_id", r.s("svco_id"));
        JsonObject q = new JsonObject();
        q.addProperty("svcc_id", r.s("svcc_id"));
        q.addProperty("svco_id", r.s("svco_id"));
        q.addProperty("quoteid", r.state.nextId());
        q.addProperty("quotetime", State.now());
        for (String k : new String[]{"repairmethod", "repaircost", "repairparts", "partscost"}) {
            q.addProperty(k, r.s(k));
        }
        q.addProperty("img_url", r.img == null ? "" : r.state.store(r.img));
        q.addProperty("confirmtime", "");
        r.state.list("quotes").add(q);
        o.addProperty("isquote", "1");
        JsonObject s = r.state.find("services", "service_id", r.s("svcc_id"));
        if (s != null) {
            s.addProperty("isquote", "1");
        }
        return new JsonObject();
    }

    static String typeInfo(String sType) {
        switch (sType) {
            case "1":
                return "定期检查";
            case "2":
                return "故障维修";
            case "3":
                return "无偿巡回";
            case "4":
                return "有偿维修";
            default:
                return "";
        }
    }

    private static JsonObject getServicerList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state.list("servicers")) {
            JsonObject sv = e.getAsJsonObject().deepCopy();
            int open = 0;
            int all = 0;
            for (JsonObject o : r.state.rows("work_orders", o -> onOrder(o, State.s(sv, "user_id")))) {
                all++;
                if (!finished(o)) {
                    open++;
                }
            }
            sv.addProperty("service_count", String.valueOf(all));
            sv.addProperty("work_status", open > 0 ? "1" : "0");
            out.add(sv);
        }
        return ShebeiFuns.one("servicer_list", out);
    }
}
