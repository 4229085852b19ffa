package net.zalnemex.bulb.bases.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.zalnemex.iemsbase.R;

/**
 * Network and GPS state as label strings, compared by the callers with R.string.wifi_on /
 * R.string.gprs_on and R.string.on.
 */
public class CommUtils {

    /** R.string.wifi_on on Wi-Fi, R.string.gprs_on on mobile data, R.string.off otherwise. */
    public static String checkNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return context.getString(R.string.wifi_on);
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return context.getString(R.string.gprs_on);
            }
        }
        return context.getString(R.string.off);
    }

    /** R.string.on when the GPS provider is enabled, else R.string.off. */
    public static String openGPSSettings(Context context) {
        LocationManager manager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return context.getString(R.string.on);
        }
        return context.getString(R.string.off);
    }
}
