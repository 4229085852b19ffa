package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.takevideo.record.landscapevideocamera.PlayVideo;
import com.example.takevideo.record.landscapevideocamera.VideoCaptureActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.bases.util.DateTimePickDialogUtil;
import net.zalnemex.bulb.bases.util.DateUtil;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.map.SeclectAddressActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.application.MyApplication;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.AddanjianweixiulistAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.bean.CircuitTitleAndModel;
import net.zalnemex.zhinengwei.fuwuguanli.bean.ContactsModel;
import net.zalnemex.zhinengwei.fuwuguanli.bean.CustomServiceItem;
import net.zalnemex.zhinengwei.fuwuguanli.bean.FaultImgs;
import net.zalnemex.zhinengwei.fuwuguanli.bean.FaultList;
import net.zalnemex.zhinengwei.fuwuguanli.bean.MaintainList;
import net.zalnemex.zhinengwei.fuwuguanli.bean.ServicerList;
import net.zalnemex.zhinengwei.fuwuguanli.bean.Servicers;
import net.zalnemex.zhinengwei.fuwuguanli.bean.SimpleServicer;
import net.zalnemex.zhinengwei.fuwuguanli.bean.VclPosition;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;
import net.zalnemex.zhinengwei.fuwuguanli.entity.CreatedWorkOrderItem;
import net.zalnemex.zhinengwei.fuwuguanli.entity.WorkOrderDraft;
import net.zalnemex.zhinengwei.kehubaoxiu.bean.VclNoModel;
import net.zalnemex.zhinengwei.kehubaoxiu.bean.WorkOrderItem;
import net.zalnemex.zhinengwei.kehubaoxiu.bean.WorkOrderItem.Data.WorkOrderList;
import net.zalnemex.zhinengwei.kehubaoxiu.control.KehubaoxiuControlFactory;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;
import net.zalnemex.zhinengwei.utils.PermissionsTool;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

