/*
 * Contract for update actions: fetch a function list from a server address, open an app store
 * page, download an APK inside the app, or open an update URL. UpdateModel implements it.
 */
package net.zalnemex.myplatform.model;

import android.content.Context;

import java.util.Map;

public interface IUpdaterModel {
    /**
     * 发送获取功能列表
     */
    String getUploadFunList(Context context,String address,Map<String,Object> msg);
    /**
     * 跳转到应用商店
     */
    void jumpToStore(Context context,String storePackage,String appurl,String pkgname);
    /**
     * 应用内下载应用
     */
    void download(Context context,String downloadurl);
    /**
     * 通过地址下载更新应用
     */
    void updateFromUrl(Context context,String updateurl);
}
