package net.zalnemex.zhinengwei.xiaoxi.control;

import android.app.Activity;
import android.app.Fragment;

/**
 * Message-centre requests. The listener string names the public callback method on the host, and
 * data is the whole request JSON (fun, vst, ver, token, data).
 */
public interface XiaoxiControl {
    /** 消息类型汇总 (getMsgTypeList) */
    public void GetXiaoxizonghe(String listener, Fragment fragment, String data);
    /** 某类消息列表 (getMsgList) */
    public void GetXiaoxiDetail(String listener, Activity activity, String data);
    /** 删除消息 (deleteMsg) */
    public void DeleteXiaoxi(String listener, Activity activity, String data);
    /** 订阅类请求, the fun is the one the caller put in data */
    public void Updingyuexiaoxi(String listener, Activity activity, String data);
}
