/*
 * Hosts an area map page in a WebView and takes clicks from the page script through a bridge
 * object registered under three names. After the views are bound it configures zoom, viewport,
 * scroll bars and JavaScript, then loads the page. Each bridge callback parses its message as an
 * integer code, looks up a name with DituType.getDituType, and stores JSON of the form
 * {list:[{type, diqu}]} in shuju, which shuju() returns. AClickProvince also sends that JSON back
 * as the host activity's result and closes it.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.module.DituType;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.map.HashedMap;

@EFragment(R.layout.activity_demo)
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class DemoFrament extends Fragment{
	@ViewById(R.id.ditu_webview)
	WebView webView;

	// These hold the values from the most recent bridge callback; they stay at their defaults
	// until the page calls one.
	int bianhao;
	String shuju ="";
	String type ="";
	String mingcheng ="";
	@AfterViews
	public void afterViews(){
		getWebView();
	}
	public void getWebView(){
		WebSettings websettings = webView.getSettings();
		// 不保存密码
		websettings.setSavePassword(false);
		// 开启JavaScript
		websettings.setJavaScriptEnabled(true);
		websettings.setSaveFormData(true);// 保存表单数据
		websettings.setSupportZoom(true);// 是否可以缩放
		websettings.setBuiltInZoomControls(true);// 是否可以缩放
		websettings.setDefaultTextEncodingName("utf-8");// 默认的编码格式
		websettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
		websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		websettings.setUseWideViewPort(true); // 可任意比例缩放。
		websettings.setLoadWithOverviewMode(true); // 自适应屏幕
		webView.setInitialScale(100);

		// 去掉滚动条
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.loadUrl("https://map.example/Map/Client/AreaRendering.html?isios=0");
		// The same bridge class is exposed under three names, and each instance holds the host
		// activity as its context.
		webView.addJavascriptInterface(new JavascriptInterface(this.getActivity()), "Arealistener");
		webView.addJavascriptInterface(new JavascriptInterface(this.getActivity()), "Provincelistener");
		webView.addJavascriptInterface(new JavascriptInterface(this.getActivity()), "goBacklistener");
	}
	public String shuju(){
		return shuju;
	}
	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * Only methods carrying this annotation can be called from page script on Android 4.2 and
		 * later.
		 */
		@android.webkit.JavascriptInterface
		public void AClickArea(String msg) {
			type = msg;
			// A message that is not an integer makes parseInt throw NumberFormatException before
			// shuju is updated. For example, "11" gives bianhao 11 and the name DituType maps it
			// to.
			bianhao = Integer.parseInt(type);
			mingcheng = DituType.getDituType(bianhao);
			Map<String,Object> bianhaoMap = new HashedMap();
			bianhaoMap.put("type",type);
			bianhaoMap.put("diqu",mingcheng);
			List<Map<String,Object>> bianhaoList =  new ArrayList<Map<String,Object>>();
			bianhaoList.add(bianhaoMap);
			Map<String,Object> shujuMap = new HashMap<String,Object>();
			shujuMap.put("list",bianhaoList);
			shuju = JsonUtils.toJson(shujuMap);
		}

		@android.webkit.JavascriptInterface
		public void AClickProvince(String msg) {
			type = msg;
			bianhao = Integer.parseInt(type);
			mingcheng = DituType.getDituType(bianhao);
			Map<String,Object> bianhaoMap = new HashedMap();
			bianhaoMap.put("type",type);
			bianhaoMap.put("diqu",mingcheng);
			List<Map<String,Object>> bianhaoList =  new ArrayList<Map<String,Object>>();
			bianhaoList.add(bianhaoMap);
			Map<String,Object> shujuMap = new HashMap<String,Object>();
			shujuMap.put("list",bianhaoList);
			shuju = JsonUtils.toJson(shujuMap);
			// The caller receives result code 4 with the JSON under "data" and the value 2 under
			// "key".
			Intent intent = new Intent(getActivity(), GongkuangActivity_.class);
			intent.putExtra("data",shuju);
			intent.putExtra("key",2);
			getActivity().setResult(4, intent);
			getActivity().finish();
		}

		@android.webkit.JavascriptInterface
		public void goBack(String msg) {
			type = msg;
			bianhao = Integer.parseInt(type);
			mingcheng = DituType.getDituType(bianhao);
			Map<String,Object> bianhaoMap = new HashedMap();
			// Unlike the other two callbacks, this stores the parsed Integer, so the JSON carries
			// a number (11) rather than a string ("11").
			bianhaoMap.put("type",bianhao);
			bianhaoMap.put("diqu",mingcheng);
			List<Map<String,Object>> bianhaoList =  new ArrayList<Map<String,Object>>();
			bianhaoList.add(bianhaoMap);
			Map<String,Object> shujuMap = new HashMap<String,Object>();
			shujuMap.put("list",bianhaoList);
			shuju = JsonUtils.toJson(shujuMap);
		}
	}
}
