/*
 * Keeps process-wide static settings for the app: a numeric app type that getAppType returns as
 * text, the main activity and package names built from the application context's package name, a
 * shared list of activities, and a remembered part id. Every member is static, so any caller reads
 * and writes the same values.
 */
package net.zalnemex.zhinengwei.control;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟app diff相关的常量
 */
public class AppCommonControl {
    /** app 类型 */
    public static int appType = 2;
    /**
     * Stays -1 until setTempPartId is called; getTempPartId returns whatever was stored last.
     */
    private static int tempPartId = -1;

    public AppCommonControl() {
    }

    public static List<Activity> managerList = new ArrayList<>();


    public static String getAppType() {
        // Concatenating with an empty string gives the int's decimal text, e.g. 2 becomes "2".
        return "" + appType;
    }



    /**
     * app的主activity 全路径
     */
    public static String appMainActivityStr(Context context) {
        if (AppCommonControl.appType == 1) {
            // Built from the application context's package name, so the result is the same
            // whichever Context is passed in.
            return context.getApplicationContext().getPackageName() + ".main.NewMainActivity";
        } else {
            return context.getApplicationContext().getPackageName() + ".main.NewMainActivity";
        }
    }



    /**
     * app的主包名
     */
    public static String appPackageStr(Context context) {
        if (AppCommonControl.appType == 1) {
            return context.getApplicationContext().getPackageName();
        } else {
            return context.getApplicationContext().getPackageName();
        }
    }

    /**
     * 记录用户的当前的partid
     *
     * @param tempPartId
     */
    public static void setTempPartId(int tempPartId) {
        AppCommonControl.tempPartId = tempPartId;
    }

    public static int getTempPartId() {
        return tempPartId;
    }
}
