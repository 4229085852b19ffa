/*
 * Fragment where the user builds a call-back request for one vehicle id, picking basic mode (model
 * 1, with interval and count fields) or parameter mode (model 2) through two checkboxes that act
 * as a radio pair. Checking the parameter box fetches monitoring parameter groups through
 * CallBackControlFactory, passing the name of getVclMoniParamGroupSuccess as the callback; the
 * response fills an expandable list of groups and child items. Child-check and whole-group
 * callbacks keep the checked flags in parentBeanList and the selected ids in dataMap in step, and
 * the pinned header mirrors the first visible group. A host reads the result with getData, which
 * packs model, count, interval, group id and dataMap into a CallBackRequestBean.
 */
package net.zalnemex.zhinengwei.callback.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.callback.adapter.MoniGroupDetailsAdapter;
import net.zalnemex.zhinengwei.callback.bean.CallBackRequestBean;
import net.zalnemex.zhinengwei.callback.bean.MoniGroupBean;
import net.zalnemex.zhinengwei.callback.control.CallBackControlFactory;
import net.zalnemex.zhinengwei.callback.model.PanelDetailsModel;
import net.zalnemex.zhinengwei.expandablelistview.PinnedHeaderExpandableListView;
import net.zalnemex.zhinengwei.expandablelistview.adapter.MyexpandableListAdapter;
import net.zalnemex.zhinengwei.expandablelistview.bean.ChildBean;
import net.zalnemex.zhinengwei.expandablelistview.bean.ParentBean;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 功    能：点名主动上报fragment
 */

public class CallBackFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener,MyexpandableListAdapter.OnAllAddListener,MyexpandableListAdapter.OnChildCheckChangedListener{
    /**
     * Vehicle id read from the "vcl_id" argument; stays null when the fragment has no arguments,
     * and is sent as the request parameter.
     */
    private String Vcl_no;
    /**
     * Grid adapter, rebuilt on every spinner selection from that group's details.
     */
    private MoniGroupDetailsAdapter mAdapter;
    /**
     * Parameter groups from the latest successful response; null until then, and the spinner
     * listener indexes straight into it.
     */
    private List<MoniGroupBean> dataList;

    @BindView(R.id.item_basic_info_type)
    CheckBox itemBasicInfoType;

    @BindView(R.id.item_param_info_type)
    CheckBox itemParamInfoType;

    @BindView(R.id.rt_basic_interval)
    EditText rtBasicInterval;
    @BindView(R.id.rt_basic_frequency)
    EditText rtBasicFrequency;
    @BindView(R.id.ll_basic)
    LinearLayout llBasic;

    @BindView(R.id.gv_param)
    GridView gvParam;
    @BindView(R.id.ll_param)
    LinearLayout llParam;
    @BindView(R.id.sp_param)
    Spinner spParam;
    Unbinder unbinder;
    @BindView(R.id.expandablelist)
    PinnedHeaderExpandableListView expandablelist;
    /**
     * Group and child models behind the expandable list; rebuilt by initParamListData and changed
     * in place by the check callbacks.
     */
    private List<ParentBean> parentBeanList = new ArrayList<>();
    MyexpandableListAdapter myexpandableListAdapter;
    /**
     * Reset to "" when basic mode is chosen and set from the selected spinner entry.
     */
    private String paramGroupid;
    /**
     * Selected child ids, each stored as both key and value so the map works as a set; it is
     * handed as-is to the request bean.
     */
    private Map<String,String> dataMap = new HashMap<>();

    /**
     * 1 for basic mode, 2 for parameter mode; starts in basic mode.
     */
    private  int model= 1;
    /**
     * Both stay -1 until getData overwrites them from the text fields.
     */
    private  int callcount = -1;
    private int calltime = -1;




    public CallBackFragment() {
        // Required empty public constructor
    }