@EActivity(R.layout.activity_baoyang)
public class AddanjianweixiuActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    /**
     * Hosts the work order rows; after every change to dataArray the code calls
     * CommonUtils.setListViewHeightBasedOnChildren on it, so a new change handler should do the
     * same.
     */
    @ViewById
    ListView list_baoyang;
    /**
     * et_xiaoshishu holds the vehicle work hours and has a watcher that keeps it to whole numbers;
     * et_guzhangfashengshijian holds the fault time and opens a date-time picker when clicked.
     */
    @ViewById
    EditText et_xiaoshishu, et_guzhangfashengshijian;
    /**
     * 客户手机号码
     */
    @ViewById
    TextView tv_tel;
    /**
     * 客户用户名
     */
    @ViewById
    TextView tv_yonghu;
    /**
     * 车辆机号
     */
    @ViewById
    TextView tv_jihao;
    /**
     * The vehicle, phone and user rows open the search screen with request code 8; init makes them
     * unclickable when a service item is passed in, because those values then come fixed from it.
     */
    @ViewById
    RelativeLayout title_layout_left, relative_xianchanglianxiren, relative_xianchanglianxidianhua, relative_jihao, relative_yonghu, relative_dizhi, relative_tel;
    RelativeLayout relative_zengjia;
    @ViewById
    TextView title_topbar, title_tv_right, title_tv_menu;
    /**
     * JSON of a WorkOrderItem. When present, its orders fill dataArray and ini is skipped, so the
     * form reopens an existing order or draft.
     */
    @Extra("intentdata")
    String intentStringMap;
    /**
     * Screen mode, sent to the server as work_order_type. ini turns the default -1 into 3, mode 3
     * also fetches the vehicle position, and mode 4 makes validation reject a row whose first
     * servicer is the one remembered from the intent data.
     */
    @Extra("datafrom")
    int datafrom = -1;
    /**
     * JSON of a CustomServiceItem.Date.ServiceItem. When present it fills and locks the customer
     * and vehicle header and triggers a vehicle lookup.
     */
    @Extra("customservice")
    String mCustomService;
    /**
     * iv_dizhilaiyuan shows where the address came from: img_shebei for pos_type "0", img_ditu for
     * "1" and img_shouxie for any other value, including the "2" written when the user types the
     * address.
     */
    @ViewById
    ImageView iv_yonghu, iv_jihao, iv_tel, iv_dizhilaiyuan;
    @ViewById
    EditText et_xianchanglianxiren, et_xianchanglianxidianhua, et_dizhi;
    /**
     * Its state is sent as machine_halt "1" when checked and "0" otherwise, in both upload and
     * save.
     */
    @ViewById
    ToggleButton checkbox_shifoutingji;
    /**
     * Row indexes captured when the maintenance cycle or servicer row is clicked, and read back
     * when request 6 or 4 returns.
     */
    int baoyang_position, fuwurenyuan_position;
    /**
     * Records the row whose departure time field was clicked, before the date-time picker is
     * shown.
     */
    int zhidingchufashijian_position;
    /**
     * Parsed form of intentStringMap; only init reads it.
     */
    private WorkOrderItem intentMap;
    /**
     * Upload request body. It is a field reused across attempts, so uppaigong empties its order
     * list before filling it again.
     */
    CreatedWorkOrderItem createdWorkOrderItem = new CreatedWorkOrderItem();
    /**
     * The rows of the form. ini adds exactly one row when there is no intent data,
     * relative_zengjia adds rows up to 11, and deletion keeps at least one, which uppaigong relies
     * on when it reads dataArray.get(0).
     */
    List<WorkOrderItem.Data.WorkOrderList> dataArray = new ArrayList<WorkOrderItem.Data.WorkOrderList>();
    private AddanjianweixiulistAdapter addanjian_weixiulistAdapter;
    /**
     * Cache of all servicers from getServicerList. It is handed to the servicer picker as JSON so
     * the picker need not reload it; when empty, the user id is sent instead.
     */
    List<ServicerList> servicerlist = new ArrayList<>();
    List<Map<String, Object>> selectservicerlist = new ArrayList<>();
    /*** 自己是主服务人员的ID **/
    String zhuanpaiZhuservicer_id = "";
    /**
     * Contacts of the selected customer, filled by getContactsListCallback and passed to the
     * contact picker when not empty.
     */
    List<ContactsModel.Data.ContactsItem> Contactslist = new ArrayList<ContactsModel.Data.ContactsItem>();
    /**
     * Maintenance cycles of the selected vehicle. getMaintainCycleListCallback uses it to turn a
     * row's stored cycle id into its display name, and the cycle picker receives it when not
     * empty.
     */
    List<MaintainList.Maintain> Baoyanglist = new ArrayList<MaintainList.Maintain>();
    /**
     * Circuit entries and their title from getWuchangxunhuiListCallback; the title goes into the
     * adapter constructor and the list goes to the circuit picker.
     */
    List<CircuitTitleAndModel.Data.Circuit> wuchangxunhuilist = new ArrayList<CircuitTitleAndModel.Data.Circuit>();
    String wuchangxunhuiTitle = "";
    boolean flag_select = true;
    /**
     * Retry dialogs, one per lookup. onClick(DialogInterface) finds out which one was pressed by
     * comparing the dialog object against these fields, so each must hold the instance that is
     * currently shown.
     */
    Dialog getyonghuid_dialog, getVclLocation_dialog, getServicerList_dialog, getContactsList_dialog, getMaintainCycle_dialog,
            getwuchangxunhui_dialog;
    /**
     * Customer id, set by the vehicle lookup from its first result or by the search result's
     * clntid; the contacts request and the circuit picker use it.
     */
    String yonghu_userid = "";
    /**
     * pic_position is the row and pic_index the 1-based media slot (1 to 4 for photos, 5 for the
     * video) that the next setpic call writes to.
     */
    int pic_position = 0, pic_index = 0;
    /**
     * Row and entry index of the fault part being edited, taken from the tag map keys "index_p"
     * and "index".
     */
    int guzhang_position = 0, guzhang_index = 0;
    /**
     * Result of the last shangchuanfeikongpanduan call; uppaigong reads it right after the call
     * and stops on -1.
     */
    int feikongpanduan = 0;// 0非空，-1空
    /**
     * upImageDialog offers the photo sources from R.array.hobby, upChuanCunDialog offers save or
     * upload, and dialog_shanchuanjian confirms deleting a row.
     */
    private Dialog upImageDialog, dialog_shanchuanjian, upChuanCunDialog;
    private boolean isShowLoading = false;
    String userId;
    String token;
    /**
     * Two-decimal formatter; it is created in init before the intent orders are parsed, because
     * that parsing formats with it.
     */
    NumberFormat nf;
    /**
     * Path of the photo or video that setpic stores in the current slot; the delete handlers set
     * it to "" so setpic blanks the slot.
     */
    public String photopath;

    /**
     * Kind of the vehicle found by getshebeiList. init's local variable of the same name shadows
     * this field.
     */
    public String vcl_kind = "";
    /**
     * shangchuanfeikongpanduan refuses to upload while this is false.
     */
    boolean jihao_boolean = true;
    /**
     * Holds the three extra vehicle fields; it is shown only when the vehicle kind is "2", both
     * for intent orders and for search results.
     */
    @ViewById
    LinearLayout linear_xinzengtanpuji;
    @ViewById
    EditText et_jiareshijian, et_shigongjuli, et_hecaichuli;

    /**
     * No-op waiting hooks; progress is shown through ProgressUtil instead.
     */
    public void showWaiting() {

    }

    public void closeWaiting() {

    }

    /**
     * Runs once the views are injected. The order matters: getdataFromParent loads userId and
     * token before any request is built, nf must exist before intent orders are formatted, and the
     * adapter is created only after dataArray is filled, then the lookups start.
     */
    @AfterViews
    void init() {
        /* 隐藏软键盘 */
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Loads the credentials used by every request and attaches the hours watcher.
        getdataFromParent();
        nf = new DecimalFormat("0.00");
        if (mCustomService != null) {
            // The service item fixes the header: it fills vehicle, user, phone, address, contacts,
            // fault time and halt state, then disables the search rows so those values cannot
            // change.
            mServiceItem = new Gson().fromJson(mCustomService, CustomServiceItem.Date.ServiceItem.class);
            if (mServiceItem != null) {
                /* 机号 */
                tv_jihao.setText(mServiceItem.getVcl_no());// 机号
                tv_yonghu.setText(mServiceItem.getUname());// 用户名
                tv_tel.setText(mServiceItem.getUser_phone());
                VclPosition vcl_position = mServiceItem.getVcl_position();
                // getVcl_position() must not be null here, because pos_type is read from it
                // straight away to choose the address icon.
                String pos_type = vcl_position.getPos_type();
                if ("0".equals(pos_type)) {
                    iv_dizhilaiyuan.setImageResource(R.drawable.img_shebei);
                } else if ("1".equals(pos_type)) {
                    iv_dizhilaiyuan.setImageResource(R.drawable.img_ditu);
                } else {
                    iv_dizhilaiyuan.setImageResource(R.drawable.img_shouxie);
                }
                et_dizhi.setText(vcl_position.getVcl_des());
                et_xianchanglianxiren.setText(mServiceItem.getLocale_contacts());
                et_xianchanglianxidianhua.setText(mServiceItem.getLocale_phone());
                et_guzhangfashengshijian.setText(mServiceItem.getFault_time());
                /* 故障是否停机 0：否， 1：是 */
                if ("0".equals(mServiceItem.getMachine_halt())) {
                    checkbox_shifoutingji.setChecked(false);
                } else {
                    checkbox_shifoutingji.setChecked(true);
                }
                tv_tel.setEnabled(false);
                tv_jihao.setEnabled(false);
                relative_jihao.setClickable(false);
                relative_tel.setClickable(false);
                relative_yonghu.setClickable(false);
                iv_jihao.setVisibility(View.GONE);
                iv_yonghu.setVisibility(View.GONE);
                iv_tel.setVisibility(View.GONE);
                // Looks the vehicle number up on the server to get the customer id and vehicle
                // kind, which the contacts request needs.
                getshebeiList();
            }
        } else {
            // A blank item with type "1" and an empty VclPosition, so later code that calls
            // getVcl_position() (address watcher, address picker, save) always has an object to
            // write into.
            mServiceItem = new CustomServiceItem.Date.ServiceItem();
            mServiceItem.setS_type("1");
            mServiceItem.setVcl_position(new VclPosition());
        }
        // Captured before ini runs, so it reflects datafrom as it was passed in.
        work_order_type = String.valueOf(datafrom);
        if (null != intentStringMap) {
            // Each intent order is copied into dataArray. A draft order's id goes into cgId, the
            // order's servicer list is replaced by a fresh list (empty when it was null), and the
            // hours and extra fields are shown from the order; id, number and hours are
            // overwritten per order, so the last order wins.
            intentMap = new Gson().fromJson(intentStringMap, WorkOrderItem.class);
            for (int i = 0; i < intentMap.getData().getWork_order_list().size(); i++) {
                /* 获取一个WorkOrderList */
                WorkOrderList workOrder = intentMap.getData().getWork_order_list()
                        .get(i);
                // Remembering the draft id lets a later upload or save delete the draft it came
                // from.
                if (workOrder.isdraft()) cgId = workOrder.get_id();
                List<ServicerList> selectservicerlist = new ArrayList<>();
                if (workOrder.getServicer_list() != null) {
                    for (int j = 0; j < workOrder.getServicer_list().size(); j++) {
                        selectservicerlist.add(workOrder.getServicer_list().get(j));
                    }
                }


                if (datafrom == 4) {/* 转派时，记住自己是主服务人员 */
                    // A missing or empty servicer list throws here, and the catch leaves the id
                    // empty so the mode 4 check then compares against "".
                    try {
                        zhuanpaiZhuservicer_id = workOrder.getServicer_list().get(0).getServicer_id();
                    } catch (Exception e) {
                        zhuanpaiZhuservicer_id = "";
                    }
                }
                /* 把selectservicerlist给WorkOrderList的列表对象 */
                workOrder.setServicer_list(selectservicerlist);
                work_order_id = workOrder.getWork_order_id();
                work_order_num = workOrder.getWork_order_num();
                // vcl_worktime must be numeric text, or parseDouble throws. The round trip through
                // nf and back to double gives at most two decimals, e.g. 12.3456 becomes "12.35",
                // then 12.35, and 7.0 becomes "7.00", then 7.0, shown as "7.0".
                double time = Double.parseDouble(workOrder.getVcl_worktime());
                double vcl_worktime = Double.parseDouble(nf.format(time));
                et_xiaoshishu.setText(String.valueOf(vcl_worktime));
                String vcl_kind = workOrder.getVcl_kind();
                // Kind "2" shows the extra fields. Their values must be numeric text for
                // Double.valueOf, and they are shown as formatted strings, so 3.5 appears as
                // "3.50", unlike the hours field.
                if (StringUtils.isNotEmpty(vcl_kind) && vcl_kind.equals("2")) {
                    linear_xinzengtanpuji.setVisibility(View.VISIBLE);
                    Double vcl_heattime = Double.valueOf(workOrder.getVcl_heattime());
                    Double vcl_workdistance = Double.valueOf(workOrder.getVcl_workdistance());
                    Double vcl_workton = Double.valueOf(workOrder.getVcl_workton());

                    String vcl_heattime_ = nf.format(vcl_heattime);
                    String vcl_workdistance_ = nf.format(vcl_workdistance);
                    String vcl_workton_ = nf.format(vcl_workton);

                    et_jiareshijian.setText(vcl_heattime_);
                    et_shigongjuli.setText(vcl_workdistance_);
                    et_hecaichuli.setText(vcl_workton_);
                } else {
                    linear_xinzengtanpuji.setVisibility(View.GONE);
                }
                dataArray.add(workOrder);

            }
        } else {
            // No intent data means a new form: ini adds the first row from mServiceItem.
            ini();
        }
        title_topbar.setText(getString(R.string.xinzengpaigong));
        title_tv_menu.setText(getString(R.string.cancel));
        title_tv_right.setText(getString(R.string.tijiao));
        // The title is still empty at this point; getWuchangxunhuiListCallback builds a new
        // adapter with the loaded title.
        addanjian_weixiulistAdapter = new AddanjianweixiulistAdapter(
                this, dataArray, wuchangxunhuiTitle);
        list_baoyang.setAdapter(addanjian_weixiulistAdapter);

        // The choice from this dialog is matched by its text in onClick(DialogInterface), so the
        // array entries must equal R.string.shoujipaishe and R.string.shoujixiangce.
        upImageDialog = DialogUtils.createDialog(this,
                R.array.hobby);
        // In onClick(DialogInterface), button -2 of this dialog calls baocun and button -1 calls
        // getService.
        upChuanCunDialog = DialogUtils.createDialog(this, getString(R.string.shangchuan), getString(R.string.baocun),
                getString(R.string.tishizhong), getString(R.string.jinxingcaozuo));
        et_dizhi.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count,
                                          int after) {
            }

            // Reacts only while the field has focus, so typing marks the address as handwritten
            // (pos_type "2") and stores the text, while setText calls from lookups and pickers,
            // made while the field has no focus, leave the stored position alone.
            @Override
            public void afterTextChanged(Editable editable) {
                if (et_dizhi.hasFocus()) {
                    mServiceItem.getVcl_position().setPos_type("2");
                    mServiceItem.getVcl_position().setVcl_des(editable.toString());
                    iv_dizhilaiyuan.setImageResource(R.drawable.img_shouxie);
                }
            }
        });

        // Mode 3 also fetches the vehicle position; the servicer list is requested in every mode.
        if (datafrom == 3)
            this.getVclLocationList();
        // Each request shows ProgressUtil and its callback hides it; getMaintainCycleList and
        // getVclLocationList send nothing while the vehicle id is empty.
        this.getServicerList();

        this.getMaintainCycleList();
        this.getWuchangxunhuiList();

    }

    /**
     * Reads userId and token from the system config and attaches the hours watcher; everything
     * that builds a request depends on these two values.
     */
    void getdataFromParent() {
        userId = SystemConfigFactory.getInstance(this).getSystemConfig()
                .getUserId();
        token = SystemConfigFactory.getInstance(this).getSystemConfig()
                .getToken();

        /*********
         * 计划小时数
         *****************************************/
        et_xiaoshishu.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence text, int start,
                                          int count, int after) {

            }

            // Keeps the hours as a whole number. Any text with a dot is cut at the dot, e.g.
            // "12.5" becomes "12", and a leading zero followed by more digits collapses to "0",
            // e.g. "05" becomes "0". Each setText reruns this watcher on the shorter text.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().contains(".")) {
                    // The length test holds whenever a dot is present, so the text is always cut
                    // at the first dot.
                    if (editable.length() - 1
                            - editable.toString().indexOf(".") >= 0) {
                        String s = editable.toString()
                                .subSequence(0,
                                        editable.toString().indexOf(".")).toString();
                        et_xiaoshishu.setText(s);
                        et_xiaoshishu.setSelection(s.length());
                    }
                }
                if (editable.toString().trim().substring(0).equals(".")) {
                    et_xiaoshishu.setText("0");
                    et_xiaoshishu.setSelection(1);
                }
                if (editable.toString().startsWith("0") && editable.toString().trim().length() > 1) {
                    // The return stops further handling after the text is reset to its first
                    // character.
                    if (!editable.toString().substring(1, 2).equals(".")) {
                        et_xiaoshishu.setText(editable
                                .subSequence(0, 1));
                        et_xiaoshishu.setSelection(1);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Searches vehicles by the number shown in tv_jihao, first page of up to 100 results. The
     * envelope nests data as a JSON string under "data" next to fun, vst, ver and token, the same
     * shape as the other requests.
     */
    private void getshebeiList() {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("input_text", tv_jihao.getText().toString().trim());
        data.put("userid", userId);
        data.put("page_size", 100);
        data.put("page", 1);

        Map<String, Object> function = new HashMap<String, Object>();
        function.put("fun", getString(R.string.searchVcl_No));
        function.put("vst", "3");
        function.put("ver", getString(R.string.searchVcl_No_ver));
        function.put("token", token);
        function.put("data", JsonUtils.toJson(data));
        String jsonParams = JsonUtils.toJson(function);

        // The callback is named by string; the public method getshebeiListCallback receives the
        // response.
        FuwuguanliControlFactory.getControl().getshebeiList(
                "getshebeiListCallback", this, jsonParams);

    }

    /**
     * On a failed parse it shows a retry dialog whose positive button calls getshebeiList again.
     * On success it takes the customer id and kind from the first vehicle, copies the work hours
     * from the vehicle whose number matches mServiceItem into an empty hours field, and then loads
     * contacts.
     */
    public void getshebeiListCallback(String callString) {
        if (!ParseJosnUtil.parseJson(callString, this)) {
            getyonghuid_dialog = DialogUtils
                    .createDialog(
                            AddanjianweixiuActivity.this,
                            this,
                            getResources().getString(
                                    R.string.chongshi),
                            getResources().getString(
                                    R.string.cancel),
                            getResources()
                                    .getString(
                                            R.string.huoquyonghuxinxishibai),
                            getResources().getString(
                                    R.string.shifouchongshi));
            getyonghuid_dialog.show();
            return;
        }
        String json = ParseJosnUtil.getResponse(callString);
        VclNoModel vclNoModel = new Gson().fromJson(json, VclNoModel.class);
        if (null != vclNoModel
                && vclNoModel.getData().getVcl_list() != null
                && vclNoModel.getData().getVcl_list().size() > 0) {
            List<VclNoModel.Date.VclItem> vcl_list = vclNoModel.getData().getVcl_list();
            // The first result's client id is used even when the matching vehicle comes later in
            // the list.
            yonghu_userid = vcl_list.get(0).getClntid();
            vcl_kind = vclNoModel.getData().getVcl_list().get(0).getVcl_kind();
            for (int i = 0; i < vclNoModel.getData().getVcl_list().size(); i++) {
                VclNoModel.Date.VclItem model = vclNoModel.getData()
                        .getVcl_list().get(i);
                // Each result's vehicle number must be non-null for this equals call; the loop
                // stops at the first match.
                if (model.getVcl_no().equals(mServiceItem.getVcl_no())) {
                    if (StringUtils.isEmpty(et_xiaoshishu.getText().toString())) {
                        if (StringUtils.isNotEmpty(model.getVcl_worktime())) {
                            et_xiaoshishu.setText(model.getVcl_worktime());
                        }
                    }
                    break;
                }
            }
            // Contacts are requested only when at least one vehicle came back, because they need
            // the customer id taken from the list.
            this.getContactsList();
        }
    }


    /***
     * 第一次添加
     **/
    private void ini() {
        // A new form with no mode passed is treated as mode 3.
        if (datafrom == -1) datafrom = 3;
        et_guzhangfashengshijian.setText(DateUtil.gethourDate());

        WorkOrderList workOrder = new WorkOrderList();
        workOrder.setStart_time(DateUtil.gethourDate());
        if (mServiceItem != null) {
            // Marked as a draft like rows added by relative_zengjia, which makes uppaigong send
            // service_content for it rather than s_type_info.
            workOrder.setIsdraft(true);
            workOrder.setService_id(mServiceItem.getService_id());
            workOrder.setVcl_id(mServiceItem.getVcl_id());
            workOrder.setVcl_no(mServiceItem.getVcl_no());
            workOrder.setVcl_kind(mServiceItem.getVcl_kind());
            workOrder.setUname(mServiceItem.getUname());
            workOrder.setUser_phone(mServiceItem.getUser_phone());
            workOrder.setLocale_contacts(mServiceItem.getLocale_contacts());
            workOrder.setLocale_phone(mServiceItem.getLocale_phone());
            workOrder.setFault_time(mServiceItem.getFault_time());
            workOrder.setFault_list(mServiceItem.getFault_list());
            /* 故障是否停机 0：否， 1：是 */
            workOrder.setIs_halt(mServiceItem.getMachine_halt());
            // New rows start public (1); the checkbox_shifougongkai click toggles between 1 and 0.
            workOrder.setIs_public(1);
            workOrder.setFault_imgs(mServiceItem.getFault_imgs());
            workOrder.setS_type(mServiceItem.getS_type());
            workOrder.setMaintain_cycle(mServiceItem.getMaintain_cycle());
            workOrder.setS_type(mServiceItem.getS_type());
            workOrder.setS_type_info(mServiceItem.getS_type_info());
            workOrder.setVcl_position(mServiceItem.getVcl_position());
        }
        dataArray.add(workOrder);
    }

    /**
     * 服务获取车辆位置信息
     *************************************************************************************************/
    private void getVclLocationList() {

        if (mServiceItem != null && !StringUtils.isEmpty(mServiceItem.getVcl_id())) {
            String msg = getString(R.string.zhengzaihuoquweizhi);
            ProgressUtil.show(this, msg);

            Map<String, Object> data = new HashMap<String, Object>();
            data.put("userid", userId);
            data.put("vcl_id", mServiceItem.getVcl_id());

            Map<String, Object> function = new HashMap<String, Object>();
            function.put("fun", getString(R.string.getVclLocation));
            function.put("vst", "3");
            function.put("ver", getString(R.string.getVclLocation_ver));
            function.put("token", token);
            function.put("data", JsonUtils.toJson(data));
            String jsonParams = JsonUtils.toJson(function);

            FuwuguanliControlFactory.getControl().getVclLocation(
                    "getVclLocationListListCallback", this, jsonParams);
        }
    }

    /**
     * A failed parse shows a retry dialog whose negative button continues with the servicer list.
     * On success the parsed position replaces mServiceItem's position and fills the address field.
     */
    public void getVclLocationListListCallback(String callString) {
        if (!ParseJosnUtil.parseJson(callString, this)) {
            getVclLocation_dialog = DialogUtils
                    .createDialog(
                            AddanjianweixiuActivity.this,
                            this,
                            getResources().getString(
                                    R.string.chongshi),
                            getResources().getString(
                                    R.string.cancel),
                            getResources().getString(
                                    R.string.huoquweizhishibai),
                            getResources().getString(
                                    R.string.shifouchongshi));
            getVclLocation_dialog.show();
            return;
        }
        VclPosition position = (VclPosition) ParseJosnUtil.getBean(callString, "vcl_position", VclPosition.class);
        mServiceItem.setVcl_position(position);
        if (position != null) {
            iv_dizhilaiyuan.setImageResource(R.drawable.img_shebei);
            // An empty description shows the placeholder text in the field while the stored
            // description stays empty.
            String areas = (StringUtils.isEmpty(position.getVcl_des())) ? getString(R.string.zanwushebeiweizhixinxi) : position.getVcl_des();
            et_dizhi.setText(areas);
            // NumberUtils.toFloat returns 0 for null or unparseable text, so a position with no
            // description and coordinates "abc" and null counts as empty and re-shows the retry
            // dialog, if one has already been created.
            if (StringUtils.isBlank(position.getVcl_des()) && NumberUtils.toFloat(position.getVcl_lo()) == 0 && NumberUtils.toFloat(position.getVcl_la()) == 0) {
                if (getVclLocation_dialog != null)
                    getVclLocation_dialog.show();
                return;
            }
        }
    }

    /**
     * Id and number of the order being reopened, both empty for a new form; cgId is the id of the
     * draft to delete after a successful upload or save.
     */
    private String work_order_id = "";
    private String work_order_type = "";
    private String work_order_num = "";
    private String cgId = "";

    /**
     * 上传前校验能否转派服务
     *************************************************************************************************/
    private void getService() {
        ProgressUtil.show(this, "加载中...");
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("acntid", userId);
        data.put("vcl_id", mServiceItem.getVcl_id());

        Map<String, Object> function = new HashMap<String, Object>();
        function.put("fun", "serviceTransferTest");
        function.put("vst", "3");
        function.put("ver", "1.2");
        function.put("token", token);
        function.put("data", JsonUtils.toJson(data));
        String jsonParams = JsonUtils.toJson(function);

        FuwuguanliControlFactory.getControl().serviceTransferTest("getAgencyListAction", this, JsonUtils.toJson(function));
    }

    /**
     * Reads a layered reply: resultCode 0, then the resultContent JSON, then status.code (200 when
     * missing), then data.result. For example resultCode 0 with content
     * {"status":{"code":200},"data":{"result":1}} uploads, while result 0 shows data.msg. Other
     * status codes and result codes map to fixed toasts, and codes 1 and 2 or a blank reply do
     * nothing.
     */
    public void getAgencyListAction(String jsonString) {
        ProgressUtil.hide();
        if (StringUtils.isNotBlank(jsonString)) {
            Map<String, Object> mapTemp = JsonUtils.fromJsonToCaseInsensitiveMap(jsonString);
            // MapUtils.getIntValue returns 0 when the key is missing or not a number, so such a
            // reply takes the case 0 branch.
            switch (MapUtils.getIntValue(mapTemp, "resultCode")) {
                case 0:
                    String resultContent = MapUtils.getString(mapTemp, "resultContent", "");
                    if (StringUtils.isNotBlank(resultContent)) {
                        Map<String, Object> mapContent = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                        Map<String, Object> statusMap = MapUtils.getMap(mapContent, "status", new HashMap<String, Object>());
                        int statusCode = MapUtils.getIntValue(statusMap, "code", 200);
                        switch (statusCode) {
                            case 200: {
                                Map<String, Object> resultMap = MapUtils.getMap(mapContent, "data", new HashMap<String, Object>());
                                // A missing result gives 0, which shows the server message instead
                                // of uploading.
                                int result = MapUtils.getInteger(resultMap, "result", 0);
                                String msg = MapUtils.getString(resultMap, "msg", "");
                                if (result == 1) {
                                    uppaigong();
                                } else {
                                    ToastUtil.show(AddanjianweixiuActivity.this, msg);
                                }
                                break;
                            }
                            case 400: {
                                ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
                                break;
                            }
                            case 401: {
                                ToastUtil.show(this, getString(R.string.NET_FAIL_TOKEN_401));
                                break;
                            }
                            case 403: {
                                ToastUtil.show(this, getString(R.string.NET_FAIL_VERIFY_403));
                                break;
                            }
                            case 404: {
                                ToastUtil.show(this, getString(R.string.NET_FAIL_NOTFOUND_404));
                                break;
                            }
                            case 900: {
                                ToastUtil.show(this, getString(R.string.NET_FAIL_OTHER_900));
                                break;
                            }
                            case 901: {
                                ToastUtil.show(this, getString(R.string.NET_FAIL_WORK_901));
                                break;
                            }
                            case 902: {
                                ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                                break;
                            }
                            case 903: {
                                ToastUtil.show(this, getString(R.string.NET_FAIL_PERMISSION_903));
                                break;
                            }
                            default: {
                                ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                            }
                        }
                    }
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3: {
                    ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
                    break;
                }
                case 4: {
                    ToastUtil.show(this, getString(R.string.ERROR_PARAM));
                    break;
                }
                case -1: {
                    ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                    break;
                }
            }
        }

    }

    /**
     * 上传派工单
     *********************************************************************************************/
    private void uppaigong() {
        // Marks this as the upload path so that deletecaogaoCallback finishes the screen after the
        // draft is removed.
        caozuofangshi_flag = true;
        shangchuanfeikongpanduan();
        // The validator has already shown its message.
        if (feikongpanduan == -1) return;
        createdWorkOrderItem.setUserid(userId);
        String service_id = mServiceItem.getService_id();
        if (StringUtils.isEmpty(service_id)) {
            service_id = "";
        }
        createdWorkOrderItem.setService_id(service_id);
        createdWorkOrderItem.setWork_order_id(work_order_id);
        createdWorkOrderItem.setWork_order_type(work_order_type);

        CreatedWorkOrderItem.Service service = new CreatedWorkOrderItem.Service();
        service.setUser_phone(mServiceItem.getUser_phone());
        service.setVcl_id(mServiceItem.getVcl_id());
        service.setVcl_no(mServiceItem.getVcl_no());
        service.setVcl_worktime(et_xiaoshishu.getText().toString().trim());
        // Vehicle kind comes from the current vehicle, falling back to the first order, and the
        // three extra values are read from the edit fields, as baocun does.
        WorkOrderList dataMap = dataArray.get(0);
        service.setVcl_kind(StringUtils.isNotEmpty(mServiceItem.getVcl_kind()) ? mServiceItem.getVcl_kind() : dataMap.getVcl_kind());
        service.setVcl_heattime(et_jiareshijian.getText().toString().trim());
        service.setVcl_workdistance(et_shigongjuli.getText().toString().trim());
        service.setVcl_workton(et_hecaichuli.getText().toString().trim());

        mServiceItem.setFault_time(et_guzhangfashengshijian.getText().toString());
        service.setFault_time(et_guzhangfashengshijian.getText().toString());
        // 故障是否停机
        if (checkbox_shifoutingji.isChecked()) {
            service.setMachine_halt("1");
        } else {
            service.setMachine_halt("0");
        }
        service.setVcl_position(mServiceItem.getVcl_position());
        service.setLocale_contacts(et_xianchanglianxiren.getText().toString().trim());
        service.setLocale_phone(et_xianchanglianxidianhua.getText().toString().trim());
        createdWorkOrderItem.setService(service);

        // Collects new files from every row; each entry carries its row's work_order_random so the
        // server can link the file to its order.
        List<Map<String, Object>> img = new ArrayList<>();

        // createdWorkOrderItem is a field, so its order list is created once and emptied before
        // each upload fills it.
        if (createdWorkOrderItem.getWork_order_list() == null) {
            List<CreatedWorkOrderItem.WorkOrderList> list = new ArrayList<>();
            createdWorkOrderItem.setWork_order_list(list);
        } else {
            createdWorkOrderItem.getWork_order_list().clear();
        }
        for (int i = 0; i < dataArray.size(); i++) {
            // A fresh random code per row per upload, used only to pair that row with its entries
            // in img.
            String work_order_random = DateUtil.getsuijima();
            WorkOrderList mdataMap = dataArray.get(i);
            CreatedWorkOrderItem.WorkOrderList workOrderList = new CreatedWorkOrderItem.WorkOrderList();
            workOrderList.setWork_order_random(work_order_random);
            workOrderList.setService_type(mdataMap.getS_type());
            workOrderList.setIs_public(mdataMap.getIs_public());

            String maintain_cycle = mdataMap.getMaintain_cycle();
            if (StringUtils.isEmpty(maintain_cycle)) maintain_cycle = "";
            workOrderList.setMaintain_cycle(maintain_cycle);

            String circuit_id = mdataMap.getCircuit_id();
            if (StringUtils.isEmpty(circuit_id)) circuit_id = "";
            workOrderList.setCircuit_id(circuit_id);

            String circuit_txt = mdataMap.getCircuit_txt();
            if (StringUtils.isEmpty(circuit_txt)) circuit_txt = "";
            workOrderList.setCircuit_txt(circuit_txt);

            workOrderList.setFault_list(mdataMap.getFault_list());

            /* 故障维修和频情报告 */
            if (!mdataMap.getS_type().equals("1") && !mdataMap.getS_type().equals("3")) {
                List<String> faultImgsid = new ArrayList<>();
                workOrderList.setFault_imgs(new ArrayList<>());
                if (null != mdataMap.getFault_imgs()) {
                    List<FaultImgs> faultImgs = mdataMap.getFault_imgs();
                    for (int j = 0; j < faultImgs.size(); j++) {
                        FaultImgs imgsItem = faultImgs.get(j);
                        if (StringUtils.isNotEmpty(imgsItem.getImg_check()) && imgsItem.getImg_check().equals("sunlei") && StringUtils.isNotEmpty(imgsItem.getImg_url())) {

                            Map<String, Object> mapimgs = new HashedMap();
                            mapimgs.put("img_id", imgsItem.getImg_id());
                            mapimgs.put("img_url", imgsItem.getImg_url());
                            mapimgs.put("file_type", imgsItem.getFile_type());
                            mapimgs.put("img_type", "1");
                            mapimgs.put("work_order_random", work_order_random);
                            img.add(mapimgs);
                        } else {
                            if (StringUtils.isNotEmpty(imgsItem.getImg_id()))
                                faultImgsid.add(imgsItem.getImg_id());
                        }
                    }
                    workOrderList.setFault_imgs(faultImgsid);
                }
                workOrderList.setImg_count(img.size());
            } else {
                workOrderList.setImg_count(0);
                workOrderList.setFault_imgs(new ArrayList<>());
            }

            /*服务内容 草稿方式没有 s_type_info*/
            if (mdataMap.isdraft()) {
                workOrderList.setService_content(mdataMap.getService_content());
            } else {
                workOrderList.setService_content(mdataMap.getS_type_info());
            }
            // Each servicer is reduced to its id and name for the request.
            List<SimpleServicer> list_servicer = new ArrayList<>();
            if (null != mdataMap.getServicer_list()) {
                for (int j = 0; j < mdataMap.getServicer_list().size(); j++) {
                    ServicerList servicerList = mdataMap.getServicer_list()
                            .get(j);
                    SimpleServicer servicer = new SimpleServicer();
                    servicer.setServicer_id(servicerList.getServicer_id());
                    servicer.setServicer(servicerList.getServicer());
                    list_servicer.add(servicer);
                }
            }
            workOrderList.setServicer_list(list_servicer);
            workOrderList.setStart_time(mdataMap.getStart_time());
            createdWorkOrderItem.getWork_order_list().add(workOrderList);

        }

        // Same envelope as the lookups; the order body is serialized with
        // ParseJosnUtil.BeantoJson.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fun", getString(R.string.createWorkOrder));
        map.put("vst", "3");
        map.put("ver", getString(R.string.createWorkOrder_ver));
        map.put("token", token);
        map.put("data", ParseJosnUtil.BeantoJson(createdWorkOrderItem));

        Map<String, Object> mapimg = new HashMap<String, Object>();
        mapimg.put("img", img);
        // The notice time uses the pattern "yyyy.MM.dd HH:mm" in the device's time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy.MM.dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        Map<String, Object> notice = new HashMap<>();
        notice.put("vcl_no", tv_jihao.getText().toString().trim());
        notice.put("nowtime", str);
        notice.put("kehu", tv_yonghu.getText().toString().trim());
        String jsonParams = JsonUtils.toJson(map);
        String jsonImg = JsonUtils.toJson(mapimg);
        String jsonNotice = JsonUtils.toJson(notice);

        FuwuguanliControlFactory.getControl().shangChuanpaigong(
                "uppaigongCallback", this, jsonParams, jsonImg, jsonNotice);
    }

    /**
     * A positive "restag" means the upload was queued, so the screen shows a toast and broadcasts
     * a start request with type "AddanjianweixiuActivity" to the upload service. Whatever the
     * restag, a known draft id then leads to draft deletion, which finishes the screen later;
     * otherwise the screen finishes here.
     */
    public void uppaigongCallback(String callString) {
        Map<String, Object> mapcallString = new HashMap<String, Object>();
        mapcallString = JsonUtils.fromJsonToCaseInsensitiveMap(callString);
        long sum = MapUtils.getLongValue(mapcallString, "restag", 0);
        if (sum > 0) {
            Toast.makeText(this, getString(R.string.yijingjiarushangchuanduilie), Toast.LENGTH_SHORT)
                    .show();
            Intent broadcastIntent = new Intent(AppBroadcastConst.getOpenUpLoadServiceFilterActionStr());
            Bundle bundle = new Bundle();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("action", "start");
            params.put("type", "AddanjianweixiuActivity");
            bundle.putSerializable("params", "" + JsonUtils.toJson(params));
            broadcastIntent.putExtras(bundle);
            sendBroadcast(broadcastIntent);
        }
        if (StringUtils.isNotEmpty(cgId)) {
            deletecaogao();
        } else {
            AddanjianweixiuActivity.this.finish();
        }
    }

    /**
     * Removes the draft with id cgId; the reply arrives in deletecaogaoCallback.
     */
    private void deletecaogao() {
        FuwuguanliControlFactory.getControl().removepaigongcaogao("deletecaogaoCallback", this, cgId);
    }

    /**
     * A positive "delete" count finishes the screen only on the upload path; after a save the user
     * stays on the form. A missing count gives -1 and a failure toast.
     */
    public void deletecaogaoCallback(String callString) {
        Map<String, Object> mapcallString = JsonUtils.fromJsonToCaseInsensitiveMap(callString);
        int delete = MapUtils.getInteger(mapcallString, "delete", -1);
        if (delete > 0) {
            if (caozuofangshi_flag)
                AddanjianweixiuActivity.this.finish();
        } else {
            ToastUtil.show(this, getString(R.string.shanchushibai));
        }
    }

    /**
     * 上传之前进行完整性判断
     ***********************************************************************************************/
    private void shangchuanfeikongpanduan() {
        if (StringUtils.isEmpty(mServiceItem.getVcl_id())) {
            ToastUtil.show(this, getString(R.string.jihaoyanzhengshibai));
            feikongpanduan = -1;
            return;
        }
        if (!jihao_boolean) {
            ToastUtil.show(this, getString(R.string.jihaofashenggaibian));
            feikongpanduan = -1;
            return;
        }
        String cellPhone = tv_tel.getText().toString().trim();
        if ("".equals(cellPhone)) {
            ToastUtil.show(this, getString(R.string.kehubangdingshoujihaomabunengweikong));
            feikongpanduan = -1;
            return;
        }
        if (cellPhone.length() != 11 || !cellPhone.startsWith("1")) {
            ToastUtil.show(this, getString(R.string.kehubangdingshoujihaomabuzhengque));
            feikongpanduan = -1;
            return;
        }

        if (tv_jihao.getText().toString().trim().equals("")) {
            ToastUtil.show(this, getString(R.string.jihaobunengweikong));
            feikongpanduan = -1;
            return;
        }
        if (et_xiaoshishu.getText().toString().trim().equals("")) {
            ToastUtil.show(this, getString(R.string.gongzuoxiaoshishubunengweikong));
            feikongpanduan = -1;
            return;
        }
        String areas = et_dizhi.getText().toString().trim();
        if (StringUtils.isBlank(areas)) {// 如果地址为空
            ToastUtil.show(this, getString(R.string.dizhibunengweikong));
            feikongpanduan = -1;
            return;
        }
        String xianchanglianxidianhua = et_xianchanglianxidianhua.getText()
                .toString().trim();// 现场联系电话
        if (StringUtils.isNotBlank(xianchanglianxidianhua)
                && (xianchanglianxidianhua.length() != 11 || !xianchanglianxidianhua
                .startsWith("1"))) {
            ToastUtil.show(this, getString(R.string.xianchanglianxirendianhuabuzhengque));
            feikongpanduan = -1;
            return;
        }
        // The header values are copied into mServiceItem only once all header checks have passed.
        mServiceItem.setVcl_no(tv_jihao.getText().toString().trim());
        mServiceItem.setLocale_phone(xianchanglianxidianhua);
        mServiceItem.setLocale_contacts(et_xianchanglianxiren.getText().toString().trim());

        // Row checks: type "1" needs a maintenance cycle, type "3" needs a circuit id and circuit
        // text, every row needs a servicer, and in mode 4 the first servicer must differ from the
        // remembered one. Messages use the 1-based row number, so index 2 is reported as row 3.
        for (int i = 0; i < dataArray.size(); i++) {
            WorkOrderItem.Data.WorkOrderList list = dataArray.get(i);
            String s_type = list.getS_type();
            if ("1".equals(s_type)) {
                if (StringUtils.isEmpty(list.getMaintain_cycle())) {
                    ToastUtil.show(this, getString(R.string.di)
                            + (i + 1) + getString(R.string.baoyangneirongbunengweikong));
                    feikongpanduan = -1;
                    return;
                }
            } else if ("3".equals(s_type)) {
                if (StringUtils.isBlank(list.getCircuit_id())) {
                    ToastUtil.show(this, getString(R.string.di)
                            + (i + 1) + getString(R.string.wuchangxunhuixuanxiangbunengweikong));
                    feikongpanduan = -1;
                    return;
                }

                if (StringUtils.isBlank(list.getCircuit_txt())) {
                    ToastUtil.show(this, getString(R.string.di)
                            + (i + 1) + getString(R.string.wuchangxunhuibunengweikong));
                    feikongpanduan = -1;
                    return;
                }
            }

            List<ServicerList> servicer_list = list.getServicer_list();
            if (servicer_list == null || servicer_list.size() == 0) {
                ToastUtil.show(this, getString(R.string.di)
                        + (i + 1) + getString(R.string.weixiurenyuanbunengweikong));
                feikongpanduan = -1;
                return;
            }

            if (datafrom == 4) {/* 转派 */
                String servicer_id = servicer_list.get(0).getServicer_id();
                if (zhuanpaiZhuservicer_id.equals(servicer_id)) {
                    ToastUtil.show(this, getString(R.string.di)
                            + (i + 1) + getString(R.string.zhuanpaifuwurenyuanidbunengxiangtong));
                    feikongpanduan = -1;
                    return;
                }
            }
        }
        // Reset on success, because the field still holds -1 from an earlier failed attempt.
        feikongpanduan = 0;
    }

    /**
     * Saves the form as a draft with lighter checks than upload: only customer phone, vehicle
     * number and hours. It sets the save-path flag so that deleting the old draft does not close
     * the screen, stamps every row with the header values, and sends the header map with the rows
     * as a WorkOrderItem JSON.
     */
    private void baocun() {
        caozuofangshi_flag = false;
        String cellPhone = tv_tel.getText().toString().trim();
        if ("".equals(cellPhone)) {
            ToastUtil.show(this, getString(R.string.kehubangdingshoujihaomabunengweikong));
            return;
        }
        // The empty branch is the accepted case; anything not 11 characters long or not starting
        // with "1" is rejected.
        if (cellPhone.length() == 11 && cellPhone.startsWith("1")) {
        } else {
            ToastUtil.show(this, getString(R.string.kehubangdingshoujihaomabuzhengque));
            return;
        }

        if (tv_jihao.getText().toString().trim().equals("")) {
            ToastUtil.show(this, getString(R.string.jihaobunengweikong));
            return;
        }
        if (et_xiaoshishu.getText().toString().trim().equals("")) {
            ToastUtil.show(this, getString(R.string.gongzuoxiaoshishubunengweikong));
            return;
        }
        mServiceItem.setLocale_phone(et_xianchanglianxidianhua.getText().toString().trim());
        mServiceItem.setLocale_contacts(et_xianchanglianxiren.getText().toString().trim());

        mServiceItem.setFault_time(et_guzhangfashengshijian.getText().toString());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service_id", mServiceItem.getService_id());
        map.put("work_order_id", work_order_id);
        map.put("work_order_type", work_order_type);
        map.put("work_order_num", work_order_num);
        map.put("user_phone", tv_tel.getText().toString().trim());
        map.put("vcl_id", mServiceItem.getVcl_id());
        map.put("uname", tv_yonghu.getText().toString().trim());
        map.put("vcl_no", tv_jihao.getText().toString().trim());
        map.put("vcl_kind", mServiceItem.getVcl_kind());
        map.put("vcl_worktime", et_xiaoshishu.getText().toString().trim());
        map.put("vcl_heattime", et_jiareshijian.getText().toString().trim());
        map.put("vcl_workdistance", et_shigongjuli.getText().toString().trim());
        map.put("vcl_workton", et_hecaichuli.getText().toString().trim());

        map.put("fault_time", mServiceItem.getFault_time());
        // 故障是否停机
        if (this.checkbox_shifoutingji.isChecked()) {
            map.put("machine_halt", "1");
        } else {
            map.put("machine_halt", "0");
        }
        // Requires mServiceItem to have a VclPosition, which init guarantees for a new form.
        Map<String, Object> vcl_position = new HashMap();
        vcl_position.put("vcl_lo", mServiceItem.getVcl_position().getVcl_lo());
        vcl_position.put("vcl_la", mServiceItem.getVcl_position().getVcl_la());
        vcl_position.put("vcl_des", mServiceItem.getVcl_position().getVcl_des());
        vcl_position.put("pos_type", mServiceItem.getVcl_position().getPos_type());
        map.put("vcl_position", vcl_position);

        map.put("locale_contacts", mServiceItem.getLocale_contacts());
        map.put("locale_phone", mServiceItem.getLocale_phone());

        // Each row keeps the site contact, fault time and position, so a reopened draft can
        // restore them from its orders.
        for (int i = 0; i < dataArray.size(); i++) {
            /* 标记为草稿 */
            WorkOrderItem.Data.WorkOrderList list = dataArray.get(i);
            list.setIsdraft(true);
            list.setLocale_phone(et_xianchanglianxidianhua.getText().toString().trim());
            list.setLocale_contacts(et_xianchanglianxiren.getText().toString().trim());
            list.setFault_time(et_guzhangfashengshijian.getText().toString());
            list.setVcl_position(mServiceItem.getVcl_position());

        }

        // The rows are wrapped in the same WorkOrderItem shape that init parses from the
        // intentdata extra.
        WorkOrderItem workOrderItem = new WorkOrderItem();
        workOrderItem.setData(new WorkOrderItem.Data());
        workOrderItem.getData().setWork_order_list(dataArray);
        map.put("dataArray", new Gson().toJson(workOrderItem));
        // Status values "0" and "5" are fixed for every save.
        map.put("w_status", "0");
        map.put("status", "5");


        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy.MM.dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        Map<String, Object> notice = new HashMap<>();
        notice.put("vcl_no", tv_jihao.getText().toString().trim());
        notice.put("nowtime", str);
        notice.put("kehu", tv_yonghu.getText().toString().trim());
        String json = JsonUtils.toJson(map);
        String jsonNotice = JsonUtils.toJson(notice);
        // The call receives the save JSON, an empty string, the user id and the vehicle id; the
        // reply goes to paigongbaocunCallback.
        FuwuguanliControlFactory.getControl().paigongbaocun("paigongbaocunCallback", this, json, "", userId, mServiceItem.getVcl_id());
    }


    /**
     * 清除不同类型下面多余的数据
     **/
    private void clearFuWuLeiXingUnSelectData(WorkOrderItem.Data.WorkOrderList list) {
        /*如果不是定期检查就清除掉保养的数据*/
        if (!"1".equals(list.getS_type())) {
            list.setMaintain_cycle("");
            list.setMaintain("");
        }
        /*如果不是故障维修和频情报告就清除故障部位以及图片*/
        if (!"2".equals(list.getS_type()) && !"4".equals(list.getS_type())) {
            if (list.getFault_list() != null) list.getFault_list().clear();
            if (list.getFault_imgs() != null) list.getFault_imgs().clear();
        }
        /* 如果不是无常巡回的类型就清除巡回内容 */
        if (!"3".equals(list.getS_type())) {
            list.setCircuit_id("");
            list.setCircuit_info(null);
            list.setCircuit_txt("");
        }
    }

    /**
     * A positive "insert" count means the draft was stored: the old draft, if any, is deleted and
     * the new draft's id is requested, so the next save or upload replaces this draft.
     */
    public void paigongbaocunCallback(String callString) {
        Map<String, Object> mapcallString = new HashMap<String, Object>();
        mapcallString = JsonUtils.fromJsonToCaseInsensitiveMap(callString);
        long sum = MapUtils.getLongValue(mapcallString, "insert", 0);
        if (sum > 0) {
            Toast.makeText(this, getString(R.string.baocunchenggong), Toast.LENGTH_SHORT)
                    .show();

            if (StringUtils.isNotEmpty(cgId))
                deletecaogao();
            getCaogaoId();
        }
    }
    /**
     * Asks for the vehicle's draft by vehicle id and user; getCaogaoIdAction stores the id it
     * returns.
     */
    public void getCaogaoId(){
        KehubaoxiuControlFactory.getControl().getCaogoId("getCaogaoIdAction", mServiceItem.getVcl_id(),userId,AddanjianweixiuActivity.this);
    }

    /**
     * Takes the id of the first entry of the reply's select list as the new cgId; a missing list
     * leaves cgId unchanged.
     */
    public void getCaogaoIdAction(String jsonString) {
        Gson gson = new Gson();
        WorkOrderDraft workOrderDraft = gson.fromJson(jsonString, WorkOrderDraft.class);
        if (workOrderDraft!=null&&workOrderDraft.getSelect()!=null){
            cgId = workOrderDraft.getSelect().get(0).get_id();
        }
    }


    /**
     * 服务获取维修人员列表
     ******************************************************************************/
    private void getServicerList() {
        ProgressUtil.show(AddanjianweixiuActivity.this, getString(R.string.zhengzaihuoqufuwurenyuan));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userId);

        Map<String, Object> function = new HashMap<String, Object>();
        function.put("fun", getString(R.string.getServicerList));
        function.put("vst", "3");
        function.put("ver", getString(R.string.getServicerList_ver));
        function.put("token", token);
        function.put("data", JsonUtils.toJson(map));
        String jsonParams = JsonUtils.toJson(function);

        FuwuguanliControlFactory.getControl().getServicerList(
                "getServicerListCallback", this, jsonParams);
    }

    /**
     * A failed parse offers a retry; declining goes on to the contacts request. On success the
     * cache is replaced rather than appended to.
     */
    public void getServicerListCallback(String callString) {
        ProgressUtil.hide();
        if (!ParseJosnUtil.parseJson(callString, this)) {
            getServicerList_dialog = DialogUtils
                    .createDialog(
                            AddanjianweixiuActivity.this,
                            this,
                            getResources().getString(
                                    R.string.chongshi),
                            getResources().getString(
                                    R.string.cancel),
                            getResources()
                                    .getString(
                                            R.string.huoqufuwurenyuanshibai),
                            getResources().getString(
                                    R.string.shifouchongshi));
            getServicerList_dialog.show();
            return;
        }
        String json = ParseJosnUtil.getResponse(callString);
        Servicers servicers = new Gson().fromJson(json, Servicers.class);
        if (null != servicers) {
            servicerlist.clear();
            servicerlist.addAll(servicers.getData().getServicer_list());
        }
    }

    /***
     * 获取联系人列表
     *******************************************************************************/
    private void getContactsList() {
        ProgressUtil.show(this, getString(R.string.zhengzaihuoquxianchanglianxiren));
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("get_from", "2");
        data.put("userid", yonghu_userid);

        Map<String, Object> function = new HashMap<String, Object>();
        function.put("fun", getString(R.string.getContactsList));
        function.put("vst", "3");
        function.put("ver", getString(R.string.getContactsList_ver));
        function.put("token", token);
        function.put("data", JsonUtils.toJson(data));
        String jsonParams = JsonUtils.toJson(function);

        FuwuguanliControlFactory.getControl().getVclLocation(
                "getContactsListCallback", this, jsonParams);
    }

    /**
     * The list is emptied before parsing, so a failed reply leaves no stale contacts. The first
     * contact fills the site contact fields only when the contact name is still blank, so a typed
     * or passed-in contact is kept.
     */
    public void getContactsListCallback(String callString) {
        ProgressUtil.hide();
        Contactslist.clear();
        if (!ParseJosnUtil.parseJson(callString, this)) {
            getContactsList_dialog = DialogUtils
                    .createDialog(
                            AddanjianweixiuActivity.this,
                            this,
                            getResources().getString(
                                    R.string.chongshi),
                            getResources().getString(
                                    R.string.cancel),
                            getResources().getString(
                                    R.string.huoquxianchanglixirenshibai),
                            getResources().getString(
                                    R.string.shifouchongshi));
            getContactsList_dialog.show();
            return;
        }
        String json = ParseJosnUtil.getResponse(callString);
        ContactsModel contactsModel = new Gson().fromJson(json, ContactsModel.class);
        if (null != contactsModel) {
            Contactslist.clear();
            Contactslist.addAll(contactsModel.getData().getContacts_list());
            if (StringUtils.isBlank(et_xianchanglianxiren.getText().toString()
                    .trim()) && !Contactslist.isEmpty()) {
                ContactsModel.Data.ContactsItem contactsItem = Contactslist
                        .get(0);
                et_xianchanglianxiren.setText(contactsItem.getLocale_contacts());
                et_xianchanglianxidianhua.setText(contactsItem.getLocale_phone());

                mServiceItem.setLocale_phone(contactsItem.getLocale_phone());
                mServiceItem.setLocale_contacts(contactsItem.getLocale_contacts());
            }
        }
    }

    /***
     * 获取保养周期列表
     ****************************************************************************/
    private void getMaintainCycleList() {
        if (mServiceItem != null && !StringUtils.isEmpty(mServiceItem.getVcl_id())) {
            String msg = getString(R.string.zhengzaihuoqubaoyangzhouqi);
            ProgressUtil.show(AddanjianweixiuActivity.this, msg);

            Map<String, Object> data = new HashMap<String, Object>();
            data.put("userid", userId);
            data.put("vcl_id", mServiceItem.getVcl_id());

            Map<String, Object> function = new HashMap<String, Object>();
            function.put("fun", getString(R.string.getMaintainCycle));
            function.put("vst", "3");
            function.put("ver", getString(R.string.getMaintainCycle_ver));
            function.put("token", token);
            function.put("data", JsonUtils.toJson(data));
            String jsonParams = JsonUtils.toJson(function);

            FuwuguanliControlFactory.getControl().getVclLocation(
                    "getMaintainCycleListCallback", this, jsonParams);
        }
    }

    /**
     * After loading, each row whose stored cycle id matches an entry gets that entry's display
     * name, e.g. a row with cycle "12" and a list entry with id "12" takes that entry's name.
     * Entries must have a non-null id.
     */
    public void getMaintainCycleListCallback(String callString) {
        ProgressUtil.hide();
        if (!ParseJosnUtil.parseJson(callString, this)) {
            getMaintainCycle_dialog = DialogUtils
                    .createDialog(
                            AddanjianweixiuActivity.this,
                            this,
                            getResources().getString(
                                    R.string.chongshi),
                            getResources().getString(
                                    R.string.cancel),
                            getResources()
                                    .getString(
                                            R.string.huoqubaoyangliebiaoshibai),
                            getResources().getString(
                                    R.string.shifouchongshi));
            getMaintainCycle_dialog.show();
            return;
        }
        String json = ParseJosnUtil.getResponse(callString);
        MaintainList maintainList = new Gson().fromJson(json, MaintainList.class);
        Baoyanglist.clear();
        if (null != maintainList && maintainList.getData() != null)
            Baoyanglist.addAll(maintainList.getData().getMaintain_list());

        for (int i = 0; i < dataArray.size(); i++) {
            String maintain_cycle2 = dataArray.get(i).getMaintain_cycle();
            for (int j = 0; j < Baoyanglist.size(); j++) {
                if (Baoyanglist.get(j).getMaintain_cycle_id()
                        .equals(maintain_cycle2)) {
                    dataArray.get(i).setMaintain_cycle(
                            Baoyanglist.get(j).getMaintain_cycle_id());
                    dataArray.get(i).setMaintain(
                            Baoyanglist.get(j).getMaintain_cycle());
                }
            }
        }

        addanjian_weixiulistAdapter.notifyDataSetChanged();
        addanjian_weixiulistAdapter.notifyDataSetChanged();
        CommonUtils.setListViewHeightBasedOnChildren(list_baoyang);
    }

    /***
     * 获取无常巡回列表
     *****************************************************************************/
    private void getWuchangxunhuiList() {
        String msg = getString(R.string.zhengzaihuoquwuchangxunhui);
        ProgressUtil.show(AddanjianweixiuActivity.this, msg);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("userid", userId);

        Map<String, Object> function = new HashMap<String, Object>();
        function.put("fun", getString(R.string.getCircuitTitleAndLis));
        function.put("vst", "3");
        function.put("ver", getString(R.string.getCircuitTitleAndLis_ver));
        function.put("token", token);
        function.put("data", JsonUtils.toJson(data));
        String jsonParams = JsonUtils.toJson(function);

        FuwuguanliControlFactory.getControl().getVclLocation(
                "getWuchangxunhuiListCallback", this, jsonParams);
    }

    /**
     * A failed parse offers a retry, and declining ends the chain of lookups. Because the title
     * reaches the adapter only through its constructor, the adapter is rebuilt and set again on
     * the list.
     */
    public void getWuchangxunhuiListCallback(String callString) {
        ProgressUtil.hide();
        if (!ParseJosnUtil.parseJson(callString, this)) {
            getwuchangxunhui_dialog = DialogUtils
                    .createDialog(
                            AddanjianweixiuActivity.this,
                            this,
                            getResources().getString(
                                    R.string.chongshi),
                            getResources().getString(
                                    R.string.cancel),
                            getResources().getString(
                                    R.string.huoquxunhuiliebiaoshibai),
                            getResources().getString(
                                    R.string.shifouchongshi));
            getwuchangxunhui_dialog.show();
            return;
        }
        String json = ParseJosnUtil.getResponse(callString);
        CircuitTitleAndModel circuitTitleAndModel = new Gson().fromJson(json,
                CircuitTitleAndModel.class);
        wuchangxunhuilist.clear();
        if (null != circuitTitleAndModel) {
            wuchangxunhuiTitle = circuitTitleAndModel.getDate()
                    .getCircuit_title();
            wuchangxunhuilist.addAll(circuitTitleAndModel.getDate()
                    .getCircuit_list());
        }
        addanjian_weixiulistAdapter = new AddanjianweixiulistAdapter(this, dataArray, wuchangxunhuiTitle);
        list_baoyang.setAdapter(addanjian_weixiulistAdapter);
        CommonUtils.setListViewHeightBasedOnChildren(list_baoyang);
    }


    /**
     * 事件
     *****************************************************************************/

    @Click({R.id.relative_zengjia, R.id.relative_dizhi, R.id.title_tv_right, R.id.title_layout_left, R.id.relative_jihao, R.id.et_guzhangfashengshijian, R.id.relative_xianchanglianxiren, R.id.relative_yonghu, R.id.relative_tel})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.relative_xianchanglianxiren: {/* 现场联系人 */
                Intent intent2 = LianxirenxuanzeActivity_.intent(this).get();
                Map<String, Object> map = new HashMap<String, Object>();
                // Cached contacts are passed along only when loaded; the customer id is always
                // included.
                if (Contactslist.size() != 0) {
                    map.put("Contactslist", Contactslist);
                }
                map.put("userid", yonghu_userid);
                intent2.putExtra("intentData", JsonUtils.toJson(map));
                // Request code 5 is also used by the camera; onActivityResult tells them apart by
                // result code, RESULT_OK for the camera and 5 for this picker.
                startActivityForResult(intent2, 5);
                break;
            }
            case R.id.relative_dizhi: {/* 输入地址 */
                // Passes the current position and vehicle so the map picker can start there; its
                // result comes back with request and result code 1.
                Intent intent = new Intent(this, SeclectAddressActivity.class);
                Map<String, Object> map = new HashMap<String, Object>();
                VclPosition vcl_position = mServiceItem.getVcl_position();
                map.put("vcl_des", vcl_position.getVcl_des());
                map.put("vcl_la", vcl_position.getVcl_la());
                map.put("vcl_lo", vcl_position.getVcl_lo());
                map.put("userid", userId);
                map.put("vcl_id", mServiceItem.getVcl_id());
                intent.putExtra("dizhi", JsonUtils.toJson(map));
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.checkbox_shifougongkai:
                // Flips the row between public (1) and not public (0).
                if (v.getTag() != null) {
                    int position = (Integer) v.getTag();
                    if (dataArray.get(position).getIs_public() == 1) {
                        dataArray.get(position).setIs_public(0);
                    } else {
                        dataArray.get(position).setIs_public(1);
                    }
                    /* 公开 */
                    addanjian_weixiulistAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightBasedOnChildren(list_baoyang);
                }
                break;
            case R.id.et_guzhangfashengshijian:
                // The picker writes the chosen time straight into the field, which is read again
                // on upload and save.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        this, "", new Toast(this));
                dateTimePicKDialog
                        .dateTimePicKDialog(et_guzhangfashengshijian);
                break;
            case R.id.et_zhidingchufashijian:
                // The row's departure time picker writes into the clicked EditText itself.
                if (v.getTag() != null) {
                    zhidingchufashijian_position = (Integer) v.getTag();
                    EditText et_zhidingchufashijian = (EditText) v;
                    DateTimePickDialogUtil dateTimePicKDialog2 = new DateTimePickDialogUtil(
                            this, "", new Toast(this), true);
                    dateTimePicKDialog2.dateTimePicKDialog(et_zhidingchufashijian);
                }
                break;
            case R.id.iv1_delete:
                // Blanks photo slot 1 of the tagged row by storing an empty path through setpic.
                if (v.getTag() != null) {
                    pic_position = (Integer) v.getTag();
                    pic_index = 1;
                    photopath = "";
                    setpic();
                }
                break;
            case R.id.iv1:
                // Needs storage and camera permission before offering the photo sources; the
                // chosen source returns with request 5 or 6, and setpic then fills slot pic_index
                // of row pic_position.
                if (v.getTag() != null) {
                    pic_position = (Integer) v.getTag();
                    pic_index = 1;
                    PermissionsTool.requestPermiss(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
                        @Override
                        public void permissIsPass(String[] params, boolean b) {
                            if (b) {
                                upImageDialog.show();
                            } else {
                                ToastUtil.show(AddanjianweixiuActivity.this, "操作失败，没有相机权限");
                            }
                        }
                    }, this);
                }
                break;
            case R.id.iv2_delete:
                if (v.getTag() != null) {
                    pic_position = (Integer) v.getTag();
                    pic_index = 2;
                    photopath = "";
                    setpic();
                }
                break;
            case R.id.iv2:
                if (v.getTag() != null) {
                    pic_position = (Integer) v.getTag();
                    pic_index = 2;
                    PermissionsTool.requestPermiss(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
                        @Override
                        public void permissIsPass(String[] params, boolean b) {
                            if (b) {
                                upImageDialog.show();
                            } else {
                                ToastUtil.show(AddanjianweixiuActivity.this, "操作失败，没有相机权限");
                            }
                        }
                    }, this);
                }
                break;
            case R.id.iv3_delete:
                if (v.getTag() != null) {
                    pic_position = (Integer) v.getTag();
                    photopath = "";
                    pic_index = 3;
                    setpic();
                }
                break;
            case R.id.iv3:
                if (v.getTag() != null) {
                    pic_position = (Integer) v.getTag();
                    pic_index = 3;
                    PermissionsTool.requestPermiss(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
                        @Override
                        public void permissIsPass(String[] params, boolean b) {
                            if (b) {
                                upImageDialog.show();
                            } else {
                                ToastUtil.show(AddanjianweixiuActivity.this, "操作失败，没有相机权限");
                            }
                        }
                    }, this);
                }
                break;
            case R.id.iv4_delete:
                if (v.getTag() != null) {
                    pic_position = (Integer) v.getTag();
                    pic_index = 4;
                    photopath = "";
                    setpic();
                }
                break;
            case R.id.iv4:
                if (v.getTag() != null) {
                    pic_position = (Integer) v.getTag();
                    pic_index = 4;
                    PermissionsTool.requestPermiss(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
                        @Override
                        public void permissIsPass(String[] params, boolean b) {
                            if (b) {
                                upImageDialog.show();
                            } else {
                                ToastUtil.show(AddanjianweixiuActivity.this, "操作失败，没有相机权限");
                            }
                        }
                    }, this);
                }
                break;
            // Removes one fault entry from the tagged row, if the index is still within its list.
            case R.id.iv_buwei_delete://删除部位
                if (v.getTag() != null) {
                    Map<String, Object> m = (Map<String, Object>) v.getTag();
                    guzhang_position = MapUtils.getIntValue(m, "index_p", 0);
                    guzhang_index = MapUtils.getIntValue(m, "index", 0);
                    WorkOrderItem.Data.WorkOrderList tempMap = dataArray.get(guzhang_position);
                    List<FaultList> fault_list = tempMap.getFault_list();
                    if (fault_list.size() > guzhang_index) {
                        fault_list.remove(guzhang_index);
                        addanjian_weixiulistAdapter.notifyDataSetChanged();
                        CommonUtils.setListViewHeightBasedOnChildren(list_baoyang);
                    }
                }
                break;
            // All three header rows open the same customer and vehicle search, returned as request
            // 8.
            case R.id.relative_jihao://搜索机号
            case R.id.relative_tel:
            case R.id.relative_yonghu:{
                startActivityForResult(AddanjianSousuoActivity_.intent(this)
                        .get(), 8);
            }
            break;
            // Slot 5 holds the video. The handler looks for the row's first entry with file_type
            // "1" (which must be non-null); with no url it records a new video after permission
            // checks, returned as request 101, otherwise it plays the stored one.
            case R.id.iv_radio: {
                if (v.getTag() != null) {
                    pic_position = (Integer) v.getTag();
                    pic_index = 5;
                    if (pic_position < dataArray.size()) {
                        List<FaultImgs> mapfault_imgs = dataArray.get(pic_position)
                                .getFault_imgs();
                        String url = null;
                        if (mapfault_imgs != null) {
                            for (int i = 0; i < mapfault_imgs.size(); i++) {
                                if (mapfault_imgs.get(i).getFile_type().equals("1")) {
                                    url = mapfault_imgs.get(i).getImg_url().trim();
                                    break;
                                }
                            }
                        }
                        if (StringUtils.isEmpty(url)) {
                            PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new PermissionsTool.PerMissionCallBack() {
                                @Override
                                public void permissIsPass(String[] params, boolean b) {
                                    if (b) {
                                        Intent intent = new Intent(AddanjianweixiuActivity.this, VideoCaptureActivity.class);
                                        intent.putExtra("com.jmolsmobile.extraoutputfilename", "");
                                        startActivityForResult(intent, 101);
                                    } else {
                                        ToastUtil.show(AddanjianweixiuActivity.this, "操作失败，没有权限");
                                    }
                                }
                            }, this);
                        } else {
                            try {
                                Intent intent = new Intent(
                                        AddanjianweixiuActivity.this,
                                        PlayVideo.class);
                                intent.putExtra("path", url);
                                AddanjianweixiuActivity.this.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    }
                }
                break;
            }
            case R.id.iv_radiodel:
                if (v.getTag() != null) {
                    pic_position = (Integer) v.getTag();
                    pic_index = 5;
                    photopath = "";
                    setpic();
                }
                break;
            // Opens the fault part picker for one entry of one row; the result comes back as
            // request 2 with the index of the chosen part.
            case R.id.relative_buwei:
                if (v.getTag() != null) {
                    Map<String, Object> m = (Map<String, Object>) v.getTag();
                    guzhang_position = MapUtils.getIntValue(m, "index_p", 0);
                    guzhang_index = MapUtils.getIntValue(m, "index", 0);
                    Intent intent = GuZhangxuanzeActivity_.intent(this).get();
                    intent.putExtra("guzhang_id", "");
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.title_layout_left:// 返回
                AddanjianweixiuActivity.this.finish();
                break;
            case R.id.relative_baoyangzhouqi: {
                Map<String, Object> map = new HashMap<String, Object>();
                // The tag is cast before the null check, so this row must always carry an Integer
                // tag.
                baoyang_position = (Integer) v.getTag();
                Intent intent3 = BaoyangxuanzeActivity_.intent(this).get();
                if (v.getTag() != null) {
                    if (Baoyanglist.size() != 0) {
                        map.put("Baoyanglist", Baoyanglist);
                    }
                    map.put("userid", userId);
                    map.put("vcl_id", mServiceItem.getVcl_id());
                    intent3.putExtra("Baoyangmap", ParseJosnUtil.BeantoJson(map));
                    this.startActivityForResult(intent3, 6);
                }
                break;
            }
            // The picker receives the cached servicers, or the user id when none are loaded,
            // together with the row's current choice, and returns the new list as request 4.
            case R.id.relative_fuwurenyuan:
                if (v.getTag() != null) {
                    fuwurenyuan_position = (Integer) v.getTag();
                    List<ServicerList> selectfuwurenyuan = dataArray
                            .get(fuwurenyuan_position).getServicer_list();
                    Intent intent4 = FuwurenyuanxuanzeActivity_.intent(this)
                            .get();
                    Map<String, Object> map = new HashMap<String, Object>();
                    if (servicerlist != null && servicerlist.size() != 0) {
                        String json = new Gson().toJson(servicerlist);
                        map.put("servicerlist", json);
                    } else {
                        map.put("userid", userId);
                    }
                    map.put("yijingxuanzefuwulist",
                            ParseJosnUtil.BeantoJson(selectfuwurenyuan));
                    intent4.putExtra("fuwumap", new Gson().toJson(map));
                    this.startActivityForResult(intent4, 4);
                }
                break;
            case R.id.relative_shanchu:// 删除派工
                // A row can be deleted only while more than one exists; the index is kept until
                // the confirm dialog is answered.
                if (v.getTag() != null && dataArray.size() > 1) {
                    shanchupaigong_position = (Integer) v.getTag();
                    if (shanchupaigong_position < dataArray.size()) {
                        dialog_shanchuanjian = DialogUtils
                                .createDialog(
                                        AddanjianweixiuActivity.this,
                                        this,
                                        getResources().getString(
                                                R.string.ok),
                                        getResources().getString(
                                                R.string.cancel),
                                        getResources().getString(
                                                R.string.tishizhong),
                                        getResources().getString(
                                                R.string.shifoushanchugaitiaopaigong));
                        dialog_shanchuanjian.show();
                    }
                }
                break;
            // Opens the circuit picker for the tagged row and passes the cached circuits as a
            // CircuitTitleAndModel JSON; the result returns as request 7.
            case R.id.relative_xunhuihang: {
                if (v.getTag() != null) {
                    xunhui_position = (Integer) v.getTag();
                    Map<String, Object> map = new HashMap<String, Object>();
                    Intent intent5 = WuchangxunhuiXuanzeActivity_.intent(this)
                            .get();
                    if (v.getTag() != null) {
                        map.put("userid", yonghu_userid);
                        if (wuchangxunhuilist.size() > 0) {
                            CircuitTitleAndModel circuitTitleAndModel = new CircuitTitleAndModel();
                            circuitTitleAndModel
                                    .setDate(new CircuitTitleAndModel.Data());
                            circuitTitleAndModel.getDate().setCircuit_list(
                                    wuchangxunhuilist);
                            map.put("Wuchangxunhuilist",
                                    new Gson().toJson(circuitTitleAndModel));
                        }
                        intent5.putExtra("xunhuimap", JsonUtils.toJson(map));
                        this.startActivityForResult(intent5, 7);
                    }
                }
                break;
            }
            // Adds an empty fault entry to the row, creating and storing the list when it was
            // null; a row holds at most 10 entries.
            case R.id.relative_tianjiaguzhangbuwei:// 添加故障部位
                if (v.getTag() != null) {
                    int index = (Integer) v.getTag();
                    if (index < dataArray.size()) {
                        List<FaultList> fault_list = dataArray.get(
                                index).getFault_list();
                        if (fault_list == null) {
                            fault_list = new ArrayList<>();
                        }
                        if (fault_list != null && fault_list.size() == 10) {
                            return;
                        }
                        fault_list.add(new FaultList());
                        dataArray.get(index).setFault_list(fault_list);
                        addanjian_weixiulistAdapter.notifyDataSetChanged();
                        CommonUtils.setListViewHeightBasedOnChildren(list_baoyang);
                    }
                }
                break;
            // At most 11 rows. A new row is a public draft of type "1" starting at the current
            // hour, like the row built by ini.
            case R.id.relative_zengjia://添加派工单
                if (dataArray.size() == 11) {
                    Toast.makeText(this, getString(R.string.zuiduotianjiapaigong), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                WorkOrderItem.Data.WorkOrderList m = new WorkOrderItem.Data.WorkOrderList();
                m.setIsdraft(true);
                m.setStart_time(DateUtil.gethourDate());
                m.setS_type("1");
                m.setIs_public(1);//默认为公开
                dataArray.add(m);
                addanjian_weixiulistAdapter.notifyDataSetChanged();
                CommonUtils.setListViewHeightBasedOnChildren(list_baoyang);
                break;
            case R.id.title_tv_right:
                upChuanCunDialog.show();
                break;


        }
    }

    /**
     * The group's tag is the row index. Each radio button sets the row's type ("4", "1", "2" or
     * "3") and then clears the data the new type does not use.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getTag() != null) {
            int index2 = (Integer) group.getTag();
            switch (checkedId) {
                case R.id.rb_pinqingbaogao:// 频情报告
                    dataArray.get(index2).setS_type("4");
                    clearFuWuLeiXingUnSelectData(dataArray.get(index2));
                    addanjian_weixiulistAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightBasedOnChildren(list_baoyang);
                    break;
                case R.id.rb_dingqijiancha:// 定期检查
                    dataArray.get(index2).setS_type("1");
                    clearFuWuLeiXingUnSelectData(dataArray.get(index2));
                    addanjian_weixiulistAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightBasedOnChildren(list_baoyang);
                    break;
                case R.id.rb_guzhangweixiu:// 故障维修
                    dataArray.get(index2).setS_type("2");
                    clearFuWuLeiXingUnSelectData(dataArray.get(index2));
                    addanjian_weixiulistAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightBasedOnChildren(list_baoyang);
                    break;
                case R.id.rb_wuchangsongjian:// 无常巡回
                    dataArray.get(index2).setS_type("3");
                    clearFuWuLeiXingUnSelectData(dataArray.get(index2));
                    addanjian_weixiulistAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightBasedOnChildren(list_baoyang);
                    break;

            }
        }
    }

    /**
     * Each block matches a request code with the result code its picker returns, and uses the
     * position field that the click handler set before starting the picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the picture is read from ChuliPhoto's stored path and placed in the
        // current slot.
        if (resultCode == RESULT_OK && requestCode == 5) {
            photopath = ChuliPhoto.getPhotopath();
            setpic();
        }
        // Gallery result: the picked image's path is resolved from the returned Intent.
        if (resultCode == RESULT_OK && requestCode == 6) {
            photopath = ChuliPhoto.getPhotoPath(this, data);
            setpic();
        }
        // Map picker result: the address and coordinates are stored as a map position (pos_type
        // "1"); a missing lat or lon becomes 0 and is stored as "0.0".
        if (requestCode == 1 && resultCode == 1) {
            String intentData = data.getStringExtra("intentData");
            Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(intentData);
            String mapAddr = MapUtils.getString(map, "mapAddr");
            Double lat = MapUtils.getDoubleValue(map, "lat", 0);
            Double lon = MapUtils.getDoubleValue(map, "lon", 0);
            et_dizhi.setText(mapAddr);
            mServiceItem.getVcl_position().setPos_type("1");
            mServiceItem.getVcl_position().setVcl_des(mapAddr);
            mServiceItem.getVcl_position().setVcl_la(String.valueOf(lat));
            mServiceItem.getVcl_position().setVcl_lo(String.valueOf(lon));
            iv_dizhilaiyuan.setImageResource(R.drawable.img_ditu);
        }

        // Fault part picker result: the index selects an entry from
        // GuZhangxuanzeActivity.guzhangTypeKeyslist. The same part may not appear twice in one
        // row, so choosing a name already held by another entry shows a long toast (duration 1 is
        // Toast.LENGTH_LONG) and changes nothing.
        if (requestCode == 2 && resultCode == 2) {

            int intExtra = data.getIntExtra("guzhangbuwei", 0);
            if (guzhang_position < dataArray.size()) {
                WorkOrderItem.Data.WorkOrderList m = dataArray
                        .get(guzhang_position);
                String value = GuZhangxuanzeActivity.guzhangTypeKeyslist[intExtra].getName();
                List<FaultList> faultList = m.getFault_list();
                if (faultList == null) {
                    faultList = new ArrayList<>();
                    dataArray.get(guzhang_position).setFault_list(faultList);
                }
                for (int k = 0; k < faultList.size(); k++) {
                    if (k != guzhang_index) {
                        FaultList fl = faultList.get(k);
                        if (fl == null) fl = new FaultList();
                        String fault_part = fl.getFault_part();
                        if (!TextUtils.isEmpty(fault_part) && fault_part.equals(value)) {
                            Toast.makeText(this, getString(R.string.guzhangbuweibuyunxuchongfuxuanze), 1).show();
                            return;
                        }
                    }
                }
                // The entry at guzhang_index must already exist; it was added by the
                // add-fault-part click before the picker opened.
                FaultList fl = faultList.get(guzhang_index);
                fl.setFault_id(String.valueOf(GuZhangxuanzeActivity.guzhangTypeKeyslist[intExtra].getId()));
                fl.setFault_part(GuZhangxuanzeActivity.guzhangTypeKeyslist[intExtra].getName());
                faultList.set(guzhang_index, fl);
                dataArray.get(guzhang_position).setFault_list(faultList);
                addanjian_weixiulistAdapter.notifyDataSetChanged();
                CommonUtils.setListViewHeightBasedOnChildren(list_baoyang);
            }
        }

        if (requestCode == 3 && resultCode == 3) {

            // Vehicle result: fills the number and hours, updates mServiceItem and reloads
            // position, maintenance cycles, servicers and contacts for the new vehicle.
            String intentData = data.getStringExtra("jihaoxiabiao");
            if (!"".equals(intentData)) {
                Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(intentData);
                String vcl_id, vcl_no, vcl_worktime;
                try {
                    vcl_id = MapUtils.getString(map, "vcl_id", "");
                    vcl_no = MapUtils.getString(map, "vcl_no", "");
                    tv_jihao.setText(vcl_no);
                    vcl_worktime = MapUtils.getString(map, "vcl_worktime", "");
                    et_xiaoshishu.setText(vcl_worktime);

                    mServiceItem.setVcl_id(vcl_id);
                    mServiceItem.setVcl_no(vcl_no);

                    this.getVclLocationList();
                    this.getMaintainCycleList();
                    this.getServicerList();
                    this.getContactsList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Servicer picker result: replaces the row's servicer list, using an empty list when the
        // returned JSON is missing.
        if (requestCode == 4 && resultCode == 4) {

            String intentData = data.getStringExtra("intentData");
            if (!"".equals(intentData)) {
                Map<String, Object> mapfuwurenyuan = JsonUtils.fromJsonToCaseInsensitiveMap(intentData);
                String servicer_list = MapUtils.getString(mapfuwurenyuan, "servicer_list", "");
                Gson gson = new Gson();
                Type type = new TypeToken<List<ServicerList>>() {
                }.getType();
                List<ServicerList> jsonList = gson.fromJson(servicer_list, type);
                if (jsonList == null) {
                    jsonList = new ArrayList<>();
                }
                dataArray.get(fuwurenyuan_position).setServicer_list(
                        jsonList);

                addanjian_weixiulistAdapter.notifyDataSetChanged();
                CommonUtils.setListViewHeightBasedOnChildren(list_baoyang);

            }
        }

        // Contact picker result. MapUtils.getString returns the default for a null map, so a
        // missing extra clears both fields; mServiceItem picks the values up later during
        // validation or save.
        if (requestCode == 5 && resultCode == 5) {

            String intentData = data.getStringExtra("lianxirenxiabiao");
            Map<String, Object> map = null;
            if (intentData != null) {
                map = JsonUtils.fromJsonToCaseInsensitiveMap(intentData);
            }

            et_xianchanglianxiren.setText(MapUtils.getString(map, "locale_contacts", ""));

            et_xianchanglianxidianhua.setText(MapUtils.getString(map, "locale_phone", ""));
        }
        // Cycle picker result: stores both the id that is uploaded and the name that is shown for
        // row baoyang_position.
        if (requestCode == 6 && resultCode == 6) {

            String intentData = data.getStringExtra("baoyangxiabiao");
            if (!"".equals(intentData)) {
                Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(intentData);
                WorkOrderItem.Data.WorkOrderList item = dataArray.get(baoyang_position);
                String maintain_cycle_id = MapUtils.getString(map, "maintain_cycle_id", "");
                String maintain_cycle = MapUtils.getString(map, "maintain_cycle", "");
                item.setMaintain_cycle(maintain_cycle_id);
                item.setMaintain(maintain_cycle);

                addanjian_weixiulistAdapter.notifyDataSetChanged();
                CommonUtils.setListViewHeightBasedOnChildren(list_baoyang);
            }
        }
        // Circuit picker result: stores the id and info for row xunhui_position; the circuit text
        // is left unchanged.
        if (requestCode == 7 && resultCode == 7) {

            String intentData = data.getStringExtra("wuchangxunhui");
            if (!"".equals(intentData)) {
                CircuitTitleAndModel.Data.Circuit gson = new Gson().fromJson(intentData, CircuitTitleAndModel.Data.Circuit.class);
                dataArray.get(xunhui_position).setCircuit_id(gson.getCircuit_id());
                dataArray.get(xunhui_position).setCircuit_info(gson.getCircuit_info());
                addanjian_weixiulistAdapter.notifyDataSetChanged();
                CommonUtils.setListViewHeightBasedOnChildren(list_baoyang);
            }
        }
        // Video result: the recorded file path goes into slot 5 through setpic, since the iv_radio
        // click set pic_index to 5.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // Returned from VideoCaptureActivity
            photopath = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
            setpic();
        } else if (resultCode == RESULT_CANCELED) {
            getString(R.string.status_capturecancelled);
        } else if (resultCode == 753245) {
            getString(R.string.status_capturefailed);
        }

        // Search result: fills customer, phone, vehicle and hours, with the kind defaulting to
        // "1". For kind "2" the extra values are rounded to two decimals and shown as doubles,
        // e.g. 3.456 gives "3.46" and 2.0 gives "2.0". The values then go into mServiceItem and
        // all vehicle-dependent lists are reloaded.
        if (requestCode == 8 && resultCode == 8) {
            String intentData = data.getStringExtra("data");
            nf = new DecimalFormat("0.00");
            if (!"".equals(intentData)) {
                Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(intentData);
                String vcl_id, vcl_no, vcl_worktime, vcl_kind;
                yonghu_userid = MapUtils.getString(map, "clntid", "");
                String uname = MapUtils.getString(map, "uname", "");
                tv_yonghu.setText(uname);
                String user_phone = MapUtils.getString(map, "user_phone", "");
                tv_tel.setText(user_phone);
                vcl_id = MapUtils.getString(map, "vcl_id", "");
                vcl_no = MapUtils.getString(map, "vcl_no", "");
                tv_jihao.setText(vcl_no);
                vcl_worktime = MapUtils.getString(map, "vcl_worktime", "");
                et_xiaoshishu.setText(vcl_worktime);
                vcl_kind = MapUtils.getString(map, "vcl_kind", "1");
                if (vcl_kind.equals("2")) {
                    linear_xinzengtanpuji.setVisibility(View.VISIBLE);
                    double heattimeTemp = MapUtils.getDouble(map, "vcl_heattime", 0.0);
                    double distanceTemp = MapUtils.getDouble(map, "vcl_workdistance", 0.0);
                    double tonTemp = MapUtils.getDouble(map, "vcl_workton", 0.0);

                    double heattime = Double.parseDouble(nf.format(heattimeTemp));
                    double distance = Double.parseDouble(nf.format(distanceTemp));
                    double ton = Double.parseDouble(nf.format(tonTemp));

                    et_jiareshijian.setText(heattime + "");
                    et_shigongjuli.setText(distance + "");
                    et_hecaichuli.setText(ton + "");
                } else {
                    linear_xinzengtanpuji.setVisibility(View.GONE);
                }
                mServiceItem.setVcl_kind(vcl_kind);
                mServiceItem.setVcl_id(vcl_id);
                mServiceItem.setVcl_no(vcl_no);
                mServiceItem.setUser_phone(user_phone);
                mServiceItem.setUname(uname);
                this.getVclLocationList();
                this.getMaintainCycleList();
                this.getServicerList();
                this.getContactsList();
            }
        }


    }


    /**
     * Spinner callbacks required by AdapterView.OnItemSelectedListener; they do nothing.
     */
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    public void onItemSelected(AdapterView<?> parent, View arg1, int position,
                               long id) {
    }

    /**
     * Dispatches by dialog identity; -1 is DialogInterface.BUTTON_POSITIVE and -2 BUTTON_NEGATIVE.
     * For the retry dialogs the positive button repeats the failed lookup and the negative one
     * moves on: location, then servicers, then contacts, then maintenance cycles, then circuits,
     * which ends the chain.
     */
    @Override
    public void onClick(DialogInterface dialog, int which_zhinengwei) {

        if (dialog == upImageDialog) {
            String choice = getResources().getStringArray(R.array.hobby)[which_zhinengwei];
            if (choice.equals(getString(R.string.shoujipaishe))) {
                Intent intent2 = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(
                        Environment.getExternalStorageDirectory(),
                        "warnimage.jpg");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(this,
                            "net.zalnemex.zhinengwei.fileProvider", file);
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                } else {
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(file));
                }
                // Returns as request 5 with RESULT_OK; the path is then read in onActivityResult.
                this.startActivityForResult(intent2, 5);
            }
            if (choice.equals(getString(R.string.shoujixiangce))) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                this.startActivityForResult(intent, 6);
            }
            return;
        }
        if (dialog == getyonghuid_dialog) {// 获取用户信息
            switch (which_zhinengwei) {
                case -2:
                    if (getVclLocation_dialog != null)
                        getVclLocation_dialog.dismiss();
                    break;
                case -1:
                    this.getshebeiList();
                    break;
            }
        }
        if (dialog == getVclLocation_dialog) {
            switch (which_zhinengwei) {
                case -2:
                    if (getVclLocation_dialog != null) {
                        getVclLocation_dialog.dismiss();
                    }
                    this.getServicerList();
                    break;
                case -1:
                    this.getVclLocationList();
                    break;
            }
        }
        if (dialog == getServicerList_dialog) {// 获取服务人员
            switch (which_zhinengwei) {
                case -2:
                    if (getServicerList_dialog != null)
                        getServicerList_dialog.dismiss();
                    this.getContactsList();
                    break;
                case -1:
                    this.getServicerList();
                    break;
            }
        }
        if (dialog == getContactsList_dialog) {// 获取联系人
            switch (which_zhinengwei) {
                case -2:
                    if (getContactsList_dialog != null)
                        getContactsList_dialog.dismiss();
                    this.getMaintainCycleList();
                    break;
                case -1:
                    this.getContactsList();
                    break;
            }
        }
        if (dialog == getMaintainCycle_dialog) {// 获取保养周期
            switch (which_zhinengwei) {
                case -2:
                    if (getMaintainCycle_dialog != null)
                        this.getWuchangxunhuiList();
                    getMaintainCycle_dialog.dismiss();
                    break;
                case -1:
                    this.getMaintainCycleList();
                    break;
            }
        }
        if (dialog == getwuchangxunhui_dialog) {// 获取无常巡回
            switch (which_zhinengwei) {
                case -2:
                    if (getwuchangxunhui_dialog != null)
                        getwuchangxunhui_dialog.dismiss();
                    break;
                case -1:
                    this.getWuchangxunhuiList();
                    break;
            }
        }
        // Negative saves a draft and positive starts the transfer check that leads to upload.
        if (dialog == upChuanCunDialog) {
            switch (which_zhinengwei) {
                case -2://保存
                    baocun();
                    break;
                case -1://上传
                    getService();
                    break;
            }
        }

        // Confirm removes the row chosen by the relative_shanchu click, if it still exists.
        if (dialog == dialog_shanchuanjian) {
            switch (which_zhinengwei) {
                case -1:
                    if (dataArray.size() > shanchupaigong_position) {
                        dataArray.remove(shanchupaigong_position);
                        addanjian_weixiulistAdapter.notifyDataSetChanged();
                        CommonUtils.setListViewHeightBasedOnChildren(list_baoyang);
                    }
                    break;
                case -2:
                    dialog.dismiss();
                    break;
            }
        }

    }

    /**
     * Row to delete, set by the relative_shanchu click before the confirm dialog is shown.
     */
    int shanchupaigong_position = 1;
    String baoxiuMap_str = "";
    String xiugaibaoyangzhouqi = "";
    /**
     * Row whose circuit picker is open; read when request 7 returns.
     */
    int xunhui_position = 0;

    /***
     * 显示图片
     *****************************************/
    private void setpic() {
        List<FaultImgs> mapfault_imgs = dataArray.get(pic_position)
                .getFault_imgs();
        if (mapfault_imgs == null) mapfault_imgs = new ArrayList<>();
        int fileNum = 5;
        int size = mapfault_imgs.size();
        if (size < fileNum) {
            for (int i = 0; i < fileNum - size; i++) {
                FaultImgs faultImgs = new FaultImgs();
                faultImgs.setImg_id("");
                faultImgs.setImg_url("");
                faultImgs.setImg_check("");
                faultImgs.setFile_type("0");
                mapfault_imgs.add(faultImgs);
                if (mapfault_imgs.size() == fileNum) {
                    faultImgs.setFile_type("1");
                }
            }
        }
        FaultImgs faultImgs = null;
        if (mapfault_imgs.size() >= pic_index) {
            faultImgs = mapfault_imgs.get(pic_index - 1);
        } else {
            faultImgs = new FaultImgs();
        }
        faultImgs.setImg_check("sunlei");
        faultImgs.setImg_url(photopath);
        if (pic_index > fileNum - 1) {
            faultImgs.setFile_type("1");
        } else {
            faultImgs.setFile_type("0");
        }
        mapfault_imgs.set(pic_index - 1, faultImgs);
        dataArray.get(pic_position).setFault_imgs(mapfault_imgs);
        addanjian_weixiulistAdapter.notifyDataSetChanged();
        CommonUtils.setListViewHeightBasedOnChildren(list_baoyang);
    }

    /**
     * Both resume and pause call MyApplication.startUpDataService, so that call is made each time
     * this screen comes to the front or leaves it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).startUpDataService();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MyApplication) getApplication()).startUpDataService();
    }

    /**
     * 终端用户信息
     */
    CustomServiceItem.Date.ServiceItem mServiceItem;
    /**
     * True on the upload path and false on the save path; deletecaogaoCallback finishes the screen
     * only when it is true.
     */
    private boolean caozuofangshi_flag;
}
