// Stand-in for the AMap location SDK's AMapLocationClient.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import com.amap.api.maps.model.LatLng;

import net.zalnemex.bulb.map.GpstoGaode;

/**
 * Stand-in for the AMap location SDK's AMapLocationClient. The device is the source: on
 * startLocation it takes the last known position of Android's GPS and/or network provider (as
 * the option's mode says; the newer one wins), fills the address from android.location.Geocoder
 * when the option asks for it, and reports to the listener on the main looper: error code 0 with
 * the position, or a non-zero code when there is none (12 without location permission, 13 when no
 * provider has a position). Like the SDK, it reports the position in the map's coordinates
 * (GCJ-02, from the device's GPS ones with the project's GpstoGaode). Unless the option says
 * once, it reports again every interval until stopLocation.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        Location best = null;
        try {
            if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
                best = newer(best, manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            }
            if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                best = newer(best, manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            }
        } catch (SecurityException e) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        if (best == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "获取到的定位位置为空");
        }
        AMapLocation location = new AMapLocation(best);
        if (option.isNeedAddress()) {
            fillAddress(location);
        }
        LatLng map = GpstoGaode.zhuanhuan(context, best.getLatitude(), best.getLongitude());
        location.setLatitude(map.latitude);
        location.setLongitude(map.longitude);
        return location;
    }

    private Location newer(Location a, Location b) {
        if (b == null || (!option.isMockEnable() && b.isFromMockProvider())) {
            return a;
        }
        return a == null || b.getTime() > a.getTime() ? b : a;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }

    private void fillAddress(AMapLocation location) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address a = found.get(0);
            location.setAddress(orEmpty(a.getAddressLine(0)));
            location.setCountry(orEmpty(a.getCountryName()));
            location.setProvince(orEmpty(a.getAdminArea()));
            location.setCity(orEmpty(a.getLocality()));
            location.setDistrict(orEmpty(a.getSubLocality()));
            location.setRoad(orEmpty(a.getThoroughfare()));
        } catch (IOException | IllegalArgumentException e) {
            // No address: the fields stay "".
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
