/*
 * Runs a service work-log form covering vehicle, meter hours, title, work type, content, hours,
 * part fee, mileage, parts, faults, photos, one video and two signatures. Startup is a chain: init
 * starts location, mainHandler passes the reply to scanPartQRCode, and that stores coordinates and
 * calls initdata. initdata fills the form from extras, from a stored copy of the order's log, or
 * from a server log via initData and lishirizhi. The submit dialog leads to a save path (baocun,
 * getShujuActions, deleteShujuAction) or an upload path (getService, init_upload,
 * getShujuActioned, deleteShujuActioned). Each path looks up stored rows for the order and deletes
 * them before rebuilding. onClick and onActivityResult change the shared img_list, photopathlist
 * and slot maps that both paths read.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.example.takevideo.record.landscapevideocamera.VideoCaptureActivity;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.bases.xlistView.XItemScrollListView;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.map.LocationForPosition;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.application.MyApplication;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.base.android.MipcaActivityCapture;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.FuWuguanliWodePaiGongRizhiguxhangAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.FuWuguanliWodepgRizhilingjianAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.bean.FuWuGuanLiPaiGongRiZhiPart;
import net.zalnemex.zhinengwei.fuwuguanli.bean.FuWuGuanLiSaoMaoPart;
import net.zalnemex.zhinengwei.fuwuguanli.config.FuWuGuanLiConfig;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.Bimp;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.HorizontalScrollViewAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.Shipinjietu;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.AutographActivity;
import net.zalnemex.zhinengwei.previewphoto.ImagesEntity;
import net.zalnemex.zhinengwei.previewphoto.PreviewPhotoActivity;
import net.zalnemex.zhinengwei.utils.PermissionsTool;
import net.zalnemex.zhinengwei.utils.getpermissions.AskPermission;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EFragment(net.zalnemex.zhinengwei.R.layout.activity_fuwugl_wodepg_rizhi_fragment)
public class FuWuguanliWodePaiGongRiZhiFragment extends Fragment implements BaseInterface, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, XItemScrollListView.IXListViewListener {
    static int st = 1;
    /**
     * Request code for the manual part form. onActivityResult matches it together with RESULT_OK,
     * and the layoutAddPartByManual case starts that form with the same literal value 4081.
     */
    private static final int startActivityForResultRequestCodeAddPartManually = 4081;
    /**
     * When checked, the log counts as complete: onCheckedChanged sets w_status to "1" and hides
     * the incomplete-reason block. When unchecked, it sets "0" and shows that block.
     */
    @ViewById
    ToggleButton fuwugl_rizhi_checkbox;//工时录入里面的状态 是否有未完成工单和完成工单
    /**
     * initdata fills this with vcl_worktime formatted to one decimal. Both upload paths refuse to
     * send while it is blank.
     */
    @ViewById
    EditText fuwugl_wodepg_rizhi_edtext_yibiaowork;//工时录入里面的仪表
    /**
     * A blank title stops the upload in getShujuActioned, while the save paths send an empty
     * string instead.
     */
    @ViewById
    EditText et_biaoti;//工时录入里面的标题
    /**
     * Its items come from the fuWuGuanLiConfig values. onItemSelected maps the chosen position
     * back to a key and stores that key in type.
     */
    @ViewById
    Spinner fuwugl_wodepg_rizhi_shizhenggongcheng;//工时录入里面的施工工程的类型
    @ViewById
    EditText fuwugl_wodepg_rizhi_edtext_fuwucontext;//工时录入里面的服务成员的内容
    @ViewById
    EditText fuwugl_wodepg_rizhi_edtext_weixiuwork;//工时录入里面的维修工时
    @ViewById
    EditText fuwugl_wodepg_rizhi_edtext_lingjianfei;//零件费
    @ViewById
    EditText fuwugl_rizhi_edtext_licheng;//工时录入里面的行车里程
    /**
     * Shows part_list through wodepg_rizhi_lingjianAdapter. The add, replace and remove helpers
     * below change part_list in place and notify the adapter.
     */
    @ViewById
    ListView fuwugl_wodepg_rizhi_shiyonglingjian;
    /**
     * Shows the fault rows. Its adapter is recreated whenever rows are added, removed or reloaded,
     * so it wraps whichever list object was current at that moment.
     */
    @ViewById
    ListView fuwugl_rizhi_guzhang_list;
    /**
     * Reason for an incomplete log. The upload paths require it when w_status is "0".
     */
    @ViewById
    EditText fuwugl_wodepg_rizhi_edtext_result;
    /**
     * Shows the rejection text that lishirizhi builds when the order status w_statu is "4".
     */
    @ViewById
    TextView fuwugl_wodepg_rizhi_result;
    /**
     * Holds the incomplete-reason field. onCheckedChanged and the fill methods keep it visible
     * only while the completion toggle is off.
     */
    @ViewById
    RelativeLayout weiwanchengresult;
    /**
     * Customer-changed toggle. When it is checked, the upload sends customer_changed "1" with the
     * name and phone. When it is not, it sends "0" with both left blank.
     */
    @ViewById
    ToggleButton fuwugl_wodepg_rizhi_kuhucheckbox;
    @ViewById
    TextView fuwugl_wodepg_rizhi_kuhubiangeng;//工时录入里面的客户变更
    @ViewById
    EditText fuwugl_wodepg_rizhi_edtext_kuhuname;
    @ViewById
    LinearLayout fuwugl_wodepg_rizhi_kuhu;//客户变更下面的控件的父部局
    /**
     * A non-blank phone must start with "1" and be 11 characters long after trimming, or saving
     * and uploading stop with a toast.
     */
    @ViewById
    EditText fuwugl_wodepg_rizhi_phone;
    /**
     * First of four fixed photo slots, numbered 1 to 4 in onClick. Each slot pairs with map1 to
     * map4, with photopath1 to photopath4, and with the img_list index one below its number.
     */
    @ViewById
    ImageView fuwugl_wodepg_rizhi_addhoto_img1;
    @ViewById
    ImageView fuwugl_wodepg_rizhi_addhoto_img2;
    @ViewById
    ImageView fuwugl_wodepg_rizhi_addhoto_img3;
    @ViewById
    ImageView fuwugl_wodepg_rizhi_addhoto_img4;

    /**
     * Video slot. An empty photopath5 makes a tap open the recorder; otherwise a tap plays the
     * video.
     */
    @ViewById
    ImageView fuwugl_wodepg_rizhi_addshipin_img;
    @ViewById
    ImageView fuwugl_wodepg_rizhi_addhoto_delimg1;
    @ViewById
    ImageView fuwugl_wodepg_rizhi_addhoto_delimg2;
    @ViewById
    ImageView fuwugl_wodepg_rizhi_addhoto_delimg3;
    @ViewById
    ImageView fuwugl_wodepg_rizhi_addhoto_delimg4;
    @ViewById
    ImageView fuwugl_wodepg_rizhi_addshipin_delimg;
    /**
     * Each tap adds one empty fault row, up to 10 rows.
     */
    @ViewById
    RelativeLayout fuwugl_wdrizhi_addguzhang;//工时录入里面的添加故障
    /**
     * Opens the vehicle picker, which replies with request code 3.
     */
    @ViewById
    RelativeLayout fuwugl_wodepg_rizhi_jihao_layout;

    @ViewById
    LinearLayout service_mag_log_lin_root;
    @ViewById
    TextView fuwugl_wodepg_rizhi_jihao;

    /**
     * Client signature views: user opens the signature pad, userDel clears clntStr and userImg
     * previews it. The driver views below do the same for driverStr.
     */
    @ViewById(R.id.fuwugl_wodepg_rizhi_user)
    ImageView user;
    @ViewById(R.id.fuwugl_wodepg_rizhi_user_delimg)
    ImageView userDel;
    @ViewById(R.id.fuwugl_wodepg_rizhi_user_img)
    ImageView userImg;
    @ViewById(R.id.fuwugl_wodepg_rizhi_driver)
    ImageView driver;
    @ViewById(R.id.fuwugl_wodepg_rizhi_driver_delimg)
    ImageView driverDel;
    @ViewById(R.id.fuwugl_wodepg_rizhi_driver_img)
    ImageView driverImg;
    /**
     * Shows upChuanCunDialog, whose two buttons lead to the save path and the upload path.
     */
    @ViewById
    Button fuwugl_rizhi_tijiao;
    /**
     * Scratch references that initView reassigns for each gallery cell it inflates; afterwards
     * they point at the last cell built.
     */
    private ImageView delimg;
    private ImageView addimg;
    private View mImgview;
    /**
     * Filled in initdata from the system config. The token goes into the envelope of each server
     * request built here.
     */
    public String userid = "";
    public String token = "";
    /**
     * Status of the work order itself, taken from the extras. "4" turns on the rejection display
     * and, for a main servicer, the server log fetch. It is a separate field from w_status below.
     */
    public String w_statu = "";
    /**
     * Phone taken from the order extras. It goes to the vehicle picker and to the vehicle-by-phone
     * request.
     */
    private String customer_phone = "";
    /**
     * Vehicle id and number. They are set from the extras, a stored copy, a server log or the
     * picker, and the upload requires both to be non-empty.
     */
    private String vcl_id = "";
    private String vcl_no = "";
    private FuWuGuanLiConfig fuWuGuanLiConfig;
    /**
     * Index in part_list chosen for deletion. The -2 button of netDialog removes it.
     */
    private int postionset = 0;
    private LayoutInflater mInflater;
    /**
     * Kept as strings with a default of "0" until the location reply arrives. They are sent as
     * vcl_lo and vcl_la.
     */
    private String longitude = "0";
    private String latitude = "0";
    /**
     * Row index in guzhanglist last tapped, either for deletion or for picking a fault part.
     */
    private int guzhang_postion = 0;
    /**
     * netDialog confirms a part deletion, shanchuDialog a fault deletion, upImageDialog chooses
     * camera or album, and upChuanCunDialog chooses save or upload. The shared dialog handler
     * tells them apart by object identity.
     */
    private Dialog shanchuDialog;
    private Dialog netDialog;
    private Dialog upImageDialog;
    private Dialog upChuanCunDialog;
    /**
     * Set to 1 once the form is filled from a server or history log, and to 0 after a new video is
     * recorded. getShujuActioned prunes the video entries of photopathlist only when it is 1.
     */
    private  int isJue=0;

    /**
     * Part picked in the tvDelete case, kept alongside postionset.
     */
    FuWuGuanLiPaiGongRiZhiPart mapData;
    /**
     * Server log id set in getWorkLogBack and sent with uploads. It stays empty when no server log
     * was fetched.
     */
    String work_log_id = "";
    /**
     * Paths for the four fixed slots. photopath5 is the video path, and whether it is empty
     * decides between recording and playback.
     */
    private String photopath1 = "";
    private String photopath2 = "";
    private String photopath3 = "";
    private String photopath4 = "";
    private String photopath5 = "";

    /**
     * Last path produced by the camera, the album or the signature pad. The handler that sets it
     * copies it into the map it builds.
     */
    private String itemPath = "";
    /**
     * Defaults to "1". The toggle, a stored copy or a server log may overwrite it, and every log
     * request sends it.
     */
    private String w_status = "1";//是否完成维修(0:否;1:是)
    /**
     * Set by zhuxiu from the servicer entry whose user_id equals userid. A value of "1" together
     * with w_statu "4" makes getShujuAction fetch the server log when nothing is stored.
     */
    String is_main_servicer = "";
    /**
     * Order ids from the history-import extras. The upload sends them as work_order_id when
     * lishidaoru is 2.
     */
    String work_order_ids = "";
    /**
     * Mode read from the extras, where 2 means history import. In that mode lishirizhi also skips
     * collecting fault ids.
     */
    int lishidaoru=0;


    /**
     * Work type key, not the spinner label; it is sent as work_type.
     */
    private String type = "";

    /**
     * Target of the next photo result: 0 is the scrolling gallery, 1 to 4 are the fixed slots.
     * onDialogShow sets it before the chooser opens.
     */
    private int inexd = 0;

    /**
     * Set to 1 when a signature returns. The requests do not read these counters; they derive
     * imgcount_driver and imgcount_clnt from driverStr and clntStr.
     */
    private int imgcount_driver = 0;
    private int imgcount_clnt = 0;
    /**
     * Signature paths, each either a local file or an http URL. Only local files are attached as
     * uploads.
     */
    private String driverStr = "";
    private String clntStr = "";

    /**
     * Spinner labels, filled once by init_gongkuang before add_spdata binds them.
     */
    List<String> gongchengcontext = new ArrayList<String>();

    /**
     * Entries to send as files, each a map with path, img_type, img_id and file_type, where
     * file_type 1 marks the video. Gallery photos are the same map objects that img_list holds, so
     * removing one object from both lists keeps them aligned.
     */
    ArrayList<Map<String, Object>> photopathlist = new ArrayList<Map<String, Object>>();

    /**
     * Reused buffer, cleared and refilled before each picker launch.
     */
    List<Map<String,Object>> jihaolist = new ArrayList<Map<String,Object>>();//返回的机号列表
    List<FuWuGuanLiPaiGongRiZhiPart> part_list = new ArrayList<FuWuGuanLiPaiGongRiZhiPart>();//返回的零件是列表
    /**
     * Raw fault rows from the last stored copy or log. guzhanglist is what gets edited and sent.
     */
    List<Map<String,Object>> fault_list = new ArrayList<Map<String,Object>>();//返回的故障是列表
    /**
     * Scratch copy that getShujuActioned uses to rebuild photopathlist.
     */
    ArrayList<Map<String, Object>> itemlist = new ArrayList<Map<String, Object>>();
    /**
     * Editable fault rows holding fault_part, fault_content and, once a part is chosen, fault_id.
     * The add button caps them at 10.
     */
    List<Map<String,Object>> guzhanglist = new ArrayList<Map<String,Object>> ();
    FuWuguanliWodePaiGongRizhiguxhangAdapter guzhangadapter;
    /**
     * Gallery entries: local ones carry a path, server ones an img_url and an img_id. initView
     * draws them, and the fixed-slot handlers index into this list by slot.
     */
    List<Map<String, Object>> img_list = new ArrayList<Map<String, Object>>();

    /**
     * Rows from the last stored-copy lookup; getShujuAction reads only the first one.
     */
    List<Map<String, Object>> dataArray = new ArrayList<Map<String, Object>>();
    /**
     * Id lists sent as part_ids, fault_ids and img_nos. img_id is cleared before some requests and
     * rebuilt from entries whose img_id is non-empty.
     */
    List<String> listpart_id = new ArrayList<String>();
    List<String> listfault_id = new ArrayList<String>();
    List<String> img_id = new ArrayList<String>();
    FuWuguanliWodepgRizhilingjianAdapter wodepg_rizhi_lingjianAdapter;

    /**
     * Adds a part by QR scan, which replies with request 1. The view below adds one through the
     * manual form, which replies with request 4081.
     */
    @ViewById(R.id.layoutAddPartByQrCode)
    View layoutAddPartByQrCode;
    @ViewById(R.id.layoutAddPartByManual)
    View layoutAddPartByManual;

    /**
     * Runs parallel to mImgIds. A 1 marks a local path drawn with ChuliPhoto.getphoto; a 2 marks a
     * server img_url drawn through vhuliphotopath.DisplayImage.
     */
    List<Integer> isImg_url = new ArrayList<Integer>();
    /**
     * Preview list that initView rebuilds in gallery order, so a cell's index is also its preview
     * index.
     */
    List<ImagesEntity> imagesEntities = new ArrayList<>();

    /**
     * Runs once the views are bound, and the order matters. The adapter and spinner labels must
     * exist before any data arrives, the listeners are wired next, and only then does dingwei
     * start the location request whose reply calls initdata to load content.
     */
    @AfterViews
    public void init() {
        // Created first because init_gongkuang and onItemSelected read its key and value lists.
        fuWuGuanLiConfig = new FuWuGuanLiConfig(getActivity().getApplicationContext());
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        wodepg_rizhi_lingjianAdapter = new FuWuguanliWodepgRizhilingjianAdapter(this, part_list);
        fuwugl_wodepg_rizhi_shiyonglingjian.setAdapter(wodepg_rizhi_lingjianAdapter);
        // The labels must be in gongchengcontext before add_spdata builds the ArrayAdapter from
        // that list.
        init_gongkuang();
        add_spdata(fuwugl_wodepg_rizhi_shizhenggongcheng, gongchengcontext);
        onclicks();
        dingwei();

    }

    /**
     * Appends a part and refreshes the list, ignoring a null part or one with an empty part
     * number. Duplicate checking happens earlier, in onActivityResultAddPartManually.
     */
    void addToLingJianList(FuWuGuanLiPaiGongRiZhiPart part) {
        if (part == null||TextUtils.isEmpty(part.getPartNo())) {
            return;
        }
        part_list.add(part);
        wodepg_rizhi_lingjianAdapter.notifyDataSetChanged();
    }

    /**
     * Refills the existing list so the adapter keeps its reference. Copying stops at the first
     * null or number-less part, so [A, null, B] keeps only A. A null argument leaves the list
     * empty.
     */
    void replaceToLingJianList(List<FuWuGuanLiPaiGongRiZhiPart> part) {
        part_list.clear();
        if (part != null) {

            for (FuWuGuanLiPaiGongRiZhiPart p : part ) {
                if (p == null||TextUtils.isEmpty(p.getPartNo())) {
                    break;
                }
                part_list.add(p);
            }
        }
        wodepg_rizhi_lingjianAdapter.notifyDataSetChanged();
    }

    /**
     * Removes by index. postion must lie within part_list; it comes from the tapped row's tag
     * through postionset.
     */
    void removeToLingJianList(int postion) {
        part_list.remove(postion);
        wodepg_rizhi_lingjianAdapter.notifyDataSetChanged();
    }

    /**
     * Requests fine location and then starts a LocationForPosition whether or not it was granted.
     * The reply arrives as a message with what 7 on mainHandler, and the form loads only after
     * that, because the reply is what leads to initdata.
     */
    public void dingwei() {

        PermissionsTool.requestPermiss(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsTool.PerMissionCallBack() {
            @Override
            public void permissIsPass(String[] mRequestpermission, boolean isPermission) {
                // Denial only shows a toast; the location request below still starts.
                if (!isPermission) {
                    ToastUtil.show(getActivity(), "没有定位权限");
                }

                LocationForPosition mMapPosition = new LocationForPosition(mainHandler.obtainMessage(7), getActivity().getApplicationContext());
                mMapPosition.StartMapLocation();
            }
        }, (BaseActivity) getActivity());

    }

    /**
     * Receives the location reply. what 7 matches the message obtained in dingwei, and obj carries
     * the JSON string passed on to scanPartQRCode.
     */
    Handler mainHandler = new Handler() {
        public void handleMessage(Message message) {
            if (message.what == 7) {
                final int resultCode = message.arg1;
                final String retData = (String) message.obj;
                scanPartQRCode(retData);
            }

        }
    };

    /**
     * Parses the location result, not a QR code. An unparseable result becomes an empty map. Any
     * missing "lat" or "lon" key then sets latitude or longitude to "0".
     */
    private void scanPartQRCode(String retData) {
        Map<String, Object> map ;
        try {
            // Keys are matched case-insensitively, so "LAT" or "Lon" are read as well.
            map = JsonUtils.fromJsonToCaseInsensitiveMap(retData);
        } catch (Exception e) {
            e.printStackTrace();
            map = new HashMap<String, Object>();
        }
        latitude =   MapUtils.getString(map, "lat", "0");
        longitude =  MapUtils.getString(map, "lon", "0");
        // Runs after the coordinates are stored, so every request built later carries them.
        initdata();
    }

    /**
     * Container for the scrolling gallery cells; initView clears and refills it.
     */
    @ViewById
    LinearLayout id_gallery;
    //水平滚动布局
    HorizontalScrollViewAdapter mScrollViewadapter;

    @ViewById
    HorizontalScrollView id_horScrollView;

    /**
     * Image sources in gallery order, each either a local path or a server URL.
     */
    List<String> mImgIds = new ArrayList<String>();
    /**
     * Loader for URL-based images in the gallery and the signature views.
     */
    ChuliPhoto vhuliphotopath = new ChuliPhoto(this);

    /**
     * Rebuilds the whole gallery from img_list. mImgIds, isImg_url and imagesEntities are cleared
     * and refilled in the same order, then one cell is inflated per image plus an add cell. Image
     * cells carry their index in both tags. The add cell's pic_has tag is -1, which onClick uses
     * to open the chooser instead of the preview.
     */
    private void initView() {
        id_gallery.removeAllViews();
        mImgIds.clear();
        isImg_url.clear();
        imagesEntities.clear();
        for (int i = 0; i < img_list.size(); i++) {
            Map<String, Object> map = img_list.get(i);
            String img_url = MapUtils.getString(map, "path", "");
            ImagesEntity entity = new ImagesEntity();
            // A non-blank path marks a local file. Any other entry is treated as a server entry
            // and its img_url is used, even when that is blank.
            if (StringUtils.isNotBlank(img_url)) {
                isImg_url.add(1);
                mImgIds.add(img_url);
                entity.setImagesUrl(img_url);
                entity.setImageType("0");
                imagesEntities.add(entity);
            } else {
                img_url = MapUtils.getString(map, "img_url", "");
                isImg_url.add(2);
                mImgIds.add(img_url);
                entity.setImagesUrl(img_url);
                entity.setImageType("0");
                imagesEntities.add(entity);
            }

        }
        // Loops one past the image count to include the add cell, and stops at 20 cells. With 3
        // images, cells 0 to 2 show photos and cell 3 is the add button. With 20 images the loop
        // returns at i == 20, so no add cell appears.
        for (int i = 0; i < mImgIds.size() + 1; i++) {
            if (i == 20) {
                return;
            }
            mImgview = LayoutInflater.from(getActivity()).inflate(R.layout.activity_index_gallery_item, null);
            addimg = (ImageView) mImgview.findViewById(R.id.wodepg_rizhi_addhoto_img);
            delimg = (ImageView) mImgview.findViewById(R.id.wodepg_rizhi_addhoto_delimg);
            // The cell at index mImgIds.size() is the add button, so its delete icon is hidden.
            if (i == mImgIds.size()) {
                addimg.setImageResource(R.drawable.djb_addpic);
                delimg.setVisibility(View.GONE);
                addimg.setTag(R.id.pic_has, -1);
            } else {
                String id = mImgIds.get(i);
                if (isImg_url.get(i) == 1) {
                    Bitmap bitmap = ChuliPhoto.getphoto(id);
                    addimg.setImageBitmap(bitmap);
                    delimg.setImageResource(R.drawable.img_delete);
                    addimg.setTag(R.id.pic_has, i);
                } else {
                    vhuliphotopath.DisplayImage(id, addimg, false, 0);
                    delimg.setImageResource(R.drawable.img_delete);
                    addimg.setTag(R.id.pic_has, i);
                }
            }
            addimg.setOnClickListener(this);
            delimg.setOnClickListener(this);
            mImgview.setOnClickListener(this);

            // The plain tag carries the index that onClick reads for preview and delete. It is
            // stored separately from pic_has, so both stay on addimg.
            addimg.setTag(i);
            delimg.setTag(i);

            mImgview.setTag(i);
            id_gallery.addView(mImgview);
        }

    }

    /**
     * Posted to id_gallery after each rebuild so the scroll happens after layout, bringing the
     * strip to its right end where the add cell sits. An exception, for example once the fragment
     * has lost its activity, becomes a toast.
     */
    private Runnable action = new Runnable() {
        @Override
        public void run() {
            try {
                int mrightsize = dip2px(FuWuguanliWodePaiGongRiZhiFragment.this, (mImgIds.size() + 1) * 60);
                id_horScrollView.fullScroll(View.FOCUS_RIGHT);
            } catch (Exception e) {
                ToastUtil.show(getActivity(), "Activity已经不存在，请退出重试");
            }
        }
    };

    /**
     * dip转px
     *
     * @param vFragment
     * @param dpValue
     * @return
     */
    public static int dip2px( FuWuguanliWodePaiGongRiZhiFragment vFragment, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. Four cells of 60 dp give 240
        // dp; at density 2.0 that is 480.5, which returns 480, and at density 1.5 it is 360.5,
        // which returns 360.
        final float scale = vFragment.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Loads the form content once the location is known. It re-enables the two static tab controls
     * on FuWuguanliWodePaiGongActivity before the null-activity check. It then creates the dialogs
     * and the fault adapter and draws the empty gallery. Finally the extras choose between the
     * history-import path and the normal order path.
     */
    public void initdata() {
        net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliWodePaiGongActivity.fuwuguanli_khyuyue.setClickable(true);
        net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliWodePaiGongActivity.fuwuguanli_fwpg.setClickable(true);
        if (getActivity() == null) {
            return;
        }

        userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();
        // Built from the R.array.hobby items. The dialog handler reads the same array to turn a
        // tapped index back into its label.
        upImageDialog = DialogUtils.createDialog(getActivity(), this, (int) (net.zalnemex.zhinengwei.R.array.hobby));
        // The two buttons of this dialog are handled by the -2 and -1 branches of the dialog
        // handler.
        upChuanCunDialog = DialogUtils.createDialog(getActivity(), this, getString(net.zalnemex.zhinengwei.R.string.shangchuan), getString(net.zalnemex.zhinengwei.R.string.baocun), getString(net.zalnemex.zhinengwei.R.string.tishizhong), getString(net.zalnemex.zhinengwei.R.string.qingxuanzebs));
        guzhangadapter = new FuWuguanliWodePaiGongRizhiguxhangAdapter(this, guzhanglist);
        fuwugl_rizhi_guzhang_list.setAdapter(guzhangadapter);
        // Draws the gallery before any data arrives, so the add cell is available at once.
        initView();
        id_gallery.post(action);
      // The host activity must be started with extras, because getExtras() is dereferenced here.
      // lishidaoru 2 means a history import, which fills the form from "initentData" and reads the
      // order from "initentDatas". Any other value reads the order from "initentDatas" in the
      // extras or the arguments.
      lishidaoru=getActivity().getIntent().getExtras().getInt("lishidaoru",0);
        if (lishidaoru==2){
            // Cleared first so that no earlier log remains in datasMap when lishirizhi reads it.
            datasMap.clear();
            String initentData=getActivity().getIntent().getExtras().getString("initentData");
            if (initentData!=null) {
                datasMap = JsonUtils.fromJsonToCaseInsensitiveMap(initentData);
            }
            work_order_ids= getActivity().getIntent().getStringExtra("work_order_ids");
            // Parsed with a "{}" default, so intentDataMap is a map even without the extra; it
            // supplies work_order_id for later lookups.
            intentDataMap = JsonUtils.fromJsonToCaseInsensitiveMap(getActivity().getIntent().getExtras().getString("initentDatas", "{}"));
            lishirizhi();
        }else {
            String initentDatas = getActivity().getIntent().getExtras().getString("initentDatas");
            if (initentDatas != null) {
                intentDataMap = JsonUtils.fromJsonToCaseInsensitiveMap(initentDatas);
            } else if (getArguments() != null && StringUtils.isNotBlank(getArguments().getString("initentDatas"))) {
                intentDataMap = JsonUtils.fromJsonToCaseInsensitiveMap(getArguments().getString("initentDatas"));
            }
            if (intentDataMap != null) {
                customer_phone = MapUtils.getString(intentDataMap, "user_phone");
                //里程：
                vcl_id = MapUtils.getString(intentDataMap, "vcl_id", "");
                vcl_no = MapUtils.getString(intentDataMap, "vcl_no", "");
                // Formats to one decimal place: a vcl_worktime of 1234.56 shows as 1234.6, and a
                // missing value shows as 0.0.
                DecimalFormat df = new DecimalFormat("0.0");
                String vcl_worktime1 = df.format(MapUtils.getDouble(intentDataMap, "vcl_worktime", 0d));
                fuwugl_wodepg_rizhi_edtext_yibiaowork.setText(vcl_worktime1);
                fuwugl_wodepg_rizhi_jihao.setText(vcl_no);
                w_statu = MapUtils.getString(intentDataMap, "w_status");
            }
            // zhuxiu must run before getShuju, because getShujuAction reads is_main_servicer when
            // no stored copy exists.
            zhuxiu();

            getShuju();
        }

    }

    /**
     * Scans servicer_list for entries whose user_id equals userid and copies each non-empty
     * is_main_servicer. A later match overwrites an earlier one, and a match with an empty flag
     * keeps the previous value. It requires servicer_list to be present in intentDataMap.
     */
    public void zhuxiu() {
        List<Map<String, Object>> userList = new ArrayList<>();
        //这里判断是不是主修
        userList = (List<Map<String, Object>>) MapUtils.getObject(intentDataMap, "servicer_list");
        for (int g = 0; g < userList.size(); g++) {
            if (MapUtils.getString(userList.get(g), "user_id").equals(userid)) {
                if (StringUtils.isNotEmpty(MapUtils.getString(userList.get(g), "is_main_servicer"))) {
                    is_main_servicer = MapUtils.getString(userList.get(g), "is_main_servicer");
                }
            }

        }

    }


    /**
     * Routes the form's tappable views to onClick, the work-type spinner to onItemSelected, and
     * both toggles to onCheckedChanged. Gallery cells get their listeners in initView.
     */
    public void onclicks() {
        fuwugl_wodepg_rizhi_addhoto_img1.setOnClickListener(this);
        fuwugl_wodepg_rizhi_addhoto_img2.setOnClickListener(this);
        fuwugl_wodepg_rizhi_addhoto_img3.setOnClickListener(this);
        fuwugl_wodepg_rizhi_addhoto_img4.setOnClickListener(this);
        fuwugl_wodepg_rizhi_addhoto_delimg1.setOnClickListener(this);
        fuwugl_wodepg_rizhi_addhoto_delimg2.setOnClickListener(this);
        fuwugl_wodepg_rizhi_addhoto_delimg3.setOnClickListener(this);
        fuwugl_wodepg_rizhi_addhoto_delimg4.setOnClickListener(this);
        layoutAddPartByQrCode.setOnClickListener(this);
        layoutAddPartByManual.setOnClickListener(this);
        fuwugl_wodepg_rizhi_addshipin_img.setOnClickListener(this);
        fuwugl_wodepg_rizhi_addshipin_delimg.setOnClickListener(this);
        fuwugl_wdrizhi_addguzhang.setOnClickListener(this);
        fuwugl_wodepg_rizhi_jihao_layout.setOnClickListener(this);
        fuwugl_rizhi_tijiao.setOnClickListener(this);
        driverDel.setOnClickListener(this);
        driver.setOnClickListener(this);
        userDel.setOnClickListener(this);
        user.setOnClickListener(this);

        fuwugl_wodepg_rizhi_shizhenggongcheng.setOnItemSelectedListener(this);
        fuwugl_wodepg_rizhi_kuhucheckbox.setOnCheckedChangeListener(this);
        fuwugl_rizhi_checkbox.setOnCheckedChangeListener(this);
        driverImg.setOnClickListener(this);
        userImg.setOnClickListener(this);
    }

    public void init_gongkuang() {
        // Appends to the list, so each call adds the full label set again; init calls it once.
        gongchengcontext.addAll(fuWuGuanLiConfig.getAllValuesList());
    }

    public void getShuju() {
        // Looks up what is stored for this work_order_id. The string matches getShujuAction below,
        // which reads the rows under "select".
        FuwuguanliControlFactory.getControl().getrizhiShuju("getShujuAction", this, MapUtils.getString(intentDataMap, "work_order_id"));
    }

    /**
     * Fills the form from the first stored row. With no rows, a main servicer (is_main_servicer
     * "1") on an order whose w_statu is "4" gets the result line shown and the server log fetched
     * through initData. In every other no-row case the form stays as initdata left it.
     */
    public void getShujuAction(String json) {
        dataArray.clear();
        Map<String, Object> mapReturn = JsonUtils.fromJsonToCaseInsensitiveMap(json);
        List<Map<String, Object>> listSelect = (List<Map<String, Object>>) MapUtils.getObject(mapReturn, "select");
        if (listSelect.size() > 0) {
            dataArray.addAll(listSelect);
        } else {
            if (is_main_servicer.equals("1")&&StringUtils.isNotEmpty(w_statu)&&w_statu.equals("4")) {
                fuwugl_wodepg_rizhi_result.setVisibility(View.VISIBLE);
                initData();
            }
            return;
        }




        Map<String, Object> map = dataArray.get(0);
        // Two levels of nested JSON: datastr is parsed, then its data field is parsed again to
        // give the form values in map52. imgdata holds the img and path lists.
        Map<String, Object> map51 = JsonUtils.fromJsonToCaseInsensitiveMap(MapUtils.getString(map, "datastr"));
        Map<String, Object> map52 = JsonUtils.fromJsonToCaseInsensitiveMap(MapUtils.getString(map51, "data"));
        Map<String, Object> map5111 = JsonUtils.fromJsonToCaseInsensitiveMap(MapUtils.getString(map, "imgdata"));
        vcl_id = MapUtils.getString(map, "vcl_id");
        vcl_no = MapUtils.getString(map52, "vcl_no");


        fuwugl_wodepg_rizhi_jihao.setText(MapUtils.getString(map52, "vcl_no", ""));
        fuwugl_wodepg_rizhi_edtext_yibiaowork.setText(MapUtils.getString(map52, "vcl_worktime", ""));
        String audit_status = MapUtils.getString(map52, "audit_status");
        // Shown first; the w_status check further down hides it again when the log is complete.
        weiwanchengresult.setVisibility(View.VISIBLE);
        fuwugl_wodepg_rizhi_edtext_result.setText(MapUtils.getString(map52, "uncomplete", ""));//未完成工单结果说明
        MapUtils.getString(map52, "is_repair");//  是否返修
        fuwugl_wodepg_rizhi_edtext_fuwucontext.setText(MapUtils.getString(map52, "service_content", ""));
        fuwugl_wodepg_rizhi_edtext_weixiuwork.setText(MapUtils.getString(map52, "man_hour", ""));
        fuwugl_wodepg_rizhi_edtext_lingjianfei.setText(MapUtils.getString(map52, "part_due", ""));
        fuwugl_rizhi_edtext_licheng.setText(MapUtils.getString(map52, "mileage", ""));

        // A signature path that starts with http is loaded through DisplayImage, any other path as
        // a local file. In both cases map7 or map8 is refilled so that a later upload can attach a
        // local signature.
        driverStr = MapUtils.getString(map52, "img_url_driver", "");
        clntStr = MapUtils.getString(map52, "img_url_clnt", "");

        String service_title = MapUtils.getString(map52, "service_title");
        et_biaoti.setText(service_title);

        if (StringUtils.isNotBlank(driverStr)) {
            // img_item 1 marks the driver signature in map7, and 2 marks the client signature in
            // map8.
            map7.clear();
            map7.put("path", driverStr);
            map7.put("img_type","2");
            map7.put("img_id","");
            map7.put("img_item","1");
            map7.put("file_type",0);
            if(driverStr.startsWith("http")) {
                vhuliphotopath.DisplayImage(driverStr, driverImg, false, 0);
                driverDel.setVisibility(View.VISIBLE);
            } else {
                Bitmap bitmap = ChuliPhoto.getphoto(driverStr);
                driverImg.setImageBitmap(bitmap);
                driverDel.setVisibility(View.VISIBLE);
            }
        }
        if (StringUtils.isNotBlank(clntStr)) {
            map8.clear();
            map8.put("path", clntStr);
            map8.put("img_type","2");
            map8.put("img_id","");
            map8.put("img_item","2");
            map8.put("file_type",0);
            if(clntStr.startsWith("http")){
                vhuliphotopath.DisplayImage(clntStr, userImg, false, 0);
                userDel.setVisibility(View.VISIBLE);
            } else {
                Bitmap bitmap = ChuliPhoto.getphoto(clntStr);
                userImg.setImageBitmap(bitmap);
                userDel.setVisibility(View.VISIBLE);
            }
        }
        // This local part_list hides the field. It is converted to part objects and copied into
        // the field through replaceToLingJianList.
        List<Map<String, Object>> part_list = (List<Map<String, Object>>) MapUtils.getObject(map52, "part_list");
        List<FuWuGuanLiPaiGongRiZhiPart> parts= FuWuGuanLiPaiGongRiZhiPart.parseFromMapList(part_list);
        replaceToLingJianList(parts);
        fault_list = (List<Map<String, Object>>) MapUtils.getObject(map52, "fault_list");
        // guzhanglist becomes a new list in every case, holding new maps with only fault_part,
        // fault_content and fault_id. The adapter is recreated on it only when fault_list exists.
        guzhanglist = new ArrayList<Map<String, Object>>();
        if (fault_list != null) {
            for (int i = 0; i < fault_list.size(); i++) {
                Map<String, Object> mappart = new HashMap<String, Object>();
                mappart.put("fault_part", MapUtils.getString(fault_list.get(i), "fault_part", ""));
                mappart.put("fault_content", MapUtils.getString(fault_list.get(i), "fault_content", ""));
                mappart.put("fault_id", MapUtils.getString(fault_list.get(i), "fault_id", ""));
                guzhanglist.add( mappart);
            }
            guzhangadapter = new FuWuguanliWodePaiGongRizhiguxhangAdapter(this, guzhanglist);
            fuwugl_rizhi_guzhang_list.setAdapter(guzhangadapter);
        }
        //客户信息只有在是否客户变更为true的时候，才能显示需要填写
        //1:是
        String is_kehubiangeng = MapUtils.getString(map52, "customer_changed");
        // An empty customer_changed leaves the toggle and the customer block as they were.
        if (StringUtils.isNotEmpty(is_kehubiangeng)) {
            if (is_kehubiangeng.equals("1")) {
                fuwugl_wodepg_rizhi_kuhucheckbox.setChecked(true);
                fuwugl_wodepg_rizhi_kuhubiangeng.setText(getString(R.string.kehubiangeng));
                fuwugl_wodepg_rizhi_kuhu.setVisibility(View.VISIBLE);
            } else {
                fuwugl_wodepg_rizhi_kuhucheckbox.setChecked(false);
                fuwugl_wodepg_rizhi_kuhu.setVisibility(View.GONE);
            }

        }
        fuwugl_wodepg_rizhi_edtext_kuhuname.setText(MapUtils.getString(map52, "customer_name", ""));
        fuwugl_wodepg_rizhi_phone.setText(MapUtils.getString(map52, "customer_phone", ""));
        type = MapUtils.getString(map52, "work_type");
        if (!TextUtils.isEmpty(type)) {
            // Maps the stored key back to a spinner position through the key list; a key at index
            // 2 of getAllKeysList selects the third label.
            int typepostion = fuWuGuanLiConfig.getAllKeysList().indexOf(String.valueOf(type));
            fuwugl_wodepg_rizhi_shizhenggongcheng.setSelection(typepostion);
        }


        w_status = MapUtils.getString(map52, "w_status");//是否完成维修(0:否;1:是)
        // A "1" checks the toggle and hides the reason block. setChecked also fires
        // onCheckedChanged when the state changes, which sets w_status again from the toggle.
        if (w_status.equals("1")) {
            fuwugl_rizhi_checkbox.setChecked(true);
            weiwanchengresult.setVisibility(View.GONE);
        } else {
            fuwugl_rizhi_checkbox.setChecked(false);
            weiwanchengresult.setVisibility(View.VISIBLE);
        }
        // Both lists come from imgdata. A missing path list becomes an empty ArrayList, so the
        // size check below works.
        img_list = (List<Map<String, Object>>) MapUtils.getObject(map5111, "img");
        photopathlist = (ArrayList<Map<String, Object>>) MapUtils.getObject(map5111, "path", new ArrayList<Map<String, Object>>());
        if (photopathlist.size() != 0) {
            for (int a = 0; a < photopathlist.size(); a++) {
                Map<String, Object> imagePathMap = photopathlist.get(a);
                String path = MapUtils.getString(imagePathMap, "path", "");
                int mIntFileType = MapUtils.getIntValue(imagePathMap, "file_type", 2);
                //视频
                if (mIntFileType == 1) {
                    // Only the video entry is handled here. An http URL gets its thumbnail through
                    // Shipinjietu, a local file through CommonUtils.getVideoThumbnail, and map5 is
                    // refilled with the video's path.
                    photopath5 = path;
                    if (photopath5.startsWith("http")) {
                        Shipinjietu mshipinjietu = new Shipinjietu(photopath5, fuwugl_wodepg_rizhi_addshipin_img);
                        fuwugl_wodepg_rizhi_addshipin_delimg.setVisibility(View.VISIBLE);
                    } else {
                        fuwugl_wodepg_rizhi_addshipin_img.setImageBitmap(CommonUtils.getVideoThumbnail(path));//获取视频的缩略图
                        fuwugl_wodepg_rizhi_addshipin_delimg.setVisibility(View.VISIBLE);
                    }
                    map5.put("path", photopath5);
                    map5.put("img_type", "2");
                    map5.put("img_id", "");
                    map5.put("file_type", 1);
                }
            }

        }

        // The gallery is redrawn only when imgdata had images; otherwise the empty gallery drawn
        // by initdata stays.
        if (img_list != null && img_list.size() > 0) {
            initView();
            id_gallery.post(action);
        }
    }

    private void add_spdata(Spinner sp, List<String> type) {
        // Binds the label list using the platform's simple spinner item and dropdown layouts.
        ArrayAdapter arrayadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, type);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(arrayadapter);
    }

    /**
     * Order data from the extras or arguments. Its work_order_id keys every lookup, save and
     * upload, and its servicer_list feeds zhuxiu.
     */
    Map<String ,Object> intentDataMap = new HashMap<>();
    //请求工作日志
    public void initData() {
        // The inner data holds userid, by_type "1" and order_id. It is serialized and nested as
        // the data string of an outer envelope with fun, vst, ver and token, the same two-level
        // shape every envelope here uses. The reply goes to getWorkLogBack.
        Map<String, Object> mapList = new HashMap<String, Object>();
        mapList.put("userid",userid);
        mapList.put("by_type","1");
        mapList.put("order_id",MapUtils.getString(intentDataMap,"work_order_id"));
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("fun", getString(R.string.getWorkLog));
        map1.put("vst", "3");
        map1.put("ver","1.2");
        map1.put("token", token);

        map1.put("data",JsonUtils.toJson(mapList));
        FuwuguanliControlFactory.getControl().getWorkLog("getWorkLogBack", this, JsonUtils.toJson(map1));
    }
    /**
     * Decodes the reply in two levels. resultCode, where a missing value counts as 0 (success),
     * gives the transport outcome. The status.code inside resultContent, where a missing value
     * counts as 200, gives the server outcome. Only 200 fills the form: its data becomes datasMap,
     * work_log_id is kept, and lishirizhi runs. Other codes show a matching toast, a timeout (1)
     * is silent, and a blank reply does nothing.
     */
    public void getWorkLogBack(String json){
        if(StringUtils.isNotBlank(json)){
            Map<String,Object> resultmap  = JsonUtils.fromJsonToCaseInsensitiveMap(json);
            int resultCode = MapUtils.getIntValue(resultmap, "resultCode", 0);
            switch (resultCode) {
                case -1://失败
                    ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 0://成功
                    // Marks the form as server-filled as soon as the transport succeeds, even if
                    // status.code then reports an error.
                    isJue=1;
                    String resultContent = MapUtils.getString(resultmap, "resultContent", "");
                    if(StringUtils.isNotBlank(resultContent)){
                        Map<String,Object> dataMap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                        Map<String,Object> statusMap =  MapUtils.getMap(dataMap,"status",new HashMap<String, Object>());
                        int code =  MapUtils.getIntValue(statusMap, "code",200);
                        switch(code){
                            case 400:
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_PARAM_400));
                                break;
                            case 401:
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_TOKEN_401));
                                break;
                            case 403:
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_VERIFY_403));
                                break;
                            case 404:
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_NOTFOUND_404));
                                break;
                            case 900:
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_OTHER_900));
                                break;
                            case 901:
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_WORK_901));
                                break;
                            case 902:
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_SYS_902));
                                break;
                            case 903:
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_PERMISSION_903));
                                break;
                            case 200:
                                datasMap.clear();
                                datasMap=MapUtils.getMap(dataMap,"data",new HashMap<String, Object>());
                                work_log_id=MapUtils.getString(datasMap,"work_log_id");
                                lishirizhi();
                                break;
                            default://失败
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_SYS_902));
                                break;

                        }

                    }
                    break;
                case 1://请求超时
                    break;
                case 3://网络错误
                    ToastUtil.show(getActivity(),getString(R.string.ERROR_NETWORK));
                    break;
                case 4://接口参数错误
                    ToastUtil.show(getActivity(),getString(R.string.ERROR_PARAM));
                    break;
            }
        }
    }
    //用历史工作日志填充界面
    public void lishirizhi() {
        // Reads everything from datasMap, so datasMap must be filled first: by initdata for a
        // history import, by getWorkLogBack otherwise. Setting isJue to 1 makes the upload drop
        // videos without an img_id from photopathlist and report the others by id.
        isJue=1;

        vcl_no = MapUtils.getString(datasMap, "vcl_no");
        vcl_id = MapUtils.getString(datasMap, "vcl_id");
        vcl_no = MapUtils.getString(datasMap, "vcl_no");
        fuwugl_wodepg_rizhi_jihao.setText(MapUtils.getString(datasMap, "vcl_no"));
        fuwugl_wodepg_rizhi_edtext_yibiaowork.setText(MapUtils.getString(datasMap, "vcl_worktime"));

        String service_title = MapUtils.getString(datasMap, "service_title", "");
        et_biaoti.setText(service_title);


        String audit_status = MapUtils.getString(datasMap, "audit_status");
        fuwugl_wodepg_rizhi_edtext_result.setText(MapUtils.getString(datasMap, "uncomplete"));//未完成工单结果说明
        MapUtils.getString(datasMap, "is_repair");//  是否返修
        fuwugl_wodepg_rizhi_edtext_fuwucontext.setText(MapUtils.getString(datasMap, "service_content"));
        fuwugl_wodepg_rizhi_edtext_weixiuwork.setText(MapUtils.getString(datasMap, "man_hour"));
        fuwugl_wodepg_rizhi_edtext_lingjianfei.setText(MapUtils.getString(datasMap, "part_due"));
        fuwugl_rizhi_edtext_licheng.setText(MapUtils.getString(datasMap, "mileage"));
        // This local part_list hides the field; only replaceToLingJianList writes the field.
        List<Map<String, Object>> part_list = (List<Map<String, Object>>) MapUtils.getObject(datasMap, "part_list");
        List<FuWuGuanLiPaiGongRiZhiPart> parts= FuWuGuanLiPaiGongRiZhiPart.parseFromMapList(part_list);
        replaceToLingJianList(parts);

        driverStr = MapUtils.getString(datasMap, "img_url_driver", "");
        clntStr = MapUtils.getString(datasMap, "img_url_clnt", "");
        // Unlike in getShujuAction, signatures here always go through DisplayImage, whatever form
        // the path takes.
        if (StringUtils.isNotBlank(driverStr)) {
            map7.clear();
            map7.put("path", driverStr);
            map7.put("img_type","2");
            map7.put("img_id","");
            map7.put("img_item","1");
            map7.put("file_type",0);
            vhuliphotopath.DisplayImage(driverStr, driverImg, false, 0);
            driverDel.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotBlank(clntStr)) {
            map8.clear();
            map8.put("path", clntStr);
            map8.put("img_type","2");
            map8.put("img_id","");
            map8.put("img_item","2");
            map8.put("file_type",0);
            vhuliphotopath.DisplayImage(clntStr, userImg, false, 0);
            userDel.setVisibility(View.VISIBLE);
        }

        fault_list = (List<Map<String, Object>>) MapUtils.getObject(datasMap, "fault_list");
        // Fault ids are gathered for fault_ids only outside history import. guzhanglist receives
        // the same map objects that the new adapter shows, so edits made in the rows reach
        // guzhanglist too.
        if (fault_list != null) {
            for (int i = 0; i < fault_list.size(); i++) {
                if (lishidaoru!=2){
                listfault_id.add( MapUtils.getString(fault_list.get(i),"fault_id"));
                }
            }
            guzhanglist.addAll(fault_list);
            guzhangadapter = new FuWuguanliWodePaiGongRizhiguxhangAdapter(this, fault_list);
            fuwugl_rizhi_guzhang_list.setAdapter(guzhangadapter);
        }

        // This local img_list hides the field, which is reached as this.img_list. photopathlist
        // becomes this server list itself, video entries included. The loop sends the file_type 1
        // entry to the video slot and appends every other entry to the gallery list.
        List<Map<String, Object>> img_list = (List<Map<String, Object>>) MapUtils.getObject(datasMap, "img_list");
        photopathlist = (ArrayList<Map<String, Object>>) MapUtils.getObject(datasMap, "img_list");
        for (int a = 0; a < img_list.size(); a++) {
            Map<String, Object> imagePathMap = img_list.get(a);
            String img_url = MapUtils.getString(imagePathMap, "img_url", "");
            //file_type 1：视频
            int mIntFileType = MapUtils.getIntValue(imagePathMap, "file_type", 2);
            if (mIntFileType == 1) {
                photopath5 = img_url;
                if (photopath5.startsWith("http")) {
                    Shipinjietu mshipinjietu = new Shipinjietu(photopath5, fuwugl_wodepg_rizhi_addshipin_img);
                    fuwugl_wodepg_rizhi_addshipin_delimg.setVisibility(View.VISIBLE);
                } else {
                    fuwugl_wodepg_rizhi_addshipin_img.setImageBitmap(CommonUtils.getVideoThumbnail(img_url));//获取视频的缩略图
                    fuwugl_wodepg_rizhi_addshipin_delimg.setVisibility(View.VISIBLE);
                }
                fuwugl_wodepg_rizhi_addshipin_delimg.setVisibility(View.VISIBLE);
                map5.put("path", photopath5);
                map5.put("img_type","2");
                map5.put("img_id","");
                map5.put("file_type",1);

            } else {
                this.img_list.add(imagePathMap);
            }


        }
        if (this.img_list != null) {
            // Redraws the gallery with the appended entries and scrolls to its end.
            initView();
            id_gallery.post(action);
        }
        String is_kehubiangeng = MapUtils.getString(datasMap, "customer_changed");
        if (StringUtils.isNotEmpty(is_kehubiangeng)) {
            if (is_kehubiangeng.equals("1")) {
                fuwugl_wodepg_rizhi_kuhucheckbox.setChecked(true);
                fuwugl_wodepg_rizhi_kuhubiangeng.setText(getString(R.string.kehubiangeng));
                fuwugl_wodepg_rizhi_kuhu.setVisibility(View.VISIBLE);
            } else {
                fuwugl_wodepg_rizhi_kuhucheckbox.setChecked(false);
                fuwugl_wodepg_rizhi_kuhu.setVisibility(View.GONE);
            }
        }
        // log_status replaces w_status only when present, and the toggle and reason block then
        // follow it.
        if(MapUtils.getString(datasMap, "log_status")!=null){
        w_status = MapUtils.getString(datasMap, "log_status");//是否完成维修(0:否;1:是)
        if (w_status.equals("1")) {
            fuwugl_rizhi_checkbox.setChecked(true);
            weiwanchengresult.setVisibility(View.GONE);
        } else {
            fuwugl_rizhi_checkbox.setChecked(false);
            weiwanchengresult.setVisibility(View.VISIBLE);
        }
        }

        fuwugl_wodepg_rizhi_edtext_kuhuname.setText(MapUtils.getString(datasMap, "customer_name"));
        fuwugl_wodepg_rizhi_phone.setText(MapUtils.getString(datasMap, "customer_phone"));
        type = MapUtils.getString(datasMap, "work_type");
        if (!TextUtils.isEmpty(type)) {
            int typepostion = fuWuGuanLiConfig.getAllKeysList().indexOf(type);
            fuwugl_wodepg_rizhi_shizhenggongcheng.setSelection(typepostion);
        }
       // For an order status of "4", the result line shows the rejection label followed by
       // reject_reason when one exists. Any other status hides the line.
       if(w_statu.equals("4")){
           fuwugl_wodepg_rizhi_result.setVisibility(View.VISIBLE);
           if(MapUtils.getString(datasMap, "reject_reason")!=null){
           fuwugl_wodepg_rizhi_result.setText(getString(R.string.beijujuel)+MapUtils.getString(datasMap, "reject_reason"));
           }else {
               fuwugl_wodepg_rizhi_result.setText("" + getString(R.string.beijujuel));

           }
       }else {
           fuwugl_wodepg_rizhi_result.setVisibility(View.GONE);

       }
    }

    //点击保存按钮之后--根据work_order_id判断是否在表中
    public void baocun() {
        // The lookup reply goes to getShujuActions. With no stored rows it inserts directly;
        // otherwise it deletes the old rows, and deleteShujuAction inserts afterwards.
        FuwuguanliControlFactory.getControl().getrizhiShuju("getShujuActions", this, MapUtils.getString(intentDataMap,"work_order_id"));

    }

    /**
     * Builds and stores the log without the required-field checks of the upload path; only the
     * phone format can stop it. The inner map is wrapped in the outer envelope and passed to
     * baocun together with a paths JSON (img is img_list, path is photopathlist), userid, vcl_id
     * and work_order_id.
     */
    public void getShujuActions(String json) {
        Map<String, Object> mapReturn = JsonUtils.fromJsonToCaseInsensitiveMap(json);
        List<Map<String, Object>> listSelect = (List<Map<String, Object>>) MapUtils.getObject(mapReturn, "select");
        // An empty select list means nothing is stored yet for this work order.
        if (listSelect.size() <= 0) {
            //空数据插入
            Map<String, Object> map1 = new HashMap<String, Object>();
            //电话
            if (StringUtils.isNotBlank(fuwugl_wodepg_rizhi_phone.getText().toString())) {
                // "12345678901" passes, "2345678901" fails on the first digit, and "1234567890"
                // fails on length; surrounding spaces are trimmed before the checks.
                if (!fuwugl_wodepg_rizhi_phone.getText().toString().trim().startsWith("1") || fuwugl_wodepg_rizhi_phone.getText().toString().trim().length() != 11) {
                    ToastUtil.show(getActivity(), getString(R.string.kehuphone_wrong));
                    return;
                }
            }
            map1.put("customer_phone", fuwugl_wodepg_rizhi_phone.getText().toString().trim());
            map1.put("userid", userid);
            //作业单ID
            map1.put("work_order_id", MapUtils.getString(intentDataMap,"work_order_id"));

            //设备id
            map1.put("vcl_id", vcl_id);
            //机号
            map1.put("vcl_no", vcl_no);
            //设备工作小时，
            map1.put("vcl_worktime", fuwugl_wodepg_rizhi_edtext_yibiaowork.getText().toString());
            //服务内容
            map1.put("service_content", fuwugl_wodepg_rizhi_edtext_fuwucontext.getText().toString());
            //维修工时
            map1.put("man_hour", fuwugl_wodepg_rizhi_edtext_weixiuwork.getText().toString());
            //零件费
            map1.put("part_due", fuwugl_wodepg_rizhi_edtext_lingjianfei.getText().toString());
            //设备里程
            map1.put("mileage", fuwugl_rizhi_edtext_licheng.getText().toString());

            map1.put("part_list", FuWuGuanLiPaiGongRiZhiPart.dataListToMapList(part_list));

            map1.put("part_ids", listpart_id);

            map1.put("fault_list", guzhanglist);
            map1.put("fault_ids", listfault_id);
            // img_nos gathers server ids from both lists; local entries carry an empty img_id and
            // are skipped.
            for (int i = 0; i < img_list.size(); i++) {
                if (!img_list.get(i).get("img_id").equals("")) {
                    img_id.add((String) img_list.get(i).get("img_id"));
                }
            }
            for (int i = 0; i < photopathlist.size(); i++) {
                if (!photopathlist.get(i).get("img_id").equals("")) {
                    img_id.add((String) photopathlist.get(i).get("img_id"));
                }
            }
            map1.put("img_nos", img_id);
            // img_count is the number of non-empty maps in photopathlist, one per attached file
            // entry.
            int imgCount = 0;
            for (int i = 0; i < photopathlist.size(); i++) {
                if (MapUtils.isNotEmpty(photopathlist.get(i))) {
                    imgCount++;
                }
            }
            map1.put("img_count", imgCount);

            String service_title = et_biaoti.getText().toString().trim();//新添加的标题
            map1.put("service_title", StringUtils.isEmpty(service_title) ? "" : service_title);
            if (fuwugl_wodepg_rizhi_kuhucheckbox.isChecked()) {
                map1.put("customer_changed", "1");
            } else {
                map1.put("customer_changed", "0");
            }
            map1.put("customer_name", fuwugl_wodepg_rizhi_edtext_kuhuname.getText().toString());
            map1.put("customer_phone", fuwugl_wodepg_rizhi_phone.getText().toString());

            map1.put("work_type", type);
            map1.put("img_url_driver", driverStr);
            map1.put("img_url_clnt", clntStr);


            // The incomplete reason is included only while the completion toggle is off.
            if (!fuwugl_rizhi_checkbox.isChecked()) {
                map1.put("uncomplete", fuwugl_wodepg_rizhi_edtext_result.getText().toString());
            }
            map1.put("w_status", w_status);//是否完成维修(0:否;1:是)
            //经纬度
            map1.put("vcl_lo", longitude);
            map1.put("vcl_la", latitude);
            //调用webserver上传图片接口
            Map<String, Object> map = new HashMap<String, Object>();
            //  外层
            map.put("fun", getString(R.string.uploadWorkLog));
            map.put("vst", "3");
            map.put("ver", getString(R.string.uploadWorkLog_ver));
            map.put("token", token);
            map.put("data", JsonUtils.toJson(map1));
            Map<String, Object> paths = new HashMap<String, Object>();
            paths.put("img", img_list);
            paths.put("path", photopathlist);
            // The string matches BaoCunBack, which only shows the confirmation toast.
            FuwuguanliControlFactory.getControl().baocun("BaoCunBack", this, JsonUtils.toJson(map), JsonUtils.toJson(paths), userid, vcl_id, MapUtils.getString(intentDataMap,"work_order_id"));
        } else {
            //删除语句
            FuwuguanliControlFactory.getControl().deleterizhiShuju("deleteShujuAction", this, MapUtils.getString(intentDataMap,"work_order_id"));
        }


    }

    /**
     * Runs after the stored rows for the order were deleted. A positive delete count continues
     * with the same insert as getShujuActions, except that uncomplete is always sent and img_nos
     * goes as an empty list. A missing or non-positive count shows the delete-failed toast and
     * stores nothing.
     */
    public void deleteShujuAction(String json) {
        Integer deleteRes = MapUtils.getInteger(JsonUtils.fromJsonToCaseInsensitiveMap(json), "delete", -1);
        if (deleteRes > 0) {
            //空数据插入
            Map<String, Object> map1 = new HashMap<String, Object>();
            //电话
            if (StringUtils.isNotBlank(fuwugl_wodepg_rizhi_phone.getText().toString())) {
                if (!fuwugl_wodepg_rizhi_phone.getText().toString().trim().startsWith("1") || fuwugl_wodepg_rizhi_phone.getText().toString().trim().length() != 11) {
                    ToastUtil.show(getActivity(), getString(R.string.kehuphone_wrong));
                    return;
                }
            }
            map1.put("customer_phone", fuwugl_wodepg_rizhi_phone.getText().toString().trim());
            map1.put("userid", userid);
            //作业单ID
            map1.put("work_order_id", MapUtils.getString(intentDataMap,"work_order_id"));

            //设备id
            map1.put("vcl_id", vcl_id);
            //机号
            map1.put("vcl_no", vcl_no);
            //设备工作小时，
            map1.put("vcl_worktime", fuwugl_wodepg_rizhi_edtext_yibiaowork.getText().toString());
            //服务内容
            map1.put("service_content", fuwugl_wodepg_rizhi_edtext_fuwucontext.getText().toString());
            //维修工时
            map1.put("man_hour", fuwugl_wodepg_rizhi_edtext_weixiuwork.getText().toString());
            //零件费
            map1.put("part_due", fuwugl_wodepg_rizhi_edtext_lingjianfei.getText().toString());
            //设备里程
            map1.put("mileage", fuwugl_rizhi_edtext_licheng.getText().toString());
            map1.put("part_list", FuWuGuanLiPaiGongRiZhiPart.dataListToMapList(part_list));
            map1.put("part_ids", listpart_id);
            map1.put("fault_list", guzhanglist);
            map1.put("fault_ids", listfault_id);
            map1.put("uncomplete", fuwugl_wodepg_rizhi_edtext_result.getText().toString());
            // Cleared and sent empty, so this save records no server image ids.
            img_id.clear();

            map1.put("img_nos", img_id);
            int imgCount = 0;

            for (int i = 0; i < photopathlist.size(); i++) {
                if (MapUtils.isNotEmpty(photopathlist.get(i))) {
                    imgCount++;
                }

            }
            map1.put("img_count", imgCount);

            String service_title = et_biaoti.getText().toString().trim();//新添加的标题
            map1.put("service_title", StringUtils.isEmpty(service_title) ? "" : service_title);
            if (fuwugl_wodepg_rizhi_kuhucheckbox.isChecked()) {
                map1.put("customer_changed", "1");
            } else {
                map1.put("customer_changed", "0");
            }
            map1.put("customer_name", fuwugl_wodepg_rizhi_edtext_kuhuname.getText().toString());
            map1.put("work_type", type);


            map1.put("uncomplete", fuwugl_wodepg_rizhi_edtext_result.getText().toString());


            map1.put("w_status", w_status);//是否完成维修(0:否;1:是)


            map1.put("vcl_lo", longitude);
            map1.put("vcl_la", latitude);

            map1.put("img_url_driver", driverStr);
            map1.put("img_url_clnt", clntStr);


            //调用webserver上传图片接口
            Map<String, Object> map = new HashMap<String, Object>();
            //  外层
            map.put("fun", getString(R.string.uploadWorkLog));
            map.put("vst", "3");
            map.put("ver", getString(R.string.uploadWorkLog_ver));
            map.put("token", token);
            map.put("data", JsonUtils.toJson(map1));
            Map<String, Object> paths = new HashMap<String, Object>();
            paths.put("img", img_list);
            paths.put("path", photopathlist);
            FuwuguanliControlFactory.getControl().baocun("BaoCunBack", this, JsonUtils.toJson(map), JsonUtils.toJson(paths), userid, vcl_id, MapUtils.getString(intentDataMap,"work_order_id"));

        } else {
            ToastUtil.show(getActivity(), getString(R.string.shanchushibai));
        }


    }

    /**
     * Shows a success toast without inspecting json.
     */
    public void BaoCunBack(String json) {
        Map<String, Object> mapback = new HashMap<String, Object>();
        Object restabobj = mapback.get("restag");
      ToastUtil.show(getActivity(),"保存成功");
    }

    public void init_upload() {
        // Starts the upload once getAgencyListAction has seen result 1. The lookup reply goes to
        // getShujuActioned, which follows the same delete-then-rebuild order as the save path.
        FuwuguanliControlFactory.getControl().getrizhiShuju("getShujuActioned", this, MapUtils.getString(intentDataMap,"work_order_id"));
    }

    /**
     * Validates and sends the log when nothing is stored for the order; otherwise it deletes the
     * stored rows and deleteShujuActioned repeats the work. Checks stop at the first failure with
     * a toast, in this order: vehicle id, phone format, vehicle number, meter hours, title, each
     * fault row, and the reason when w_status is "0". Server images are reported by id in img_nos,
     * new local files stay in photopathlist, and local signatures are added before shangchaun.
     */
    public void getShujuActioned(String json) {
        Map<String, Object> mapReturn = JsonUtils.fromJsonToCaseInsensitiveMap(json);
        List<Map<String, Object>> listSelect = (List<Map<String, Object>>) MapUtils.getObject(mapReturn, "select");
        if (listSelect.size() <= 0) {
            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("userid", userid);
            //作业单ID
            if (lishidaoru == 2) {
                map1.put("work_order_id",work_order_ids);
            }else {
                map1.put("work_order_id", MapUtils.getString(intentDataMap, "work_order_id"));
            }
            map1.put("work_log_id", work_log_id);
            //设备id
            if (!StringUtils.isNotEmpty(vcl_id)) {
                Toast.makeText(getActivity(), getString(R.string.shebei_idnull), Toast.LENGTH_LONG).show();
                return;
            }

            if (StringUtils.isNotBlank(fuwugl_wodepg_rizhi_phone.getText().toString())) {
                if (!fuwugl_wodepg_rizhi_phone.getText().toString().trim().startsWith("1") || fuwugl_wodepg_rizhi_phone.getText().toString().trim().length() != 11) {
                    ToastUtil.show(getActivity(), getString(R.string.kehuphone_wrong));
                    return;
                }
            }

            if (StringUtils.isEmpty(vcl_no)) {
                Toast.makeText(getActivity(), R.string.jihaonull, Toast.LENGTH_LONG).show();
                return;
            }
            map1.put("vcl_id", vcl_id);
            map1.put("vcl_no", vcl_no);
            //设备工作小时，
            if (StringUtils.isBlank(fuwugl_wodepg_rizhi_edtext_yibiaowork.getText().toString().trim())) {
                Toast.makeText(getActivity(), R.string.worktime, Toast.LENGTH_LONG).show();
                return;
            }
            if (StringUtils.isBlank(et_biaoti.getText().toString().trim())) {
                Toast.makeText(getActivity(), R.string.biaotibukong, Toast.LENGTH_LONG).show();
                return;
            }
            map1.put("service_title", et_biaoti.getText().toString().trim());

            map1.put("vcl_worktime", fuwugl_wodepg_rizhi_edtext_yibiaowork.getText().toString());
            //服务内容
            map1.put("service_content", fuwugl_wodepg_rizhi_edtext_fuwucontext.getText().toString());
            //维修工时
            map1.put("man_hour", fuwugl_wodepg_rizhi_edtext_weixiuwork.getText().toString());
            //零件费
            map1.put("part_due", fuwugl_wodepg_rizhi_edtext_lingjianfei.getText().toString());
            //设备里程
            map1.put("mileage", fuwugl_rizhi_edtext_licheng.getText().toString());
            // Every fault row needs both a part and content. A row just added with the button
            // holds empty strings and blocks the upload until it is filled in or removed.
            if (guzhanglist.size() > 0) {
                for (int i = 0; i < guzhanglist.size(); i++) {
                    if (StringUtils.isBlank(MapUtils.getString(guzhanglist.get(i), "fault_part"))) {
                        Toast.makeText(getActivity(), R.string.guzhangbuweinull, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (StringUtils.isBlank(MapUtils.getString(guzhanglist.get(i), "fault_content"))) {
                        Toast.makeText(getActivity(), R.string.guzhangneirong, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
            map1.put("part_list", FuWuGuanLiPaiGongRiZhiPart.dataListToMapList(part_list));
            map1.put("fault_list", guzhanglist);
            // fault_ids goes as an empty list here, unlike in the save paths.
            map1.put("fault_ids", new ArrayList<>());
            if (w_status.equals("0") && StringUtils.isEmpty(fuwugl_wodepg_rizhi_edtext_result.getText().toString())) {
                Toast.makeText(getActivity(), R.string.wanchengpaigong, Toast.LENGTH_LONG).show();
                return;
            }
            img_id.clear();
            // Local gallery entries (empty img_id) leave img_list, and server entries contribute
            // their id. remove(i--) steps back so the next entry is not skipped: for ids "a", ""
            // and "b" it removes index 1, revisits index 1 and collects "b", leaving img_id as a
            // and b.
            if (null != img_list) {
                for (int i = 0; i < img_list.size(); i++) {
                    if (img_list.get(i).get("img_id").equals("")) {
                        img_list.remove(i--);
                    } else {
                        img_id.add((String) img_list.get(i).get("img_id"));
                    }
                }
            }

            // Applies only to server-filled forms: video entries without an img_id leave
            // photopathlist, and a video with an img_id adds that id. Photo entries are left
            // alone.
            if (isJue == 1&&photopathlist!=null) {
                for (int i = 0; i < photopathlist.size(); i++) {
                    //file_type 1：视频
                    int mIntFileType = MapUtils.getIntValue(photopathlist.get(i), "file_type", 2);
                    if (mIntFileType == 1) {
                        if (photopathlist.get(i).get("img_id").equals("")) {
                            photopathlist.remove(i--);

                        } else {
                            img_id.add((String) photopathlist.get(i).get("img_id"));

                        }
                    }
                }
            }


            map1.put("img_nos", img_id);
            // When any server id exists, photopathlist is rebuilt to keep only entries with an
            // empty img_id, the files still to send; entries with ids "", "x" and "" become the
            // two "" entries. With no server ids the list stays as it is.
            if (img_id.size() > 0) {
                itemlist.clear();
                itemlist.addAll(photopathlist);
                photopathlist.clear();
                for (int l = 0; l < itemlist.size(); l++) {
                    Map<String, Object> map4 = itemlist.get(l);
                    if (itemlist.get(l).get("img_id").equals("")) {
                        photopathlist.add(map4);
                    }
                }
            }

            String service_title = et_biaoti.getText().toString().trim();//新添加的标题
            map1.put("service_title", StringUtils.isEmpty(service_title) ? "" : service_title);
            // Counted after pruning and before the signatures are appended, so img_count covers
            // gallery, slot and video files only.
            int imgCount = 0;
            for (int i = 0; i < photopathlist.size(); i++) {
                if (MapUtils.isNotEmpty(photopathlist.get(i))) {
                    imgCount++;
                }
            }
            map1.put("img_count", imgCount);
            // The customer name and phone are sent only while the customer-changed toggle is on;
            // otherwise both go as empty strings.
            if (fuwugl_wodepg_rizhi_kuhucheckbox.isChecked()) {
                map1.put("customer_changed", "1");

                map1.put("customer_name", fuwugl_wodepg_rizhi_edtext_kuhuname.getText().toString());
                //电话
                map1.put("customer_phone", fuwugl_wodepg_rizhi_phone.getText().toString().trim());
            } else {
                map1.put("customer_changed", "0");

                map1.put("customer_name", "");
                //电话
                map1.put("customer_phone", "");
            }

            map1.put("work_type", type);


            // A w_status of "0" requires a reason. Both branches then send uncomplete and w_status
            // in the same way.
            if (w_status.equals("0")) {
                if (StringUtils.isEmpty(fuwugl_wodepg_rizhi_edtext_result.getText().toString())) {
                    Toast.makeText(getActivity(), R.string.wanchengpaigong, Toast.LENGTH_LONG).show();
                    return;
                }
                map1.put("uncomplete", fuwugl_wodepg_rizhi_edtext_result.getText().toString());
                map1.put("w_status", w_status);//是否完成维修(0:否;1:是)
            } else {
                map1.put("uncomplete", fuwugl_wodepg_rizhi_edtext_result.getText().toString());
                map1.put("w_status", w_status);//是否完成维修(0:否;1:是)
            }


            //经纬度
            map1.put("vcl_lo", longitude);
            map1.put("vcl_la", latitude);


            // A local signature file is appended to photopathlist and flagged with imgcount "1". A
            // URL or blank path is flagged "0" and not attached. map7 and map8 must already have
            // been filled when their path was set.
            if (StringUtils.isNotBlank(driverStr) && !driverStr.startsWith("http")) {

                map1.put("imgcount_driver", "1");
                photopathlist.add(map7);
            } else {
                map1.put("imgcount_driver", "0");

            }
            if (StringUtils.isNotBlank(clntStr) && !clntStr.startsWith("http")) {

                map1.put("imgcount_clnt", "1");
                photopathlist.add(map8);
            } else {
                map1.put("imgcount_clnt", "0");
            }


            String request = JsonUtils.toJson(map1);
            //调用webserver上传图片接口
            Map<String, Object> map = new HashMap<String, Object>();
            //  外层
            map.put("fun", getString(R.string.uploadWorkLog));
            map.put("vst", "3");
            map.put("ver", getString(R.string.uploadWorkLog_ver));
            map.put("token", token);
            map.put("data", JsonUtils.toJson(map1));
            Map<String, Object> paths = new HashMap<String, Object>();
            // Unlike the save path, the paths JSON holds only img, set to the pruned
            // photopathlist.
            paths.put("img", photopathlist);

            // changeMap carries the vehicle number and the current time, formatted as
            // year.month.day followed by hour:minute on a 24-hour clock.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String nowtime = dateFormat.format(new Date());
            Map<String, Object> changeMap = new HashMap<String, Object>();
            changeMap.put("vcl_no", vcl_no);
            changeMap.put("nowtime", nowtime);
            // The string matches uploadWorkLogBack.
            FuwuguanliControlFactory.getControl().shangchaun("uploadWorkLogBack", this, JsonUtils.toJson(map), JsonUtils.toJson(paths), JsonUtils.toJson(changeMap));
        } else {
            //删除语句
            FuwuguanliControlFactory.getControl().deleterizhiShuju("deleteShujuActioned", this, MapUtils.getString(intentDataMap,"work_order_id"));
        }

    }

    /**
     * Continues the upload after the stored rows were deleted. With a positive delete count and a
     * non-empty vcl_id, it runs the same checks and build as getShujuActioned, except that the
     * title is not required, work_order_id always comes from intentDataMap, fault_ids sends
     * listfault_id, and photopathlist is neither pruned of videos nor rebuilt by server id. An
     * empty vcl_id stops without a message, and a failed delete shows the shebei_idnull toast.
     */
    public void deleteShujuActioned(String json) {
        Integer deleteRes = MapUtils.getInteger(JsonUtils.fromJsonToCaseInsensitiveMap(json), "delete", -1);
        if (deleteRes > 0) {
            //空数据插入
            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("userid", userid);
            //作业单ID
            map1.put("work_order_id", MapUtils.getString(intentDataMap,"work_order_id"));
            map1.put("work_log_id", work_log_id);
            //设备id
            if (StringUtils.isNotEmpty(vcl_id)) {
                if (StringUtils.isNotBlank(fuwugl_wodepg_rizhi_phone.getText().toString())) {
                    if (!fuwugl_wodepg_rizhi_phone.getText().toString().trim().startsWith("1") || fuwugl_wodepg_rizhi_phone.getText().toString().trim().length() != 11) {
                        ToastUtil.show(getActivity(), getString(R.string.kehuphone_wrong));
                        return;
                    }
                }
                if (StringUtils.isEmpty(vcl_no)) {
                    Toast.makeText(getActivity(), R.string.jihaonull, Toast.LENGTH_LONG).show();
                    return;
                }
                if (StringUtils.isBlank(fuwugl_wodepg_rizhi_edtext_yibiaowork.getText().toString().trim())) {
                    Toast.makeText(getActivity(), R.string.worktime, Toast.LENGTH_LONG).show();
                    return;
                }
                map1.put("vcl_id", vcl_id);
                //机号
                map1.put("vcl_no", vcl_no);
                //设备工作小时，
                map1.put("vcl_worktime", fuwugl_wodepg_rizhi_edtext_yibiaowork.getText().toString());
                //服务内容
                map1.put("service_content", fuwugl_wodepg_rizhi_edtext_fuwucontext.getText().toString());
                //维修工时
                map1.put("man_hour", fuwugl_wodepg_rizhi_edtext_weixiuwork.getText().toString());
                //零件费
                map1.put("part_due", fuwugl_wodepg_rizhi_edtext_lingjianfei.getText().toString());
                //设备里程
                map1.put("mileage", fuwugl_rizhi_edtext_licheng.getText().toString());
                if (guzhanglist.size() > 0) {
                    for (int i = 0; i < guzhanglist.size(); i++) {
                        if (StringUtils.isBlank(MapUtils.getString(guzhanglist.get(i), "fault_part"))) {
                            Toast.makeText(getActivity(), R.string.guzhangbuweinull, Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (StringUtils.isBlank(MapUtils.getString(guzhanglist.get(i), "fault_content"))) {
                            Toast.makeText(getActivity(), R.string.guzhangneirong, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }

                map1.put("part_list", FuWuGuanLiPaiGongRiZhiPart.dataListToMapList(part_list));
                map1.put("fault_list", guzhanglist);
                map1.put("fault_ids", listfault_id);
                // Same pruning as in getShujuActioned: local entries leave img_list and server
                // entries add their id.
                img_id.clear();

                for (int i = 0; i < img_list.size(); i++) {
                    if (img_list.get(i).get("img_id").equals("")) {
                        img_list.remove(i--);

                    } else {
                        img_id.add((String) img_list.get(i).get("img_id"));

                    }
                }

                map1.put("img_nos", img_id);

                // The empty map appended here does not raise img_count, because isNotEmpty skips
                // it.
                photopathlist.add(new HashMap<String, Object>());

                int imgCount = 0;

                for (int i = 0; i < photopathlist.size(); i++) {
                    if (MapUtils.isNotEmpty(photopathlist.get(i))) {
                        imgCount++;
                    }

                }

                map1.put("img_count", imgCount);

                String service_title = et_biaoti.getText().toString().trim();//新添加的标题
                map1.put("service_title", StringUtils.isEmpty(service_title) ? "" : service_title);

                if (fuwugl_wodepg_rizhi_kuhucheckbox.isChecked()) {
                    map1.put("customer_changed", "1");
                    //电话
                    map1.put("customer_phone", fuwugl_wodepg_rizhi_phone.getText().toString().trim());
                    map1.put("customer_name", fuwugl_wodepg_rizhi_edtext_kuhuname.getText().toString());
                } else {
                    map1.put("customer_changed", "0");
                    //电话
                    map1.put("customer_phone", "");
                    map1.put("customer_name", "");
                }

                map1.put("work_type", type);


                if (w_status.equals("0")) {
                    if (StringUtils.isEmpty(fuwugl_wodepg_rizhi_edtext_result.getText().toString())) {
                        Toast.makeText(getActivity(), R.string.wanchengpaigong, Toast.LENGTH_LONG).show();
                        return;
                    }
                    map1.put("uncomplete", fuwugl_wodepg_rizhi_edtext_result.getText().toString());
                    map1.put("w_status", w_status);//是否完成维修(0:否;1:是)
                } else {
                    map1.put("uncomplete", fuwugl_wodepg_rizhi_edtext_result.getText().toString());
                    map1.put("w_status", w_status);//是否完成维修(0:否;1:是)
                }


                //经纬度
                map1.put("vcl_lo", longitude);
                map1.put("vcl_la", latitude);
                if (StringUtils.isNotBlank(driverStr) && !driverStr.startsWith("http")) {
                    map1.put("imgcount_driver", "1");
                    photopathlist.add(map7);
                } else {
                    map1.put("imgcount_driver", "0");

                }
                if (StringUtils.isNotBlank(clntStr) && !clntStr.startsWith("http")) {

                    map1.put("imgcount_clnt", "1");
                    photopathlist.add(map8);
                } else {
                    map1.put("imgcount_clnt", "0");
                }


                //调用webserver上传图片接口
                Map<String, Object> map = new HashMap<String, Object>();
                //  外层
                map.put("fun", getString(R.string.uploadWorkLog));
                map.put("vst", "3");
                map.put("ver", getString(R.string.uploadWorkLog_ver));
                map.put("token", token);

                map.put("data", JsonUtils.toJson(map1));
                Map<String, Object> paths = new HashMap<String, Object>();
                paths.put("img", photopathlist);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                String nowtime = dateFormat.format(new Date());
                Map<String, Object> changeMap = new HashMap<String, Object>();
                changeMap.put("vcl_no", vcl_no);
                changeMap.put("nowtime", nowtime);
                FuwuguanliControlFactory.getControl().shangchaun("uploadWorkLogBack", this, JsonUtils.toJson(map), JsonUtils.toJson(paths), JsonUtils.toJson(changeMap));
            }

        } else {
            Toast.makeText(getActivity(), getString(R.string.shebei_idnull), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * A positive insert count shows the confirmation toast and broadcasts the upload-service
     * action with a params extra holding the JSON string {"action":"start"}. The host activity
     * finishes whatever the count is, zero or missing included.
     */
    public void uploadWorkLogBack(String json) {
        Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(json);
        int insertCount = MapUtils.getIntValue(map, "insert");
        if (insertCount > 0) {
            Toast.makeText(getActivity(), getString(R.string.yijingjiarushangchuanduilie), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(AppBroadcastConst.getOpenUpLoadServiceFilterActionStr());
            Bundle mBundle = new Bundle();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("action", "start");
            mBundle.putSerializable("params", "" + JsonUtils.toJson(params));
            intent.putExtras(mBundle);
            getActivity().sendBroadcast(intent);
        }


        getActivity().finish();
    }

    /**
     * One handler for all four dialogs, matched by identity. For the two-button dialogs, which -2
     * is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE, and deletions run on -2 only.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog == upImageDialog) {
            // The tapped index is turned back into its label, and the label decides the action by
            // comparison with the two choice strings.
            String[] choiceItems = getResources().getStringArray((int) (R.array.hobby));
            String choiceItem = choiceItems[which];
            //0:相机；1：手机相册
            if (choiceItem.equals(getString(R.string.shoujipaishe))) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 跳转到照相机

                // The camera writes to warnimage.jpg in external storage and replies with request
                // 5. From Android N on, the output must be a FileProvider content URI with this
                // app's authority, because passing file URIs between apps fails there.
                File f = new File(Environment.getExternalStorageDirectory(), "warnimage.jpg");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(getActivity(), "net.zalnemex.zhinengwei.fileProvider", f);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                } else {
                    // 将拍得的照片保存到SD卡的根目录
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                }
                startActivityForResult(intent, 5);

            }
            if (choiceItem.equals(getString(R.string.shoujixiangce))) {
                // Passes the room left out of 20 as size; with 7 entries already in img_list, the
                // album is given 13. It replies with request 6.
                int selectCount = 20 - img_list.size();
                Intent intent = new Intent(getActivity(),
                        AlbumActivity.class);
                intent.putExtra("size", selectCount);
                startActivityForResult(intent,6);

            }
        }


        if (dialog == netDialog) {
            if (which == -2) {
                removeToLingJianList(postionset);
            }
        }

        if (dialog == shanchuDialog) {
            if (which == -2) {

                // For an order status of "4", the index is bounds-checked first. In both branches
                // the adapter is then rebuilt on guzhanglist.
                if (w_statu.equals("4")) {
                    if (guzhang_postion < guzhanglist.size()) {
                        guzhanglist.remove(guzhang_postion);
                    }
                    guzhangadapter = new FuWuguanliWodePaiGongRizhiguxhangAdapter(this, guzhanglist);
                    fuwugl_rizhi_guzhang_list.setAdapter(guzhangadapter);
                } else {
                    guzhanglist.remove(guzhang_postion);
                    guzhangadapter = new FuWuguanliWodePaiGongRizhiguxhangAdapter(this, guzhanglist);
                    fuwugl_rizhi_guzhang_list.setAdapter(guzhangadapter);
                }

            }

        }

        if (dialog == upChuanCunDialog) {
            if (which == -2) {
                // 保存
                baocun();
            }

            if (which == -1) {
                // 上传
                getService();
            }


        }
    }

    /**
     * Shows the progress indicator, then sends serviceTransferTest with the account id and the
     * vehicle id. getAgencyListAction hides the indicator again.
     */
    private void getService() {
        ProgressUtil.show(getActivity(), "加载中...");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("acntid", userid);
        map.put("vcl_id", vcl_id);
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("fun", "serviceTransferTest");
        map1.put("vst", "3");
        map1.put("ver", "1.2");
        map1.put("token", token);

        map1.put("data", JsonUtils.toJson(map));
        FuwuguanliControlFactory.getControl().serviceTransferTest("getAgencyListAction", this, JsonUtils.toJson(map1));
    }

    /**
     * Uses the same two-level decoding as getWorkLogBack. On status 200, a result of 1 starts
     * init_upload; any other result shows the server's msg, which may be empty.
     */
    public void getAgencyListAction(String json){
        ProgressUtil.hide();
        if(StringUtils.isNotBlank(json)){

            Map<String,Object> resultmap  = JsonUtils.fromJsonToCaseInsensitiveMap(json);
            //code 0: 接口调用成功
            //-1： 接口调用异常
            //1:请求超时
            //3:网络错误
            //4:接口参数错误
            int resultCode = MapUtils.getIntValue(resultmap, "resultCode", 0);
            switch (resultCode) {
                case -1://失败
                    ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 0://成功
                    String resultContent = MapUtils.getString(resultmap, "resultContent", "");
                    if(StringUtils.isNotBlank(resultContent)){
                        Map<String,Object> dataMap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                        Map<String,Object> statusMap =  MapUtils.getMap(dataMap,"status",new HashMap<String, Object>());
                        int code =  MapUtils.getIntValue(statusMap, "code",200);
                        // 200:成功
                        switch(code){
                            case 400:
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_PARAM_400));
                                break;
                            case 401:
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_TOKEN_401));
                                break;
                            case 403:
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_VERIFY_403));
                                break;
                            case 404:
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_NOTFOUND_404));
                                break;
                            case 900:
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_OTHER_900));
                                break;
                            case 901:
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_WORK_901));
                                break;
                            case 902:
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_SYS_902));
                                break;
                            case 903:
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_PERMISSION_903));
                                break;
                            case 200:
                                Map<String, Object> map3 = MapUtils.getMap(dataMap, "data", new HashMap<String, Object>());

                                // A missing result counts as 0, so no upload starts.
                                int result = MapUtils.getInteger(map3, "result", 0);
                                String msg = MapUtils.getString(map3, "msg", "");
                                if (result == 1) {
                                    //判断有可以转派  上传工作日志
                                    init_upload();
                                } else {

                                    ToastUtil.show(getActivity(), msg);
                                }

                                break;
                            default://失败
                                ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_SYS_902));
                                break;

                        }

                    }
                    break;
                case 1://请求超时
                    break;
                case 3://网络错误
                    ToastUtil.show(getActivity(),getString(R.string.ERROR_NETWORK));
                    break;
                case 4://接口参数错误
                    ToastUtil.show(getActivity(),getString(R.string.ERROR_PARAM));
                    break;
            }
        }
    }

    //11：driver
    //12：clnt
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Dispatches on both request code and result code, because several pairs use custom result
        // codes (1, 2, 3, 110) rather than RESULT_OK. Photo results go to the gallery or a fixed
        // slot according to inexd. Parts pass through onActivityResultAddPartManually, and the
        // other pickers set the fault part, the vehicle or a signature.
        super.onActivityResult(requestCode, resultCode, data);
        // The recorder returns the video path in "com.jmolsmobile.extraoutputfilename".
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // A freshly recorded video resets isJue to 0, so getShujuActioned keeps it in
            // photopathlist.
            isJue=0;
            String picturePath = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
            photopath5 = picturePath;
            fuwugl_wodepg_rizhi_addshipin_img.setImageBitmap(CommonUtils.getVideoThumbnail(photopath5));//获取视频的缩略图
            fuwugl_wodepg_rizhi_addshipin_delimg.setVisibility(View.VISIBLE);
            map5.put("path", picturePath);
            map5.put("img_type","2");
            map5.put("img_id","");
            map5.put("file_type",1);
            // map5 is the shared video map, the same object the video delete button removes from
            // photopathlist.
            photopathlist.add(map5);
        }
        //拍照
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            // For inexd 0, the new photo is one map object added to both lists, then the gallery
            // is redrawn and scrolled.
            if (inexd == 0) {
                itemPath = ChuliPhoto.getPhotopath();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("path", itemPath);
                map.put("img_type","2");
                map.put("img_id","");
                map.put("file_type",0);
                photopathlist.add(map);
                img_list.add(map);
                initView();
                id_gallery.post(action);

            }

            if (inexd == 1) {
                photopath1 = ChuliPhoto.getPhotopath();
                Bitmap bitmap = ChuliPhoto.getphoto(photopath1);
                fuwugl_wodepg_rizhi_addhoto_img1.setImageBitmap(bitmap);
                fuwugl_wodepg_rizhi_addhoto_delimg1.setVisibility(View.VISIBLE);
                map1.put("path", photopath1);
                map1.put("img_type","2");
                // contains keeps map1 from being added twice when the slot is retaken. If img_list
                // holds exactly one entry, that entry's img_id is reset to "" so it counts as a
                // new file; otherwise a separate map is appended. Slots 2 to 4 repeat this with
                // index slot minus one.
                if (!photopathlist.contains(map1)) {
                    photopathlist.add(map1);
                }

                if (img_list.size() == 1) {
                    img_list.get(0).put("img_id", "");
                } else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("path", photopath1);
                    map.put("img_type","2");
                    map.put("img_id","");
                    img_list.add(map);
                }

            }
            if (inexd == 2) {
                photopath2 = ChuliPhoto.getPhotopath();
                Bitmap bitmap = ChuliPhoto.getphoto(photopath2);
                fuwugl_wodepg_rizhi_addhoto_img2.setImageBitmap(bitmap);
                fuwugl_wodepg_rizhi_addhoto_delimg2.setVisibility(View.VISIBLE);
                map2.put("path", photopath2);
                map2.put("img_type","2");
                if (!photopathlist.contains(map2)) {
                    photopathlist.add(map2);
                }

                if (img_list.size() == 2) {
                    img_list.get(1).put("img_id", "");
                } else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("path", photopath2);
                    map.put("img_type","2");
                    map.put("img_id","");
                    img_list.add(map);
                }


            }
            if (inexd == 3) {
                photopath3 = ChuliPhoto.getPhotopath();
                Bitmap bitmap = ChuliPhoto.getphoto(photopath3);
                fuwugl_wodepg_rizhi_addhoto_img3.setImageBitmap(bitmap);
                fuwugl_wodepg_rizhi_addhoto_delimg3.setVisibility(View.VISIBLE);
                map3.put("path", photopath3);
                map3.put("img_type","2");
                if (!photopathlist.contains(map3)) {
                    photopathlist.add(map3);
                }


                if (img_list.size() == 3) {
                    img_list.get(2).put("img_id", "");
                } else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("path", photopath3);
                    map.put("img_type","2");
                    map.put("img_id","");
                    img_list.add(map);
                }

            }
            if (inexd == 4) {
                photopath4 = ChuliPhoto.getPhotopath();
                Bitmap bitmap = ChuliPhoto.getphoto(photopath4);
                fuwugl_wodepg_rizhi_addhoto_img4.setImageBitmap(bitmap);
                fuwugl_wodepg_rizhi_addhoto_delimg4.setVisibility(View.VISIBLE);
                map4.put("path", photopath4);
                map4.put("img_type","2");
                if (!photopathlist.contains(map4)) {
                    photopathlist.add(map4);
                }

                if (img_list.size() == 4) {
                    img_list.get(3).put("img_id", "");
                } else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("path", photopath4);
                    map.put("img_type","2");
                    map.put("img_id","");
                    img_list.add(map);
                }

            }


        }

        if (resultCode == 110 && requestCode == 6) {
            Bundle bundle = data.getExtras();
            // Bimp.fromJsonToAlbumSetInfo decodes pigechang into file paths.
            String pigechang = bundle.getString("pigechang");

            List<String> listpathpigechang = new ArrayList<>();
            listpathpigechang.addAll(Bimp.fromJsonToAlbumSetInfo(pigechang));
            if (inexd == 0) {
                for (int i = 0; i < listpathpigechang.size(); i++) {

                    try {
                        // Bimp.getData runs for each path and its result or error is only logged;
                        // a failure does not skip the image.
                        Log.i("图片压缩", "成功：" + Bimp.getData(listpathpigechang.get(i)));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.i("图片压缩", "失败：" + e.getMessage());
                    }

                    itemPath = listpathpigechang.get(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("path", itemPath);
                    map.put("img_type","2");
                    map.put("img_id","");
                    map.put("file_type",0);
                    photopathlist.add(map);
                    img_list.add(map);
                }
                initView();
                id_gallery.post(action);
            }
            if (inexd == 1) {
                // A fixed slot takes only the first picked path. An empty pick keeps the previous
                // photopath1, and a file that cannot be decoded shows a toast without changing the
                // lists.
                if (!listpathpigechang.isEmpty()) {
                    photopath1 = listpathpigechang.get(0);
                }
                if (StringUtils.isEmpty(photopath1)) {
                    fuwugl_wodepg_rizhi_addhoto_img1.setImageDrawable(getResources().getDrawable(R.drawable.djb_addpic));
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(photopath1);
                    if (bitmap == null) {
                        Toast.makeText(getActivity(), getString(R.string.tupianyouwenti), Toast.LENGTH_LONG).show();
                    } else {
                        fuwugl_wodepg_rizhi_addhoto_img1.setImageBitmap(bitmap);
                        fuwugl_wodepg_rizhi_addhoto_delimg1.setVisibility(View.VISIBLE);
                        map1.put("path", photopath1);
                        map1.put("img_type","2");
                        if (!photopathlist.contains(map1)) {
                            photopathlist.add(map1);
                        }

                        if (img_list.size() == 1) {
                            img_list.get(0).put("img_id", "");
                        } else {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("path", photopath1);
                            map.put("img_type","2");
                            map.put("img_id","");
                            img_list.add(map);
                        }
                    }
                }


            }
            if (inexd == 2) {
                if (!listpathpigechang.isEmpty()) {
                    photopath2 = listpathpigechang.get(0);
                }
                if (StringUtils.isEmpty(photopath2)) {
                    fuwugl_wodepg_rizhi_addhoto_img2.setImageDrawable(getResources().getDrawable(R.drawable.djb_addpic));
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(photopath2);
                    if (bitmap == null) {
                        Toast.makeText(getActivity(), R.string.tupianyouwenti, Toast.LENGTH_LONG).show();
                    } else {
                        fuwugl_wodepg_rizhi_addhoto_img2.setImageBitmap(bitmap);
                        fuwugl_wodepg_rizhi_addhoto_delimg2.setVisibility(View.VISIBLE);
                        map2.put("path", photopath2);
                        map2.put("img_type","2");
                        if (!photopathlist.contains(map2)) {
                            photopathlist.add(map2);
                        }

                        if (img_list.size() == 2) {
                            img_list.get(1).put("img_id", "");
                        } else {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("path", photopath2);
                            map.put("img_type","2");
                            map.put("img_id","");
                            img_list.add(map);
                        }
                    }
                }


            }
            if (inexd == 3) {
                if (!listpathpigechang.isEmpty()) {
                    photopath3 = listpathpigechang.get(0);
                }
                if (StringUtils.isEmpty(photopath3)) {
                    fuwugl_wodepg_rizhi_addhoto_img3.setImageDrawable(getResources().getDrawable(R.drawable.djb_addpic));
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(photopath3);
                    if (bitmap == null) {
                        Toast.makeText(getActivity(), R.string.tupianyouwenti, Toast.LENGTH_LONG).show();
                    } else {
                        fuwugl_wodepg_rizhi_addhoto_img3.setImageBitmap(bitmap);
                        fuwugl_wodepg_rizhi_addhoto_delimg3.setVisibility(View.VISIBLE);
                        map3.put("path", photopath3);
                        map3.put("img_type","2");
                        if (!photopathlist.contains(map3)) {
                            photopathlist.add(map3);
                        }

                        if (img_list.size() == 3) {
                            img_list.get(2).put("img_id", "");
                        } else {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("path", photopath3);
                            map.put("img_type","2");
                            map.put("img_id","");
                            img_list.add(map);
                        }
                    }
                }

            }
            if (inexd == 4) {
                if (!listpathpigechang.isEmpty()) {
                    photopath4 = listpathpigechang.get(0);
                }
                if (StringUtils.isEmpty(photopath4)) {
                    fuwugl_wodepg_rizhi_addhoto_img4.setImageDrawable(getResources().getDrawable(R.drawable.djb_addpic));
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(photopath4);
                    if (bitmap == null) {
                        Toast.makeText(getActivity(), R.string.tupianyouwenti, Toast.LENGTH_LONG).show();
                    } else {
                        fuwugl_wodepg_rizhi_addhoto_img4.setImageBitmap(bitmap);
                        fuwugl_wodepg_rizhi_addhoto_delimg4.setVisibility(View.VISIBLE);
                        map4.put("path", photopath4);
                        map4.put("img_type","2");
                        if (!photopathlist.contains(map4)) {
                            photopathlist.add(map4);
                        }

                        if (img_list.size() == 4) {
                            img_list.get(3).put("img_id", "");
                        } else {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("path", photopath4);
                            map.put("img_type","2");
                            map.put("img_id","");
                            img_list.add(map);
                        }
                    }
                }


            }


        }
        //扫描零件二维码
        if (requestCode == 1 && resultCode == 1) {
            // Copies the scanned part's number, use count, name and serial into a new log part
            // with a count of "1" and the scan flag set. Any failure leaves part null, which the
            // add step ignores.
            FuWuGuanLiPaiGongRiZhiPart part = null;
            try {
                FuWuGuanLiSaoMaoPart wxing = (FuWuGuanLiSaoMaoPart) data.getSerializableExtra("part");
                if (wxing != null) {

                    part = new FuWuGuanLiPaiGongRiZhiPart();

                    part.setPartCount("1");
                    part.cusSetPartIsScan(true);
                    part.setPartNo(wxing.getPartNo());

                    part.setPartUseTimes(wxing.getPartUseTimes());
                    part.setPartUseTimes(wxing.getPartUseTimes());

                    part.setPartName(wxing.getPartName());
                    part.setPartSn(wxing.getPartSn());
                }

            } catch (Exception e) {
                e.printStackTrace();
                part = null;
            }

            onActivityResultAddPartManually(part);

        }
        if (requestCode == 2 && resultCode == 2) {
            // guzhangbuwei indexes GuZhangxuanzeActivity.guzhangTypeKeyslist. A name already used
            // by any row, the row being edited included, is refused with a toast; otherwise the
            // row at guzhang_postion gets the name and the id.
            int guzhangpostion = data.getIntExtra("guzhangbuwei", 0);
            if (guzhang_postion < guzhanglist.size()) {
                Map<String, Object> map1 = guzhanglist.get(guzhang_postion);
                String name = GuZhangxuanzeActivity.guzhangTypeKeyslist[guzhangpostion].getName();
                if (guzhanglist.size() != 0) {
                    for (int i = 0; i < guzhanglist.size(); i++) {
                        if (((String) guzhanglist.get(i).get("fault_part")).equals(name)) {
                            Toast.makeText(getActivity(), getString(R.string.guzhangbuweibuyunxuchongfuxuanze), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }

                map1.put("fault_part", GuZhangxuanzeActivity.guzhangTypeKeyslist[guzhangpostion].getName());
                map1.put("fault_id", GuZhangxuanzeActivity.guzhangTypeKeyslist[guzhangpostion].getId());

                guzhangadapter.notifyDataSetChanged();
            }
        }
        // The picked vehicle's number and id replace the pair together.
        if (requestCode == 3 && resultCode == 3) {
            vcl_no = data.getExtras().getString("jihaoxiabiaos");
            // vcl_id keeps its previous value when the result carries none.
            vcl_id = data.getExtras().getString("vcl_id", vcl_id);

            fuwugl_wodepg_rizhi_jihao.setText(vcl_no);

        }
        // Signature result: the bitmap extra is a file path loaded with ChuliPhoto.getphoto.
        // driverStr takes the path and map7 is rebuilt for upload; request 12 below does the same
        // with clntStr and map8.
        if (requestCode == 11 && resultCode == 2) {
            imgcount_driver = 1;
            itemPath = data.getStringExtra("bitmap");
            driverStr = itemPath;

            Bitmap bitmap = ChuliPhoto.getphoto(itemPath);
            driverImg.setImageBitmap(bitmap);
            driverDel.setVisibility(View.VISIBLE);
            map7.clear();
            map7.put("path", itemPath);
            map7.put("img_type","2");
            map7.put("img_id","");
            map7.put("img_item","1");
            map7.put("file_type",0);
        }
        if (requestCode == 12 && resultCode == 2) {
            map8.clear();
            imgcount_clnt = 1;
            itemPath = data.getStringExtra("bitmap");
            clntStr = itemPath;
            Bitmap bitmap = ChuliPhoto.getphoto(itemPath);
            userImg.setImageBitmap(bitmap);
            userDel.setVisibility(View.VISIBLE);

            map8.put("path", itemPath);
            map8.put("img_type","2");
            map8.put("img_id","");
            map8.put("img_item","2");
            map8.put("file_type",0);
        }


        // The manual form returns the part as a Serializable extra; a missing or mistyped extra
        // becomes null and is ignored.
        if (startActivityForResultRequestCodeAddPartManually == requestCode && resultCode == Activity.RESULT_OK) {
            FuWuGuanLiPaiGongRiZhiPart part = null;
            try {
                part = (FuWuGuanLiPaiGongRiZhiPart) data.getExtras().getSerializable("part");
            } catch (Exception e) {
                e.printStackTrace();
                part = null;
            }
            onActivityResultAddPartManually(part);
        }
    }

    /**
     * Rejects a part whose number joined with its serial equals that join for an existing row:
     * number "P1" with serial "S9" gives "P1S9" and matches any row that also joins to "P1S9".
     * Accepted parts go through addToLingJianList.
     */
    private void onActivityResultAddPartManually(FuWuGuanLiPaiGongRiZhiPart part) {
        if (part == null) {
            return;
        }
        if (part_list.size() > 0) {
            for (int i = 0; i < part_list.size(); i++) {
                if ((part_list.get(i).getPartNo() + part_list.get(i).getPartSn()).equals(part.getPartNo() + part.getPartSn())) {
                    Toast.makeText(getActivity(), "不能重复添加零件", Toast.LENGTH_LONG).show();
                    return;
                }
            }

        }
        addToLingJianList(part);

    }

    /**
     * Handles a reply the same way as uploadWorkLogBack: a toast and a broadcast on a positive
     * insert count, then the activity finishes either way.
     */
    public void uploadWorkSubLogBack(String json) {
        Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(json);
        int insertCount = MapUtils.getIntValue(map, "insert");
        if (insertCount > 0) {
            Toast.makeText(getActivity(), getString(R.string.yijingjiarushangchuanduilie), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(AppBroadcastConst.getOpenUpLoadServiceFilterActionStr());
            Bundle mBundle = new Bundle();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("action", "start");
            mBundle.putSerializable("params", "" + JsonUtils.toJson(params));
            intent.putExtras(mBundle);
            getActivity().sendBroadcast(intent);
        }
        getActivity().finish();
    }

    /**
     * Maps the selected position to the key at the same index in getAllKeysList. This relies on
     * that list lining up with getAllValuesList, which supplied the labels. setSelection calls in
     * the fill methods can also lead here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == fuwugl_wodepg_rizhi_shizhenggongcheng) {
            String worktype = fuwugl_wodepg_rizhi_shizhenggongcheng.getSelectedItem().toString();
            type = (String) fuWuGuanLiConfig.getAllKeysList().get(fuwugl_wodepg_rizhi_shizhenggongcheng.getSelectedItemPosition());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Requests the vehicles registered for customer_phone. The callback opens the vehicle picker
     * with request code 3 when the list is non-empty, passing the list as JSON under jihaolist in
     * the jihaomap extra.
     */
    private void getVclNoByUserPhoneList() {
        Map<String, Object> mapList = new HashMap<String, Object>();
        mapList.put("userid", userid);
        mapList.put("user_phone", customer_phone);
        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("fun", getString(R.string.getVclNoByUserPhone));
        mapParams.put("vst", "3");
        mapParams.put("ver", getString(R.string.getVclNoByUserPhone_ver));
        mapParams.put("token", token);
        mapParams.put("data", JsonUtils.toJson(mapList));

        FuwuguanliControlFactory.getControl().getVclNoByUserPhone("getVclNoByUserPhoneListCallback", this, JsonUtils.toJson(mapParams));
    }

    /**
     * Uses the same two-level decoding as getWorkLogBack. On 200, the rows of data.vcl_list
     * replace jihaolist.
     */
    public void getVclNoByUserPhoneListCallback(String json) {
        if (StringUtils.isNotBlank(json)) {
            Map<String, Object> resultmap = JsonUtils.fromJsonToCaseInsensitiveMap(json);
            //code 0: 接口调用成功
            //-1： 接口调用异常
            //1:请求超时
            //3:网络错误
            //4:接口参数错误
            int resultCode = MapUtils.getIntValue(resultmap, "resultCode", 0);
            switch (resultCode) {
                case -1://失败
                    ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 0://成功
                    String resultContent = MapUtils.getString(resultmap, "resultContent", "");
                    if (StringUtils.isNotBlank(resultContent)) {
                        Map<String, Object> dataMap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                        Map<String, Object> statusMap = MapUtils.getMap(dataMap, "status", new HashMap<String, Object>());
                        int code = MapUtils.getIntValue(statusMap, "code", 200);
                        // 200:成功
                        switch (code) {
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
                            case 200:
                                Map<String, Object> map = MapUtils.getMap(dataMap, "data", new HashMap<String, Object>());
                                //接口list key vcl_list
                                List<Map<String, Object>> listFuwuJiHao = new ArrayList<Map<String, Object>>();
                                // A missing vcl_list counts as empty. An empty list opens no picker.
                                listFuwuJiHao = (List<Map<String, Object>>) MapUtils.getObject(map, "vcl_list", listFuwuJiHao);
                                jihaolist.clear();
                                jihaolist.addAll(listFuwuJiHao);

                                Map<String, Object> datamap = new HashMap<String, Object>();
                                if (jihaolist.size() > 0) {
                                    datamap.put("jihaolist", jihaolist);
                                    Intent intent = JihaoxuanzeActivity_.intent(getActivity()).get();
                                    intent.putExtra("jihaomap", JsonUtils.toJson(datamap));
                                    startActivityForResult(intent, 3);
                                }

                                break;
                            default://失败
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                                break;

                        }

                    }
                    break;
                case 1://请求超时
                    break;
                case 3://网络错误
                    ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
                    break;
                case 4://接口参数错误
                    ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
                    break;
            }
        }
    }

    /**
     * Shared slot maps: map1 to map4 serve the fixed photo slots, map5 the video, map7 the driver
     * signature and map8 the client signature. Handlers refill them in place so photopathlist can
     * hold and later remove the same object. Several methods declare a local map1 that hides this
     * field.
     */
    Map<String, Object> map1 = new HashMap<String, Object>();
    Map<String, Object> map2 = new HashMap<String, Object>();
    Map<String, Object> map3 = new HashMap<String, Object>();
    Map<String, Object> map4 = new HashMap<String, Object>();
    Map<String, Object> map5 = new HashMap<String, Object>();
    Map<String, Object> map7 = new HashMap<String, Object>();
    Map<String, Object> map8 = new HashMap<String, Object>();

    /**
     * Log data that lishirizhi reads, coming from the history-import extra or from getWorkLogBack.
     */
    Map<String, Object> datasMap = new HashMap<String, Object>();

    /**
     * Single click handler keyed by view id. Row-level cases (tvDelete, iv_right, relative_buweis
     * and the gallery cells) read their index from the view's tag.
     */
    @Override
    public void onClick(View view) {
        Intent choseIntent = new Intent();
        switch (view.getId()) {
            case R.id.fuwugl_wdrizhi_addguzhang://添加故障
                // At 10 rows further presses do nothing. Each new row starts with empty part and
                // content, which the upload rejects until they are filled in.
                if (guzhanglist.size() == 10) {
                    return;
                }
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("fault_part","");
                map.put("fault_content","");
                    guzhanglist.add(map);
                    guzhangadapter = new FuWuguanliWodePaiGongRizhiguxhangAdapter(this, guzhanglist);
                    fuwugl_rizhi_guzhang_list.setAdapter(guzhangadapter);
               break;

            case R.id.layoutAddPartByQrCode: {
                // Scanning needs the storage and camera permissions; the scanner replies with
                // request code 1 and result code 1.
                PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
                    @Override
                    public void permissIsPass(String[] mRequestpermission, boolean isPermission) {
                        if (isPermission) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MipcaActivityCapture.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("rizhi", "3");
                            intent.putExtra("canShowPartsQrcodeLog",false);
                            startActivityForResult(intent, 1);
                        } else {
                            ToastUtil.show(getActivity(), "操作失败，没有相机权限");
                        }
                    }
                }, (BaseActivity) getActivity());

            }

            break;
            case R.id.fuwugl_rizhi_tijiao:
                upChuanCunDialog.show();
                break;
            case R.id.layoutAddPartByManual://添加 零件
            {

                // Request 4081 equals startActivityForResultRequestCodeAddPartManually, which
                // onActivityResult checks.
                Intent intent = new Intent();
                intent.setClass(getActivity(), FuWuguanliWodePaiGongRiZhiAddPartManuallyActivity_.class);
                startActivityForResult(intent, 4081);
            }
            break;
            case R.id.fuwugl_wodepg_rizhi_addhoto_img1:
                onDialogShow(1, 1, null);
                break;
            case R.id.fuwugl_wodepg_rizhi_addhoto_img2:
                onDialogShow(2, 1, null);
                break;
            case R.id.fuwugl_wodepg_rizhi_addhoto_img3:
                onDialogShow(3, 1, null);
                break;
            case R.id.fuwugl_wodepg_rizhi_addhoto_img4:
                onDialogShow(4, 1, null);
                break;
            case R.id.fuwugl_wodepg_rizhi_addshipin_img:
                // An empty video path opens the recorder (request 101) once storage, camera and
                // audio permissions are granted; otherwise the existing video plays.
                if (photopath5.trim().isEmpty()) {
                    PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new PermissionsTool.PerMissionCallBack() {
                        @Override
                        public void permissIsPass(String[] mRequestpermission, boolean isPermission) {
                            if (isPermission) {
                                Intent intent = new Intent(getActivity(), VideoCaptureActivity.class);
                                intent.putExtra("com.jmolsmobile.extraoutputfilename", "");
                                startActivityForResult(intent, 101);

                            } else {
                                ToastUtil.show(getActivity(), "操作失败，没有权限");

                            }
                        }
                    }, (BaseActivity) getActivity());

                } else {
                    Intent intent = new Intent(getActivity(), PlayVideo.class);
                    intent.putExtra("path", photopath5);
                    startActivity(intent);
                }
                break;
            case R.id.fuwugl_wodepg_rizhi_jihao_layout://选择机号
            {
                // The picker receives customer_phone under jihaomap and replies with request code
                // 3.
                Intent intent = JihaoxuanzeActivity_.intent(getActivity()).get();
                intent.putExtra("jihaomap", customer_phone);
                startActivityForResult(intent, 3);
            }
                break;
            case R.id.fuwugl_wodepg_rizhi_addhoto_delimg1://删除图片1
                // Fixed-slot delete: removes the slot map from photopathlist and the img_list
                // entry at index slot minus one, which must exist; slot 1 removes index 0.
                photopathlist.remove(map1);
                img_list.remove(0);
                photopath1 = "";
                fuwugl_wodepg_rizhi_addhoto_img1.setImageDrawable(getResources().getDrawable(R.drawable.djb_addpic));
                fuwugl_wodepg_rizhi_addhoto_delimg1.setVisibility(View.GONE);
                break;
            case R.id.fuwugl_wodepg_rizhi_addhoto_delimg2://删除图片2

                photopathlist.remove(map2);
                img_list.remove(1);

                photopath2 = "";
                fuwugl_wodepg_rizhi_addhoto_img2.setImageDrawable(getResources().getDrawable(R.drawable.djb_addpic));
                fuwugl_wodepg_rizhi_addhoto_delimg2.setVisibility(View.GONE);
                break;
            case R.id.fuwugl_wodepg_rizhi_addhoto_delimg3://删除图片3


                photopathlist.remove(map3);
                img_list.remove(2);
                photopath3 = "";
                fuwugl_wodepg_rizhi_addhoto_img3.setImageDrawable(getResources().getDrawable(R.drawable.djb_addpic));
                fuwugl_wodepg_rizhi_addhoto_delimg3.setVisibility(View.GONE);
                break;
            case R.id.fuwugl_wodepg_rizhi_addhoto_delimg4://删除图片4


                photopathlist.remove(map4);
                img_list.remove(3);
                photopath4 = "";
                fuwugl_wodepg_rizhi_addhoto_img4.setImageDrawable(getResources().getDrawable(R.drawable.djb_addpic));

                fuwugl_wodepg_rizhi_addhoto_delimg4.setVisibility(View.GONE);
                break;
            case R.id.fuwugl_wodepg_rizhi_addshipin_delimg://删除视频

                photopathlist.remove(map5);
                // Clearing photopath5 switches the video slot back to recording.
                photopath5 = "";
                fuwugl_wodepg_rizhi_addshipin_img.setImageDrawable(getResources().getDrawable(R.drawable.djb_addpic));
                fuwugl_wodepg_rizhi_addshipin_delimg.setVisibility(View.GONE);
                break;
            case R.id.tvDelete:
                if (view.getTag() != null) {
                    // The row's tag is its index in part_list. Confirming in netDialog removes
                    // that part.
                    postionset = (int) view.getTag();
                    mapData = part_list.get(postionset);
                    netDialog = DialogUtils.createDialog(getActivity(), this, getString(R.string.cancel), getString(R.string.ok), getString(R.string.hint), getString(R.string.ok_delete));
                    netDialog.show();
                }
                break;
            case R.id.wodepg_rizhi_addhoto_img:
                // A pic_has of -1 marks the add cell and opens the gallery chooser. Any other
                // value opens the preview at this cell's index in imagesEntities.
                final int pos = (int) view.getTag();
                if ((int) view.getTag(R.id.pic_has) == -1) {
                    onDialogShow(0, 2, view);
                } else {
                    Intent bigImage = new Intent(getActivity(), PreviewPhotoActivity.class);
                    bigImage.putExtra("preview_photo_index", pos);
                    bigImage.putExtra("preview_photo_entity_list", (Serializable) imagesEntities);
                    startActivity(bigImage);
                }
                break;
            case R.id.wodepg_rizhi_addhoto_delimg:
                // Removes the same map object from img_list and photopathlist, then redraws. The
                // index comes from the cell's tag, and it matches img_list because initView built
                // the cells in that order.
                final int position = (int) view.getTag();
                Map<String, Object> remove = img_list.get(position);
                photopathlist.remove(remove);
                img_list.remove(remove);
                mImgIds.remove(position);
                view.setTag(-1);
                initView();
                id_gallery.post(action);
                break;
            case R.id.iv_right://删除故障
                if (view.getTag() != null) {
                    // Stores the row index before the confirm dialog; the -2 button of
                    // shanchuDialog removes that row.
                    guzhang_postion = (int) view.getTag();
                    shanchuDialog = DialogUtils.createDialog(getActivity(), this, getString(R.string.cancel), getString(R.string.ok), getString(R.string.hint), getString(R.string.ok_delete));
                    shanchuDialog.show();
                }
                break;
            case R.id.relative_buweis://点击了故障新增的选择页面
                if (view.getTag() != null) {
                    // The fault-type chooser replies with request 2 and result 2. The index saved
                    // here picks the row to update.
                    guzhang_postion = (int) view.getTag();
                    choseIntent = GuZhangxuanzeActivity_.intent(this).get();
                    choseIntent.putExtra("guzhang_id", "2");
                    startActivityForResult(choseIntent, 2);
                }
                break;
            case R.id.fuwugl_wodepg_rizhi_user://客戶簽字
                // Opens the signature pad only while clntStr is blank, so an existing signature
                // must be deleted first. The client pad replies as request 12, the driver pad as
                // request 11.
                if (!StringUtils.isBlank(clntStr) || clntStr.startsWith("http")) {
                    return;
                }
                Intent intent1 = new Intent(getActivity(), AutographActivity.class);
                intent1.putExtra("graph", 2);
                intent1.putExtra("identify", 2);
                startActivityForResult(intent1, 12);
                break;
            case R.id.fuwugl_wodepg_rizhi_user_delimg:
                // Clears only the path. map8 keeps its old content, but the upload attaches it
                // only when clntStr is a non-blank local path.
                clntStr = "";
                userImg.setImageDrawable(getResources().getDrawable(R.drawable.djb_addpic));
                userDel.setVisibility(View.GONE);
                break;
            case R.id.fuwugl_wodepg_rizhi_driver://驾驶员签字
            {
                if (!StringUtils.isBlank(driverStr) || driverStr.startsWith("http")) {
                    return;
                }
                Intent intent = new Intent(getActivity(), AutographActivity.class);
                intent.putExtra("graph", 2);
                intent.putExtra("identify", 1);
                startActivityForResult(intent, 11);
            }
                break;
            case R.id.fuwugl_wodepg_rizhi_driver_delimg:
                driverStr = "";
                driverImg.setImageDrawable(getResources().getDrawable(R.drawable.djb_addpic));
                driverDel.setVisibility(View.GONE);
                break;
            case R.id.fuwugl_wodepg_rizhi_driver_img:
                // Previews a one-image list at index 0; without a signature, nothing happens.
                if (StringUtils.isBlank(driverStr)) {
                    return;
                }
                final List<ImagesEntity> img = new ArrayList<>();
                ImagesEntity entity = new ImagesEntity();
                entity.setImagesUrl(driverStr);
                entity.setImageType("0");
                img.add(entity);
                Intent bigImage = new Intent(getActivity(), PreviewPhotoActivity.class);
                bigImage.putExtra("preview_photo_index", 0);
                bigImage.putExtra("preview_photo_entity_list", (Serializable) img);
                startActivity(bigImage);
                break;
            case R.id.fuwugl_wodepg_rizhi_user_img:
                if (StringUtils.isBlank(clntStr)) {
                    return;
                }
                final List<ImagesEntity> imgs = new ArrayList<>();
                ImagesEntity entity_clt = new ImagesEntity();
                entity_clt.setImagesUrl(clntStr);
                entity_clt.setImageType("0");
                imgs.add(entity_clt);
                Intent bigImages = new Intent(getActivity(), PreviewPhotoActivity.class);
                bigImages.putExtra("preview_photo_index", 0);
                bigImages.putExtra("preview_photo_entity_list", (Serializable) imgs);
                startActivity(bigImages);
                break;
            default:
                break;
        }

    }

    /**
     * Asks for permissions (request 100) before showing the chooser. Type 1 is a fixed slot, and
     * inexd becomes its number. Type 2 is a gallery cell: inexd becomes 0, and the chooser shows
     * only for the add cell, whose tag equals img_list.size(), and only while fewer than 20 images
     * exist. With 5 images the add cell has tag 5, so 5 == 5 opens it.
     */
    private void onDialogShow( final int idx, final int type, final View v) {
        new AskPermission(getActivity(), 100, new AskPermission.onGetPermissionListener() {
            @Override
            public void getPermission() {
                switch (type) {
                    case 1:
                        inexd = idx;
                        upImageDialog.show();
                        break;
                    case 2:

                        inexd = idx;
                        int pos = 0;
                        pos = (int) v.getTag();
                        if (img_list == null) {
                            img_list = new ArrayList<>();
                        }
                        if (pos == img_list.size() && img_list.size() != 20) {
                            upImageDialog.show();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void refusePermission(String... strings) {
                ToastUtil.show(getActivity(), getString(R.string.permimssion_no_loaction));
            }
        });
    }

    public void showWaiting() {
        // Shows the progress indicator with the loading string; closeWaiting hides it through
        // ProgressUtil.hide.
        ProgressUtil.show(this.getActivity(), net.zalnemex.zhinengwei.R.string.loading);
    }

    public void closeWaiting() {
        ProgressUtil.hide();
    }


    /**
     * Handles both toggles in one pass, whichever one fired. Both blocks and w_status are synced
     * from the toggles' current states.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (fuwugl_wodepg_rizhi_kuhucheckbox.isChecked()) {
            fuwugl_wodepg_rizhi_kuhu.setVisibility(View.VISIBLE);
        } else {
            fuwugl_wodepg_rizhi_kuhu.setVisibility(View.GONE);
        }
        if (fuwugl_rizhi_checkbox.isChecked()) {
            weiwanchengresult.setVisibility(View.GONE);
            w_status = "1";
        } else {
            weiwanchengresult.setVisibility(View.VISIBLE);
            w_status = "0";
        }
    }

    @Override
    public void onResume() {
        // Starts the application's upload service on resume; onPause below starts it again.
        super.onResume();
        MyApplication app = (MyApplication) getActivity().getApplication();
        app.startUpDataService();
    }

    @Override
    public void onPause() {
        super.onPause();
        MyApplication app = (MyApplication) getActivity().getApplication();
        app.startUpDataService();
    }

}
