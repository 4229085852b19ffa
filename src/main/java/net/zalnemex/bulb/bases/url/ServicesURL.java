package net.zalnemex.bulb.bases.url;

/**
 * Source of every server endpoint. Each method returns a full URL, but the beta and test sets
 * return null for most endpoints, so callers must handle null.
 */
public interface ServicesURL {
    public String checkVersion();//版本地址

    public String loginUrl();//正式登录

    public String logOutURL();//退出登陆

    public String regPushMsg(); //注册推送消息

    public String getValidCode();//获取验证码

    public String findPwd(); //找回密码

    public String updatewjPwd(); //修改找回的密码

    public String updatePwd();//修改登录密码

    public String setDefaultPart();//设置常用功能，

    public String getLevelUrl();// 获取等级和经验值

    public String setGesture(); // 设置手势密码

    public String reg_user();//注册

    public String user_sign();//彩蛋签到

    public String getDriverList();//获取副驾车主信息

    public String addDriver();//车主邀请副驾

    public String setUserImg();//设置用户头像

    public String setNickName();//设置昵称

    public String removePhone();//拔车

    public String updatePhone();//修改手机号码

    public String getSubUserList();//获取子账号列表信息

    public String updateDevList();//编辑显示地址、修改VIN，禁用启用

    public String validPhone();//验证手机号码

    public String setDevList();//设备统计

    public String deleteSubUser();//删除子账号
}
