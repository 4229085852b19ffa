/*
 * Shows one service work log in a read-only review screen. On startup it reads a log id from the
 * JSON extra and sends one request for that log. It then fills the text fields, parts list, fault
 * list, photo gallery, video entry and the two signature images from the reply, which is handled
 * in getWorkLogBack, the callback named in that request. The parts and fault lists sit behind two
 * adapters, and each change to them is followed by a notify call. All view clicks go to
 * onClick(View) and all dialog buttons go to onClick(DialogInterface, int). Row positions waiting
 * for a delete confirmation or a fault-part choice are kept in fields between the click and the
 * dialog or activity result.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import java.util.ArrayList;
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
import net.zalnemex.zhinengwei.base.android.MipcaActivityCapture;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.FuWuguanliWodepgRizhilingjianAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.FuWuguanlirizhishenheGuzhangAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.bean.FuWuGuanLiPaiGongRiZhiPart;
import net.zalnemex.zhinengwei.fuwuguanli.config.FuWuGuanLiConfig;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.Shipinjietu;
import net.zalnemex.zhinengwei.previewphoto.ImagesEntity;
import net.zalnemex.zhinengwei.previewphoto.PreviewPhotoActivity;
import net.zalnemex.zhinengwei.utils.PermissionsTool;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Implements the click, spinner-selection and checked-change listener interfaces, so this one
 * instance is registered directly as the listener for its views; dialogs built with this as
 * listener report back through onClick(DialogInterface, int).
 */
