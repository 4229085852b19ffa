/*
 * Starts every customer-repair request in one of three kinds of background task. Remote calls
 * build a fresh SpringHttpsPostTask from the URL and the calling fragment or activity, then pass
 * the request body to execute. Draft calls build a DataBaseTask over the given database path,
 * describe one statement in a map and run it. getShipin hands a URL to a ShipinTask. The class has
 * no fields, so calls share no state and may come in any order; no method returns a result.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.control;

import android.app.Activity;
import android.app.Fragment;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.bases.http.task.SpringHttpsPostTask;
import net.zalnemex.bulb.bases.util.ShipinTask;
import net.zalnemex.bulb.database.DataBaseTask;

public class KehubaoxiuControl implements IKehubaoxiuControl {
    @Override
    public void getCustomService(String urlStr, Fragment controlActivity, String bodyInfoStr) {
        SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(urlStr, controlActivity);
        springHttpsPostTask.execute(bodyInfoStr);
    }

    @Override
    public void getWorkOrderList(String urlStr, Fragment controlActivity, String bodyInfoStr) {
        SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(urlStr, controlActivity);
        springHttpsPostTask.execute(bodyInfoStr);
    }

    @Override
    public void removeWorkOrder(String urlStr, Fragment controlActivity, String bodyInfoStr) {
        SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(urlStr, controlActivity);
        springHttpsPostTask.execute(bodyInfoStr);
    }

    @Override
    public void getEvaluate(String urlStr, Activity controlActivity, String bodyInfoStr) {
        // The Activity methods differ from the Fragment ones only in the caller type handed to the
        // task; the URL and body travel the same way.
        SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(urlStr, controlActivity);
        springHttpsPostTask.execute(bodyInfoStr);
    }

    @Override
    public void getCustomServiceReport(String urlStr, Activity controlActivity, String bodyInfoStr) {
        SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(urlStr, controlActivity);
        springHttpsPostTask.execute(bodyInfoStr);
    }

    @Override
    public void closeCase(String urlStr, Activity controlActivity, String bodyInfoStr) {
        SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(urlStr, controlActivity);
        springHttpsPostTask.execute(bodyInfoStr);
    }

    @Override
    public void getWorkOrderProgress(String urlStr, Fragment controlActivity, String bodyInfoStr) {
        SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(urlStr, controlActivity);
        springHttpsPostTask.execute(bodyInfoStr);
    }

    @Override
    public void getCustomService1(String urlStr, Activity controlActivity, String bodyInfoStr) {
        SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(urlStr, controlActivity);
        springHttpsPostTask.execute(bodyInfoStr);
    }

    @Override
    public void getWorkOrderList1(String urlStr, Activity controlActivity, String bodyInfoStr) {
        SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(urlStr, controlActivity);
        springHttpsPostTask.execute(bodyInfoStr);
    }

    @Override
    public void removeService(String urlStr, Fragment controlActivity, String bodyInfoStr) {
        SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(urlStr, controlActivity);
        springHttpsPostTask.execute(bodyInfoStr);
    }

    @Override
    public void removeWorkOrderActivity(String urlStr, Activity controlActivity, String bodyInfoStr) {
        SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(urlStr, controlActivity);
        springHttpsPostTask.execute(bodyInfoStr);
    }

    @Override
    public void getCaogao(String dataBasePath, Fragment controlActivity) {
        // Reads every row of znw_paigong with no filter or ordering; getIdCaogao issues this same
        // query for an Activity caller.
        DataBaseTask dataBaseTask = new DataBaseTask(controlActivity, dataBasePath);
        Map<String, Object> task2InsertMap = new HashMap<String, Object>();
        task2InsertMap.put("sql", "select * from znw_paigong ");
        // Select requests put the whole statement under "sql", while the delete methods below
        // supply "tableName" and "clause" entries instead, so the map keys follow the operation
        // name given to addSql.
        dataBaseTask.addSql(task2InsertMap, "select", "select");
        dataBaseTask.execute("");
    }

    @Override
    public void getShipin(Activity controlActivity, Message handler, String urlStr) {
        // The Message and URL go to ShipinTask unchanged; this method does nothing else with them.
        ShipinTask springHttpsPostTask = new ShipinTask(controlActivity, handler);
        springHttpsPostTask.execute(urlStr);
    }

    @Override
    public void removeShuju(String dataBasePath, Fragment controlActivity, int shujuId) {
        DataBaseTask dataBaseTask = new DataBaseTask(controlActivity, dataBasePath);
        Map task2InsertMap = new HashMap<String, Object>();
        task2InsertMap.put("tableName", "znw_paigong");
        // The clause is built by concatenation, so shujuId 7 gives " _id = 7" and targets only the
        // row whose _id is 7.
        task2InsertMap.put("clause", " _id = " + shujuId);
        dataBaseTask.addSql(task2InsertMap, "delete", "delete");
        dataBaseTask.execute("");
    }
    @Override
    public void getIdCaogao(String dataBasePath,Activity controlActivity) {
        // No id is used here: the statement is the same as in getCaogao and returns all rows.
        DataBaseTask dataBaseTask = new DataBaseTask(controlActivity, dataBasePath);
        Map<String, Object> task2InsertMap = new HashMap<String, Object>();
        task2InsertMap.put("sql", "select * from znw_paigong ");
        dataBaseTask.addSql(task2InsertMap, "select", "select");
        dataBaseTask.execute("");
    }

    @Override
    public void getCaogoId(String dataBasePath,String vclId,String infId,Activity controlActivity) {
        DataBaseTask dataBaseTask = new DataBaseTask(controlActivity, dataBasePath);
        // escape quotes so the id cannot break out of the SQL literal
        String safeVclId = vclId == null ? null : vclId.replace("'", "''");
        // The quoted id filters the drafts, so vclId "a'b" yields where vcl_id = 'a''b'; a null
        // vclId is concatenated as the text null, giving vcl_id = 'null'. Matching rows come
        // highest _id first.
        String sql = "select * from znw_paigong where vcl_id = '"+safeVclId+"' order by _id desc";
        Map<String, Object> task2InsertMap = new HashMap<String, Object>();
        task2InsertMap.put("sql", sql);
        // The finished statement, id included, is written to the error log under the tag "SQL" on
        // every call.
        Log.e("SQL",sql);
        dataBaseTask.addSql(task2InsertMap, "select", "select");
        dataBaseTask.execute("");
    }

    @Override
    public void removeIdShuju(String dataBasePath,Activity controlActivity, int shujuId) {
        // Same delete as removeShuju, for an Activity caller.
        DataBaseTask dataBaseTask = new DataBaseTask(controlActivity, dataBasePath);
        Map task2InsertMap = new HashMap<String, Object>();
        task2InsertMap.put("tableName", "znw_paigong");
        task2InsertMap.put("clause", " _id = " + shujuId);
        dataBaseTask.addSql(task2InsertMap, "delete", "delete");
        dataBaseTask.execute("");
    }
    @Override
    public void setQuote(String urlStr, Activity controlActivity, String bodyInfoStr) {
        // Saving and fetching a quote follow the same code path and are told apart only by the URL
        // and body the caller supplies.
        SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(urlStr, controlActivity);
        springHttpsPostTask.execute(bodyInfoStr);
    }

    @Override
    public void getQuote(String urlStr, Activity controlActivity, String bodyInfoStr) {
        SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(urlStr, controlActivity);
        springHttpsPostTask.execute(bodyInfoStr);
    }

    @Override
    public void uploadServiceImg(String urlStr, Fragment controlActivity, String bodyInfoStr) {
        // Only bodyInfoStr is passed to the task, so any image data has to be carried inside that
        // string.
        SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(urlStr, controlActivity);
        springHttpsPostTask.execute(bodyInfoStr);
    }

    @Override
    public void deleteSvcOrder(String urlStr, Fragment controlActivity, String bodyInfoStr) {
        SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(urlStr, controlActivity);
        springHttpsPostTask.execute(bodyInfoStr);
    }
}
