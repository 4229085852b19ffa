/*
 * Builds a column of checkbox rows for unlock settings inside a LinearLayout and records the
 * user's choices as LockSetDetail entries keyed by each row's integer type tag. onCreate reads the
 * vehicle type and a JSON authority map from the arguments and picks a string array. onViewCreated
 * then calls intiData, which inflates one row per string, tags each checkbox and enables it only
 * when isAuth passes. onCheckedChanged keeps the map and the rows in step, starting
 * UnLockLoopDateActivity for type 4 and completing that choice in onActivityResult. Rows are later
 * looked up by child index, so those indices depend on the order in which intiData adds them.
 */
package net.zalnemex.zhinengwei.lockvehicle.ui;

import android.app.Fragment;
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
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.lockvehicle.bean.LockSetDetail;

import org.apache.commons.collections.map.HashedMap;

/**
 * \~chinese
 *
 * @description 远程锁车组件
 */

public class UnLockSettingFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Picks the row layout: VELTYPE_5 or VELTYPE_6. onCreate turns 0 into VELTYPE_5, and any other
     * value leaves detailItem null, so no rows are built.
     */
    private int velType;
    private LinearLayout fragment_lock_setting_paraent;
    private String[] detailItem;
    /**
     * Selected settings keyed by checkbox type tag, with type 4 added only after a loop date comes
     * back. Callers read it through getUnLockList.
     */
    private Map<Integer, LockSetDetail> mLockSetDetail;
    /**
     * Authority entries parsed from the LOCKAUTHORITY argument. isAuth looks only at their keys,
     * never at the values.
     */
    private Map<String, Integer> lockAuthority;

    public static final int VELTYPE_5 = 1;
    public static final int VELTYPE_6 = 2;

    public static final String VEL_TYPE = "vel_type";
    public static final String LOCKAUTHORITY = "lockauthority";

    /**
     * Result codes expected from the loop-date screen started with request code 4. The two loop
     * extras carry the year and month it chose.
     */
    public static final int SETTING_CANCLE_UNLOCK_RESULT = 102;
    public static final int SETTING_UNLOCK_RESULT = 101;
    public static final String SETTING_UNLOCK_LOOP_YEAR = "setting_unlock_loop_year";
    public static final String SETTING_UNLOCK_LOOP_MONTH = "setting_unlock_loop_month";

    /**
     * Packs the vehicle type and the authority JSON string into the arguments so that onCreate can
     * read them back, including after the fragment is recreated.
     */
    public static UnLockSettingFragment newInstance(int veltype, String lockAuthority) {
        //5 6 类型车
        UnLockSettingFragment unLockSettingFragment = new UnLockSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(VEL_TYPE, veltype);
        bundle.putString(LOCKAUTHORITY, lockAuthority);
        unLockSettingFragment.setArguments(bundle);
        return unLockSettingFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLockSetDetail = new HashedMap();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Default used when the arguments lack VEL_TYPE. With no arguments at all, velType
            // stays 0 and is mapped to VELTYPE_5 below.
            velType = 1;
            if (bundle.containsKey(VEL_TYPE)) {
                velType = bundle.getInt(VEL_TYPE);
            }
            if (bundle.containsKey(LOCKAUTHORITY)) {
                String data = bundle.getString(LOCKAUTHORITY);
                lockAuthority = JsonUtils.fromJsonToCaseInsensitiveMap(data);
            }
        }
        if (velType == 0) {
            velType = VELTYPE_5;
        }
        // detailItem must be set here because onViewCreated passes it to intiData. Its length
        // decides how many rows exist and at which child indices.
        if (velType == VELTYPE_5) {
            detailItem = getActivity().getResources().getStringArray(R.array.lock_lock_vehicle_5);
        } else if (velType == VELTYPE_6) {
            detailItem = getActivity().getResources().getStringArray(R.array.unlock_vehicle_6);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_setting, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragment_lock_setting_paraent = view.findViewById(R.id.fragment_lock_setting_paraent);
        intiData(detailItem);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the loop-date request started from onCheckedChanged uses code 4.
        if (requestCode == 4) {
            if (resultCode == SETTING_UNLOCK_RESULT) {
                if (data != null) {
                    // Picking a loop date drops the exclusive type-7 choice and unchecks its row,
                    // child 5. The listener is detached around setChecked so the change does not
                    // re-enter onCheckedChanged.
                    mLockSetDetail.remove(7);
                    View inflate = fragment_lock_setting_paraent.getChildAt(5);
                    TextView detailTextView = inflate.findViewById(R.id.tv_detail);
                    CheckBox itemCheckBox = inflate.findViewById(R.id.item_lock_vehicle_chb_type);
                    detailTextView.setText("");
                    itemCheckBox.setOnCheckedChangeListener(null);
                    itemCheckBox.setChecked(false);
                    itemCheckBox.setOnCheckedChangeListener(this);

                    // The entry stores locktypedetail 4 (the request code) and a lockpara of the
                    // form year/month/01. For year Y and month M, the row shows 日期:Y/M/01, and the
                    // defaults fill in any missing extra.
                    LockSetDetail lockSetDetail = new LockSetDetail();
                    lockSetDetail.setLocktype(0);
                    lockSetDetail.setLocktypedetail(requestCode);
                    String year = "2017";
                    String month = "01";
                    if (data.hasExtra(SETTING_UNLOCK_LOOP_YEAR)) {
                        year = data.getStringExtra(SETTING_UNLOCK_LOOP_YEAR);
                    }
                    if (data.hasExtra(SETTING_UNLOCK_LOOP_MONTH)) {
                        month = data.getStringExtra(SETTING_UNLOCK_LOOP_MONTH);
                    }
                    String date = year + "/" + month + "/" + "01";
                    lockSetDetail.setLockpara(date);
                    mLockSetDetail.put(requestCode, lockSetDetail);

                    // Child 3 is the type-4 row when intiData built tags 1 onward in order, as it
                    // does for VELTYPE_6.
                    View inflate2 = fragment_lock_setting_paraent.getChildAt(3);
                    TextView detailTextView2 = inflate2.findViewById(R.id.tv_detail);
                    detailTextView2.setText("日期:" + date);
                }
            } else if (resultCode == SETTING_CANCLE_UNLOCK_RESULT) {
                if (mLockSetDetail.containsKey(4)) {
                    return;
                }

                mLockSetDetail.remove(4);
                // Resets the type-4 row, child 3, which was checked before the date screen
                // returned its cancel code.
                View inflate = fragment_lock_setting_paraent.getChildAt(3);
                TextView detailTextView = inflate.findViewById(R.id.tv_detail);
                CheckBox itemCheckBox = inflate.findViewById(R.id.item_lock_vehicle_chb_type);
                detailTextView.setText("");
                itemCheckBox.setOnCheckedChangeListener(null);
                itemCheckBox.setChecked(false);
                itemCheckBox.setOnCheckedChangeListener(this);
            }
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every row's checkbox carries its type in the lock_type tag set by intiData. indexIng is
        // the child index of the row to re-check.
        Integer tag = (Integer) buttonView.getTag(R.id.lock_type);
        int indexIng = 0;
        if (!isChecked) {
            // Unchecking removes only this tag's entry. For tag 4 it also clears the detail text
            // of child 3.
            mLockSetDetail.remove(tag);
            if (4 == tag) {
                View inflate = fragment_lock_setting_paraent.getChildAt(3);
                TextView textView = inflate.findViewById(R.id.tv_detail);
                textView.setText("");
            }
        } else {
            // Type 4 gets no map entry here; onActivityResult adds it only when a date is
            // returned.
            if (4 == tag) {//循环登陆
                Intent intent = new Intent();
                intent.setClass(getActivity(), UnLockLoopDateActivity.class);
                startActivityForResult(intent, 4);

            } else {
                // Types 6 and 7 exclude every other choice: all rows and the map are reset, then
                // only the chosen row is re-checked. VELTYPE_5 puts type 6 at child 0 and type 7
                // at child 1, while VELTYPE_6 with six strings puts type 7 at child 5.
                if (7 == tag || 6 == tag) {
                    clearData();
                    mLockSetDetail.clear();
                    if (velType == VELTYPE_5 && 6 == tag) indexIng = 0;
                    else if (velType == VELTYPE_5 && 7 == tag) indexIng = +1;
                    else if (velType == VELTYPE_6 && 7 == tag) indexIng = 5;
                } else {
                    // Any other type clears the type-7 choice and unchecks child 5. Because
                    // VELTYPE_6 tags child i with i + 1, the chosen row is child tag - 1; for
                    // example, type 3 is child 2.
                    mLockSetDetail.remove(7);
                    View inflate = fragment_lock_setting_paraent.getChildAt(5);
                    TextView textView = inflate.findViewById(R.id.tv_detail);
                    CheckBox itemCheckBox = inflate.findViewById(R.id.item_lock_vehicle_chb_type);
                    textView.setText("");
                    itemCheckBox.setOnCheckedChangeListener(null);
                    itemCheckBox.setChecked(false);
                    itemCheckBox.setOnCheckedChangeListener(this);
                    indexIng = tag - 1;
                }
                // Re-checks the chosen row with the listener detached, which is needed after
                // clearData unchecked it. Without detaching, setChecked would call this method
                // again.
                View inflate = fragment_lock_setting_paraent.getChildAt(indexIng);
                CheckBox itemCheckBox = inflate.findViewById(R.id.item_lock_vehicle_chb_type);
                itemCheckBox.setOnCheckedChangeListener(null);
                itemCheckBox.setChecked(true);
                itemCheckBox.setOnCheckedChangeListener(this);

                // Each chosen type maps to one entry with locktype 0 and locktypedetail equal to
                // the tag. Putting the same tag again replaces the earlier entry.
                LockSetDetail lockSetDetail = new LockSetDetail();
                lockSetDetail.setLocktype(0);
                lockSetDetail.setLocktypedetail(tag);
                mLockSetDetail.put(tag, lockSetDetail);
            }
        }
    }


    /**
     * Unchecks every row and blanks its detail text without firing onCheckedChanged, returning at
     * once if the view was not built. It leaves mLockSetDetail untouched, so callers clear the map
     * themselves.
     */
    public void clearData() {
        if (fragment_lock_setting_paraent == null) return;
        for (int i = 0; i < fragment_lock_setting_paraent.getChildCount(); i++) {
            View view = fragment_lock_setting_paraent.getChildAt(i);
            TextView itemTV = view.findViewById(R.id.tv_detail);
            CheckBox itemCheckBox = view.findViewById(R.id.item_lock_vehicle_chb_type);
            itemCheckBox.setOnCheckedChangeListener(null);
            itemCheckBox.setChecked(false);
            itemCheckBox.setOnCheckedChangeListener(this);
            itemTV.setText("");
        }
    }

    /**
     * Returns the live map that the checkbox handlers keep changing, not a snapshot.
     */
    public Map<Integer, LockSetDetail> getUnLockList() {
        return mLockSetDetail;
    }

    /**
     * Rebuilds every row from scratch; removeAllViews comes first so that a second call does not
     * duplicate rows. A null or empty array leaves the container empty.
     */
    private void intiData(String[] detailItem) {
        fragment_lock_setting_paraent.removeAllViews();
        if (detailItem != null && detailItem.length > 0) {
            // VELTYPE_5 shows only two rows, taken from the first two strings and tagged 6 and 7,
            // so the array must hold at least two strings.
            if (velType == VELTYPE_5) {
                View itemView = View.inflate(getActivity(), R.layout.item_lock_vehicle, null);
                TextView itemtextView = itemView.findViewById(R.id.item_lock_vehicle_textview);
                CheckBox itemCheckBox = itemView.findViewById(R.id.item_lock_vehicle_chb_type);
                itemCheckBox.setTag(R.id.lock_type, 6);
                itemtextView.setText(detailItem[0]);
                 // Rows without authority are shown disabled rather than left out, which keeps the
                 // child indices used elsewhere fixed.
                 if (isAuth(6)) {
                    itemCheckBox.setEnabled(true);
                    itemCheckBox.setOnCheckedChangeListener(this);
                } else {
                    itemCheckBox.setEnabled(false);
                    itemCheckBox.setOnCheckedChangeListener(this);
                }
                 fragment_lock_setting_paraent.addView(itemView);

                View itemView3 = View.inflate(getActivity(), R.layout.item_lock_vehicle, null);
                TextView itemtextView3 = itemView3.findViewById(R.id.item_lock_vehicle_textview);
                CheckBox itemCheckBox3 = itemView3.findViewById(R.id.item_lock_vehicle_chb_type);
                itemCheckBox3.setTag(R.id.lock_type, 7);
                itemtextView3.setText(detailItem[1]);
                 if (isAuth(7)) {
                    itemCheckBox3.setEnabled(true);
                    itemCheckBox3.setOnCheckedChangeListener(this);
                } else {
                    itemCheckBox3.setEnabled(false);
                    itemCheckBox3.setOnCheckedChangeListener(this);
                }
                 fragment_lock_setting_paraent.addView(itemView3);
            } else if (velType == VELTYPE_6) {

                // Every string except the last gets a row tagged 1 to length-1 at child index tag
                // - 1. With six strings, that is tags 1 to 5 at children 0 to 4.
                for (int i = 0; i < detailItem.length - 1; i++) {
                    View itemView = View.inflate(getActivity(), R.layout.item_lock_vehicle, null);
                    TextView itemtextView = itemView.findViewById(R.id.item_lock_vehicle_textview);
                    CheckBox itemCheckBox = itemView.findViewById(R.id.item_lock_vehicle_chb_type);
                    itemCheckBox.setTag(R.id.lock_type, (i + 1));
                    itemtextView.setText(detailItem[i]);
                    if(isAuth((i + 1))){
                        itemCheckBox.setEnabled(true);
                        itemCheckBox.setOnCheckedChangeListener(this);
                    }else{
                        itemCheckBox.setEnabled(false);
                        itemCheckBox.setOnCheckedChangeListener(this);
                    }
                    itemCheckBox.setOnCheckedChangeListener(this);
                    fragment_lock_setting_paraent.addView(itemView);
                }

                // The last string becomes the type-7 row, appended after the loop; with six
                // strings it is child 5.
                View itemView2 = View.inflate(getActivity(), R.layout.item_lock_vehicle, null);
                TextView itemtextView2 = itemView2.findViewById(R.id.item_lock_vehicle_textview);
                CheckBox itemCheckBox2 = itemView2.findViewById(R.id.item_lock_vehicle_chb_type);
                itemCheckBox2.setTag(R.id.lock_type, 7);
                itemtextView2.setText(detailItem[detailItem.length - 1]);
                if(isAuth(7)){
                    itemCheckBox2.setEnabled(true);
                    itemCheckBox2.setOnCheckedChangeListener(this);
                }else{
                    itemCheckBox2.setEnabled(false);
                    itemCheckBox2.setOnCheckedChangeListener(this);
                }
                fragment_lock_setting_paraent.addView(itemView2);
            }
        }
    }

    /**
     * Returns false unless the map holds the key "537". Otherwise it returns true only if some key
     * equals the one paired with the type in the switch, from 1→"538" up to 7→"544". Types outside
     * 1 to 7 give false.
     */
    private boolean isAuth(int type){
        boolean isAuth = false;
        if(!lockAuthority.containsKey("537")) return  isAuth;
        for (Map.Entry<String, Integer> entry : lockAuthority.entrySet()) {
            String key = entry.getKey();
            switch (type){
                case 1:
                    if(key.equals("538")){
                        isAuth =true;
                        return  isAuth;
                    }
                    break;
                case 2:
                    if (key.equals("539")){
                        isAuth =true;
                        return  isAuth;
                    }
                    break;
                case 3:
                    if (key.equals("540")){
                        isAuth =true;
                        return  isAuth;
                    }
                    break;
                case 4:
                    if (key.equals("541")){
                        isAuth =true;
                        return  isAuth;
                    }
                    break;
                case 5:
                    if (key.equals("542")){
                        isAuth =true;
                        return  isAuth;
                    }
                    break;
                case 6:
                    if (key.equals("543")){
                        isAuth =true;
                        return  isAuth;
                    }
                    break;
                case 7:
                    if (key.equals("544")){
                        isAuth =true;
                        return  isAuth;
                    }
                    break;
            }

        }
        return  isAuth;
    }


}
