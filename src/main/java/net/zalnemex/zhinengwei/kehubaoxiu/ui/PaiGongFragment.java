/*
 * Fragment screen that lists work orders by merging draft records with server pages, and lets the
 * user filter, open, reassign, cancel, call about or delete them. Requests go through control
 * factories together with the name of a public method of this fragment, and that method receives
 * the JSON reply. A full refresh runs in a fixed chain: onPullDownToRefresh resets paging and
 * clears both lists, getCaogao fetches drafts, getCaogaoAction puts them first and calls
 * getWorkOrderList, and getWorkOrderListAction appends the server rows. Pull-up only fetches the
 * next server page. Row buttons carry their list position as a view tag, and the click handlers
 * save that position, the row's ids and the target row in fields, which the dialog and reply
 * callbacks read later.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lee.pullrefresh.swipemenulistview.SwipeMenu;
import com.lee.pullrefresh.swipemenulistview.SwipeMenuCreator;
import com.lee.pullrefresh.swipemenulistview.SwipeMenuItem;
import com.lee.pullrefresh.swipemenulistview.SwipeMenuListView;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.paigong.ExPullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.bases.util.DateStringUtils;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.fuwuguanli.bean.CustomServiceItem;
import net.zalnemex.zhinengwei.fuwuguanli.bean.VclPosition;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;
import net.zalnemex.zhinengwei.fuwuguanli.entity.WorkOrderDraft;
import net.zalnemex.zhinengwei.fuwuguanli.ui.AddanjianweixiuActivity_;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliPaiGongXiangQingActivity_;
import net.zalnemex.zhinengwei.fuwuguanli.ui.PaigongdaishangchuanActivity_;
import net.zalnemex.zhinengwei.gongkuang.control.GongkuangControlFactory;
import net.zalnemex.zhinengwei.kehubaoxiu.bean.AgencyModel;
import net.zalnemex.zhinengwei.kehubaoxiu.bean.AgencyModel.DataBean.SaleListBean;
import net.zalnemex.zhinengwei.kehubaoxiu.bean.WorkOrderItem;
import net.zalnemex.zhinengwei.kehubaoxiu.bean.WorkOrderItem.Data;
import net.zalnemex.zhinengwei.kehubaoxiu.bean.WorkOrderItem.Data.WorkOrderList;
import net.zalnemex.zhinengwei.kehubaoxiu.control.KehubaoxiuControlFactory;
import net.zalnemex.zhinengwei.kehubaoxiu.module.KehudailiAdapter;
import net.zalnemex.zhinengwei.kehubaoxiu.module.PaiGongLieAdapter;
import net.zalnemex.zhinengwei.main.MainActivity;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Implements the pull-refresh callbacks, view clicks, the BaseInterface hooks, the dialog onClick
 * override and swipe-menu clicks, so every listener on the screen routes back to this one object;
 * DialogUtils dialogs get this fragment as their listener.
 */
