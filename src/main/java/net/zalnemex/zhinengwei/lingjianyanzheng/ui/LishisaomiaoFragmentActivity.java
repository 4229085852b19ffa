/*
 * Shows two fragments, a ZhengpinFragment and a FeizhengpinFragment, as tabs that a radio group
 * switches between. Once the views are injected, bindWidget sets the title texts, hides the right
 * title view and calls setData. setData builds the fragment list and hands it, together with
 * main_tab_content and main_tabs_rg, to a FragmentTabAdapter. The left title area closes the
 * activity.
 */
package net.zalnemex.zhinengwei.lingjianyanzheng.ui;

import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.bases.fragment.FragmentTabAdapter;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lingjiansaomiao_fragment)
public class LishisaomiaoFragmentActivity extends BaseActivity implements View.OnClickListener {
    @ViewById
    RelativeLayout title_layout_left;
    @ViewById
    TextView title_topbar, title_tv_menu, title_tv_right;

    @ViewById
    RadioGroup main_tabs_rg;
    @ViewById
    FrameLayout main_tab_content;


    /**
     * The order of this list is the order handed to FragmentTabAdapter, so index 0 is
     * zhengpinFragment and index 1 is feizhengpinFragment.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    FragmentTabAdapter fragmentAdapter;
    Map<String, Object> loginMap = new HashMap<String, Object>();


    ZhengpinFragment zhengpinFragment;
    FeizhengpinFragment feizhengpinFragment;

    /**
     * setData has to run after injection because it reads main_tabs_rg, which is null until the
     * views are bound.
     */
    @AfterViews
    public void bindWidget() {
        title_tv_menu.setText(getString(R.string.lingjiansaomiao));
        title_topbar.setText(getString(R.string.lishisaomiaolingjian));
        title_tv_right.setVisibility(View.GONE);

        setData();
    }

    private void setData() {
        zhengpinFragment = new ZhengpinFragment_();
        feizhengpinFragment = new FeizhengpinFragment_();

        fragmentList.add(zhengpinFragment);
        fragmentList.add(feizhengpinFragment);


        ((RadioButton) main_tabs_rg.getChildAt(0)).setChecked(true);
        // The first radio button is checked and 0 is passed as the starting index, so both point
        // at zhengpinFragment, the first entry in fragmentList.
        fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.main_tab_content, main_tabs_rg, 0);


    }


    private void refreshWidget() {
    }


    @Click({R.id.title_layout_left, R.id.title_tv_right})
    @Override
    public void onClick(View v) {
        // Only title_layout_left has an action. title_tv_right is a click target, but bindWidget
        // sets it to GONE, so it falls through to default.
        int id = v.getId();
        switch (id) {
            case R.id.title_layout_left:

                finish();

                break;
            default:
                break;
        }
    }

    /**
     * Dialog clicks are received here but do nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }


}
