/*
 * Shows the detail groups carried by a serialized CallBackParamListBean in a pinned-header
 * expandable list, in one of two modes taken from the "model" extra. onCreate reads the extras and
 * picks the title and click behaviour, then initView builds the adapter from the group list and
 * the mode. The list calls back into getPinnedHeader and updatePinnedHeader to draw the header of
 * the topmost visible group. In mode 2 every group starts expanded, group taps are swallowed and
 * the pinned header hides its arrow.
 */
package net.zalnemex.zhinengwei.callback.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.callback.adapter.CallBackDetailsAdapter;
import net.zalnemex.zhinengwei.callback.bean.CallBackParamListBean;
import net.zalnemex.zhinengwei.callback.bean.MonitorBean;
import net.zalnemex.zhinengwei.expandablelistview.PinnedHeaderExpandableListView;

public class CallBackDetailsActivity extends BaseActivity implements PinnedHeaderExpandableListView.OnHeaderUpdateListener{

    @BindView(R.id.title_layout_left)
    RelativeLayout titleLayoutLeft;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.plv_callback_details)
    PinnedHeaderExpandableListView plvCallbackDetails;
    Context mContext;
    CallBackDetailsAdapter adapter;
    /**
     * Starts as an empty list so the adapter still gets a list when the intent has no bean. It is
     * replaced by the bean's own list, which may be null, hence the null check in initView.
     */
    List<MonitorBean> detail = new ArrayList<>();
    CallBackParamListBean bean;
    /**
     * Display mode passed to the adapter and checked when drawing the header. A value of 2 means
     * parameter information, and any other value gives the basic-information title. It must be set
     * before initView runs, because the adapter receives it when it is built.
     */
    private int model = 1;//默认为 1


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_back_details);
        ButterKnife.bind(this);
        mContext = this;
        if (getIntent().hasExtra("CallBackParamListBean")) {
            bean = (CallBackParamListBean) getIntent().getExtras().getSerializable("CallBackParamListBean");
            if (bean != null) {
                detail = bean.getDetail();
            }
        }
        // When this extra is absent, the mode stays 1 and the title text is left as the layout
        // supplies it.
        if (getIntent().hasExtra("model")) {
            model = getIntent().getExtras().getInt("model", 1);
            if (model == 2) {
                titleTopbar.setText("参数信息");
                //参数信息 lsitview设置点击事件,
                plvCallbackDetails.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        return true;
                    }
                },false);
            }else {
                titleTopbar.setText("基本信息");
            }
        }
        initView();
    }

    private void initView() {
        // Converts 1 dp to pixels and truncates the result: a density of 2.0 gives 2 px, and 1.5
        // gives 1 px.
        int density = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, getResources().getDisplayMetrics());
        plvCallbackDetails.setDividerHeight(density);
        adapter = new CallBackDetailsAdapter(mContext, detail,model);
        plvCallbackDetails.setAdapter(adapter);
        plvCallbackDetails.setOnHeaderUpdateListener(this);
        // Expanding happens after setAdapter because the list needs the adapter's groups to exist.
        if (model == 2) {
            if (detail != null && detail.size() > 0) {
                //默认展开
                for (int i = 0; i < detail.size(); i++) {
                    plvCallbackDetails.expandGroup(i);
                }
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @OnClick(R.id.title_layout_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public View getPinnedHeader() {
        // Inflated with no parent, so the layout's own root params are not applied. Explicit
        // full-width, wrap-height params are set instead.
        View headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.adapter_panel_details_expanable_group_item, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // A negative position means no group is at the top, so the header is hidden.
        if (firstVisibleGroupPos < 0) {
            headerView.setVisibility(View.GONE);
            return;
        }
        //此处根据返回的datas中firstVisibleGroupPos返回的group看处于第几个项目
        MonitorBean firstVisibleGroup = (MonitorBean) adapter.getGroup(firstVisibleGroupPos);
        TextView grounpTV = (TextView) headerView.findViewById(R.id.adapter_panel_details_grounp_tag);
        ImageView indicatorIV = (ImageView) headerView.findViewById(R.id.adapter_panel_details_grounpindicator_iv);
        if (model == 2) {
            indicatorIV.setVisibility(View.GONE);
        } else {
            indicatorIV.setVisibility(View.VISIBLE);
        }
        // Shows the up arrow when the group reports it is expanded and the down arrow otherwise.
        // In mode 2 the arrow is hidden anyway.
        if (firstVisibleGroup.isExplaned()) {
            indicatorIV.setImageResource(R.drawable.jiantou_shang_hui);
        } else {
            indicatorIV.setImageResource(R.drawable.jiantou_xia_hui);
        }
        grounpTV.setText(firstVisibleGroup.getMpg_group());
    }
}
