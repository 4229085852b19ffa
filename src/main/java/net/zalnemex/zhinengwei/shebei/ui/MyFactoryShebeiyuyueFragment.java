/*
 * Shows a paged list of service records for one item, whose id comes from a static field on
 * SheBieXiangqingFactoryActivity, and lets the user reorder it by one of three keys. Once views
 * are bound, initView reads the user id, token and that item id, configures the pull-to-refresh
 * list and starts a refresh. A pull down clears the rows and requests page 1, a pull up requests
 * the next page, and both build a JSON request whose callback appends the returned rows.
 * closeWaiting ends the refresh animation and stops further paging after a short page. Tapping a
 * row opens a detail screen, and tapping an offer control requests quotes and opens one of two
 * screens depending on how many come back.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.swipemenulistview.SwipeMenu;
import com.lee.pullrefresh.swipemenulistview.SwipeMenuCreator;
import com.lee.pullrefresh.swipemenulistview.SwipeMenuItem;
import com.lee.pullrefresh.swipemenulistview.SwipeMenuListView;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.paigong.ExPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.RriceListActivity;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.ViewquoteActivity;
import net.zalnemex.zhinengwei.shebei.adapter.yuyueListAdapter;
import net.zalnemex.zhinengwei.shebei.bean.QuoteListItem;
import net.zalnemex.zhinengwei.shebei.bean.ServiceListItem;
import net.zalnemex.zhinengwei.shebei.bean.VclListItem;
import net.zalnemex.zhinengwei.shebei.control.ShebeiControlFactory;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.activity_shebeixiangqing_yuyue)
public class MyFactoryShebeiyuyueFragment extends Fragment implements View.OnClickListener,
		BaseInterface,SwipeMenuListView.OnMenuItemClickListener,PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
	@ViewById
	RelativeLayout title_layout_left;
	@ViewById
	TextView title_topbar_jihao;
	@ViewById
	TextView title_tv_menu;
	@ViewById
	TextView title_tv_right;

	@ViewById
    ExPullToRefreshListView yuyue_listview;
	@ViewById
	ImageView yuyue_iv_baoxiuriqi;
	@ViewById
	RelativeLayout yuyue_relative_baoxiuriqi;
	@ViewById
	ImageView yuyue_iv_leixing;
	@ViewById
	ImageView yuyue_iv_zhuangtai;
	@ViewById
	RelativeLayout yuyue_relative_leixing;
	@ViewById
	RelativeLayout yuyue_relative_zhuangtai;

	@ViewById
	ImageView title_upload;
	/**
	 * Each sort toggle holds "0" or "1", starts at "1" and flips on every tap of its header; only
	 * the one chosen by flag is sent with a request.
	 */
	private String count_baoxiuriqi = "1";
	private String count_leixing = "1";
	private String count_zhuangtai = "1";
	/**
	 * Row whose quote was requested, and its record. getQuoteCallback passes that record on.
	 */
	private int isposition=0;
	private ServiceListItem quoteItem;
	List<ServiceListItem> dataArray = new ArrayList<ServiceListItem>();
	/**
	 * Page number sent with the next list request; reset to 1 by a pull down or a header tap.
	 */
	private int page = 1;
	private int page_size = 20;
	/**
	 * Read from the system config in getdataFromParent and sent with every request.
	 */
	String userId,token;
	/**
	 * Stays empty when the parent activity's static record is null.
	 */
	String vcl_id = "";
	/**
	 * Selects which toggle goes into the list request: 0 the first, 1 the second, any other value
	 * the third.
	 */
	int flag = 0;

	VclListItem intentDataMap;
	yuyueListAdapter yuyuelistAdapter;
	/**
	 * Row count of the most recent list response that carried a list; closeWaiting compares it
	 * with page_size.
	 */
	int hasjiazai = 0;
	Dialog dialog_jujue;

	@AfterViews
	public void initView() {
		// Must run first, since the title and the requests below use the record and ids it loads.
		getdataFromParent();
		initonclick();
		title_tv_menu.setText(getString(R.string.wodeshebei));

		if (null != intentDataMap) {
			String vcl_no = intentDataMap.getVcl_no();
			if("".equals(vcl_no)){
				title_topbar_jihao.setText("");
			}else{
				title_topbar_jihao.setText(vcl_no);
			}
		}

        yuyue_listview.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.divierheight));
        yuyue_listview.setPullLoadEnabled(true);
        yuyue_listview.setOnRefreshListener(this);
		// The adapter shares dataArray, so callbacks change that list in place and then notify the
		// adapter.
		yuyuelistAdapter=new yuyueListAdapter(this,dataArray);
		yuyue_listview.setOnItemClickListener(this);
		yuyue_listview.setOnMenuItemClickListener(this);
        // Every row gets the same single red delete item, 80 dp wide.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                Log.d("sunlei","create");
                createMenu1(menu);
            }
            private void createMenu1(SwipeMenu menu) {
                Log.d("sunlei","createMenu1");
                SwipeMenuItem item1 = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                item1.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.as_red)));
                item1.setWidth(CommonUtils.dp2px(getActivity(), 80));
                item1.setTitle(getActivity().getResources().getString(R.string.delete));
                item1.setTitleSize(30);
                item1.setTitleColor(ContextCompat.getColor(getActivity(), android.R.color.white));
                menu.addMenuItem(item1);
            }
        };
        yuyue_listview.setMenuCreator(creator);
		yuyue_listview.setAdapter(yuyuelistAdapter);
        // Triggers the first load through a pull-down refresh, which onPullDownToRefresh below
        // handles.
        yuyue_listview.doPullRefreshing(true, 500);
	}

	private void initonclick() {
		
	}
	
	void getdataFromParent(){
		// Reads a static field of the parent activity, so this fragment sees whatever record was
		// stored there last; a null record leaves vcl_id empty.
		intentDataMap = SheBieXiangqingFactoryActivity.loginItem;
		if(null!=intentDataMap)
		vcl_id = intentDataMap.getVcl_id();
		userId = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
		token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();
	}

	@Override
	@Click({2131298243, 2131298244, 2131298245, 2131297823, 2131297831, 2131297983, 2131297833})
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_layout_left:
			getActivity().finish();
			break;
		case R.id.yuyue_relative_baoxiuriqi:	//保修日期
			// Example: the first tap sets flag 0 and turns count_baoxiuriqi from "1" to "0" with
			// the jiantou_sheng icon; a second tap restores "1" and jiantou_jiang. Either way the
			// list restarts from page 1.
			flag = 0;
			if (count_baoxiuriqi.equals("0")) {
				count_baoxiuriqi = "1";
				yuyue_iv_baoxiuriqi.setImageResource(R.drawable.jiantou_jiang);
			} else {
				count_baoxiuriqi = "0";
				yuyue_iv_baoxiuriqi.setImageResource(R.drawable.jiantou_sheng);
			}
			page = 1;
            yuyue_listview.doPullRefreshing(true, 500);
			break;
		case R.id.yuyue_relative_leixing:	//类型
			// Same toggle as above for the second key; flag 1 makes the request carry s_type.
			flag = 1;
			if (count_leixing.equals("0")) {
				count_leixing = "1";
				yuyue_iv_leixing.setImageResource(R.drawable.jiantou_jiang);
			} else {
				count_leixing = "0";
				yuyue_iv_leixing.setImageResource(R.drawable.jiantou_sheng);
			}
			page = 1;
            yuyue_listview.doPullRefreshing(true, 500);
			break;
		case R.id.yuyue_relative_zhuangtai:	//状态
			// Third key; flag 2 makes the request carry s_status.
			flag = 2;
			if (count_zhuangtai.equals("0")) {
				count_zhuangtai = "1";
				yuyue_iv_zhuangtai.setImageResource(R.drawable.jiantou_jiang);
			} else {
				count_zhuangtai = "0";
				yuyue_iv_zhuangtai.setImageResource(R.drawable.jiantou_sheng);
			}
			page = 1;
            yuyue_listview.doPullRefreshing(true, 500);
			break;
			case  R.id.yuyue_tv_zhuangtai:	//状态
				// The view's tag holds the row index. The dialog appears only for records whose
				// status is 6 and shows their reject reason.
				if (v.getTag()!=null) {
					Integer index = (Integer) (v.getTag());
					if (dataArray != null && dataArray.size() > index){
						ServiceListItem servicelist = dataArray.get(index);
						if(servicelist.getS_status()==6){
							String tilie = getString(R.string.buxiuliyuanyin);
							String reson = servicelist.getReject_reason();
							String ok = getString(R.string.ok);

							dialog_jujue = DialogUtils.createDialog(getActivity(), this,
									ok,tilie, reson);
							dialog_jujue.show();
						}
					}
				}
				break;
		case R.id.paigong_rl_offer://确认维修报价
			// The tag holds the row index, which is checked against dataArray before use; an index
			// out of range sends no request.
			Integer index = (Integer) v.getTag();
			isposition = index;
			if (dataArray != null && dataArray.size() > index) {
				quoteItem = dataArray.get(index);
				getQuote(dataArray.get(index).getService_id());
			}
			break;
		}
	}
	private void getQuote(String service_id) {
		// The inner data map is serialized to a JSON string and nested as the data value of the
		// outer envelope, which also carries the function name, version fields and the token.
		Map<String, String> data = new HashMap<>();
		data.put("acntid", userId);
		data.put("svcc_id", service_id);
		data.put("svco_id", "");
		Map<String, String> params = new HashMap<>();
		params.put("fun", "getQuote");
		params.put("vst", "3");
		params.put("ver", "1.2");
		params.put("token", token);
		params.put("data", JsonUtils.toJson(data));
		String json = JsonUtils.toJson(params);
		// The first argument names getQuoteCallback below as a string, so the two must stay in
		// step on any rename.
		ShebeiControlFactory.getControl().getQuote(
				"getQuoteCallback", this, json);
	}
	public void getQuoteCallback(String inforation) {
		if (ParseJosnUtil.parseJson(
				inforation, getActivity())) {
			// One quote opens ViewquoteActivity, several open RriceListActivity, and an empty or
			// null list opens nothing. The record passed on is the one whose quote was requested.
			List<QuoteListItem> quoteList = (List<QuoteListItem>) ParseJosnUtil.getBeanList(inforation, "quotelist", QuoteListItem.class);
			if (null != quoteList && quoteList.size() > 0) {
				Intent intent2;
				if (quoteList.size() == 1) {
					intent2 = new Intent(getActivity(), ViewquoteActivity.class);
				} else {
					intent2 = new Intent(getActivity(), RriceListActivity.class);
				}
				intent2.putExtra("data", ParseJosnUtil.BeantoJson(quoteItem));
				startActivity(intent2);

			}
		}
	}
	// 获取设备维修列表
	private void getshebeiweihuList() {
		// Only one sort key is added, chosen by flag. For example, after the third header is
		// tapped, flag is 2 and only s_status is sent, while the other toggles keep their values
		// but go unsent.
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("userid", userId);
		data.put("vcl_id", vcl_id);
		if(flag == 0){
			data.put("s_date", count_baoxiuriqi);
		}else if(flag == 1){
			data.put("s_type", count_leixing);
		}else{
			data.put("s_status", count_zhuangtai);
		}
		data.put("page_size", page_size);
		data.put("page", page);
		Map<String, Object> params = new HashMap<String, Object>();
		// Here the function name comes from a string resource, while getQuote spells its name out.
		params.put("fun", getString(R.string.getDevServiceList));
		params.put("vst", "3");
		params.put("ver", "1.1");
		params.put("token", token);
		params.put("data", JsonUtils.toJson(data));
		String json = JsonUtils.toJson(params);
		
		ShebeiControlFactory.getControl().getshebeiwuihuList(
				"getshebeiweihuListCallback", this, json);
	}

	public void getshebeiweihuListCallback(String inforation) {
		if (ParseJosnUtil.parseJson(
				inforation, getActivity())) {
			// Rows are appended, not replaced; clearing is left to onPullDownToRefresh, so a pull
			// up extends the list.
			List<ServiceListItem> list = (List<ServiceListItem>) ParseJosnUtil.getBeanList(inforation, "service_list", ServiceListItem.class);
			if (null != list) {
				// A null list leaves hasjiazai at its previous value.
				hasjiazai = list.size();
				dataArray.addAll(list);
			}
			yuyuelistAdapter.notifyDataSetChanged();
		}
	}
	
	public void showWaiting() {
	}

	@Override
	public void closeWaiting() {
        // Both refresh indicators are ended, whichever direction triggered the load.
        yuyue_listview.onPullDownRefreshComplete();
        yuyue_listview.onPullUpRefreshComplete();
        // A page shorter than page_size ends paging: with page_size 20, a reply of 13 rows on top
        // of existing rows turns further pull-up loads off. While the list is empty, paging stays
        // on.
        if (hasjiazai < page_size) {
            if (dataArray.size() > 0) {
                yuyue_listview.setHasMoreData(false);
            }
        }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or beyond the loaded rows, such as a footer, are ignored.
		if (position < dataArray.size()) {
			// The record is passed to the detail screen as JSON under the key intentData.
			String ser = ParseJosnUtil.BeantoJson(dataArray.get(position));
			Intent intents = FuWujinzhanActivity_.intent(getActivity()).get();
			intents.putExtra("intentData", ser);
			startActivity(intents);
		}
	}

	/**  对列表加载进行控制的函数 **/
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resets the page and the rows before requesting, and turns paging back on in case a short
        // page had turned it off.
        page = 1;
        dataArray.clear();
        yuyuelistAdapter.notifyDataSetChanged();
        yuyue_listview.setHasMoreData(true);
        getshebeiweihuList();
    }

    @Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number follows the rows already loaded, and the callback appends the new rows after
        // the existing ones.
        page = dataArray.size() / page_size + 1;
        // Example: with 40 rows loaded, page is 40 / 20 + 1 = 3; with 45 rows it is also 3, so a
        // partly filled last page is requested again.
        getshebeiweihuList();
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	@Override
	public boolean onMenuItemClick(int i, SwipeMenu swipeMenu, int i1) {
		Log.d("sunlei","onMenuItemClick");
		return false;
	}
}
