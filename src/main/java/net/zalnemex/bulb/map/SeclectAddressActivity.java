package net.zalnemex.bulb.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.iemsbase.R;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Pick an address on the map. Opens on the extra "dizhi" position ({vcl_la, vcl_lo, vcl_des}, GPS
 * coordinates) when it has one, else on the current location unless a point was already tapped.
 * A tap on the map moves the pick there and looks up its address. "确定" returns result code 1 with extra "intentData" = JSON
 * {lat, lon, mapAddr}, lat/lon in GPS coordinates.
 */
public class SeclectAddressActivity extends Activity implements AMap.OnMapClickListener, View.OnClickListener {
    public static final int RESULT_ADDRESS = 1;
    private static final int MSG_LOCATION = 1;
    private static final int MSG_ADDRESS = 2;
    private MapView mapView;
    private AMap aMap;
    private TextView addressText;
    /** The picked point in map coordinates; null until there is one. */
    private LatLng picked;
    private String address = "";
    /** Number of the latest pick; an address reply for an earlier pick is dropped. */
    private int pickCount;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) msg.obj);
            if (msg.what == MSG_LOCATION) {
                double lat = MapUtils.getDoubleValue(map, "lat", 0);
                double lon = MapUtils.getDoubleValue(map, "lon", 0);
                if ((lat != 0 || lon != 0) && picked == null) {
                    pick(GpstoGaode.zhuanhuan(SeclectAddressActivity.this, lat, lon), MapUtils.getString(map, "addr", ""));
                }
            } else if (msg.what == MSG_ADDRESS && msg.arg1 == pickCount) {
                address = MapUtils.getString(map, "botAddr", "");
                addressText.setText(address);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seclect_address);
        addressText = (TextView) findViewById(R.id.seclect_address_text);
        findViewById(R.id.seclect_address_ok).setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.seclect_address_map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMapClickListener(this);

        Map<String, Object> dizhi = JsonUtils.fromJsonToCaseInsensitiveMap(getIntent().getStringExtra("dizhi"));
        double lat = MapUtils.getDoubleValue(dizhi, "vcl_la", 0);
        double lon = MapUtils.getDoubleValue(dizhi, "vcl_lo", 0);
        if (lat != 0 || lon != 0) {
            pick(GpstoGaode.zhuanhuan(this, lat, lon), MapUtils.getString(dizhi, "vcl_des", ""));
        } else {
            new LocationForPosition(handler.obtainMessage(MSG_LOCATION), this).StartMapLocation();
        }
    }

    /** Marks point and shows addr, or looks the address up when addr is blank. */
    private void pick(LatLng point, String addr) {
        picked = point;
        pickCount++;
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(point));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
        address = addr;
        if (StringUtils.isBlank(addr)) {
            addressText.setText(R.string.seclect_address_loading);
            new Regeocode(this, handler.obtainMessage(MSG_ADDRESS, pickCount, 0))
                    .regeocode(new LatLonPoint(point.latitude, point.longitude));
        } else {
            addressText.setText(addr);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        pick(latLng, "");
    }

    @Override
    public void onClick(View v) {
        if (picked == null) {
            Toast.makeText(this, getString(R.string.seclect_address_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Double> gps = GaodetoGps.zhuanhuan(picked.latitude, picked.longitude);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("lat", gps.get("lat"));
        map.put("lon", gps.get("lon"));
        map.put("mapAddr", address);
        Intent intent = new Intent();
        intent.putExtra("intentData", JsonUtils.toJson(map));
        setResult(RESULT_ADDRESS, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
