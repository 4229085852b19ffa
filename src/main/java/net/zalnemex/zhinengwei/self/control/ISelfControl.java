package net.zalnemex.zhinengwei.self.control;

import android.app.Activity;

/**
 * 设备管理中心(控制类)
 */
public interface ISelfControl {
    /**
     * @param tag
     * @param activity
     */
    void applyService(String tag,Activity activity,String data);

    /**
     * 上传图片
     * @param tag
     * @param activity
     */
    void uploadServiceImg(String tag,Activity activity,String data);
    /**
     * 获取紧急联系人
     * @param tag
     * @param activity
     */
    void getContactsList(String tag,Activity activity,String data);
    /**
     * 获取保养周期
     * @param tag
     * @param activity
     */
    void getMaintainCycle(String tag,Activity activity,String data);
    /**
     *保存到数据库
     * @param tag
     * @param activity
     */
    void baoCun(String tag, Activity activity , String datastr,String imgdata,String userid,String vclid);
    /**
     *上传
     * @param tag
     * @param activity
     */
    void shangChuan(String tag,Activity activity ,String datastr,String imgdata, String uidata);
    /**
     * 查询
     */
    void getShuju(String tag,Activity activity);
    /**
     * 删除
     */
    void removeShuju(String tag,Activity activity,String id);
    /**
     * 更新
     */
    void updateShuju(String tag,Activity activity,String id);

}
