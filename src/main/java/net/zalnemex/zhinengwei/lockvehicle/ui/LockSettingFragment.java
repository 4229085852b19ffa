/*
 * Builds a vehicle-lock settings screen with one row per lock option, taken from a string array
 * chosen by vehicle type, and collects the chosen options into a map keyed by option number (row
 * index plus one). Checking a row for options 1–4 opens SettingDetailActivity with the option
 * number as the request code, and onActivityResult turns the returned extras into a LockSetDetail
 * and a summary text. Option 5 asks for confirmation in a dialog instead. Unchecking a row, by the
 * user or by code, runs onCheckedChanged, which drops that option from the map. onCreate must
 * parse the arguments before onViewCreated builds rows, because isAuth reads the authority map.
 */
package net.zalnemex.zhinengwei.lockvehicle.ui;

import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.lockvehicle.bean.LockSetDetail;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.apache.commons.collections.map.HashedMap;

/**
 * Description: 远程锁车详情设定
 */
public class LockSettingFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,View.OnClickListener,BaseInterface {


    /**车辆锁车详细设定**/
    public static final String VELITEM = "velitem";//VIN
    /**
     * Result codes from SettingDetailActivity: 102 makes onActivityResult ignore the result, 101
     * makes it keep the returned values, and any other code unchecks the row.
     */
    public static final int SETTING_CANCLE_LOCK_RESULT = 102;//解除锁车状态
    public static final int SETTING_LOCK_RESULT = 101;//开启锁车状态
    /**
     * Intent extra keys shared with SettingDetailActivity, both for sending the option and for
     * reading its result.
     */
    public static final String LOCKTYPEDETAIL = "locktypedetail";//锁车类型
    public static final String LOCKSETDETAIL = "locksetdetail";//锁车数据封装
    public static final String LOCKLOCATION = "locklocation"; //地址位置
    public static final String LOCKLA = "lockla";//纬度
    public static final String LOCKLO = "locklo";//经度
    public static final String LOCKDATA = "lockdata";//锁车日期
    public static final String LOCKTYPE = "locktype";//操作类型
    public static final String LOCKTIMES = "locktimes";//期数
    public static final String WORKHOURS = "workhours";//工作小时数
    public static final String LOCATION_RADIUS = "location_radius";//区域半径


    public static final String VEL_TYPE="vel_type";//车辆类型
    public static final int VELTYPE_5 = 1;//5车型
    public static final int VELTYPE_6 = 2;//6车型
    public static final String LOCKAUTHORITY = "lockauthority";//锁车权限
    /**
     * Row labels; the label at position x belongs to option number x+1.
     */
    private String[] detailItem;//锁车类型
    /**
     * Kept so the dialog callback can tell the instant-lock confirmation apart from other dialogs.
     */
    private Dialog mDialog;
    private int velType;
    /**
     * Built from the JSON argument as a case-insensitive map; it stays null if the argument is
     * absent.
     */
    private Map<String, Object> lockAuthority;

