/*
 * Test stand-in for the app's backend: equipment funs (vehicle list and follow list, agencies,
 * anti-theft alarms, faults, analysis charts, a vehicle's services, quotes, ratings, progress,
 * vehicle search, location, contacts, maintenance cycles, models).
 */
package net.zalnemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.zalnemex.stubserver.BackendServer.Fun;

final class ShebeiFuns {

    private ShebeiFuns() {
    }

    static void register(Map<String, Fun> f) {
        f.put("getVclList", ShebeiFuns::getVclList);
        f.put("setInterest", ShebeiFuns::setInterest);
        f.put("getInterestList", ShebeiFuns::getInterestList);
        f.put("getAgencyList", ShebeiFuns::getAgencyList);
        f.put("getAntiTheftList", r -> one("at_list",
                r.page(r.state.rows("antitheft", a -> State.eq(a, "vcl_id", r.s("vcl_id"))))));
        f.put("getFaultList", ShebeiFuns::getFaultList);
        f.put("getAnalyseList", ShebeiFuns::getAnalyseList);
        f.put("getDevServiceList", ShebeiFuns::getDevServiceList);
        f.put("getQuote", r -> one("quotelist", r.page(r.state.rows("quotes", q -> State.s(q, "svcc_id").equals(r.s("svcc_id"))))));
        f.put("getEvaluate", ShebeiFuns::getEvaluate);
        f.put("getEvolveList", r -> one("progress_list", ServiceFuns.progress(r.state.need("services", "service_id", r.s("service_id")))));
        f.put("setEvaluate", ShebeiFuns::setEvaluate);
        f.put("searchVcl_No", r -> one("vcl_list", r.page(search(r, r.s("input_text")))));
        f.put("getVclNoByUserPhone", r -> one("vcl_list", r.page(search(r, r.s("user_phone")))));
        f.put("getVclLocation", r -> one("vcl_position", vehicle(r, r.s("vcl_id")).getAsJsonObject("vcl_position").deepCopy()));
        f.put("getContactsList", r -> one("contacts_list", r.page(r.state.rows("contacts",
                c -> State.s(c, "clntid").equals(r.s("userid").isEmpty() ? r.userid : r.s("userid"))))));
        f.put("getMaintainCycle", r -> one("maintain_list", r.state.list("maintain_cycles").deepCopy()));
        f.put("getVclType", r -> one("vcl_type_list", r.state.list("vcl_types").deepCopy()));
    }

    static JsonObject one(String key, JsonElement value) {
        JsonObject d = new JsonObject();
        d.add(key, value);
        return d;
    }

    /** Vehicles the session user may see (vehicle.users holds the user ids). */
    static List<JsonObject> myVehicles(Req r) {
        return r.state.rows("vehicles", v -> State.contains(v.getAsJsonArray("users"), r.userid));
    }

    static JsonObject vehicle(Req r, String vclId) {
        return r.state.need("vehicles", "vcl_id", vclId);
    }

    static boolean locked(JsonObject v) {
        return State.n(v, "lockstate") == 3;
    }

    private static JsonArray interests(Req r) {
        JsonObject me = AccountFuns.me(r);
        if (!me.has("interests")) {
            me.add("interests", new JsonArray());
        }
        return me.getAsJsonArray("interests");
    }

    private static boolean inRange(String value, JsonObject range) {
        double v = num(value);
        String a = State.s(range, "worktime_a");
        String b = State.s(range, "worktime_b");
        return (a.isEmpty() || v >= num(a)) && (b.isEmpty() || v <= num(b));
    }

