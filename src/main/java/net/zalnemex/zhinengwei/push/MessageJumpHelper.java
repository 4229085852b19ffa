/*
 * Turns a decoded push payload map into a screen launch. jump reads an integer type and a content
 * value and records them in ConstUtil. It then opens the H5 viewer, the lock-vehicle settings, a
 * repair detail, a work order or the password reset page; any other type opens the message center.
 * Most branches parse content as a JSON string, but the H5 branch expects content to already be a
 * nested map. An exception in any branch falls back to the message center through the context held
 * by the shared instance.
 */
package net.zalnemex.zhinengwei.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import anet.channel.util.Utils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.login.ui.ResetpasswordActivity_;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.control.AppCommonControl;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliWodePaiGongActivity_;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.BaoxiuxiangqingActivity_;
import net.zalnemex.zhinengwei.lockvehicle.ui.LockVehicleSettingActivity;
import net.zalnemex.zhinengwei.utils.ConstUtil;
import net.zalnemex.zhinengwei.xiaoxi.ui.MessageCenterActivity;
import net.zalnemex.zhinengwei.xiaoxi.ui.WebMessageActivity_;

import org.apache.commons.collections.MapUtils;

/**
 * 消息跳转(处理类)
 */

public class MessageJumpHelper {
    /**
     * Single shared instance. The context passed on the first newInstance call is kept in this
     * static field, and contexts passed on later calls are ignored.
     */
    private static MessageJumpHelper instance;
    private Context mContext;
    private MessageJumpHelper(Context context) {
        this.mContext = context;
    }
    /**
     * Synchronized so that two concurrent first calls cannot create two helpers.
     */
    public static synchronized MessageJumpHelper newInstance(Context context) {
        if (instance==null){
            instance = new MessageJumpHelper(context);
        }
        return instance;
    }

    public void jump(Map<String,Object> map) {

        // A missing type becomes 0, which no case matches, so the message center opens; a missing
        // content becomes an empty string.
        int type = MapUtils.getInteger(map,"type",0);
        String content = MapUtils.getString(map,"content","");
        // These global flags are set before the switch, so they still hold the type when a branch
        // fails and the fallback runs.
        ConstUtil.XIAOXITAG="1";
        ConstUtil.XIAOXITYPE=type + "";
        try {
        switch (type) {
            case 5://H5
                // content must be a Map here. A JSON string in this slot throws
                // ClassCastException, and the catch opens the message center instead.
                Map h5Map = (Map<String, Object>) map.get("content");
                String  hTitle = MapUtils.getString(h5Map,"title","");
                String hUrl = MapUtils.getString(h5Map, "url", "");
                // The URL arrives percent-encoded, so %2F becomes / before it is handed to the web
                // screen. A malformed escape throws, and the message center opens instead.
                hUrl = URLDecoder.decode(hUrl,"UTF-8");
                Intent intent5 = new Intent(Utils.context, WebMessageActivity_.class);
                Map<String, String> hMap = new HashMap();
                hMap.put("analyse_title", hTitle);
                hMap.put("web_url", hUrl);
                // The web screen receives the title and the URL as one JSON string under
                // intentData, not as separate extras.
                String json = JsonUtils.toJson(hMap);
                intent5.putExtra("intentData", json);
                intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.context.startActivity(intent5);
                break;
            case 6://车辆设置锁车（跳转到锁车详细页面）
                Map map6 = JsonUtils.fromJsonToHashMap(content);
                String vcl_no = MapUtils.getString(map6, "vcl_no", "");
                Intent intent6 = new Intent(Utils.context, LockVehicleSettingActivity.class);
                intent6.putExtra("vcl_no", vcl_no);
                intent6.putExtra("status", 3);
                intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.context.startActivity(intent6);
                break;
            case 18://报修详情页面
                Map map18 = JsonUtils.fromJsonToHashMap(content);
                String seviceId = MapUtils.getString(map18, "service_id", "");
                // The intent takes the top activity as its package context, while the launch
                // itself still goes through Utils.context.
                Intent intent18 = new Intent(CommonUtils.getTopActivity(), BaoxiuxiangqingActivity_.class);
                intent18.putExtra("intdata", seviceId);
                intent18.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.context.startActivity(intent18);
                break;
            case 19://工单详情页面
                Map map19 = JsonUtils.fromJsonToHashMap(content);
                String workorderid = MapUtils.getString(map19, "work_order_id", "");
                Intent intent19 = FuWuguanliWodePaiGongActivity_.intent(Utils.context).get();
                intent19.putExtra("intdata", workorderid);
                intent19.putExtra("lishi",1);
                intent19.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.context.startActivity(intent19);
                break;
            case 20://跳转修改密码页面
                Intent intent20 = new Intent(Utils.context, ResetpasswordActivity_.class);
                // The stored password is read from system config and passed as old_pwd together
                // with fanhuizhi 1, so the reset screen receives the current password.
                String password1 = SystemConfigFactory.getInstance(Utils.context).getSystemConfig().getPassword();
                Bundle bundle = new Bundle();
                bundle.putString("old_pwd", password1);
                bundle.putInt("fanhuizhi", 1);
                intent20.putExtras(bundle);
                intent20.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.context.startActivity(intent20);
                break;
            default://剩余都跳转消息中心
                // Part id 5 is set before the message center opens; the catch block repeats the
                // same steps.
                AppCommonControl.setTempPartId(5);
                Intent intentM = new Intent(Utils.context,
                        MessageCenterActivity.class);
                intentM.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.context.startActivity(intentM);
                break;
        }
        } catch (Exception e) {
            AppCommonControl.setTempPartId(5);
            // Uses mContext, not Utils.context, so the fallback depends on the context stored when
            // the singleton was first created.
            Intent intentM = new Intent(mContext, MessageCenterActivity.class);
            intentM.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intentM);
        }
    }
}