    /**
     * 页面逻辑入口
     * @param vcl_id
     * @return
     */
    public static CallBackFragment newInstance(String vcl_id) {
        // The id goes into the arguments so onCreate can read it back, including when the fragment
        // is recreated.
        CallBackFragment fragment = new CallBackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("vcl_id", vcl_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Vcl_no = getArguments().getString("vcl_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_call_back, container, false);

        // Kept so that onDestroyView can release the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are registered before setChecked(true), so the basic branch runs once, fills
        // the default interval 0 and count 1, and disables the box.
        itemBasicInfoType.setOnCheckedChangeListener(this);
        itemParamInfoType.setOnCheckedChangeListener(this);
        itemBasicInfoType.setChecked(true);
        spParam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                 // Position i is used directly as an index into dataList and needs the list to be
                 // loaded.
                 mAdapter =new MoniGroupDetailsAdapter(getActivity(),dataList.get(i).getDetail());
                 gvParam.setAdapter(mAdapter);
                 paramGroupid = dataList.get(i).getMpg_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they no longer point into the destroyed view hierarchy.
        unbinder.unbind();
    }

    /**
     * checkbox 切换
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box unchecks the other, which calls this listener again with isChecked
        // false to hide that box's panel and re-enable it. The checked box is disabled, so a tap
        // on it cannot leave both boxes unchecked.
        switch (buttonView.getId()){
            case R.id.item_basic_info_type:
                if (isChecked) {
                    model = 1;
                    paramGroupid = "";
                    rtBasicInterval.setText("0");
                    rtBasicFrequency.setText("1");
                    itemParamInfoType.setChecked(false);
                    itemBasicInfoType.setEnabled(false);
                    llBasic.setVisibility(View.VISIBLE);
                } else {
                    llBasic.setVisibility(View.GONE);
                    itemBasicInfoType.setEnabled(true);
                }
                break;
            case R.id.item_param_info_type:
                if (isChecked) {
                    // Parameter mode blanks both fields; getData later reads a blank field as 0.
                    rtBasicInterval.setText("");
                    rtBasicFrequency.setText("");
                    model = 2;
                    itemBasicInfoType.setChecked(false);
                    itemParamInfoType.setEnabled(false);
                    llParam.setVisibility(View.VISIBLE);
                    // Every switch into parameter mode requests the groups again.
                    getVclMoniParamGroup();
                } else {
                    llParam.setVisibility(View.GONE);
                    itemParamInfoType.setEnabled(true);

                }
                break;
        }
    }

    /**
     * 获取参数列表
     */
    private void getVclMoniParamGroup(){
        // The body is built from the vehicle id plus the method name taken from a string resource.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("vcl_id", Vcl_no);
        String params = new PanelDetailsModel().getHttpParamsJson(this.getActivity(), data, this.getString(R.string.getVclMoniParamGroup));
        CallBackControlFactory.getControl().getVclMoniParamGroup("getVclMoniParamGroupSuccess",this, params);
    }

    public void getVclMoniParamGroupSuccess(String jsonObject) {
        // parseJson decides success; on failure the server's detail text is shown, or a fixed
        // fallback message when that text is empty.
        boolean flag = ParseJosnUtil.parseJson(jsonObject, this.getActivity());
        if (flag) {
            //解析实体类
            dataList = (List<MoniGroupBean>) ParseJosnUtil.getBeanList(jsonObject, "moniGroup", MoniGroupBean.class);

            if (dataList != null) {
                initParamListData( dataList);
            }
        } else {
            String msg = ParseJosnUtil.getResponseDetail(jsonObject);
            msg = StringUtils.isEmpty(msg) ? "当天已达到获取验证码的上限" : msg;
            ToastUtil.show(CallBackFragment.this.getActivity(), msg);
        }
    }

    /***
     * 初始化指令列表数据
     *
     * @param moniGroupBeenList
     */
    private void initParamListData( List<MoniGroupBean> moniGroupBeenList) {
        // Cleared first so a repeated fetch does not duplicate groups. Each group becomes a
        // collapsed ParentBean titled by mpg_group, and each detail becomes a ChildBean with
        // mbi_id as id and mbi_des as name; a null or empty detail list gives a group with no
        // children.
        parentBeanList.clear();
        for (int i = 0; i < moniGroupBeenList.size(); i++) {
            List<ChildBean> childBeanList = new ArrayList<>();
            MoniGroupBean moniGroupBean = moniGroupBeenList.get(i);
            ParentBean parentBean = new ParentBean();
            parentBean.setTitle(moniGroupBean.getMpg_group());
            parentBean.setExpanded(false);
            if (moniGroupBean.getDetail() != null && moniGroupBean.getDetail().size() > 0) {
                for (int j = 0; j < moniGroupBean.getDetail().size(); j++) {
                    ChildBean childBean = new ChildBean();
                    childBean.setId(moniGroupBean.getDetail().get(j).getMbi_id());
                    childBean.setName(moniGroupBean.getDetail().get(j).getMbi_des());
                    childBeanList.add(childBean);
                }
            }
            parentBean.setChildBeanList(childBeanList);
            parentBeanList.add(parentBean);
        }
        //设置adapter
        myexpandableListAdapter = new MyexpandableListAdapter(this.getActivity(), parentBeanList);
        expandablelist.setAdapter(myexpandableListAdapter);
        expandablelist.setOnHeaderUpdateListener(this);
        expandablelist.setOnChildClickListener(this);
        expandablelist.setOnGroupClickListener(this);
        myexpandableListAdapter.setOnAllAddListener(this);
        myexpandableListAdapter.setOnChildCheckChangedListener(this);
    }

    public CallBackRequestBean getData(){
        // A blank field becomes 0 and "0" is written back into it; other text is parsed as an int,
        // and non-numeric text throws NumberFormatException. Example: interval "" and count "3"
        // give calltime 0 and callcount 3.
        if (TextUtils.isEmpty(rtBasicInterval.getText().toString())){
            calltime = 0;
            rtBasicInterval.setText("0");
        }else {
            calltime = Integer.valueOf(rtBasicInterval.getText().toString());
        }

        if (TextUtils.isEmpty(rtBasicFrequency.getText().toString())){
            callcount = 0;
            rtBasicFrequency.setText("0");
        }else {
            callcount = Integer.valueOf(rtBasicFrequency.getText().toString());
        }


        // Argument order is model, count, interval, group id and then the selection map.
        return new CallBackRequestBean(model,
                callcount,calltime,paramGroupid,dataMap);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves the click to the list's default handling.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // False here keeps the default expand and collapse on a group tap.
        return false;
    }


    //必须实现该方法，为PinnedHeaderExpandableListView设置浮动头部
    @Override
    public View getPinnedHeader() {
        // Uses the group row layout; it is inflated without a parent, so LayoutParams are set
        // explicitly.
        View headerView = (ViewGroup) getActivity().getLayoutInflater()
                .inflate(R.layout.item_expandable_listview_group_layout, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    /**
     * 更新标题栏
     *
     * @param headerView
     * @param firstVisibleGroupPos
     */
    @Override
    public void updatePinnedHeader(final View headerView, final int firstVisibleGroupPos) {
        ParentBean firstVisibleGroup = (ParentBean) myexpandableListAdapter.getGroup(firstVisibleGroupPos);
        // isadd is true while the group's isCheck flag is empty, so a tap on the check area marks
        // the whole group.
        final boolean isadd = TextUtils.isEmpty(parentBeanList.get(firstVisibleGroupPos).getIsCheck())?true:false;
        final TextView textGroup = (TextView) headerView.findViewById(R.id.group);
        TextView textParent = (TextView) headerView.findViewById(R.id.tv_parent);
        final ImageView iv_check = (ImageView) headerView.findViewById(R.id.iv_check);
        final LinearLayout llCheck = (LinearLayout) headerView.findViewById(R.id.ll_check);
        textGroup.setText(firstVisibleGroup.getTitle());
        if (firstVisibleGroup.isExpanded()) {
            textParent.setText("收起");
        } else {
            textParent.setText("展开");
        }

        // The tick shows only when the group flag is set; the text colour chosen here is
        // overridden below by checkChildIsSelect.
        if (isadd){
            iv_check.setVisibility(View.INVISIBLE);
            textGroup.setTextColor(ContextCompat.getColor(getActivity(), R.color.as_black));
        }else {
            iv_check.setVisibility(View.VISIBLE);
            textGroup.setTextColor(ContextCompat.getColor(getActivity(), R.color.as_blue));
        }
        // The tap updates icon and colour at once, then onAllAdd with isadd true selects every
        // child and with false clears them.
        llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isadd){
                    iv_check.setVisibility(View.VISIBLE);
                    textGroup.setTextColor(ContextCompat.getColor(getActivity(), R.color.as_blue));
                }else {
                    iv_check.setVisibility(View.INVISIBLE);
                    textGroup.setTextColor(ContextCompat.getColor(getActivity(), R.color.as_black));
                }
                onAllAdd(firstVisibleGroupPos, isadd);
            }
        });
        // The final title colour is blue when at least one child is checked, whatever the group
        // flag says.
        if (checkChildIsSelect(parentBeanList.get(firstVisibleGroupPos))){
            textGroup.setTextColor(ContextCompat.getColor(getActivity(), R.color.as_blue));
        }else {
            textGroup.setTextColor(ContextCompat.getColor(getActivity(), R.color.as_black));
        }

    }

