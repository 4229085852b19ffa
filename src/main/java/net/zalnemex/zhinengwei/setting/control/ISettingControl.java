package net.zalnemex.zhinengwei.setting.control;

import android.app.Activity;
import android.app.Fragment;

/**
 * Settings requests. Every call takes the callback method name first, then the host, then the data
 * string, even though the Javadoc lists data first. SettingControlFactory picks the
 * implementation: SettingControl sends data over HTTPS, and SettingControlTestImp works on the
 * local database.
 */
public interface ISettingControl {

    /**
     * 司机名称列表
     *
     * @param data
     * @param callBackMethodName
     * @param act
     */
    void driverData(String callBackMethodName, Activity act, String data);

    /**
     * 绑定设备
     *
     * @param data
     * @param callBackMethodName
     * @param act
     */
    void addDriverData(String callBackMethodName, Activity act, String data);

    /**
     * 修改车辆信息 ---昵称
     *
     * @param data
     * @param callBackMethodName
     * @param act
     */
    void nickNameData(String callBackMethodName, Activity act, String data);

    /**
     * 清除数据
     *
     * @param data
     * @param callBackMethodName
     * @param act
     */
    void cleanData(String callBackMethodName, Activity act, String data);

    /**
     * 从数据库清除数据
     *
     * @param data
     * @param callBackMethodName
     * @param act
     */
    void delData(String callBackMethodName, Activity act, String data);

    /**
     * 删除绑定设备
     *
     * @param data
     * @param callBackMethodName
     * @param act
     */
    void removePhoneData(String callBackMethodName, Activity act, String data);

    /**
     * 修改车辆信息---品牌型号
     *
     * @param data
     * @param callBackMethodName
     * @param act
     */
    void updatePhoneData(String callBackMethodName, Activity act, String data);

    /**
     * 子账户列表
     *
     * @param data
     * @param callBackMethodName
     * @param act
     */
    void subUserListData(String callBackMethodName, Activity act, String data);

    /**
     * 修改设备信息
     *
     * @param data
     * @param callBackMethodName
     * @param act
     */
    void updateDevListData(String callBackMethodName, Activity act, String data);

    /**
     * 删除子账户
     *
     * @param data
     * @param callBackMethodName
     * @param activity
     */
    void deleteSubUserData(String callBackMethodName, Activity activity, String data);

    /**
     * 验证手机
     *
     * @param data
     * @param activity
     * @param callBackMethodName
     */
    void validPhoneData(String callBackMethodName, Activity activity, String data);

    /**
     * 修改车辆信息 ---一起车主
     *
     * @param data
     * @param activity
     * @param callBackMethodName
     */
    void setDevListData(String callBackMethodName, Activity activity, String data);

    /**
     * 修改车辆信息 ---车牌号码
     *
     * @param data
     * @param activity
     * @param callBackMethodName
     */
    void getVclNumListData(String callBackMethodName, Activity activity, String data);

    /**
     * The only request taking a Fragment instead of an Activity as host. Implementations must
     * handle that overload separately.
     */
    void setUserImgData(String callBackMethodName, Fragment activity, String data);

}
