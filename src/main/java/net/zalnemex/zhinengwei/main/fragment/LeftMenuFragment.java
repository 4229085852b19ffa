package net.zalnemex.zhinengwei.main.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.login.control.LoginControlFactory;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.bulb.bases.fragment.FragmentTabAdapter;
import net.zalnemex.bulb.bases.util.MyImageView;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.map.LocationForPosition;
import net.zalnemex.bulb.system.ISystemConfig;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.application.MyApplication;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.diaochawenjuan.ui.DiaochawenjuanFragment_;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliFragment;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliFragment_;
import net.zalnemex.zhinengwei.gongkuang.ui.GongkuangtongjiFragment_;
import net.zalnemex.zhinengwei.grade.ui.DetailsFragment_;
import net.zalnemex.zhinengwei.lingjianyanzheng.ui.MipcaCaptureFragment;
import net.zalnemex.zhinengwei.lockvehicle.ui.VehilceListFragment;
import net.zalnemex.zhinengwei.main.MainActivity;
import net.zalnemex.zhinengwei.setting.ui.SetingFragment;
import net.zalnemex.zhinengwei.setting.ui.SetingFragment_;
import net.zalnemex.zhinengwei.shebei.apptypecontrol.AppTypeControl;
import net.zalnemex.zhinengwei.test.CanlendarActivity;
import net.zalnemex.zhinengwei.utils.ConstUtil;
import net.zalnemex.zhinengwei.xiaoxi.control.XiaoxiControlFactory;
import net.zalnemex.zhinengwei.xiaoxi.ui.XiaoxizhongxinFragment;
import net.zalnemex.zhinengwei.xiaoxi.ui.XiaoxizhongxinFragment_;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang.StringUtils;

public class LeftMenuFragment extends Fragment implements View.OnClickListener{
	 Map<String,Object> loginMap = new HashMap<String, Object>();
	 Map<String,Object> resultXiaoxiDatamap = new HashMap<String, Object>();
	 private List<Fragment> fragmentList = new ArrayList<Fragment>();
     private boolean isIntent=true;
     private boolean ishard=true;
     
     LinearLayout about_txt;
     private String about_txt_tv;
     LinearLayout feedback_txt;
     LinearLayout functionintrduct_txt;
     LinearLayout notifications_txt;
     LinearLayout outLogin_txt;
     LinearLayout service_txt;
     TextView menu;
     
     ChuliPhoto chuliPhoto;
     private String userid;
	 private String token;
	 private String uname;	//邮箱
	 private String nickname;
	 private String noNetworkStr;
	 private String requestFail;
	
