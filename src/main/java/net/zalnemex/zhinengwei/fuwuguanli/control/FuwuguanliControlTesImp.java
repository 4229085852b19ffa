/*
 * Implements the service-management operations in two ways. Some hand datastr to a new
 * SpringHttpsPostTask built with the URL and the calling Activity or Fragment. Others build
 * parameter maps for a DataBaseTask working on the tables znw_upload, znw_baoxiu and znw_paigong.
 * Each database method creates the task, fills params with tableName plus data, sql or clause,
 * registers them with addSql and then calls execute. No method returns anything, so the caller
 * gets no result from the call itself; the Activity or Fragment is what each task is given.
 */
package net.zalnemex.zhinengwei.fuwuguanli.control;

import android.app.Activity;
import android.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.bases.http.task.SpringHttpsPostTask;
import net.zalnemex.bulb.database.DataBaseTask;

public class FuwuguanliControlTesImp implements FuwuguanliControl {
    @Override
    public void getUserPhoneByVcl_No(String url, Activity activity, String datastr) {
        // A fresh task is built on every call, and datastr is the sole execute argument. Every
        // network method below follows this same pattern with its own URL.
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void getVclNoByUserPhone(String url, Activity activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void getWorkOrderList(String url, Fragment activity, String datastr) {
        // Fragment overloads differ from their Activity twins only in which SpringHttpsPostTask
        // constructor receives the caller.
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void getWorkOrderList(String url, Activity activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void getWorkLog(String url, Activity activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void AuditLog(String url, Activity activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void setWorkStatus(String url, Fragment activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void uploadWorkLog(String url, Fragment activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }


    @Override
    public void uploadWorkSubLog(String url, Fragment activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void getWorkLogList(String url, Fragment activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void getWorkLog(String url, Fragment activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void getVclLocation(String url, Activity activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void getServicerList(String url, Activity activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void createWorkOrder(String url, Activity activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void uploadServiceImg(String url, Activity activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void uploadServiceImg(String url, Fragment activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void getVclNoByUserPhone(String url, Fragment activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void getMttrChartsUrl(String url, Activity activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void shangchaun(String url, Fragment activity, String datastr, String imgdata, String uiData) {
        // Queues a row in znw_upload instead of sending anything. updataurl and upimgurl hold the
        // names uploadWorkLog and uploadServiceImg, both methods of this interface, next to the
        // payload, and upstate starts at 0.
        Map paras = new HashMap<>();
        paras.put("datastr", datastr);
        paras.put("imgdata", imgdata);
        paras.put("updataurl", "uploadWorkLog");
        paras.put("upimgurl", "uploadServiceImg");
        // Type 4 puts this row in the set that getShuju reads back. shangChuanRizhishenhe and
        // shangchaunsuicong use the same type, so their rows come back from that query together
        // and differ only in updataurl.
        paras.put("type", "4");
        paras.put("uidata", uiData);
        paras.put("upstate", "0");
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        params.put("tableName", "znw_upload");
        params.put("data", paras);
        // Both the tag and the operation passed to addSql are insert here, while shangChuanpaigong
        // and baocun pass restag as the tag.
        dataTask.addSql(params, "insert", "insert");
        dataTask.execute("");
    }

    @Override
    public void shangChuanpaigong(String url, Activity activity, String datastr, String imgdata, String uiData) {
        Map paras = new HashMap();
        paras.put("datastr", datastr);
        paras.put("imgdata", imgdata);
        // createWorkOrder is recorded as the method for this payload. Type 2 is the only type that
        // getpaigongShuju and chaxunpaigong select.
        paras.put("updataurl", "createWorkOrder");
        paras.put("upimgurl", "uploadServiceImg");
        paras.put("type", "2");
        paras.put("uidata", uiData);
        paras.put("upstate", 0);
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        params.put("tableName", "znw_upload");
        params.put("data", paras);
        dataTask.addSql(params, "restag", "insert");
        dataTask.execute("");
    }

    @Override
    public void shangChuanRizhishenhe(String url, Activity activity, String datastr, String imgdata, String uiData) {
        Map paras = new HashMap();
        paras.put("datastr", datastr);
        paras.put("imgdata", imgdata);
        // Same row as shangchaun, except that AuditLog is recorded as the method for the payload.
        paras.put("updataurl", "AuditLog");
        paras.put("upimgurl", "uploadServiceImg");
        paras.put("type", "4");
        paras.put("uidata", uiData);
        paras.put("upstate", 0);
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        params.put("tableName", "znw_upload");
        params.put("data", paras);
        dataTask.addSql(params, "insert", "insert");
        dataTask.execute("");
    }

    @Override
    public void shangChuanRizhishenhe(String url, Fragment activity, String datastr, String imgdata, String uiData) {
        Map paras = new HashMap();
        paras.put("datastr", datastr);
        paras.put("imgdata", imgdata);
        paras.put("updataurl", "AuditLog");
        paras.put("upimgurl", "uploadServiceImg");
        paras.put("type", "4");
        paras.put("uidata", uiData);
        paras.put("upstate", 0);
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        params.put("tableName", "znw_upload");
        params.put("data", paras);
        dataTask.addSql(params, "insert", "insert");
        dataTask.execute("");
    }

    @Override
    public void chaxunpaigong(String url, Activity activity, String datastr, String imgdata) {
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        // The query picks type 2 rows. params also carries tableName and a data map describing a
        // type 4 AuditLog row built from datastr and imgdata; the operation passed to addSql is
        // select and the tag is restag.
        params.put("sql", "select * from znw_upload where type = '2' ");
        Map paras = new HashMap();
        paras.put("datastr", datastr);
        paras.put("imgdata", imgdata);
        paras.put("updataurl", "AuditLog");
        paras.put("upimgurl", "uploadServiceImg");
        paras.put("type", "4");
        params.put("tableName", "znw_upload");
        params.put("data", paras);
        dataTask.addSql(params, "restag", "select");
        dataTask.execute("");
    }

    @Override
    public void baocun(String url, Fragment activity, String datastr, String imgdata, String userid, String vcl_id, String work_order_id) {
        // Writes a row to znw_baoxiu. work_order_id is the column that getrizhiShuju and
        // deleterizhiShuju match, so rows saved here are read back and removed by work order, not
        // by _id.
        Map paras = new HashMap();
        paras.put("datastr", datastr);
        paras.put("imgdata", imgdata);
        paras.put("userid", userid);
        paras.put("vcl_id", vcl_id);
        paras.put("work_order_id", work_order_id);
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        params.put("tableName", "znw_baoxiu");
        params.put("data", paras);
        dataTask.addSql(params, "restag", "insert");
        dataTask.execute("");
    }

    @Override
    public void getpaigongShuju(String url, Activity activity) {
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        // The type filter is a quoted literal, matching the string 2 that shangChuanpaigong stores
        // in the type column.
        params.put("sql", "select * from znw_upload where type = '2' ");
        dataTask.addSql(params, "select", "select");
        dataTask.execute("");
    }

    @Override
    public void getShuju(String url, Activity activity) {
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        // Reads back every type 4 row, whichever of shangchaun, shangChuanRizhishenhe or
        // shangchaunsuicong queued it.
        params.put("sql", "select * from znw_upload where type = '4' ");
        dataTask.addSql(params, "select", "select");
        dataTask.execute("");
    }

    @Override
    public void removepaigong(String url, Activity activity, String datastr) {
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        params.put("tableName", "znw_upload");
        // datastr is appended unquoted, so it must be the numeric _id; for example, 12 gives the
        // clause _id = 12. No type condition is added, so this deletes the row whether it is type
        // 2 or type 4.
        params.put("clause", " _id = " + datastr);
        dataTask.addSql(params, "delete", "delete");
        dataTask.execute("");
    }

    @Override
    public void updatepaigong(String url, Activity activity, String datastr) {

        Map paras = new HashMap();
        // Only upstate is written, reset to 0, on the single row whose _id is datastr; the queued
        // payload is left as it is.
        paras.put("upstate", "0");
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        params.put("tableName", "znw_upload");
        params.put("data", paras);
        params.put("clause", " _id = " + datastr);
        dataTask.addSql(params, "update", "update");
        dataTask.execute("");
    }

    @Override
    public void removeShuju(String url, Activity activity, String datastr) {
        // Same delete as removepaigong, on the same table and by the same unquoted _id.
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        params.put("tableName", "znw_upload");
        params.put("clause", " _id = " + datastr);
        dataTask.addSql(params, "delete", "delete");
        dataTask.execute("");
    }

    @Override
    public void updateShuju(String url, Activity activity, String datastr) {
        Map paras = new HashMap();
        // Same update as updatepaigong; either one works on any znw_upload row.
        paras.put("upstate", "0");
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        params.put("tableName", "znw_upload");
        params.put("data", paras);
        params.put("clause", " _id = " + datastr);
        dataTask.addSql(params, "update", "update");
        dataTask.execute("");
    }

    @Override
    public void shangchaunsuicong(String url, Fragment activity, String datastr, String imgdata, String uiData) {
        Map paras = new HashMap();
        paras.put("datastr", datastr);
        paras.put("imgdata", imgdata);
        // uploadWorkSubLog is recorded as the method, which is the only difference from
        // shangchaun.
        paras.put("updataurl", "uploadWorkSubLog");
        paras.put("upimgurl", "uploadServiceImg");
        paras.put("type", "4");
        paras.put("uidata", uiData);
        paras.put("upstate", "0");
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        params.put("tableName", "znw_upload");
        params.put("data", paras);
        dataTask.addSql(params, "insert", "insert");
        dataTask.execute("");
    }

    @Override
    public void getpaigongShuju(String url, Fragment activity) {
        // Fragment twin of the Activity query; the same fixed type 2 select runs whatever the
        // caller.
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        params.put("sql", "select * from znw_upload where type = '2' ");
        dataTask.addSql(params, "select", "select");
        dataTask.execute("");
    }

    @Override
    public void getShuju(String url, Fragment activity) {
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        params.put("sql", "select * from znw_upload where type = '4' ");
        dataTask.addSql(params, "select", "select");
        dataTask.execute("");
    }

    @Override
    public void getAgencyList(String url, Activity activity, String datastr) {
        // Posts datastr in the same way as the other network methods.
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void getrizhiShuju(String url, Fragment activity, String datastr) {
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        // quotes are doubled so the id stays inside the SQL string literal
        String safeId = datastr == null ? null : datastr.replace("'", "''");
        // For example, datastr W1 yields select * from znw_baoxiu where work_order_id ='W1'. A
        // null datastr becomes the text null inside the quotes.
        String sql = "select * from znw_baoxiu" + " where " + "work_order_id" + " ='" + safeId + "'";
        Map params = new HashMap();
        params.put("sql", sql);
        dataTask.addSql(params, "select", "select");
        dataTask.execute("");
    }

    @Override
    public void deleterizhiShuju(String url, Fragment activity, String datastr) {
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        // quotes are doubled so the id stays inside the SQL string literal
        String safeId = datastr == null ? null : datastr.replace("'", "''");
        Map params = new HashMap();
        params.put("tableName", "znw_baoxiu");
        // Every znw_baoxiu row whose work_order_id equals datastr is removed, so all rows that
        // baocun stored for that order go together.
        params.put("clause", "work_order_id= '" + safeId + "'");
        dataTask.addSql(params, "delete", "delete");
        dataTask.execute("");
    }

    @Override
    public void paigongbaocun(String url, Activity activity, String datastr, String imgdata, String userid, String vcl_id) {
        // Unlike baocun, this row in znw_paigong has no work_order_id; removepaigongcaogao removes
        // it by _id.
        Map paras = new HashMap();
        paras.put("datastr", datastr);
        paras.put("imgdata", imgdata);
        paras.put("userid", userid);
        paras.put("vcl_id", vcl_id);
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        params.put("tableName", "znw_paigong");
        params.put("data", paras);
        dataTask.addSql(params, "insert", "insert");
        dataTask.execute("");
    }

    @Override
    public void removepaigongcaogao(String url, Activity activity, String datastr) {
        DataBaseTask dataTask = new DataBaseTask(activity, url);
        Map params = new HashMap();
        params.put("tableName", "znw_paigong");
        // As with the znw_upload deletes, datastr goes in unquoted and must be the row's numeric
        // _id.
        params.put("clause", " _id = " + datastr);
        dataTask.addSql(params, "delete", "delete");
        dataTask.execute("");
    }

    @Override
    public void getWorkLogList(String url, Activity activity, String datastr) {
        // Activity form of getWorkLogList; the Fragment form above posts the same way.
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void AuditLog(String url, Fragment activity, String datastr) {
        // Fragment form of AuditLog, sending datastr directly, whereas shangChuanRizhishenhe only
        // queues it with AuditLog recorded.
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void getshebeiList(String url, Activity activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void serviceTransferTest(String url, Fragment activity, String datastr) {
        // Both serviceTransferTest overloads post datastr alike; only the caller object given to
        // the task differs.
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

    @Override
    public void serviceTransferTest(String url, Activity activity, String datastr) {
        new SpringHttpsPostTask(url, activity).execute(datastr);
    }

}
