package net.zalnemex.zhinengwei.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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



}