    /**
     * 添加或移除Map集合中的参数
     * @param id
     */
    private void setMapData(String id,boolean model){
        // true adds the id, doing nothing if it is already there; false removes it, doing nothing
        // if it is absent.
        if (model){
            if (!dataMap.containsKey(id)){
                dataMap.put(id,id);
            }
        }else {
            dataMap.remove(id);
        }

    }
    /**
     * Same rule applied to each child id; a null or empty list changes nothing.
     */
    private void setMapData(List<ChildBean> childBeanList,boolean model){

        if (childBeanList!=null&&childBeanList.size()>0){
            if (model){
                for(int i = 0 ; i< childBeanList.size();i++){
                    ChildBean childBean = childBeanList.get(i);
                    if (!dataMap.containsKey(childBean.getId())){
                        dataMap.put(childBean.getId(),childBean.getId());
                    }
                }
            }else {
                for (int i = 0;i<childBeanList.size();i++){
                    ChildBean childBean = childBeanList.get(i);
                    if (dataMap.containsKey(childBean.getId())){
                        dataMap.remove(childBean.getId());
                    }
                }
            }

        }


    }

    /**
     * 分组点击已选事件
     *
     * @param groupPosition
     * @param isChecked
     */
    @Override
    public void onAllAdd(int groupPosition, boolean isChecked) {
        // The group flag flips between "1" and "" on its own, independent of isChecked.
        if (TextUtils.isEmpty(parentBeanList.get(groupPosition).getIsCheck())){
            parentBeanList.get(groupPosition).setIsCheck("1");
        }else {
            parentBeanList.get(groupPosition).setIsCheck("");
        }
        setMapData(parentBeanList.get(groupPosition).getChildBeanList(),isChecked);
        updateDataList(groupPosition,isChecked);
        // Stores the total selection count across all groups, not just this group's children.
        // Example: 2 ids picked elsewhere plus 3 children here gives 5.
        parentBeanList.get(groupPosition).setSize(dataMap.size());
    }

