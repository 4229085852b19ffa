package net.zalnemex.zhinengwei.utils.getpermissions.callback;

/**
 * Result of one PermissionUtil.request.
 */
public interface PermissionResultCallBack {

    /** Every requested permission is granted. */
    void onPermissionGranted();

    /** Some were granted (these), others were not. */
    void onPermissionGranted(String... permissions);

    /** These were refused. */
    void onPermissionDenied(String... permissions);

    /** These were refused but the system would explain them if asked again. */
    void onRationalShow(String... permissions);
}