@EFragment(R.layout.activity_fuwugl_fwpg_fragment)
public class PaiGongFragment extends Fragment implements
        PullToRefreshBase.OnRefreshListener, View.OnClickListener,
        BaseInterface, SwipeMenuListView.OnMenuItemClickListener {
    /**
     * onClick(DialogInterface, int) tells these dialogs apart by identity, so each field must
     * still hold the dialog that is on screen when its button is pressed.
     */
    private Dialog zhuanPaiDialog, quxiaoDialog, CaogaoDialog, quxiaoCaogaoDialog;
    /**
     * Bound afresh each time showDaterDialog inflates a new search layout, and read only by that
     * dialog's search button handler.
     */
    private EditText yonghu, shoujihao, jihao, MTTR1, MTTR2;
    private Dialog dialog1;
    private Spinner sp_leixing, sp_zhuangtai, sp_yonghu;
    private TextView tv_begin, tv_end;
    /**
     * One-based page number sent to the server: set to 1 on pull-down, raised by one on pull-up,
     * and lowered again by getWorkOrderListAction when a load of a later page fails.
     */
    private int page = 1;
    /**
     * Overwritten from the system config in afterViews; showDaterDialog shows a name text field
     * for 0, the agency spinner plus an agency fetch for 1, and leaves both views as the layout
     * inflates them for any other value.
     */
    private int sale_sum = 3;
    /**
     * Sent as remove_type by removeWorkOrder and used again by removeWorkOrderAction to choose the
     * success toast; the dialog handlers set it to 3 or 0 just before each call.
     */
    private int remove_type = 3;
    /**
     * Read from the system config in afterViews; token goes into the outer envelope of every
     * request this class builds.
     */
    private String userid = "", token = "";
    private String service_id = "";
    private String work_order_id = "";
    private String is_mine = "0";
    /**
     * Number of rows asked for per request, and the threshold closeWaiting uses to decide that the
     * last page has been reached.
     */
    private int page_size = 20;
    /**
     * Set by the agency spinner in the search dialog and sent in the search map; selecting the
     * placeholder entry clears both.
     */
    private String saleid = "", saletree = "";
    /**
     * Sent in the sort map; nothing in this class assigns them after declaration, so they go out
     * as they stand.
     */
    private String s_type = "";
    private String s_mttr = "";
    private String s_status = "";
    private String s_date = "";
    /**
     * Reused across requests; getWorkOrderList writes every key on each call, so each request
     * carries the current filter values rather than leftovers.
     */
    Map<String, Object> search = new HashMap<String, Object>();
    Map<String, Object> sort = new HashMap<String, Object>();
    /**
     * Rows backing the adapter: draft rows first, then server pages in order. The position tags on
     * row buttons index into this list, so any clear or add shifts what a stored position points
     * at.
     */
    List<WorkOrderList> dataArray = new ArrayList<WorkOrderList>();
    /**
     * Holds every row of every draft, each stamped with its draft's _id, while dataArray shows
     * only the first row of each draft; the reassign and depart branches gather a draft's full row
     * set from here.
     */
    List<WorkOrderList> CaogaoList = new ArrayList<WorkOrderList>();
    /**
     * Entries for the agency spinner; getAgencyListAction always puts a placeholder entry at index
     * 0 before the server entries.
     */
    List<SaleListBean> AgencyList = new ArrayList<SaleListBean>();
    /**
     * Filter values from the last search; getWorkOrderList copies them into the search map. vcl_no
     * may already hold the fragment argument before the first search.
     */
    private String uname = "", user_phone = "", vcl_no = "", service_type = "",
            mttr_a = "", mttr_b = "", w_status = "", s_date_a = "",
            s_date_b = "";
    /**
     * Built in afterViews over dataArray itself, so changes to that list show after
     * notifyDataSetChanged.
     */
    PaiGongLieAdapter adapter;
    KehudailiAdapter kehudailiadapter;
    /**
     * Shown or hidden by getShujuAction depending on whether its reply has any entries.
     */
    @ViewById
    ImageView iv_daipaigong;
    @ViewById
    LinearLayout ll_status_bar;
    @ViewById
    ExPullToRefreshListView paigong_listview;
    @ViewById(R.id.fuwuhuanli_rl_sousuo)
    RelativeLayout sousuo;
    /**
     * Displays the summary of active filters built by the search button handler.
     */
    @ViewById(R.id.sousuokuang)
    TextView mSousuo;
    @ViewById(R.id.linearllsuo)
    LinearLayout linearllsuo;
    @ViewById(R.id.title_layout_left)
    RelativeLayout title_layout_left;
    @ViewById(R.id.title_topbar)
    TextView title_topbar;
    @ViewById(R.id.title_tv_menu)
    TextView title_tv_menu;
    @ViewById(R.id.title_tv_right)
    TextView title_tv_right;
    /**
     * Gate read by showWaiting: getWorkOrderList sets it false so list loads show no progress
     * dialog, and removeWorkOrder sets it true.
     */
    private boolean isShowLoading = false;
    /**
     * Size of the last server page received, compared with page_size in closeWaiting; it is only
     * updated when a reply carries a work order list.
     */
    int hasjiazai = 0;
    /**
     * Replaced on every create call of the menu creator, so it refers only to the most recently
     * built delete item.
     */
    private SwipeMenuItem item1;
    /**
     * Position in dataArray of the row last acted on, set by row clicks and swipe-menu clicks and
     * read later by the dialog handlers and deleteSvcOrder, so it must still point at the same row
     * when they run.
     */
    private int inSetposition;
    /**
     * True when the config's function list contains the code checked in afterViews; passed to the
     * adapter when it is built.
     */
    private boolean isPQ = false;
    private String JsonResult = "";

    /**
     * _id of the row chosen for cancelling; the CaogaoDialog handler parses it as an int before
     * calling removeShuju.
     */
    private String id;

    /**
     * Vehicle id sent by removeWorkOrder; the dialog handlers set it from the chosen row just
     * before each call.
     */
    private String vcl_id = "";

    @SuppressLint("NewApi")
    @AfterViews
    public void afterViews() {

        title_tv_menu.setText(getString(R.string.menu));
        title_topbar.setText(getString(R.string.fuwupaigong));
        title_tv_right.setText(getString(R.string.xinzeng));
        title_layout_left.setVisibility(View.GONE);
        // 注册广播接收器
        IntentFilter filter = new IntentFilter(
                AppBroadcastConst.getUploadReceiverFilterActionStr());
        // Each upload broadcast reloads the indicator and the list through myBroadcastReceiver;
        // the unregister in onDestroy must stay paired with this call.
        getActivity().registerReceiver(myBroadcastReceiver, filter);
        setStatusBarHight();
        // The "wodeshebei" argument is optional; when present it seeds vcl_no, so the first list
        // request is filtered by that vehicle number until a search clears it.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            vcl_no = bundle.getString("wodeshebei", "");
        }
        userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig()
                .getUserId();
        token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig()
                .getToken();
        sale_sum = SystemConfigFactory.getInstance(getActivity()).getSystemConfig()
                .sale_sum();
        JsonResult = SystemConfigFactory.getInstance(getActivity())
                .getSystemConfig().getjsonResult();// 获取功能列表
        // The function list is parsed as a case-insensitive map; the fun_list default of an empty
        // list keeps the loop below from failing when the key is missing.
        Map jJsonResult = JsonUtils.fromJsonToCaseInsensitiveMap(JsonResult);

        List<String> fListCodeTemp = (List<String>) MapUtils.getObject(jJsonResult, "fun_list", new ArrayList());

        // Linear scan that stops at the first match; isPQ is only ever switched on here, never
        // off.
        for (int i = 0; i < fListCodeTemp.size(); i++) {
            if (fListCodeTemp.get(i).equals("545")) {
                isPQ = true;
                break;
            }
        }

        // Enabling pull-load is what lets a pull-up reach onPullUpToRefresh for the next page.
        paigong_listview.setPullLoadEnabled(true);
        paigong_listview.setOnRefreshListener(this);

        paigong_listview.setOnMenuItemClickListener(this);
        // Every row gets one red delete item 80 dp wide; tapping it reaches onMenuItemClick, which
        // deletes the row through deleteSvcOrder.
        paigong_listview.setMenuCreator(new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu1(menu);
            }

            private void createMenu1(SwipeMenu menu) {

                Log.d("sunlei", "createMenu1");
                item1 = new SwipeMenuItem(getActivity());
                item1.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.as_red)));
                item1.setWidth(CommonUtils.dp2px(getActivity(), 80));
                item1.setTitle(getActivity().getResources().getString(R.string.delete));
                item1.setTitleSize(20);
                item1.setTitleColor(ContextCompat.getColor(getActivity(), android.R.color.white));
                menu.addMenuItem(item1);
            }
        });

        // Created only after the function scan because isPQ is passed at construction, and later
        // changes to isPQ would not reach the adapter.
        adapter = new PaiGongLieAdapter(this, dataArray, userid, isPQ);
        paigong_listview.setAdapter(adapter);

    }

    //显示隐藏待派工
    public void getShujuAction(String result) {
        // The reply's "select" list drives the indicator: an empty list hides iv_daipaigong, one
        // or more entries show it. Either way a pull-down refresh is then started, so the list
        // reloads after every indicator check.
        Map jJsonResult = JsonUtils.fromJsonToCaseInsensitiveMap(result);
        List<String> jSelectDaipaigong = (List<String>) MapUtils.getObject(jJsonResult, "select");
        if (jSelectDaipaigong.size() <= 0) {
            iv_daipaigong.setVisibility(View.GONE);
        } else {
            iv_daipaigong.setVisibility(View.VISIBLE);
        }
        paigong_listview.doPullRefreshing(true, 500);
    }

    /**
     * Each return to the screen calls getShuju, whose reply in turn starts a full list refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        getShuju();
    }

    @Click({2131297823, 2131297070, 2131297831, 2131296979, 2131297108})
    @SuppressLint("NewApi")
    public void onClick(View v) {
        if (v.getId() == R.id.iv_daipaigong) {
            Intent intent = PaigongdaishangchuanActivity_.intent(getActivity()).get();
            startActivity(intent);
        }
        if (v == title_layout_left) {
            ((MainActivity) getActivity()).showLeftMenu();
        }
        // datafrom 3 opens the add screen for a new entry; the reassign branch sends 4 and the
        // draft branch sends the stored draft type.
        if (v == title_tv_right) {
            Intent intent = new Intent(getActivity(),
                    AddanjianweixiuActivity_.class);
            intent.putExtra("datafrom", 3);
            startActivity(intent);

        }
        if (v == linearllsuo) {
            showDaterDialog();
        }
        if (v.getId() == R.id.fuwuguanli_tv_paigongxiangqing) {
            // The tag is the row position; the bounds check skips a tap whose position no longer
            // exists after dataArray shrank.
            int intSet = (int) v.getTag();
            if (intSet < dataArray.size()) {
                WorkOrderList shuju = dataArray.get(intSet);
                Intent intent = FuWuguanliPaiGongXiangQingActivity_.intent(getActivity()).get();
                intent.putExtra("data", ParseJosnUtil.BeantoJson(shuju));
                startActivity(intent);
            }
        }
        /*
         * 转派单
         */
        if (v.getId() == R.id.fuwuguanli_tv_zhuanpai) {
            // Saved in the field as well, since other handlers read inSetposition later.
            inSetposition = (int) v.getTag();
            if (inSetposition < dataArray.size()) {
                CustomServiceItem.Date.ServiceItem service = new CustomServiceItem.Date.ServiceItem();
                WorkOrderList shuju = dataArray.get(inSetposition);
                // This local w_status shadows the filter field of the same name. A row with status
                // 3 and finish flag 1 is stopped here with a toast and nothing opens.
                int w_status = Integer.parseInt(shuju.getW_status());
                int w_finished = Integer.parseInt(shuju.getW_finish());
                if (w_status == 3 && w_finished == 1) {
                    ToastUtil.show(getActivity(), "请先审核服务日志");
                    return;
                }
                // Copies the row's vehicle, contact and fault fields into a ServiceItem, which is
                // sent as JSON under "customservice".
                service.setVcl_id(shuju.getVcl_id());
                service.setVcl_no(shuju.getVcl_no());
                service.setVcl_kind(shuju.getVcl_kind());
                service.setService_id(shuju.getService_id());
                service.setVcl_position(shuju.getVcl_position());
                service.setUname(shuju.getUname());
                service.setUser_phone(shuju.getUser_phone());
                service.setFault_imgs(shuju.getFault_imgs());
                service.setFault_list(shuju.getFault_list());
                service.setMachine_halt(shuju.getIs_halt());
                service.setS_type(shuju.getS_type());
                service.setS_type_info(shuju.getS_type_info());
                service.setMaintain_cycle(shuju.getMaintain_cycle());
                service.setLocale_contacts(shuju.getLocale_contacts());
                service.setLocale_phone(shuju.getLocale_phone());
                service.setFault_time(shuju.getFault_time());
                // Collects every CaogaoList row whose _id matches the tapped row, so a draft
                // passes all its rows even though dataArray shows only its first one.
                List<WorkOrderList> workorders = new ArrayList<WorkOrderList>();
                for (int i = 0; i < CaogaoList.size(); i++) {
                    if (StringUtils.isNotEmpty(CaogaoList.get(i).get_id())) {
                        if (CaogaoList.get(i).get_id()
                                .equals(shuju.get_id())) {
                            workorders.add(CaogaoList.get(i));
                        }
                    }
                }
                // A server row has no matching draft rows, so it is sent alone as a one-element
                // list.
                if (workorders.size() == 0) {
                    workorders.add(shuju);
                }
                WorkOrderItem workitem = new WorkOrderItem();

                workitem.setData(new Data());
                workitem.getData().setWork_order_list(workorders);

                Intent intent = new Intent(getActivity(),
                        AddanjianweixiuActivity_.class);
                String str = new Gson().toJson(workitem);
                String str4 = new Gson().toJson(service);
                intent.putExtra("intentdata", str);
                intent.putExtra("customservice", str4);
                intent.putExtra("datafrom", 4);
                startActivity(intent);

            }
        }
        /**
         * 取消派工
         */
        if (v.getId() == R.id.fuwuguanli_tv_quxiaopaigong) {
            // Position, _id and work_order_id are stored before any dialog opens because the
            // dialog callback reads them from fields, not from the view.
            inSetposition = (int) v.getTag();
            WorkOrderList shuju = dataArray.get(inSetposition);
            id = shuju.get_id();
            int w_status = Integer.parseInt(shuju.getW_status());
            int w_finished = Integer.parseInt(shuju.getW_finish());
            work_order_id = shuju.getWork_order_id();
            // Draft rows open CaogaoDialog. For server rows, status 3 with finish 1 is refused,
            // status 0 opens quxiaoCaogaoDialog, and any other status opens quxiaoDialog, whose
            // two buttons lead to different remove types.
            if (shuju.isdraft()) {
                CaogaoDialog = DialogUtils.createDialog(
                        getActivity(),
                        this,
                        getString(R.string.ok),
                        getString(R.string.cancel),
                        getString(R.string.tishizhong),
                        getString(R.string.wenzitishi));
                CaogaoDialog.show();

            } else {
                if (w_status == 3 && w_finished == 1) {
                    ToastUtil.show(getActivity(), "请先审核服务日志");
                    return;
                } else {
                    if (w_status == 0) {
                        quxiaoCaogaoDialog = DialogUtils.createDialog(
                                getActivity(),
                                this,
                                getString(R.string.ok),
                                getString(R.string.cancel),
                                getString(R.string.tishizhong),
                                getString(R.string.wenzitishi));
                        quxiaoCaogaoDialog.show();
                    } else {
                        // Positive button (zhuanweicaogao label) leads to remove_type 3, negative
                        // button (querenshanchu label) to remove_type 0; both call removeWorkOrder
                        // from the dialog handler.
                        quxiaoDialog = DialogUtils.createDialog(
                                getActivity(),
                                this,
                                getString(R.string.zhuanweicaogao),
                                getString(R.string.querenshanchu),
                                getString(R.string.tishizhong),
                                getString(R.string.wenzitishi));
                        quxiaoDialog.show();
                    }
                }
            }

        }
        /**
         * 所属报修
         */
        if (v.getId() == R.id.fuwuguanli_tv_suoshubaoxiu) {
            int intSet = (int) v.getTag();
            if (intSet < dataArray.size()) {
                WorkOrderList shuju = dataArray.get(intSet);
                // The row is passed as JSON under the "intSet" key.
                Intent intent = new Intent(getActivity(), BaoxiuxiangqingActivity_.class);
                intent.putExtra("intSet", ParseJosnUtil.BeantoJson(shuju));
                startActivity(intent);
            }
        }
        /**
         * 用户电话
         */
        if (v.getId() == R.id.fuwuguanli_img_yonghudianhua) {
            int intSet = (int) v.getTag();
            if (intSet < dataArray.size()) {
                String user_phone = dataArray.get(intSet)
                        .getUser_phone();
                // ACTION_CALL places the call directly rather than opening the dialer, which needs
                // the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + user_phone));
                startActivity(intent);
            }
        }
        /**
         * 现场电话
         */
        if (v.getId() == R.id.fuwuguanli_img_xianchangdianhua) {
            int intSet = (int) v.getTag();
            if (intSet < dataArray.size()) {
                String user_phone = dataArray.get(intSet)
                        .getLocale_phone();
                // Same as the user phone branch but dials the row's on-site phone.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + user_phone));
                startActivity(intent);
            }
        }

		/*
		 * 草稿转派
		 */
        if (v.getId() == R.id.xingqing_img_chufa) {
            // Same payload as the reassign branch but without the status check, and datafrom is
            // looked up by _id in draftTypes, falling back to draft_dataFrom when the _id has no
            // entry.
            int intSet = (int) v.getTag();

            if (intSet < dataArray.size()) {
                CustomServiceItem.Date.ServiceItem service = new CustomServiceItem.Date.ServiceItem();
                WorkOrderList shuju = dataArray.get(intSet);

                service.setVcl_id(shuju.getVcl_id());
                service.setVcl_no(shuju.getVcl_no());
                service.setVcl_kind(shuju.getVcl_kind());
                service.setService_id(shuju.getService_id());
                service.setVcl_position(shuju.getVcl_position());
                service.setUname(shuju.getUname());
                service.setUser_phone(shuju.getUser_phone());
                service.setFault_imgs(shuju.getFault_imgs());
                service.setFault_list(shuju.getFault_list());
                service.setMachine_halt(shuju.getIs_halt());
                service.setS_type(shuju.getS_type());
                service.setS_type_info(shuju.getS_type_info());
                service.setMaintain_cycle(shuju.getMaintain_cycle());
                service.setLocale_contacts(shuju.getLocale_contacts());
                service.setLocale_phone(shuju.getLocale_phone());
                service.setFault_time(shuju.getFault_time());
                List<WorkOrderList> workorders = new ArrayList<WorkOrderList>();
                for (int i = 0; i < CaogaoList.size(); i++) {
                    if (StringUtils.isNotEmpty(CaogaoList.get(i).get_id())) {
                        if (CaogaoList.get(i).get_id()
                                .equals(shuju.get_id())) {
                            workorders.add(CaogaoList.get(i));
                        }
                    }
                }
                if (workorders.size() == 0) {
                    workorders.add(shuju);
                }
                WorkOrderItem workitem = new WorkOrderItem();

                workitem.setData(new Data());
                workitem.getData().setWork_order_list(workorders);

                Intent intent = new Intent(getActivity(),
                        AddanjianweixiuActivity_.class);
                String str = new Gson().toJson(workitem);
                String str4 = new Gson().toJson(service);
                intent.putExtra("intentdata", str);
                intent.putExtra("customservice", str4);
                intent.putExtra("datafrom", MapUtils.getIntValue(draftTypes, shuju.get_id(), draft_dataFrom));
                startActivity(intent);
            }

        }
        // Opens PreQuotationActivity with the row as JSON under "office".
        if (v.getId() == R.id.paigong_rl_offer) {
            int pos = (int) v.getTag();
            if (pos < dataArray.size()) {
                WorkOrderList shuju = dataArray.get(pos);
                Intent intent = new Intent(getActivity(),
                        PreQuotationActivity.class);
                intent.putExtra("office", ParseJosnUtil.BeantoJson(shuju));
                startActivity(intent);
            }
        }
    }

    /**
     * 搜索框弹出页
     */
    private void showDaterDialog() {
        // A new layout and dialog are built on every call, so the filter inputs start empty; the
        // date fields are reset to match, so earlier picks do not leak into this search.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        s_date_a = "";
        s_date_b = "";

        @SuppressLint("InflateParams") final LinearLayout timeLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.sousuokuang_item, null);
        builder.setView(timeLayout);

        yonghu = (EditText) timeLayout.findViewById(R.id.sousuo_et_yonghu);
        shoujihao = (EditText) timeLayout.findViewById(R.id.sousuo_et_shouji);
        jihao = (EditText) timeLayout.findViewById(R.id.sousuo_et_jihao);

        MTTR1 = (EditText) timeLayout.findViewById(R.id.sousuo_edit_mttr_1);
        MTTR2 = (EditText) timeLayout.findViewById(R.id.sousuo_edit_mttr_2);
        TextView tv_dailidian = (TextView) timeLayout
                .findViewById(R.id.text_yonghu);
        TextView text_baoxiushijian = (TextView) timeLayout
                .findViewById(R.id.text_baoxiushijian);
        sp_yonghu = (Spinner) timeLayout.findViewById(R.id.sousuo_sp_yonghu);
        // The adapter wraps AgencyList itself, so getAgencyListAction can refill it and notify
        // this adapter when the reply arrives.
        kehudailiadapter = new KehudailiAdapter(getActivity(), AgencyList);
        sp_yonghu.setAdapter(kehudailiadapter);

        RelativeLayout btn_begin = (RelativeLayout) timeLayout
                .findViewById(R.id.comparechange_search_rl_begin);
        RelativeLayout btn_end = (RelativeLayout) timeLayout
                .findViewById(R.id.comparechange_search_rl_end);
        RelativeLayout rl_shebeihao = (RelativeLayout) timeLayout
                .findViewById(R.id.sousuo_kehu_jihao);
        RelativeLayout rl_paigonghao = (RelativeLayout) timeLayout
                .findViewById(R.id.sousuo_paigong_jihao);
        TextView btn_quxiao = (TextView) timeLayout
                .findViewById(R.id.sousuo_tv_quxiao);
        TextView btn_sousuo = (TextView) timeLayout
                .findViewById(R.id.sousuo_tv_sousuo);
        tv_begin = (TextView) timeLayout
                .findViewById(R.id.comparechange_search_tv_begin);
        tv_end = (TextView) timeLayout
                .findViewById(R.id.comparechange_search_tv_end);
        sp_leixing = (Spinner) timeLayout.findViewById(R.id.sousuo_sp_leixing);
        sp_zhuangtai = (Spinner) timeLayout
                .findViewById(R.id.sousuo_sp_paigongzhuangtai);
        Spinner sp_baoxiuzhuangtai = (Spinner) timeLayout
                .findViewById(R.id.sousuo_sp_zhuangtai);
        // 派工状态
        rl_shebeihao.setVisibility(View.GONE);
        // The vehicle row is hidden and the dispatch row shown, so this layout shows the dispatch
        // fields in this fragment.
        rl_paigonghao.setVisibility(View.VISIBLE);

        sp_baoxiuzhuangtai.setVisibility(View.GONE);
        sp_zhuangtai.setVisibility(View.VISIBLE);

        // Example: sale_sum 1 hides the name field and shows the spinner, whose entries arrive
        // asynchronously through getAgencyList.
        if (sale_sum == 0) {
            tv_dailidian.setText(getString(R.string.yonghuming));
            sp_yonghu.setVisibility(View.GONE);
            yonghu.setVisibility(View.VISIBLE);
        }
        if (sale_sum == 1) {
            getAgencyList();
            tv_dailidian.setText(getString(R.string.dailidian));
            sp_yonghu.setVisibility(View.VISIBLE);
            yonghu.setVisibility(View.GONE);
        }
        sp_yonghu
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    @SuppressLint("NewApi")
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int arg2, long id) {
                        // The bounds check covers a selection that fires before the list is
                        // filled. A selected entry whose name equals the buxian string clears
                        // saleid and saletree, so no agency filter is sent.
                        if (arg2 < AgencyList.size()) {
                            SaleListBean agency = AgencyList.get(arg2);
                            saleid = agency.getSaleid();
                            saletree = agency.getSaletree();
                            if (agency.getSalename().equals(
                                    getString(R.string.buxian))) {
                                saleid = "";
                                saletree = "";
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
        // builder.show returns the dialog, kept in dialog1 so the search and cancel buttons can
        // dismiss it.
        dialog1 = builder.show();
        btn_begin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adding 0 days leaves the calendar on today, so the picker opens on the current
                // date.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 0);
                DatePickerDialog pickerDialog = new DatePickerDialog(
                        getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i,
                                          int i1, int i2) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                "yyyy.MM.dd");
                        Date date = new Date();
                        // DatePicker months start at 0, hence the +1: month index 0 and day 5 show
                        // as ".01.05" in the label and become "-01-05" in s_date_a after the dots
                        // are replaced.
                        String dateString = String.format("%d.%02d.%02d",
                                datePicker.getYear(),
                                (datePicker.getMonth() + 1),
                                datePicker.getDayOfMonth());
                        tv_begin.setText(dateString);
                        s_date_a = dateString.replace(".", "-");
                    }
                }, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                pickerDialog.show();
            }
        });
        btn_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 0);
                DatePickerDialog pickerDialog = new DatePickerDialog(
                        getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i,
                                          int i1, int i2) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                "yyyy.MM.dd");
                        Date date = new Date();
                        // Same formatting as the begin date, stored in s_date_b for the end of the
                        // range.
                        String dateString = String.format("%d.%02d.%02d",
                                datePicker.getYear(),
                                (datePicker.getMonth() + 1),
                                datePicker.getDayOfMonth());
                        tv_end.setText(dateString);
                        s_date_b = dateString.replace(".", "-");
                    }
                }, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                pickerDialog.show();
            }
        });
        btn_sousuo.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Text filters are cleared first so a field left empty this time does not keep
                // last search's value; service_type and w_status are not reset here and are
                // reassigned below.
                uname = "";
                user_phone = "";
                vcl_no = "";
                mttr_a = "";
                mttr_b = "";
                String condition = "";
                List<String> temp = new ArrayList<String>();
                if (StringUtils.isNotBlank(yonghu.getText().toString())) {
                    uname = yonghu.getText().toString();
                }
                if (StringUtils.isNotBlank(shoujihao.getText().toString())) {
                    user_phone = shoujihao.getText().toString();
                }
                if (StringUtils.isNotBlank(jihao.getText().toString())) {
                    vcl_no = jihao.getText().toString();
                }
                // The MTTR range is used only when both bounds are filled; a single bound is
                // ignored.
                if (StringUtils.isNotBlank(MTTR1.getText().toString())
                        && StringUtils.isNotBlank(MTTR2.getText().toString())) {
                    mttr_a = MTTR1.getText().toString();
                    mttr_b = MTTR2.getText().toString();
                }
                if (StringUtils.isNotBlank(tv_begin.getText().toString())
                        && StringUtils.isNotBlank(tv_end.getText().toString())) {
                    String begin_time = tv_begin.getText().toString();
                    String end_time = tv_end.getText().toString();
                    if (StringUtils.isNotBlank(begin_time)
                            && StringUtils.isNotBlank(end_time)) {
                        // Checked only when both dates are set. If the end is before the begin, a
                        // toast is shown and the handler returns with the dialog still open, while
                        // the text filters assigned above keep their new values.
                        int datecompare = DateStringUtils.DateCompare8(end_time,
                                begin_time);

                        if (datecompare < 0) {
                            ToastUtil.show(getActivity(),
                                    getString(R.string.kaishibuxiaoyu));
                            return;
                        }
                    }
                }
                String type = (String) sp_leixing.getSelectedItem();
                int positon = sp_leixing.getSelectedItemPosition();
                String status = (String) sp_zhuangtai.getSelectedItem();
                int positon2 = sp_zhuangtai.getSelectedItemPosition();
                /**
                 * 报修类型
                 */

                if (positon == 0) {
                    service_type = "";
                } else {
                    service_type = positon + "";
                }


                // Each status label maps to a status code, for example the yichufa label gives
                // "2"; a label matching none of them leaves w_status at its previous value.
                if (status.equals(getString(R.string.buxian))) {
                    w_status = "";
                }
                if (status.equals(getString(R.string.yipaigong))) {
                    w_status = "1";
                }
                if (status.equals(getString(R.string.yichufa))) {
                    w_status = "2";
                }
                if (status.equals(getString(R.string.yidaoda))) {
                    w_status = "3";
                }
                if (status.equals(getString(R.string.weiwancheng))) {
                    w_status = "4";
                }
                if (status.equals(getString(R.string.yiwancheng))) {
                    w_status = "5";
                }
                if (status.equals(getString(R.string.caogao))) {
                    w_status = "0";
                }
                // This literal comparison only affects the summary text; service_type and w_status
                // above are already set.
                if (type.equals("不限")) {
                    type = "";
                }
                if (status.equals("不限")) {
                    status = "";
                }

                // With no dates the string is "-" and becomes empty; with only a begin date it
                // stays as that date followed by "-" and appears in the summary.
                String time = s_date_a + "-" + s_date_b;
                String mttr = mttr_a + "-" + mttr_b;
                if (time.equals("-")) {
                    time = "";
                }
                if (mttr.equals("-")) {
                    mttr = "";
                }
                // Non-blank values are joined with ";" after each, so two values X and Y give
                // "X;Y;" after the prefix.
                temp.clear();
                if (StringUtils.isNotBlank(uname)) {
                    temp.add(uname);
                }
                if (StringUtils.isNotBlank(user_phone)) {
                    temp.add(user_phone);
                }
                if (StringUtils.isNotBlank(vcl_no)) {
                    temp.add(vcl_no);
                }
                if (StringUtils.isNotBlank(type)) {
                    temp.add(type);
                }
                if (StringUtils.isNotBlank(status)) {
                    temp.add(status);
                }
                if (StringUtils.isNotBlank(time)) {
                    temp.add(time);
                }
                if (StringUtils.isNotBlank(mttr)) {
                    temp.add(mttr);
                }
                if (StringUtils.isBlank(uname) && StringUtils.isBlank(vcl_no)
                        && StringUtils.isBlank(user_phone)
                        && StringUtils.isBlank(type)
                        && StringUtils.isBlank(status)
                        && StringUtils.isBlank(time)
                        && StringUtils.isBlank(mttr)) {
                    mSousuo.setText("搜索条件:");
                } else {
                    for (int i = 0; i < temp.size(); i++) {
                        condition = condition + temp.get(i) + ";";
                    }
                    mSousuo.setText("搜索条件:" + condition);
                }
                adapter.notifyDataSetChanged();


                // The refresh runs the full chain, and getWorkOrderList reads the filter fields
                // set here.
                paigong_listview.doPullRefreshing(true, 500);
                dialog1.dismiss();
            }
        });
        btn_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
    }

    /**
     * 获取列表详情
     */
    public void getWorkOrderList() {
        // The search and sort maps are nested inside the data map, which is serialized to a JSON
        // string and placed in the outer envelope next to fun, vst, ver and token.
        search.put("uname", uname);
        search.put("saleid", saleid);
        search.put("saletree", saletree);
        search.put("user_phone", user_phone);
        search.put("vcl_no", vcl_no);
        search.put("service_type", service_type);
        search.put("mttr_a", mttr_a);
        search.put("mttr_b", mttr_b);
        search.put("w_status", w_status);
        search.put("s_date_a", s_date_a);
        search.put("s_date_b", s_date_b);
        sort.put("s_type", s_type);
        sort.put("s_mttr", s_mttr);
        sort.put("s_status", s_status);
        sort.put("s_date", s_date);
        Map mSearch = new HashMap();
        mSearch.put("userid", userid);
        mSearch.put("service_id", service_id);
        // A list request always sends an empty work_order_id, whatever the field holds.
        mSearch.put("work_order_id", "");
        mSearch.put("is_mine", is_mine);
        mSearch.put("search", search);
        mSearch.put("sort", sort);
        mSearch.put("page_size", page_size);
        mSearch.put("page", page);
        Map mSearch1 = new HashMap();
        mSearch1.put("fun", "getWorkOrderList");
        mSearch1.put("vst", "3");
        mSearch1.put("ver", "1.2");
        mSearch1.put("token", token);
        mSearch1.put("data", JsonUtils.toJson(mSearch));
        Log.d("getWorkOrderList", JsonUtils.toJson(mSearch1));
        isShowLoading = false;
        // The control gets the callback name as a string; getWorkOrderListAction receives the
        // reply.
        KehubaoxiuControlFactory.getControl().getWorkOrderList(
                "getWorkOrderListAction", this, JsonUtils.toJson(mSearch1));
    }

    public void getWorkOrderListAction(String json) {

        // On a failed parse at page 2 or later, page is stepped back, so the next pull-up asks for
        // the same page again; for example a failed page 3 leaves page at 2.
        if (ParseJosnUtil.parseJson(json, getActivity())) {
            String data = ParseJosnUtil.getResponse(json);

            WorkOrderItem shuju = new Gson()
                    .fromJson(data, WorkOrderItem.class);

            if (shuju != null) {
                if (shuju.getData().getWork_order_list() != null) {
                    // hasjiazai counts only this page, which is what closeWaiting compares with
                    // page_size.
                    hasjiazai = shuju.getData().getWork_order_list().size();
                    dataArray.addAll(shuju.getData().getWork_order_list());
                }
            }
            adapter.notifyDataSetChanged();

        } else if (page > 1) {
            page--;
        }
    }

    /**
     * 删除与草稿
     */
    public void removeWorkOrder() {
        // The target row is captured now so removeWorkOrderAction removes that object, not
        // whatever sits at inSetposition when the reply arrives.
        showWaiting();
        removingRow = dataArray.get(inSetposition);
        Map mSearch = new HashMap();
        mSearch.put("userid", userid);
        mSearch.put("work_order_id", work_order_id);
        mSearch.put("remove_type", remove_type);
        mSearch.put("vcl_id", vcl_id);
        Map mSearch1 = new HashMap();
        mSearch1.put("fun", "removeWorkOrder");
        mSearch1.put("vst", "3");
        mSearch1.put("ver", "1.2");
        mSearch1.put("token", token);
        mSearch1.put("data", JsonUtils.toJson(mSearch));
        isShowLoading = true;
        KehubaoxiuControlFactory.getControl().removeWorkOrder(
                "removeWorkOrderAction", this, JsonUtils.toJson(mSearch1));
    }

    public void removeWorkOrderAction(String json) {
        if (ParseJosnUtil.parseJson(json, getActivity())) {
            // Removes the row saved when the request was sent. If dataArray has been reloaded
            // since, that row is no longer in it and nothing is removed.
            dataArray.remove(removingRow);
            adapter.notifyDataSetChanged();
            // The toast follows the remove_type sent with the request.
            if (remove_type == 1) {
                ToastUtil.show(getActivity(), R.string.zhuanpaichenggong);
            } else if (remove_type == 0) {
                ToastUtil.show(getActivity(), R.string.quxiaochenggong);
            } else if (remove_type == 3) {
                ToastUtil.show(getActivity(), R.string.baocuncaogao);
            }

        }
    }

    /**
     * 获取代理
     */
    public void getAgencyList() {
        // query_type "1" is sent fixed; the reply goes to getAgencyListAction.
        showWaiting();
        Map mSearch = new HashMap();
        mSearch.put("userid", userid);
        mSearch.put("query_type", "1");
        Map<String, Object> mSearch1 = new HashMap<String, Object>();
        mSearch1.put("fun", "getAgencyList");
        mSearch1.put("vst", "3");
        mSearch1.put("ver", "1.2");
        mSearch1.put("token", token);
        mSearch1.put("data", JsonUtils.toJson(mSearch));
        GongkuangControlFactory.getControl().getAgencyList("getAgencyListAction",
                this, JsonUtils.toJson(mSearch1));
    }

    /**
     * The list is cleared and rebuilt on each successful reply with the placeholder first, so
     * spinner position 0 always means no agency filter.
     */
    public void getAgencyListAction(String json) {
        if (ParseJosnUtil.parseJson(json, getActivity())) {
            String data = ParseJosnUtil.getResponse(json);
            AgencyModel model = new Gson().fromJson(data, AgencyModel.class);
            AgencyList.clear();
            SaleListBean salelist = new SaleListBean();
            salelist.setSalename("不限");
            AgencyList.add(salelist);
            if (model != null) {
                AgencyList.addAll(model.getData().getSale_list());
            }
            kehudailiadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // page must be 1 before getCaogao runs, because getCaogaoAction clears lists only when
        // page is 1 and then calls getWorkOrderList for this page.
        page = 1;
        CaogaoList.clear();
        dataArray.clear();
        adapter.notifyDataSetChanged();
        getCaogao();

    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull-up does not reload drafts; it only appends the next server page to dataArray.
        page += 1;
        getWorkOrderList();
    }

    @Override
    public void showWaiting() {
        // Shows the progress dialog only when isShowLoading is true at the moment of the call.
        if (isShowLoading) {
            ProgressUtil.show(getActivity(), R.string.loading);
        }
    }

    @Override
    public void closeWaiting() {
        // Both refresh indicators are completed whichever pull started the load.
        paigong_listview.onPullDownRefreshComplete();
        paigong_listview.onPullUpRefreshComplete();
        // Example: with page_size 20, a last page of 7 rows and a non-empty list, pull-up loading
        // is turned off; with an empty list the flag is left as it is.
        if (hasjiazai < page_size && dataArray.size() > 0) {
            paigong_listview.setHasMoreData(false);
        }

        ProgressUtil.hide();
    }

    /**
     * [广播接收器]
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        // Runs getShuju, whose reply also starts a refresh, and starts a refresh directly as well.
        @Override
        public void onReceive(Context context, Intent intent) {
            getShuju();
            paigong_listview.doPullRefreshing(true, 500);
        }
    };

    @Override
    public void onDestroy() {
        // Pairs with the registration in afterViews.
        super.onDestroy();
        // 注销广播
        getActivity().unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    public void dataMap() {
    }

    /**
     * Fallback datafrom for the draft depart branch when draftTypes has no entry for the tapped
     * _id.
     */
    private int draft_dataFrom;

    /**
     * Maps a draft's _id to its work_order_type; entries are added or overwritten by
     * getCaogaoAction and never removed in this class.
     */
    private Map<String, Integer> draftTypes = new HashMap<String, Integer>();

    /**
     * Row captured when a remove or delete request is sent; the reply callbacks remove this exact
     * object from dataArray.
     */
    private WorkOrderList removingRow;

    /**
     * The reply goes to getShujuAction, which sets the indicator and starts a list refresh.
     */
    public void getShuju() {

        FuwuguanliControlFactory.getControl().getpaigongShuju("getShujuAction", this);

    }

    /**
     * 获取草稿
     */
    public void getCaogao() {

        KehubaoxiuControlFactory.getControl().getCaogao("getCaogaoAction", this);

    }

    public void getCaogaoAction(String json) {
        // Repeats the clear done in onPullDownToRefresh so a page-1 load always starts from empty
        // lists.
        if (page == 1) {
            CaogaoList.clear();
            dataArray.clear();
        }
        WorkOrderDraft draft = new Gson().fromJson(json, WorkOrderDraft.class);
        if (draft != null) {
            if (draft.getSelect() != null) {
                for (int i = 0; i < draft.getSelect().size(); i++) {
                    String datastr = draft.getSelect().get(i).getDatastr();
                    String id = draft.getSelect().get(i).get_id();
                    // datastr is parsed case-insensitively, so the key lookups below do not depend
                    // on key case; missing keys give empty strings.
                    Map data = JsonUtils.fromJsonToCaseInsensitiveMap(datastr);
                    String vcl_id = draft.getSelect().get(i).getVcl_id();
                    String service_id = MapUtils.getString(data, "service_id", "");
                    String work_order_id = MapUtils.getString(data, "work_order_id", "");
                    String locale_contacts = MapUtils.getString(data, "locale_contacts", "");
                    String machine_halt = MapUtils.getString(data, "machine_halt", "");
                    String vcl_workdistance = MapUtils.getString(data, "vcl_workdistance", "");
                    String vcl_kind = MapUtils.getString(data, "vcl_kind", "");
                    String locale_phone = MapUtils.getString(data, "locale_phone", "");
                    String fault_time = MapUtils.getString(data, "fault_time", "");
                    String work_order_num = MapUtils.getString(data, "work_order_num", "");
                    String work_order_type = MapUtils.getString(data, "work_order_type", "");
                    // This is a single field overwritten on every draft, so after the loop it
                    // holds the value from the last draft parsed. It is 3 when that draft has no
                    // work_order_type key. Each draft's value is also kept by _id in draftTypes,
                    // which the depart branch of onClick sends as "datafrom".
                    draft_dataFrom = MapUtils.getIntValue(data, "work_order_type", 3);
                    draftTypes.put(id, draft_dataFrom);
                    VclPosition vclposition = new VclPosition();
                    // A missing vcl_position gives an empty map, so every position field falls
                    // back to an empty string.
                    Map vclpositiondata = (Map) MapUtils.getObject(data, "vcl_position", new HashMap());
                    vclposition.setVcl_la(MapUtils.getString(vclpositiondata, "vcl_la", ""));
                    vclposition.setVcl_lo(MapUtils.getString(vclpositiondata, "vcl_lo", ""));
                    vclposition.setPos_type(MapUtils.getString(vclpositiondata, "pos_type", ""));
                    vclposition.setVcl_des(MapUtils.getString(vclpositiondata, "vcl_des", ""));
                    String vcl_heattime = MapUtils.getString(data, "vcl_heattime", "");
                    String vcl_worktime = MapUtils.getString(data, "vcl_worktime", "");
                    String w_status = MapUtils.getString(data, "w_status", "");
                    String vcl_workton = MapUtils.getString(data, "vcl_workton", "");
                    String uname = MapUtils.getString(data, "uname", "");
                    String vcl_no = MapUtils.getString(data, "vcl_no", "");
                    String user_phone = MapUtils.getString(data, "user_phone", "");
                    // The "dataArray" key holds the JSON of a WorkOrderItem; when it is missing
                    // the empty string makes Gson return null, and the draft adds no rows.
                    String dataArray_datastr = MapUtils.getString(data, "dataArray", "");
                    WorkOrderItem workorder = new Gson().fromJson(dataArray_datastr, WorkOrderItem.class);
                    if (workorder != null) {
                        // Every row of the draft is flagged as a draft and overwritten with the
                        // draft's top-level values; status is copied into both status fields,
                        // isquote is forced to "0", and _id is set to the draft's id, which links
                        // the rows for later lookups.
                        if (workorder.getData().getWork_order_list().size() > 0) {
                            List<WorkOrderList> work_order_lists = new ArrayList<WorkOrderList>();
                            for (int m = 0; m < workorder.getData().getWork_order_list().size(); m++) {
                                WorkOrderList work_order_list = workorder.getData().getWork_order_list().get(m);
                                work_order_list.setIsdraft(true);
                                work_order_list.setService_id(service_id);
                                work_order_list.setWork_order_id(work_order_id);
                                work_order_list.setWork_order_num(work_order_num);
                                work_order_list.setVcl_id(vcl_id);
                                work_order_list.setVcl_kind(vcl_kind);
                                work_order_list.setVcl_no(vcl_no);
                                work_order_list.setVcl_worktime(vcl_worktime);
                                work_order_list.setVcl_heattime(vcl_heattime);
                                work_order_list.setVcl_workdistance(vcl_workdistance);
                                work_order_list.setVcl_workton(vcl_workton);
                                work_order_list.setUname(uname);
                                work_order_list.setUser_phone(user_phone);
                                work_order_list.setLocale_contacts(locale_contacts);
                                work_order_list.setLocale_phone(locale_phone);
                                work_order_list.setVcl_position(vclposition);
                                work_order_list.setW_status(w_status);
                                work_order_list.setW_sudit_status(w_status);
                                work_order_list.setVcl_heattime(vcl_heattime);
                                work_order_list.setIs_halt(machine_halt);
                                work_order_list.setIsquote("0");
                                work_order_list.set_id(id);
                                work_order_lists.add(work_order_list);
                            }
                            workorder.getData().setWork_order_list(work_order_lists);
                            // Only the first row of each draft is shown in the list; all its rows
                            // go to CaogaoList.
                            dataArray.add(workorder.getData().getWork_order_list().get(0));
                            CaogaoList.addAll(workorder.getData().getWork_order_list());
                        }
                    }
                }
            }
        }
        // Called after the drafts are in place, so server rows are appended after them.
        getWorkOrderList();

    }

    public void removeShujuAction(String result) {
        Map result1 = JsonUtils.fromJsonToCaseInsensitiveMap(result);
        // A "delete" count above 0 counts as success; a missing key gives -1 and the failure
        // toast.
        int delete = MapUtils.getInteger(result1, "delete", -1);
        if (delete > 0) {
            dataArray.remove(removingRow);
            ToastUtil.show(getActivity(), R.string.quxiaochenggong);
        } else {
            ToastUtil.show(getActivity(), getString(R.string.quxiaoshibai));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog == quxiaoDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Takes the vehicle id from the row at inSetposition, while work_order_id is the
                // one stored by the cancel click.
                vcl_id = dataArray.get(inSetposition).getVcl_id();
                remove_type = 3;
                removeWorkOrder();
            }
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                // Negative button sends remove_type 0, re-reading work_order_id and vehicle id
                // from the stored row.
                remove_type = 0;
                WorkOrderList shuju = dataArray.get(inSetposition);
                work_order_id = shuju.getWork_order_id();
                vcl_id = shuju.getVcl_id();
                removeWorkOrder();
            }
        }
        if (dialog == zhuanPaiDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Intent intent = new Intent(getActivity(),
                        AddanjianweixiuActivity_.class);
                Map data = new HashMap();
                WorkOrderList shuju = dataArray.get(inSetposition);
                data.put("shuju", shuju);
                data.put("status", "4");
                intent.putExtra("intentdata", ParseJosnUtil.BeantoJson(shuju));
                startActivity(intent);
            }
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                dialog.dismiss();
            }
        }
        if (dialog == CaogaoDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // An empty id skips the call entirely; otherwise the id is parsed as an int, and
                // the row is captured before the request so removeShujuAction removes the right
                // one.
                if (StringUtils.isNotEmpty(id)) {
                    int crid = Integer.parseInt(id);
                    removingRow = dataArray.get(inSetposition);
                    KehubaoxiuControlFactory.getControl().removeShuju("removeShujuAction", this, crid);
                }
            }
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                dialog.dismiss();
            }
        }
        if (dialog == quxiaoCaogaoDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Positive button sends remove_type 0 for a row whose status is 0.
                remove_type = 0;
                WorkOrderList shuju = dataArray.get(inSetposition);
                work_order_id = shuju.getWork_order_id();
                vcl_id = shuju.getVcl_id();
                removeWorkOrder();
            }
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 删除派工
     */

    public void deleteSvcOrder() {
        Map mSearch = new HashMap();
        // The row is captured in removingRow before the request, and its work order and vehicle
        // ids are parsed to ints; the work order id is sent as sid with type "2".
        WorkOrderList shuju = removingRow = dataArray.get(inSetposition);
        int work_order_id = Integer.parseInt(shuju.getWork_order_id());
        int vcl_id = Integer.parseInt(shuju.getVcl_id());
        mSearch.put("acntid", userid);
        mSearch.put("type", "2");
        mSearch.put("vcl_id", vcl_id);
        mSearch.put("sid", work_order_id);
        Map mSearch1 = new HashMap();
        mSearch1.put("fun", "deleteSvcOrder");
        mSearch1.put("vst", "3");
        mSearch1.put("ver", "1.2");
        mSearch1.put("token", token);
        mSearch1.put("data", JsonUtils.toJson(mSearch));
        // The reply goes to deleteSvcOrderAction, which removes the captured row on success.
        KehubaoxiuControlFactory.getControl().deleteSvcOrder(
                "deleteSvcOrderAction", this, JsonUtils.toJson(mSearch1));
    }

    public void deleteSvcOrderAction(String json) {
        if (ParseJosnUtil.parseJson(json, getActivity())) {
            // Removes the object captured in deleteSvcOrder, so a list reloaded since then is left
            // unchanged.
            dataArray.remove(removingRow);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onMenuItemClick(int inSetposition, SwipeMenu menu, int index) {
        // The parameter shadows the field, so it is copied into this.inSetposition before
        // deleteSvcOrder reads the field.
        this.inSetposition = inSetposition;
        deleteSvcOrder();
        return false;
    }

    private void setStatusBarHight() {
        // Adds a transparent view as tall as the status bar to ll_status_bar; removeAllViews first
        // keeps repeated calls from stacking spacers.
        int statusBarHight = net.zalnemex.zhinengwei.utils.CommonUtils.getStatusBarHeight(getActivity());
        @SuppressLint("ResourceType") View view = new View(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHight);
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorTransparent));
        ll_status_bar.removeAllViews();
        ll_status_bar.addView(view);
    }
}
