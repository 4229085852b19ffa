package net.zalnemex.zhinengwei.kehubaoxiu.control;

import android.app.Activity;
import android.app.Fragment;
import android.os.Message;

/**
 * Operations of the customer repair module. Network calls take a URL, the Fragment or Activity
 * hosting the request, and a request body string. Pairs such as getCustomService and
 * getCustomService1, or getWorkOrderList and getWorkOrderList1, differ only in whether the host is
 * a Fragment or an Activity. Calls taking dataBasePath work on the local draft table znw_paigong
 * instead: they read every draft, read the drafts matching vclId, or delete one draft by its _id.
 * getShipin takes a Message where the others take a host. No method returns a value, so the caller
 * gets nothing back from the call itself.
 */
public interface IKehubaoxiuControl {
    /**
     * 客户获取服务接口
     * @param urlStr
     * @param controlActivity
     * @param bodyInfoStr
     */
    void getCustomService(String urlStr, Fragment controlActivity, String bodyInfoStr);

    /**
     * 获取工单列表
     * @param urlStr
     * @param controlActivity
     * @param bodyInfoStr
     */
    void getWorkOrderList(String urlStr, Fragment controlActivity, String bodyInfoStr);

    /**
     * 客户端获取工单操作
     * @param urlStr
     * @param controlActivity
     * @param bodyInfoStr
     */
    void removeWorkOrder(String urlStr, Fragment controlActivity, String bodyInfoStr);

    /**
     * 获取评价
     * @param urlStr
     * @param controlActivity
     * @param bodyInfoStr
     */
    void getEvaluate(String urlStr, Activity controlActivity, String bodyInfoStr);
    /**
     * 服务获取报告
     * @param urlStr
     * @param controlActivity
     * @param bodyInfoStr
     */
    void getCustomServiceReport(String urlStr, Activity controlActivity, String bodyInfoStr);

    /**
     * 关闭工单
     * @param urlStr
     * @param controlActivity
     * @param bodyInfoStr
     */
    void closeCase(String urlStr, Activity controlActivity, String bodyInfoStr);

    /**
     * 客户端获取工单进度
     * @param urlStr
     * @param controlActivity
     * @param bodyInfoStr
     */
    void getWorkOrderProgress(String urlStr, Fragment controlActivity, String bodyInfoStr);

    /**
     * 客户获取服务接口
     * @param urlStr
     * @param controlActivity
     * @param bodyInfoStr
     */
    void getCustomService1(String urlStr, Activity controlActivity, String bodyInfoStr);

    /**
     * 获取工单列表
     * @param urlStr
     * @param controlActivity
     * @param bodyInfoStr
     */
    void getWorkOrderList1(String urlStr, Activity controlActivity, String bodyInfoStr);

    /**
     *  客户端取消服务操作
     * @param urlStr
     * @param controlActivity
     * @param bodyInfoStr
     */
    void removeService(String urlStr, Fragment controlActivity, String bodyInfoStr);

    /**
     *  工单指派
     * @param urlStr
     * @param controlActivity
     * @param bodyInfoStr
     */
    void removeWorkOrderActivity(String urlStr, Activity controlActivity, String bodyInfoStr);
    /**
     * 查询草稿
     * @param dataBasePath
     * @param controlActivity
     */
    void getCaogao(String dataBasePath, Fragment controlActivity);
    /**
     * 添加视频音频
     * @param controlActivity
     * @param handler
     * @param urlStr
     */
    void getShipin(Activity controlActivity,Message handler, String urlStr);

    /**
     * 删除草稿
     * @param dataBasePath
     * @param controlActivity
     * @param shujuId
     */
    void removeShuju(String dataBasePath, Fragment controlActivity, int shujuId);
    /**
     * 获取草稿ID
     * @param dataBasePath
     * @param controlActivity
     */
    void getIdCaogao(String dataBasePath, Activity controlActivity);

    /**
     * 编辑之前获取数据
     * @param dataBasePath
     * @param vclId
     * @param infoId
     * @param controlActivity
     */
    void getCaogoId(String dataBasePath, String vclId, String infoId, Activity controlActivity);

    /**
     * 删除指定草稿
     * @param dataBasePath
     * @param controlActivity
     * @param shujuId
     */
    void removeIdShuju(String dataBasePath, Activity controlActivity, int shujuId);

    /**
     * 保存报价
     * @param urlStr
     * @param controlActivity
     * @param bodyInfoStr
     */
    void setQuote(String urlStr, Activity controlActivity, String bodyInfoStr);

    /**
     * 获取报价
     * @param urlStr
     * @param controlActivity
     * @param bodyInfoStr
     */
    void getQuote(String urlStr, Activity controlActivity, String bodyInfoStr);
    /**
     * 保存图片
     * @param urlStr
     * @param controlActivity
     * @param bodyInfoStr
     */
    void uploadServiceImg(String urlStr, Fragment controlActivity, String bodyInfoStr);

    /**
     * 删除服务工单 服务单位或客服使用
     * @param urlStr
     * @param controlActivity
     * @param bodyInfoStr
     */
    void deleteSvcOrder(String urlStr, Fragment controlActivity, String bodyInfoStr);
}
