/*
 * Shows a paged, filterable list of the user's devices (VclListItem rows) and sends taps on a
 * row's parts to the detail, panel, callback and service screens, to a phone call, or to a
 * subscription toggle. Only the pull-down and pull-up listeners call getshebeiList, so every list
 * load goes through them; filter changes update the shared filter fields and page, then call
 * doPullRefreshing on the list view. Replies come back through getshebeiListCallback, which
 * replaces dataArray on page 1 and appends to it otherwise. A broadcast only marks the list stale,
 * and onResume reloads it. A subscription change sends one request for the row at dingyue_position
 * and patches that row in place when the reply arrives.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.bases.xlistView.XListView;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.callback.ui.PanelDetailsActivity;
import net.zalnemex.zhinengwei.callback.ui.PaverCallbackActivity;
import net.zalnemex.zhinengwei.main.NewMainActivity;
import net.zalnemex.zhinengwei.shebei.adapter.MyFactoryshebeiListAdapter;
import net.zalnemex.zhinengwei.shebei.adapter.SuochexiangqingListAdapter;
import net.zalnemex.zhinengwei.shebei.bean.VclListItem;
import net.zalnemex.zhinengwei.shebei.control.ShebeiControlFactory;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang.StringUtils;

@EFragment(R.layout.fragment_wodeshebeifactory)
public class MyFactoryShebeiFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, BaseInterface, RadioGroup.OnCheckedChangeListener {
    /**
     * A grey check-mark drawable. onCheckedChanged shares this one instance as the right-hand
     * marker of whichever filter radio button is selected.
     */
    Drawable drawable;
    GongzuoshijianPopupWindow gongzuoshijianPopupWindow;
    XinxizhongduanPopupWindow xinxizhongduanPopupWindow;
    XiufuPopupWindow xiufupupWindow;
    ShifousuodingPopupWindow shifousuodingPopupWindow;
    SuochexiangqingfactoryPopupWindow suochexiangqingPopupWindow;
    @ViewById
    ImageView iv_gongzuoshiijian, iv_xinxizhongduan, iv_shifousuoding;
    @ViewById
    TextView tv_gongzuoshiijian, tv_xinxizhongduan, tv_shifousuoding, tv_duibi, tv_duibi_inforation;
    @ViewById
    RelativeLayout relative_duibi, relative_sousuo;
    @ViewById
    PullToRefreshListView myshebeiactivity_listview;
    @ViewById
    RelativeLayout relative_gongzuoshiijian;
    @ViewById
    RelativeLayout relative_shifousuoding;
    @ViewById
    RelativeLayout relative_xinxizhongduan;
    @ViewById
    RelativeLayout title_layout_left;
    @ViewById
    TextView title_tv_menu;
    @ViewById
    TextView title_tv_right;
    @ViewById
    TextView title_topbar;//title标题
    @ViewById
    LinearLayout ll_status_bar;//系统栏设置背景颜色高度
    private MyFactoryshebeiListAdapter myshebeiListAdapter;
    private Dialog dialog1;
    /**
     * Never read or written in this class.
     */
    Map<String, Object> IntentMap = new HashMap<String, Object>();
    /**
     * The 1-based page number sent with the next list request. Filter changes and pull-down reset
     * it to 1, and pull-up derives it from the number of rows already loaded.
     */
    private int page = 1;
    /**
     * The number of rows requested per page. closeWaiting also uses it as the threshold for
     * deciding that no further page exists.
     */
    private int page_size = 20;
    private int count_duibi = 0;
    private Dialog suoche_dialog;
    /**
     * The rows currently shown. Click handlers treat a view's tag as an index into this list, so
     * each handler checks the index against size() before using it.
     */
    List<VclListItem> dataArray = new ArrayList<VclListItem>();
    List<String[]> locklist = new ArrayList<String[]>();
    List<String> duibi_list = new ArrayList<String>();
    /**
     * Filter values sent with every list request. An empty string means "no restriction", and
     * fault_status uses "2" for that instead, which matches the value the rb_buxian choice of
     * rg_xiufu sets.
     */
    String start_time = "", end_time = "", is_lock = "", is_break = "", fault_status = "2", vcl_no = "", clnt_name = "";
    String userId, token;
    /**
     * dingyue_position is the row index that the subscription request and its callback both act
     * on. It must still point at the same row when the reply arrives.
     */
    int screenWidth, screenHeight, dingyue_position = 0;
    /**
     * Only upquxiaodingyue sets this to true, so showWaiting displays a progress dialog for
     * subscription requests only. List loads rely on the pull-to-refresh indicator instead.
     */
    private boolean isShowLoading = false;
    /**
     * The number of rows in the last list reply, or 0 if the reply held none. closeWaiting
     * compares it with page_size.
     */
    int hasjiazai = 0;
    /**
     * 收到刷新广播后置为true，onResume时刷新列表
     */
    boolean flag_shuaxin = false;
    /**
     * The subscription state to send and then store on the row: "1" subscribes and "0" cancels.
     */
    private String isInterest = "0";
    Dialog tel_dialog, cancel_dialog;
    /**
     * The number dialled when the call confirmation dialog's positive button is pressed. It is set
     * just before tel_dialog is shown.
     */
    String tel_number;

    /**
     * Reloading here could run while the fragment is in the background, so the receiver only
     * raises a flag and onResume does the reload.
     */
    BroadcastReceiver Mybroadcast = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            flag_shuaxin = true;


        }
    };

    /**
     * The credentials are read before init, because init schedules the first list load and
     * getshebeiList puts userId and token into every request.
     */
    @AfterViews
    void ini() {
        getdataFromParent();
        init();
    }


    // 读取用户ID和token
    void getdataFromParent() {
        // Both values come from the stored system configuration for this activity. If a user has
        // not signed in, they are whatever that configuration holds.
        userId = SystemConfigFactory.getInstance(this.getActivity())
                .getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(this.getActivity())

                .getSystemConfig().getToken();
    }

    /**
     * Sets up the receiver, title bar, list and filter popups, then schedules the first load. init
     * registers Mybroadcast and onDestroy unregisters it, so the two must stay paired: running
     * init twice would register the receiver twice.
     */
    void init() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppBroadcastConst.getActionShebeiliebiaoshuaxin());
        this.getActivity().registerReceiver(Mybroadcast, intentFilter);
        title_topbar.setText(getString(R.string.wodeshebei));
        title_tv_right.setText(getString(R.string.dingyue));
        // The left title button is hidden, and the right one is labelled as the entry point to the
        // subscription screen.
        title_layout_left.setVisibility(View.GONE);

        setStatusBarHight();


        // Pull-down and pull-up are both enabled. They are the only paths that call getshebeiList:
        // down reloads page 1 and up appends the next page.
        myshebeiactivity_listview.setOnRefreshListener(this);
        myshebeiactivity_listview.setPullRefreshEnabled(true);
        myshebeiactivity_listview.setPullLoadEnabled(true);
        myshebeiactivity_listview.setOnItemClickListener(this);
        // The adapter gets this fragment and dataArray. Every later change to dataArray is
        // followed by notifyDataSetChanged so that the list redraws.
        myshebeiListAdapter = new MyFactoryshebeiListAdapter(this, dataArray);
        myshebeiactivity_listview.setAdapter(myshebeiListAdapter);

        drawable = getResources().getDrawable(R.drawable.duigou_hui);
        gongzuoshijianPopupWindow = new GongzuoshijianPopupWindow(this);


        shifousuodingPopupWindow = new ShifousuodingPopupWindow(this);

        xinxizhongduanPopupWindow = new XinxizhongduanPopupWindow(this);

        xiufupupWindow = new XiufuPopupWindow(this);


        // This starts the initial load through the same pull-refresh path that filter changes use,
        // with a 500 ms argument.
        myshebeiactivity_listview.doPullRefreshing(true, 500);
    }


    /**
     * The annotation lists raw resource ids, and the switch below compares against R.id constants,
     * so an id that is missing from either place is never handled. The same method also receives
     * clicks from row views and from popup contents, which identify their row through the view
     * tag.
     */
    @Override
    @Click({2131297007, 2131297831, 2131297901, 2131297526, 2131297544, 2131297543, 2131297536, 2131297551, 2131297552,
            2131297538, 2131296975})
    public void onClick(View v) {


        switch (v.getId()) {

            // The row position is checked, but the intent only opens NewMainActivity on tab index
            // 2 and carries no row data.
            case R.id.linearlayout_fuwuguanli://服务管理
                if (v.getTag() != null) {
                    int tag_position = (int) v.getTag();
                    if (dataArray != null && tag_position < dataArray.size()) {
                        String vcl_no = dataArray.get(tag_position).getVcl_no();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), NewMainActivity.class);
                        intent.putExtra("fragmentindex", 2);
                        startActivity(intent);
                    }
                }
                break;

            // The row is fetched through the adapter rather than dataArray, but the bounds check
            // uses dataArray, so the two must hold the same rows.
            case R.id.linearlayout_panel://仪表单
                if (v.getTag() != null) {
                    int tag_position = (int) v.getTag();
                    if (dataArray != null && tag_position < dataArray.size()) {
                        VclListItem vclListItem = (VclListItem) myshebeiListAdapter.getItem(tag_position);
                        String vcl_id = vclListItem.getVcl_id();
                        Intent intent = new Intent(getActivity(), PanelDetailsActivity.class);
                        intent.putExtra("vcl_id", vcl_id);
                        startActivity(intent);
                    }

                }
                break;

            case R.id.iv_callback:
                if (v.getTag() != null) {
                    // This sets dingyue_position, which the subscription request also reads. A
                    // callback tap therefore changes which row a later subscription reply patches.
                    dingyue_position = (int) v.getTag();
                    if (dataArray != null && dingyue_position < dataArray.size()) {
                        VclListItem vclListItem = dataArray.get(dingyue_position);
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(getActivity(), PaverCallbackActivity.class);
                        // The whole row is passed as a Serializable extra, so VclListItem and
                        // every object it references must be serializable.
                        bundle.putSerializable("vclitem", vclListItem);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);


                    }
                }
                break;


            case R.id.tv_guanbi:
                // The close button lives inside the dialog built by showSuocheDialog, which
                // registers this fragment as its click listener.
                if (suoche_dialog != null) {
                    suoche_dialog.dismiss();
                }

                break;
            case R.id.iv_suochexiangqing:
                if (v.getTag() != null) {
                    Integer tag = (Integer) v.getTag();
                    if (tag < dataArray.size()) {
                        VclListItem vclListItem = dataArray.get(tag);
                        String[] vcl_lock = vclListItem.getVcl_lock();
                        // A row with a null or empty lock list opens no dialog at all.
                        if (vcl_lock != null && vcl_lock.length > 0) {
                            showSuocheDialog(this, vcl_lock);

                        }
                    }
                }
                break;
            case R.id.relative_sousuo:
                showDialog();
                break;
            case R.id.tv_duibi:
                // A warning appears only when more than five entries are held. With five or fewer,
                // this tap does nothing here.
                if (duibi_list.size() > 5) {
                    Toast.makeText(getActivity(), getString(R.string.qingchongxinxuanze), Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.title_tv_right://点击订阅
                startActivity(ShebeiFactorydingyueActivity_.intent(getActivity()).get());
                break;
            case R.id.relative_gongzuoshiijian://点击工作时间
                if (gongzuoshijianPopupWindow.isShowing()) {
                    gongzuoshijianPopupWindow.dismiss();
                } else {

                    // The work-time popup is anchored 1 px below the header, while the other
                    // popups use the default drop-down position.
                    gongzuoshijianPopupWindow.showAsDropDown(v, 0, 1);

                }
                break;
            case R.id.relative_shifousuoding://点击是否锁定
                if (shifousuodingPopupWindow.isShowing()) {
                    shifousuodingPopupWindow.dismiss();
                } else {
                    shifousuodingPopupWindow.showAsDropDown(v);

                }
                break;
            case R.id.relative_xinxizhongduan://点击信息中断
                if (xinxizhongduanPopupWindow.isShowing()) {
                    xinxizhongduanPopupWindow.dismiss();
                } else {
                    xinxizhongduanPopupWindow.showAsDropDown(v);

                }
                break;
            case R.id.relative_time_queding://工作时间点击确定
                // This confirms the work-time popup: it takes the start and end times from the
                // popup, restarts at page 1, reloads and closes the popup. The search dialog
                // writes the same two fields, so whichever was used last wins.
                page = 1;
                start_time = gongzuoshijianPopupWindow.getStartTime();
                end_time = gongzuoshijianPopupWindow.getEndTime();
                myshebeiactivity_listview.doPullRefreshing(true, 500);
                if (gongzuoshijianPopupWindow.isShowing()) {
                    gongzuoshijianPopupWindow.dismiss();
                }

                break;
            case R.id.relative_time_buxian://工作时间不限
                // This clears the work-time filter both here and in the popup (settime), so the
                // next time the popup opens it matches the unrestricted filter.
                start_time = "";
                end_time = "";
                page = 1;
                myshebeiactivity_listview.doPullRefreshing(true, 500);
                gongzuoshijianPopupWindow.settime();
                if (gongzuoshijianPopupWindow.isShowing()) {
                    gongzuoshijianPopupWindow.dismiss();
                }

                break;
            case R.id.linearlayout_tel:
                if (v.getTag() != null) {
                    Integer tag = (Integer) v.getTag();
                    if (tag < dataArray.size()) {
                        tel_number = dataArray.get(tag).getDriver().getDriver_phone();
                        // An empty phone number skips the confirmation dialog. A null driver or
                        // null phone is not checked here.
                        if ("".equals(tel_number)) {
                            break;
                        }
                        // This fragment handles the dialog's buttons; onClick(DialogInterface,
                        // int) tells tel_dialog and cancel_dialog apart by object identity.
                        tel_dialog = DialogUtils.createDialog(getActivity(), this, getString(R.string.ok), getString(R.string.cancel), getString(R.string.shifouhujiao), tel_number);
                        tel_dialog.show();
                    }
                }
                break;

            case R.id.rl_xiufuzhuangtai:
                if (v.getTag() != null) {
                    Integer tag = (Integer) v.getTag();
                    if (tag < dataArray.size()) {
                        VclListItem vclListItem = dataArray.get(tag);
                        // These two row areas open the same detail screen with tag 4 and the row
                        // as JSON. The plain detail tap sends the same JSON but no tag.
                        Intent intent = SheBieXiangqingFactoryActivity_.intent(getActivity()).get();
                        intent.putExtra("tag", 4);
                        intent.putExtra("intentData", ParseJosnUtil.BeantoJson(vclListItem));
                        startActivity(intent);
                    }
                }

                break;
            case R.id.rl_zuijinfuwu:
                if (v.getTag() != null) {
                    Integer tag = (Integer) v.getTag();
                    if (tag < dataArray.size()) {
                        VclListItem vclListItem = dataArray.get(tag);
                        Intent intent = SheBieXiangqingFactoryActivity_.intent(getActivity()).get();
                        intent.putExtra("tag", 4);
                        intent.putExtra("intentData", ParseJosnUtil.BeantoJson(vclListItem));
                        startActivity(intent);
                    }
                }

                break;
            case R.id.relative_xiufuzhuangtai:
                if (xiufupupWindow.isShowing()) {
                    xiufupupWindow.dismiss();
                } else {
                    xiufupupWindow.showAsDropDown(v);

                }
                break;
            case R.id.linearlayout_dingyue:
                if (v.getTag() != null) {
                    dingyue_position = (int) v.getTag();

                    if (dataArray != null && dingyue_position < dataArray.size()) {
                        VclListItem vclListItem = dataArray.get(dingyue_position);
                        // A null or "0" booking subscribes at once with no confirmation, while "1"
                        // first asks for confirmation through cancel_dialog. Any other value does
                        // nothing.
                        if (vclListItem.getIsbooked() == null || "0".equals(vclListItem.getIsbooked())) {
                            isInterest = "1";
                            upquxiaodingyue();

                        } else if ("1".equals(vclListItem.getIsbooked())) {
                            cancel_dialog = DialogUtils.createDialog(getActivity(), this, getString(R.string.ok), getString(R.string.cancel), getString(R.string.hint), getString(R.string.quxiaodingyuegaishebei));
                            cancel_dialog.show();


                        }
                    }
                }
                break;
            case R.id.linearlayout_shebeixiangqing://列表item点击监听 设备详情
                if (v.getTag() != null) {
                    Integer tag = (Integer) v.getTag();
                    if (dataArray != null && tag < dataArray.size()) {
                        VclListItem vclListItem = dataArray.get(tag);

                        String string = ParseJosnUtil.BeantoJson(vclListItem);
                        Intent intent = SheBieXiangqingFactoryActivity_.intent(getActivity()).get();
                        intent.putExtra("intentData", string);//数据给详情
                        startActivity(intent);
                    }
                }
                break;


        }


    }

    /**
     * Lists the row's lock entries in a dialog. The dialog is kept in suoche_dialog, so the close
     * button (tv_guanbi, routed to onClick) can dismiss it. The lock entries are shown through a
     * fixed-size list view over the array.
     */
    private void showSuocheDialog(final MyFactoryShebeiFragment myFactoryShebeiFragment, String[] vcl_lock) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); //先得到构造器
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.activity_suochexqingqing_pop, null);
        builder.setView(view);
        XListView listview;
        TextView tv_guanbi;
        List<String> datalist = Arrays.asList(vcl_lock);
        SuochexiangqingListAdapter adapter;
        listview = (XListView) view.findViewById(R.id.suochexiangqing_listview);
        tv_guanbi = (TextView) view.findViewById(R.id.tv_guanbi);
        tv_guanbi.setOnClickListener(myFactoryShebeiFragment);

        adapter = new SuochexiangqingListAdapter(getActivity(), datalist);

        listview.setAdapter(adapter);

        suoche_dialog = builder.show();
    }


    /**
     * This search dialog sets the machine-number, user and work-time filters together. Fields left
     * blank become empty strings, which lift those restrictions.
     */
    private void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); //先得到构造器
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        LinearLayout linnerlayout_factory = (LinearLayout) layoutInflater.inflate(R.layout.kehusousuo, null);
        builder.setView(linnerlayout_factory);
        EditText et_jihao = (EditText) linnerlayout_factory.findViewById(R.id.sousuo_et_jihao);
        EditText et_yonghu = (EditText) linnerlayout_factory.findViewById(R.id.sousuo_et_yonghu);
        EditText et_kaishishijian = (EditText) linnerlayout_factory.findViewById(R.id.sousuo_et_kaishi);
        EditText et_jieshushijian = (EditText) linnerlayout_factory.findViewById(R.id.sousuo_et_jieshu);
        TextView tv_quxiao = (TextView) linnerlayout_factory.findViewById(R.id.sousuo_tv_quxiao);
        TextView tv_sousuo = (TextView) linnerlayout_factory.findViewById(R.id.sousuo_tv_sousuo);
        dialog1 = builder.show();
        tv_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String kaishi = et_kaishishijian.getText().toString().trim();
                String jieshu = et_jieshushijian.getText().toString().trim();
                // Start and end are compared only when both are filled in, and then as whole
                // numbers; equal values count as invalid. For example, 8 and 8 is rejected, 8 and
                // 10 passes, and 8 with an empty end is sent as it is.
                if (StringUtils.isNotBlank(kaishi) && StringUtils.isNotBlank(jieshu) && Integer.parseInt(kaishi) >= Integer.parseInt(jieshu)) {
                    ToastUtil.show(getActivity(), "起始工作时间不能大于截止工作时间");

                    return;
                }
                vcl_no = et_jihao.getText().toString().trim();
                clnt_name = et_yonghu.getText().toString().trim();
                start_time = et_kaishishijian.getText().toString().trim();
                end_time = et_jieshushijian.getText().toString().trim();

                // The reload restarts at page 1 so that the new filter results replace the old
                // rows instead of being appended.
                page = 1;
                myshebeiactivity_listview.doPullRefreshing(true, 500);
                dialog1.dismiss();
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();

            }
        });
    }

    /**
     * Stores the default display's width and height in pixels into screenWidth and screenHeight.
     */
    private void getwh() {

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long l) {
        // pos is used directly as an index into dataArray, and positions outside it are ignored.
        if (pos < dataArray.size()) {
            VclListItem vclListItem = dataArray.get(pos);

            String string = ParseJosnUtil.BeantoJson(vclListItem);
            Intent intent = SheBieXiangqingFactoryActivity_.intent(getActivity()).get();
            intent.putExtra("intentData", string);//数据给详情
            startActivity(intent);
        }
    }

    /**
     * Builds the list request as two layers. The filter map is serialized to a JSON string and
     * stored as the "data" value of an outer map, which carries fun, vst, ver and token; the whole
     * thing is then serialized again.
     */
    private void getshebeiList() {
        Map<String, String> time = new HashMap<String, String>();
        time.put("worktime_a", start_time);
        time.put("worktime_b", end_time);

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("userid", userId);
        data.put("worktime", time);
        data.put("vcl_no", vcl_no);//搜索条件：机号
        data.put("clnt_name", clnt_name);//搜索条件：用户
        data.put("is_lock", is_lock);
        data.put("is_break", is_break);
        data.put("fault_status", fault_status);
        data.put("page_size", page_size);
        data.put("page", page);
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("fun", getString(R.string.getVclList));
        datas.put("vst", "3");
        datas.put("ver", "1.2");
        datas.put("token", token);
        datas.put("data", JsonUtils.toJson(data));
        String json = JsonUtils.toJson(datas);

        // The control is given the callback's name as a string together with this fragment, so
        // that string must stay identical to the getshebeiListCallback method name.
        ShebeiControlFactory.getControl().GetShebeiList("getshebeiListCallback", this, json);
    }

    /**
     * flag_shuaxin is cleared on every reply, successful or not, so a stale list reloads on
     * onResume only once per broadcast. Nothing changes when parseJson rejects the result.
     */
    public void getshebeiListCallback(String result) {
        isShowLoading = false;
        flag_shuaxin = false;
        if (ParseJosnUtil.parseJson(result, getActivity())) {
            ArrayList vclList = (ArrayList) ParseJosnUtil.getBeanList(result, "vcl_list", VclListItem.class);
            // The row count in this reply feeds closeWaiting's end-of-data test; a missing list
            // counts as 0.
            hasjiazai = vclList != null ? vclList.size() : 0;
            // Page 1 replaces the list and later pages append to it. onPullDownToRefresh has
            // already cleared the list, so this clear covers page-1 loads that reach here without
            // it.
            if (page == 1) {
                dataArray.clear();

            }
            if (vclList != null) {

                dataArray.addAll(vclList);
            }
            myshebeiListAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Shows a progress dialog only while a subscription request is in flight, since only
     * upquxiaodingyue sets isShowLoading.
     */
    public void showWaiting() {
        if (isShowLoading) {

            ProgressUtil.show(getActivity(), getString(R.string.loading));
        }
    }

    /**
     * Both refresh indicators are always stopped, whichever one ran. A reply with fewer rows than
     * page_size turns off further pull-up loading, for example 13 rows when 20 were asked for. An
     * empty list leaves pull-up loading enabled.
     */
    public void closeWaiting() {

        myshebeiactivity_listview.onPullUpRefreshComplete();
        myshebeiactivity_listview.onPullDownRefreshComplete();
        if (hasjiazai < page_size && dataArray.size() > 0) {
            myshebeiactivity_listview.setHasMoreData(false);

        }
        ProgressUtil.hide();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog == tel_dialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // ACTION_CALL places the call directly rather than opening the dialer, and Android
                // allows that only when the app holds the phone-call permission.
                startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel_number)));

            }
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                tel_dialog.dismiss();

            }
        }
        if (dialog == cancel_dialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Confirming the cancellation sends "0" for the row at dingyue_position; the
                // callback then stores "0" on that row.
                isInterest = "0";
                upquxiaodingyue();
            }
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                cancel_dialog.dismiss();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // setCompoundDrawables draws a drawable within its own bounds, so the bounds are set to
        // the drawable's minimum size here before the check mark is attached.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // page is reset before the switch so that whichever filter changes, the reload starts from
        // page 1.
        page = 1;
        switch (group.getId()) {

            // Each group's three buttons are addressed by child index 0, 1 and 2. The button that
            // is checked gets the check mark on its right and the other two have it cleared, so
            // the layout order of the buttons must match these indexes.
            case R.id.rg_shifousuoding: {


                switch (checkedId) {
                    // rb_buxian appears in all three groups, so the outer switch on the group id
                    // is what decides which filter it clears.
                    case R.id.rb_buxian: {
                        is_lock = "";


                        ((RadioButton) group.getChildAt(2)).setCompoundDrawables(null, null, null, null);
                        ((RadioButton) group.getChildAt(1)).setCompoundDrawables(null, null, null, null);
                        ((RadioButton) group.getChildAt(0)).setCompoundDrawables(null, null, drawable, null);
                        if (shifousuodingPopupWindow.isShowing()) {
                            shifousuodingPopupWindow.dismiss();
                        }

                        myshebeiactivity_listview.doPullRefreshing(true, 500);

                        break;
                    }


                    // Locked maps to is_lock "0" and marks child 1; the unlocked choice below maps
                    // to "1" and marks child 2.
                    case R.id.rb_suoding: {
                        is_lock = "0";


                        ((RadioButton) group.getChildAt(2)).setCompoundDrawables(null, null, null, null);
                        ((RadioButton) group.getChildAt(1)).setCompoundDrawables(null, null, drawable, null);
                        ((RadioButton) group.getChildAt(0)).setCompoundDrawables(null, null, null, null);
                        if (shifousuodingPopupWindow.isShowing()) {
                            shifousuodingPopupWindow.dismiss();
                        }

                        myshebeiactivity_listview.doPullRefreshing(true, 500);

                        break;


                    }
                    case R.id.rb_weisuoding: {
                        is_lock = "1";


                        ((RadioButton) group.getChildAt(2)).setCompoundDrawables(null, null, drawable, null);
                        ((RadioButton) group.getChildAt(1)).setCompoundDrawables(null, null, null, null);
                        ((RadioButton) group.getChildAt(0)).setCompoundDrawables(null, null, null, null);
                        if (shifousuodingPopupWindow.isShowing()) {
                            shifousuodingPopupWindow.dismiss();
                        }

                        myshebeiactivity_listview.doPullRefreshing(true, 500);

                        break;
                    }

                }
                break;
            }
            case R.id.rg_xinxizhongduan: {


                switch (checkedId) {
                    case R.id.rb_buxian: {


                        is_break = "";


                        ((RadioButton) group.getChildAt(2)).setCompoundDrawables(null, null, null, null);
                        ((RadioButton) group.getChildAt(1)).setCompoundDrawables(null, null, null, null);
                        ((RadioButton) group.getChildAt(0)).setCompoundDrawables(null, null, drawable, null);
                        if (xinxizhongduanPopupWindow.isShowing()) {
                            xinxizhongduanPopupWindow.dismiss();
                        }
                        myshebeiactivity_listview.doPullRefreshing(true, 500);

                        break;
                    }

                    // Interrupted maps to is_break "0" and marks child 1; the not-interrupted
                    // choice below maps to "1" and marks child 2.
                    case R.id.rb_zhongduan: {
                        is_break = "0";


                        ((RadioButton) group.getChildAt(2)).setCompoundDrawables(null, null, null, null);
                        ((RadioButton) group.getChildAt(1)).setCompoundDrawables(null, null, drawable, null);
                        ((RadioButton) group.getChildAt(0)).setCompoundDrawables(null, null, null, null);
                        if (xinxizhongduanPopupWindow.isShowing()) {
                            xinxizhongduanPopupWindow.dismiss();
                        }
                        myshebeiactivity_listview.doPullRefreshing(true, 500);

                        break;
                    }

                    case R.id.rb_weizhongduan: {


                        is_break = "1";


                        ((RadioButton) group.getChildAt(2)).setCompoundDrawables(null, null, drawable, null);
                        ((RadioButton) group.getChildAt(1)).setCompoundDrawables(null, null, null, null);
                        ((RadioButton) group.getChildAt(0)).setCompoundDrawables(null, null, null, null);
                        if (xinxizhongduanPopupWindow.isShowing()) {
                            xinxizhongduanPopupWindow.dismiss();
                        }
                        myshebeiactivity_listview.doPullRefreshing(true, 500);
                        break;
                    }


                }
                break;
            }
            case R.id.rg_xiufu: {


                switch (checkedId) {
                    case R.id.rb_buxian: {
                        fault_status = "2";


                        ((RadioButton) group.getChildAt(2)).setCompoundDrawables(null, null, null, null);
                        ((RadioButton) group.getChildAt(1)).setCompoundDrawables(null, null, null, null);
                        ((RadioButton) group.getChildAt(0)).setCompoundDrawables(null, null, drawable, null);
                        if (xiufupupWindow.isShowing()) {
                            xiufupupWindow.dismiss();
                        }

                        myshebeiactivity_listview.doPullRefreshing(true, 500);

                        break;
                    }

                    // The 48-hour choice sends fault_status "1" and marks child 2, while the plain
                    // unrepaired choice below sends "0" and marks child 1.
                    case R.id.rb_48xiaoshiweixiufu: {
                        fault_status = "1";


                        ((RadioButton) group.getChildAt(2)).setCompoundDrawables(null, null, drawable, null);
                        ((RadioButton) group.getChildAt(1)).setCompoundDrawables(null, null, null, null);
                        ((RadioButton) group.getChildAt(0)).setCompoundDrawables(null, null, null, null);
                        if (xiufupupWindow.isShowing()) {
                            xiufupupWindow.dismiss();
                        }
                        myshebeiactivity_listview.doPullRefreshing(true, 500);

                        break;


                    }
                    case R.id.rb_weixiufu: {
                        fault_status = "0";


                        ((RadioButton) group.getChildAt(2)).setCompoundDrawables(null, null, null, null);
                        ((RadioButton) group.getChildAt(1)).setCompoundDrawables(null, null, drawable, null);
                        ((RadioButton) group.getChildAt(0)).setCompoundDrawables(null, null, null, null);
                        if (xiufupupWindow.isShowing()) {
                            xiufupupWindow.dismiss();
                        }
                        myshebeiactivity_listview.doPullRefreshing(true, 500);

                        break;
                    }

                }
                break;
            }
        }
    }


    /**
     * Sends the subscription change for the row at dingyue_position, using the state in
     * isInterest. If that index is out of range, the request goes out with no vcl_id. The request
     * uses the same two-layer JSON envelope as getshebeiList, with a different fun and a version
     * taken from resources.
     */
    private void upquxiaodingyue() {
        Map<String, String> time = new HashMap<String, String>();
        time.put("worktime_a", start_time);
        time.put("worktime_b", end_time);

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("userid", userId);
        data.put("woktime", time);
        data.put("is_lock", is_lock);
        data.put("is_break", is_break);

        if (dingyue_position < dataArray.size()) {
            VclListItem vclListItem = dataArray.get(dingyue_position);
            data.put("vcl_id", vclListItem.getVcl_id());
        }
        data.put("is_interest", isInterest);
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("fun", getString(R.string.setInterest));
        datas.put("vst", "3");
        datas.put("ver", getString(R.string.setInterest_ver));
        datas.put("token", token);
        datas.put("data", JsonUtils.toJson(data));
        String json = JsonUtils.toJson(datas);
        // This flag makes showWaiting display a progress dialog for this request, and
        // upquxiaodingyueCallback clears it.
        isShowLoading = true;
        ShebeiControlFactory.getControl().upquxiaodingyue("upquxiaodingyueCallback", this, json);
    }

    /**
     * Patches only the local row, with no reload. This relies on dataArray not having been
     * reloaded or reordered between the request and the reply; otherwise dingyue_position may
     * point at a different row or past the end of the list.
     */
    public void upquxiaodingyueCallback(String result) {
        isShowLoading = false;
        if (ParseJosnUtil.parseJson(result, getActivity())) {
            // Removing the row and adding it back at the same index replaces it in place with its
            // booking flag set to the value that was just sent.
            VclListItem remove = dataArray.remove(dingyue_position);
            remove.setIsbooked(isInterest);
            dataArray.add(dingyue_position, remove);
            myshebeiListAdapter.notifyDataSetChanged();

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The reload is deferred to this point because the broadcast receiver only sets
        // flag_shuaxin; getshebeiListCallback clears it again.
        if (flag_shuaxin) {


            myshebeiactivity_listview.doPullRefreshing(true, 500);
        }
    }

    /**
     * The list is emptied before the request is sent, and setHasMoreData(true) undoes any
     * end-of-data state that closeWaiting set after an earlier short page.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        dataArray.clear();
        myshebeiListAdapter.notifyDataSetChanged();
        myshebeiactivity_listview.setHasMoreData(true);
        getshebeiList();
    }

    /**
     * With 40 rows loaded the next page is 40 / 20 + 1 = 3, and with 0 rows it is page 1.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number follows the rows already loaded, and the reply is appended to the
        // current list.
        page = dataArray.size() / page_size + 1;
        getshebeiList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registration in init. Unregistering a receiver that was never
        // registered makes Android throw, so init and onDestroy must stay paired.
        getActivity().unregisterReceiver(Mybroadcast);
    }

    /**
     * 在顶部添加状态栏高度的占位视图
     */
    private void setStatusBarHight() {
        int statusBarHeight = CommonUtils.getStatusBarHeight(getActivity());
        View view = new View(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        layoutParams.gravity = Gravity.TOP;
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorTransparent));
        // Existing children are removed first, so calling this again replaces the spacer instead
        // of stacking a second one.
        ll_status_bar.removeAllViews();
        ll_status_bar.addView(view);
    }


}
