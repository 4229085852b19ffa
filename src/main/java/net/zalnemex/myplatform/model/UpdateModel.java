/*
 * Implements the updater actions. getUploadFunList passes a map to HTTPUtil for the given address
 * and waits on get() for the response. jumpToStore opens a market details page, targeting a
 * specific store when it is installed and otherwise opening a web URL. download stores a
 * timestamped APK name in SpUtils and hands a config to Updater; FileDownloadManager.startDownload
 * later reads that name back as the file name. updateFromUrl opens the given URL with a view
 * intent.
 */
package net.zalnemex.myplatform.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import net.zalnemex.myplatform.appupdater.updater.SpUtils;
import net.zalnemex.myplatform.appupdater.updater.Updater;
import net.zalnemex.myplatform.appupdater.updater.UpdaterConfig;
import net.zalnemex.myplatform.http.HTTPUtil;
import net.zalnemex.myupdater.R;

public class UpdateModel implements IUpdaterModel {

    @Override
    public String getUploadFunList(Context context,String address, Map<String, Object> msg) {
        HTTPUtil httpUtil = new HTTPUtil(context,address);
        // A failure and an empty response both end with "" being returned, so callers cannot tell
        // them apart.
        String result ="";
        try {
            result = httpUtil.execute(msg).get();
            if(!result.isEmpty()){
                return result;
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that get() cleared, so code further up the thread can
            // still see the interruption.
            Thread.currentThread().interrupt();
        }
        return "";
    }

    @Override
    public void jumpToStore(Context context,String storePackage, String appurl, String pkgname) {
        // With no store package, launchAppDetail gets "", so the system lets the user choose among
        // installed stores.
        if(storePackage==null||storePackage.equals("")){
            launchAppDetail(context.getApplicationContext(),pkgname,"");
            return;
        }
        if (isAvilible(context,storePackage)){
            launchAppDetail(context.getApplicationContext(),pkgname,storePackage);
        }else {
            // Only "pkgname=" plus the package is appended, so appurl must already end in "?" or
            // "&" for the query to be well formed.
            Uri uri = Uri.parse(appurl+"pkgname="+pkgname);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到应用商店对应应用主页
     * 跳转前需要判断对应的应用商店是否存在，然后在进行跳转
     * @param pkgname 应用包名
     * @param appPkg 应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面，
     * 某些应用商店可能会失败，为了避免失败可以先判断应用商店包是否在系统中
     */
    public void launchAppDetail( Context context,String pkgname, String appPkg) {
        try {
            // With no package name there is nothing to show, so the method returns without
            // starting anything.
            if (TextUtils.isEmpty(pkgname))
                return;
            Uri uri = Uri.parse("market://details?id=" + pkgname);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(appPkg))
                intent.setPackage(appPkg);
            // Needed because callers pass the application context, and starting an activity from a
            // non-activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app handling the market URI, is printed and swallowed, and
            // the user sees nothing.
            e.printStackTrace();
        }
    }
    /**
     * Scans the full installed-package list for an exact name match; it returns false if the list
     * is null.
     */
    public boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    @Override
    public void download(Context context, String downloadurl) {
        if (downloadurl ==null||downloadurl.equals("")){
            Toast.makeText(context, "下载地址有误", Toast.LENGTH_SHORT).show();
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // The pattern gives a 14-digit timestamp plus ".apk", so downloads started in different
        // seconds get distinct file names.
        String strDate = sdf.format(new Date(System.currentTimeMillis()))+".apk";
        // Saved before the config is built, because FileDownloadManager.startDownload reads the
        // file name from SpUtils rather than from the config.
        SpUtils.getInstance(context).setApkName(strDate);
        Toast.makeText(context, "正在下载，请注意通知栏信息...", Toast.LENGTH_SHORT).show();
        UpdaterConfig config = new UpdaterConfig.Builder(context)
                .setTitle(strDate)
                .setDescription(context.getString(R.string.system_download_description))
                .setFileUrl(downloadurl )
                .setCanMediaScanner(true)
                .build();
        Updater.get(context).showLog(true).download(config);
    }

    @Override
    public void updateFromUrl(Context context, String updateurl) {
        // A null or empty URL only shows a toast and starts no intent.
        if (updateurl ==null||updateurl.equals("")){
            Toast.makeText(context, "升级地址错误...", Toast.LENGTH_SHORT).show();
        }else {
            try {
                Uri uri = Uri.parse(updateurl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(context, "升级地址错误...", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