@EActivity(R.layout.activity_fuwu_rizhishenhe)
public class FuWuguanliRizhishenheActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Supplies the work-type keys and their display values; a spinner position is turned into a
     * key by taking the same index in getAllKeysList that the value has in getAllValuesList.
     */
    private FuWuGuanLiConfig fuWuGuanLiConfig;
    /**
     * JSON text passed by the launching activity; it is parsed into map in init, and only its
     * work_log_id entry is read here.
     */
    @Extra("intentmessage")
    String message;
    /**
     * Case-insensitive map parsed from the extra; if the extra is missing it stays an empty
     * HashMap, and initData then sends a null order_id.
     */
    Map<String, Object> map = new HashMap<>();
    @ViewById(R.id.title_layout_left)
    RelativeLayout title_layout_left;
    @ViewById(R.id.title_topbar)
    TextView title_topbar;
    @ViewById(R.id.title_tv_menu)
    TextView title_tv_menu;
    /**
     * Read-only labels filled from the reply in getWorkLogBack.
     */
    @ViewById
    TextView fuwugl_rizhi_jihao, fuwugl_rizhi_fuwuleixing, fuwugl_rizhi_zuoyewheresheng, fuwugl_rizhi_zuoyewhere,
            fuwugl_rizhi_fuwuzhuangtai;
    @ViewById
    ToggleButton fuwugl_rizhi_kuhucheckbox;
    @ViewById
    Spinner fuwugl_rizhi_shizhenggongcheng;
    @ViewById
    ListView fuwugl_rizhi_shiyonglingjian;
    @ViewById
    ListView fuwugl_rizhi_guzhang_list;
    @ViewById
    RelativeLayout fuwugl_rizhi_addguzhang;
    /**
     * Filled from the reply; the four time fields also open a date-time picker when clicked.
     */
    @ViewById
    EditText fuwugl_rizhi_edtext_yibiaowork, fuwugl_rizhi_edtext_paigongtime,
    fuwugl_rizhi_edtext_chufatime, fuwugl_rizhi_edtext_daodatime, fuwugl_rizhi_edtext_wanchengtime,  fuwugl_rizhi_edtext_fuwuweiwancheng, fuwugl_rizhi_edtext_fuwucontext, fuwugl_rizhi_edtext_weixiugongshi_work,
            fuwugl_rizhi_edtext_ljyingshoukuan, fuwugl_rizhi_edtext_licheng, fuwugl_rizhi_edtext_kuhuname;
    @ViewById
    LinearLayout id_gallery,fuwugl_rizhi_kuhumessage_layout;
    @ViewById
    HorizontalScrollView id_horScrollView;
    /**
     * Placeholder labels shown when the parts, faults, video or pictures section has no entries.
     */
    @ViewById
    TextView tv_lingjian_wu, tv_guzhang_wu, tv_shipin_wu, tv_pic_wu;
    @ViewById
    EditText et_biaoti;
    @ViewById
    LinearLayout linearlayout_shipin,linearlayout_zhaopian,kehu;
    /**
     * Parts adapter built once in init on part_list and refreshed through reShowLingJianList.
     */
    FuWuguanliWodepgRizhilingjianAdapter lingjianadapter;
    /**
     * Fault adapter, replaced by a new one each time a successful reply rebuilds guzhanglist.
     */
    FuWuguanlirizhishenheGuzhangAdapter guzhangadapter;
    @ViewById(R.id.fuwugl_rizhi_saomaluru_img)
    ImageView fuwugl_rizhi_saomaluru_img;
    @ViewById(R.id.imageView_shipin)
    ImageView imageView_shipin;
    @ViewById
    EditText fuwugl_rizhi_phone;
    /**
     * The tag holds the signature image URL, and it is set only when the reply gives a non-blank
     * URL; onClick previews the image only when that tag is non-blank.
     */
    @ViewById(R.id.fuwugl_rizhi_driver_img)
    ImageView driverImg;
    @ViewById(R.id.fuwugl_rizhi_user_img)
    ImageView userImg;


    /**
     * Confirms deleting the part row whose index is in postionset; dialogs are told apart by
     * identity in onClick(DialogInterface, int).
     */
    private Dialog netDialog;
    /**
     * Confirms deleting the fault row whose index is in guzhang_postion.
     */
    private Dialog shanchuDialog;
    /**
     * Picker dialog built from the hobby string array; the chosen index selects camera or album.
     */
    private Dialog upImageDialog;
    private Toast toast;
    /**
     * Backing list of lingjianadapter; each change clears, adds to or removes from this same list
     * and then ends in reShowLingJianList.
     */
    List<FuWuGuanLiPaiGongRiZhiPart> part_list = new ArrayList<>();

    /**
     * Raw fault entries from the reply; null when the reply has no fault_list.
     */
    List<Map<String, Object>> fault_list = new ArrayList<>();
    /**
     * Fault rows holding only fault_part and fault_content; the add button caps it at 10 rows.
     */
    List<Map<String, Object>> guzhanglist = new ArrayList<>();
    /**
     * Picture entries from the reply, meaning every img_list entry whose file_type is not 1.
     */
    List<Map<String, Object>> img_list = new ArrayList<>();

    ArrayList<RelativeLayout> rel_pic_list = new ArrayList<>();
    /** 图片相关 **/
    List<String> mImgIds = new ArrayList<String>();
    /**
     * Preview entries matching mImgIds one for one, passed whole to PreviewPhotoActivity so it can
     * page through all pictures.
     */
    List<ImagesEntity> imagesEntities = new ArrayList<>();

    /** 添加图片的视图 **/
    private View mImgview;
    /**
     * Reused for each inflated gallery item in initView; after the loop they refer to the last
     * item.
     */
    private ImageView addimg;
    private ImageView delimg;

    private String photopath1 = "";
    private String photopath2 = "";
    private String photopath3 = "";
    private String photopath4 = "";
    private String userid = "";
    private String token = "";
    private int idex = 0;
    /**
     * Work-type key; set from work_type in the reply and again whenever the spinner selection
     * changes.
     */
    private String type="";
    /**
     * Index of the part row chosen for deletion, read when netDialog is confirmed.
     */
    private int postionset = 0;
    /**
     * Index of the fault row last chosen, used both by the delete confirmation and by the
     * fault-part result in onActivityResult.
     */
    private int guzhang_postion = 0;
    /**
     * Spinner display values, filled once by init_gongkuang before the spinner adapter is set.
     */
    List<String> gongchengcontext = new ArrayList<>();
    private int inexd = 0;
    /**
     * Image loader bound to this activity; used for gallery thumbnails and signature images.
     */
    ChuliPhoto vhuliphotopath = new ChuliPhoto(this);
    ArrayList<Map<String, Object>> photopathlist = new ArrayList<>();
    Map<String, Object> mapData = new HashMap<>();
    Map<String, Object> mapdata = new HashMap<>();
    Map<String, Object> map1 = new HashMap<>();
    Map<String, Object> map2 = new HashMap<>();
    Map<String, Object> map3 = new HashMap<>();
    Map<String, Object> map4 = new HashMap<>();
    /**
     * Set to the URL of the last file_type 1 entry in the reply; it stays empty when there is no
     * video and is passed to PlayVideo as is.
     */
    private String guZhangVideoPath = ""; //故障视频地址

    @AfterViews
    public void init() {
        // Created first because init_gongkuang and the spinner selection in getWorkLogBack both
        // read it.
        fuWuGuanLiConfig = new FuWuGuanLiConfig(getApplicationContext());
        title_tv_menu.setText(R.string.fwpaigongxiangqing);
        title_topbar.setText(R.string.fwrizhi);
        userid = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
        init_gongkuang();
        // The spinner gets its values before the request goes out, so the position chosen in
        // getWorkLogBack has entries to select.
        add_spdata(fuwugl_rizhi_shizhenggongcheng, gongchengcontext);
        upImageDialog = DialogUtils.createDialog(this, R.array.hobby);
        // Parsed before initData, which reads work_log_id from map.
        if (message != null) {
            map = JsonUtils.fromJsonToCaseInsensitiveMap(message);
        }
        // Both adapters are bound before the request so the reply handler can refresh them.
        lingjianadapter = new FuWuguanliWodepgRizhilingjianAdapter(this, part_list);
        fuwugl_rizhi_shiyonglingjian.setAdapter(lingjianadapter);
        guzhangadapter = new FuWuguanlirizhishenheGuzhangAdapter(this, guzhanglist);
        fuwugl_rizhi_guzhang_list.setAdapter(guzhangadapter);
        initData();
        onclicks();
        // Runs after onclicks and disables the scan button, the add-fault row and the work-type
        // spinner, so none of them react to the user.
        notclick();
    }
    /**
     * Rebuilds the gallery from img_list. It first fills mImgIds and imagesEntities from every
     * entry, then inflates at most 20 thumbnails, each tagged with its index. Clicking a thumbnail
     * opens the preview at that index.
     */
    private void initView(){
        // Views and both lists are cleared first so a second call does not add duplicates.
        id_gallery.removeAllViews();
        mImgIds.clear();
        imagesEntities.clear();
        for (int i = 0; i < img_list.size(); i++) {
            String urls = MapUtils.getString(img_list.get(i), "img_url", "");
            mImgIds.add(urls);
            ImagesEntity entity = new ImagesEntity();
            entity.setImagesUrl(urls);
            // Type "0" is the same value the signature previews use for a plain image.
            entity.setImageType("0");
            imagesEntities.add(entity);
        }
        for (int i = 0; i < mImgIds.size() ; i++) {
            // Stops the thumbnail loop at 20; with 25 URLs, 20 thumbnails are shown while
            // imagesEntities still holds all 25 for the preview.
            if (i == 20) {
                break;
            }
            mImgview = LayoutInflater.from(this).inflate(R.layout.activity_index_gallery_item, null);
            addimg = (ImageView) mImgview.findViewById(R.id.wodepg_rizhi_addhoto_img);
            // pic_has is a separate keyed tag set to -1 here and to the index in the branch below;
            // the plain tag set later holds the index onClick reads.
            addimg.setTag(R.id.pic_has, -1);
            delimg = (ImageView) mImgview.findViewById(R.id.wodepg_rizhi_addhoto_delimg);
            if (i == mImgIds.size()) {
                addimg.setImageResource(R.drawable.djb_addpic);
                delimg.setVisibility(View.GONE);
            } else {
                String url = mImgIds.get(i);
                addimg.setTag(R.id.pic_has, i);
                // Loads the URL into the thumbnail through the shared image loader.
                vhuliphotopath.DisplayImage(url, addimg, false, 0);

                delimg.setVisibility(View.GONE);
            }
            // Thumbnail clicks reach onClick(View) under the wodepg_rizhi_addhoto_img case.
            addimg.setOnClickListener(this);

            // onClick reads this plain tag as the index into mImgIds and the preview list.
            addimg.setTag(i);
            delimg.setTag(i);
            id_gallery.addView(mImgview);
        }
    }
    public void onclicks() {
        title_layout_left.setOnClickListener(this);
        fuwugl_rizhi_edtext_paigongtime.setOnClickListener(this);
        fuwugl_rizhi_edtext_chufatime.setOnClickListener(this);
        fuwugl_rizhi_edtext_daodatime.setOnClickListener(this);
        fuwugl_rizhi_edtext_wanchengtime.setOnClickListener(this);
        fuwugl_rizhi_addguzhang.setOnClickListener(this);
        imageView_shipin.setOnClickListener(this);
        fuwugl_rizhi_kuhucheckbox.setOnCheckedChangeListener(this );
        driverImg.setOnClickListener(this);
        userImg.setOnClickListener(this);
    }

    /**
     * Appends every display value from the config; it is called once from init, and calling it
     * again would duplicate the spinner entries.
     */
    public void init_gongkuang() {
        gongchengcontext.addAll(fuWuGuanLiConfig.getAllValuesList());
    }

    public void notclick() {
        fuwugl_rizhi_saomaluru_img.setEnabled(false);
        fuwugl_rizhi_addguzhang.setEnabled(false);
        fuwugl_rizhi_shizhenggongcheng.setEnabled(false);
    }

    /**
     * Builds a two-level request: an inner map of user id, by_type "2" and order_id taken from
     * work_log_id, serialized to JSON and placed as the data string in an outer map holding the
     * function name, vst, ver and token. The outer map is serialized again and sent with the
     * callback name.
     */
    public void initData() {
        Map<String, Object> data = new HashMap<>();
        data.put("userid", userid);
        data.put("by_type", "2");
        data.put("order_id", MapUtils.getString(map, "work_log_id"));

        Map<String, Object> alldata = new HashMap<>();
        alldata.put("fun", getString(R.string.getWorkLog));
        alldata.put("vst", "3");
        alldata.put("ver", "1.2");
        alldata.put("token", token);
        alldata.put("data", JsonUtils.toJson(data));
        // The reply is handled in getWorkLogBack, named here as the callback.
        FuwuguanliControlFactory.getControl().getWorkLog("getWorkLogBack", this, JsonUtils.toJson(alldata));
    }

    /**
     * Reads the reply in two layers: resultCode on the outer JSON picks network or parameter
     * errors, and for 0 the resultContent string is parsed again and its status.code picks an
     * error message or the success path. A blank reply and any outer code other than -1, 0, 3 or 4
     * show nothing.
     */
    public void getWorkLogBack(String backstring) {
        if (StringUtils.isNotBlank(backstring)) {
            Map<String, Object> jishuquestring = JsonUtils.fromJsonToCaseInsensitiveMap(backstring);
            // A reply without resultCode defaults to 0 and is treated as the success path.
            int resultcdoe = MapUtils.getIntValue(jishuquestring, "resultCode", 0);
            switch (resultcdoe) {
                case -1:
                    ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 0:
                    String resultcontext = MapUtils.getString(jishuquestring, "resultContent", "");
                    if (StringUtils.isNotBlank(resultcontext)) {
                        Map<String, Object> resultcotext = JsonUtils.fromJsonToCaseInsensitiveMap(resultcontext);
                        // A missing status object becomes an empty map whose code defaults to 200,
                        // so the data is shown.
                        int statuscode = MapUtils.getIntValue(MapUtils.getMap(resultcotext, "status", new HashMap<>()), "code", 200);
                        switch (statuscode) {
                            case 400:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
                                break;
                            case 401:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_TOKEN_401));
                                break;
                            case 403:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_VERIFY_403));
                                break;
                            case 404:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_NOTFOUND_404));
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
                            case 200:
                                Map<String, Object> data = MapUtils.getMap(resultcotext, "data", new HashMap<>());
                                String work_log_id = MapUtils.getString(data, "work_log_id");//服务日志表
                                String vcl_id = MapUtils.getString(data, "vcl_id");
                                String vcl_no = MapUtils.getString(data, "vcl_no");
                                fuwugl_rizhi_jihao.setText(vcl_no);
                                fuwugl_rizhi_edtext_yibiaowork.setText(MapUtils.getString(data, "vcl_worktime"));
                                fuwugl_rizhi_edtext_paigongtime.setText(MapUtils.getString(data, "work_order_time"));//工单时间
                                fuwugl_rizhi_edtext_chufatime.setText(MapUtils.getString(data, "setout_time"));//出发时间
                                fuwugl_rizhi_edtext_daodatime.setText(MapUtils.getString(data, "arrival_time"));//到达时间
                                fuwugl_rizhi_edtext_wanchengtime.setText(MapUtils.getString(data, "complete_time"));//完成时间
                                fuwugl_rizhi_zuoyewheresheng.setText(MapUtils.getString(data, "province"));//地点
                                fuwugl_rizhi_zuoyewhere.setText(MapUtils.getString(data, "loc_info"));//地址
                                // Defaults to "" so the equals checks below get a string; values 1
                                // to 4 pick a label, "" clears it, and any other value leaves the
                                // label as it was.
                                String service = MapUtils.getString(data, "service_type", "");//服务类型
                                if (service.equals("")) {
                                    fuwugl_rizhi_fuwuleixing.setText("");
                                }