	 private String logouterrorStr;
     private String user_img;
	 private String part_id;
	 private String connerrorStr;
	 private String old_pwd;
     private TextView tv_username; 
     private MyImageView iv_touxiang;
     private ImageView iv_qiandao;
     private RelativeLayout relative_qiandao;
     private TextView tv_qiandao;
     private  RelativeLayout relative_xiaoxi;
     private TextView tv_xiaoxi;
     private RelativeLayout relative_shezhi;
     private RelativeLayout relative_wodeshebei;
     private RelativeLayout relative_fuwuguanli;
     private RelativeLayout relative_lingjianyanzheng;
     View view;
     private RelativeLayout relative_huanying;
     private RelativeLayout relative_gongkuangtongji;
     private  RelativeLayout relative_suojieche;
     private RelativeLayout relative_diaochawenjuan;
     private  ImageView iv_dengji;
     private TextView tv_dengji;
     private TextView tv_dijicidenglu;
     private TextView tv_lianxudenglu;
     private TextView tv_xiaoxijiahao;
     private ImageView iv_level;//等级图片头像
     FragmentManager fm;
     FragmentTransaction transaction;
     private View mView;//整体布局
     private ISystemConfig systemconfig;
     private Map<String, Integer> mLockMap;
     FragmentTabAdapter fragmentAdapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	fm=getFragmentManager();
    	transaction=fm.beginTransaction();

    }
 
    
    
    private void showPopwindow(){
    	if(window==null){
    		LayoutInflater inflater=LayoutInflater.from(getActivity());
    		animation = AnimationUtils.loadAnimation(getActivity(),R.anim.tween);
    		view=inflater.inflate(R.layout.popwindow, null); 
    		first=(TextView) view.findViewById(R.id.first);
    		window=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    		window.setAnimationStyle(R.style.mypopwindow_anim_style);
    		animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					if(window!=null&&window.isShowing()){
						window.dismiss();
					}
				}
			});
    	} 
    	if(window!=null&&!window.isShowing()){
    		int[] location = new int[2];
    		tv_qiandao.getLocationOnScreen(location);
    		window.showAtLocation(tv_qiandao, Gravity.NO_GRAVITY, location[0], location[1]-50);
    	} 
		first.startAnimation(animation);		
    } 
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) 
	{
	   mView = inflater.inflate(R.layout.fragment_left_menu, null);
	   imgReceiver = new BroadcastReceiver() {

			public void onReceive(Context context, Intent intent) {
				photopath = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getImagPath();
				Log.d("devuser","进入广播");
				
					if(!(photopath.isEmpty())){	
				
						Bitmap bitmap = BitmapFactory.decodeFile(photopath);
											
						if(bitmap!=null){	
							iv_touxiang.setImageBitmap(bitmap);					
						}

					}
								
				}
			};
			IntentFilter filter = new IntentFilter(AppBroadcastConst.getimagechangeReceiverFilterActionStr());
			getActivity().registerReceiver(imgReceiver, filter);
		return mView;
	}
	
	/**
	 * 页面初始化
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();//控件初始化。
		String resultPwd=SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getjsonResult();
		old_pwd=getActivity().getIntent().getStringExtra("old_pwd");
		if(null!=resultPwd){
			loginMap=JsonUtils.fromJsonToCaseInsensitiveMap(resultPwd);
		}
		userid=MapUtils.getString(loginMap, "userid");
		token=MapUtils.getString(loginMap, "token");
		uname=MapUtils.getString(loginMap, "uname");
		nickname=MapUtils.getString(loginMap, "nickname");
		level=MapUtils.getIntValue(loginMap, "level");
		part_id=MapUtils.getString(loginMap, "part_id");
		login_times=MapUtils.getIntValue(loginMap, "login_times");
		series_login=MapUtils.getIntValue(loginMap, "series_login");
		series_sign=MapUtils.getIntValue(loginMap, "series_sign",0);
		user_img=MapUtils.getString(loginMap, "user_img","");
		chuliPhoto=new ChuliPhoto(getActivity());
	    
		init();
		initLevel(level);
		initonclickListener();
	}
	
	private void init(){
		tv_qiandao.setText(series_sign+getString(R.string.tian));
		if(StringUtils.isNotBlank(nickname)){
			tv_username.setText(nickname);
		}else{
			tv_username.setText(uname);
		}
		tv_dengji.setText(level+"");
		tv_dijicidenglu.setText(login_times+"");
		tv_lianxudenglu.setText(series_login+"");
		List<String> mFun_list=(List<String>) MapUtils.getObject(loginMap, "fun_list", new ArrayList<String>());
		mLockMap = new HashedMap();
		for(int i=0;i<mFun_list.size();i++){
			String num =mFun_list.get(i);
			switch(num){			
			case "199":
				break;
			case "501":
				relative_wodeshebei.setVisibility(View.VISIBLE);//我的设备
				break;
			case "502":
				 relative_fuwuguanli.setVisibility(View.VISIBLE);	
				break;
			case "503":
				 relative_fuwuguanli.setVisibility(View.VISIBLE);	
				break;
			case "504":
				 relative_fuwuguanli.setVisibility(View.VISIBLE);	
				break;
			case "505":
				relative_lingjianyanzheng.setVisibility(View.VISIBLE);//零件验证
				break;
			case "506":
				relative_gongkuangtongji.setVisibility(View.VISIBLE);//工况统计
				break;
			case "507":
				break;
			case "508":
				relative_diaochawenjuan.setVisibility(View.VISIBLE);//调查问卷
				break;
			case "530":
				relative_suojieche.setVisibility(View.VISIBLE);//锁车
				break;
			case "531":
				mLockMap.put(num, 0);
				break;
			case "532":
				mLockMap.put(num, 1);
				break;
			case "533":
				mLockMap.put(num, 2);
				break;
			case "534":
				mLockMap.put(num, 3);
				break;
			case "535":
				mLockMap.put(num, 4);
				break;
			case "536":
				mLockMap.put(num, 5);
				break;
			case "537":
				mLockMap.put(num, 0);
				break;
			case "538":
				mLockMap.put(num, 1);
				break;
			case "539":
				mLockMap.put(num, 2);
				break;
			case "540":
				mLockMap.put(num, 3);
				break;
			case "541":
				mLockMap.put(num, 4);
				break;
			case "542":
				mLockMap.put(num, 5);
				break;
			case "543":
				mLockMap.put(num, 6);
				break;
			case "544":
				mLockMap.put(num, 7);
				break;
			
			}
			
		}
		MyApplication.mmLockMap.clear();
		MyApplication.mmLockMap.putAll(mLockMap);
	}
	/***
	 * 初始化控件
	 */
	private void initView(){
		  iv_touxiang = (MyImageView) mView.findViewById(R.id.iv_touxiang);	
		  iv_qiandao=(ImageView) mView.findViewById(R.id.iv_qiandao);
		  tv_username=(TextView)mView.findViewById(R.id.tv_username);
		  relative_qiandao=(RelativeLayout) mView.findViewById(R.id.relative_qiandao);
		  tv_qiandao=(TextView) mView.findViewById(R.id.tv_qiandao);
		  relative_xiaoxi=(RelativeLayout) mView.findViewById(R.id.relative_xiaoxi);
		  tv_xiaoxi=(TextView) mView.findViewById(R.id.tv_xiaoxi);
		  relative_shezhi=(RelativeLayout) mView.findViewById(R.id.relative_shezhi);
		  relative_wodeshebei=(RelativeLayout) mView.findViewById(R.id.relative_wodeshebei);
		  relative_fuwuguanli=(RelativeLayout) mView.findViewById(R.id.relative_fuwuguanli);
		  relative_lingjianyanzheng=(RelativeLayout) mView.findViewById(R.id.relative_lingjianyanzheng);
		  relative_suojieche=(RelativeLayout) mView.findViewById(R.id.relative_suojieche);
		  relative_gongkuangtongji=(RelativeLayout) mView.findViewById(R.id.relative_gongkuangtongji);
		  relative_huanying=(RelativeLayout) mView.findViewById(R.id.relative_huanying);
		  relative_diaochawenjuan=(RelativeLayout) mView.findViewById(R.id.relative_diaochawenjuan);
		  iv_dengji=(ImageView) mView.findViewById(R.id.iv_dengji);
		  tv_dengji=(TextView) mView.findViewById(R.id.tv_dengji);
		  tv_dijicidenglu=(TextView) mView.findViewById(R.id.tv_dijicidenglu);
		  tv_lianxudenglu=(TextView) mView.findViewById(R.id.tv_lianxudenglu);
		  tv_xiaoxijiahao=(TextView) mView.findViewById(R.id.tv_xiaoxijiahao);
		  iv_level=(ImageView) mView.findViewById(R.id.iv_level);
		  
		  
		  
	}
	
	/***
	 * 添加点击监听
	 */
	private void initonclickListener(){
		 relative_qiandao.setOnClickListener(this);
		 relative_xiaoxi.setOnClickListener(this);
		 relative_shezhi.setOnClickListener(this);
		 relative_wodeshebei.setOnClickListener(this);
		 relative_fuwuguanli.setOnClickListener(this);
		 relative_lingjianyanzheng.setOnClickListener(this);
		 relative_gongkuangtongji.setOnClickListener(this);
		 relative_suojieche.setOnClickListener(this);
		 relative_diaochawenjuan.setOnClickListener(this);
		relative_huanying.setOnClickListener(this);
	}
	
	/**
	 * 设置等级
	 * @param index
	 */
	private void initLevel(int index){
	if(index<=1){
		 iv_level.setImageResource(R.drawable.level1);
	 }else if(index==2){
		 iv_level.setImageResource(R.drawable.level2);
	 }else if(index==3){
		 iv_level.setImageResource(R.drawable.level3);
	 }else if(index==4){
		 iv_level.setImageResource(R.drawable.level4);
	 }else if(index==5){
		 iv_level.setImageResource(R.drawable.level5);
	 }else if(index==6){
		 iv_level.setImageResource(R.drawable.level6);
	 }else if(index==7){
		 iv_level.setImageResource(R.drawable.level7);
	 }else if(index==8){
		 iv_level.setImageResource(R.drawable.level8);
	 }else if(index==9){
		 iv_level.setImageResource(R.drawable.level9);
	 }else if(index==10){
		 iv_level.setImageResource(R.drawable.level10);
	 }else if(index>=11){
		 iv_level.setImageResource(R.drawable.level11);
	 }
	 
}
	

	@Override
	//左侧菜单点击切换响应
	public void onClick(View v) {//单击监听事件
		fm=getFragmentManager();
		transaction = fm.beginTransaction();
		final MainActivity fca = (MainActivity) getActivity();
		if(v==relative_xiaoxi){
			
			XiaoxizhongxinFragment xiaoxizhongxinFragment = new XiaoxizhongxinFragment_();
			
			Bundle bundle = new Bundle();
			bundle.putString("intentData", JsonUtils.toJson(loginMap));
			xiaoxizhongxinFragment.setArguments(bundle);
			
		  transaction.replace(R.id.content_frame, xiaoxizhongxinFragment);
			fca.showLeftMenu();
		}
		
		if(v==relative_qiandao){
			long currentClickTime = Calendar.getInstance().getTimeInMillis();
			 if ((currentClickTime - lastCilckTime) > MIN_CLICK_DELAY_TIME) {	
				 lastCilckTime = currentClickTime;
			 userSign();
			 }
		}
		
		if(v==relative_huanying){
			
			DetailsFragment_ grade = new DetailsFragment_();
		  transaction.replace(R.id.content_frame, grade);
			fca.showLeftMenu();
		}
		
		
		if(v==relative_wodeshebei){
			fca.showLeftMenu();
			transaction.replace(R.id.content_frame,AppTypeControl.getFragment());			
		}
		
		if(v==relative_fuwuguanli){
			fca.showLeftMenu();
			FuWuguanliFragment fuWuguanliFragment =new FuWuguanliFragment_();
			Bundle bundle = new Bundle();
			bundle.putString("intentData", JsonUtils.toJson(loginMap));
			fuWuguanliFragment.setArguments(bundle);
			
			transaction.replace(R.id.content_frame, fuWuguanliFragment);			
		}
		
		
		if(v==relative_lingjianyanzheng){
			fca.showLeftMenu();
			MipcaCaptureFragment lingjianyanzhengFragment = new MipcaCaptureFragment();
			transaction.replace(R.id.content_frame, lingjianyanzhengFragment);
			
		}	
		
		if(v==relative_gongkuangtongji){
			fca.showLeftMenu();
			GongkuangtongjiFragment_ gongkuangtongjiFragment=new GongkuangtongjiFragment_();
			transaction.replace(R.id.content_frame, gongkuangtongjiFragment);
		}
		
		
		if(v==relative_diaochawenjuan){
			fca.showLeftMenu();
			DiaochawenjuanFragment_ diaochawenjuanFragment=new DiaochawenjuanFragment_();
			transaction.replace(R.id.content_frame, diaochawenjuanFragment);
		}
		
		
		if(v==relative_shezhi){
			fca.showLeftMenu();
			SetingFragment setingFragment=new SetingFragment_();
			Bundle bundle = new Bundle();
			bundle.putString("intentData", JsonUtils.toJson(loginMap));
			bundle.putString("old_pwd", old_pwd);
			setingFragment.setArguments(bundle);
		 transaction.replace(R.id.content_frame, setingFragment);	
		 
		}
		if(v==relative_suojieche){
			fca.showLeftMenu();
			VehilceListFragment vehilceListFragment = new VehilceListFragment();
			String lockmap=JsonUtils.toJson(mLockMap);
			Bundle bundle = new Bundle();
			bundle.putString("mlockmap", lockmap);
			vehilceListFragment.setArguments(bundle);
			transaction.replace(R.id.content_frame, vehilceListFragment);
		}
		
		transaction.commit();
	}
	


	public ISystemConfig getSystemconfig() {
		return systemconfig;
	}




	public void setSystemconfig(ISystemConfig systemconfig) {
		this.systemconfig = systemconfig;
	}




	public void showWaiting(){
		ProgressUtil.show(getActivity());
	}
	public void closeWaiting(){
		ProgressUtil.hide();
	}
	
	/**	
	 * 获取消息数量
	 */
	private void getXiaoxiNum(){
		Map<String, Object> dataMap= new HashMap<String, Object>();
		dataMap.put("userid", userid);
		Map<String, Object> queryMap =new HashMap<String, Object>();
		queryMap.put("fun",getString(R.string.getMsgTypeList));
		queryMap.put("vst","3");
		queryMap.put("ver", getString(R.string.getMsgTypeList_ver));
		queryMap.put("token", token);
		queryMap.put("data", JsonUtils.toJson(dataMap));
		XiaoxiControlFactory.getControl().GetXiaoxizonghe("getXiaoxiNumCallback", LeftMenuFragment.this, JsonUtils.toJson(queryMap));
	}
	
	@SuppressWarnings("unused")
	public void getXiaoxiNumCallback(String result){
		if(StringUtils.isNotBlank(result)){
			 Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(result);
			switch (MapUtils.getIntValue(map, "resultCode", 0)) {
			case -1://程序内部异常
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
				return;
			case 0:

				String resultContent= MapUtils.getString(map, "resultContent", "");
				if(StringUtils.isNotBlank(resultContent)){
				Map<String, Object> map2 =JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
				int code = MapUtils.getIntValue(MapUtils.getMap(map2, "status",new HashMap<String, Object>()),"code",200);
				switch (code) {
				case 200:
					resultXiaoxiDatamap = MapUtils.getMap(map2, "data",new HashMap<String, Object>());
					List<Map<String, Object>> mapList = new ArrayList<Map<String,Object>>();
					 Map<String,Object> xxMap = new HashMap<String, Object>();
					 mapList =(List<Map<String, Object>>) MapUtils.getObject(resultXiaoxiDatamap, "msg_type_list", new ArrayList<Map<String,Object>>());
					 int countInt = 0;
					 for (int i = 0; i < mapList.size(); i++) {
						 xxMap=mapList.get(i);
						int MsgCountInt = MapUtils.getIntValue(xxMap, "msg_type_count", 0);
						countInt = countInt+MsgCountInt;
					}
					 
					 if(countInt>99){
						 tv_xiaoxi.setText("99");
						 tv_xiaoxijiahao.setVisibility(View.VISIBLE);
					 }else if(countInt == 0){
						 tv_xiaoxi.setText("");
						 tv_xiaoxijiahao.setVisibility(View.INVISIBLE);
					 }else{
						 tv_xiaoxi.setText(""+countInt);
						 tv_xiaoxijiahao.setVisibility(View.INVISIBLE);
					 }
					break;
				case 400:
					ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
					break;
				case 401:
					ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
					break;
				case 403:
					ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
					break;
				case 404:
					ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
					break;
				case 900:
					ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_OTHER_900));
					break;
				case 901:
					ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_WORK_901));
					break;
				case 902:
					ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
					break;
				case 903:
					ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PERMISSION_903));
					break;
				default://其他错误
					ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
					break;
				}
				}
				break;
			case 3:
				ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
				break;
			case 4:
				ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
				break;
			}
			return;
		}
		return;
		
	}
	
	
	/***
	 * 签到接口请求
	 */
	Handler mainHandler=new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			String result=(String) msg.obj;
			scanPartQRCode(result);
		}
		private void scanPartQRCode(String result) {
			Map<String, Object> mapdata=null;
			try {
				mapdata=JsonUtils.fromJsonToCaseInsensitiveMap(result);

			} catch (Exception e) {
				mapdata=new HashMap<String, Object>();
				e.printStackTrace();
			}
			Map<String,  Object> dataMap =new HashMap<String, Object>();				
			dataMap.put("userid", userid);//用户ID
			dataMap.put("vcl_lo", MapUtils.getString(mapdata, "lon",""));//经度
			dataMap.put("vcl_la", MapUtils.getString(mapdata, "lat",""));//纬度
		
	
			Map<String, Object> queryMap =new HashMap<String, Object>();
			queryMap.put("fun", "userSign");//方法名称
			queryMap.put("vst", "3");//请求类型
			queryMap.put("ver", (LeftMenuFragment.this.isAdded())?getString(R.string.banbenhao):"1.0.0");
			queryMap.put("token", token);
			queryMap.put("data", JsonUtils.toJson(dataMap));
			LoginControlFactory.getControl().user_sign("userSignAction", LeftMenuFragment.this, JsonUtils.toJson(queryMap));
			
		}
	};
	


	/***
	 * 签到
	 */
	@SuppressWarnings("deprecation")
	public void userSign(){
		LocationForPosition lb=new LocationForPosition(mainHandler.obtainMessage(), getActivity());
		lb.StartMapLocation();
	} 
	public void userSignAction(String result){
	
		Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(result);
		switch (MapUtils.getIntValue(map, "resultCode", 0)) {
		case -1:
			ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
			return;
		case 0:
			String resultContent= MapUtils.getString(map, "resultContent", "");
			if(StringUtils.isNotBlank(resultContent)){
			Map<String, Object> map2 =JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
			int code = MapUtils.getIntValue(MapUtils.getMap(map2, "status",new HashMap<String, Object>()),"code",200);
			switch(code){
			case 200:
				Map<String, Object> map3=MapUtils.getMap(map2, "data", new HashMap<String, Object>());
				int be=MapUtils.getIntValue(map3, "series_sign", 1);
				if(be>series_sign){
					ConstUtil.QIANDAO=true;
					showPopwindow();
					tv_qiandao.setText(be+getString(R.string.tian));
					series_sign=be;
					Toast.makeText(getActivity(), getString(R.string.qiaodaochenggong), Toast.LENGTH_LONG).show();;
			    }else{
			    	
			    Intent intent =new Intent(getActivity(),CanlendarActivity.class);
			    startActivity(intent);
			    	
			    }
				break;
			case 400:
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
				break;
			case 401:
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
				break;
			case 403:
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
				break;
			case 404:
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
				break;
			case 900:
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_OTHER_900));
				break;
			case 901:
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_WORK_901));
				break;
			case 902:
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
				break;
			case 903:
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PERMISSION_903));
				break;
			default:
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
				break;
			}
			
			}
			return;
		case 3:
			ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
			return;
		case 4:
			ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
			return;
		}
		return;
		
	}
	Animation animation;
	TextView first;
	Handler mHandler = new Handler();
	PopupWindow window;
	public static final int MIN_CLICK_DELAY_TIME = 2000;//设置防用户连续点击 
	private long lastCilckTime = 0;//签到
	int conent=0;
	private int level=0;
	private int login_times=0;
	private int series_login=0;
	private int series_sign=0;
	String currentTime = null;
	
	@Override
	public void onResume() {
		super.onResume();
		
		getXiaoxiNum();
		String nickname = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getNikName();
		if(!(nickname.equals(""))){
			tv_username.setText(nickname);			
		}
		
		photopath = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getImagPath();
		
		if(!(photopath.isEmpty())){			
			mHandler.postDelayed(new Runnable() {
			public void run() {				
				try{
					Bitmap bitmap = BitmapFactory.decodeFile(photopath);
								
					if(bitmap!=null){	
						iv_touxiang.setImageBitmap(bitmap);					
					}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}, 2000);}
			else{

				String userimag = MapUtils.getString(loginMap, "user_img", "");
			if(StringUtils.isNotBlank(userimag)){
				 new ChuliPhoto(this).DisplayImage(userimag, iv_touxiang,
				 false, 1);

				}
			
			}
	}
	//自定义广播，通知修改图片
    private BroadcastReceiver imgReceiver;
    String photopath;
    
    
    @Override
	public void onDestroyView(){
    	super.onDestroyView();
    	getActivity().unregisterReceiver(imgReceiver);
    	
    }
}
