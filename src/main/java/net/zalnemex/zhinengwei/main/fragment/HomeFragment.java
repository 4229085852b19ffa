package net.zalnemex.zhinengwei.main.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.main.adapter.CardAdapter;
import net.zalnemex.zhinengwei.main.adapter.DistributeMainItemClick;
import net.zalnemex.zhinengwei.main.adapter.MainMenueAdapter;
import net.zalnemex.zhinengwei.main.control.MainControlFactory;
import net.zalnemex.zhinengwei.utils.bannerView.BannerView;
import net.zalnemex.zhinengwei.widget.CardScaleHelper;
import net.zalnemex.zhinengwei.widget.HeaderAdViewView;
import net.zalnemex.zhinengwei.widget.SpeedRecyclerView;
import net.zalnemex.zhinengwei.xiaoxi.control.XiaoxiControlFactory;
import net.zalnemex.zhinengwei.xiaoxi.ui.MessageCenterActivity;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class HomeFragment extends Fragment implements CardAdapter.CardOnSelected, HeaderAdViewView.OnItemSelected {

	@BindView(R.id.banner_view)
	BannerView bannerView;
	MainMenueAdapter mMainMenueAdapter;
	@BindView(R.id.fragment_main_grid)GridView fragmentMainGrid;

	@BindView(R.id.blurView)
	ImageView blurView;

	@BindView(R.id.recyclerView)
	SpeedRecyclerView recyclerView;

	@BindView(R.id.tv_messagesum)
	TextView tvMessagesum;
	@BindView(R.id.ll_index)
	LinearLayout llIndex;
	Map<String, Object> resultXiaoxiDatamap = new HashMap<String, Object>();
	private List<Map<String, Object>> dealer_img_list;
	private List<Map<String, Object>> sscm_img_list;
	private CardScaleHelper mCardScaleHelper = null;
	CardAdapter cardAdapter;
	@BindView(R.id.ll_top_img)
	LinearLayout llTopImg;
	@BindView(R.id.imageView2)
	ImageView imageView2;
	@BindView(R.id.rl_message)
	RelativeLayout rlMessage;
	Unbinder unbinder;
	public static HomeFragment newInstance() {
		HomeFragment instance = new HomeFragment();
		return instance;
	}


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}
	@Override
	public void onResume() {
		super.onResume();
		getXiaoxiNum();
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
		unbinder = ButterKnife.bind(this, root);
        return root;
    }


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initData();
		initView();
		getAppHomeImg();
	}

	private void initData() {
		JsonUtils.fromJsonToHashMap(SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getjsonResult());

	}

	private void initView() {
		WindowManager wm = this.getActivity().getWindowManager();
		Point point = new Point();
		wm.getDefaultDisplay().getSize(point);
		int width = point.x ;
		LinearLayoutManager layoutManager =new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
		cardAdapter = new CardAdapter(getActivity(), this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(cardAdapter);

		mCardScaleHelper = new CardScaleHelper();
		mCardScaleHelper.attachToRecyclerView(recyclerView);
		mMainMenueAdapter = new MainMenueAdapter(width / 2 );
		fragmentMainGrid.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return event.ACTION_MOVE == event.getAction();
			}
		});
		ViewGroup.LayoutParams layoutParams = fragmentMainGrid.getLayoutParams();
		layoutParams.height = width / 2 + 20;
		fragmentMainGrid.setLayoutParams(layoutParams);
		fragmentMainGrid.setAdapter(mMainMenueAdapter);
		fragmentMainGrid.setOnItemClickListener(new NoDoubleClick());
		mMainMenueAdapter.notifyDefaultDataSetChanged();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	private void getAppHomeImg() {
		String groupId = SystemConfigFactory.getInstance(
				getActivity()).getSystemConfig().getDG_GroupID();
		String token = SystemConfigFactory.getInstance(getActivity())
				.getSystemConfig().getToken();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("groupid", groupId);
		Map<String, Object> param_request = new HashMap<String, Object>();

		param_request.put("fun", getString(R.string.getAppHomeImg));
		param_request.put("vst", "3");
		param_request.put("ver", getString(R.string.getVclList_ver));
		param_request.put("token", token);
		param_request.put("data", JsonUtils.toJson(param));
		String json_paramrequest = JsonUtils.toJson(param_request);
		MainControlFactory.getMainCtory().getAppHomeImg("getAppHomeImgCallback", this, JsonUtils.toJson(param_request));
	}

	public void getAppHomeImgCallback(String result2) {
		Log.d("getAppHomeImgCallback", "result="+result2);
		Map<String, Object> map1 = null;
		if (StringUtils.isNotBlank(result2)) {
			Map<String, Object> result = JsonUtils
					.fromJsonToCaseInsensitiveMap(result2);

			int resultCode = MapUtils.getIntValue(result, "resultCode", 0);
			if (resultCode == 0) {
				String resultContent = MapUtils.getString(result,
						"resultContent", "");
				if (StringUtils.isNotBlank(resultContent)) {
					map1 = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
					int status_code = MapUtils.getIntValue(MapUtils.getMap(
							map1, "status", new HashMap<String, Object>()),
							"code", 200);

					switch (status_code) {
						case 200:

							Map<String, Object> resultXiaoxiContentmap1 = MapUtils
									.getMap(map1, "data", new HashMap<String, Object>());


							sscm_img_list = (List<Map<String, Object>>) MapUtils
									.getObject(resultXiaoxiContentmap1, "sscm_img_list", new ArrayList<Map<String, Object>>());
							dealer_img_list = (List<Map<String, Object>>) MapUtils
									.getObject(resultXiaoxiContentmap1, "dealer_img_list", new ArrayList<Map<String, Object>>());

							if (sscm_img_list == null) {
								sscm_img_list = new ArrayList<>();
							}
							if (dealer_img_list == null) {
								dealer_img_list = new ArrayList<>();
							}

							if (sscm_img_list.size() < 1) {
								Map<String, Object> m = new HashMap<String, Object>();
								m.put("sscmimg_url", R.drawable.shang_jiazaiweikong);
								sscm_img_list.add(m);
							}
							bannerView.setView(sscm_img_list);
							bannerView.startAutoPlay(5000);
							if (dealer_img_list.size() < 1) {
								Map<String, Object> m = new HashMap<String, Object>();
								m.put("dealerimg_url", R.drawable.xia_jiazaiweikong);
								dealer_img_list.add(m);
							}
							cardAdapter.notifyDataSetChanged(dealer_img_list, false);

							break;
						case 400:
							ToastUtil.show(getActivity(),
									getString(R.string.NET_FAIL_PARAM_400));
							break;
						case 401:
							ToastUtil.show(getActivity(),
									getString(R.string.NET_FAIL_TOKEN_401));
							break;
						case 403:
							ToastUtil.show(getActivity(),
									getString(R.string.NET_FAIL_VERIFY_403));
							break;
						case 404:
							ToastUtil.show(getActivity(),
									getString(R.string.NET_FAIL_NOTFOUND_404));
							break;
						case 900:
							ToastUtil.show(getActivity(),
									getString(R.string.NET_FAIL_OTHER_900));
							break;
						case 901:
							ToastUtil.show(getActivity(),
									getString(R.string.NET_FAIL_WORK_901));
							break;
						case 902:
							ToastUtil.show(getActivity(),
									getString(R.string.NET_FAIL_SYS_902));
							break;
						case 903:
							ToastUtil.show(getActivity(),
									getString(R.string.NET_FAIL_PERMISSION_903));
							break;
						default:
							ToastUtil.show(getActivity(),
									getString(R.string.NET_FAIL_SYS_902));
					}
				}
			}


		}
	}

	@Override
	public void selected(int postion) {

	}

	@Override
	public void cardSelected(int postion) {

	}

	private class NoDoubleClick implements AdapterView.OnItemClickListener {
		private long lastClickTime = 0;
		private int viewid;
		public static final int DELAY = 2000;

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			long currentTime = System.currentTimeMillis();
			if ((viewid == view.getId() && currentTime - lastClickTime > DELAY) || viewid != view.getId()) {
				lastClickTime = currentTime;
				viewid = view.getId();
				String Modul_id = (String) view.findViewById(R.id.main_grid_title).getTag(R.id.main_men_index);

				Log.e("onItemClick", "hey my modul_id is " + Modul_id);

				new DistributeMainItemClick((BaseActivity) getActivity()).distributeClick(Modul_id, 0);

			}
		}
	}

	@OnClick(R.id.rl_message)
	public void onViewClicked() {

		startActivity(new Intent(getActivity() ,
				MessageCenterActivity.class));
	}
	/**
	 * 获得消息总数
	 */
	private void getXiaoxiNum() {
		String token = SystemConfigFactory.getInstance(getActivity())
				.getSystemConfig().getToken();
		String userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userid", userid);


		Map<String, Object> param_request = new HashMap<String, Object>();

		param_request.put("fun", getString(R.string.getMsgTypeList));
		param_request.put("vst", "3");
		param_request.put("ver", getString(R.string.getMsgTypeList_ver));
		param_request.put("token", token);
		param_request.put("data", JsonUtils.toJson(param));
		String json_paramrequest = JsonUtils.toJson(param_request);


		XiaoxiControlFactory.getControl().GetXiaoxizonghe("getXiaoxiNumCallback", this, json_paramrequest);

	}

	public void getXiaoxiNumCallback(String result2) {
		Map<String, Object> map1 = null;
		Map<String, Object> result;
		if (StringUtils.isNotBlank(result2)) {
			result = JsonUtils
					.fromJsonToCaseInsensitiveMap(result2);

			Log.d("sunlei", result2);
			int resultCode = MapUtils.getIntValue(result, "resultCode", 0);

			switch (resultCode) {
				case 0: {
					String resultContent = MapUtils.getString(result,
							"resultContent", "");
					if (StringUtils.isNotBlank(resultContent)) {
						map1 = JsonUtils
								.fromJsonToCaseInsensitiveMap(resultContent);
						int status_code = MapUtils.getIntValue(MapUtils.getMap(
								map1, "status", new HashMap<String, Object>()),
								"code", 200);

						switch (status_code) {
							case 200:

								Map<String, Object> resultXiaoxiContentmap1 = MapUtils
										.getMap(map1, "data", new HashMap<String, Object>());

								resultXiaoxiDatamap = resultXiaoxiContentmap1;
								List<Object> resultXiaoxicontent = new ArrayList<>();
								resultXiaoxicontent = (List<Object>) MapUtils
										.getObject(resultXiaoxiContentmap1, "msg_type_list", resultXiaoxicontent);

								int size = 0;
								for (int j = 0; j < resultXiaoxicontent.size(); j++) {
									Map<String, Object> tempMap = (Map<String, Object>) resultXiaoxicontent.get(j);
									int sum = MapUtils.getIntValue(tempMap,
											"msg_type_count", 0);
									size = size + sum;
								}

								tvMessagesum.setVisibility(View.GONE);
								if (size > 99) {
									tvMessagesum.setText("99");
									tvMessagesum.setVisibility(View.VISIBLE);
								} else {
									if (size == 0) {
										tvMessagesum.setText("");
									} else {
										tvMessagesum.setVisibility(View.VISIBLE);
										tvMessagesum.setText(size + "");
									}

								}
								break;
							case 400:
								ToastUtil.show(getActivity(),
										getString(R.string.NET_FAIL_PARAM_400));
								break;
							case 401:
								ToastUtil.show(getActivity(),
										getString(R.string.NET_FAIL_TOKEN_401));
								break;
							case 403:
								ToastUtil.show(getActivity(),
										getString(R.string.NET_FAIL_VERIFY_403));
								break;
							case 404:
								ToastUtil.show(getActivity(),
										getString(R.string.NET_FAIL_NOTFOUND_404));
								break;
							case 900:
								ToastUtil.show(getActivity(),
										getString(R.string.NET_FAIL_OTHER_900));
								break;
							case 901:
								ToastUtil.show(getActivity(),
										getString(R.string.NET_FAIL_WORK_901));
								break;
							case 902:
								ToastUtil.show(getActivity(),
										getString(R.string.NET_FAIL_SYS_902));
								break;
							case 903:
								ToastUtil.show(getActivity(),
										getString(R.string.NET_FAIL_PERMISSION_903));
								break;
							default:
								ToastUtil.show(getActivity(),
										getString(R.string.NET_FAIL_SYS_902));
						}
					}
				}
				break;
				case 1: {
				}
				break;
				case 2:
					break;
				case 3:
					ToastUtil.show(getActivity(),
							getString(R.string.ERROR_NETWORK));
					break;
				case 4:
					ToastUtil.show(getActivity(),
							getString(R.string.ERROR_PARAM));
					break;
				case -1:
					ToastUtil.show(getActivity(),
							getString(R.string.NET_FAIL_SYS_902));
					break;
			}

		}
	}
	public void closeWaiting() {
	}

	public void showWaiting() {
	}
}
