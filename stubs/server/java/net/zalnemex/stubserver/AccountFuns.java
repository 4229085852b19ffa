/*
 * Test stand-in for the app's backend: account funs (sign-in, password, registration, gesture,
 * push registration, sign-in days, head image, settings: nickname, sub-users, drivers).
 */
package net.zalnemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;

import net.zalnemex.stubserver.BackendServer.Fail;
import net.zalnemex.stubserver.BackendServer.Fun;

final class AccountFuns {

    private static final Random RANDOM = new Random();

    private AccountFuns() {
    }

    static void register(Map<String, Fun> f) {
        f.put("login", AccountFuns::login);
        f.put("logout", r -> {
            r.state.tokens.remove(r.token);
            return new JsonObject();
        });
        f.put("checkVersion", AccountFuns::checkVersion);
        f.put("getValidCode", AccountFuns::getValidCode);
        f.put("findPwd", AccountFuns::findPwd);
        f.put("updatePwd", AccountFuns::updatePwd);
        f.put("regUser", AccountFuns::regUser);
        f.put("setGesture", r -> set(r, "gesture", r.s("gesture").isEmpty() ? "0" : r.s("gesture")));
        f.put("regPushMsg", r -> set(r, "channel_id", r.s("channel_id")));
        f.put("setDefaultPart", AccountFuns::setDefaultPart);
        f.put("setNickName", r -> set(r, "nickname", r.s("nickname")));
        f.put("set_phonenumber", r -> set(r, "user_phone", ""));
        f.put("updatePhone", AccountFuns::updatePhone);
        f.put("userSign", AccountFuns::userSign);
        f.put("setUserImg", AccountFuns::setUserImg);
        f.put("getLevelUrl", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("level_url", r.state.web("level.html?userid=" + r.userid + "&level=" + State.n(me(r), "level")));
            return d;
        });
        f.put("getSubUserList", r -> {
            JsonObject d = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement e : me(r).getAsJsonArray("subusers")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.add("vcl_list", subuserVehicles(r, row));
                list.add(row);
            }
            d.add("subuser_list", list);
            return d;
        });
        f.put("setDevList", AccountFuns::setDevList);
        f.put("addDriver", AccountFuns::addDriver);
        f.put("deleteSubUser", AccountFuns::deleteSubUser);
        f.put("validPhone", AccountFuns::validPhone);
        f.put("getDriverList", AccountFuns::getDriverList);
    }

    /** The session's account. */
    static JsonObject me(Req r) {
        JsonObject a = r.state.account(r.userid);
        if (a == null) {
            throw new Fail(401, "no account");
        }
        if (!a.has("subusers")) {
            a.add("subusers", new JsonArray());
        }
        return a;
    }

    /** The level page (level.html) of the query's userid: its level and sign-in / login counts. */
    static String levelPage(Req r) {
        JsonObject a = r.state.need("accounts", "userid", r.userid);
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + State.s(a, "uname") + " 的等级</h3><table>"
                + "<tr><td>等级</td><td>" + State.n(a, "level") + "</td></tr>"
                + "<tr><td>连续签到(天)</td><td>" + State.n(a, "series_sign") + "</td></tr>"
                + "<tr><td>今日签到</td><td>" + (State.today().equals(State.s(a, "last_sign")) ? "已签到" : "未签到") + "</td></tr>"
                + "<tr><td>连续登录(天)</td><td>" + State.n(a, "series_login") + "</td></tr>"
                + "<tr><td>登录次数</td><td>" + State.n(a, "login_times") + "</td></tr></table></body></html>";
    }

    private static JsonObject set(Req r, String key, String value) {
        me(r).addProperty(key, value);
        return new JsonObject();
    }

    private static JsonObject login(Req r) {
        JsonObject acc = r.state.accountByName(r.s("uid"));
        JsonObject d = new JsonObject();
        if (acc == null || !State.s(acc, "password").equalsIgnoreCase(r.s("pwd"))) {
            d.addProperty("login_result", 0);
            d.addProperty("pwd_expire", "");
            return d;
        }
        String today = State.today();
        String last = State.s(acc, "last_login");
        if (!today.equals(last)) {
            acc.addProperty("series_login", yesterday().equals(last) ? State.n(acc, "series_login") + 1 : 1);
        }
        acc.addProperty("last_login", today);
        acc.addProperty("login_times", State.n(acc, "login_times") + 1);
        String userid = State.s(acc, "userid");
        d.addProperty("login_result", 1);
        d.addProperty("token", r.state.newToken(userid));
        d.addProperty("userid", userid);
        for (String k : new String[]{"username", "part_id", "user_phone", "nickname", "uname", "my_saleid", "GroupId",
                "pwd_expire", "user_img", "gesture"}) {
            d.addProperty(k, State.s(acc, k));
        }
        for (String k : new String[]{"sale_sum", "login_times", "series_login", "series_sign", "level", "user_type"}) {
            d.addProperty(k, State.n(acc, k));
        }
        d.addProperty("today_sign", today.equals(State.s(acc, "last_sign")) ? 1 : 0);
        d.add("fun_list", acc.getAsJsonArray("fun_list").deepCopy());
        return d;
    }

    /** part_id 1 always; 2..6 only with one of the fun_list codes LoginActivity checks for it. */
    private static JsonObject setDefaultPart(Req r) {
        JsonObject a = me(r);
        String part = r.s("part_id");
        String[] codes;
        switch (part) {
            case "1":
                codes = null;
                break;
            case "2":
                codes = new String[]{"502", "503", "504"};
                break;
            case "3":
            case "4":
            case "5":
            case "6":
                codes = new String[]{String.valueOf(502 + Integer.parseInt(part))};
                break;
            default:
                throw new Fail(400, "part_id " + part);
        }
        boolean allowed = codes == null;
        for (int i = 0; codes != null && i < codes.length; i++) {
            allowed |= State.contains(a.getAsJsonArray("fun_list"), codes[i]);
        }
        if (!allowed) {
            throw new Fail(903, "module not allowed");
        }
        a.addProperty("part_id", part);
        return new JsonObject();
    }

    private static JsonObject checkVersion(Req r) {
        JsonObject v = r.state.root.getAsJsonObject("app_version");
        JsonObject d = new JsonObject();
        String newest = State.s(v, "version");
        boolean newer = !newest.isEmpty() && compare(newest, r.s("version")) > 0;
        d.addProperty("version", newer ? newest : "");
        d.addProperty("whats_new", newer ? State.s(v, "whats_new") : "");
        d.addProperty("constraint", newer ? State.n(v, "constraint") : -2);
        d.addProperty("url", newer ? State.s(v, "url") : "");
        return d;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0;
            int q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int num(String s) {
        String digits = s.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** result_code 0 sent, 1 no such account, 2 account without phone. */
    private static JsonObject getValidCode(Req r) {
        String who = r.s("username_phone");
        JsonObject acc = r.state.accountByName(who);
        if (acc == null && r.userid != null) {
            acc = r.state.account(r.userid);
        }
        JsonObject d = new JsonObject();
        if (acc == null) {
            d.addProperty("result_code", 1);
        } else if (State.s(acc, "user_phone").isEmpty()) {
            d.addProperty("result_code", 2);
        } else {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            r.state.validCodes.put(State.s(acc, "userid"), code);
            d.addProperty("result_code", 0);
            d.addProperty("validcode", code);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MINUTE, 10);
            d.addProperty("expTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()));
        }
        return d;
    }

    /** result_code 0 ok, 1 no such account, 2 no phone, 3 wrong code. */
    private static JsonObject findPwd(Req r) {
        JsonObject acc = r.state.accountByName(r.s("username_phone"));
        JsonObject d = new JsonObject();
        if (acc == null) {
            d.addProperty("result_code", 1);
            return d;
        }
        String userid = State.s(acc, "userid");
        if (State.s(acc, "user_phone").isEmpty()) {
            d.addProperty("result_code", 2);
        } else if (r.s("valid_code").isEmpty() || !r.s("valid_code").equals(r.state.validCodes.get(userid))) {
            d.addProperty("result_code", 3);
        } else {
            r.state.validCodes.remove(userid);
            r.state.resetAllowed.add(userid);
            d.addProperty("result_code", 0);
            d.addProperty("userid", userid);
        }
        return d;
    }

    /** result_code 0 ok, 1 old password wrong, 2 new one equals one of the last three. */
    private static JsonObject updatePwd(Req r) {
        String userid = r.s("userid");
        boolean reset = r.state.resetAllowed.contains(userid);
        if (r.userid == null && !reset) {
            throw new Fail(401, "token invalid");
        }
        if (r.userid != null && !r.userid.equals(userid) && !reset) {
            throw new Fail(903, "not your account");
        }
        JsonObject acc = r.state.account(userid);
        if (acc == null) {
            throw new Fail(404, "no account " + userid);
        }
        JsonObject d = new JsonObject();
        String newpwd = r.s("newpwd").toLowerCase();
        if (!reset && !State.s(acc, "password").equalsIgnoreCase(r.s("oldpwd"))) {
            d.addProperty("result_code", 1);
            return d;
        }
        JsonArray history = acc.has("pwd_history") ? acc.getAsJsonArray("pwd_history") : new JsonArray();
        if (newpwd.isEmpty() || newpwd.equalsIgnoreCase(State.s(acc, "password")) || State.contains(history, newpwd)) {
            d.addProperty("result_code", 2);
            return d;
        }
        JsonArray h = new JsonArray();
        h.add(State.s(acc, "password"));
        for (int i = 0; i < history.size() && h.size() < 2; i++) {
            h.add(history.get(i));
        }
        acc.add("pwd_history", h);
        acc.addProperty("password", newpwd);
        acc.addProperty("pwd_expire", "90");
        r.state.resetAllowed.remove(userid);
        d.addProperty("result_code", 0);
        return d;
    }

    /** result_code 0 ok, 1 incomplete, 2 bad invite code, 3 user name taken. */
    private static JsonObject regUser(Req r) {
        JsonObject d = new JsonObject();
        JsonObject invite = r.state.find("invite_codes", "invite_code", r.s("invite_code"));
        if (r.s("username").isEmpty() || r.s("userpwd").isEmpty()) {
            d.addProperty("result_code", 1);
        } else if (invite == null) {
            d.addProperty("result_code", 2);
        } else if (r.state.accountByName(r.s("username")) != null
                || (!r.s("user_phone").isEmpty() && r.state.accountByName(r.s("user_phone")) != null)) {
            d.addProperty("result_code", 3);
        } else {
            JsonObject a = new JsonObject();
            a.addProperty("userid", r.state.nextId());
            a.addProperty("username", r.s("username"));
            a.addProperty("password", r.s("userpwd").toLowerCase());
            a.addProperty("user_phone", r.s("user_phone"));
            a.addProperty("uname", r.s("uname"));
            a.addProperty("nickname", r.s("uname"));
            a.addProperty("GroupId", r.s("groupid"));
            a.addProperty("part_id", State.s(invite, "part_id"));
            a.add("fun_list", invite.getAsJsonArray("fun_list").deepCopy());
            a.addProperty("my_saleid", State.s(invite, "my_saleid"));
            a.addProperty("sale_sum", 0);
            a.addProperty("user_type", 1);
            a.addProperty("level", 1);
            a.addProperty("gesture", "");
            a.addProperty("pwd_expire", "90");
            a.addProperty("user_img", "");
            r.state.list("accounts").add(a);
            d.addProperty("result_code", 0);
        }
        return d;
    }

    private static JsonObject userSign(Req r) {
        JsonObject a = me(r);
        String today = State.today();
        String last = State.s(a, "last_sign");
        if (!today.equals(last)) {
            a.addProperty("series_sign", yesterday().equals(last) ? State.n(a, "series_sign") + 1 : 1);
            a.addProperty("last_sign", today);
            a.addProperty("sign_lo", r.s("vcl_lo"));
            a.addProperty("sign_la", r.s("vcl_la"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("series_sign", State.n(a, "series_sign"));
        return d;
    }

    private static JsonObject setUserImg(Req r) {
        if (r.img == null) {
            throw new Fail(400, "no image uploaded");
        }
        String url = r.state.store(r.img);
        me(r).addProperty("user_img", url);
        JsonObject d = new JsonObject();
        d.addProperty("user_img", url);
        return d;
    }

    private static JsonObject deleteSubUser(Req r) {
        JsonArray subs = me(r).getAsJsonArray("subusers");
        for (JsonElement e : subs) {
            if (State.s(e.getAsJsonObject(), "subuserid").equals(r.s("subuserid"))) {
                subs.remove(e);
                return new JsonObject();
            }
        }
        throw new Fail(404, "no sub-user " + r.s("subuserid"));
    }

    /** result_code 0 unknown number (may be invited), 1 another account's phone, 2 already a sub-user, 3 own phone. */
    private static JsonObject validPhone(Req r) {
        JsonObject a = me(r);
        String phone = r.s("sub_user_phone");
        JsonObject d = new JsonObject();
        for (JsonElement e : a.getAsJsonArray("subusers")) {
            if (State.s(e.getAsJsonObject(), "subuser_phone").equals(phone)) {
                d.addProperty("result_code", 2);
                d.addProperty("subname", State.s(e.getAsJsonObject(), "subuser_name"));
                return d;
            }
        }
        JsonObject other = r.state.accountByName(phone);
        if (phone.equals(State.s(a, "user_phone"))) {
            d.addProperty("result_code", 3);
        } else if (other != null) {
            d.addProperty("result_code", 1);
            d.addProperty("subname", State.s(other, "uname"));
        } else {
            d.addProperty("result_code", 0);
        }
        return d;
    }

    private static JsonObject getDriverList(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject v : ShebeiFuns.myVehicles(r)) {
            JsonObject row = new JsonObject();
            row.addProperty("vcl_id", State.s(v, "vcl_id"));
            row.addProperty("vcl_num", State.s(v, "vcl_no"));
            row.addProperty("is_select", 0);
            JsonObject driver = v.has("driver") && v.get("driver").isJsonObject() ? v.getAsJsonObject("driver") : new JsonObject();
            row.addProperty("driver", State.s(driver, "driver"));
            row.addProperty("driver_phone", State.s(driver, "driver_phone"));
            list.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("vcl_list", list);
        return d;
    }

    /** The owner's vehicles, is_select 1 for those the sub-user may see (its vcl_ids). */
    private static JsonArray subuserVehicles(Req r, JsonObject sub) {
        JsonArray ids = sub.has("vcl_ids") ? sub.getAsJsonArray("vcl_ids") : new JsonArray();
        JsonArray list = new JsonArray();
        for (JsonObject v : ShebeiFuns.myVehicles(r)) {
            JsonObject row = new JsonObject();
            row.addProperty("vcl_id", State.s(v, "vcl_id"));
            row.addProperty("vcl_num", State.s(v, "vcl_no"));
            row.addProperty("is_select", State.contains(ids, State.s(v, "vcl_id")) ? 1 : 0);
            list.add(row);
        }
        return list;
    }

    /** Only the owner's own vehicles can be given to a sub-user. */
    private static JsonArray ownVehicleIds(Req r) {
        JsonArray ids = new JsonArray();
        for (String id : r.strings("vcl_list")) {
            if (!State.contains(ShebeiFuns.vehicle(r, id).getAsJsonArray("users"), r.userid)) {
                throw new Fail(903, "not your vehicle " + id);
            }
            ids.add(id);
        }
        return ids;
    }

    private static JsonObject setDevList(Req r) {
        JsonObject sub = null;
        for (JsonElement e : me(r).getAsJsonArray("subusers")) {
            if (State.s(e.getAsJsonObject(), "subuserid").equals(r.s("subuserid"))) {
                sub = e.getAsJsonObject();
            }
        }
        if (sub == null) {
            throw new Fail(404, "no sub-user " + r.s("subuserid"));
        }
        sub.add("vcl_ids", ownVehicleIds(r));
        return new JsonObject();
    }

    /** Invites a phone as a sub-user with the chosen vehicles; validPhone's refusals (2, 3) hold here too. */
    private static JsonObject addDriver(Req r) {
        JsonObject a = me(r);
        String phone = r.s("sub_user_phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(400, "sub_user_phone " + phone);
        }
        for (JsonElement e : a.getAsJsonArray("subusers")) {
            if (State.s(e.getAsJsonObject(), "subuser_phone").equals(phone)) {
                throw new Fail(901, "already a sub-user");
            }
        }
        if (phone.equals(State.s(a, "user_phone"))) {
            throw new Fail(901, "own phone");
        }
        JsonObject other = r.state.accountByName(phone);
        JsonObject sub = new JsonObject();
        sub.addProperty("subuserid", r.state.nextId());
        sub.addProperty("subuser_name", other == null ? "" : State.s(other, "uname"));
        sub.addProperty("subuser_phone", phone);
        sub.addProperty("subuser_type", "1");
        sub.addProperty("activate", 0);
        sub.add("vcl_ids", ownVehicleIds(r));
        a.getAsJsonArray("subusers").add(sub);
        return new JsonObject();
    }

    /** A phone another account uses cannot be taken. */
    private static JsonObject updatePhone(Req r) {
        JsonObject a = me(r);
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(400, "phone " + phone);
        }
        JsonObject other = r.state.accountByName(phone);
        if (other != null && other != a) {
            throw new Fail(901, "phone in use");
        }
        a.addProperty("user_phone", phone);
        return new JsonObject();
    }

    private static String yesterday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
