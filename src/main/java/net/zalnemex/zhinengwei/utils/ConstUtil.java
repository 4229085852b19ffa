/*
 * Holds app-wide constants: a default page size, string codes for home-screen features and lock
 * permissions, integer codes for lock operation types and lock states, a request parameter name
 * and version strings. A few fields are mutable statics (the push token, push message type and
 * tag, and a boolean flag). They act as process-wide shared state: any class can read or overwrite
 * them, and their values last only as long as the process.
 */
package net.zalnemex.zhinengwei.utils;

public class ConstUtil {
    /**
     * 分页--默认页记录数
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Not final and starts empty, so readers get the empty string until some other code assigns a
     * value.
     */
    public static String PUSH_DEVICETOKEN = "";

    /**
     * Home功能标识：
     */
    public static final String HOME_MY_EQUIPMENT = "501";
    public static final String HOME_REPAIRS_DISPATCHED_WOEKER = "502";
    public static final String HOME_MY_DISPATCHED_WOEKER = "503";
    public static final String HOME_SERVICE_STATISTICAL = "504";
    public static final String HOME_PART_VERIFICATION = "505";
    public static final String HOME_WORKING_CONDITION_STATISTICAL = "506";
    public static final String HOME_MESSAGE_CENTRE = "507";
    public static final String HOME_QUESTIONNAIRE = "508";
    /**
     * These codes are Strings, so they have to be compared with equals rather than ==; the
     * numbering jumps from 508 to 530.
     */
    public static final String HOME_LOCK_UNLOCK_CAR = "530";

    /**
     * 锁车功能权限：
     */
    public static final String LOCK_AUTHORITY_531 = "531";
    public static final String LOCK_AUTHORITY_532 = "532";
    public static final String LOCK_AUTHORITY_533 = "533";
    public static final String LOCK_AUTHORITY_534 = "534";
    public static final String LOCK_AUTHORITY_535 = "535";
    public static final String LOCK_AUTHORITY_536 = "536";
    public static final String LOCK_AUTHORITY_537 = "537";
    public static final String LOCK_AUTHORITY_538 = "538";
    public static final String LOCK_AUTHORITY_539 = "539";
    public static final String LOCK_AUTHORITY_540 = "540";
    public static final String LOCK_AUTHORITY_541 = "541";
    public static final String LOCK_AUTHORITY_542 = "542";
    public static final String LOCK_AUTHORITY_543 = "543";
    public static final String LOCK_AUTHORITY_544 = "544";

    /**
     * 订阅操作类型 1：设置时间锁车 2：设置工时锁车 3：设置位置锁车 4：设置时间循环锁车
     */
    public static final int LOCK_DATE = 1;
    public static final int LOCK_WORK_HOUR = 2;
    public static final int LOCK_LOCATION = 3;
    public static final int LOCK_DATE_LOOP = 4;
    // 立刻发送锁车
    public static final int LOCK_RIGHT_NOW = 5;

    /**
     * 操作类型 1：未设置 2：需要提交的新订阅车辆 3：已锁车状态 4：已设置状态(未提交订阅)
     */
    public static final int LOCK_STATUS_UNSETTING = 1;
    /**
     * The status values 1 to 4 reuse the numbers of the operation types above, so a value can only
     * be read correctly once it is known which of the two kinds a field holds.
     */
    public static final int LOCK_STATUS_NEW_VEHILCE = 2;
    public static final int LOCK_STATUS_LOCKED = 3;
    public static final int LOCK_STATUS_UNEXECUTED = 4;
    /**
     * These two continue the integer range after LOCK_RIGHT_NOW (5), so 6 and 7 match no operation
     * type or status above.
     */
    public static final int UNLOCK_VEL5 = 6;
    public static final int UNLOCK_ALL = 7;



    public static final String PAVER_VCL_ID = "vcl_id";
    public static final String PAVER_TERMINAL_VERSION = "3.3";	//提交id到终端时 版本号
    public static final String VERSIONCODE = "1.2";  //app版本号
    public static final String VISITCODE = "3";

    /**
     * 推送消息类型
     */
    public static String XIAOXITYPE = "";
    /**
     * 推送消息标示
     */
    public static String XIAOXITAG = "";

    /**
     * Process-wide flag that starts false; it is not final, so any class can change it.
     */
    public static boolean QIANDAO = false;
}
