/*
 * Test stand-in for the app's backend: service logs of work orders (uploadWorkLog and
 * uploadWorkSubLog from the upload queue, getWorkLog, getWorkLogList, AuditLog, getWorkLogState).
 * A log row keeps "finished" ("1"/"0", sent as w_status) and "audited" ("1" once AuditLog ran).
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

final class WorkLogFuns {

    private static final String[] TEXT_FIELDS = {"vcl_id", "vcl_no", "service_title", "vcl_worktime", "service_content",
            "man_hour", "part_due", "mileage", "customer_changed", "customer_name", "customer_phone", "work_type",
            "uncomplete", "vcl_lo", "vcl_la"};

    private WorkLogFuns() {
    }

    static void register(Map<String, Fun> f) {
        f.put("uploadWorkLog", WorkLogFuns::uploadWorkLog);
        f.put("uploadWorkSubLog", WorkLogFuns::uploadWorkLog);
        f.put("getWorkLog", WorkLogFuns::getWorkLog);
        f.put("getWorkLogList", WorkLogFuns::getWorkLogList);
        f.put("AuditLog", WorkLogFuns::auditLog);
        f.put("getWorkLogState", r -> {
            JsonObject log = r.state.find("work_logs", "work_log_id", r.s("work_log_id"));
            JsonObject d = new JsonObject();
            d.addProperty("logstate", log != null && State.n(log, "img_received") >= State.n(log, "img_expected") ? 1 : 0);
            return d;
        });
    }

    private static JsonObject uploadWorkLog(Req r) {
        String orderId = r.s("work_order_id").isEmpty() && !r.strings("work_order_ids").isEmpty()
                ? r.strings("work_order_ids").get(0) : r.s("work_order_id");
        JsonObject o = r.state.need("work_orders", "work_order_id", orderId);
        JsonObject log = r.s("work_log_id").isEmpty() ? null : r.state.need("work_logs", "work_log_id", r.s("work_log_id"));
        if (log == null) {
            log = new JsonObject();
            log.addProperty("work_log_id", r.state.nextId());
            log.addProperty("work_order_id", orderId);
            log.addProperty("userid", r.userid);
            log.addProperty("uname", State.s(r.state.account(r.userid), "uname"));
            log.add("img_list", new JsonArray());
            log.addProperty("img_url_driver", "");
            log.addProperty("img_url_clnt", "");
            r.state.list("work_logs").add(log);
        }
        for (String k : TEXT_FIELDS) {
            log.addProperty(k, r.s(k));
        }
        log.add("part_list", r.data.has("part_list") ? r.data.get("part_list").deepCopy() : new JsonArray());
        JsonArray faults = r.data.has("fault_list") ? r.data.getAsJsonArray("fault_list").deepCopy() : new JsonArray();
        for (JsonElement e : faults) {
            if (State.s(e.getAsJsonObject(), "fault_id").isEmpty()) {
                e.getAsJsonObject().addProperty("fault_id", r.state.nextId());
            }
        }
        log.add("fault_list", faults);
        List<String> keep = r.strings("img_nos");
        JsonArray kept = new JsonArray();
        for (JsonElement e : log.getAsJsonArray("img_list")) {
            if (keep.contains(State.s(e.getAsJsonObject(), "img_id"))) {
                kept.add(e);
            }
        }
        log.add("img_list", kept);
        int newFiles = r.i("img_count", 0) + (r.s("imgcount_driver").equals("1") ? 1 : 0) + (r.s("imgcount_clnt").equals("1") ? 1 : 0);
        log.addProperty("img_received", 0);
        log.addProperty("img_expected", newFiles);
        String finished = r.s("w_status").equals("1") ? "1" : "0";
        log.addProperty("finished", finished);
        log.addProperty("audited", "0");
        log.addProperty("audit_status", "");
        log.addProperty("reject_reason", "");
        log.addProperty("work_log_time", State.now());
        if (finished.equals("1")) {
            log.addProperty("complete_time", State.now());
        }
        for (JsonElement e : o.getAsJsonArray("servicer_list")) {
            JsonObject m = e.getAsJsonObject();
            if (State.s(m, "user_id").equals(r.userid)) {
                m.addProperty("servicer_work_order_status", finished.equals("1") ? "5" : "4");
            }
        }
        o.addProperty("w_status", finished.equals("1") ? "5" : "4");
        o.addProperty("w_finish", finished);
        o.addProperty("w_sudit_status", "0");
        ServiceFuns.addProgress(o, 5, "作业中", "服务内容", r.s("service_content"), 0);
        JsonObject d = new JsonObject();
        d.addProperty("work_log_id", State.s(log, "work_log_id"));
        d.addProperty("service_id", State.s(o, "service_id"));
        return d;
    }

    /** by_type 1: order_id is a work order (its newest log by this user); 2: order_id is a log id. */
    private static JsonObject getWorkLog(Req r) {
        JsonObject log;
        if (r.s("by_type").equals("1")) {
            List<JsonObject> rows = r.state.rows("work_logs", l -> State.s(l, "work_order_id").equals(r.s("order_id"))
                    && State.s(l, "userid").equals(r.userid));
            rows.sort(Comparator.comparing(l -> State.s(l, "work_log_time")));
            if (rows.isEmpty()) {
                throw new Fail(404, "no log for work order " + r.s("order_id"));
            }
            log = rows.get(rows.size() - 1);
        } else {
            log = r.state.need("work_logs", "work_log_id", r.s("order_id"));
        }
        JsonObject o = r.state.need("work_orders", "work_order_id", State.s(log, "work_order_id"));
        JsonObject d = log.deepCopy();
        d.addProperty("log_status", State.s(log, "finished"));
        d.addProperty("service_type", State.s(o, "s_type"));
        d.addProperty("work_order_time", State.s(o, "current_time"));
        d.addProperty("setout_time", State.s(o, "setout_time"));
        d.addProperty("arrival_time", State.s(o, "arrival_time"));
        d.addProperty("loc_info", State.s(o.getAsJsonObject("vcl_position"), "vcl_des"));
        d.addProperty("province", State.s(o, "province"));
        d.addProperty("is_repair", State.s(log, "is_repair").isEmpty() ? "0" : State.s(log, "is_repair"));
        return d;
    }

    private static JsonObject getWorkLogList(Req r) {
        String orderId = r.s("work_order_id");
        List<JsonObject> rows = r.state.rows("work_logs", l -> {
            if (!orderId.isEmpty()) {
                return State.s(l, "work_order_id").equals(orderId);
            }
            JsonObject o = r.state.find("work_orders", "work_order_id", State.s(l, "work_order_id"));
            JsonObject v = o == null ? null : r.state.find("vehicles", "vcl_id", State.s(o, "vcl_id"));
            return v != null && State.contains(v.getAsJsonArray("users"), r.userid);
        });
        rows.sort(Comparator.comparing((JsonObject l) -> State.s(l, "work_log_time")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject l : rows) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"work_log_id", "work_order_id", "uname", "work_log_time", "vcl_no", "vcl_id"}) {
                row.addProperty(k, State.s(l, k));
            }
            row.addProperty("log_type", State.s(l, "finished"));
            row.addProperty("log_status", State.s(l, "audited"));
            out.add(row);
        }
        return ShebeiFuns.one("work_log_list", r.page(toList(out)));
    }

    private static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> l = new java.util.ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    /** audit_status "0" approve, "1" reject (with reject_reason). */
    private static JsonObject auditLog(Req r) {
        JsonObject log = r.state.need("work_logs", "work_log_id", r.s("work_log_id"));
        JsonObject o = r.state.need("work_orders", "work_order_id", State.s(log, "work_order_id"));
        boolean approve = !r.s("audit_status").equals("1");
        log.addProperty("audited", "1");
        log.addProperty("audit_status", approve ? "0" : "1");
        log.addProperty("reject_reason", r.s("reject_reason"));
        o.addProperty("w_sudit_status", approve ? "1" : "2");
        if (!approve) {
            o.addProperty("w_status", "3");
            o.addProperty("w_finish", "0");
            for (JsonElement e : o.getAsJsonArray("servicer_list")) {
                if (State.s(e.getAsJsonObject(), "user_id").equals(State.s(log, "userid"))) {
                    e.getAsJsonObject().addProperty("servicer_work_order_status", "3");
                }
            }
        }
        ServiceFuns.addProgress(o, 7, "审核完成", "审核结果", approve ? "通过" : "驳回：" + r.s("reject_reason"), 0);
        JsonObject d = new JsonObject();
        d.addProperty("service_id", State.s(o, "service_id"));
        return d;
    }
}
