package net.zalnemex.bulb.bases.util;

/**
 * Process-wide flags shared by the base screens.
 */
public class CommonData {
    /** True while the app is being opened from a notification, so the background check is skipped. */
    public static boolean notificationinto = false;
}
