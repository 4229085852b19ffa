/*
 * Stores app and login state as one SharedPreferences entry per value, fetching the preferences
 * object again on every call instead of caching it. Every setter commits with apply(), which
 * updates the shared in-memory copy at once and writes to disk in the background, so a getter
 * called right after a setter already sees the new value. Getters and setters are independent;
 * nothing here validates, links or clears values, so keys such as UserName and uname, or NikName
 * and nickname, are separate entries that must be updated one by one.
 */
package net.zalnemex.bulb.system;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * ISystemConfig kept in the SharedPreferences file "appbase" (the file that logout clears).
 * Each setter/getter pair shares one key. Strings read as "" when unset, never null; booleans
 * read false and ints 0, except isFirstLogin, which is true until setFirstLogin stores a value.
 * getBetaVersion is 0 until set, so the production URL set is chosen (UrlFactory tests for 1).
 */
public class SystemConfig implements ISystemConfig {

	/**
	 * All values live under this file name; renaming it would leave every value saved under the
	 * old name unread.
	 */
	public static final String PREFS_NAME = "appbase";

	/**
	 * Used only to open the preferences; SystemConfigFactory passes the application context, so
	 * holding it does not keep an Activity alive.
	 */
	private final Context ctx;

	public SystemConfig(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Within one process the platform returns the same instance for the same name, so repeated
	 * calls share state and stay cheap.
	 */
	private SharedPreferences prefs() {
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Converts a null read to the empty string; every string getter below passes its result
	 * through here.
	 */
	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	@Override
	public void setLoginDate(String loginDate) {
		// Passing null to putString removes the key, so getLoginDate then returns the empty
		// default; the same holds for every string setter here.
		prefs().edit().putString("LoginDate", loginDate).apply();
	}

	@Override
	public String getLoginDate() {
		// Setter and getter must use the identical key string; changing one side alone makes the
		// getter return its default forever.
		return nonNull(prefs().getString("LoginDate", ""));
	}

	@Override
	public void setAutoLogin(boolean autoLogin) {
		prefs().edit().putBoolean("AutoLogin", autoLogin).apply();
	}

	@Override
	public boolean isAutoLogin() {
		// Each key must keep one type: reading a key stored as another type, for example a string
		// under AutoLogin, throws ClassCastException from getBoolean.
		return prefs().getBoolean("AutoLogin", false);
	}

	@Override
	public int sale_sum() {
		// Getter and setter appear in reverse order here, but the pair still shares the key
		// sale_sum, read as 0 until written.
		return prefs().getInt("sale_sum", 0);
	}

	@Override
	public void setSale_sum(int sale_sum) {
		prefs().edit().putInt("sale_sum", sale_sum).apply();
	}

	@Override
	public void setUserName(String userName) {
		// UserName and uname are separate keys; this one is written only through setUserName.
		prefs().edit().putString("UserName", userName).apply();
	}

	@Override
	public String getUserName() {
		return nonNull(prefs().getString("UserName", ""));
	}

	@Override
	public void setRememberPassword(boolean isbCheck) {
		// Only stores the flag; it does not save or remove Password, which has its own setter.
		prefs().edit().putBoolean("RememberPassword", isbCheck).apply();
	}

	@Override
	public boolean isRememberPassword() {
		return prefs().getBoolean("RememberPassword", false);
	}

	@Override
	public void setPassword(String pwd) {
		prefs().edit().putString("Password", pwd).apply();
	}

	@Override
	public String getPassword() {
		return nonNull(prefs().getString("Password", ""));
	}

	@Override
	public void setAccessToTrack(boolean accessToTrack) {
		prefs().edit().putBoolean("AccessToTrack", accessToTrack).apply();
	}

	@Override
	public boolean hasAccessToTrack() {
		return prefs().getBoolean("AccessToTrack", false);
	}

	@Override
	public void setFirstLogin(boolean isFirstLogin) {
		prefs().edit().putBoolean("FirstLogin", isFirstLogin).apply();
	}

	@Override
	public boolean isFirstLogin() {
		// Removing the key, or clearing the whole file, makes this read true again.
		return prefs().getBoolean("FirstLogin", true);
	}

	@Override
	public void setGesturePwd(String Password) {
		prefs().edit().putString("GesturePwd", Password).apply();
	}

	@Override
	public String getGesturePwd() {
		return nonNull(prefs().getString("GesturePwd", ""));
	}

	@Override
	public void setGestureLockState(boolean State) {
		prefs().edit().putBoolean("GestureLockState", State).apply();
	}

	@Override
	public boolean getGestureLockState() {
		return prefs().getBoolean("GestureLockState", false);
	}

	@Override
	public void setDian(boolean State) {
		// Dian, isFirstprompt and NowFirst all read false until stored; the three are not linked.
		prefs().edit().putBoolean("Dian", State).apply();
	}

	@Override
	public boolean getDian() {
		return prefs().getBoolean("Dian", false);
	}

	@Override
	public void setisFirstprompt(boolean State) {
		prefs().edit().putBoolean("isFirstprompt", State).apply();
	}

	@Override
	public boolean getisFirstprompt() {
		return prefs().getBoolean("isFirstprompt", false);
	}

	@Override
	public void setNowFirst(boolean State) {
		prefs().edit().putBoolean("NowFirst", State).apply();
	}

	@Override
	public boolean getNowFirst() {
		return prefs().getBoolean("NowFirst", false);
	}

	@Override
	public void setNikName(String nikName) {
		// NikName is a separate key from nickname further down; writing one leaves the other
		// unchanged.
		prefs().edit().putString("NikName", nikName).apply();
	}

	@Override
	public String getNikName() {
		return nonNull(prefs().getString("NikName", ""));
	}

	@Override
	public void setSN(String sN) {
		prefs().edit().putString("SN", sN).apply();
	}

	@Override
	public String getSN() {
		return nonNull(prefs().getString("SN", ""));
	}

	@Override
	public void setPartID(String PartID) {
		prefs().edit().putString("PartID", PartID).apply();
	}

	@Override
	public String getPartID() {
		return nonNull(prefs().getString("PartID", ""));
	}

	@Override
	public void setNowTime(String currentTime) {
		// Time values here (NowTime, LoginDate, VerCheckTime) are plain strings; their format is
		// whatever the caller writes, and nothing parses them.
		prefs().edit().putString("NowTime", currentTime).apply();
	}

	@Override
	public String getNowTime() {
		return nonNull(prefs().getString("NowTime", ""));
	}

	@Override
	public void setPhoneNumber(String phoneNumber) {
		prefs().edit().putString("PhoneNumber", phoneNumber).apply();
	}

	@Override
	public String getPhoneNumber() {
		return nonNull(prefs().getString("PhoneNumber", ""));
	}

	@Override
	public void setIMSI(String IMSI) {
		prefs().edit().putString("IMSI", IMSI).apply();
	}

	@Override
	public String getIMSI() {
		return nonNull(prefs().getString("IMSI", ""));
	}

	@Override
	public void setIMEI(String IMEI) {
		// IMSI and IMEI are saved as the given text; no format check happens here.
		prefs().edit().putString("IMEI", IMEI).apply();
	}

	@Override
	public String getIMEI() {
		return nonNull(prefs().getString("IMEI", ""));
	}

	@Override
	public void setBaiDuChannelId(String BaiDuChannelId) {
		prefs().edit().putString("BaiDuChannelId", BaiDuChannelId).apply();
	}

	@Override
	public String getBaiDuChannelId() {
		return nonNull(prefs().getString("BaiDuChannelId", ""));
	}

	@Override
	public void setBaiDuUserId(String BaiDuUserId) {
		prefs().edit().putString("BaiDuUserId", BaiDuUserId).apply();
	}

	@Override
	public String getBaiDuUserId() {
		return nonNull(prefs().getString("BaiDuUserId", ""));
	}

	@Override
	public void setPushState(boolean pushState) {
		prefs().edit().putBoolean("PushState", pushState).apply();
	}

	@Override
	public boolean isPushState() {
		return prefs().getBoolean("PushState", false);
	}

	@Override
	public void setUserMessage(String userMessage) {
		prefs().edit().putString("UserMessage", userMessage).apply();
	}

	@Override
	public String getUserMessage() {
		return nonNull(prefs().getString("UserMessage", ""));
	}

	@Override
	public void setremoteVersion(String remoteVersion) {
		// remoteVersion and Version are distinct keys; comparing them is left to callers.
		prefs().edit().putString("remoteVersion", remoteVersion).apply();
	}

	@Override
	public String getremoteVersion() {
		return nonNull(prefs().getString("remoteVersion", ""));
	}

	@Override
	public void setToken(String token) {
		// Stored as given; an empty or null token reads back as the empty string, which callers
		// cannot tell apart from an unset token.
		prefs().edit().putString("Token", token).apply();
	}

	@Override
	public String getToken() {
		return nonNull(prefs().getString("Token", ""));
	}

	@Override
	public void setUserId(String userId) {
		prefs().edit().putString("UserId", userId).apply();
	}

	@Override
	public String getUserId() {
		return nonNull(prefs().getString("UserId", ""));
	}

	@Override
	public void setState(String state) {
		prefs().edit().putString("State", state).apply();
	}

	@Override
	public String getState() {
		return nonNull(prefs().getString("State", ""));
	}

	@Override
	public void setVersion(String version) {
		prefs().edit().putString("Version", version).apply();
	}

	@Override
	public String getVersion() {
		return nonNull(prefs().getString("Version", ""));
	}

	@Override
	public void setDG_GroupID(String str) {
		// The three DG_ values are stored independently; none is cleared when another changes.
		prefs().edit().putString("DG_GroupID", str).apply();
	}

	@Override
	public String getDG_GroupID() {
		return nonNull(prefs().getString("DG_GroupID", ""));
	}

	@Override
	public void setDG_CompanyName(String str) {
		prefs().edit().putString("DG_CompanyName", str).apply();
	}

	@Override
	public String getDG_CompanyName() {
		return nonNull(prefs().getString("DG_CompanyName", ""));
	}

	@Override
	public void setDG_Prefix(String str) {
		prefs().edit().putString("DG_Prefix", str).apply();
	}

	@Override
	public String getDG_Prefix() {
		return nonNull(prefs().getString("DG_Prefix", ""));
	}

	@Override
	public void setRecordChangeState(boolean bool) {
		prefs().edit().putBoolean("RecordChangeState", bool).apply();
	}

	@Override
	public boolean getRecordChangeState() {
		return prefs().getBoolean("RecordChangeState", false);
	}

	/**
	 * IsBeta and BetaVersion are separate keys with separate types, boolean and int; setting one
	 * does not change the other.
	 */
	@Override
	public void setIsBeta(boolean bool) {
		prefs().edit().putBoolean("IsBeta", bool).apply();
	}

	@Override
	public boolean getIsBeta() {
		return prefs().getBoolean("IsBeta", false);
	}

	@Override
	public void setisFirstLoad(boolean bool) {
		// Unlike FirstLogin, this reads false when unset.
		prefs().edit().putBoolean("isFirstLoad", bool).apply();
	}

	@Override
	public boolean getisFirstLoad() {
		return prefs().getBoolean("isFirstLoad", false);
	}

	@Override
	public void setIsBreak(boolean bool) {
		prefs().edit().putBoolean("IsBreak", bool).apply();
	}

	@Override
	public boolean getIsBreak() {
		return prefs().getBoolean("IsBreak", false);
	}

	@Override
	public void setFaultState(boolean boolb) {
		prefs().edit().putBoolean("FaultState", boolb).apply();
	}

	@Override
	public boolean getFaultState() {
		return prefs().getBoolean("FaultState", false);
	}

	@Override
	public void setBetaVersion(int boolc) {
		// Stored without range checks, so values other than 0 and 1 are kept too.
		prefs().edit().putInt("BetaVersion", boolc).apply();
	}

	@Override
	public int getBetaVersion() {
		return prefs().getInt("BetaVersion", 0);
	}

	@Override
	public void setImagPath(String string) {
		// Stores the path text only; the file it names is neither checked nor deleted here.
		prefs().edit().putString("ImagPath", string).apply();
	}

	@Override
	public String getImagPath() {
		return nonNull(prefs().getString("ImagPath", ""));
	}

	@Override
	public void setVerCheckTime(String time) {
		prefs().edit().putString("VerCheckTime", time).apply();
	}

	@Override
	public String getVerCheckTime() {
		return nonNull(prefs().getString("VerCheckTime", ""));
	}

	@Override
	public void setjsonResult(String result) {
		// Holds a whole JSON document as one string; changing a single field means reading,
		// parsing, editing and writing the full string back, as WelcomeActivity does for part_id.
		prefs().edit().putString("jsonResult", result).apply();
	}

	@Override
	public String getjsonResult() {
		return nonNull(prefs().getString("jsonResult", ""));
	}

	@Override
	public void setdianhua(String dianhua) {
		// dianhua and the lianxiren and uname entries below are plain string keys saved one at a
		// time; there is no batch write, so each setter is its own apply().
		prefs().edit().putString("dianhua", dianhua).apply();
	}

	@Override
	public String getdianhua() {
		return nonNull(prefs().getString("dianhua", ""));
	}

	@Override
	public void setlianxiren(String lianxiren) {
		prefs().edit().putString("lianxiren", lianxiren).apply();
	}

	@Override
	public String getlianxiren() {
		return nonNull(prefs().getString("lianxiren", ""));
	}

	@Override
	public void setuname(String uname) {
		prefs().edit().putString("uname", uname).apply();
	}

	@Override
	public String getuname() {
		return nonNull(prefs().getString("uname", ""));
	}

	@Override
	public void setnickname(String dianhua) {
		// The parameter name differs, but the value goes to the key nickname, not to dianhua.
		prefs().edit().putString("nickname", dianhua).apply();
	}

	@Override
	public String getnickname() {
		return nonNull(prefs().getString("nickname", ""));
	}

	@Override
	public void setjishouset(String jishouset) {
		prefs().edit().putString("jishouset", jishouset).apply();
	}

	@Override
	public String getjishouset() {
		return nonNull(prefs().getString("jishouset", ""));
	}

	@Override
	public void setshoushiChecked(boolean boolgesture) {
		// Each boolean flag from shoushiChecked to tingji is its own key; setting several means
		// several separate apply() calls.
		prefs().edit().putBoolean("shoushiChecked", boolgesture).apply();
	}

	@Override
	public boolean getshoushiChecked() {
		return prefs().getBoolean("shoushiChecked", false);
	}

	@Override
	public void setrbtguzhang(boolean rbtguzhang) {
		prefs().edit().putBoolean("rbtguzhang", rbtguzhang).apply();
	}

	@Override
	public boolean getrbtguzhang() {
		return prefs().getBoolean("rbtguzhang", false);
	}

	@Override
	public void setrbtbaoyang(boolean rbtbaoyang) {
		prefs().edit().putBoolean("rbtbaoyang", rbtbaoyang).apply();
	}

	@Override
	public boolean getrbtbaoyang() {
		return prefs().getBoolean("rbtbaoyang", false);
	}

	@Override
	public void settingji(boolean tingji) {
		prefs().edit().putBoolean("tingji", tingji).apply();
	}

	@Override
	public boolean gettingji() {
		return prefs().getBoolean("tingji", false);
	}

	@Override
	public void setguzhangsj(String wtjs) {
		// The guzhang entries and wenti hold independent strings; nothing clears them as a group.
		prefs().edit().putString("guzhangsj", wtjs).apply();
	}

	@Override
	public String getguzhangsj() {
		return nonNull(prefs().getString("guzhangsj", ""));
	}

	@Override
	public void setguzhangqiwang(String guzhangqiwang) {
		prefs().edit().putString("guzhangqiwang", guzhangqiwang).apply();
	}

	@Override
	public String getguzhangqiwang() {
		return nonNull(prefs().getString("guzhangqiwang", ""));
	}

	@Override
	public void setguzhangbw(String guzhangbw) {
		prefs().edit().putString("guzhangbw", guzhangbw).apply();
	}

	@Override
	public String getguzhangbw() {
		return nonNull(prefs().getString("guzhangbw", ""));
	}

	@Override
	public void setwenti(String wenti) {
		prefs().edit().putString("wenti", wenti).apply();
	}

	@Override
	public String getwenti() {
		return nonNull(prefs().getString("wenti", ""));
	}

	/**
	 * tupian1 to tupian4 are four independent keys; clearing one means storing null or an empty
	 * string in that key alone.
	 */
	@Override
	public void settupian1(String tupian1) {
		prefs().edit().putString("tupian1", tupian1).apply();
	}

	@Override
	public String gettupian1() {
		return nonNull(prefs().getString("tupian1", ""));
	}

	@Override
	public void settupian2(String tupian2) {
		prefs().edit().putString("tupian2", tupian2).apply();
	}

	@Override
	public String gettupian2() {
		return nonNull(prefs().getString("tupian2", ""));
	}

	@Override
	public void settupian3(String tupian3) {
		prefs().edit().putString("tupian3", tupian3).apply();
	}

	@Override
	public String gettupian3() {
		return nonNull(prefs().getString("tupian3", ""));
	}

	@Override
	public void settupian4(String tupian4) {
		prefs().edit().putString("tupian4", tupian4).apply();
	}

	@Override
	public String gettupian4() {
		return nonNull(prefs().getString("tupian4", ""));
	}

	@Override
	public void setMysaleid(String mysaleid) {
		// Mysaleid is unrelated to the sale_sum key; one is a string, the other an int.
		prefs().edit().putString("Mysaleid", mysaleid).apply();
	}

	@Override
	public String getMysaleid() {
		return nonNull(prefs().getString("Mysaleid", ""));
	}

	@Override
	public void setPswIsErrorTimes(int times) {
		// No increment helper exists: to count one more, read pswIsErrorTimes, add one and store
		// the sum, so on a fresh file the first count stores 1.
		prefs().edit().putInt("PswIsErrorTimes", times).apply();
	}

	@Override
	public int pswIsErrorTimes() {
		return prefs().getInt("PswIsErrorTimes", 0);
	}
}
