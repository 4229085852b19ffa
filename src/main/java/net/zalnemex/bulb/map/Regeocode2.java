/*
 * Turns a latitude/longitude point into a readable address with the AMap reverse-geocoding service
 * and hands the result back through an Android Message. The caller builds the object with a
 * Context and a Message whose target Handler will receive the reply, then calls regeocode. The
 * search runs asynchronously and reports back in onRegeocodeSearched. Each result callback sends
 * one copy of the caller's Message with addressName in obj, on success or failure, so the handler
 * must treat an empty string as "no address".
 */
package net.zalnemex.bulb.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import net.zalnemex.bulb.ko.base.ProgressUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 高德地图，逆地理编码 with dialog
 * @see com.amap.api.services.geocoder.GeocodeSearch
 */
public class Regeocode2 implements GeocodeSearch.OnGeocodeSearchListener{

	private static String logTag=Regeocode2.class.getSimpleName();
	private Context context;
	private Message message;
	/**
	 * Starts empty and is only overwritten on a successful lookup, so a failed search after an
	 * earlier success on the same object replies with the earlier address.
	 */
	String addressName = "";
	/**
	 * Kept so the asynchronous callback can log the coordinates that were queried.
	 */
	private LatLonPoint Point;

	public Regeocode2(Context context, Message message) {
		super();
		this.context = context;
		this.message = message;
	}
	/**通过经纬度得到特定的数据*/
	public void regeocode(LatLonPoint Point){
		this.Point=Point;
		GeocodeSearch geocodeSearch = new GeocodeSearch(context);
		geocodeSearch.setOnGeocodeSearchListener(this);
		// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		RegeocodeQuery regeocodeQuery = new RegeocodeQuery(Point,
				50.0f,  "autonavi");
		// Returns at once; the result arrives later in onRegeocodeSearched through the listener
		// registered above.
		geocodeSearch.getFromLocationAsyn(regeocodeQuery);
	}

	/**
	 * 显示对话框
	 */
	private void showDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setTitle("地理位置提示").setMessage("网络错误!获取地理位置失败是否重新获取?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ProgressUtil.show(context,"位置获取中请稍后...");
						regeocode(Point);	
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						message.obj = addressName;
						message.sendToTarget();
					}
				}).show();
	}
	/**通过坐标得到的数据*/
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// rCode 为0 成功。其他失败
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& StringUtils.isNotEmpty(result.getRegeocodeAddress().getFormatAddress())) {
				// For a formatted address X, the reply carries X followed by the suffix 附近.
				addressName =  result.getRegeocodeAddress().getFormatAddress() + "附近";
				Log.i(logTag,
						"长安地图的纬度"
								+Point.getLatitude()
								+"\n"+"长安地图的经度"+Point.getLongitude()
							+"\n"+"逆地理编码返回地址:"
								+ result.getRegeocodeAddress().getFormatAddress()
								+"\n"+ "的所在省名称、直辖市的名称 :"
								+ result.getRegeocodeAddress().getProvince()
								+"\n"+"所在城市名称 :"
								+ result.getRegeocodeAddress().getCity()
								+"\n"+ "所在区（县）名称:"
								+result.getRegeocodeAddress().getDistrict() 
								+"\n"+ " 乡镇名称:"
								+result.getRegeocodeAddress().getTownship()
								+"\n"+ " 社区名称:"
								+result.getRegeocodeAddress().getNeighborhood()
								+"\n"+ " 建筑物名称:"
								+result.getRegeocodeAddress().getBuilding() 
								+"\n"+ " 门牌信息中的方向:" 
								+result.getRegeocodeAddress().getStreetNumber()
										.getDirection()
								+"\n"+ " 牌信息中的门牌号码:"
								+result.getRegeocodeAddress().getStreetNumber()
										.getNumber()
								+"\n"+ " 牌信息中的街道名称:"
								+result.getRegeocodeAddress().getStreetNumber()
										.getStreet()
								+"\n"+ " 门牌信息中的经纬度坐标:" 
								+result.getRegeocodeAddress().getStreetNumber()
										.getLatLonPoint()
								+ "\n"+ " ................................................................");
			}  
		}
		// Message.obtain copies the caller's target, what and args into a fresh Message, so the
		// original template is not consumed by sendToTarget and can be reused. This runs whether
		// rCode was 0 or not.
		Message reply = Message.obtain(message);
		reply.obj = addressName;
		reply.sendToTarget();
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}
}
