/*
 * Lets the user define a circular location lock on a map around a vehicle, and returns its center,
 * radius and address to a listener. Setup marks the vehicle from the "velitem" argument, then
 * builds a MapCircleSelected, which reports radius and center changes back through this fragment
 * as its listener. When a saved LockSetDetail is present, its circle and radius are drawn again. A
 * moved center triggers an asynchronous reverse geocode whose JSON reply comes back through
 * mainHandler and updates the shown address. The MapView needs the fragment's lifecycle calls
 * forwarded to it.
 */
package net.zalnemex.zhinengwei.lockvehicle.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.map.GpstoGaode;
import net.zalnemex.bulb.map.Regeocode;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.lockvehicle.bean.LockSetDetail;
import net.zalnemex.zhinengwei.lockvehicle.bean.VehilcleItem;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class LocationLockDetailFragment extends Fragment implements View.OnClickListener,MapCircleSelected.OnMapCircleReSizeListener{
	private MapView mapView;
	private AMap aMap;
	private TextView tv_location;
	private EditText ed_radius;
	/**
	 * Fallback map position when there is no vehicle or its coordinates are both zero.
	 */
	private final LatLng BEIJING = new LatLng(39.90403, 116.407525);//北京市经纬度
	private OnSetLocationSettingListener mListener;
	/**
	 * Address sent on commit; starts as a placeholder and is replaced by the vehicle position text
	 * or a reverse-geocode result.
	 */
	private String address ="正在定位...";
	private TextView btn_calcle,btn_commit;
	private VehilcleItem vehilcleItem;
	private LatLng velLatLng,mCenterXY;
	private LockSetDetail lockSetDetail;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_location_lock_detail, container, false);
		return view;
	}
	
	@Override
	public void onViewCreated(View view,  @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mapView = (MapView)view.findViewById(R.id.mapview);
		// The MapView must receive onCreate with the saved state before getMap is used in
		// intiData.
		mapView.onCreate(savedInstanceState);
		tv_location = (TextView) view.findViewById(R.id.tv_location);
		ed_radius = (EditText) view.findViewById(R.id.ed_radius);
		btn_calcle = (TextView) view.findViewById(R.id.btn_calcle);
		btn_commit = (TextView) view.findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		btn_calcle.setOnClickListener(this);
		intiData();
	}
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener is registered statically on MapCircleSelected, so it is cleared here so it
		// no longer refers to this destroyed fragment.
		MapCircleSelected.setOnMapCircleReSizeListener(null);
		mapView.onDestroy();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_calcle:
			// Removes every overlay, including the circle, then redraws only the vehicle marker;
			// when a vehicle item exists this also resets the center to the vehicle.
			aMap.clear();
			ed_radius.setText("");
			markMachine();
			break;
		case R.id.btn_commit:
			String ed_radiusStr = ed_radius.getText().toString();
			if(StringUtils.isEmpty(ed_radiusStr)){
				ToastUtil.show(getActivity(), "请选择位置锁范围");
				return;
			}
			// Double.valueOf throws NumberFormatException if the radius text is not numeric;
			// otherwise the radius is rounded to 3 decimal places as a string.
			ed_radiusStr=MapCircleSelected.roundByScale(Double.valueOf(ed_radiusStr), 3);
			if(mListener!=null){
				mListener.OnSetLocationSetting(mCenterXY, ed_radiusStr, address);
			}
			break;
		}
		
	}

	public void getAddr(final double la,final double lo,final String pstn){
		if(StringUtils.isEmpty(pstn)){
			tv_location.setText(R.string.zhengzaihuoquweizhi);
		}else{
			tv_location.setText(pstn);
		}
		LatLonPoint latLonPoint =new LatLonPoint(la, lo);
		// The geocode result is delivered later as message what=1 on mainHandler, so the label
		// shows pstn or a placeholder until then.
		new Regeocode(getActivity(),mainHandler.obtainMessage(1)).regeocode(latLonPoint);
	}
	Handler mainHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				String str = (String) msg.obj;
				respRegeocode(str);
			}
		};
	};
	private void respRegeocode(String t) {
		ProgressUtil.hide();
		tv_location.setText("");
		// On an empty reply the label stays blank and address keeps its previous value; a missing
		// "botAddr" key gives an empty address.
		if (StringUtils.isNotEmpty(t)) {
			Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(t);
			address = MapUtils.getString(resultMap, "botAddr","");
			tv_location.setText(address);
		}

	}
	private void intiData() {
		if (aMap == null) {
			// Fetches the map only once, even if this runs again.
			aMap = mapView.getMap();
		}
		Bundle budle =getArguments();
		if(budle!=null){
			String velItemStr=budle.getString("velitem");
			vehilcleItem= (VehilcleItem) ParseJosnUtil.JsontoBean(velItemStr, VehilcleItem.class);
			if(budle.containsKey("locksetdetail")){
				lockSetDetail=(LockSetDetail) ParseJosnUtil.JsontoBean(budle.getString("locksetdetail"), LockSetDetail.class);
			}
		}
		// The marker is drawn and the listener registered before the circle is created, so circle
		// callbacks can reach this fragment.
		markMachine();
		MapCircleSelected.setOnMapCircleReSizeListener(this);
		//如果存在配置参数，进行回显
		if(lockSetDetail!=null){
			// Stored coordinates are converted the same way as the vehicle's raw latitude and
			// longitude before being drawn, and lockpara is parsed as the radius.
			LatLng latLng = GpstoGaode.zhuanhuan(getActivity(), lockSetDetail.getLockla(), lockSetDetail.getLocklo());
			float lockPara = Float.valueOf(lockSetDetail.getLockpara());
			new MapCircleSelected(getActivity(), aMap, mapView, latLng, lockPara);
			ed_radius.setText(lockSetDetail.getLockpara());
		}else{
			new MapCircleSelected(getActivity(), aMap, mapView);
		}
	}
	public void setOnsetLocationSettingListener(OnSetLocationSettingListener listener){
		mListener = listener;
	}
	public interface OnSetLocationSettingListener
	{
		public void OnSetLocationSetting(LatLng center,String radius,String address);
	}

	@Override
	public void onMapCircleReSize(LatLng center, String radius) {
		mCenterXY= center;
		ed_radius.setText(radius);
	}
	@Override
	public void onReMarkCenter(LatLng center) {
		mCenterXY= center;
		// No lookup is needed when the center is back on the vehicle, because address already
		// holds the vehicle's position text.
		if(!mCenterXY.equals(velLatLng))
		this.getAddr(mCenterXY.latitude, mCenterXY.longitude, "正在获取中心点位置...");
	}
	/**
	 * 标记车辆位置
	 */
	private void markMachine() {
		double latitude = 0, longitude = 0;
		if(vehilcleItem!=null){
			if (StringUtils.isNotEmpty(vehilcleItem.getVcl_la())) {
				latitude = Double.valueOf(vehilcleItem.getVcl_la());
			}
			if (StringUtils.isNotEmpty(vehilcleItem.getVcl_lo())) {
				longitude = Double.valueOf(vehilcleItem.getVcl_lo());
			}
			// Exactly 0,0, including the case where both strings are empty, counts as unknown and
			// falls back to the default point.
			if (latitude == 0 && longitude == 0) {
				velLatLng = BEIJING;
			} else {
				velLatLng = GpstoGaode.zhuanhuan(getActivity(), latitude, longitude);
			}
			String pstn = vehilcleItem.getVcl_pstn();
			tv_location.setText(pstn);
			this.address=pstn;
			mCenterXY=velLatLng;
		}else{
			velLatLng = BEIJING;
		}
		MarkerOptions markerOption = new MarkerOptions().position(velLatLng)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.cheliangtubiao))
				.title(address);
		aMap.addMarker(markerOption);
		// Centers the camera on the vehicle at zoom level 14.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(velLatLng, 14));
	}

}
