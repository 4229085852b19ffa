/*
 * Shows one service work log for review and lets the reviewer approve or reject it. init parses
 * the intent extra into map and binds the adapters. It then calls initData, which requests the
 * log; getWorkLogBack fills the read-only fields, the fault rows in guzhanglist, the parts in
 * part_list, the photo gallery and the video entry. Approving (after a confirm dialog) or
 * rejecting (after typing a reason) both call getService, and its reply in getAgencyListAction
 * moves on to initsahngchaun only when the server's data result is 1. initsahngchaun hands the
 * audit to the control; getAuditLogBack then sends a broadcast with a start action when a row was
 * inserted, and closes the screen either way.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.takevideo.record.landscapevideocamera.PlayVideo;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.DateTimePickDialogUtil;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.application.MyApplication;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.FuWuguanliWodepgRizhilingjianAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.FuWuguanlirizhishenheGuzhangAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.bean.FuWuGuanLiPaiGongRiZhiPart;
import net.zalnemex.zhinengwei.fuwuguanli.config.FuWuGuanLiConfig;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.Shipinjietu;
import net.zalnemex.zhinengwei.previewphoto.ImagesEntity;
import net.zalnemex.zhinengwei.previewphoto.PreviewPhotoActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The activity is its own listener for spinner selection, view clicks, the customer toggle and the
 * dialogs built with it. Each handler tells its sources apart by comparing the view id or the
 * dialog instance. onClick(DialogInterface, int) overrides a method that comes from BaseActivity,
 * since this class does not list that interface itself.
 */
