package net.zalnemex.zhinengwei.lingjianyanzheng.control;

import android.app.Activity;
import android.app.Fragment;

/**
 * Part verification requests: callback method name first, then the host, then the request JSON.
 */
public interface LingjianyanzhengControl {

    /** 扫描零件二维码 */
    void scanPartQRCode(String listener, Activity activity, String data);

    /** 零件扫描历史 */
    void scanHistory(String listener, Activity activity, String data);

    /** 零件扫描历史（正品/非正品页） */
    void scanHistory(String listener, Fragment fragment, String data);
}
