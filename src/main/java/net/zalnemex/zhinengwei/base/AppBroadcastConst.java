package net.zalnemex.zhinengwei.base;

/**
 * Actions of the app's own broadcasts, one distinct string each.
 */
public class AppBroadcastConst {

    private static final String PREFIX = "net.zalnemex.zhinengwei.action.";

    /** Commands to the upload service (extra "params": JSON with action start / stop / fresh). */
    public static String getOpenUpLoadServiceFilterActionStr() {
        return PREFIX + "OPEN_UPLOAD_SERVICE";
    }

    /** Sent by the upload after each queued row. */
    public static String getUploadReceiverFilterActionStr() {
        return PREFIX + "UPLOAD_PROGRESS";
    }

    /** Sent by the upload when a pass over the queue is done. */
    public static String getUploadFinishReceiverFilterActionStr() {
        return PREFIX + "UPLOAD_FINISH";
    }

    /** The user's head image changed. */
    public static String getimagechangeReceiverFilterActionStr() {
        return PREFIX + "IMAGE_CHANGE";
    }

    /** The equipment list needs reloading. */
    public static String getActionShebeiliebiaoshuaxin() {
        return PREFIX + "SHEBEI_LIST_REFRESH";
    }
}
