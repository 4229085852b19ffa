/*
 * Shows a paged, pull-to-refresh list of vehicles for lock setup, with four mutually exclusive
 * state checkboxes that filter the list and display per-state totals. A pull-down resets to page 1
 * and requests both the list and the counts. A pull-up requests only the next page of the list.
 * The response handlers then update the shared datas list and the checkbox labels. The state
 * filter, the search criteria from SearchActivity and the page index are fragment state, read each
 * time a request is built. Tapping a row opens LockVehicleSettingActivity, and returning from it
 * triggers a fresh reload.
 */
package net.zalnemex.zhinengwei.lockvehicle.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.lockvehicle.adapter.VehilceAdapter;
import net.zalnemex.zhinengwei.lockvehicle.bean.VclCount;
import net.zalnemex.zhinengwei.lockvehicle.bean.VehilcleItem;
import net.zalnemex.zhinengwei.lockvehicle.control.LockVehicleSettingControlFactory;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.apache.commons.collections.map.HashedMap;

public class VehilceListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Request code for the vehicle detail screen; onActivityResult reloads the list whenever this
     * request returns, whatever the result code.
     */
    private final int GETVCLDETAILREQUEST = 101;
    /**
     * Its value matches the name of the public handler getLockVclListSuccess, and it is passed
     * along with this fragment to the control that sends the list request.
     */
    private final String GETLOCKVCLLISTSUCCESS = "getLockVclListSuccess";
    /**
     * Its value matches the name of the public handler getLockVclCountSuccess, passed the same way
     * with the count request.
     */
    private final String GETLOCKVCLCOUNTSUCCESS = "getLockVclCountSuccess";
    private VehilceAdapter mAdapter;
    private PullToRefreshListView mListView;

    //四种车辆状态统计
    private CheckBox chb_unsetting;
    private CheckBox chb_new_machine;
    private CheckBox chb_locked;
    private CheckBox chb_unexecuted;

    //基本信息相关
    private TextView tvTitle, tvLeft, tvRight;
    private RelativeLayout btnBack;
    /**
     * Search criteria sent with each list request; they all start empty and are replaced from
     * SearchActivity's result.
     */
    private String acntid, token, cltName, workBegin, workEnd, vclNo;

    /**
     * Rows shown by the adapter; the list is created once in intiData, given to the adapter, and
     * afterwards only cleared or changed in place, with notifyDataSetChanged after each change.
     */
    private List<VehilcleItem> datas;
    private String lockAuthority;//锁车的权限集合
    /**
     * Page number the next list request asks for, starting at 1; it only advances when a response
     * fills a whole page of 20.
     */
    private int curPageIndex;
    
    private List<VclCount> counts;
    /**
     * Selected state filter: 0 sends no lockstate, and 1 to 4 match the checkboxes and the stateid
     * values in the count response.
     */
    private int curLockStatus = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehilce_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化数据
        intiData();
        //View初始化
        mListView = (PullToRefreshListView) view.findViewById(R.id.fragment_vehilce_list_listview);

        chb_unsetting = (CheckBox) view.findViewById(R.id.fragment_vehilce_chb_unsetting);
        chb_new_machine = (CheckBox) view.findViewById(R.id.fragment_vehilce_chb_new_machine);
        chb_locked = (CheckBox) view.findViewById(R.id.fragment_vehilce_chb_locked);
        chb_unexecuted = (CheckBox) view.findViewById(R.id.fragment_vehilce_chb_unexecute);

        tvTitle = (TextView) view.findViewById(R.id.title_topbar);
        tvLeft = (TextView) view.findViewById(R.id.title_tv_menu);
        btnBack = (RelativeLayout) view.findViewById(R.id.title_layout_left);
        tvRight = (TextView) view.findViewById(R.id.title_tv_right);

        tvTitle.setText(R.string.string_vehilce_list_fragment_title);
        tvLeft.setText(R.string.fanhui);
        tvRight.setText(R.string.string_button_search);

        // mAdapter exists here only because intiData ran first at the top of this method.
        mListView.setAdapter(mAdapter);
        //事件监听
        mListView.setOnRefreshListener(this);
        // Both pull directions are on: pull-down reloads page 1 together with the counts, and
        // pull-up fetches the next page.
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setOnItemClickListener(this);
        chb_unsetting.setOnClickListener(this);
        chb_new_machine.setOnClickListener(this);
        chb_locked.setOnClickListener(this);
        chb_unexecuted.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        // Starts the first load through the list widget's pull-down refresh rather than calling
        // the request methods directly.
        refreshData(mListView);
    }
   
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is serialized to JSON and sent with the current state filter and the lock
        // authority string under these extra keys.
        String json = ParseJosnUtil.BeantoJson(datas.get(position));
        Intent inten = new Intent();
        inten.putExtra("vclitem", json);
        inten.putExtra("status", curLockStatus);
        inten.putExtra("mlockmap", lockAuthority);
        inten.setClass(getActivity(), LockVehicleSettingActivity.class);
        startActivityForResult(inten, GETVCLDETAILREQUEST);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to page 1 makes the list handler clear datas before it adds the response.
        curPageIndex = 1;
        getLockVclList();
        getLockVclCount();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The state filters are locked while a next page loads, so curLockStatus cannot change
        // between pages; getLockVclListSuccess enables them again.
        chb_unsetting.setEnabled(false);
        chb_new_machine.setEnabled(false);
        chb_locked.setEnabled(false);
        chb_unexecuted.setEnabled(false);

        getLockVclList();
    }

    private void getLockVclCount(){
        // Counts are requested for the account with an empty lockstate, so the totals do not
        // depend on the selected filter.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("acntid", acntid);
        map.put("lockstate","");
        // The outer envelope names the server function, carries the token, and holds the inner map
        // as an already encoded JSON string under data.
        Map<String, Object> mapset = new HashedMap();
        mapset.put("fun", "getLockVclCount");
        mapset.put("vst", "3");
        mapset.put("ver", "1.2");
        mapset.put("token", token);
        mapset.put("data", JsonUtils.toJson(map));
        String param = JsonUtils.toJson(mapset);
        LockVehicleSettingControlFactory.getControl().getLockVclCount(GETLOCKVCLCOUNTSUCCESS, this, param);
    }
    public void getLockVclCountSuccess(String responseMessage){
        // All four labels are reset to 0 first, so a state missing from statelist, or a failed
        // parse, shows zero rather than an old count.
        chb_unsetting.setText("0");
        chb_locked.setText("0");
        chb_new_machine.setText("0");
        chb_unexecuted.setText("0");
        if (ParseJosnUtil.parseJson(responseMessage,this.getActivity())) {
            counts = (List<VclCount>)ParseJosnUtil.getBeanList(responseMessage,"statelist",VclCount.class);
            if(counts!=null&&counts.size()>0){
               for(int i=0;i<counts.size();i++){
                   VclCount count=counts.get(i);
                   String statecount= Integer.toString(count.getStatecount());
                   int stateid=count.getStateid();
                   // Each stateid selects one checkbox label; ids outside 1 to 4 are ignored.
                   switch (stateid){
                       case 1:
                           chb_unsetting.setText(statecount);
                           break;
                       case 2:
                           chb_new_machine.setText(statecount);
                           break;
                       case 3:
                           chb_locked.setText(statecount);
                           break;
                       case 4:
                           chb_unexecuted.setText(statecount);
                           break;
                   }
               }
            }

        }
    }
    private void getLockVclList() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("acntid", acntid);
        map.put("vcl_no", vclNo);
        map.put("clntname", cltName);
        map.put("worktime_beg", workBegin);
        map.put("worktime_end", workEnd);
        // With filter 0 the lockstate key is left out entirely rather than sent as 0.
        if (curLockStatus != 0) {
            map.put("lockstate", curLockStatus);
        }
        // Page size 20 must agree with the 20 used in getLockVclListSuccess for the remainder trim
        // and the page advance.
        map.put("page_size", 20);
        map.put("page", curPageIndex);
        Map<String, Object> mapset = new HashedMap();
        mapset.put("fun", "getLockVclList");
        mapset.put("vst", "3");
        mapset.put("ver", "1.2");
        mapset.put("token", token);
        mapset.put("data", JsonUtils.toJson(map));
        String param = JsonUtils.toJson(mapset);
        LockVehicleSettingControlFactory.getControl().getLockVclList(GETLOCKVCLLISTSUCCESS, this, param);
    }

    public void getLockVclListSuccess(String responseMessage) {
       if(ParseJosnUtil.parseJson(responseMessage,getActivity())){
           List<VehilcleItem> dataItems=(List<VehilcleItem>)ParseJosnUtil.getBeanList(responseMessage,"vcl_list",VehilcleItem.class);
          //首次获取则清空数据
           if(curPageIndex==1){
               datas.clear();
           }
           //上次未满一页的数据会被重新请求，先移除
           if(dataItems!=null&&datas.size()>0) {
               // Example: pages of 20, 20 and 5 leave 45 rows with curPageIndex still 3. The next
               // pull-up asks for page 3 again, 45 % 20 = 5 trailing rows are removed, and the
               // fresh page 3 is appended, so no row appears twice. A list that ends on a full
               // page has remainder 0 and loses nothing.
               int remainder = datas.size() % 20;
               for (int i = 0; i < remainder; i++) {
                   datas.remove(datas.size() - 1);
               }
           }
           //如果满20条则页码加一
           if(dataItems!=null&&20==dataItems.size()) {
               // A short page leaves the index unchanged, so the next pull-up requests the same
               // page again.
               curPageIndex++;
           }
           if(dataItems!=null) {
               datas.addAll(dataItems);
           }
            //刷新adapter
            mAdapter.notifyDataSetChanged();
       }
        // Both refresh indicators are stopped even when parsing fails, and the state filters
        // that a next-page load disabled work again.
        mListView.onPullDownRefreshComplete();
        mListView.onPullUpRefreshComplete();
        chb_unsetting.setEnabled(true);
        chb_new_machine.setEnabled(true);
        chb_locked.setEnabled(true);
        chb_unexecuted.setEnabled(true);
    }

    private void refreshData(final PullToRefreshListView mLstvQueryHis) {
        // Every full reload (first show, filter change, return from detail) goes through this call
        // on the list widget instead of calling getLockVclList directly.
        mLstvQueryHis.doPullRefreshing(true, 500);
    }

    private void intiData() {
        // User id and token are read from the stored system config and used in every request
        // envelope.
        acntid = SystemConfigFactory.getInstance(this.getActivity()).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(this.getActivity()).getSystemConfig().getToken();
        vclNo = "";
        workBegin="";
        workEnd="";
        cltName="";
        curPageIndex = 1;
        datas = new ArrayList<>();
        mAdapter = new VehilceAdapter(this.getActivity(), datas);
        // lockAuthority stays null when the fragment has no arguments or no mlockmap key.
        Bundle bundleType = this.getArguments();
        if (bundleType != null) {
            if (bundleType.containsKey("mlockmap")) {
                lockAuthority = bundleType.getString("mlockmap"); }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_vehilce_chb_unsetting:
            case R.id.fragment_vehilce_chb_new_machine:
            case R.id.fragment_vehilce_chb_locked:
            case R.id.fragment_vehilce_chb_unexecute:
                refreshLockStatus((CheckBox) v);
                break;
            case R.id.title_tv_right:
                Intent inten = new Intent();
                inten.putExtra("cltName", cltName);
                inten.putExtra("vclNo", vclNo);
                inten.putExtra("workBegin", workBegin);
                inten.putExtra("workEnd", workEnd);
                inten.setClass(getActivity(), SearchActivity.class);
                // Request code 100 carries the current criteria so SearchActivity can prefill
                // them; its result is handled in onActivityResult.
                startActivityForResult(inten, 100);
                break;
            case R.id.title_layout_left:
                getActivity().finish();
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       switch (requestCode){
           case 100:
               // Only result code 101 with data applies new criteria; this reloads page 1 of the
               // list but not the state counts.
               if(101==resultCode&&data!=null){
                   cltName =data.getStringExtra("cltName");
                   vclNo =data.getStringExtra("vclNo");
                   workBegin =data.getStringExtra("workBegin");
                   workEnd =data.getStringExtra("workEnd");
                   curPageIndex=1;
                   getLockVclList();
               }
               break;
           case GETVCLDETAILREQUEST:
               // Any return from the detail screen, whatever its result, reloads the list and
               // counts.
               refreshData(mListView);
               break;
       }
    }
    
    private void refreshLockStatus(CheckBox checkbox) {
        // A CheckBox toggles before its click listener runs, so isChecked already shows the new
        // state. Checking one box clears the other three and sets its state number. Unchecking the
        // selected box falls to the last branch, which clears all four and sets 0. Example: with
        // Unsetting checked, tapping Locked yields curLockStatus 3 with Unsetting cleared.
        if (checkbox == chb_unsetting && chb_unsetting.isChecked()) {
            chb_new_machine.setChecked(false);
            chb_locked.setChecked(false);
            chb_unexecuted.setChecked(false);
            curLockStatus = 1 ;
        } else if (checkbox == chb_new_machine && chb_new_machine.isChecked()) {
            chb_unsetting.setChecked(false);
            chb_locked.setChecked(false);
            chb_unexecuted.setChecked(false);
            curLockStatus = 2 ;
        } else if (checkbox == chb_locked && chb_locked.isChecked()) {
            chb_unsetting.setChecked(false);
            chb_new_machine.setChecked(false);
            chb_unexecuted.setChecked(false);
            curLockStatus = 3;
        } else if (checkbox == chb_unexecuted && chb_unexecuted.isChecked()) {
            chb_unsetting.setChecked(false);
            chb_new_machine.setChecked(false);
            chb_locked.setChecked(false);
            curLockStatus = 4;
        } else {
            chb_unsetting.setChecked(false);
            chb_new_machine.setChecked(false);
            chb_locked.setChecked(false);
            chb_unexecuted.setChecked(false);
            curLockStatus = 0 ;
        }
        // Every click, including one that clears the filter, reloads the list and counts.
        refreshData(mListView);
    }
    
    private int [] getVelCount (){
        int [] status = new int[4];
        if(datas!=null&&datas.size()>0){
          for(int i=0;i<datas.size();i++){
      
          }
        }
        return status;
    }

}