    private void updateDataList( int groupPosition,boolean isChecked) {
        // Group and children are removed and put back at the same indexes, so order is kept; the
        // net effect is that every child's checked flag becomes isChecked, followed by a redraw.
        ParentBean parentBean =  parentBeanList.remove( groupPosition);
        List<ChildBean> childBeanList = parentBean.getChildBeanList();
        for (int i=0;i<childBeanList.size();i++){
            ChildBean childBean = childBeanList.remove(i);
            childBean.setChecked(isChecked);
            childBeanList.add(i,childBean);
        }
        parentBean.setChildBeanList(childBeanList);
        parentBeanList.add(groupPosition, parentBean);
        myexpandableListAdapter.notifyDataSetChanged();
    }

    /**
     * 子项选择状态回调
     * @param groupPosition
     * @param childPosition
     * @param id
     * @param isChecked
     */
    @Override
    public void onChildCheck(int groupPosition,int childPosition,String id ,boolean isChecked) {
        // Only the child's flag and its one id change; the group's isCheck flag and size are left
        // as they are.
        ParentBean parentBean =  parentBeanList.get( groupPosition);
        List<ChildBean> childBeanList = parentBean.getChildBeanList();
        childBeanList.get(childPosition).setChecked(isChecked);
        setMapData(id,isChecked);
        myexpandableListAdapter.notifyDataSetChanged();

    }

    /**
     * 判断子项是否选中
     * @param parentBean
     * @return
     */
    private boolean checkChildIsSelect(ParentBean parentBean){
        // True as soon as one child is checked; an empty child list gives false.
        List<ChildBean> childBeanList = parentBean.getChildBeanList();
        for (ChildBean bean : childBeanList){
            if (bean.isChecked()){
                return true;
            }
        }
        return false;
    }

    public void showWaiting() {
        // Shows the shared progress indicator with the loading text; closeWaiting hides it.
        ProgressUtil.show(this.getActivity(), R.string.loading);
    }


    public void closeWaiting() {
        ProgressUtil.hide();
    }

}
