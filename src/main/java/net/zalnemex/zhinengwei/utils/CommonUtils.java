package net.zalnemex.zhinengwei.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.ref.WeakReference;

/**
 *
 *类描述：公共方法
 */
public class CommonUtils {
    /**
     * 隐藏输入法
     *
     * @param context
     * @param view
     * @return
     */
    public static Boolean hideInputMethod(Context context, View view) {
        // Returns false when the input method service is unavailable; otherwise returns whatever
        // hideSoftInputFromWindow reports.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * True only when v is an EditText and the touch lies outside its box; a null or non-EditText
     * view always gives false.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // The box is in window coordinates and is compared directly with getX/getY, so the
            // event's coordinates must also be window-relative.
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Comparisons are strict, so a touch exactly on an edge counts as outside. Example:
            // left 100 and width 200 means x=100 or x=300 hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looked up by name in the framework package; an id of 0 means not found, and the height
        // stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int stateBarHeight = 0;
        if (resourceId > 0) {
            stateBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return stateBarHeight;
    }

    // ---- members joined from the former bulb.bases.util.CommonUtils / bulb.ko.base.CommonUtils ----

    /** Activities of this app between onStart and onStop, kept by watchActivities. */
    private static int startedCount = 0;
    private static WeakReference<Activity> topActivity = new WeakReference<Activity>(null);

    /**
     * Follows the app's activities so that isTopActivity and getTopActivity can answer; called
     * once by the Application.
     */
    public static void watchActivities(Application app) {
        startedCount = 0;
        topActivity = new WeakReference<Activity>(null);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedCount > 0) {
                    startedCount--;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<Activity>(null);
                }
            }
        });
    }

    /**
     * Asked from an activity's onStop before super.onStop: true when another screen of this app
     * is started (the user moved inside the app), false when the app went to the background.
     */
    public static boolean isTopActivity(Activity activity) {
        return startedCount > 1;
    }

    /** The activity of this app resumed last, or null. */
    public static Activity getTopActivity() {
        return topActivity.get();
    }

    /** True when a network connection is up. */
    public static boolean isNetConn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** versionName of this app, "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Makes a ListView (inside a ScrollView) as tall as all its rows and dividers. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = total + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        listView.setLayoutParams(params);
    }

    /** A frame of the video at path, scaled to width x height; null when it cannot be read. */
    public static Bitmap createVideoThumbnail(String path, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return frame == null ? null : ThumbnailUtils.extractThumbnail(frame, width, height);
    }

    /** Thumbnail of the video at path (mini kind); null when it cannot be read. */
    public static Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
