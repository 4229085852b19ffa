/*
 * Test stand-in for the app's backend: statistics chart URLs (served under /web/) and remote
 * vehicle lock (lockable vehicles, counts, settings, lock/unlock, records, daily reports).
 * Vehicle lockstate: 1 未设置, 2 新订阅待提交, 3 已锁车, 4 已设置. vehicle.locks keeps the settings.
 */
package net.zalnemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.zalnemex.stubserver.BackendServer.Fail;
import net.zalnemex.stubserver.BackendServer.Fun;

final class StatsLockFuns {

    private static final String[] LOCK_NAMES = {"", "日期锁车", "工作小时锁车", "区域锁车", "分期锁车", "立即锁车"};

    private StatsLockFuns() {
    }

    static void register(Map<String, Fun> f) {
        f.put("getStatisticChartsUrl", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("charts_url", r.state.web("statistic.html?" + query(r)));
            d.addProperty("help_url", r.state.web("statistic_help.html?s_type=" + r.s("s_type")));
            return d;
        });
        f.put("getMttrChartsUrl", r -> {
            JsonObject d = new JsonObject();
            String page = "mttr_" + r.state.nextId() + ".html";
            r.state.root.getAsJsonObject("pages").addProperty(page, mttrPage(r));
            d.addProperty("charts_url", r.state.web(page + "?" + query(r)));
            return d;
        });
        f.put("getLockVclList", StatsLockFuns::getLockVclList);
        f.put("getLockVclCount", r -> {
            JsonArray out = new JsonArray();
            for (int st = 1; st <= 4; st++) {
                final int want = st;
                JsonObject c = new JsonObject();
                c.addProperty("stateid", st);
                c.addProperty("statecount", lockable(r).stream().filter(v -> State.n(v, "lockstate") == want).count());
                out.add(c);
            }
            return ShebeiFuns.one("statelist", out);
        });
        f.put("getVclDetail", r -> {
            JsonObject d = new JsonObject();
            String set = lockset(ShebeiFuns.vehicle(r, r.s("vcl_id")));
            if (!set.isEmpty()) {
                d.addProperty("lockset", set);
            }
            return d;
        });
        f.put("setVclLock", StatsLockFuns::setVclLock);
        f.put("getLockRecord", r -> ShebeiFuns.one("recordlist", records(r)));
        f.put("getLockReport", StatsLockFuns::getLockReport);
    }

    /** Month number of "yyyy-M" or of a "yyyy-MM-dd ..." time, for comparing months. */
    static int month(String t) {
        String[] p = t.split("[-. ]");
        return p.length < 2 || p[0].isEmpty() ? 0 : Integer.parseInt(p[0]) * 12 + Integer.parseInt(p[1]);
    }

    /**
     * The service statistics page: work orders of the asked months (current_time), service types
     * (none = all) and agencies (none = all), per service type: orders, finished ones, mean MTTR (h).
     * is_3day 1 keeps only orders finished with an MTTR of at most 72 h.
     */
    private static String mttrPage(Req r) {
        List<String> types = r.strings("service_type");
        List<String> sales = r.strings("saleid");
        int from = month(r.s("date_a"));
        int to = month(r.s("date_b"));
        StringBuilder b = new StringBuilder("<html><body><h3>服务统计 " + r.s("date_a") + " ~ " + r.s("date_b")
                + "</h3><table><tr><th>服务类型</th><th>派工数</th><th>已完成</th><th>平均MTTR(h)</th></tr>");
        for (String type : new String[]{"1", "2", "3", "4"}) {
            if (!types.isEmpty() && !types.contains(type)) {
                continue;
            }
            int all = 0;
            int done = 0;
            double mttr = 0;
            for (JsonObject o : r.state.rows("work_orders", o -> State.s(o, "s_type").equals(type)
                    && (sales.isEmpty() || sales.contains(State.s(o, "saleid")))
                    && month(State.s(o, "current_time")) >= from && month(State.s(o, "current_time")) <= to)) {
                boolean finished = State.s(o, "w_status").equals("5") || State.s(o, "w_finish").equals("1");
                double h = State.s(o, "mttr").isEmpty() ? 0 : Double.parseDouble(State.s(o, "mttr"));
                if (r.i("is_3day", 0) == 1 && !(finished && h <= 72)) {
                    continue;
                }
                all++;
                if (finished) {
                    done++;
                    mttr += h;
                }
            }
            b.append("<tr><td>").append(ServiceFuns.typeInfo(type)).append("</td><td>").append(all).append("</td><td>")
                    .append(done).append("</td><td>").append(done == 0 ? "0" : String.format("%.1f", mttr / done))
                    .append("</td></tr>");
        }
        return b.append("</table></body></html>").toString();
    }

    /**
     * The statistics page (statistic.html) for the query's filters: the work_months records of the
     * vehicles the user sees, of the asked agencies (saleid), models (s_vcl_type), areas (s_region)
     * and conditions (work_type), for the asked years and months, per year (s_angle 1) or per month:
     * vehicles, started ones, work hours, mean hours per work day and start rate (work days / vehicle
     * days). is_work picks the columns 1 started, 2 not started, 3 start rate (none = all). s_type 0,
     * the ageing chart, counts those vehicles by age instead.
     */
    static String statisticPage(Req r) {
        List<String> sales = r.strings("saleid");
        List<String> types = r.strings("s_vcl_type");
        List<String> regions = r.strings("s_region");
        List<String> conditions = r.strings("work_type");
        List<String> years = r.strings("s_year");
        List<String> months = r.strings("s_month");
        List<String> work = r.strings("is_work");
        boolean byYear = r.s("s_angle").equals("1");
        List<JsonObject> vcls = r.state.rows("vehicles", v -> State.contains(v.getAsJsonArray("users"), r.userid)
                && (sales.isEmpty() || sales.contains(State.s(v, "saleid")))
                && (types.isEmpty() || types.contains(State.s(v, "vcl_type_id")))
                && inRegion(regions, State.s(v, "region"))
                && (conditions.isEmpty() || conditions.contains(State.s(v, "work_type"))));
        // period -> {vehicles, started ones, hours, work days, vehicle days}; seen / started: "period|vcl_id"
        TreeMap<Integer, double[]> rows = new TreeMap<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        java.util.Set<String> started = new java.util.HashSet<>();
        // age in whole years (from the first month the vehicle worked) -> vehicles
        TreeMap<Integer, Integer> ages = new TreeMap<>();
        int now = month(java.time.YearMonth.now().toString());
        for (JsonObject v : vcls) {
            JsonObject wm = v.has("work_months") ? v.getAsJsonObject("work_months") : new JsonObject();
            int first = wm.keySet().stream().mapToInt(StatsLockFuns::month).min().orElse(now);
            boolean counted = false;
            for (Map.Entry<String, JsonElement> e : wm.entrySet()) {
                int m = month(e.getKey());
                int y = (m - 1) / 12;
                int mm = (m - 1) % 12 + 1;
                if ((!years.isEmpty() && !years.contains(String.valueOf(y))) || (!months.isEmpty() && !months.contains(String.valueOf(mm)))) {
                    continue;
                }
                if (!counted) {
                    ages.merge((now - first) / 12, 1, Integer::sum);
                    counted = true;
                }
                JsonObject x = e.getValue().getAsJsonObject();
                int key = byYear ? y : m;
                double[] t = rows.computeIfAbsent(key, k -> new double[5]);
                t[0] += seen.add(key + "|" + State.s(v, "vcl_id")) ? 1 : 0;
                t[1] += State.n(x, "days") > 0 && started.add(key + "|" + State.s(v, "vcl_id")) ? 1 : 0;
                t[2] += Double.parseDouble(State.s(x, "hours").isEmpty() ? "0" : State.s(x, "hours"));
                t[3] += State.n(x, "days");
                t[4] += java.time.YearMonth.of(y, mm).lengthOfMonth();
            }
        }
        String[] names = {"设备老龄化", "总工时", "日均工时", "月均工时", "开工量统计"};
        int st = r.i("s_type", 0);
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>"
                + (st >= 0 && st < names.length ? names[st] : "统计") + "</h3><table><tr><th>");
        if (st == 0) {
            b.append("机龄(年)</th><th>车辆数</th></tr>");
            for (Map.Entry<Integer, Integer> e : ages.entrySet()) {
                b.append("<tr><td>").append(e.getKey()).append("</td><td>").append(e.getValue()).append("</td></tr>");
            }
            return b.append("</table></body></html>").toString();
        }
        b.append((byYear ? "年度" : "月份")
                + "</th><th>车辆数</th>" + (work.isEmpty() || work.contains("1") ? "<th>开工</th>" : "")
                + (work.isEmpty() || work.contains("2") ? "<th>未开工</th>" : "") + "<th>工时(h)</th><th>日均工时(h)</th>"
                + (work.isEmpty() || work.contains("3") ? "<th>开工率</th>" : "") + "</tr>");
        for (Map.Entry<Integer, double[]> e : rows.entrySet()) {
            double[] t = e.getValue();
            int k = e.getKey();
            b.append("<tr><td>").append(byYear ? String.valueOf(k) : ((k - 1) / 12) + "-" + ((k - 1) % 12 + 1))
                    .append("</td><td>").append((int) t[0]).append("</td>");
            if (work.isEmpty() || work.contains("1")) {
                b.append("<td>").append((int) t[1]).append("</td>");
            }
            if (work.isEmpty() || work.contains("2")) {
                b.append("<td>").append((int) (t[0] - t[1])).append("</td>");
            }
            b.append("<td>").append(String.format("%.1f", t[2])).append("</td><td>")
                    .append(String.format("%.1f", t[3] == 0 ? 0 : t[2] / t[3])).append("</td>");
            if (work.isEmpty() || work.contains("3")) {
                b.append("<td>").append(String.format("%.1f%%", t[4] == 0 ? 0 : 100 * t[3] / t[4])).append("</td>");
            }
            b.append("</tr>");
        }
        return b.append("</table></body></html>").toString();
    }

    /** Province code prefixes of the seven areas of the map picker (codes 1-7 and 100001-100007). */
    private static final String[] AREAS = {"", "31 32 33 34 35 37", "36 42 43", "44 45 46", "11 12 13 14 15 41",
            "50 51 52 53 54", "61 62 63 64 65", "21 22 23"};

    /** Whether a province lies in one of the asked areas: 0 the whole country, an area, or the province itself. */
    static boolean inRegion(List<String> codes, String province) {
        for (String c : codes) {
            int area = Integer.parseInt(c) % 100000;
            if (c.equals("0") || c.equals(province) || area >= 1 && area <= 7 && province.length() >= 2
                    && java.util.Arrays.asList(AREAS[area].split(" ")).contains(province.substring(0, 2))) {
                return true;
            }
        }
        return codes.isEmpty();
    }

    private static String query(Req r) {
        StringBuilder b = new StringBuilder("userid=" + r.userid);
        for (Map.Entry<String, JsonElement> e : r.data.entrySet()) {
            if (!e.getKey().equals("userid")) {
                b.append('&').append(e.getKey()).append('=')
                        .append(URLEncoder.encode(State.text(e.getValue()), StandardCharsets.UTF_8));
            }
        }
        return b.toString();
    }

    private static List<JsonObject> lockable(Req r) {
        return r.state.rows("vehicles", v -> State.contains(v.getAsJsonArray("users"), r.userid) && v.has("lockstate"));
    }

    private static JsonArray locks(JsonObject v) {
        if (!v.has("locks")) {
            v.add("locks", new JsonArray());
        }
        return v.getAsJsonArray("locks");
    }

    private static String lockText(JsonObject l) {
        int d = State.n(l, "locktypedetail");
        String name = d > 0 && d < LOCK_NAMES.length ? LOCK_NAMES[d] : "锁车";
        String para = State.s(l, "lockpara");
        if (d == 3) {
            return name + " 半径" + para + "公里";
        }
        if (d == 4) {
            return name + " " + para + " 共" + State.n(l, "locklo") + "期";
        }
        return para.isEmpty() ? name : name + " " + para;
    }

    static String lockset(JsonObject v) {
        List<String> parts = new ArrayList<>();
        for (JsonElement e : locks(v)) {
            parts.add(lockText(e.getAsJsonObject()));
        }
        return String.join("，", parts);
    }

    private static JsonObject getLockVclList(Req r) {
        String state = r.s("lockstate");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : lockable(r)) {
            double wt = Double.parseDouble(State.s(v, "vcl_worktime").isEmpty() ? "0" : State.s(v, "vcl_worktime"));
            if (State.like(v, "vcl_no", r.s("vcl_no")) && State.like(v, "client", r.s("clntname"))
                    && State.eq(v, "lockstate", state)
                    && (r.s("worktime_beg").isEmpty() || wt >= Double.parseDouble(r.s("worktime_beg")))
                    && (r.s("worktime_end").isEmpty() || wt <= Double.parseDouble(r.s("worktime_end")))) {
                JsonObject row = new JsonObject();
                row.addProperty("vcl_id", State.s(v, "vcl_id"));
                row.addProperty("vcl_no", State.s(v, "vcl_no"));
                row.addProperty("vcl_sale", State.s(v, "salename"));
                row.addProperty("vcl_clnt", State.s(v, "client"));
                row.addProperty("vcl_software", State.s(v, "vcl_software"));
                row.addProperty("vcl_commtime", State.s(v, "vcl_commtime"));
                row.addProperty("vcl_pstn", State.s(v.getAsJsonObject("vcl_position"), "vcl_des"));
                row.addProperty("vcl_worktime", State.s(v, "vcl_worktime"));
                row.addProperty("vcl_signal", State.s(v, "vcl_signal"));
                row.addProperty("vcl_engon", State.n(v, "vcl_engon"));
                row.addProperty("vcl_lock", ShebeiFuns.locked(v) ? 1 : 0);
                row.addProperty("vcl_lo", State.s(v.getAsJsonObject("vcl_position"), "vcl_lo"));
                row.addProperty("vcl_la", State.s(v.getAsJsonObject("vcl_position"), "vcl_la"));
                rows.add(row);
            }
        }
        return ShebeiFuns.one("vcl_list", r.page(rows));
    }

    /** locktype 1 adds a lock (detail 1..5); 0 unlocks: detail 6/7 all, others the lock of that detail. */
    private static JsonObject setVclLock(Req r) {
        JsonObject v = ShebeiFuns.vehicle(r, r.s("vcl_id"));
        if (!v.has("lockstate")) {
            throw new Fail(903, "vehicle cannot be locked");
        }
        JsonArray locks = locks(v);
        JsonArray lines = new JsonArray();
        if (!r.data.has("locklist") || r.data.getAsJsonArray("locklist").size() == 0) {
            throw new Fail(400, "locklist empty");
        }
        for (JsonElement e : r.data.getAsJsonArray("locklist")) {
            JsonObject l = e.getAsJsonObject();
            int detail = State.n(l, "locktypedetail");
            JsonObject line = new JsonObject();
            if (State.n(l, "locktype") == 1) {
                for (JsonElement old : locks) {
                    if (State.n(old.getAsJsonObject(), "locktypedetail") == detail) {
                        locks.remove(old);
                        break;
                    }
                }
                locks.add(l.deepCopy());
                line.addProperty("locktype", "锁车");
                line.addProperty("lockcontent", lockText(l));
            } else {
                for (int i = locks.size() - 1; i >= 0; i--) {
                    if (detail == 6 || detail == 7 || State.n(locks.get(i).getAsJsonObject(), "locktypedetail") == detail) {
                        locks.remove(i);
                    }
                }
                line.addProperty("locktype", "解锁");
                line.addProperty("lockcontent", detail == 6 || detail == 7 ? "全部解锁"
                        : (detail < LOCK_NAMES.length ? LOCK_NAMES[detail] : "") + "解除" + (State.s(l, "lockpara").isEmpty() ? "" : " " + State.s(l, "lockpara")));
            }
            lines.add(line);
        }
        boolean now = false;
        for (JsonElement e : locks) {
            now |= State.n(e.getAsJsonObject(), "locktypedetail") == 5;
        }
        v.addProperty("lockstate", locks.size() == 0 ? 1 : now ? 3 : 4);
        JsonArray text = new JsonArray();
        for (JsonElement e : locks) {
            text.add(lockText(e.getAsJsonObject()));
        }
        v.add("lock_lines", text);
        JsonObject me = r.state.account(r.userid);
        JsonObject rec = new JsonObject();
        rec.addProperty("vcl_id", State.s(v, "vcl_id"));
        rec.addProperty("settime", State.now());
        rec.addProperty("setaccount", State.s(me, "username"));
        rec.addProperty("setperson", State.s(me, "uname"));
        rec.addProperty("replaytime", State.now());
        rec.addProperty("setmode", "2");
        rec.add("locklist", lines);
        r.state.list("lock_records").add(rec);
        return new JsonObject();
    }

    private static JsonArray records(Req r) {
        String from = r.s("bgndate");
        String to = r.s("enddate");
        List<JsonObject> rows = r.state.rows("lock_records", x -> State.s(x, "vcl_id").equals(r.s("vcl_id"))
                && (from.isEmpty() || State.s(x, "settime").substring(0, 10).compareTo(from) >= 0)
                && (to.isEmpty() || State.s(x, "settime").substring(0, 10).compareTo(to) <= 0));
        rows.sort(Comparator.comparing((JsonObject x) -> State.s(x, "settime")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject x : rows) {
            JsonObject c = x.deepCopy();
            c.remove("vcl_id");
            out.add(c);
        }
        return out;
    }

    /** One report row per day that had lock commands, holding that day's lines. */
    private static JsonObject getLockReport(Req r) {
        TreeMap<String, JsonArray> days = new TreeMap<>(Comparator.reverseOrder());
        for (JsonElement e : records(r)) {
            JsonObject x = e.getAsJsonObject();
            days.computeIfAbsent(State.s(x, "settime").substring(0, 10), k -> new JsonArray()).addAll(x.getAsJsonArray("locklist"));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("reporttime", day.getKey());
            row.add("locklist", day.getValue());
            out.add(row);
        }
        return ShebeiFuns.one("reportlist", out);
    }
}
