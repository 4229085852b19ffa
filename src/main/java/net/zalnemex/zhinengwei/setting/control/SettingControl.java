/*
 * Implements each ISettingControl request by creating a SpringHttpsPostTask from the callback name
 * and the caller, then executing it with the data string as its single argument. Every method
 * except cleanData and delData follows this same pattern. The call returns at once, and the data
 * is handled by the task off the calling thread. cleanData and delData have empty bodies here.
 */
package net.zalnemex.zhinengwei.setting.control;

import android.app.Activity;
import android.app.Fragment;

import net.zalnemex.bulb.bases.http.task.SpringHttpsPostTask;

public class SettingControl implements ISettingControl {


    @Override
    public void driverData(String callBackMethodName, Activity act, String data) {
        // A new task is built on each call because an AsyncTask instance can be executed only
        // once; reusing one would throw IllegalStateException.
        new SpringHttpsPostTask(callBackMethodName, act).execute(data);
    }

    @Override
    public void addDriverData(String callBackMethodName, Activity act, String data) {
        new SpringHttpsPostTask(callBackMethodName, act).execute(data);
    }

    @Override
    public void nickNameData(String callBackMethodName, Activity act, String data) {
        new SpringHttpsPostTask(callBackMethodName, act).execute(data);
    }

    /**
     * No task is started here, so the callback name and data are not used.
     */
    @Override
    public void cleanData(String callBackMethodName, Activity act, String data) {

    }

    @Override
    public void delData(String callBackMethodName, Activity act, String data) {

    }

    @Override
    public void removePhoneData(String callBackMethodName, Activity act, String data) {
        // The callback name and Activity go to the task constructor, and data is the only execute
        // argument.
        new SpringHttpsPostTask(callBackMethodName, act).execute(data);
    }

    @Override
    public void updatePhoneData(String callBackMethodName, Activity act, String data) {
        new SpringHttpsPostTask(callBackMethodName, act).execute(data);
    }

    @Override
    public void subUserListData(String callBackMethodName, Activity act, String data) {
        new SpringHttpsPostTask(callBackMethodName, act).execute(data);
    }

    @Override
    public void updateDevListData(String callBackMethodName, Activity act, String data) {
        new SpringHttpsPostTask(callBackMethodName, act).execute(data);
    }

    @Override
    public void deleteSubUserData(String callBackMethodName, Activity activity,
                                  String data) {
        new SpringHttpsPostTask(callBackMethodName, activity).execute(data);
    }

    @Override
    public void validPhoneData(String callBackMethodName, Activity activity,
                               String data) {
        new SpringHttpsPostTask(callBackMethodName, activity).execute(data);
    }

    @Override
    public void setDevListData(String callBackMethodName, Activity activity,
                               String data) {
        new SpringHttpsPostTask(callBackMethodName, activity).execute(data);
    }

    @Override
    public void getVclNumListData(String callBackMethodName, Activity activity,
                                  String data) {
        new SpringHttpsPostTask(callBackMethodName, activity).execute(data);
    }

    @Override
    public void setUserImgData(String callBackMethodName, Fragment activity, String data) {
        // This is the only method that takes a Fragment, so it uses the SpringHttpsPostTask
        // constructor that accepts a Fragment instead of an Activity.
        new SpringHttpsPostTask(callBackMethodName, activity).execute(data);
    }

}
