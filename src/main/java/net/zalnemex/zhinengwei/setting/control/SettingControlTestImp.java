/*
 * Implements ISettingControl, but only delData has a body. delData reads time and dataType from
 * the JSON data and builds a delete statement filtered on accessTime when dataType is "1". It runs
 * that statement through DataBaseDAO and logs it. Every other method returns without doing
 * anything.
 */
package net.zalnemex.zhinengwei.setting.control;

import android.app.Activity;
import android.app.Fragment;
import android.util.Log;

import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.database.DataBaseDAO;
import net.zalnemex.bulb.database.DataBaseTask;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;

public class SettingControlTestImp implements ISettingControl {
    private static final String logTag = SettingControlTestImp.class.getSimpleName();

    @Override
    public void cleanData(String callBackMethodName, Activity act, String data) {
    }

    @Override
    public void driverData(String callBackMethodName, Activity act, String data) {

    }

    @Override
    public void addDriverData(String callBackMethodName, Activity act, String data) {

    }

    @Override
    public void nickNameData(String callBackMethodName, Activity act, String data) {

    }

    @Override
    public void delData(String callBackMethodName, Activity act, String data) {

        // Keys are looked up case-insensitively, so "TIME" or "DataType" in the JSON also match.
        Map<String, Object> m = JsonUtils.fromJsonToCaseInsensitiveMap(data);

        String sql = "";
        // " 23:59" is appended as text, so a time of "D" becomes "D 23:59" and the filter is a
        // string comparison against accessTime; a missing time yields " 23:59".
        String time = MapUtils.getString(m, "time", "") + " 23:59";
        String dataType = MapUtils.getString(m, "dataType","");

        CaseInsensitiveMap resultlist = new CaseInsensitiveMap();

        DataBaseTask dataBaseTask = new DataBaseTask(act,
                callBackMethodName);
        // Only the exact string "1" builds a statement; any other value, including a missing
        // dataType that defaults to "", leaves sql empty.
        if (dataType.equals("1")) {
            sql = "delete from " + " where "
                    + " accessTime < '" + time + "'";

        }


        DataBaseDAO dao = new DataBaseDAO(act);
        // The empty check means nothing runs on the database for other dataType values, but the
        // log line below still runs and prints an empty statement.
        if (!sql.isEmpty()) {
            dao.exeSQL(sql);
        }


        Log.d(logTag, "cleanData:" + sql);
    }

    @Override
    public void removePhoneData(String callBackMethodName, Activity act, String data) {

    }

    @Override
    public void updatePhoneData(String callBackMethodName, Activity act, String data) {

    }

    @Override
    public void subUserListData(String callBackMethodName, Activity act, String data) {

    }

    @Override
    public void updateDevListData(String callBackMethodName, Activity act, String data) {

    }

    @Override
    public void deleteSubUserData(String callBackMethodName, Activity activity,
                                  String data) {

    }

    @Override
    public void validPhoneData(String callBackMethodName, Activity activity,
                               String data) {

    }

    @Override
    public void getVclNumListData(String callBackMethodName, Activity activity,
                                  String data) {

    }

    @Override
    public void setDevListData(String callBackMethodName, Activity activity,
                               String data) {

    }

    @Override
    public void setUserImgData(String callBackMethodName, Fragment activity, String data) {

    }

}
