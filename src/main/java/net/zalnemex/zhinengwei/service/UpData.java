/*
 * Uploads queued rows of the local znw_upload table to the API address in the apiaddr string
 * resource through SendFactorynew.sendByOkHttp. upDta handles rows whose type is not '2', and
 * upPaigong handles rows of type '2'; both skip rows already marked '2'. For each row the base
 * record is sent first unless an earlier pass stored its id in service_id. Each listed file is
 * then sent under that id, and once no counted file is left, rows whose fun is uploadWorkLog get a
 * server check of the work log state. A row is deleted when nothing failed, or updated with its
 * upstate, last code, id and still-failed files so a later call can resume. A broadcast follows
 * each row and another follows the whole pass, and request maps go to logs and error reports
 * through toLogJson, which drops the token.
 */
package net.zalnemex.zhinengwei.service;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.http.SendFactorynew;
import net.zalnemex.bulb.database.DataBaseDAO;
import net.zalnemex.bulb.system.ISystemConfig;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.fuwuguanli.entity.CreatedWorkOrderItem;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.Bimp;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang.StringUtils;

/**
 * Every request, database access and broadcast goes through the stored Context; no upload state is
 * kept between calls, so each call reads the table afresh.
 */
public class UpData {

    private Context mContext;
    private Message mMsg;

    public UpData(Context mContext, Message msg) {
        this.mContext = mContext;
        this.mMsg = msg;
    }

    public UpData(Context mContext) {
        this.mContext = mContext;
    }

    //输出日志时去掉token
    private static String toLogJson(Map<String, Object> map) {
        if (map == null) {
            return JsonUtils.toJson(map);
        }
        // The copy keeps the token in the caller's map, which is still sent to the server. Only
        // the top-level key is dropped; a token inside the nested data string would stay.
        Map<String, Object> copy = new HashMap<>(map);
        copy.remove("token");
        return JsonUtils.toJson(copy);
    }

