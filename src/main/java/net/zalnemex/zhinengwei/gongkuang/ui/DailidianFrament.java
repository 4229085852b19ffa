/*
 * Shows the agency list as checkable rows and keeps the current selection in lists shared with
 * GongkuangDitu_FramentActivity_. After the views are bound, AfterViews reads userid and token
 * from the system config, aliases the activity's static selection lists and requests the agency
 * list. getAgencyListAction handles the reply: it rebuilds dataArray with a leading 全部 (all) row
 * and re-checks rows saved from an earlier selection. Each row tap toggles that row's isCheck flag
 * and rebuilds the selection lists and dailiMap. daili() returns dailiMap as JSON to the caller.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.control.GongkuangControlFactory;
import net.zalnemex.zhinengwei.gongkuang.module.DailidianAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@SuppressWarnings("deprecation")
@EFragment(R.layout.activity_dailidian)
public class DailidianFrament extends Fragment implements View.OnClickListener {
	@ViewById
    ListView daili_listview;
	String token,userid,duibi_str;
	DailidianAdapter adapter;
	/**
	 * Row maps carrying saleid, salename and an optional isCheck flag (1 checked, 0 or absent
	 * unchecked); index 0 is always the 全部 row once data has loaded.
	 */
	List<Map<String,Object>> dataArray = new ArrayList<Map<String,Object>>();
	ArrayList<String> list = new ArrayList<String>();
	ArrayList<String> bianhaolist = new ArrayList<String>();
	ArrayList<String> postionlist = new ArrayList<String>();
	Map<String,Object> dailiMap = new HashMap<String,Object>();
	String daili = "";

	@AfterViews
	public void AfterViews(){
		userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
		token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();
		// These are plain reference assignments, so the clear and add calls in onClick change the
		// activity's static lists directly.
		bianhaolist = GongkuangDitu_FramentActivity_.saleid;
		list = GongkuangDitu_FramentActivity_.daili;
		postionlist = GongkuangDitu_FramentActivity_.dai_position;
		adapter = new DailidianAdapter(this,dataArray);
		daili_listview.setAdapter(adapter);
		getAgencyList();
	}
	@Override
    public void onClick(View v) {
		if(v.getId()== R.id.dailixuanze_rl){
			// The row view must carry its position as an Integer tag, or this cast fails.
			int postion = (Integer) v.getTag();
			// The selection is rebuilt from scratch on every tap, so the lists only hold rows that
			// are checked after this tap.
			list.clear();
			bianhaolist.clear();
			postionlist.clear();
			duibi_str = "";
			Map<String,Object> diqu_map = dataArray.get(postion);
			if(MapUtils.getInteger(diqu_map,"isCheck",0)==0){
	            dataArray.get(postion).put("isCheck",1);
	            adapter.notifyDataSetChanged();
	        }else {
	        	dataArray.get(postion).put("isCheck",0);
	        	adapter.notifyDataSetChanged();
	        }
			// Tapping the 全部 row checks every row, whatever its previous state, and leaves
			// dailiMap empty. With 3 agencies the lists get 4 entries each: 全部 with an empty
			// saleid, then the agencies, with positions "0" to "3".
			if(postion==0){
	            for(int i = 0 ; i <  dataArray.size() ; i++){
	                list.add(MapUtils.getString(dataArray.get(i),"salename"));
	                bianhaolist.add(MapUtils.getString(dataArray.get(i),"saleid"));
	                postionlist.add(i+"");
	                dataArray.get(i).put("isCheck",1);
	                adapter.notifyDataSetChanged();
	            }
	            dailiMap = new HashMap<String,Object>();// 全部: no agent filter
	        }else {
	            // For any other row, every checked row is collected except 全部. For example, if
	            // rows 1 and 3 are checked, postionlist becomes ["1","3"].
	            for(int i = 0 ; i <  dataArray.size() ; i++){
	                int isCheck = MapUtils.getIntValue(dataArray.get(i),"isCheck",0);
	                String salename = MapUtils.getString(dataArray.get(i),"salename","");
	                if (isCheck==1 && !salename.equals("全部")){
	                    list.add(MapUtils.getString(dataArray.get(i),"salename"));
	                    bianhaolist.add(MapUtils.getString(dataArray.get(i),"saleid"));
	                    postionlist.add(i+"");
	                }

	            }
	            dailiMap = new HashMap<String,Object>();
	            dailiMap.put("list",list);
	            dailiMap.put("bianhaolist",bianhaolist);
				dailiMap.put("dai_position",postionlist);
	        	}
	        }
	    }
	/**
	 * Before any row tap, or after 全部 was tapped, this serialises an empty map.
	 */
	public String daili(){
		daili = JsonUtils.toJson(dailiMap);
	    return daili;
    }
	public void showWaiting() {
		ProgressUtil.show(this.getActivity());
	}

	public void closeWaiting() {
		ProgressUtil.hide();
	}
	/*
	 * 代理点列表
	 */
	public void getAgencyList(){
		/********************* data Json 参数设定 ***********************/
		showWaiting();
		@SuppressWarnings("rawtypes")
		Map dataMap = new HashMap();
		// The inner data map is serialised to a string and nested as the "data" field of the outer
		// request envelope, together with fun, vst, ver and token.
		dataMap.put("userid",userid);
		dataMap.put("query_type","1");
		/********************* 外部Json参数组合 **************************/
		Map paramsMap = new HashMap();
		paramsMap.put("fun","getAgencyList");
		paramsMap.put("vst", "3");
		paramsMap.put("ver", getString(R.string.banbenhao));
		paramsMap.put("token", token);
		paramsMap.put("data", JsonUtils.toJson(dataMap));
		// The first argument matches the name of the reply handler below, which hides the progress
		// indicator shown at the start of this method.
		GongkuangControlFactory.getControl().getAgencyList("getAgencyListAction", this,
				JsonUtils.toJson(paramsMap));
	}

	/**
	 * A blank reply only hides the progress indicator. A missing resultCode reads as 0, and codes
	 * 1 or unlisted outer codes do nothing. Inside resultContent, a missing status code reads as
	 * 200 and is treated as success.
	 */
	public void getAgencyListAction(String juhe){
		closeWaiting();
		if (StringUtils.isNotBlank(juhe)) {
			@SuppressWarnings("rawtypes")
			Map juheMap = JsonUtils.fromJsonToCaseInsensitiveMap(juhe);
			switch (MapUtils.getIntValue(juheMap, "resultCode", 0)) {
				case -1:
					ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_SYS_902));
					break;
				case 0:
					String resultContent = MapUtils.getString(juheMap, "resultContent", "");
					if (StringUtils.isNotBlank(resultContent)) {
						@SuppressWarnings({ "rawtypes", "unused" })
						Map StatusMap = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap(resultContent), "status", new HashMap());
						Map data= MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap(resultContent), "data", new HashMap<>());
						switch (MapUtils.getIntValue(StatusMap, "code", 200)) {
							case 200:  //成功
								// The list is reseeded with 全部 at index 0, so agency rows start at
								// index 1, matching the positions saved in postionlist.
								dataArray.clear();
								Map<String,Object> quanbu = new HashMap<String,Object>();
								quanbu.put("saleid","");
								quanbu.put("salename","全部");
								dataArray.add(0,quanbu);
								// Entries of sale_list are added as they are; onClick and the
								// re-check below call put on them, so each must be a mutable map.
								List saleArrayList = (List) MapUtils.getObject(data,"sale_list");
								dataArray.addAll(saleArrayList);
								// Saved positions are indexes from the earlier list and are
								// applied to the new one in the same order. Position 0 is skipped,
								// so 全部 is never re-checked: with ["0","1","2"] saved, only rows 1
								// and 2 get isCheck 1.
								if(postionlist.size()>0) {
									for (int i = 0; i < postionlist.size(); i++){
										int postion = Integer.valueOf(postionlist.get(i));
										if(postion != 0){
											dataArray.get(postion).put("isCheck", 1);
										}
									}
								}
								adapter.notifyDataSetChanged(dataArray,false);
								break;
							case 400://请求参数异常
								ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
								break;
							case 401://无效鉴权
								ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
								break;
							case 403://服务端鉴权异常
								ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
								break;
							case 404:
								ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
								break;
							case 902:
								ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
								break;
							case 903:
								ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PERMISSION_903));
								break;
							case 901:
								ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_WORK_901));
								break;
							case 900:
								ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_OTHER_900));
								break;
							default:
								ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
								break;
						}
					}
					break;
				case 1:
					break;
				case 3:
					ToastUtil.show(getActivity(),getString(R.string.ERROR_NETWORK));
					break;
				case 4:
					ToastUtil.show(getActivity(),getString(R.string.ERROR_PARAM));
					break;
			}
		}
	}
}