    private static double num(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean openFault(Req r, JsonObject v, long olderThanMs) {
        for (JsonObject f : r.state.rows("faults", x -> State.s(x, "vcl_id").equals(State.s(v, "vcl_id")))) {
            if (State.s(f, "remove_time").isEmpty() && System.currentTimeMillis() - time(State.s(f, "occur_time")) >= olderThanMs) {
                return true;
            }
        }
        return false;
    }

    static long time(String s) {
        try {
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static JsonObject getVclList(Req r) {
        String isLock = r.s("is_lock");
        String isBreak = r.s("is_break");
        String fault = r.s("fault_status");
        JsonArray mine = interests(r);
        List<JsonObject> rows = r.state.rows("vehicles", v -> State.contains(v.getAsJsonArray("users"), r.userid)
                && inRange(State.s(v, "vcl_worktime"), r.obj("worktime"))
                && State.like(v, "vcl_no", r.s("vcl_no")) && State.like(v, "client", r.s("clnt_name"))
                && (isLock.isEmpty() || locked(v) == isLock.equals("0"))
                && State.eq(v, "is_break", isBreak)
                && (fault.isEmpty() || fault.equals("2") || openFault(r, v, fault.equals("1") ? 48L * 3600 * 1000 : 0)));
        JsonArray out = r.page(rows);
        for (JsonElement e : out) {
            JsonObject v = e.getAsJsonObject();
            v.add("vcl_lock", v.has("lock_lines") ? v.get("lock_lines") : new JsonArray());
            v.addProperty("isbooked", State.contains(mine, State.s(v, "vcl_id")) ? "1" : "0");
            v.addProperty("fault_status", openFault(r, v, 0) ? "未修复" : "");
            v.addProperty("service", String.valueOf(ServiceFuns.lastStatus(r, State.s(v, "vcl_id"))));
            for (String internal : new String[]{"users", "lock_lines", "locks", "monitor_values", "analyse_result", "work_months"}) {
                v.remove(internal);
            }
        }
        return one("vcl_list", out);
    }

    /**
     * The caller's agencies. The account sits in the sale tree at its own "saletree" when it has one,
     * else at its agency's (my_saleid); the agencies under it are those at or below that node.
     * query_type 2: the agencies under the account. query_type 1: the caller's own agency; an agency
     * account (sale_sum 1), whose screens ask with 1 for their agency picker, gets those under it too.
     */
    private static JsonObject getAgencyList(Req r) {
        JsonObject me = AccountFuns.me(r);
        String own = State.s(me, "my_saleid");
        String node = me.has("saletree") ? State.s(me, "saletree") : State.s(r.state.find("agencies", "saleid", own), "saletree");
        boolean under = r.i("query_type", 1) == 2 || State.n(me, "sale_sum") > 0;
        return one("sale_list", r.page(r.state.rows("agencies", a -> under && !node.isEmpty()
                ? State.s(a, "saletree").equals(node) || State.s(a, "saletree").startsWith(node + "-")
                : State.s(a, "saleid").equals(own))));
    }

    private static JsonObject setInterest(Req r) {
        vehicle(r, r.s("vcl_id"));
        JsonArray mine = interests(r);
        boolean on = r.s("is_interest").equals("1");
        boolean has = State.contains(mine, r.s("vcl_id"));
        if (on && !has) {
            mine.add(r.s("vcl_id"));
        } else if (!on && has) {
            for (JsonElement e : mine) {
                if (State.text(e).equals(r.s("vcl_id"))) {
                    mine.remove(e);
                    break;
                }
            }
        }
        return new JsonObject();
    }

    private static JsonObject getInterestList(Req r) {
        JsonArray mine = interests(r);
        List<JsonObject> rows = r.state.rows("vehicles", v -> State.contains(v.getAsJsonArray("users"), r.userid)
                && inRange(State.s(v, "vcl_worktime"), r.obj("worktime"))
                && State.like(v, "client", r.s("uname")) && State.eq(v, "saleid", r.s("saleid"))
                && State.like(v, "vcl_no", r.s("vcl_no")));
        boolean byFault = r.data.has("yesterday_fault");
        String key = byFault ? "last_day_fault" : "last_day_worktime";
        Comparator<JsonObject> c = Comparator.comparingDouble(v -> num(State.s(v, key)));
        rows.sort(r.i(byFault ? "yesterday_fault" : "yesterday_hour", 1) == 1 ? c.reversed() : c);
        JsonArray out = new JsonArray();
        for (JsonElement e : r.page(rows)) {
            JsonObject v = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("vcl_id", State.s(v, "vcl_id"));
            row.addProperty("vcl_no", State.s(v, "vcl_no"));
            row.addProperty("last_day_worktime", State.s(v, "last_day_worktime"));
            row.addProperty("last_day_fault", String.valueOf(State.n(v, "last_day_fault")));
            row.addProperty("worktime", State.s(v, "vcl_worktime"));
            row.addProperty("uname", State.s(v, "client"));
            row.addProperty("is_interest", State.contains(mine, State.s(v, "vcl_id")) ? 1 : 0);
            out.add(row);
        }
        return one("vcl_list", out);
    }

    /** fault_remove: 0 not cleared, 1 cleared within 48 hours, 2 cleared, 3 all. */
    private static JsonObject getFaultList(Req r) {
        int remove = r.i("fault_remove", 3);
        List<JsonObject> rows = r.state.rows("faults", f -> State.s(f, "vcl_id").equals(r.s("vcl_id"))
                && State.eq(f, "fault_source", r.s("fault_source"))
                && (remove == 3 || (remove == 0) == State.s(f, "remove_time").isEmpty())
                && (remove != 1 || time(State.s(f, "remove_time")) - time(State.s(f, "occur_time")) <= 48L * 3600 * 1000));
        rows.sort(Comparator.comparing((JsonObject f) -> State.s(f, "occur_time")).reversed());
        JsonObject d = one("fl_list", r.page(rows));
        d.addProperty("engine_model", State.s(vehicle(r, r.s("vcl_id")), "engine_model"));
        return d;
    }

    private static JsonObject getAnalyseList(Req r) {
        JsonArray list = new JsonArray();
        JsonArray advice = new JsonArray();
        for (String id : r.strings("vcl_list")) {
            JsonObject v = vehicle(r, id);
            for (String[] chart : new String[][]{{"worktime", "运转时间"}, {"fault", "故障次数"}}) {
                JsonObject a = new JsonObject();
                a.addProperty("analyse_url", r.state.web("analyse.html?vcl_id=" + id + "&chart=" + chart[0]
                        + "&type=" + r.s("type") + "&date=" + r.s("date").replace(",", "_")));
                a.addProperty("analyse_title", State.s(v, "vcl_no") + " " + chart[1]);
                list.add(a);
            }
            if (v.has("analyse_result")) {
                advice.addAll(v.getAsJsonArray("analyse_result"));
            }
        }
        JsonObject d = one("analyse_list", list);
        d.add("analyse_result", advice);
        return d;
    }

    /**
     * The analysis page (analyse.html) of a vehicle from its record: total and last-day figures, and
     * per month of the asked period its work hours and days (chart worktime and others) or its faults
     * (chart fault). date: "yyyy_yyyy" years with type 3, else one "yyyy-M" month; none = all months.
     */
    static String analysePage(Req r) {
        JsonObject v = vehicle(r, r.s("vcl_id"));
        String[] d = r.s("date").split("_");
        int from = r.s("type").equals("3") && d.length == 2 ? Integer.parseInt(d[0]) * 12 + 1 : StatsLockFuns.month(d[0]);
        int to = r.s("type").equals("3") && d.length == 2 ? Integer.parseInt(d[1]) * 12 + 12 : from == 0 ? Integer.MAX_VALUE : from;
        boolean fault = r.s("chart").equals("fault");
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>" + State.s(v, "vcl_no")
                + (fault ? " 故障次数" : " 运转时间") + "</h3><p>累计工时 " + State.s(v, "vcl_worktime") + " h，昨日工时 "
                + State.s(v, "last_day_worktime") + " h，昨日故障 " + State.n(v, "last_day_fault") + " 次</p><table><tr><th>月份</th>"
                + (fault ? "<th>故障次数</th>" : "<th>工时(h)</th><th>工作天数</th>") + "</tr>");
        java.util.TreeMap<Integer, int[]> faults = new java.util.TreeMap<>();
        for (JsonObject f : r.state.rows("faults", x -> State.s(x, "vcl_id").equals(State.s(v, "vcl_id")))) {
            faults.computeIfAbsent(StatsLockFuns.month(State.s(f, "occur_time")), k -> new int[1])[0]++;
        }
        java.util.TreeMap<Integer, JsonObject> work = new java.util.TreeMap<>();
        JsonObject wm = v.has("work_months") ? v.getAsJsonObject("work_months") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : wm.entrySet()) {
            work.put(StatsLockFuns.month(e.getKey()), e.getValue().getAsJsonObject());
        }
        for (int m : (fault ? faults : work).keySet()) {
            if (m >= from && m <= to) {
                b.append("<tr><td>").append((m - 1) / 12).append('-').append((m - 1) % 12 + 1).append("</td><td>")
                        .append(fault ? String.valueOf(faults.get(m)[0])
                                : State.s(work.get(m), "hours") + "</td><td>" + State.n(work.get(m), "days"))
                        .append("</td></tr>");
            }
        }
        return b.append("</table></body></html>").toString();
    }

    private static JsonObject getDevServiceList(Req r) {
        List<JsonObject> rows = r.state.rows("services", s -> State.s(s, "vcl_id").equals(r.s("vcl_id")));
        for (String key : new String[]{"s_date", "s_type", "s_status"}) {
            if (!r.s(key).isEmpty()) {
                Comparator<JsonObject> c = Comparator.comparing(s -> State.s(s, key));
                rows.sort(r.s(key).equals("1") ? c.reversed() : c);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : r.page(rows)) {
            JsonObject s = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String k : new String[]{"service_id", "s_date", "h_date", "s_type", "s_type_info", "reject_reason"}) {
                row.addProperty(k, State.s(s, k));
            }
            row.addProperty("s_status", State.n(s, "s_status"));
            row.addProperty("is_agency", State.n(s, "is_agency"));
            row.addProperty("isquote", State.n(s, "isquote"));
            out.add(row);
        }
        return one("service_list", out);
    }

    private static JsonObject getEvaluate(Req r) {
        JsonObject s = r.state.need("services", "service_id", r.s("service_id"));
        JsonObject d = new JsonObject();
        JsonObject ev = s.has("evaluate") ? s.getAsJsonObject("evaluate") : new JsonObject();
        for (String k : new String[]{"skill", "timely", "manner", "satisfied"}) {
            d.addProperty(k, ev.has(k) ? State.s(ev, k) : "0");
        }
        d.addProperty("opinion", State.s(ev, "opinion"));
        return d;
    }

    private static JsonObject setEvaluate(Req r) {
        JsonObject s = r.state.need("services", "service_id", r.s("service_id"));
        JsonObject ev = new JsonObject();
        double sum = 0;
        for (String k : new String[]{"skill", "timely", "manner", "satisfied"}) {
            ev.addProperty(k, r.s(k));
            sum += num(r.s(k));
        }
        ev.addProperty("opinion", r.s("opinion"));
        s.add("evaluate", ev);
        s.addProperty("score", String.valueOf(Math.round(sum / 4)));
        s.addProperty("s_status", "5");
        ServiceFuns.addProgress(s, 91, "评价完成", "评价人", State.s(r.state.account(r.userid), "uname"), 1);
        return new JsonObject();
    }

    /** Vehicles whose number, owner name or owner phone holds the text. */
    private static List<JsonObject> search(Req r, String text) {
        List<JsonObject> rows = r.state.rows("vehicles", v -> State.contains(v.getAsJsonArray("users"), r.userid)
                && (State.like(v, "vcl_no", text) || State.like(v, "user_phone", text) || State.like(v, "client", text)));
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject v : rows) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"vcl_no", "user_phone", "clntid", "vcl_id", "vcl_worktime", "vcl_kind",
                    "vcl_heattime", "vcl_workdistance", "vcl_workton"}) {
                row.addProperty(k, State.s(v, k));
            }
            row.addProperty("uname", State.s(v, "client"));
            row.addProperty("userid", State.s(v, "clntid"));
            out.add(row);
        }
        return out;
    }
}
