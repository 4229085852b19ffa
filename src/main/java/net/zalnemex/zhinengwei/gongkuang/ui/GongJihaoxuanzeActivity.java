/*
 * Lets the user pick one or more vehicle types from a list fetched from the server and hands the
 * choice back to the screen that opened it. On start it reads the user id and token from system
 * config and takes any earlier selection from the intent extras. It then sends the request, whose
 * answer reaches getVclTypeAction; that method adds a "全部" row in front of the server rows and
 * re-checks the earlier positions. Each row click flips that row's isCheck flag and rebuilds three
 * parallel lists (names, ids, positions). The done button turns them into a short label and
 * returns them with result code 2.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.control.GongkuangControlFactory;
import net.zalnemex.zhinengwei.gongkuang.module.GongJihaoAdapter;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 机型选择
 */
public class GongJihaoxuanzeActivity extends BaseActivity implements
		View.OnClickListener {
	GongJihaoAdapter adapter;
	ListView jihao_gridview;
	Button jihao_bt_wancheng;
	/**
	 * Rows shown by the adapter: after a successful load, row 0 is the added "全部" row and rows 1
	 * onward are the server entries, each marked by an "isCheck" flag of 0 or 1.
	 */
	List<Map<String, Object>> dataArray = new ArrayList<Map<String, Object>>();
	String userid;
	String token;
	/**
	 * Names (vcl_type) of the checked rows. The same index in bianhaolist and postionlist refers
	 * to the same row. Sent back under "keylist".
	 */
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * Ids (vcl_type_id) of the checked rows, sent back under "list".
	 */
	ArrayList<String> bianhaolist = new ArrayList<String>();
	/**
	 * Positions in dataArray of the checked rows. After a load they are used to restore the check
	 * marks.
	 */
	ArrayList<Integer> postionlist = new ArrayList<Integer>();
	String duibi_str;
	/**
	 * Server rows only, without the "全部" row. Its size is used to tell whether everything was
	 * selected.
	 */
	List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jihaoxuanze);
		setFinishOnTouchOutside(false);

		Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getHeight() * 0.9); // 高度设置为屏幕的0.9
		p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
		intSetData();
	}

	/*
	 * 页面初始化
	 */
	private void intSetData() {
		jihao_gridview = (ListView) findViewById(R.id.jihao_gridview);
		jihao_bt_wancheng = (Button) findViewById(R.id.jihao_bt_wancheng);
		userid = SystemConfigFactory.getInstance(GongJihaoxuanzeActivity.this)
				.getSystemConfig().getUserId();
		token = SystemConfigFactory.getInstance(GongJihaoxuanzeActivity.this)
				.getSystemConfig().getToken();
		// The extras use the same keys this screen returns, so reopening it with the last result
		// shows that selection checked.
		if (getIntent().getExtras() != null) {
			bianhaolist = getIntent().getStringArrayListExtra("list");
			list = getIntent().getStringArrayListExtra("keylist");
			postionlist = getIntent().getIntegerArrayListExtra("postionlist");
		}
		adapter = new GongJihaoAdapter(GongJihaoxuanzeActivity.this, dataArray);
		jihao_gridview.setAdapter(adapter);
		jihao_bt_wancheng.setOnClickListener(this);

		// The first argument passed to the control in getVclType matches the name of the response
		// handler getVclTypeAction.
		getVclType();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jihaoxuanze_rl:
			// A row view with this id must carry its row index as an Integer tag.
			int index = (Integer) v.getTag();
			// The selection lists are rebuilt from scratch on every row click, so they always
			// match the isCheck flags after the toggle.
			list.clear();
			bianhaolist.clear();
			postionlist.clear();
			duibi_str = "";
			// A row with no flag counts as unchecked.
			if (MapUtils.getInteger(dataArray.get(index), "isCheck", 0) == 0) {
				dataArray.get(index).put("isCheck", 1);
				adapter.notifyDataSetChanged();
			} else {
				dataArray.get(index).put("isCheck", 0);
				adapter.notifyDataSetChanged();
			}
			// Clicking "全部" always ends with every row checked, even when the toggle above has
			// just unchecked it. So this row selects all but never clears.
			if (index == 0) {
				for (int i = 0; i < dataArray.size(); i++) {
					list.add(MapUtils.getString(dataArray.get(i), "vcl_type"));
					bianhaolist.add(MapUtils.getString(dataArray.get(i),
							"vcl_type_id"));
					postionlist.add(i);
					dataArray.get(i).put("isCheck", 1);
					adapter.notifyDataSetChanged();
				}
			} else {
				// Any other row unchecks "全部"; checked rows are collected in display order.
				dataArray.get(0).put("isCheck", 0);
				adapter.notifyDataSetChanged();
				for (int i = 0; i < dataArray.size(); i++) {
					if (MapUtils.getIntValue(dataArray.get(i), "isCheck", 0) == 1) {
						list.add(MapUtils
								.getString(dataArray.get(i), "vcl_type"));
						bianhaolist.add(MapUtils.getString(dataArray.get(i),
								"vcl_type_id"));
						postionlist.add(i);
					}
				}
			}
			break;
		}

		if (v == jihao_bt_wancheng) {
			// The label is the first name, with "..." added if more than one row is chosen.
			// Example: ["A", "B", "C"] gives "A...".
			for (int i = 0; i < list.size(); i++) {
				if (i == 0) {
					duibi_str = list.get(0);
				}
				if (i >= 1) {
					duibi_str = list.get(0) + "...";
				}
			}
			// The sizes can only match when the "全部" row is checked along with every server row.
			if (list.size() == dataArray.size()) {// 如果所有机型被选提示内容为全部
				duibi_str = "全部";
			}
			// The label stays blank when nothing is selected. It can also be null if no row was
			// clicked and no selection came in.
			if (StringUtils.isBlank(duibi_str)) {
				ToastUtil.show(GongJihaoxuanzeActivity.this, "请选择机型");
			} else {
				Intent intent = new Intent(GongJihaoxuanzeActivity.this,
						GongkuangActivity_.class);
				intent.putExtra("duibi_str", duibi_str);

				// Example: 3 server types make dataArray 4 rows, and with all checked list has 4,
				// so 4 - 1 == 3. A full selection is then sent as empty lists: no model filter.
				if (list.size() - 1 == listMap.size()) {

					intent.putStringArrayListExtra("list", new ArrayList<String>());
					intent.putStringArrayListExtra("keylist", new ArrayList<String>());
					intent.putIntegerArrayListExtra("postionlist", new ArrayList<Integer>());

				} else {

					intent.putExtra("list", bianhaolist);
					intent.putStringArrayListExtra("keylist", list);
					intent.putIntegerArrayListExtra("postionlist", postionlist);
				}
				// The caller gets result code 2, with the same extra keys that intSetData reads.
				setResult(2, intent);
				finish();
			}
		}
	}

	/**
	 * 机型列表
	 * 
	 */
	public void getVclType() {
		// The request is an envelope. "data" holds the query as a JSON string, so the query is
		// JSON nested inside the outer JSON.
		Map<String, Object> queryMap = new HashMap<String, Object>();
		queryMap.put("userid", userid);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("fun", "getVclType");
		map.put("vst", "3");
		map.put("ver", getString(R.string.banbenhao));
		map.put("token", token);
		map.put("data", JsonUtils.toJson(queryMap));
		GongkuangControlFactory.getControl().getVclType("getVclTypeAction",
				GongJihaoxuanzeActivity.this, JsonUtils.toJson(map));

	}

	/**
	 * A blank reply is ignored. The outer resultCode (missing counts as 0) reports call-level
	 * failures. Only 0 goes on to read resultContent, a second JSON document whose status.code
	 * (missing counts as 200) decides between an error toast and loading the list. Outer code 1
	 * and any unlisted outer code show nothing.
	 */
	public void getVclTypeAction(String arg) {
		if (StringUtils.isNotBlank(arg)) {
			Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(arg);
			switch (MapUtils.getIntValue(map, "resultCode", 0)) {
			case -1:
				/**
				 * 表示vst , token ,校验失败
				 */
				ToastUtil.show(GongJihaoxuanzeActivity.this,
						getString(R.string.NET_FAIL_SYS_902));
				break;
			case 1:
				/**
				 * 校验错误
				 */
				break;
			case 3:
				/**
				 * 网络错误
				 */
				ToastUtil.show(GongJihaoxuanzeActivity.this,
						getString(R.string.ERROR_NETWORK));
				break;
			case 4:
				/**
				 * 参数错误
				 */
				ToastUtil.show(GongJihaoxuanzeActivity.this,
						getString(R.string.ERROR_PARAM));
				break;
			case 0:
				String resultContent = MapUtils.getString(map, "resultContent",
						"");
				if (StringUtils.isNotBlank(resultContent)) {
					map = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
					int code = MapUtils.getIntValue(
							MapUtils.getMap(map, "status", new HashMap()),
							"code", 200);
					switch (code) {
					case 400:
						/**
						 * 网络访问：旧密码错误/未通过账号验证/请求参数错误
						 */
						ToastUtil.show(GongJihaoxuanzeActivity.this,
								getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 401:
						/**
						 * 网络访问：未登录/认证失败/token过期失败
						 */
						ToastUtil.show(GongJihaoxuanzeActivity.this,
								getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 403:
						/**
						 * 网络访问：该用户没有设备的使用权
						 */
						ToastUtil.show(GongJihaoxuanzeActivity.this,
								getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						/**
						 * 网络访问：指定的资源找不到
						 */
						ToastUtil.show(GongJihaoxuanzeActivity.this,
								getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 900:
						/**
						 * 其他错误
						 */
						ToastUtil.show(GongJihaoxuanzeActivity.this,
								getString(R.string.NET_FAIL_OTHER_900));
						break;
					case 901:
						/**
						 * 业务错误：二级密码/错误响应次数超标账号锁定
						 */
						ToastUtil.show(GongJihaoxuanzeActivity.this,
								getString(R.string.NET_FAIL_WORK_901));
						break;
					case 902:
						/**
						 * 网络访问：系统内部错误
						 */
						ToastUtil.show(GongJihaoxuanzeActivity.this,
								getString(R.string.NET_FAIL_SYS_902));
						break;
					case 903:
						/**
						 * 网络访问：用户没有此权限
						 */
						ToastUtil.show(GongJihaoxuanzeActivity.this,
								getString(R.string.NET_FAIL_PERMISSION_903));
						break;
					case 200:
						// The list is rebuilt on each success: the "全部" row with an empty id comes
						// first, then the rows from data.vcl_type_list.
						dataArray.clear();
						Map<String, Object> isCheckMap = new HashMap<String, Object>();
						isCheckMap.put("vcl_type_id", "");
						isCheckMap.put("vcl_type", "全部");
						dataArray.add(isCheckMap);
						map = MapUtils.getMap(map, "data", new HashMap());
						listMap = (List<Map<String, Object>>) MapUtils
								.getObject(map, "vcl_type_list");
						dataArray.addAll(listMap);
						// Earlier positions are re-checked, but position 0 is skipped. Example:
						// [0, 2, 3] checks rows 2 and 3 and leaves "全部" unchecked.
						if (postionlist.size() > 0) {
							for (int i = 0; i < postionlist.size(); i++) {
								int index = postionlist.get(i);
								if (index != 0) {
									dataArray.get(index).put("isCheck", 1);
								}
							}
						}
						adapter.notifyDataSetChanged(dataArray, false);
						break;
					default:
						ToastUtil.show(GongJihaoxuanzeActivity.this,
								getString(R.string.NET_FAIL_SYS_902));
						break;
					}
				}
			}
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {

	}

	/**
	 * Shows the shared progress indicator. closeWaiting hides it.
	 */
	public void showWaiting() {
		ProgressUtil.show(this);
	}

	public void closeWaiting() {
		ProgressUtil.hide();
	}
}
