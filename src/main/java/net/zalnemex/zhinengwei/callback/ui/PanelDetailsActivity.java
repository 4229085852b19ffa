/*
 * Panel-information screen where a row of radio-button tabs switches between fragments shown in
 * one container. onCreate binds the views, then initData reads the "vcl_id" extra and asks
 * PanelDetailsModel for the fragment list. initView then sets the title, wires the back area and
 * hands the fragments and the radio group to FragmentTabAdapter. initData must run first, because
 * initView passes on the list it fills.
 */
package net.zalnemex.zhinengwei.callback.ui;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.zalnemex.bulb.bases.fragment.FragmentTabAdapter;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.callback.adapter.PanelDetailsAdapter;
import net.zalnemex.zhinengwei.callback.model.PanelDetailsModel;
import net.zalnemex.zhinengwei.utils.CommonUtils;

/**
 * Description:面板信息
 */

public class PanelDetailsActivity extends BaseActivity implements View.OnClickListener {

    PanelDetailsModel panelModel;
    @BindView(R.id.title_layout_left)
    RelativeLayout rl_title_back;
    @BindView(R.id.title_topbar)
    TextView tv_title;
    @BindView(R.id.intrusive_stutas_bar)
    RelativeLayout stutasBar;// 状态栏透明

    @BindView(R.id.act_panel_details_tab_rg)
    RadioGroup rg_tabs;
    @BindView(R.id.act_panel_details_container_vp)
    FrameLayout vp_panelDetails;
    private FragmentTabAdapter fragmentTabAdapter;
    private List<Fragment> panelFragments;
    /**
     * Stays null when the intent has no "vcl_id" extra, and is passed to the model unchanged.
     */
    private String vcl_id;
    private int modeID = 1;
    private PanelDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_details);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取前页面传过来的参数,及初始化设置相关信息
     */
    private void initData() {
        panelModel = new PanelDetailsModel();
        if (getIntent().hasExtra("vcl_id")) {
            vcl_id = getIntent().getStringExtra("vcl_id");
        }
        panelFragments = panelModel.getPanelFragments(vcl_id);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    private void initView() {
        initTitle();
        fragmentTabAdapter = new FragmentTabAdapter(getFragmentManager(), panelFragments, R.id.act_panel_details_container_vp, rg_tabs, 0);
    }

    private void initTitle() {
        tv_title.setText(R.string.title_panel_details);
        // The activity itself handles the back click, in onClick(View).
        rl_title_back.setOnClickListener(this);
    }

    /**
     * 设置标题栏的状态栏
     */
    private void setStatusBarHight() {
        // Adds a transparent view whose height equals the status bar height to stutasBar, which
        // reserves that space in the title bar.
        int statusBarHeight = CommonUtils.getStatusBarHeight(this);
        View view = new View(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTransparent));
        stutasBar.addView(view);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener. Its click closes the screen, and
        // any other id is ignored.
        switch (v.getId()) {
            case R.id.title_layout_left:
                finish();
                break;
            default:
                break;
        }
    }
}