@EActivity(R.layout.activity_fuwu_rizhishenhe_yiwancheng)
public class FuWuguanliRizhishenheyiwanchengActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @ViewById
    EditText fuwugl_rizhi_yiwancheng_edtext_paigongtime, fuwugl_rizhi_yiwancheng_edtext_chufatime,
            fuwugl_rizhi_yiwancheng_edtext_daodatime, fuwugl_rizhi_yiwancheng_edtext_wanchengtime,
            fuwugl_rizhi_yiwancheng_edtext_yibiaowork, fuwugl_rizhi_yiwancheng_edtext_weixiugongshi_work,
            et_biaoti;
    @ViewById
    ListView fuwugl_rizhi_yiwancheng_guzhang_list, fuwugl_rizhi_yiwancheng_shiyonglingjian;
    @ViewById
    LinearLayout fuwugl_rizhi_yiwancheng_shifouwancheng, kehu, id_gallery,
            fuwugl_rizhi_yiwancheng_kuhumessage_layout;
    @ViewById
    TextView fuwugl_rizhi_yiwancheng_jihao, fuwugl_rizhi_yiwancheng_zuoyewhere,
            fuwugl_rizhi_yiwancheng_zuoyewheresheng, fuwugl_rizhi_yiwancheng_fuwuzhuangtai,
            fuwugl_rizhi_yiwancheng_fuwuleixing, tv_guzhang_wu, tv_lingjian_wu, tv_pic_wu, tv_shipin_wu;
    @ViewById
    EditText fuwugl_rizhi_yiwancheng_edtext_kuhuname, fuwugl_rizhi_yiwancheng_phone,
            fuwugl_rizhi_yiwancheng_edtext_ljyingshoukuan, fuwugl_rizhi_yiwancheng_edtext_licheng,
            fuwugl_rizhi_yiwancheng_edtext_fuwucontext;
    @ViewById
    RelativeLayout fuwugl_rizhi_yiwancheng_addguzhang, rl_kehubiangeng;
    @ViewById
    ToggleButton fuwugl_rizhi_yiwancheng_kuhucheckbox;
    @ViewById(R.id.fuwugl_rizhi_driver_img)
    ImageView driverImg;
    @ViewById(R.id.fuwugl_rizhi_user_img)
    ImageView userImg;
    @ViewById
    Button fuwugl_rizhi_yiwancheng_shenhetongguo, fuwugl_rizhi_yiwancheng_shenhejujue;
    @ViewById
    Spinner fuwugl_rizhi_yiwancheng_shizhenggongcheng;
    @ViewById
    HorizontalScrollView id_horScrollView;
    @ViewById
    LinearLayout linearlayout_shipin, linearlayout_zhaopian;
    @ViewById(R.id.title_topbar)
    TextView title_topbar;
    @ViewById(R.id.title_tv_menu)
    TextView title_tv_menu;
    //伸缩布局左上角的返回按钮
    @ViewById(R.id.title_layout_left)
    RelativeLayout title_layout_left;
    /**
     * Built in init from R.array.hobby; the dialog handler maps the tapped position back to the
     * text of that same array, so the two must stay in step.
     */
    private Dialog upImageDialog;
    private Toast toast;
    FuWuguanliWodepgRizhilingjianAdapter lingjianadapter;
    FuWuguanlirizhishenheGuzhangAdapter guzhangadapter;
    /**
     * netDialog confirms removing the part row at postionset, shanchuDialog confirms removing the
     * fault row at guzhang_postion, and mShenhedialog confirms approval. A new instance is created
     * every time its trigger is tapped, and the dialog handler compares against the latest one.
     */
    private Dialog netDialog, mShenhedialog, shanchuDialog;
    private String photopath1 = "", photopath2 = "", photopath3 = "", photopath4 = "";
    @ViewById
    ImageView imageView_shipin;
    private int inexd = 0;
    private String userid = "", token = "";
    private String work_log_id = "", vcl_no = "";
    /**
     * Part row index read from the tag of a tapped iv_right1 view; the netDialog handler consumes
     * it.
     */
    private int postionset = 0;
    /**
     * work_type key of the log. It is set from the server reply, and onItemSelected replaces it
     * with the key at the spinner's current position.
     */
    private String type = "";
    /**
     * idex is the fault row opened in the editor (request 3). chexbutton records the last audit
     * button: 1 for approve, 2 for reject. guzhang_postion is the fault row targeted by the part
     * picker (request 2) or by the delete dialog.
     */
    private int idex = 0, chexbutton = 0, guzhang_postion = 0;
    /**
     * Reject reason typed in the reject dialog. It keeps its text after that dialog closes, so a
     * later approval still sends it as reject_reason.
     */
    private String yijian = "";
    /**
     * imgpath holds the URL of the last file_type 1 entry in the reply, and the video tap plays
     * it. vcl_id is sent with both the transfer test and the audit request.
     */
    private String imgpath = "", vcl_id = "";
    private FuWuGuanLiConfig fuWuGuanLiConfig;
    /**
     * Spinner labels taken from getAllValuesList. The code pairs position i here with
     * getAllKeysList().get(i) in both directions, so both lists must keep the same order.
     */
    List<String> gongchengcontext = new ArrayList<String>();
    /**
     * The intent extra parsed into a case-insensitive map; only work_log_id is read from it. It
     * stays an empty map when the extra is absent.
     */
    Map<String, Object> map = new HashMap<String, Object>();
    /**
     * Changed only in place (clear, add, remove) and never reassigned, so the list object handed
     * to lingjianadapter in init is always the one that reShowLingJianList reports as changed.
     */
    List<FuWuGuanLiPaiGongRiZhiPart> part_list = new ArrayList<>();
    /**
     * fault_list is replaced by the reply's list on each load and is null when the reply has none.
     * guzhanglist is a separate list over the same row map objects, so a put on a row through
     * either list is seen in both, while a removal must be done on each list.
     */
    List<Map<String, Object>> fault_list = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> guzhanglist = new ArrayList<Map<String, Object>>();
    /**
     * Non-video entries of the reply's img_list. They are appended on each reply rather than
     * replaced.
     */
    List<Map<String, Object>> img_list = new ArrayList<Map<String, Object>>();
    ArrayList<RelativeLayout> rel_pic_list = new ArrayList<>();
    ArrayList<Map<String, Object>> photopathlist = new ArrayList<>();
    List<String> listpart_id = new ArrayList<>();
    List<String> listfault_id = new ArrayList<>();
    List<String> img_id = new ArrayList<>();
    Map<String, Object> mapdata = new HashMap<>();
    Map<String, Object> map1 = new HashMap<>();
    Map<String, Object> map2 = new HashMap<>();
    Map<String, Object> map3 = new HashMap<>();
    Map<String, Object> map4 = new HashMap<>();
    //图片网址集合
    List<String> mImgIds = new ArrayList<String>();
    List<ImagesEntity> imagesEntities = new ArrayList<ImagesEntity>();
    private View mImgview;
    private ImageView addimg, delimg;
    @Extra(value = "intentmessage")
    String message;


    /**
     * A single ChuliPhoto, created with this activity while the object is constructed, is used to
     * display the driver, customer and gallery images.
     */
    ChuliPhoto vhuliphotopath = new ChuliPhoto(this);

    @AfterViews
    public void init() {
        fuWuGuanLiConfig = new FuWuGuanLiConfig(getApplicationContext());
        title_tv_menu.setText(R.string.fwpaigongxiangqing);
        title_topbar.setText(R.string.fwrizhi);
        userid = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
        init_gongkuang();
        add_spdata(fuwugl_rizhi_yiwancheng_shizhenggongcheng, gongchengcontext);
        fuwugl_rizhi_yiwancheng_shizhenggongcheng.setOnItemSelectedListener(this);
        upImageDialog = DialogUtils.createDialog(this, R.array.hobby);
        if (message != null) {
            map = JsonUtils.fromJsonToCaseInsensitiveMap(message);
        }
        fuwugl_rizhi_yiwancheng_guzhang_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                Intent intent = WdpgGuzhangXuanzedActivity_.intent(FuWuguanliRizhishenheyiwanchengActivity.this).get();
                // With rows present, the tapped row's index and its JSON under "guzhang" go to the
                // editor. With an empty list the editor opens with no extra, and idex keeps its
                // earlier value. The answer arrives as request 3 in onActivityResult.
                if (guzhanglist.size() != 0) {
                    idex = position;
                    String sjon = JsonUtils.toJson(guzhanglist.get(position));
                    intent.putExtra("guzhang", sjon);
                }
                startActivityForResult(intent, 3);
            }
        });
        guzhangadapter = new FuWuguanlirizhishenheGuzhangAdapter(this, guzhanglist);
        fuwugl_rizhi_yiwancheng_guzhang_list.setAdapter(guzhangadapter);
        lingjianadapter = new FuWuguanliWodepgRizhilingjianAdapter(this, part_list);
        fuwugl_rizhi_yiwancheng_shiyonglingjian.setAdapter(lingjianadapter);
        onclicks();
        initData();
        notclick();
    }

    private void initView() {
        // The gallery, the URL list and the preview entities are cleared and rebuilt from img_list
        // each time, so this method can run after every load without leaving stale tiles.
        id_gallery.removeAllViews();
        mImgIds.clear();
        imagesEntities.clear();
        for (int i = 0; i < img_list.size(); i++) {
            String img_url = MapUtils.getString(img_list.get(i), "img_url", "");
            mImgIds.add(img_url);
            ImagesEntity entity = new ImagesEntity();
            entity.setImagesUrl(img_url);
            entity.setImageType("0");
            imagesEntities.add(entity);
        }
        for (int i = 0; i < mImgIds.size(); i++) {
            // At most 20 tiles are built. For example, with 23 images tiles 0 to 19 are shown,
            // while imagesEntities still holds all 23 entries for the preview.
            if (i == 20) {
                return;
            }
            mImgview = LayoutInflater.from(this).inflate(
                    R.layout.activity_index_gallery_item, null);
            addimg = (ImageView) mImgview.findViewById(R.id.wodepg_rizhi_addhoto_img);
            // Each tile carries two tags. The keyed pic_has tag holds the image index, and the
            // plain tag set below holds the index that onClick reads as the preview position.
            addimg.setTag(R.id.pic_has, -1);
            delimg = (ImageView) mImgview.findViewById(R.id.wodepg_rizhi_addhoto_delimg);
            if (i == mImgIds.size()) {
                addimg.setImageResource(R.drawable.djb_addpic);
                delimg.setVisibility(View.GONE);
            } else {
                String url = mImgIds.get(i);
                addimg.setTag(R.id.pic_has, i);
                vhuliphotopath.DisplayImage(url, addimg, false, 0);
                delimg.setVisibility(View.GONE);
            }
            // A tile tap reaches onClick under the wodepg_rizhi_addhoto_img id, which opens the
            // preview at that tile's index.
            addimg.setOnClickListener(this);
            addimg.setTag(i);
            delimg.setTag(i);
            id_gallery.addView(mImgview);
        }
    }

    public void onclicks() {
        title_layout_left.setOnClickListener(this);
        fuwugl_rizhi_yiwancheng_kuhucheckbox.setOnCheckedChangeListener(this);
        fuwugl_rizhi_yiwancheng_edtext_paigongtime.setOnClickListener(this);
        fuwugl_rizhi_yiwancheng_edtext_chufatime.setOnClickListener(this);
        fuwugl_rizhi_yiwancheng_edtext_daodatime.setOnClickListener(this);
        fuwugl_rizhi_yiwancheng_edtext_wanchengtime.setOnClickListener(this);
        fuwugl_rizhi_yiwancheng_addguzhang.setOnClickListener(this);
        imageView_shipin.setOnClickListener(this);
        fuwugl_rizhi_yiwancheng_shenhetongguo.setOnClickListener(this);
        fuwugl_rizhi_yiwancheng_shenhejujue.setOnClickListener(this);
        driverImg.setOnClickListener(this);
        userImg.setOnClickListener(this);
    }

    public void init_gongkuang() {
        // Appends to the list rather than replacing it, so it runs once, from init, before the
        // spinner adapter is built over the same list.
        gongchengcontext.addAll(fuWuGuanLiConfig.getAllValuesList());
    }

    /**
     * The toggle is made INVISIBLE, so it still takes up its space.
     */
    public void notclick() {
        fuwugl_rizhi_yiwancheng_kuhucheckbox.setEnabled(false);
        fuwugl_rizhi_yiwancheng_kuhucheckbox.setVisibility(View.INVISIBLE);
        // The fault add row and the work-type spinner are disabled here. The time fields, the
        // fault list rows and the image views keep their listeners.
        fuwugl_rizhi_yiwancheng_addguzhang.setEnabled(false);
        fuwugl_rizhi_yiwancheng_shizhenggongcheng.setEnabled(false);
    }

    public void initData() {
        // The request body is nested: params is turned into a JSON string and stored under "data"
        // in an outer envelope (fun, vst 3, ver 1.2, token), which is itself sent as JSON. The
        // reply comes back to the method named by the string "getWorkLogBack", so that string and
        // the method name must change together.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("by_type", "2");
        // This reads the field map parsed from the intent extra; the local map of the same name is
        // declared only on the next line.
        params.put("order_id", MapUtils.getString(map, "work_log_id"));
        Map<String, Object> map = new HashMap<>();
        map.put("fun", getString(R.string.getWorkLog));
        map.put("vst", "3");
        map.put("ver", "1.2");
        map.put("token", token);
        map.put("data", JsonUtils.toJson(params));
        FuwuguanliControlFactory.getControl().getWorkLog(
                "getWorkLogBack", FuWuguanliRizhishenheyiwanchengActivity.this, JsonUtils.toJson(map));
    }

    /**
     * The reply is unwrapped in layers: the outer resultCode (0 when missing), then resultContent
     * as a JSON string, then status.code (200 when missing), then data. A blank reply does
     * nothing, and resultCode values other than -1, 0, 1, 3 and 4 also pass without a message.
     */
    public void getWorkLogBack(String josn) {
        if (StringUtils.isNotBlank(josn)) {
            Map<String, Object> info = JsonUtils.fromJsonToCaseInsensitiveMap(josn);
            int resultCode = MapUtils.getIntValue(info, "resultCode",
                    0);
            if (resultCode != -1) {// 解析错误
                switch (resultCode) {
                    case 0:
                        //解析成功
                        String resultContent = MapUtils.getString(info, "resultContent", "");
                        if (StringUtils.isNotBlank(resultContent)) {
                            Map<String, Object> resultContentMap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                            Map<String, Object> dataMaprtStatus = MapUtils.getMap(
                                    resultContentMap, "status", new HashMap<String, Object>());
                            int code = MapUtils.getIntValue(dataMaprtStatus, "code", 200);
                            switch (code) {
                                case 200:
                                    Map<String, Object> dataMap = MapUtils.getMap(
                                            resultContentMap, "data", new HashMap<String, Object>());
                                    // work_log_id and vcl_id are kept for the audit and
                                    // transfer-test requests, and vcl_no for the warn map in
                                    // initsahngchaun.
                                    work_log_id = MapUtils.getString(dataMap, "work_log_id");
                                    vcl_id = MapUtils.getString(dataMap, "vcl_id");
                                    fuwugl_rizhi_yiwancheng_jihao.setText(MapUtils.getString(dataMap,
                                            "vcl_no", ""));
                                    vcl_no = MapUtils.getString(dataMap, "vcl_no");
                                    fuwugl_rizhi_yiwancheng_edtext_yibiaowork.setText(MapUtils.getString(dataMap,
                                            "vcl_worktime", ""));
                                    fuwugl_rizhi_yiwancheng_edtext_paigongtime.setText(MapUtils.getString(dataMap,
                                            "work_order_time", ""));
                                    fuwugl_rizhi_yiwancheng_edtext_chufatime.setText(MapUtils.getString(dataMap,
                                            "setout_time", ""));
                                    fuwugl_rizhi_yiwancheng_edtext_daodatime.setText(MapUtils.getString(dataMap,
                                            "arrival_time", ""));
                                    fuwugl_rizhi_yiwancheng_edtext_wanchengtime.setText(MapUtils.getString(dataMap,
                                            "complete_time", ""));
                                    fuwugl_rizhi_yiwancheng_zuoyewheresheng.setText(MapUtils.getString(dataMap,
                                            "province", ""));
                                    fuwugl_rizhi_yiwancheng_zuoyewhere.setText(MapUtils.getString(dataMap,
                                            "loc_info", ""));
                                    String serviceType = MapUtils.getString(dataMap,
                                            "service_type", "");
                                    // service_type "1" to "4" selects one of four strings, and an
                                    // empty value clears the label. Any other value leaves the
                                    // label's earlier text unchanged.
                                    if (serviceType.equals("")) {
                                        fuwugl_rizhi_yiwancheng_fuwuleixing.setText("");
                                    }
                                    if (serviceType.equals("1")) {//维修类型 定期检查
                                        fuwugl_rizhi_yiwancheng_fuwuleixing.setText(getText(R.string.dingqijianchaa));
                                    }
                                    if (serviceType.equals("2")) {
                                        fuwugl_rizhi_yiwancheng_fuwuleixing.setText(getText(R.string.guzhangweiixu));
                                    }
                                    if (serviceType.equals("3")) {
                                        fuwugl_rizhi_yiwancheng_fuwuleixing.setText(getText(R.string.wuchangxunhui));
                                    }
                                    if (serviceType.equals("4")) {
                                        fuwugl_rizhi_yiwancheng_fuwuleixing.setText(getText(R.string.youchangweixiu));
                                    }
                                    // Any log_status other than "0" shows the yiwancheng text;
                                    // that includes a missing key, which reads as "".
                                    if (MapUtils.getString(dataMap, "log_status", "").equals("0")) {
                                        fuwugl_rizhi_yiwancheng_fuwuzhuangtai.setText(getText(R.string.weiwancheng));
                                    } else {
                                        fuwugl_rizhi_yiwancheng_fuwuzhuangtai.setText(getText(R.string.yiwancheng));
                                    }
                                    String drimgurl = MapUtils.getString(dataMap, "img_url_driver", "");
                                    String kehuimgurl = MapUtils.getString(dataMap, "img_url_clnt", "");
                                    // The URL is stored as the view's tag so that onClick can open
                                    // it in the preview. A blank URL leaves both the image and the
                                    // tag untouched, and a tap then does nothing.
                                    if (StringUtils.isNotBlank(drimgurl)) {
                                        vhuliphotopath.DisplayImage(drimgurl, driverImg, false, 0);
                                        driverImg.setTag(drimgurl);
                                    }
                                    if (StringUtils.isNotBlank(kehuimgurl)) {
                                        vhuliphotopath.DisplayImage(kehuimgurl, userImg, false, 0);
                                        userImg.setTag(kehuimgurl);
                                    }

                                    String sh_type = MapUtils.getString(dataMap,
                                            "audit_status");
                                    //状态说明
                                    String uncomplete = MapUtils.getString(dataMap,
                                            "uncomplete");
                                    et_biaoti.setText(MapUtils.getString(dataMap, "service_title", ""));
                                    fuwugl_rizhi_yiwancheng_edtext_fuwucontext.setText(MapUtils.getString(dataMap, "service_content"));
                                    fuwugl_rizhi_yiwancheng_edtext_weixiugongshi_work.setText(MapUtils.getString(dataMap, "man_hour"));
                                    fuwugl_rizhi_yiwancheng_edtext_ljyingshoukuan.setText(MapUtils.getString(dataMap, "part_due"));
                                    fuwugl_rizhi_yiwancheng_edtext_licheng.setText(MapUtils.getString(dataMap, "mileage"));
                                    List<Map<String, Object>> maps = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "part_list");
                                    // Parts are filtered in replaceToLingJianList, which skips
                                    // invalid entries.
                                    replaceToLingJianList(FuWuGuanLiPaiGongRiZhiPart.parseFromMapList(maps));
                                    // Replaces fault_list with the reply's list, which is null
                                    // when the key is missing. listfault_id collects each row's
                                    // fault_id.
                                    fault_list = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "fault_list");
                                    // guzhanglist becomes a new object, so the adapter is rebuilt
                                    // and rebound over it inside the null check.
                                    guzhanglist = new ArrayList<>();
                                    if (fault_list != null) {
                                        for (int i = 0; i < fault_list.size(); i++) {
                                            Map<String, Object> g_map = new HashMap<>();
                                            g_map.put("fault_id", MapUtils.getString(fault_list.get(i), "fault_id"));
                                            g_map.put("fault_part", MapUtils.getString(fault_list.get(i), "fault_part"));
                                            g_map.put("fault_content", MapUtils.getString(fault_list.get(i), "fault_content"));
                                            listfault_id.add(MapUtils.getString(fault_list.get(i), "fault_id"));
                                        }
                                        guzhanglist.addAll(fault_list);
                                        guzhangadapter = new FuWuguanlirizhishenheGuzhangAdapter(this, guzhanglist);
                                        fuwugl_rizhi_yiwancheng_guzhang_list.setAdapter(guzhangadapter);
                                    }
                                    if (guzhanglist.size() == 0) {
                                        tv_guzhang_wu.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_guzhang_wu.setVisibility(View.GONE);
                                    }
                                    List<Map<String, Object>> imgMaps = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "img_list");
                                    List<Map<String, Object>> videoUrlMaps = new ArrayList<>();
                                    // Runs before this reply's images are appended to img_list
                                    // below, so visibility follows the count already held.
                                    for (int i = 0; i < rel_pic_list.size(); i++) {
                                        rel_pic_list.get(i).setVisibility(View.GONE);
                                        if (i < img_list.size()) {
                                            rel_pic_list.get(i).setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // file_type defaults to 2, so only an explicit 1 counts as
                                    // video. For example, types [1, 2, 2] give one video, whose
                                    // URL becomes imgpath, and two entries in img_list. With
                                    // several videos, the last one wins.
                                    for (int i = 0; imgMaps != null && i < imgMaps.size(); i++) {
                                        Map<String, Object> map = imgMaps.get(i);
                                        String img_url = MapUtils.getString(map, "img_url", "");
                                        int file_type = MapUtils.getIntValue(map, "file_type", 2);
                                        if (file_type == 1) {
                                            imgpath = img_url;
                                            videoUrlMaps.add(map);
                                        } else {
                                            img_list.add(map);
                                        }
                                    }
                                    if (videoUrlMaps.size() == 0) {
                                        tv_shipin_wu.setVisibility(View.VISIBLE);
                                        linearlayout_shipin.setVisibility(View.GONE);
                                    } else {
                                        // A placeholder drawable is set first, then Shipinjietu is
                                        // given the video path and the image view.
                                        imageView_shipin.setImageResource(R.drawable.jiazaizhong);
                                        Shipinjietu shipinjietu = new Shipinjietu(imgpath, imageView_shipin);
                                        tv_shipin_wu.setVisibility(View.GONE);
                                        linearlayout_shipin.setVisibility(View.VISIBLE);
                                    }
                                    if (img_list.size() == 0) {
                                        tv_pic_wu.setVisibility(View.VISIBLE);
                                        linearlayout_zhaopian.setVisibility(View.GONE);
                                    } else {
                                        tv_pic_wu.setVisibility(View.GONE);
                                        linearlayout_zhaopian.setVisibility(View.VISIBLE);
                                    }
                                    // Runs after img_list has been filled by the loop above, so
                                    // the gallery includes this reply's images.
                                    initView();
                                    String custmer_change = MapUtils.getString(dataMap,
                                            "customer_changed", "");
                                    // setChecked fires onCheckedChanged, which sets kehu's
                                    // visibility as well. rl_kehubiangeng is shown or hidden only
                                    // here.
                                    if (custmer_change.equals("1")) {
                                        fuwugl_rizhi_yiwancheng_kuhucheckbox.setChecked(true);
                                        kehu.setVisibility(View.VISIBLE);
                                        rl_kehubiangeng.setVisibility(View.VISIBLE);
                                    } else {
                                        kehu.setVisibility(View.GONE);
                                        fuwugl_rizhi_yiwancheng_kuhucheckbox.setChecked(false);
                                        rl_kehubiangeng.setVisibility(View.GONE);
                                    }
                                    fuwugl_rizhi_yiwancheng_edtext_kuhuname.setText(MapUtils.getString(dataMap,
                                            "customer_name"));
                                    fuwugl_rizhi_yiwancheng_phone.setText(MapUtils.getString(dataMap,
                                            "customer_phone", ""));
                                    type = MapUtils.getString(dataMap, "work_type");
                                    if (!TextUtils.isEmpty(type)) {
                                        // Selects the spinner position at which type appears in
                                        // the key list; the labels sit at the same positions.
                                        fuwugl_rizhi_yiwancheng_shizhenggongcheng.setSelection(fuWuGuanLiConfig.getAllKeysList().indexOf(String.valueOf(type)));
                                    }
                                    String reject_reason = MapUtils.getString(dataMap,
                                            "reject_reason");
                                    break;
                                case 900:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_OTHER_900));
                                    break;
                                case 901:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_WORK_901));
                                    break;
                                case 902:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                                    break;
                                case 903:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_PERMISSION_903));
                                    break;
                                case 403:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_VERIFY_403));
                                    break;
                                case 404:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_NOTFOUND_404));
                                    break;
                                case 401:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_TOKEN_401));
                                    break;
                                case 400:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
                                    break;
                                default:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                                    break;
                            }
                        }
                        break;

                    case 1:
                        // //工作流失败
                        break;

                    case 3:
                        // 网络加载失败
                        ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
                        break;

                    case 4:
                        // 请求数据失败
                        ToastUtil.show(this, getString(R.string.ERROR_PARAM));
                        break;
                }
            } else {
                ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
            }
        }
    }

    private void add_spdata(Spinner spinner, List<String> context) {

        // The adapter uses the platform's simple spinner layouts and is backed by the passed list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, context);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * chexbutton 1 (approve) sends audit_status "0", and 2 (reject) sends "1"; any other value
     * sends no audit_status. Three JSON strings go to the control: the envelope with fun AuditLog,
     * a param map holding photopathlist under "img", and a warn map. The reply comes back to
     * getAuditLogBack.
     */
    public void initsahngchaun() {
        Map<String, Object> pamrsmap = new HashMap<>();
        pamrsmap.put("userid", userid);
        pamrsmap.put("work_log_id", work_log_id);
        if (chexbutton == 1) {
            pamrsmap.put("audit_status", "0");
        }
        if (chexbutton == 2) {
            pamrsmap.put("audit_status", "1");
        }
        pamrsmap.put("reject_reason", yijian);
        pamrsmap.put("vcl_id", vcl_id);
        Map<String, Object> map = new HashMap<>();
        map.put("fun", getString(R.string.AuditLog));
        map.put("vst", "3");
        map.put("ver", "1.2");
        map.put("token", token);
        map.put("data", JsonUtils.toJson(pamrsmap));
        Map<String, Object> param = new HashMap<>();
        param.put("img", photopathlist);
        // The timestamp uses the pattern year.month.day hour:minute in the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String sb = sdf.format(new Date());
        Map<String, Object> warn = new HashMap<>();
        warn.put("vcl_no", vcl_no);
        warn.put("nowtime", sb);

        FuwuguanliControlFactory.getControl().shangChuanRizhishenhe("getAuditLogBack",
                FuWuguanliRizhishenheyiwanchengActivity.this, JsonUtils.toJson(map), JsonUtils.toJson(param), JsonUtils.toJson(warn));
    }

    public void getAuditLogBack(String josn) {
        // insert defaults to 0 when missing. Only a positive value shows the toast and sends the
        // broadcast, and the screen finishes in every case.
        Map<String, Object> back_map = JsonUtils.fromJsonToCaseInsensitiveMap(josn);
        int i = MapUtils.getIntValue(back_map, "insert");
        if (i > 0) {
            Toast.makeText(this, getString(R.string.yijingjiarushangchuanduilie), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(AppBroadcastConst.getOpenUpLoadServiceFilterActionStr());// 打开service
            Bundle bundle = new Bundle();
            Map<String, Object> bundle_map = new HashMap<>();
            bundle_map.put("action", "start");
            // The service receives a string extra "params" holding the JSON {"action":"start"},
            // not a map.
            bundle.putSerializable("params", "" + JsonUtils.toJson(bundle_map));
            intent.putExtras(bundle);
            sendBroadcast(intent);
        }
        finish();
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog == upImageDialog) {
            // which indexes R.array.hobby, and the text is compared with the string resources, so
            // the array entries must match shoujipaishe and shoujixiangce exactly.
            String hobby = getResources().getStringArray(R.array.hobby)[which];
            if (hobby.equals(getString(R.string.shoujipaishe))) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定调用相机拍照后照片的储存路径
                File file = new File(
                        Environment.getExternalStorageDirectory(), "warnimage.jpg");
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(this, "net.zalnemex.zhinengwei.fileProvider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                startActivityForResult(intent, 5);
            }
            if (hobby.equals(getString(R.string.shoujixiangce))) {
                // 进入相册
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 6);
            }
            // Returns so that the checks for the other dialogs are skipped.
            return;
        }
        // Positive starts the transfer test that leads to the audit upload, and negative only
        // dismisses.
        if (dialog == mShenhedialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                getService();
            }
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                dialog.dismiss();
            }
        }
        // Removal runs on BUTTON_NEGATIVE. The create calls pass the cancel text before the ok
        // text, so check which label DialogUtils binds to which button before changing either
        // side.
        if (dialog == netDialog) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                removeToLingJianList(postionset);
            }
        }
        // A fault row is removed from guzhanglist, and also from fault_list when that has entries;
        // the adapter is rebound to guzhanglist. guzhang_postion must still be a valid index there.
        if (dialog == shanchuDialog) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                if (fault_list.size() > 0) {
                    fault_list.remove(guzhang_postion);
                    guzhanglist.remove(guzhang_postion);
                    guzhangadapter = new FuWuguanlirizhishenheGuzhangAdapter(this, guzhanglist);
                    fuwugl_rizhi_yiwancheng_guzhang_list.setAdapter(guzhangadapter);
                } else {
                    guzhanglist.remove(guzhang_postion);
                    guzhangadapter = new FuWuguanlirizhishenheGuzhangAdapter(this, guzhanglist);
                    fuwugl_rizhi_yiwancheng_guzhang_list.setAdapter(guzhangadapter);
                }
            }
        }
    }

    /**
     * The progress indicator shown here is hidden as the first step of getAgencyListAction, on
     * every reply path. The same envelope format as initData is used, with the fun name given as a
     * literal.
     */
    private void getService() {
        ProgressUtil.show(this, "加载中...");
        Map<String, Object> param = new HashMap<>();
        param.put("acntid", userid);
        param.put("vcl_id", vcl_id);
        Map<String, Object> pamrsmap = new HashMap<>();
        pamrsmap.put("fun", "serviceTransferTest");
        pamrsmap.put("vst", "3");
        pamrsmap.put("ver", "1.2");
        pamrsmap.put("token", token);
        pamrsmap.put("data", JsonUtils.toJson(param));
        FuwuguanliControlFactory.getControl().serviceTransferTest("getAgencyListAction", FuWuguanliRizhishenheyiwanchengActivity.this, JsonUtils.toJson(pamrsmap));
    }

    public void getAgencyListAction(String josn) {
        ProgressUtil.hide();
        if (StringUtils.isNotBlank(josn)) {
            Map<String, Object> info = JsonUtils.fromJsonToCaseInsensitiveMap(josn);
            int resultCode = MapUtils.getIntValue(info, "resultCode",
                    0);
            if (resultCode != -1) {// 解析错误
                switch (resultCode) {
                    case 0:
                        //解析成功
                        String resultContent = MapUtils.getString(info, "resultContent", "");
                        if (StringUtils.isNotBlank(resultContent)) {
                            Map<String, Object> resultContentMap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                            Map<String, Object> dataMaprtStatus = MapUtils.getMap(
                                    resultContentMap, "status", new HashMap<String, Object>());
                            int code = MapUtils.getIntValue(dataMaprtStatus, "code", 200);
                            switch (code) {
                                case 200:
                                    Map<String, Object> data = MapUtils.getMap(resultContentMap, "data", new HashMap<String, Object>());
                                    // result defaults to 0, so only an explicit 1 lets the audit
                                    // proceed. Otherwise the server's msg is shown, which may be
                                    // an empty string.
                                    int result = MapUtils.getInteger(data, "result", 0);
                                    String mss = MapUtils.getString(data, "msg", "");
                                    if (result == 1) {
                                        initsahngchaun();
                                    } else {
                                        ToastUtil.show(this, mss);
                                    }
                                    break;
                                case 900:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_OTHER_900));
                                    break;
                                case 901:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_WORK_901));
                                    break;
                                case 902:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                                    break;
                                case 903:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_PERMISSION_903));
                                    break;
                                case 403:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_VERIFY_403));
                                    break;
                                case 404:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_NOTFOUND_404));
                                    break;
                                case 401:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_TOKEN_401));
                                    break;
                                case 400:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
                                    break;
                                default:
                                    ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                                    break;
                            }
                        }
                        break;

                    case 1:
                        // //工作流失败
                        break;

                    case 3:
                        // 网络加载失败
                        ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
                        break;

                    case 4:
                        // 请求数据失败
                        ToastUtil.show(this, getString(R.string.ERROR_PARAM));
                        break;
                }
            } else {
                ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
            }
        }
    }


    /**
     * Handles request code 2 from the fault-part picker (relative_buwei), with result code 2, and
     * request code 3 from the fault row editor. guzhangbuwei indexes GuZhangxuanzeActivity.guzhangTypeKeyslist and defaults
     * to 0 when the extra is missing.
     */
    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        if (requestcode == 2 && resultcode == 2) {
            int guzhangbuwei = data.getIntExtra("guzhangbuwei", 0);
            // Guards the index against rows removed since the picker was opened.
            if (guzhang_postion < guzhanglist.size()) {
                Map<String, Object> map = guzhanglist.get(guzhang_postion);
                String bufen = GuZhangxuanzeActivity.guzhangTypeKeyslist[guzhangbuwei].getName();
                int i;
                // The name is checked against every row, including the one being edited. For
                // example, with rows "A" and "B", choosing "B" for row 0 is refused, and so is
                // choosing "A" again for row 0.
                if (guzhanglist.size() != 0) {
                    for (i = 0; i < guzhanglist.size(); i++) {
                        String guzbw1 = (String) guzhanglist.get(i).get("fault_part");
                        if (guzbw1.equals(bufen)) {
                            Toast.makeText(this, getString(R.string.guzhangbuweibuyunxuchongfuxuanze), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                map.put("fault_part", GuZhangxuanzeActivity.guzhangTypeKeyslist[guzhangbuwei].getName());
                map.put("fault_id", GuZhangxuanzeActivity.guzhangTypeKeyslist[guzhangbuwei].getId());
                guzhangadapter = new FuWuguanlirizhishenheGuzhangAdapter(this, guzhanglist);
                fuwugl_rizhi_yiwancheng_guzhang_list.setAdapter(guzhangadapter);
            }
        }
        // The fault row editor (started for the tapped row idex) answers 3 with the part index and the text.
        if (requestcode == 3 && resultcode == 3) {
            // result indexes the editor's type array and defaults to 0. result_type becomes the
            // row's fault_content.
            guzhanglist.get(idex).put("fault_part", WdpgGuzhangXuanzedActivity.guzhangTypeKeyslist[data.getIntExtra("result", 0)].getName());
            guzhanglist.get(idex).put("fault_id", WdpgGuzhangXuanzedActivity.guzhangTypeKeyslist[data.getIntExtra("result", 0)].getId());
            guzhanglist.get(idex).put("fault_content", data.getStringExtra("result_type"));
            guzhangadapter = new FuWuguanlirizhishenheGuzhangAdapter(this, guzhanglist);
            fuwugl_rizhi_yiwancheng_guzhang_list.setAdapter(guzhangadapter);
        }
    }

    /**
     * Spinner change
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == fuwugl_rizhi_yiwancheng_shizhenggongcheng) {
            // The selected position is mapped back to the key at the same index of getAllKeysList.
            type = (String) fuWuGuanLiConfig.getAllKeysList().get(fuwugl_rizhi_yiwancheng_shizhenggongcheng.getSelectedItemPosition());
        }

    }

    @Override
    @Click({2131297823, 2131296737, 2131296731, 2131296732, 2131296738, 2131296730, 2131296750, 2131296749, 2131297517,
            2131297001})
    public void onClick(View view) {
        String imgurl = "";
        switch (view.getId()) {
            case R.id.fuwugl_rizhi_driver_img:
            case R.id.fuwugl_rizhi_user_img:
                // The tag holds the URL stored by getWorkLogBack, or null when none was stored;
                // either way the blank check below covers it.
                imgurl = (String) view.getTag();
                if (StringUtils.isNotBlank(imgurl)) {
                    List<ImagesEntity> entities = new ArrayList<>();
                    ImagesEntity entity = new ImagesEntity();
                    entity.setImagesUrl(imgurl);
                    entity.setImageType("0");
                    entities.add(entity);
                    // The preview receives a one-element list and starts at index 0.
                    final Intent intent = new Intent(this,
                            PreviewPhotoActivity.class);
                    intent.putExtra("preview_photo_index",
                            0);
                    intent.putExtra(
                            "preview_photo_entity_list",
                            (Serializable) entities
                    );
                    startActivity(intent);
                }
                break;
            case R.id.fuwugl_rizhi_yiwancheng_edtext_paigongtime:
                // Each time field hands itself to DateTimePickDialogUtil.
                new DateTimePickDialogUtil(this, "", toast).
                        dateTimePicKDialog(fuwugl_rizhi_yiwancheng_edtext_paigongtime);
                break;
            case R.id.fuwugl_rizhi_yiwancheng_edtext_chufatime:
                new DateTimePickDialogUtil(this, "", toast).
                        dateTimePicKDialog(fuwugl_rizhi_yiwancheng_edtext_chufatime);
                break;
            case R.id.fuwugl_rizhi_yiwancheng_edtext_daodatime:
                new DateTimePickDialogUtil(this, "", toast).
                        dateTimePicKDialog(fuwugl_rizhi_yiwancheng_edtext_daodatime);
                break;
            case R.id.fuwugl_rizhi_yiwancheng_edtext_wanchengtime:
                new DateTimePickDialogUtil(this, "", toast).
                        dateTimePicKDialog(fuwugl_rizhi_yiwancheng_edtext_wanchengtime);
                break;
            case R.id.fuwugl_rizhi_yiwancheng_addguzhang:
                // Capped at 10 rows. A new row has an empty part and content and no fault_id, and
                // the same map object is added to both guzhanglist and fault_list.
                if (guzhanglist.size() == 10) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("fault_part", "");
                map.put("fault_content", "");
                guzhanglist.add(map);
                fault_list.add(map);
                guzhangadapter = new FuWuguanlirizhishenheGuzhangAdapter(this, guzhanglist);
                fuwugl_rizhi_yiwancheng_guzhang_list.setAdapter(guzhangadapter);
                break;
            case R.id.imageView_shipin:
                // Plays imgpath, the last video URL from the reply. The video section is hidden
                // when there is none.
                Intent intent = new Intent(this, PlayVideo.class);
                intent.putExtra("path", imgpath);
                startActivity(intent);
                break;
            case R.id.fuwugl_rizhi_yiwancheng_shenhejujue:
                // chexbutton is set when the dialog opens, before the reason is confirmed.
                chexbutton = 2;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.tianxiereslut));
                builder.setIcon(android.R.drawable.ic_dialog_info);
                final EditText et = new EditText(this);
                et.setBackgroundDrawable(getResources().getDrawable(R.drawable.ll_search_shape));
                builder.setView(et);
                builder.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // yijian is overwritten even when empty. An empty reason only
                                // shows a toast and sends no request.
                                yijian = et.getText().toString();
                                if (et.getText().toString().equals("")) {
                                    Toast.makeText(FuWuguanliRizhishenheyiwanchengActivity.this, getString(R.string.jujueyuanyin1), Toast.LENGTH_LONG).show();
                                } else {
                                    getService();
                                }
                            }
                        });
                // The negative button does nothing more, because AlertDialog dismisses itself
                // after a button press.
                builder.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                            }
                        });
                builder.create().show();
                break;
            case R.id.fuwugl_rizhi_yiwancheng_shenhetongguo:
                // chexbutton 1 becomes audit_status "0" in initsahngchaun once the confirm dialog
                // and the transfer test both pass.
                chexbutton = 1;
                mShenhedialog = DialogUtils.createDialog(this, getString(R.string.ok), getString(R.string.cancel), getString(R.string.tishizhong), getString(R.string.querenrizhi));
                mShenhedialog.show();
                break;
            case R.id.iv_right:
                // The tag is read as the fault row index. Either branch stores it in
                // guzhang_postion and shows the same delete confirmation.
                if (view.getTag() != null) {
                    if (fault_list.size() > 0) {
                        guzhang_postion = (Integer) view.getTag();
                        shanchuDialog = DialogUtils.createDialog(this, this, getString(R.string.cancel), getString(R.string.ok), getString(R.string.hint), getString(R.string.ok_delete));
                        shanchuDialog.show();
                    } else {
                        guzhang_postion = (Integer) view.getTag();
                        shanchuDialog = DialogUtils.createDialog(this, this, getString(R.string.cancel), getString(R.string.ok), getString(R.string.hint), getString(R.string.ok_delete));
                        shanchuDialog.show();
                    }
                }
                break;
            case R.id.iv_right1:
                if (view.getTag() != null) {
                    // The tag is read as the part row index; the removal itself happens in the
                    // netDialog handler.
                    postionset = (Integer) view.getTag();
                    netDialog = DialogUtils.createDialog(this, this, getString(R.string.cancel), getString(R.string.ok), getString(R.string.hint), getString(R.string.ok_delete));
                    netDialog.show();
                }
                break;
            case R.id.relative_buwei:
                if (view.getTag() != null) {
                    // The row index is stored before opening the picker, because the result
                    // (request 2, result 2) carries only the chosen part index.
                    guzhang_postion = (Integer) view.getTag();
                    Intent intentS = GuZhangxuanzeActivity_.intent(this).get();
                    intentS.putExtra("guzhang_id", "1");
                    startActivityForResult(intentS, 2);
                }
                break;
            case R.id.wodepg_rizhi_addhoto_img:
                // With no images there is nothing to preview. Otherwise the plain tag set in
                // initView is the start index within imagesEntities.
                if (mImgIds == null || mImgIds.size() == 0) {
                    return;
                }
                int index = (Integer) view.getTag();
                final Intent intent1 = new Intent(FuWuguanliRizhishenheyiwanchengActivity.this,
                        PreviewPhotoActivity.class);
                intent1.putExtra("preview_photo_index",
                        index);
                intent1.putExtra(
                        "preview_photo_entity_list",
                        (Serializable) imagesEntities
                );
                startActivity(intent1);
                break;
            case R.id.title_layout_left:
                finish();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the toggle itself rather than isChecked. This gives the same result because only
        // this toggle is registered.
        if (fuwugl_rizhi_yiwancheng_kuhucheckbox.isChecked()) {
            kehu.setVisibility(View.VISIBLE);
        } else {
            kehu.setVisibility(View.GONE);
        }
    }

    public void showWaiting() {
        ProgressUtil.show(this, R.string.loading);
    }

    public void closeWaiting() {
        ProgressUtil.hide();
    }

    @Override
    public void onResume() {

        super.onResume();
        // startUpDataService is called both here and in onPause.
        MyApplication application = (MyApplication) getApplication();
        application.startUpDataService();
    }

    @Override
    public void onPause() {
        super.onPause();
        MyApplication application = (MyApplication) getApplication();
        application.startUpDataService();
    }

    void addToLingJianList(FuWuGuanLiPaiGongRiZhiPart part) {
        // A null part, or one whose part number is empty, is ignored, and the list is then left as
        // it was.
        if (part != null && !TextUtils.isEmpty(part.getPartNo())) {
            part_list.add(part);
            reShowLingJianList();
        }
    }

    /**
     * The list is cleared first. A null part or a part without a part number is skipped, and
     * the list is then redrawn.
     */
    void replaceToLingJianList(List<FuWuGuanLiPaiGongRiZhiPart> parts) {
        part_list.clear();
        if (parts != null) {
            for (FuWuGuanLiPaiGongRiZhiPart part :
                    parts) {
                if (part != null && !TextUtils.isEmpty(part.getPartNo())) {
                    part_list.add(part);
                } else {
                    continue;
                }
            }
        }
        reShowLingJianList();
    }

    void removeToLingJianList(int postion) {
        // The index comes from postionset, which the netDialog handler supplies.
        part_list.remove(postion);
        reShowLingJianList();
    }

    void reShowLingJianList() {
        // The empty-state label follows the list size, and the adapter is then told that part_list
        // changed.
        if (part_list.size() == 0) {
            tv_lingjian_wu.setVisibility(View.VISIBLE);
        } else {
            tv_lingjian_wu.setVisibility(View.GONE);
        }
        lingjianadapter.notifyDataSetChanged();
    }
}
