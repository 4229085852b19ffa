/*
 * Process-wide singleton over the private preferences file "download_sp". It offers generic typed
 * put and get calls plus named accessors for the APK file name and the download id. Every write
 * uses apply(), which updates memory at once and writes to disk in the background. The put methods
 * return this, so several writes can be chained.
 */
package net.zalnemex.myplatform.appupdater.updater;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    /**
     * Keys under which the APK name and the download id are stored.
     */
    private final String APKNAME = "apkname";
    private final String DOWNLOADID = "downloadid";

    private static SpUtils instance;
    private SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences("download_sp", Context.MODE_PRIVATE);
    }

    /**
     * 单例
     *
     * @param context context
     * @return SpUtils对象
     */
    public static synchronized SpUtils getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so the singleton keeps no reference to the
            // caller's activity. Later calls ignore their context.
            instance = new SpUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 以下是SharedPreferences常规操作
     */
    public SpUtils putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
        return this;
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public SpUtils putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
        return this;
    }

    /**
     * The boxed default is unboxed for getLong, so passing null throws a NullPointerException;
     * getFloat behaves the same way.
     */
    public long getLong(String key, Long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public SpUtils putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
        return this;
    }

    public Float getFloat(String key, Float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public SpUtils putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
        return this;
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public SpUtils putString(String key, String value) {
        sp.edit().putString(key, value).apply();
        return this;
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void remove(String key) {
        // Only starts an edit when the key is present, so removing a missing key writes nothing.
        if (isExist(key)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.apply();
        }
    }

    public boolean isExist(String key) {
        return sp.contains(key);
    }


    /**
     * 设置APK名称
     */
    public void setApkName(String apkName) {
        sp.edit().putString(APKNAME, apkName).apply();
    }
    /**
     * 获取APK名称
     */
    public String getAPKName() {
        // Returns "update.apk" when no name has been set.
        return sp.getString(APKNAME, "update.apk");
    }

    /**
     * 设置下载id
     */
    public void setDownLoadId(long id) {
        sp.edit().putLong(DOWNLOADID, id).apply();
    }
    /**
     * 获取下载id
     */
    public long getDownLoadId() {
        // Returns -1 when no download id has been saved yet.
        return sp.getLong(DOWNLOADID, -1);
    }
}