//						       1 定期检查。2 故障维修。3 无偿巡停。4 有偿维修
                                if (service.equals("1")) {
                                    fuwugl_rizhi_fuwuleixing.setText(getString(R.string.dingqijianchaa));
                                }
                                if (service.equals("2")) {
                                    fuwugl_rizhi_fuwuleixing.setText(getString(R.string.guzhangweiixu));
                                }
                                if (service.equals("3")) {
                                    fuwugl_rizhi_fuwuleixing.setText(getString(R.string.wuchangxunhui));
                                }
                                if (service.equals("4")) {
                                    fuwugl_rizhi_fuwuleixing.setText(getString(R.string.youchangweixiu));
                                }
                                // "0" shows the not-completed label; any other value shows the
                                // completed label.
                                if (MapUtils.getString(data, "log_status").equals("0")) {
                                    fuwugl_rizhi_fuwuzhuangtai.setText(getString(R.string.weiwancheng));
                                } else {
                                    fuwugl_rizhi_fuwuzhuangtai.setText(getString(R.string.yiwancheng));
                                }
                                // Both URLs default to "", so a missing image leaves its view and
                                // tag untouched.
                                String img_driver_url = MapUtils.getString(data, "img_url_driver", "");
                                String img_clnt_url = MapUtils.getString(data, "img_url_clnt", "");
                                if (StringUtils.isNotBlank(img_driver_url)){
                                    vhuliphotopath.DisplayImage(img_driver_url, driverImg, false, 0);
                                    driverImg.setTag(img_driver_url);
                                }

                                if (StringUtils.isNotBlank(img_clnt_url)){
                                    vhuliphotopath.DisplayImage(img_clnt_url, userImg, false, 0);
                                    userImg.setTag(img_clnt_url);
                                }
                                String audit_status = MapUtils.getString(data, "audit_status");
                                fuwugl_rizhi_edtext_fuwuweiwancheng.setText(MapUtils.getString(data, "uncomplete"));
                                et_biaoti.setText(MapUtils.getString(data, "service_title", ""));//服务标题
                                fuwugl_rizhi_edtext_fuwucontext.setText(MapUtils.getString(data, "service_content"));//服务内容
                                fuwugl_rizhi_edtext_weixiugongshi_work.setText(MapUtils.getString(data, "man_hour"));//维修工时
                                fuwugl_rizhi_edtext_ljyingshoukuan.setText(MapUtils.getString(data, "part_due"));//零件应收款
                                fuwugl_rizhi_edtext_licheng.setText(MapUtils.getString(data, "mileage"));//里程
                                // Parses part_list into part beans and replaces the shown parts;
                                // entries without a part number are dropped by
                                // replaceToLingJianList.
                                replaceToLingJianList(FuWuGuanLiPaiGongRiZhiPart.parseFromMapList((List<Map<String, Object>>) MapUtils.getObject(data, "part_list")));
                                fault_list = (List<Map<String, Object>>) MapUtils.getObject(data, "fault_list");//故障list
                                // A new list is built on each reply, holding only fault_part and
                                // fault_content for each fault.
                                guzhanglist = new ArrayList<>();
                                if (fault_list != null) {
                                    for (int i = 0; i < fault_list.size(); i++) {
                                        String fault_id = MapUtils.getString(fault_list.get(i), "fault_id");
                                        Map<String, Object> guzhang = new HashMap<>();
                                        guzhang.put("fault_part", MapUtils.getString(fault_list.get(i), "fault_part"));
                                        guzhang.put("fault_content", MapUtils.getString(fault_list.get(i), "fault_content"));
                                        guzhanglist.add(guzhang);
                                    }
                                    // The adapter is rebuilt because guzhanglist now refers to a
                                    // new list object.
                                    guzhangadapter = new FuWuguanlirizhishenheGuzhangAdapter(this, guzhanglist);
                                    fuwugl_rizhi_guzhang_list.setAdapter(guzhangadapter);
                                }
                                // When fault_list is null, guzhanglist stays empty and the
                                // placeholder is shown.
                                if (guzhanglist.size() == 0) {
                                    tv_guzhang_wu.setVisibility(View.VISIBLE);
                                    //故障无
                                } else {
                                    //故障有
                                    tv_guzhang_wu.setVisibility(View.GONE);
                                }
                                List<Map<String, Object>> mapslistpic = (List<Map<String, Object>>) MapUtils.getObject(data, "img_list");
                                List<Map<String, Object>> mapslistshipin = new ArrayList<>();
                                for (int i = 0;i<rel_pic_list.size();i++){
                                    rel_pic_list.get(i).setVisibility(View.GONE);
                                    if (i<img_list.size()){
                                        rel_pic_list.get(i).setVisibility(View.VISIBLE);
                                    }
                                }
                                // file_type defaults to 2; only 1 counts as video and any other
                                // value as a picture. With types 1, 2 and 2 there is one video,
                                // with its URL kept in guZhangVideoPath, and two pictures added to
                                // img_list; with several videos the last one's URL is kept.
                                for (int i = 0; mapslistpic != null && i < mapslistpic.size(); i++) {
                                    Map<String, Object> img = mapslistpic.get(i);
                                    String img_url = MapUtils.getString(img, "img_url", "");
                                    int img_type = MapUtils.getIntValue(img, "file_type", 2);
                                    if (img_type == 1) {
                                        // The helper gets the video URL and the video image view;
                                        // the entry is also counted so the video section is shown.
                                        Shipinjietu sjjt = new Shipinjietu(img_url, imageView_shipin);
                                        mapslistshipin.add(img);
                                        guZhangVideoPath = img_url;
                                    } else {
                                        img_list.add(img);
                                    }
                                }
                                if (mapslistshipin.size() == 0) {
                                    //视频无
                                    tv_shipin_wu.setVisibility(View.VISIBLE);
                                    linearlayout_shipin.setVisibility(View.GONE);
                                } else {
                                    //视频有
                                    tv_shipin_wu.setVisibility(View.GONE);
                                    linearlayout_shipin.setVisibility(View.VISIBLE);
                                }
                                if (img_list.size() == 0) {
                                    //图片无
                                    tv_pic_wu.setVisibility(View.VISIBLE);
                                    linearlayout_zhaopian.setVisibility(View.GONE);
                                } else {
                                    //图片有
                                    tv_pic_wu.setVisibility(View.GONE);
                                    linearlayout_zhaopian.setVisibility(View.VISIBLE);
                                }
                                // Called after img_list has its pictures so the gallery is built
                                // from this reply.
                                initView();
                                String customer_changed = MapUtils.getString(data, "customer_changed");
                                // Only "1" checks the toggle; otherwise the toggle is unchecked
                                // and the customer block is hidden here directly, since the
                                // checked listener fires only when the state actually changes.
                                if ("1".equals(customer_changed)) {
                                    fuwugl_rizhi_kuhucheckbox.setChecked(true);
                                } else {
                                    fuwugl_rizhi_kuhucheckbox.setChecked(false);
                                    kehu.setVisibility(View.GONE);
                                }
                                fuwugl_rizhi_edtext_kuhuname.setText(MapUtils.getString(data, "customer_name"));//客户姓名
                                fuwugl_rizhi_phone.setText(MapUtils.getString(data, "customer_phone"));//客户联系方式
                                type = MapUtils.getString(data,"work_type");
                                if(!TextUtils.isEmpty(type)){
                                    // The work_type key's index in getAllKeysList is used as the
                                    // spinner position, so the keys list must be in the same order
                                    // as the value list; a key that is third among the keys
                                    // selects the third value.
                                    fuwugl_rizhi_shizhenggongcheng.setSelection( fuWuGuanLiConfig.getAllKeysList().indexOf(String.valueOf(type)));
                                }
                                MapUtils.getString(data, "reject_reason");//驳回意见
                                break;
                            default:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                                break;
                        }
                    }
                    break;
                case 3:
                    ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
                    break;
                case 4:
                    ToastUtil.show(this, getString(R.string.ERROR_PARAM));
                    break;
            }
        }
    }

    /**
     * 给下拉框添加数据
     *
     * @param sp（控件）
     * @param data（data集合）
     */
    private void add_spdata(Spinner sp, List<String> data) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);
    }

    // 取消按钮的点击事件/确定按钮的点击事件
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The picker dialog is handled first and returns, so its item index is never taken as a
        // confirm or cancel button.
        if (dialog == upImageDialog) {
            String[] items = getResources().getStringArray(R.array.hobby);
            // which is the index of the tapped row in the hobby array that the picker was built
            // from.
            final String item = items[which];
            if (item.equals(getString(R.string.shoujipaishe))) {// 相机
                // The camera writes to this fixed file name in the external storage root, so each
                // shot replaces the previous one; the result comes back under request code 5.
                final String progress = "warnimage.jpg";
                Intent chooseImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri photoUri = null;
                File photoFile = new File(Environment.getExternalStorageDirectory(), progress);
                // Above M, meaning API 24 and up, the file is shared as a content URI through the
                // FileProvider authority; on M and below a plain file URI is passed.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    photoUri = FileProvider.getUriForFile(FuWuguanliRizhishenheActivity.this,
                            "net.zalnemex.zhinengwei.fileProvider", photoFile);
                } else {
                    photoUri = Uri.fromFile(photoFile);
                }
                chooseImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(chooseImageIntent, 5);
            }
            if (item.equals(getString(R.string.shoujixiangce))) {
                Intent selectImageIntent = new Intent();
                selectImageIntent.setType("image/*");
                selectImageIntent.setAction(Intent.ACTION_GET_CONTENT);
                // The album pick comes back under request code 6.
                startActivityForResult(selectImageIntent, 6);// 直接调取系统相册
            }
            return;
        }
        if (dialog == netDialog) {
//			删除零件返回按钮
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                // Only the negative button deletes; the index was stored when the delete icon was
                // clicked.
                removeToLingJianList(postionset);
            }
        }
        if (dialog == shanchuDialog) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                // Removes the fault row stored by the iv_right click and refreshes the list.
                guzhanglist.remove(guzhang_postion);
                guzhangadapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 with result 2 is the fault-part choice; guzhangbuwei indexes
        // guzhangTypeKeyslist and defaults to 0 when absent.
        if (requestCode == 2 && resultCode == 2) {
            int guzhangbuwei = data.getIntExtra("guzhangbuwei", 0);
            // Skips the update if the stored row index no longer points to a row.
            if (guzhang_postion < guzhanglist.size()) {
                // This local map shadows the field of the same name and refers to the row being
                // edited.
                Map<String, Object> map = guzhanglist.get(guzhang_postion);
                String bu = GuZhangxuanzeActivity.guzhangTypeKeyslist[guzhangbuwei].getName();
                if (guzhanglist.size() != 0) {
                    // Rejects a part name that any row already holds, the edited row included:
                    // with rows A and B, choosing B for row 0 shows the toast and changes nothing.
                    for (int i = 0; i < guzhanglist.size(); i++) {
                        // New rows start with "" for fault_part, so this equals call always has a
                        // string to compare.
                        String s = (String) guzhanglist.get(i).get("fault_part");
                        if (s.equals(bu)) {
                            Toast.makeText(this, getString(R.string.guzhangbuweibuyunxuchongfuxuanze), 1).show();
                            return;
                        }
                    }
                }
                // Writes the chosen name and id into the row map in place, so only a notify is
                // needed.
                map.put("fault_part", GuZhangxuanzeActivity.guzhangTypeKeyslist[guzhangbuwei].getName());
                map.put("fault_id", GuZhangxuanzeActivity.guzhangTypeKeyslist[guzhangbuwei].getId());
                guzhangadapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Reads the spinner's current position rather than the parameter and maps it to the key at
        // the same index in the keys list.
        type = (String) fuWuGuanLiConfig.getAllKeysList().get(fuwugl_rizhi_shizhenggongcheng.getSelectedItemPosition());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    @Click({
            R.id.wodepg_rizhi_addhoto_img,
            R.id.fuwugl_rizhi_edtext_paigongtime,
            R.id.fuwugl_rizhi_edtext_chufatime,
            R.id.fuwugl_rizhi_edtext_daodatime,
            R.id.fuwugl_rizhi_edtext_wanchengtime,
            R.id.fuwugl_rizhi_addguzhang,
            R.id.fuwugl_rizhi_saomaluru_img,
            R.id.title_layout_left,
            R.id.imageView_shipin
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fuwugl_rizhi_saomaluru_img:
                // Needs storage and camera permissions before the scan screen opens under request
                // code 1; notclick disables this view, so this runs only if the view is enabled
                // again.
                PermissionsTool.requestPermiss(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        new PermissionsTool.PerMissionCallBack() {
                            @Override
                            public void permissIsPass(String[] premissions, boolean hasManage) {
                                if (hasManage){
                                    Intent intent = new Intent(FuWuguanliRizhishenheActivity.this,
                                            MipcaActivityCapture.class);
                                    intent.putExtra("rizhi", "1");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivityForResult(intent, 1);
                                }else {
                                    ToastUtil.show(FuWuguanliRizhishenheActivity.this,"操作失败，没有相机权限");
                                }
                            }
                        }, this);
                break;
            case R.id.title_layout_left:
                finish();
                break;

            case R.id.wodepg_rizhi_addhoto_img:
                // Ignores thumbnail clicks when no pictures were loaded.
                if (mImgIds == null || mImgIds.size() == 0) {
                    return;
                }
                // Index tag set in initView; it picks the first picture the preview shows.
                int index = (int) v.getTag();
                int hashas = (int) v.getTag(R.id.pic_has);
                String mImgUrl = mImgIds.get(index);
                Intent intent = new Intent(this, PreviewPhotoActivity.class);
                intent.putExtra("preview_photo_index", index);
                // The whole entity list is passed so the preview can page through every picture,
                // not only the clicked one.
                intent.putExtra("preview_photo_entity_list", (Serializable) imagesEntities);
                startActivity(intent);
                break;

            /** 服务日志 **/
            case R.id.fuwugl_rizhi_edtext_paigongtime:
                // Each time field gets its own picker, which writes the chosen value back into
                // that field.
                DateTimePickDialogUtil paigongTime = new DateTimePickDialogUtil(this, "", toast);
                paigongTime.dateTimePicKDialog(fuwugl_rizhi_edtext_paigongtime);
                break;
            case R.id.fuwugl_rizhi_edtext_chufatime:
                DateTimePickDialogUtil chufaTime = new DateTimePickDialogUtil(this, "", toast);
                chufaTime.dateTimePicKDialog(fuwugl_rizhi_edtext_chufatime);
                break;
            case R.id.fuwugl_rizhi_edtext_daodatime:
                DateTimePickDialogUtil daodaTime = new DateTimePickDialogUtil(this, "", toast);
                daodaTime.dateTimePicKDialog(fuwugl_rizhi_edtext_daodatime);
                break;
            case R.id.fuwugl_rizhi_edtext_wanchengtime:
                DateTimePickDialogUtil wanchengTime = new DateTimePickDialogUtil(this, "", toast);
                wanchengTime.dateTimePicKDialog(fuwugl_rizhi_edtext_wanchengtime);
                break;
            case R.id.fuwugl_rizhi_addguzhang:
                // Caps the fault list at 10 rows; the button is disabled by notclick.
                if (guzhanglist.size() == 10) {
                    // 故障部位最多10条
                    return;
                }
                Map<String, Object> gzdata = new HashMap<>();
                // Empty strings instead of null keep the duplicate check in onActivityResult
                // working for new rows.
                gzdata.put("fault_part", "");
                gzdata.put("fault_content", "");
                guzhanglist.add(gzdata);
                guzhangadapter.notifyDataSetChanged();
                break;
            case R.id.imageView_shipin:
                // The path is "" when the reply had no video; the video section is hidden in that
                // case.
                Intent intent2 = new Intent(this, PlayVideo.class);
                intent2.putExtra("path", guZhangVideoPath);
                startActivity(intent2);
                break;
            case R.id.fuwugl_rizhi_driver_img:
            case R.id.fuwugl_rizhi_user_img:
                // Tag set in getWorkLogBack only when the image URL was non-blank.
                String imgUrl = (String) v.getTag();
                if (StringUtils.isNotBlank(imgUrl)) {
                    // A one-entry list shadows the gallery list so the preview shows just this
                    // signature image.
                    List<ImagesEntity> imagesEntities = new ArrayList<>();
                    ImagesEntity imagesEntity = new ImagesEntity();
                    imagesEntity.setImagesUrl(imgUrl);
                    imagesEntity.setImageType("0");
                    imagesEntities.add(imagesEntity);
                    Intent intent1 = new Intent(this, PreviewPhotoActivity.class);
                    intent1.putExtra("preview_photo_index", 0);
                    intent1.putExtra("preview_photo_entity_list", (Serializable) imagesEntities);
                    startActivity(intent1);
                }
                break;
            case R.id.iv_right:
                // 删除故障
                if (v.getTag() != null) {
                    guzhang_postion = (Integer) v.getTag();
                    shanchuDialog = DialogUtils.createDialog(this, this, getString(R.string.cancel),
                            getString(R.string.ok), getString(R.string.hint), getString(R.string.ok_delete));
                    shanchuDialog.show();
                }
                break;
            case R.id.iv_right1:
                // 删除零件
                if (v.getTag() != null) {
                    // Stores the part row position so the netDialog confirmation knows which row
                    // to remove.
                    postionset = (Integer) v.getTag();
                    netDialog = DialogUtils.createDialog(this, this, getString(R.string.cancel),
                            getString(R.string.ok), getString(R.string.hint), getString(R.string.ok_delete));
                    netDialog.show();
                }
                break;
            case R.id.relative_buwei:
                // 选择故障部位
                if (v.getTag() != null) {
                    guzhang_postion = (Integer) v.getTag();
                    // Opens the fault-part chooser under request code 2; the position stored just
                    // above tells onActivityResult which row to update.
                    Intent buweiIntent = GuZhangxuanzeActivity_.intent(this).get();
                    buweiIntent.putExtra("guzhang_id", "3");
                    startActivityForResult(buweiIntent, 2);
                }
                break;
        }
    }

    public void showWaiting() {
        ProgressUtil.show(this, R.string.loading);
    }

    public void closeWaiting() {
        ProgressUtil.hide();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the toggle's own state and only hides the customer block; checking the toggle
        // again does not show it.
        if(! fuwugl_rizhi_kuhucheckbox.isChecked()){
            kehu.setVisibility(View.GONE);
        }
    }


// 服务日志 -> 零件信息

    /**
     * 添加
       */
    void addToLingJianList(FuWuGuanLiPaiGongRiZhiPart part) {
        // Rejects a null part or one with an empty part number, the same rule
        // replaceToLingJianList applies.
        if (part == null || TextUtils.isEmpty(part.getPartNo())) {
            return;
        }
        part_list.add(part);
        reShowLingJianList();
    }

    /**
     * 替换
     */
    void replaceToLingJianList(List<FuWuGuanLiPaiGongRiZhiPart> parts) {
        // Cleared first, so a null list leaves the parts empty and shows the placeholder.
        part_list.clear();
        if (parts != null) {
            for (FuWuGuanLiPaiGongRiZhiPart part : parts) {
                // An invalid entry is skipped; the entries after it are still added.
                if (part == null || TextUtils.isEmpty(part.getPartNo())) {
                    continue;
                }
                part_list.add(part);
            }
        }
        reShowLingJianList();
    }
    /**
     * 根据位置移除
     */
    void removeToLingJianList(int position) {
        // position must be a valid row index; List.remove throws IndexOutOfBoundsException
        // otherwise.
        part_list.remove(position);
        reShowLingJianList();
    }

    void reShowLingJianList() {
        // Every change to the parts list ends here, so the placeholder and adapter stay in step
        // with part_list.
        if (part_list.size() == 0) {
            tv_lingjian_wu.setVisibility(View.VISIBLE);
        } else {
            tv_lingjian_wu.setVisibility(View.GONE);
        }
        lingjianadapter.notifyDataSetChanged();
    }
}