    /**
     * Packs the vehicle type, vehicle item and authority JSON into the arguments that onCreate
     * reads back.
     */
    public static LockSettingFragment newInstance(int mVehType, String vehilcleItem,String lockAuthority){
        LockSettingFragment lockSettingFragment = new LockSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(VEL_TYPE,mVehType);
        bundle.putString(VELITEM,vehilcleItem);
        bundle.putString(LOCKAUTHORITY,lockAuthority);
        lockSettingFragment.setArguments(bundle);
        return lockSettingFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view or result callback can write to it.
        mLockSetDetail = new HashedMap();
        Bundle bundle = getArguments();
        if(bundle!=null){
            // The default applies only when arguments exist; without them velType stays 0 and the
            // else branch still picks the type-5 labels.
            velType = VELTYPE_5;
            if(bundle.containsKey(VEL_TYPE)){
                velType = bundle.getInt(VEL_TYPE);
            }
            if(bundle.containsKey(VELITEM)){
                vehilcleItem = bundle.getString(VELITEM);
            }
            if (bundle.containsKey(LOCKAUTHORITY)){
                lockAuthority = JsonUtils.fromJsonToCaseInsensitiveMap(bundle.getString(LOCKAUTHORITY));
            }
        }
        if (velType == VELTYPE_6){
            detailItem = getActivity().getResources().getStringArray(R.array.lock_lock_vehicle_6);
        }else{
            detailItem = getActivity().getResources().getStringArray(R.array.lock_vehicle_5);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lock_setting,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The rows must be added to this container in option order, because later code finds a row
        // with getChildAt(option - 1).
        fragment_lock_setting_paraent = (LinearLayout) view.findViewById(R.id.fragment_lock_setting_paraent);
        intiData(detailItem);
    }

    private LinearLayout fragment_lock_setting_paraent;
    private String vehilcleItem;
    private Map<Integer,LockSetDetail> mLockSetDetail;//锁车封装列表
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The option number comes from the tag set in intiData.
            case R.id.tv_detail:
                int mType = (Integer) v.getTag(R.id.lock_type);
                if(mType!=5){
                    if(mLockSetDetail!=null && mLockSetDetail.size()>0){
                        LockSetDetail lockSetDetail = mLockSetDetail.get(mType);
                        // An entry exists only after a result was stored, so tapping the detail of
                        // an unset option does nothing; otherwise the stored values are sent as
                        // JSON.
                        if(lockSetDetail!=null){
                            Intent mIntent = new Intent();
                            mIntent.setClass(getActivity(),SettingDetailActivity.class);
                            mIntent.putExtra(VELITEM,vehilcleItem);
                            mIntent.putExtra(LOCKTYPEDETAIL,mType);
                            mIntent.putExtra(VEL_TYPE,velType);
                            mIntent.putExtra(LOCKSETDETAIL, ParseJosnUtil.BeantoJson(lockSetDetail));
                            // The request code equals the option number, which onActivityResult
                            // uses to pick the row and the case.
                            startActivityForResult(mIntent,mType);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 即时锁车确认对话框的点击回调
     *
     * @param dialog 点击的对话框
     * @param which  -1：确定 -2：取消
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which follows DialogInterface: -1 is the positive button, -2 the negative.
        if (dialog == mDialog) {
            if(which==-1){//即时锁车
                LockSetDetail lockSetDetail = new LockSetDetail();
                lockSetDetail.setLocktype(VELTYPE_5);
                lockSetDetail.setLocktypedetail(5);
                // Instant lock is stored with no parameters, only its option number.
                mLockSetDetail.put(5,lockSetDetail);
                // Child index 4 is the row for option 5.
                View childView = fragment_lock_setting_paraent.getChildAt(4);
                TextView tv_detail = (TextView) childView.findViewById(R.id.tv_detail);
                tv_detail.setText("");
            }
            if(which==-2){
                View childView = fragment_lock_setting_paraent.getChildAt(4);
                TextView tv_detail = (TextView) childView.findViewById(R.id.tv_detail);
                tv_detail.setText("");
                CheckBox chb_type = (CheckBox) childView.findViewById(R.id.item_lock_vehicle_chb_type);
                // This fires onCheckedChanged, which already removes option 5, so the remove below
                // finds nothing left.
                chb_type.setChecked(false);
                mLockSetDetail.remove(5);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int mType = (Integer) buttonView.getTag(R.id.lock_type);
        if(isChecked){
            if(mType!=5){
                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(),SettingDetailActivity.class);
                mIntent.putExtra(VELITEM,vehilcleItem);
                mIntent.putExtra(LOCKTYPEDETAIL,mType);
                mIntent.putExtra(VEL_TYPE,velType);
                startActivityForResult(mIntent,mType);
            }else{//即时锁车
                // Instant lock has no detail screen; the option is stored only if the dialog is
                // confirmed.
                mDialog = DialogUtils.createDialog(getActivity(),this,
                        getString(R.string.ok),getString(R.string.cancel),
                        getString(R.string.tishizhong),"设定后车辆被立即锁定");
                mDialog.show();
            }
        }else{
            mLockSetDetail.remove(mType);
            // Example: option 3 maps to child index 2. The detail's click listener is cleared so
            // taps do nothing until a new result sets it again.
            View childAt = fragment_lock_setting_paraent.getChildAt(mType - 1);
            CheckBox chb_type = (CheckBox) childAt.findViewById(R.id.item_lock_vehicle_chb_type);
            TextView tv_detail = (TextView) childAt.findViewById(R.id.tv_detail);
            tv_detail.setOnClickListener(null);
            chb_type.setChecked(false);
            tv_detail.setText("");
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==SETTING_CANCLE_LOCK_RESULT){
            //解除锁车结果不做处理
        }else{
            // The entry is stored before resultCode is checked; on any result other than 101 the
            // setChecked(false) below fires onCheckedChanged, which removes the entry again.
            LockSetDetail lockSetDetail = new LockSetDetail();
            lockSetDetail.setLocktype(VELTYPE_5);
            lockSetDetail.setLocktypedetail(requestCode);
            mLockSetDetail.put(requestCode,lockSetDetail);
            // requestCode 5 is never sent by this fragment, and any other code falls through the
            // switch with the entry kept and no text set.
            View childView = fragment_lock_setting_paraent.getChildAt(requestCode - 1);
            CheckBox checkBox = (CheckBox) childView.findViewById(R.id.item_lock_vehicle_chb_type);
            TextView tv_detail = (TextView) childView.findViewById(R.id.tv_detail);
            // Restored here because unchecking the row earlier set the listener to null.
            tv_detail.setOnClickListener(this);
            switch (requestCode){
                case 1://锁车日期
                    if(resultCode== SETTING_LOCK_RESULT){
                        String mLockDate = data.getStringExtra(LOCKDATA);
                        String mText = "锁车日期:"+mLockDate;
                        lockSetDetail.setLockpara(mLockDate);
                        tv_detail.setText(mText);
                    }else{
                        checkBox.setChecked(false);
                        tv_detail.setText("");
                    }
                    break;
                case 2://锁车小时数
                    if(resultCode== SETTING_LOCK_RESULT){
                        // The hour count arrives under the LOCKDATA key, not WORKHOURS.
                        String mWorkHours = data.getStringExtra(LOCKDATA);
                        String mText = "锁车小时数:"+mWorkHours+"H";
                        lockSetDetail.setLockpara(mWorkHours);
                        tv_detail.setText(mText);
                    }else{
                        checkBox.setChecked(false);
                        tv_detail.setText("");
                    }
                    break;
                case 3://锁车区域
                    if(resultCode == SETTING_LOCK_RESULT){
                        String mLocation = data.getStringExtra(LOCKLOCATION);
                        double mLa = data.getDoubleExtra(LOCKLA, 0);
                        double mLo = data.getDoubleExtra(LOCKLO, 0);
                        String mRadius = data.getStringExtra(LOCATION_RADIUS);
                        // Example: location "ABCDEFGHIJ" with radius "5" gives "位置:ABCDEFG...  5
                        // Km"; Math.min keeps a location shorter than seven characters whole.
                        String mText ="位置:"+mLocation.substring(0,Math.min(7,mLocation.length()))+"...  "+mRadius+" Km";
                        tv_detail.setText(mText);
                        lockSetDetail.setLockla(mLa);
                        lockSetDetail.setLocklo(mLo);
                        lockSetDetail.setLockpara(mRadius);
                    }else{
                        checkBox.setChecked(false);
                        tv_detail.setText("");
                    }
                    break;
                case 4://分期期数
                    if(resultCode== SETTING_LOCK_RESULT){
                        String lockdata = data.getStringExtra(LOCKDATA);
                        String mtimes = data.getStringExtra(LOCKTIMES);
                        String mText = "日期:"+lockdata+"  期数:"+mtimes;
                        lockSetDetail.setLockpara(lockdata);
                        // The period count is stored in the longitude field as a number, so "12"
                        // becomes 12.0; the extra must be numeric text or Double.valueOf throws.
                        lockSetDetail.setLocklo(Double.valueOf(mtimes));
                        tv_detail.setText(mText);
                    }else{
                        checkBox.setChecked(false);
                        tv_detail.setText("");
                    }
                    break;

            }
        }
    }

    /**
     * Each row's checkbox and detail text carry the option number x+1 under R.id.lock_type, which
     * every callback reads back.
     */
    private void intiData(String[] detailItem) {
        if(detailItem!=null && detailItem.length>0){
            for (int x = 0;x<detailItem.length;x++){
                View item = View.inflate(getActivity(), R.layout.item_lock_vehicle, null);
                TextView item_textview = (TextView) item.findViewById(R.id.item_lock_vehicle_textview);
                TextView item_textview_detail = (TextView) item.findViewById(R.id.tv_detail);
                CheckBox item_chb_type = (CheckBox) item.findViewById(R.id.item_lock_vehicle_chb_type);
                item_chb_type.setTag(R.id.lock_type,x+1);
                item_textview_detail.setTag(R.id.lock_type,x+1);
                // Rows without permission are disabled so the user cannot toggle them, but they
                // keep the same listener, so code that checks or unchecks them still runs
                // onCheckedChanged.
                if(isAuth(x+1)){
                    item_chb_type.setEnabled(true);
                    item_chb_type.setOnCheckedChangeListener(this);
                }else{
                    item_chb_type.setEnabled(false);
                    item_chb_type.setOnCheckedChangeListener(this);
                }
                // Every detail text gets the click listener; onClick then filters out option 5 and
                // options with no stored entry.
                item_textview_detail.setOnClickListener(this);
                item_textview.setText(detailItem[x]);
                fragment_lock_setting_paraent.addView(item);
            }
        }
    }
    /**
     * Unchecking a checked row fires onCheckedChanged, which also removes that option from the
     * map, so after this call the map holds no option whose row was checked. Rows that are already
     * unchecked fire nothing.
     */
    public void clearData(){
        if(fragment_lock_setting_paraent!=null){
            for(int x = 0; x < fragment_lock_setting_paraent.getChildCount(); x++){
                View childAt = fragment_lock_setting_paraent.getChildAt(x);
                TextView tv_detail = (TextView) childAt.findViewById(R.id.tv_detail);
                CheckBox chb_type = (CheckBox) childAt.findViewById(R.id.item_lock_vehicle_chb_type);
                chb_type.setChecked(false);
                tv_detail.setText("");
            }
        }
    }

    /**
     * Returns true only if the map has key "531" and also the key for option x: "532" for 1, "533"
     * for 2, "534" for 3, "535" for 4, "536" for 5. Any other x gives false.
     */
    private boolean isAuth(int x) {
        if (!lockAuthority.containsKey("531")){
            return false;
        }
        switch (x){
            //锁车日期
            case 1:
                for (String key:lockAuthority.keySet()){
                    if (key.equals("532")){
                        return true;
                    }
                }
                break;
            //锁车小时数
            case 2:
                for (String key:lockAuthority.keySet()){
                    if (key.equals("533")){
                        return true;
                    }
                }
                break;
            //锁车区域
            case 3:
                for(String key:lockAuthority.keySet()){
                    if (key.equals("534")){
                        return true;
                    }
                }
                break;
            //分期期数
            case 4:
                for(String key:lockAuthority.keySet()){
                    if (key.equals("535")){
                        return true;
                    }
                }
                break;
            //立即锁车
            case 5:
                for (String key:lockAuthority.keySet()){
                    if (key.equals("536")){
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Returns the fragment's own map, which keeps changing as rows are checked, confirmed or
     * cleared.
     */
    public Map<Integer, LockSetDetail> getLockList() {
        return mLockSetDetail;
    }
}
