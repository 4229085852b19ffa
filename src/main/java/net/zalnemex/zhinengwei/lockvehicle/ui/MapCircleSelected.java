/*
 * Draws and edits a circular area on an AMap map: a fixed center marker, a draggable thumb marker
 * on the circle's edge, a filled circle, a dotted red radius line and a bold text label giving the
 * radius in km. A long press rebuilds every overlay at the pressed point with the 3 km default
 * through reMarkCenter. Dragging the thumb keeps it on the center's latitude, recomputes the
 * radius from the line distance and moves the circle, line and label to match. mRadius holds the
 * radius in km and is shared by drawing, labelling and autoZoom, which fits the camera to the
 * circle after map load and after each drag ends. One static listener receives radius changes and
 * new centers.
 */
package net.zalnemex.zhinengwei.lockvehicle.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.zalnemex.zhinengwei.R;

/**
 * Each constructor registers this object as the map's long-click, marker-drag and load listener
 * through intiView.
 */
public class MapCircleSelected implements AMap.OnMarkerDragListener,
		AMap.OnMapLongClickListener, AMap.OnMapLoadedListener {
	private Context mContext;
	private AMap aMap;
	private MapView mapView;
	private Marker makerCenter, makerThumb;
	private Text text;
	/**
	 * Current radius in kilometres, rounded to three decimals after a drag; autoZoom and label
	 * placement read it.
	 */
	private float mRadius;
	/**
	 * Static, so one listener is shared by every instance and stays set until replaced.
	 */
	private static OnMapCircleReSizeListener mListener;
	/**
	 * The same semi-transparent ARGB colour is used for both fill and stroke.
	 */
	private final int CIRCLE_COLOR = 0x4a2ea0f2;
	private final float defaultRadius = 3;// 单位 km
	private Polyline polyline;
	private Circle circle;// 覆盖物
	/**
	 * onMapCircleReSize gets the center and the radius in km as a three-decimal string;
	 * onReMarkCenter gets each newly placed center.
	 */
	interface OnMapCircleReSizeListener{
		public void onMapCircleReSize(LatLng lng, String radius);
		public void onReMarkCenter(LatLng lng);
	}
	/**
	 * Draws nothing until the user long-presses the map; makerCenter stays null until then, so
	 * autoZoom does nothing.
	 */
	public MapCircleSelected(Context mContext, AMap aMap,MapView mapView) {
		this.mContext = mContext;
		this.aMap = aMap;
		this.mRadius = defaultRadius;
		this.mapView = mapView;
		intiView();
	}

	/**
	 * Draws the circle at once at the given center and radius in km, before the listeners are
	 * registered; onReMarkCenter fires during construction if a listener is already set.
	 */
	public MapCircleSelected(Context mContext, AMap aMap,MapView mapView, LatLng center,
			float radius) {
		this.mContext = mContext;
		this.aMap = aMap;
		this.mRadius = radius;
		this.mapView = mapView;
		reMarkCenter(center, radius);
		intiView();

	}

	private void intiView() {
		aMap.setOnMapLongClickListener(this);
		aMap.setOnMarkerDragListener(this);
		aMap.setOnMapLoadedListener(this);
	}

	@Override
	public void onMarkerDrag(Marker marker) {
		LatLng lng = marker.getPosition();
		makerThumb.setPosition(new LatLng(makerCenter.getPosition().latitude,
				lng.longitude));
		List<LatLng> list = new ArrayList<LatLng>();
		list.add(makerCenter.getPosition());
		list.add(makerThumb.getPosition());
		float distance = AMapUtils.calculateLineDistance(
				makerCenter.getPosition(), makerThumb.getPosition());//单位  m
		// Example: 2345.6789 m gives 2.3456789 km, shown as "2.346" and stored in mRadius as
		// 2.346.
		String dis = roundByScale(distance/1000, 3);
		mRadius = new BigDecimal(Double.toString(distance/1000)).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();//单位  Km
		// The label sits half a radius from the center on bearing 80°, just above the radius line.
		LatLng newLng = getLatlng(mRadius/2, makerCenter.getPosition(), 80);
		text.setPosition(newLng);
		// The circle takes its radius in metres, so the unrounded distance is passed as is.
		circle.setRadius(distance);
		polyline.setPoints(list);
		text.setText(dis + "Km");
		if (mListener != null) {
			mListener.onMapCircleReSize(makerCenter.getPosition(), dis);
		}
	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
		// The camera refits once, when the drag ends, rather than on every drag step.
		autoZoom();
	}

	@Override
	public void onMarkerDragStart(Marker marker) {

	}

	@Override
	public void onMapLoaded() {
		// Fits the camera once the map has loaded, which covers a circle drawn by the second
		// constructor before load.
		autoZoom();
	}

	/**
	 * 自适应放大
	 */
	private void autoZoom() {
		// Bounds come from four points one radius north, east, south and west of the center; the
		// camera then moves with 200 px of padding.
		if (makerCenter != null) {
			LatLng north = getLatlng(mRadius, makerCenter.getPosition(), 0);
			LatLng east = getLatlng(mRadius, makerCenter.getPosition(), 90);
			LatLng south = getLatlng(mRadius, makerCenter.getPosition(), 180);
			LatLng west = getLatlng(mRadius, makerCenter.getPosition(), 270);
			LatLngBounds bounds = new LatLngBounds.Builder().include(north)
					.include(south).include(west).include(east).build();
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));// 第二个参数为四周留空宽度.
		}
	}

	/**
	 * Flat-earth approximation: angle is a bearing in degrees clockwise from north, distance is in
	 * km, and one degree of latitude is taken as 111 km. The longitude offset is widened by
	 * 1/cos(latitude). Example: 3 km at 90° from latitude 60° adds 3/111/0.5 ≈ 0.054° of longitude
	 * and no latitude.
	 */
	public static LatLng getLatlng(float distance, LatLng center, double angle) {
		double dx = distance * Math.cos(angle * Math.PI / 180);
		double dy = distance * Math.sin(angle * Math.PI / 180);
		double metreInDegree = 1.0 / 111;// km 转度的尺度
		double lat = center.latitude + dx * metreInDegree;
		double lon = center.longitude
				+ dy
				* metreInDegree
				/ Math.cos(center.latitude * Math.PI / 180);
		return new LatLng(lat, lon);
	}

	/**
	 * Sets the static listener for all instances; null stops the callbacks.
	 */
	public static void setOnMapCircleReSizeListener(
			OnMapCircleReSizeListener listener) {
		mListener = listener;
	}

	@Override
	public void onMapLongClick(LatLng lng) {
			reMarkCenter(lng, defaultRadius);
			autoZoom();
			String dis = roundByScale(
					defaultRadius, 3);
			text.setText(dis + "Km");
			if (mListener != null) {
				mListener.onMapCircleReSize(makerCenter.getPosition(), dis);
			}
	}

	/**
	 * Removes every overlay left from a previous center before adding new ones, so repeated calls
	 * leave a single set of markers, circle, line and label. Both markers use the same icon; only
	 * the thumb, placed one radius due east, can be dragged.
	 */
	private void reMarkCenter(LatLng center, float ra) {
		mRadius = ra;
		if (makerCenter != null) {
			makerCenter.remove();
		}
		if (makerThumb != null) {
			makerThumb.remove();
		}
		if (circle != null) {
			circle.remove();
		}
		if(polyline!=null){
			polyline.remove();
		}
		if(text!=null){
			text.remove();
		}
		makerCenter = aMap.addMarker(new MarkerOptions().position(center)
				.draggable(false)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_dw)));
		LatLng newLatLng = getLatlng(mRadius, center, 90);
		makerThumb = aMap.addMarker(new MarkerOptions().position(newLatLng)
				.draggable(true)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_dw)));
		// mRadius is in km, so it is multiplied by 1000 for the circle's metre radius.
		CircleOptions options = new CircleOptions().center(center)//中心点
				.radius(mRadius * 1000)//半径  单位 m
				.fillColor(CIRCLE_COLOR)//圆范围内上背景颜色
				.strokeColor(CIRCLE_COLOR)//圆边界颜色
				.visible(true);
		circle = aMap.addCircle(options);
		PolylineOptions polylineOptions = new PolylineOptions()
		.add(makerCenter.getPosition(),makerThumb.getPosition()).color(Color.RED);
		polyline =aMap.addPolyline(polylineOptions);
		polyline.setDottedLine(true);
		LatLng textPos = getLatlng(mRadius/2, makerCenter.getPosition(), 80);
		String dis = MapCircleSelected.roundByScale(
				mRadius, 3);
		TextOptions to = new TextOptions().position(textPos).text(dis + "Ｋm")
				.fontColor(Color.BLACK).backgroundColor(Color.TRANSPARENT)
				.fontSize(40).align(4, 32)
				.zIndex(1.f).typeface(Typeface.DEFAULT_BOLD);
		text =aMap.addText(to);
		// Fires on both the constructor path and the long-press path.
		if (mListener != null) {
			mListener.onReMarkCenter(center);
		}
	}
	/**
	 * 提供小数位的截取，然后进行四舍五入的操作的方法。
	 * 
	 * @param v
	 *            需要四舍五入的数值
	 * @param scale
	 *            小数点后保留几位
	 * @return 四舍五入后的结果
	 */

	public static String roundByScale(double v, int scale) {
		// Negative scales are rejected. With scale 0 the value is formatted as a whole number with
		// US symbols, so the decimal separator never follows the device locale.
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The   scale   must   be   a   positive   integer   or   zero");
		}
		if (scale == 0) {
			return new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US)).format(v);
		}
		// The pattern gets one zero per requested decimal; scale 3 gives "0.000", which pads 3.0
		// to "3.000".
		String formatStr = "0.";
		for (int i = 0; i < scale; i++) {
			formatStr = formatStr + "0";
		}
		// Going through Double.toString keeps the shortest decimal form, so 2.0005 rounds half up
		// to 2.001 instead of following its binary value.
		String sd = Double.toString(v);
		BigDecimal b = new BigDecimal(sd).setScale(3, BigDecimal.ROUND_HALF_UP);
		return new DecimalFormat(formatStr, DecimalFormatSymbols.getInstance(Locale.US)).format(b.doubleValue());
	}

}
