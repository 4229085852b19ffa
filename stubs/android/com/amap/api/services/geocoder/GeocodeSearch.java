// Stand-in for the AMap search SDK's GeocodeSearch (reverse geocoding by the AMap service).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the AMap search SDK's GeocodeSearch (reverse geocoding by the AMap service).
 * getFromLocationAsyn answers on the main looper after the call returns, with code 0 (success,
 * what the callers check). The address comes from android.location.Geocoder when the device
 * has one and it knows the point; otherwise the formatted address is the coordinates themselves
 * ("lat,lon" with 6 decimals) and the other parts are "".
 */
public class GeocodeSearch {
    private static final int CODE_SUCCESS = 0;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = new RegeocodeResult(query, describe(query.getPoint()));
                if (listener != null) {
                    listener.onRegeocodeSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private RegeocodeAddress describe(LatLonPoint point) {
        RegeocodeAddress address = new RegeocodeAddress();
        address.formatAddress = String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
        address.streetNumber = new StreetNumber("", "", "", point);
        if (!Geocoder.isPresent()) {
            return address;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(point.getLatitude(), point.getLongitude(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
                Address a = found.get(0);
                address.formatAddress = a.getAddressLine(0);
                address.province = orEmpty(a.getAdminArea());
                address.city = orEmpty(a.getLocality());
                address.district = orEmpty(a.getSubLocality());
                address.township = orEmpty(a.getSubAdminArea());
                address.neighborhood = orEmpty(a.getFeatureName());
                address.building = orEmpty(a.getPremises());
                address.streetNumber = new StreetNumber(orEmpty(a.getThoroughfare()),
                        orEmpty(a.getSubThoroughfare()), "", point);
            }
        } catch (IOException | IllegalArgumentException e) {
            // Keep the coordinates as the address.
        }
        return address;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
