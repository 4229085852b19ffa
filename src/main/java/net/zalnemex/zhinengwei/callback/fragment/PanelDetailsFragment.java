/*
 * Fragment that shows monitoring data for one vehicle and one mode in a pull-to-refresh expandable
 * list. onCreate reads vcl_id and mode_id from the arguments, onCreateView sets up the list with a
 * PanelAdapter built from the numeric mode, and onViewCreated starts a refresh. A pull-down sends
 * getVclMonitorList through CallBackControlFactory, naming getVclMonitorListCallBack as the
 * callback, and that callback reloads the adapter. In mode "2" every group is kept expanded.
 */
package net.zalnemex.zhinengwei.callback.fragment;

import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshExpanableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.callback.adapter.PanelAdapter;
import net.zalnemex.zhinengwei.callback.bean.MonitorBean;
import net.zalnemex.zhinengwei.callback.control.CallBackControlFactory;
import net.zalnemex.zhinengwei.callback.model.PanelDetailsModel;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

public class PanelDetailsFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<View> {
    /**
     * Both values come from the arguments set by newInstance and are sent with each request.
     */
    private String vcl_id;
    private String modeID;
    private PanelDetailsModel panelModel;
    private PanelAdapter adapter;
    @BindView(R.id.fragment_panel_details_refreshlist)
    PullToRefreshExpanableListView refreshListView;

    public PanelDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * onCreate reads the arguments without a null check, so the fragment must be created through
     * this method.
     */
    public static PanelDetailsFragment newInstance(String vcl_id, String modeId) {
        PanelDetailsFragment fragment = new PanelDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("vcl_id", vcl_id);
        bundle.putString("mode_id", modeId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_panel_details, container, false);
        ButterKnife.bind(this, view);
        refreshListView.setOnRefreshListener(this);
        // A 1dp divider converted to pixels and cut down to an int. Example: density 1.5 gives
        // 1.5, stored as 1 px.
        ColorDrawable divider = new ColorDrawable(this.getResources().getColor(R.color.as_ashgray));
        refreshListView.getRefreshableView().setDivider(divider);
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, this.getResources()
                .getDisplayMetrics());
        refreshListView.setDividerHeight(dividerHeight);

        // modeID is set in onCreate, which runs before this; a non-numeric mode_id throws
        // NumberFormatException.
        adapter = new PanelAdapter(this.getActivity(), Integer.parseInt(modeID));
        refreshListView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        vcl_id = bundle.getString("vcl_id");
        modeID = bundle.getString("mode_id");
        panelModel = new PanelDetailsModel();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In mode "2" any collapsed group is expanded again at once, so groups always stay open.
        if (modeID.equals("2")) {
            refreshListView.addCollapseGroupListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    refreshListView.getRefreshableView().expandGroup(groupPosition);
                }
            });
        }
        // Starts a refresh as soon as the view exists, so the first load needs no pull from the
        // user.
        refreshListView.doPullRefreshing(true, 200);
    }

    /**
     * 获取实时数据
     */
    private void getVclMonitorList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("vcl_id", vcl_id);
        params.put("mode", modeID);
        String data = panelModel.getHttpParamsJson(this.getActivity(), params, getString(R.string.getVclMonitorList));
        CallBackControlFactory.getControl().getVclMonitorList("getVclMonitorListCallBack", this, data);
    }

    public void getVclMonitorListCallBack(String jsonObject) {
        boolean flag = ParseJosnUtil.parseJson(jsonObject, this.getActivity());
        if (flag) {
            // The header listener is attached only when rows arrived; an empty result detaches the
            // pinned header.
            ArrayList<MonitorBean> monitorBeen = (ArrayList<MonitorBean>) ParseJosnUtil.getBeanList(jsonObject, "monitorList", MonitorBean.class);
            if (adapter != null) {
                adapter.addAll(true, monitorBeen);
                if (monitorBeen.size() > 0) {
                    refreshListView.setOnHeaderUpdateListener(adapter);
                } else {
                    refreshListView.setOnHeaderUpdateListener(null);
                }
                // After new data in mode "2", every group is expanded.
                if (modeID.equals("2")) {
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        refreshListView.getRefreshableView().expandGroup(i);
                    }
                }
                adapter.notifyDataSetChanged();//刷新数据
            }
        }
        // 下拉刷新完成
        refreshListView.onPullDownRefreshComplete();
        // 没有更多数据
        refreshListView.setHasMoreData(false);
        Log.i("TAG", "请求结果：" + modeID + " " + jsonObject);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
        getVclMonitorList();
    }

    /**
     * Nothing is done on a pull-up; the callback has already set no more data.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {

    }


}