    /**
     * 上传本地数据
     */
    protected String upDta() {
        //获取本地数据库对象
        DataBaseDAO dataBaseDAO = new DataBaseDAO(mContext);
        //查询所有未上传完成的数据
        // Dispatch orders (type '2', files under img_url) are left to upPaigong.
        String sqlOfUpload = "select * from znw_upload where upstate != '2' and type != ?";
        // Each row comes back as a column-to-value map read for _id, datastr, service_id, imgdata
        // and upimgurl. Because rows with upstate '2' are never selected again, setting '2' is
        // what ends retries.
        List<Map<String, Object>> allUploadData = dataBaseDAO.select(sqlOfUpload, new String[]{"2"});
        //获取系统中的token和用户id
        ISystemConfig systemConfig = SystemConfigFactory.getInstance
                (mContext.getApplicationContext()).getSystemConfig();

        for (Map<String, Object> dataOfForOfSelectDB : allUploadData) {//开始遍历表中所有数据
            // Empty means every step passed and the row is deleted; "1" keeps the row for the next
            // pass; "2" keeps it but excludes it from the query.
            String upstate = "";//本次失败置1
            String dbData = MapUtils.getString(dataOfForOfSelectDB, "datastr", "");//上传数据
            String ip = mContext.getApplicationContext().getString(R.string.apiaddr);//api
            Map<String, Object> bimap = JsonUtils.fromJsonToCaseInsensitiveMap(dbData);
            // A non-blank stored id means the base record reached the server on an earlier pass,
            // so the base upload is skipped and only files and the state check remain.
            String servicePhoneNum = MapUtils.getString(dataOfForOfSelectDB, "service_id",
                    "");//记录之前保存的服务id，来区分是否是首次上传基本信息
            // Holds the last failing server code, which the switch after the file loop maps to a
            // final upstate; 0 means nothing to map.
            int responseCode = 0;//与服务器交互后返回的结果

//            如果之前没有保存基本信息
            if (StringUtils.isBlank(servicePhoneNum)) {//and 携带有基本信息
                // With blank datastr or API address nothing is sent and the id stays blank, so
                // files and the state check are skipped as well. With upstate still empty, the row
                // is then deleted without any request.
                if (StringUtils.isNotBlank(dbData) && StringUtils.isNotBlank(ip)) {
                    // The token is put in at send time, so a token changed since the row was
                    // queued is the one used.
                    bimap.put("token", systemConfig.getToken());

                    String sendResult = SendFactorynew.getInstance().sendByOkHttp(bimap, ip, mContext);//发送消息到服务器
                    if (StringUtils.isNotBlank(sendResult)) {
                        Map<String, Object> result = JsonUtils.fromJsonToCaseInsensitiveMap
                                (sendResult);//服务器返回的数据转为mp
                        // A missing status map or code reads as 0, which falls to the default
                        // branch as a failure.
                        responseCode = MapUtils.getIntValue(MapUtils.getMap(result, "status", new HashMap
                                <String, Object>()), "code", 0);//转换失败返回0
                        switch (responseCode) {
                            case 200://上传基本信息成功
//                            将服务id存入数据库
                                Map<String, Object> map1 = MapUtils.getMap(result, "data", new HashMap<String,
                                        Object>());
                                // Example: data {service_id: 55, work_log_id: 9} stores 9; data
                                // {service_id: 55} stores 55; a reply without data stores "1". So
                                // any 200 leaves a non-blank id and the files go out.
                                servicePhoneNum = MapUtils.getString(map1, "service_id", "1");
                                if (StringUtils.isNotBlank(MapUtils.getString(map1, "work_log_id", ""))) {
                                    servicePhoneNum = MapUtils.getString(map1, "work_log_id", "");
                                }
                                // Reset so the 200 is not carried into the final switch, which
                                // only maps error codes.
                                responseCode = 0;
                                break;
                            // responseCode keeps the server's code here, so 400, 403, 900 or 901
                            // on the base record ends with upstate '2'. The id stays blank, so no
                            // file is sent this pass.
                            default:
                                Log.e("{[UpData_upDta]}", "上传基本信息解析code失败，" + "{" + sendResult + "}");
                                MobclickAgent.reportError(mContext, "{[UpData]};result={" + sendResult + "}；dbData={" +
                                        toLogJson(bimap)
                                        + "}" + ";");
                                upstate = "1";
                                break;
                        }
                    } else {
                        // An empty reply leaves responseCode at 0, so the row ends at '1' and is
                        // retried with the base record again.
                        Log.e("{[UpData_upDta]}", "上传基本信息解析code失败，" + "{" + sendResult + "}");
                        upstate = "1";
                        MobclickAgent.reportError(mContext, "{[UpData]};result={" + sendResult + "}；dbData={" +
                                toLogJson(bimap) + "};");
                    }
                }
            }
            List<Map<String, Object>> filePath = null;
            List<Map<String, Object>> failedImages = new ArrayList<>();
            int fileListCount = 0;
            // imgdata holds a JSON object whose img key lists one map per file; a missing key
            // gives an empty list.
            String imgDataStr = MapUtils.getString(dataOfForOfSelectDB, "imgdata", "");
            Map<String, Object> imgMap = JsonUtils.fromJsonToCaseInsensitiveMap(imgDataStr);
            filePath = (List<Map<String, Object>>) MapUtils.getObject(imgMap, "img", new ArrayList<Map<String, Object>>
                    ());
            // The count starts at the number of non-empty entries and drops by one per 200 reply,
            // reaching 0 only when every counted file was accepted. Example: three entries, one an
            // empty map, start at 2; two 200 replies bring it to 0. On a retry imgdata holds only
            // earlier failures, so the count covers just those.
            for (int i = 0; i < filePath.size(); i++) {
                Map<String, Object> mapOfCycleIn = filePath.get(i);
                if (MapUtils.isNotEmpty(mapOfCycleIn))
                    fileListCount++;
            }
            // Files are sent only once an id exists, whether stored from an earlier pass or just
            // returned for the base record.
            if (StringUtils.isNotBlank(servicePhoneNum) && filePath.size() > 0) {
                for (Map<String, Object> dan : filePath) {
                    String path = MapUtils.getString(dan, "path", "");
                    String random = MapUtils.getString(dan, "work_order_random", "");
                    String img_item = MapUtils.getString(dan, "img_item", "");
                    int img_type = MapUtils.getInteger(dan, "img_type", 0);
                    int file_type = MapUtils.getIntValue(dan, "file_type", 0);

                    // A skipped entry is not added to failedImages. If its map was non-empty,
                    // though, it stays counted, keeping fileListCount above 0, so the work log
                    // state check does not run for this row.
                    if (StringUtils.isEmpty(path))
                        continue;

                    HashMap<String, Object> map = new HashMap<>();
                    // The function name for file uploads comes from the row's upimgurl column, and
                    // data is nested as a JSON string rather than an object.
                    map.put("fun", MapUtils.getString(dataOfForOfSelectDB, "upimgurl", ""));
                    map.put("vst", "3");
                    map.put("ver", mContext.getString(R.string.updateVersion));
                    map.put("token", systemConfig.getToken());

                    HashMap<String, Object> data = new HashMap<>();
                    data.put("userid", systemConfig.getUserId());
                    // img_id is the entry's work_order_random when set, otherwise the base
                    // record's id. Inside this loop the id is known to be non-blank, so one of the
                    // two is always sent.
                    if (StringUtils.isNotBlank(random)) {
                        data.put("img_id", "" + random);
                    } else if (StringUtils.isNotEmpty(servicePhoneNum)) {
                        data.put("img_id", "" + servicePhoneNum);
                    }
                    data.put("file_type", file_type);
                    data.put("img_type", img_type);
                    data.put("img_item", img_item);
                    map.put("data", JsonUtils.toJson(data));

                    //图片类型先转换为文件数据，其它类型直接使用路径
                    String data1 = null;
                    try {
                        // For file_type 0, Bimp.getData converts the path, and a non-blank result
                        // replaces path. Other types, or a blank or failed conversion, send the
                        // path string itself; the file length is worked out only for the debug
                        // log.
                        data1 = (file_type == 0) ? Bimp.getData(path) :
                                "";
                        if (StringUtils.isNotBlank(data1))
                            path = data1;
                        File file = new File(path);
                        String length = "0";
                        if (file.exists())
                            length = file.length() + "bit";
                        Log.d("UPDATA", data1 + "   " + length);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    map.put("img", path);


                    String mapToJson = toLogJson(map);
                    String zhinenweiApiVer = mContext.getApplicationContext().getString(R.string.apiaddr);

                    Log.e("UPDATA", mapToJson);

                    // Sent to the same API address as the base record, read at the top of the row
                    // loop.
                    String result_data = SendFactorynew.getInstance().sendByOkHttp(map, ip, mContext);//发送消息到服务器
                    Log.e("UPDATA", path);
                    Log.e("UPDATA", result_data);

                    // A blank reply records the entry for retry but leaves responseCode untouched,
                    // so it cannot trigger the codes that stop retries.
                    if (StringUtils.isBlank(result_data)) {//代表此文件上传失败
                        failedImages.add(dan);
                        upstate = "1";
                        MobclickAgent.reportError(mContext, "{[UpData]};result={" + result_data + "}；dbData={" + JsonUtils.toJson
                                (dataOfForOfSelectDB) + "};" + "imgDataMap=" + toLogJson(map));
                        continue;
                    }
                    // Parsing sits in its own try, so a malformed reply fails only this entry and
                    // the loop goes on with the next file.
                    try {
                        Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(result_data);
                        Map<String, Object> status = MapUtils.getMap(resultMap, "status");
                        int code = MapUtils.getIntValue(status, "code", 0);
                        switch (code) {
                            case 200://成功后
                                --fileListCount;
                                break;
                            default:
                                failedImages.add(dan);
                                // A non-200 code marks the row for retry and is recorded here. The
                                // switch after the loop may still stop retries for it.
                                upstate = "1";
                                // Only the last failing code survives. Example: one file answered
                                // 403 and a later one 500 leaves 500, so the row stays at '1'
                                // instead of '2'.
                                responseCode = code;
                                Log.e("{[UpData]}", "上传文件解析code失败，" + "{" + result_data + "}");
                                MobclickAgent.reportError(mContext, "{[UpData]};result={" + result_data + "}；dbData={" +
                                        JsonUtils.toJson
                                                (dataOfForOfSelectDB) +
                                        "};" + "imgDataMap=" + toLogJson(map));
                                break;
                        }
                    } catch (Exception e) {
                        Log.e("{[UpData]}_E", e.getMessage() + ";" + "{" + result_data + "}");
                        upstate = "1";
                        MobclickAgent.reportError(mContext, "{[UpData]}_E;" + e.getMessage() + ";result=" + "{" +
                                result_data + "}" + "；dbData={" + JsonUtils.toJson(dataOfForOfSelectDB) + "};" +
                                "imgDataMap=" + toLogJson(map));
                        failedImages.add(dan);
                    }

                }
            }

            Log.e("UPDATA_FILECOUNT", fileListCount + "");

            // The check runs only for work log rows that have an id and whose counted files were
            // all accepted. A row with no files starts at 0, so it is checked right after its base
            // record.
            if (MapUtils.getString(bimap, "fun", "").equals("uploadWorkLog") && fileListCount == 0 && StringUtils
                    .isNotEmpty(servicePhoneNum)) {
                // The config is read again here through the given context, while the top of the
                // method used the application context.
                String userid = SystemConfigFactory.getInstance(mContext).getSystemConfig().getUserId();
                String token = SystemConfigFactory.getInstance(mContext).getSystemConfig().getToken();
                Map<String, Object> stateDataMap = new HashedMap();
                stateDataMap.put("userid", userid);
                // After a 200 that carried a work_log_id, this is that value; otherwise it is the
                // service id or "1".
                stateDataMap.put("work_log_id", "" + servicePhoneNum);

                Map<String, Object> stateParamsMap = new HashedMap();
                stateParamsMap.put("fun", "getWorkLogState");
                stateParamsMap.put("vst", "3");
                stateParamsMap.put("ver", mContext.getString(R.string.updateVersion));
                stateParamsMap.put("token", token);
                stateParamsMap.put("data", JsonUtils.toJson(stateDataMap));

                String result = SendFactorynew.getInstance().sendByOkHttp(stateParamsMap, ip, mContext);

                // A non-200 status, a logstate of 0 or missing, or an empty reply all set 902,
                // which the switch below keeps as a retry.
                if (StringUtils.isNotBlank(result)) {
                    Map<String, Object> responseMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
                    int rescodeOfVarify = MapUtils.getIntValue(MapUtils.getMap(responseMap, "status"), "code", 0);
                    if (rescodeOfVarify != 200) {
                        Log.e("{[UpData_upDta]}", "验证工单状态失败，" + "{" + result + "}");
                        MobclickAgent.reportError(mContext, "{[UpData]};result={" + result + "}；dbData={" + JsonUtils
                                .toJson
                                        (dataOfForOfSelectDB) + "};");
                        responseCode = 902;
                    } else {
                        // A missing data map or logstate reads as 0 and counts as not confirmed.
                        int logstate = MapUtils.getIntValue(MapUtils.getMap(responseMap, "data"), "logstate", 0);
                        if (logstate == 0) {
                            Log.e("{[UpData_upDta]}", "验证工单状态失败，" + "{" + result + "}");
                            MobclickAgent.reportError(mContext, "{[UpData]};result={" + result + "}；dbData={" + JsonUtils
                                    .toJson
                                            (dataOfForOfSelectDB) + "};");
                            responseCode = 902;
                        }
                    }
                } else {
                    responseCode = 902;
                }

                Log.e("UPDATA_OVER", result);
            }
            // Example: 403 from a file turns upstate "1" into "2", and 902 keeps "1". A 0 or any
            // other code leaves upstate as set above, so a row with no failure stays empty and is
            // deleted.
            switch (responseCode) {
                case 400:
                case 403:
                case 900:
                case 901:
                    // Rows set to '2' stay in the table with their code in rescode but are never
                    // picked up by the query again.
                    upstate = "2";
                    break;
                case 902://验证工单状态失败
                    upstate = "1";
                    break;
                default:
                    break;
            }
            // _id is read as a string and appended straight into the where clause of the update or
            // delete.
            String dbid = MapUtils.getString(dataOfForOfSelectDB, "_id", "");
            if (StringUtils.isNotBlank(upstate)) {

                Map<String, Object> upmap = new HashMap<>();
                upmap.put("upstate", upstate);
                upmap.put("rescode", responseCode);
                // Saving the id even after a file failure lets the next pass skip the base record
                // and resend only files.
                upmap.put("service_id", servicePhoneNum);
                // Only the failed entries replace imgdata, under the img key, so accepted files
                // are not sent again. When no file failed, imgdata keeps its previous list, so a
                // row held back by 902 resends all its files next pass.
                if (failedImages.size() > 0) {
                    Map<String, Object> failImgMap = new HashMap<>();
                    failImgMap.put("img", failedImages);
                    upmap.put("imgdata", JsonUtils.toJson(failImgMap));
                }

                dataBaseDAO.update("znw_upload", upmap, " _id =" + dbid,
                        null);
            } else {
                dataBaseDAO.delete("znw_upload", " _id =" + dbid, null);
            }
            // Sent once per row, after that row's delete or update.
            Intent intent = new Intent();
            intent.setAction(AppBroadcastConst.getUploadReceiverFilterActionStr());
            mContext.getApplicationContext().sendBroadcast(intent);
        }

        // Sent once after the loop, even when the query returned no rows.
        Intent intent = new Intent();
        intent.setAction(AppBroadcastConst.getUploadFinishReceiverFilterActionStr());
        mContext.getApplicationContext().sendBroadcast(intent);

        // Always returns an empty string; outcomes show only in the table and the broadcasts.
        return "";
    }

    /**
     * 上传派工数据
     */
    protected String upPaigong() {
        //获取本地数据库对象
        DataBaseDAO dataBaseDAO = new DataBaseDAO(mContext);
        //查询所有未上传完成的数据
        String sqlOfUpload = "select * from znw_upload where upstate != '2' and type = ?";
        // Same table and upstate rules as upDta, for the dispatch orders (type '2'). Here the base
        // info comes from a CreatedWorkOrderItem parsed from datastr's "data" field, and file
        // paths come from img_url.
        List<Map<String, Object>> allUploadData = dataBaseDAO.select(sqlOfUpload, new String[]{"2"});
        //获取系统中的token和用户id
        ISystemConfig systemConfig = SystemConfigFactory.getInstance
                (mContext.getApplicationContext()).getSystemConfig();

        for (Map<String, Object> dataOfForOfSelectDB : allUploadData) {//开始遍历表中所有数据
            String upstate = "";//本次失败置1
            String dbData = MapUtils.getString(dataOfForOfSelectDB, "datastr", "");//上传数据
            String ip = mContext.getApplicationContext().getString(R.string.apiaddr);//api
            String servicePhoneNum = MapUtils.getString(dataOfForOfSelectDB, "service_id",
                    "");//记录之前保存的服务id，来区分是否是首次上传基本信息
            Map<String, Object> bimap = JsonUtils.fromJsonToCaseInsensitiveMap(dbData);
            // Gson reads datastr's data field, which holds the order as a JSON string. An empty or
            // missing field makes fromJson return null, which skips the base upload below.
            CreatedWorkOrderItem createdWorkOrderItem = new Gson().fromJson(MapUtils.getString(bimap, "data", ""),
                    CreatedWorkOrderItem.class);
            // Read once here and used later to decide whether the work log state check runs.
            String fun = MapUtils.getString(bimap, "fun", "");
            int responseCode = 0;//与服务器交互后返回的结果

//            如果之前没有保存基本信息
            if (StringUtils.isBlank(servicePhoneNum)) {//and 携带有基本信息
                // The guard looks at the parsed item rather than datastr itself. With a null item
                // and no stored id, nothing is sent, the id stays blank and the row is deleted.
                if (createdWorkOrderItem != null && StringUtils.isNotBlank(ip)) {
                    // The id from the item is used until a 200 reply replaces it; a failed reply clears it.
                    servicePhoneNum = createdWorkOrderItem.getService_id();
                    // The token is added at send time, so the current token is used on each retry.
                    bimap.put("token", systemConfig.getToken());
                    Log.e("UpPaiGong", toLogJson(bimap));
                    String sendResult = SendFactorynew.getInstance().sendByOkHttp(bimap, ip, mContext);//发送消息到服务器
                    if (StringUtils.isNotBlank(sendResult)) {
                        Map<String, Object> result = JsonUtils.fromJsonToCaseInsensitiveMap
                                (sendResult);//服务器返回的数据转为mp
                        // A missing status or code reads as 0 and goes to the default branch.
                        responseCode = MapUtils.getIntValue(MapUtils.getMap(result, "status", new HashMap
                                <String, Object>()), "code", 0);//转换失败返回0
                        switch (responseCode) {
                            case 200://上传基本信息成功
//                            将服务id存入数据库
                                Map<String, Object> map1 = MapUtils.getMap(result, "data", new HashMap<String,
                                        Object>());
                                // Same choice as in upDta: a non-blank work_log_id wins over
                                // service_id, and "1" is the fallback.
                                servicePhoneNum = MapUtils.getString(map1, "service_id", "1");
                                if (StringUtils.isNotBlank(MapUtils.getString(map1, "work_log_id", ""))) {
                                    servicePhoneNum = MapUtils.getString(map1, "work_log_id", "");
                                }
                                responseCode = 0;
                                break;
                            // The code stays in responseCode, so 400, 403, 900 or 901 end with
                            // upstate '2'.
                            default:
                                Log.e("{[upPaigong]}", "上传基本信息解析code失败，" + "{" + sendResult + "}");
                                MobclickAgent.reportError(mContext, "{[upPaigong]};result={" + sendResult + "}；dbData={" +
                                        toLogJson(bimap)
                                        + "}" + ";");
                                upstate = "1";
                                servicePhoneNum = "";
                                break;
                        }
                    } else {
                        Log.e("{[upPaigong]}", "上传基本信息解析code失败，" + "{" + sendResult + "}");
                        upstate = "1";
                        servicePhoneNum = "";
                        MobclickAgent.reportError(mContext, "{[upPaigong]};result={" + sendResult + "}；dbData={" +
                                toLogJson(bimap) + "};");
                    }
                }
            }
            Map<String, Object> imgMap = JsonUtils.fromJsonToCaseInsensitiveMap(MapUtils.getString
                    (dataOfForOfSelectDB, "imgdata", ""));//文件路径json串
            // Entries come from img first, falling back to data when img is missing or empty.
            // After a failed pass this method writes the failed entries back under img.
            List<Map<String, Object>> uploadList = (List<Map<String, Object>>) MapUtils.getObject(imgMap, "img", new ArrayList<Map<String, Object>>());
            if (uploadList == null || uploadList.isEmpty()) {
                uploadList = (List<Map<String, Object>>) MapUtils.getObject(imgMap, "data", new ArrayList<Map<String, Object>>());
            }
            int fileListCount = 0;
            // As in upDta, the count starts at the non-empty entries and must reach 0 for the
            // state check.
            for (int i = 0; i < uploadList.size(); i++) {
                Map<String, Object> filePathMap = uploadList.get(i);
                if (MapUtils.isNotEmpty(filePathMap)) fileListCount++;
            }
//几次失败的都存起来
            List<Map<String, Object>> failedImages = new ArrayList<>();
            //如果存在文件且上传基本信息成功，上传文件
            if (StringUtils.isNotBlank(servicePhoneNum) && uploadList.size() > 0) {
                for (Map<String, Object> filePathMap : uploadList) {
                    // Dispatch entries keep their path under img_url, while upDta reads path.
                    String path = MapUtils.getString(filePathMap, "img_url", "");
                    String random = MapUtils.getString(filePathMap, "work_order_random", "");
                    String img_item = MapUtils.getString(filePathMap, "img_item", "");
                    int img_type = MapUtils.getInteger(filePathMap, "img_type", 0);
                    int file_type = MapUtils.getIntValue(filePathMap, "file_type", 0);

                    // A skipped entry stays counted if its map was non-empty, so the state check
                    // does not run for that row.
                    if (StringUtils.isEmpty(path))
                        continue;
//文件数据
                    String fileData = "";
                    try {
                        // For file_type 0 the converted data is sent. Other types, a blank result
                        // or an IOException fall back to the path itself.
                        fileData = (file_type == 0) ? Bimp.getData
                                (path) : "";
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (StringUtils.isBlank(fileData))
                        fileData = path;
//文件参数json
                    HashMap<String, Object> imgDataMap = new HashMap<>();
                    imgDataMap.put("fun", MapUtils.getString(dataOfForOfSelectDB, "upimgurl", ""));
                    imgDataMap.put("vst", "3");
                    // ver is the fixed "1.2" here, while the base record and the state check use
                    // the updateVersion resource.
                    imgDataMap.put("ver", "1.2");
                    imgDataMap.put("token", systemConfig.getToken());
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("userid", systemConfig.getUserId());
                    // work_order_random wins; otherwise the base record's id, which the guard
                    // above ensures is non-blank.
                    if (StringUtils.isNotBlank(random)) data.put("img_id", "" +
                            random);
                    else if (StringUtils.isNotEmpty(servicePhoneNum)) data.put("img_id", "" +
                                servicePhoneNum);
                    data.put("file_type", file_type);
                    data.put("img_type", img_type);
                    data.put("img_item", img_item);
                    imgDataMap.put("data", JsonUtils.toJson(data));

                    imgDataMap.put("img", fileData);
                    String paramMapJson = JsonUtils.toJson(imgDataMap);
                    String zhinenweiApiVer = mContext.getApplicationContext().getString(R.string.apiaddr);

                    Log.d("UPDATA_json", toLogJson(imgDataMap));
                    Log.d("UPDATA_file", fileData);
//文件上传结果
                    String result_data = SendFactorynew.getInstance().sendByOkHttp(imgDataMap,
                            ip, mContext);//发送消息到服务器
                    Log.d("UPDATA_file_result", result_data);
                    // responseCode is left as it was, so a blank reply alone only causes a retry.
                    if (StringUtils.isBlank(result_data)) {//代表此文件上传失败
                        failedImages.add(filePathMap);
                        upstate = "1";
                        MobclickAgent.reportError(mContext, "{[upPaigong:/n]}_E;result={" + result_data + "}" + "；dbData=" +
                                "{" + JsonUtils.toJson(dataOfForOfSelectDB) + "};" + "imgDataMap=" +
                                toLogJson(imgDataMap));
                        continue;
                    }
                    // A parse failure is caught per entry, so the remaining files are still sent.
                    try {
                        Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(result_data);
                        Map<String, Object> status = MapUtils.getMap(resultMap, "status");
                        int code = MapUtils.getIntValue(status, "code", 0);
                        switch (code) {
                            case 200://成功后
                                --fileListCount;
                                break;
                            default:
                                failedImages.add(filePathMap);
                                // Marked for retry and recorded for the final switch, which may stop retries.
                                upstate = "1";
                                // A later failing file overwrites this code; only the last one
                                // reaches the final switch.
                                responseCode = code;
                                MobclickAgent.reportError(mContext, "{[upPaigong:/n]}_E;result={" + result_data + "}；dbData={" +
                                        JsonUtils.toJson(dataOfForOfSelectDB) + "};imgDataMap=" +
                                        toLogJson(imgDataMap));
                                break;
                        }
                    } catch (Exception e) {
                        upstate = "1";
                        MobclickAgent.reportError(mContext, "{[upPaigong:/n]}_E==" + e.getLocalizedMessage() + ";" + "result=" +
                                "{" + result_data + "}" + "；dbData={" + JsonUtils.toJson(dataOfForOfSelectDB) + "};" +
                                "imgDataMap" + "=" + toLogJson(imgDataMap));
                        Log.e("{[upPaigong]}", e.getMessage() + ";" + "{" + result_data + "}");
                        failedImages.add(filePathMap);
                    }

                }
            }
            Log.e("UPDATA_FILECOUNT", fileListCount + "");
            // Same check as in upDta; fun comes from datastr, and the id is the one stored or just
            // returned.
            if (fun.equals("uploadWorkLog") && fileListCount == 0 && StringUtils.isNotEmpty(servicePhoneNum)) {
                String userid = SystemConfigFactory.getInstance(mContext).getSystemConfig().getUserId();
                String token = SystemConfigFactory.getInstance(mContext).getSystemConfig().getToken();
                Map<String, Object> stateDataMap = new HashedMap();
                stateDataMap.put("userid", userid);
                stateDataMap.put("work_log_id", "" + servicePhoneNum);

                Map<String, Object> stateParamsMap = new HashedMap();
                stateParamsMap.put("fun", "getWorkLogState");
                stateParamsMap.put("vst", "3");
                stateParamsMap.put("ver", mContext.getString(R.string.updateVersion));
                stateParamsMap.put("token", token);
                stateParamsMap.put("data", JsonUtils.toJson(stateDataMap));

                String result = SendFactorynew.getInstance().sendByOkHttp(stateParamsMap, ip, mContext);

                // A non-200 status, a logstate of 0 or missing, or an empty reply sets 902, which
                // keeps the row for retry.
                if (StringUtils.isNotBlank(result)) {
                    Map<String, Object> responseMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
                    int rescodeOfVarify = MapUtils.getIntValue(MapUtils.getMap(responseMap, "status"), "code", 0);
                    if (rescodeOfVarify != 200) {
                        Log.e("{[UpData_upDta]}", "验证工单状态失败，" + "{" + result + "}");
                        MobclickAgent.reportError(mContext, "{[UpData]};result={" + result + "}；dbData={" + JsonUtils
                                .toJson
                                        (dataOfForOfSelectDB) + "};");
                        responseCode = 902;
                    } else {
                        int logstate = MapUtils.getIntValue(MapUtils.getMap(responseMap, "data"), "logstate", 0);
                        if (logstate == 0) {
                            Log.e("{[UpData_upDta]}", "验证工单状态失败，" + "{" + result + "}");
                            MobclickAgent.reportError(mContext, "{[UpData]};result={" + result + "}；dbData={" + JsonUtils
                                    .toJson
                                            (dataOfForOfSelectDB) + "};");
                            responseCode = 902;
                        }
                    }
                } else {
                    responseCode = 902;
                }

                Log.e("UPDATA_OVER", result);
            }
            // Same mapping as in upDta: 400, 403, 900 and 901 stop retries, and 902 forces one.
            switch (responseCode) {
                case 400:
                case 403:
                case 900:
                case 901:
                    upstate = "2";
                    break;
                case 902://验证工单状态失败
                    upstate = "1";
                    break;
                default:
                    break;
            }
            String dbid = MapUtils.getString(dataOfForOfSelectDB, "_id", "");
            if (StringUtils.isNotBlank(upstate)) {
                Map<String, Object> upmap = new HashMap<>();
                upmap.put("upstate", upstate);
                upmap.put("rescode", responseCode);
                // After a failed base upload this is the blank value, so the next pass sends the
                // base record again.
                upmap.put("service_id", servicePhoneNum);
                // Only the failed entries are kept, so accepted files are not resent. When none
                // failed, imgdata keeps its old list.
                if (failedImages.size() > 0) {
                    Map<String, Object> failImgMap = new HashMap<>();
                    failImgMap.put("img", failedImages);
                    upmap.put("imgdata", JsonUtils.toJson(failImgMap));
                }
                dataBaseDAO.update("znw_upload", upmap, " _id =" + dbid, null);
            } else {
                dataBaseDAO.delete("znw_upload", " _id =" + dbid, null);
            }
            // Sent once per row, after its delete or update.
            Intent intent = new Intent();
            intent.setAction(AppBroadcastConst.getUploadReceiverFilterActionStr());
            mContext.getApplicationContext().sendBroadcast(intent);
        }

        // Sent once after all rows, even when the query found none.
        Intent intent = new Intent();
        intent.setAction(AppBroadcastConst.getUploadFinishReceiverFilterActionStr());
        mContext.getApplicationContext().sendBroadcast(intent);

        // Always returns an empty string; callers read the outcome from the table and the
        // broadcasts.
        return "";
    }


}
