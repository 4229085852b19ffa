/*
 * Carries out the control calls in two ways. The four network methods each post their data string
 * through a new SpringHttpsPostTask. The storage methods build a map with a table name, row data
 * and an optional where clause, and hand it to a DataBaseTask. Each call creates and executes its
 * own task with the caller's tag and activity. Upload records go into znw_upload with type 1 and
 * upstate 0, and getShuju, removeShuju and updateShuju work on those rows by _id.
 */
package net.zalnemex.zhinengwei.self.control;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.bases.http.task.SpringHttpsPostTask;
import net.zalnemex.bulb.database.DataBaseTask;

/**
 * 设备管理中心控制器
 */

public class SelfControl implements ISelfControl {

    /**
     * All four network methods differ only in name; each passes the data string unchanged to a new
     * task.
     */
    @Override
    public void applyService(String tag, Activity activity,String data) {
        new SpringHttpsPostTask(tag, activity).execute(data);
    }

    @Override
    public void uploadServiceImg(String tag, Activity activity,String data) {
        new SpringHttpsPostTask(tag, activity).execute(data);
    }

    @Override
    public void getContactsList(String tag, Activity activity,String data) {
        new SpringHttpsPostTask(tag, activity).execute(data);
    }

    @Override
    public void getMaintainCycle( String tag,Activity activity,String data) {
        new SpringHttpsPostTask(tag, activity).execute(data);
    }

    @Override
    public void baoCun(String tag, Activity activity,String datastr,String imgdata,String userid,String vclid) {
        // Row columns for the insert; the vclid parameter is stored under the key vcl_id.
        Map data=new HashMap();
        data.put("datastr",datastr);
        data.put("imgdata",imgdata);
        data.put("userid",userid);
        data.put("vcl_id",vclid);
        // Inserts one row into znw_baoxiu, registered under the key restag.
        DataBaseTask task = new DataBaseTask(activity, tag);//与数据库交互
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("tableName", "znw_baoxiu");
        datas.put("data",data);
        task.addSql(datas, "restag", "insert");
        task.execute("");
    }

    @Override
    public void shangChuan(String tag, Activity activity,String datastr,String imgdata, String uidata) {
        Map data=new HashMap();
        data.put("datastr",datastr);
        data.put("imgdata",imgdata);
        // The row stores the endpoint names applyService and uploadServiceImg next to the payload,
        // matching the network methods above.
        data.put("updataurl","applyService");
        data.put("upimgurl","uploadServiceImg");
        data.put("type","1");//上传报修的类型

        // A new record starts with upstate set to the integer 0.
        data.put("upstate",0);
        data.put("uidata",uidata);
        DataBaseTask task = new DataBaseTask(activity,tag);//与数据库交互
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("tableName", "znw_upload");
        datas.put("data",data);
        task.addSql(datas, "insert", "insert");
        task.execute("");
    }

    @Override
    public void getShuju(String tag, Activity activity) {
        DataBaseTask task = new DataBaseTask(activity,tag);//与数据库交互
        Map<String, Object> datas = new HashMap<String, Object>();
        // Reads back only the upload rows with type '1', the value that shangChuan writes.
        datas.put("sql","select * from znw_upload where type = '1' ");
        task.addSql(datas, "select", "select");
        task.execute("");
    }

    @Override
    public void removeShuju(String tag, Activity activity,String id) {
        DataBaseTask task = new DataBaseTask(activity,tag);//与数据库交互
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("tableName", "znw_upload");
        // The id is appended as text, so id "12" gives the clause " _id = 12"; an empty id leaves
        // the clause without a value.
        datas.put("clause"," _id = "+id);
        task.addSql(datas, "delete", "delete");
        task.execute("");
    }

    @Override
    public void updateShuju(String tag, Activity activity,String id) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Only upstate is changed, set to the string "0", on the row matched by the same _id
        // clause form that removeShuju uses.
        params.put("upstate","0");
        DataBaseTask task = new DataBaseTask(activity,tag);//与数据库交互
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("tableName", "znw_upload");
        datas.put("data",params);
        datas.put("clause"," _id = "+id);
        task.addSql(datas, "update", "update");
        task.execute("");
    }

}
