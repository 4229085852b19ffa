/*
 * Declares the accessors through which the app reads and writes its configuration and session
 * values: login credentials and flags, device identifiers, push-service ids, version-check data,
 * repair-report fields and an error counter. Every value has a setter paired with a reader. Most
 * readers use get, is or has, but sale_sum and pswIsErrorTimes carry no prefix. No call order is
 * imposed, so reading a value before it was set yields whatever default the implementation
 * chooses.
 */
package net.zalnemex.bulb.system;

/**系统配置接口*/
public interface ISystemConfig {
	/**
	 * 登录日期
	 */
	void setLoginDate(String loginDate);
	String getLoginDate();
	
	/**
	 * 是否自动登录
	 */
	void setAutoLogin(boolean autoLogin);
	boolean isAutoLogin();

	/**
	 * Reader for the value written by setSale_sum; it has no get prefix.
	 */
	int sale_sum();
	void setSale_sum(int sale_sum);
	
	/**
	 * 登录用户名
	 */
	void setUserName(String userName);
	String getUserName();
	
	/**
	 * 密码是否记住
	 */
	void setRememberPassword(boolean isbCheck);
	boolean isRememberPassword();
	
	/**
	 * 登录用户密码
	 */
	void setPassword(String pwd);
	String getPassword();
	
	/**
	 * 是否访问过轨迹
	 */
	void setAccessToTrack(boolean accessToTrack);
	boolean hasAccessToTrack();
	
	/**
	 * 是否第一次登录
	 */
	void setFirstLogin(boolean isFirstLogin);
	boolean isFirstLogin();

	/**
	 * 手势密码
	 */
	void setGesturePwd(String Password);
	String getGesturePwd();
	
	/**
	 * 手势密码设置1启用 0停用
	 */
	void setGestureLockState(boolean State);
	/**
	 * The 1/0 state from the comment above is carried as a boolean, so true stands for enabled and
	 * false for disabled.
	 */
	boolean getGestureLockState();
	/**
	 * 点火1点火 0不点火
	 */
	void setDian(boolean State);
	/**
	 * Boolean form of the 1/0 flag: true stands for 1 and false for 0.
	 */
	boolean getDian();
	/**
	 * 以后再说1  0提示
	 */
	void setisFirstprompt(boolean State);
	/**
	 * True stands for the 1 case (以后再说) and false for the 0 case (提示).
	 */
	boolean getisFirstprompt();
	/**
	 * 现在 登录标志
	 */
	void setNowFirst(boolean State);
	boolean getNowFirst();
	
	/**
	 * 用户名
	 */
	void setNikName(String nikName);
	String getNikName();
	
	/**
	 * 是否定义终端
	 */
	void setSN(String sN);
	String getSN();
	/**
	 * 定义终端厂家ID
	 */
	void setPartID(String PartID);
	String getPartID();
	
	/**
	 * 当前时间字符串
	 */
	void setNowTime(String currentTime);
	String getNowTime();
	
	/**
	 * 手机号
	 */
	void setPhoneNumber(String phoneNumber);
	String getPhoneNumber();
	/**
	 * 手机国际识别码
	 */
	void setIMSI(String IMSI);
	String getIMSI();
	/**
	 * 手机国际移动设备码
	 */
	void setIMEI(String IMEI);
	String getIMEI();
	/**
	 * 百度 频道ID
	 */
	void setBaiDuChannelId(String BaiDuChannelId);
	String getBaiDuChannelId();
	/**
	 * 百度 用户ID
	 */
	void setBaiDuUserId(String BaiDuUserId);
	String getBaiDuUserId();
    /**
     *	获取 启停状态
     */
    void setPushState(boolean pushState);
    boolean isPushState();

	/**
	 * 登录后后台返回的信息
	 */
	void setUserMessage(String userMessage);
	String getUserMessage();

	/**
	 * 获取的最新版本号
	 */
	void setremoteVersion(String remoteVersion);
	String getremoteVersion();
	/**
	 * Token, user id and state are plain strings; any format or parsing is left to callers.
	 */
	void setToken(String token);
	String getToken();
	void setUserId(String userId);
	String getUserId();
	void setState(String state);
	String getState();
	void setVersion(String version);
	String getVersion();
	void setDG_GroupID(String str);
	String getDG_GroupID();
	void setDG_CompanyName(String str);
	String getDG_CompanyName();
	void setDG_Prefix(String str);
	String getDG_Prefix();
	/**记录用户是否修改车牌标志*/
	void setRecordChangeState(boolean bool);
	boolean getRecordChangeState();
	/**记录是否是Beta版本*/
	void setIsBeta(boolean bool);
	boolean getIsBeta();
	/**记录是第一次登录*/
	void setisFirstLoad(boolean bool);
	boolean getisFirstLoad();
	/**记录ACC信号*/
	void setIsBreak(boolean bool);
	boolean getIsBreak();
	/**故障状态*/
	void setFaultState(boolean boolb);
	boolean getFaultState();
	/**Beta版本号*/
	void setBetaVersion(int boolc);
	/**
	 * Unlike the string version values above, the Beta version is held as an int.
	 */
	int getBetaVersion();
	/**图片存放路径*/
	void setImagPath(String string);
	String getImagPath();
	/**版本检查时间*/
	void setVerCheckTime(String time);
	/**
	 * The check time is stored as a string, so comparing it with the current time needs parsing by
	 * the caller.
	 */
	String getVerCheckTime();
	void setjsonResult(String result);
	String getjsonResult();
	
	void setdianhua(String dianhua);
	String getdianhua();
	
	void setlianxiren(String lianxiren);
	String getlianxiren();
	
	void setuname(String uname);
	String getuname();
	
	/**
	 * The parameter name does not match the value; whatever is passed here is what getnickname
	 * returns.
	 */
	void setnickname(String dianhua);
	String getnickname();
	void setjishouset(String jishouset);
	String getjishouset();
	void setshoushiChecked(boolean boolgesture);
	boolean getshoushiChecked();
	/**设置接收检测设置*/
	void setrbtguzhang(boolean rbtguzhang);
	boolean getrbtguzhang();
	void setrbtbaoyang(boolean rbtbaoyang);
	boolean getrbtbaoyang();
	void settingji(boolean tingji);
	boolean gettingji();
	/**记录所派故障码*/
	void setguzhangsj(String wtjs);
	String getguzhangsj();
	void setguzhangqiwang(String guzhangqiwang);
	String getguzhangqiwang();
	void setguzhangbw(String guzhangbw);
	String getguzhangbw();
	/**记录报修个问题*/
	void setwenti(String wenti);
	String getwenti();
	
	/**
	 * Four independent image slots, each with its own setter and getter; nothing links their
	 * contents.
	 */
	void settupian1(String tupian1);
	String gettupian1();
	void settupian2(String tupian2);
	String gettupian2();
	void settupian3(String tupian3);
	String gettupian3();
	void settupian4(String tupian4);
	String gettupian4();
	void setMysaleid(String mysaleid);
	String getMysaleid();
	/** 密码输入错误的次数*/
	void setPswIsErrorTimes(int times);
	/**
	 * Reader for the count written by setPswIsErrorTimes; it has no get prefix and returns an int.
	 */
	int pswIsErrorTimes();
}
