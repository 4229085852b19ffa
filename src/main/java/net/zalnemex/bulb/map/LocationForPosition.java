package net.zalnemex.bulb.map;

import android.content.Context;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

/**
 * One position fix through the AMap location client. The message is sent once with obj = JSON
 * {lat, lon, addr, time}: lat/lon in GPS coordinates (converted from the AMap ones with
 * GaodetoGps, as the server keeps GPS positions), addr the address of the fix, time when it was
 * taken. When no fix could be had, lat, lon and addr are "". arg1 is the AMap error code (0 = a
 * fix).
 */
public class LocationForPosition implements AMapLocationListener {
    private final Message message;
    private final Context context;
    private AMapLocationClient client;

    public LocationForPosition(Message message, Context context) {
        this.message = message;
        this.context = context;
    }

    public void StartMapLocation() {
        try {
            client = new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            send(-1, "", "", "");
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(this);
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (client == null) {
            return;
        }
        client.stopLocation();
        client.onDestroy();
        client = null;
        if (location != null && location.getErrorCode() == 0) {
            HashMap<String, Double> gps = GaodetoGps.zhuanhuan(location.getLatitude(), location.getLongitude());
            send(0, String.valueOf(gps.get("lat")), String.valueOf(gps.get("lon")),
                    location.getAddress() == null ? "" : location.getAddress());
        } else {
            send(location == null ? -1 : location.getErrorCode(), "", "", "");
        }
    }

    private void send(int code, String lat, String lon, String addr) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("addr", addr);
        map.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        message.arg1 = code;
        message.obj = JsonUtils.toJson(map);
        message.sendToTarget();
    }
}
