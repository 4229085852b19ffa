/*
 * Shows one vehicle on an AMap map inside a fragment. It reads the JSON in the host activity's
 * "intentData" extra into a VclListItem, adds a marker whose icon depends on
 * SheBieXiangqingFactoryActivity.vcl_kind and whose snippet is a JSON string, then centres the
 * camera at zoom 14. If a coordinate is zero it zooms to 3 and shows a toast instead.
 * getInfoWindow builds the marker's window from that snippet and offers navigation in an external
 * map app. After a location permission request, LocationForPosition replies through mainHandler as
 * message 7, and scanPartQRCode adds a marker from that reply. The MapView receives the fragment's
 * lifecycle calls, the title's left area finishes the activity, and a dialog confirms a phone
 * call.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cretin.www.externalmaputilslibrary.OpenExternalMapAppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.map.GpstoGaode;
import net.zalnemex.bulb.map.LocationForPosition;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.shebei.bean.VclListItem;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;
import net.zalnemex.zhinengwei.utils.PermissionsTool;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class ShebeiFactorycarMapFragment extends Fragment implements AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, View.OnClickListener,
        BaseInterface, AMap.OnMapClickListener {

    /**
     * Created in onCreateView with the saved state; every lifecycle callback below must be
     * forwarded to it.
     */
    private MapView map;
    /**
     * Obtained in init(); setinfomation and scanPartQRCode both dereference it, so init() must run
     * first.
     */
    private AMap aMap;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Set only when the "intentData" extra is not the empty string; setinfomation reads it without
     * a check.
     */
    private VclListItem intentDatamap;
    private String jihao;
    VclListItem.VclPosition locationmap;
    VclListItem.Driver drivermap;
    /**
     * Compared by identity in onClick(DialogInterface, int) to tell this dialog's buttons apart.
     */
    Dialog tel_dialog;
    LinearLayout linear_tel;
    TextView tv_tel;
    RelativeLayout title_layout_left;
    TextView title_tv_menu;
    TextView title_topbar;
    TextView title_jihao_zz;
    private Marker Hmarker; // 记录显示InfoWindow的Marker
    /**
     * <h2>主线程Handler，接收定位结果</h2>
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 7 is handled, matching obtainMessage(7) in init(); obj carries the JSON
            // text of the location result.
            if (msg.what == 7) {
                int resultMsg = msg.arg1;
                String result = (String) msg.obj;
                scanPartQRCode(result);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        String intentDataString = intent.getStringExtra("intentData");
        // An empty string skips parsing and leaves intentDatamap unset.
        if(!"".equals(intentDataString)){
            intentDatamap = (VclListItem)ParseJosnUtil.JsontoBean(intentDataString,VclListItem.class);
        }
        View view = inflater.inflate(R.layout.fragment_shebeixiangqing_carmap, container, false);
        title_layout_left = (RelativeLayout) view.findViewById(R.id.title_layout_left);
        title_tv_menu = (TextView) view.findViewById(R.id.title_tv_menu);
        title_topbar = (TextView) view.findViewById(R.id.title_topbar);
        title_jihao_zz = (TextView) view.findViewById(R.id.title_jihao_zz);
        map = (MapView) view.findViewById(R.id.map_myshebei);
        // The MapView must receive onCreate before init() calls getMap on it.
        map.onCreate(savedInstanceState);


        // init() runs before setinfomation because setinfomation adds markers to aMap, which
        // init() assigns.
        init();
        setinfomation();
        return view;
    }


    private void scanPartQRCode(String result) {

        Map<String, Object> map = null;
        try {
            // A parse failure falls back to an empty map, so every lookup below returns its
            // default and no marker is added.
            map = JsonUtils.fromJsonToCaseInsensitiveMap(result);
        } catch (Exception e) {
            e.printStackTrace();
            map = new HashMap<String, Object>();
        }
        // Keys are matched case-insensitively, and a missing value gives 0; for example
        // {"lat":30.5,"lon":114.3,"addr":"A","time":"T"} yields a default marker titled A with
        // snippet T.
        double dldLat = MapUtils.getDoubleValue(map, "lat", 0);
        double dldLon = MapUtils.getDoubleValue(map, "lon", 0);
        String address = MapUtils.getString(map, "addr", "");
        String time = MapUtils.getString(map, "time", "");
        // Zero in either coordinate counts as no fix, so lat 30.5 with lon 0 adds nothing.
        if (dldLat != 0 && dldLon != 0) {
            //将获取到的GPS坐标转换为高德地图坐标
            LatLng convert = GpstoGaode.zhuanhuan(getActivity(), dldLat, dldLon);
            Marker marker1 = aMap.addMarker(new MarkerOptions().position(convert).icon(BitmapDescriptorFactory.defaultMarker())

                    .title(address)
                    .snippet(time)
            );
        }
    }
    private void setinfomation() {

        // Requires intentDatamap and its position and driver parts to be present.
        // Double.parseDouble throws NumberFormatException on non-numeric text and
        // NullPointerException on null.
        locationmap = intentDatamap.getVcl_position();
        drivermap = intentDatamap.getDriver();
        jihao = intentDatamap.getVcl_no();

        double dldLat = Double.parseDouble(locationmap.getVcl_la());
        double dldLon = Double.parseDouble(locationmap.getVcl_lo());
        String address = locationmap.getVcl_des();
        String driver = drivermap.getDriver();
        String phone = drivermap.getDriver_phone();
        if (dldLat != 0 && dldLon != 0) {
            //将获取到的GPS坐标转换为高德地图坐标
            LatLng convert = GpstoGaode.zhuanhuan(getActivity(), dldLat, dldLon);


            // The snippet stores the converted coordinates as strings under lat, lon, address and
            // jihao, the keys getInfoWindow reads back. For example, a converted point (30.5,
            // 114.3) becomes {"lat":"30.5","lon":"114.3",...}, so navigation uses the converted
            // position.
            String lon=String.valueOf(convert.longitude);
            String lat = String.valueOf(convert.latitude);
            Map<String,Object> infolocal=new HashMap<>();
            infolocal.put("lat",lat);
            infolocal.put("lon",lon);
            infolocal.put("address",address);
            infolocal.put("jihao",jihao);
            String infolocaljs = JsonUtils.toJson(infolocal);

            Marker marker1;
            // vcl_kind "1" selects the zhuyou_wajueji icon and any other value selects tanpuji;
            // equals is called on the static field, so it must be non-null here.
            if(SheBieXiangqingFactoryActivity.vcl_kind.equals("1")){
                marker1 = aMap.addMarker(new MarkerOptions().position(convert).icon(BitmapDescriptorFactory.fromResource(R.drawable.zhuyou_wajueji))
                        .snippet(infolocaljs)
                       );
                }else{
                marker1 = aMap.addMarker(new MarkerOptions().position(convert).icon(BitmapDescriptorFactory.fromResource(R.drawable.tanpuji))
                        .snippet(infolocaljs)
                );}
            // Centres on the vehicle at zoom 14; zoom 3 in the else branch changes only the zoom,
            // not the centre.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(convert,14));
            // 默认显示infoWindow
            marker1.showInfoWindow();
        }else{
            aMap .moveCamera(CameraUpdateFactory.zoomTo(3));
            Toast.makeText(getActivity(),getActivity().getString(R.string.zanwushebeiweizhixinxi),Toast.LENGTH_LONG).show();

        }
    }

    public void init() {
        // The plate number shown comes from the static SheBieXiangqingFactoryActivity.vcl_no
        // rather than from intentDatamap.
        title_topbar.setText(getString(R.string.car_map));
        title_tv_menu.setText(getString(R.string.wodeshebei));
        title_jihao_zz.setText(SheBieXiangqingFactoryActivity.vcl_no);
        aMap = map.getMap();
        // Marker clicks, info-window rendering and map clicks all route back to this fragment.
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
        title_layout_left.setOnClickListener(this);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        // The callback starts location whether or not the permission passed; a denial only adds a
        // toast. The result arrives later in mainHandler as message 7.
        PermissionsTool.requestPermiss(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsTool.PerMissionCallBack() {
            @Override
            public void permissIsPass(String[] permissions, boolean isPass) {
                if (!isPass) {
                    ToastUtil.show(getActivity(), "没有定位权限");
                }
                //定位当前位置，结果通过mainHandler返回
                new LocationForPosition(mainHandler.obtainMessage(7),getActivity()).StartMapLocation();
            }
        }, (BaseActivity) getActivity());
    }



    // 开启定位
    private void startLocation() {
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        // Forces a Wi-Fi scan for a fresher Wi-Fi based fix.
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationOption.setInterval(2000);
        // mLocationClient must already be a created client; this method does not create one.
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();


    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the phone dialog is handled; BUTTON1 and BUTTON2 are the positive and negative
        // buttons. ACTION_CALL dials the number from tv_tel directly.
        if (dialog == tel_dialog) {
            if (which == DialogInterface.BUTTON1) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + tv_tel.getText().toString())));
            }
            if (which == DialogInterface.BUTTON2) {
                tel_dialog.dismiss();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity. linear_tel opens the call confirmation using tv_tel's
        // current text, and title_layout_left closes the host activity.
        if (v == linear_tel) {
            tel_dialog = DialogUtils.createDialog(getActivity(), this,
                    getString(R.string.ok), getString(R.string.cancel),
                    getString(R.string.shifouhujiao),
                    tv_tel.getText().toString());
            tel_dialog.show();

        }
        if (v == title_layout_left) {
            getActivity().finish();
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null because getInfoWindow already supplies the whole window view.
        return null;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // Remembers the marker so onMapClick can hide its window later.
        Hmarker = marker;
        String snippet = marker.getSnippet();
        Map<String, Object> map = null;
        // A blank snippet gives an empty map, so all four strings are empty and the goto button
        // only shows a toast.
        if (StringUtils.isNotBlank(snippet)) {
            map = JsonUtils.fromJsonToCaseInsensitiveMap(snippet);
        } else {
            map = new HashMap<String, Object>();
        }
        final  String  address = MapUtils.getString(map, "address", "");
        final  String  jihao = MapUtils.getString(map, "jihao", "");
        final  String  dldLon = MapUtils.getString(map, "lon", "");
        final  String  dldLat = MapUtils.getString(map, "lat", "");
        View youji = LayoutInflater.from(getActivity()).inflate(R.layout.map_shebei_infowindow
                , null);
        TextView map_vcl_No = (TextView) youji.findViewById(R.id.map_vcl_No);
        TextView map_vcl_Des = (TextView) youji.findViewById(R.id.map_vcl_Des);
        TextView tv_goto = (TextView) youji.findViewById(R.id.map_vcl_goto);
        map_vcl_Des.setText(address);
        map_vcl_No.setText(jihao);

        tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Longitude is checked before latitude, so a window missing both reports only the
                // longitude.
                if (TextUtils.isEmpty(dldLon)) {
                    Toast.makeText(getActivity(), "无经度", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(dldLat)) {
                    Toast.makeText(getActivity(), "无纬度", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes the snippet's latitude and longitude strings with the address used for
                // both text arguments.
                OpenExternalMapAppUtils.openMapNavi(getActivity(), dldLat, dldLon, address, address, "MyApplication");
            }
        });
        return youji;
    }


    /**
     * 注释：定位结果回调
     *
     * @param aMapLocation 位置信息类
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location is ignored; error code 0 is success and any other code is only logged.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                aMapLocation.getAddress();//地址
                aMapLocation.getCountry();//国家信息
                aMapLocation.getProvince();//省信息
                aMapLocation.getCity();//城市信息
                aMapLocation.getDistrict();//城区信息
                aMapLocation.getRoad();//街道信息
                aMapLocation.getCityCode();//城市编码
                aMapLocation.getAdCode();//地区编码


                Log.e("maptest", aMapLocation.getRoad());

                // Uses the raw fix coordinates without the GpstoGaode step used elsewhere, with
                // the icon_pin image.
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                Marker marker1 = aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_pin))
                        .title("maptest")
                        .snippet("wahaha")
                );
            } else {
                //显示错误信息，ErrCode是错误码，errInfo是错误信息
                Log.e("maptest", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Because the tap is consumed, tapping a marker does not open its window; the vehicle's window
     * is opened by setinfomation instead.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //消费点击事件，不执行默认的点击处理
        return true;
    }

    @Override
    public void onResume() {
        // Each lifecycle callback calls super first and then the matching MapView method, keeping
        // the map in step with the fragment.
        super.onResume();
        //实现地图生命周期管理
        map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //实现地图生命周期管理
        map.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //实现地图生命周期管理
        map.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Forwarding onDestroy lets the MapView release its map resources; aMap must not be used
        // after this.
        super.onDestroy();
        //实现地图生命周期管理
        map.onDestroy();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes the window left open by setinfomation or getInfoWindow; without
        // the shown check, hideInfoWindow would run on a marker with no open window.
        if (Hmarker != null && Hmarker.isInfoWindowShown()) {
            //隐藏InfoWindow
            Hmarker.hideInfoWindow();
        }
    }
}
