// Stand-in for the library that starts navigation in an installed map app.
package com.cretin.www.externalmaputilslibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the library that starts navigation in an installed map app. It sends a geo: view
 * intent for the point (any map app can take it); with no app for it, it opens the AMap web
 * navigation page for the point instead; with no browser either, nothing happens.
 */
public class OpenExternalMapAppUtils {

    public static void openMapNavi(Activity activity, String latitude, String longitude, String name,
                                   String description, String appName) {
        String label = Uri.encode(name == null ? "" : name);
        Intent geo = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + label + ")"));
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://uri.amap.com/navigation?to="
                + longitude + "," + latitude + "," + label + "&src=" + Uri.encode(appName == null ? "" : appName)));
        try {
            activity.startActivity(geo);
        } catch (ActivityNotFoundException noMapApp) {
            try {
                activity.startActivity(web);
            } catch (ActivityNotFoundException noBrowser) {
                // Nothing can show the point.
            }
        }
    }
}
