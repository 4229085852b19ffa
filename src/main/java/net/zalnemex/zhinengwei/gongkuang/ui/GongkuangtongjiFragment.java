/*
 * Menu fragment with a back row and five statistics rows. The first statistics row opens
 * LaolinghuaActivity_, and the other four open GongkuangActivity_, each with an "s_type" number
 * from 0 to 4 and a "name" title from string resources. The back row finishes the host activity.
 * ini runs once the views are bound, sets the title texts and reads the user id and token from the
 * system config.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 工况统计
 */
@EFragment(R.layout.activity_gongkuangtongji)
public class GongkuangtongjiFragment extends Fragment {
    Context context;
    String token;
    String userid;

    @ViewById(R.id.title_layout_left)
    RelativeLayout title_layout_left;
    @ViewById(R.id.title_tv_menu)
    TextView title_tv_menu;
    @ViewById(R.id.title_topbar)
    TextView title_topbar;
    @ViewById
    RelativeLayout fuwu_gk_laolinghua,fuwu_gk_worktime,fw_gk_rijunwork,fw_gk_yuejunwork,fw_gk_kaigonglv;

    /**
     * Type sent with the most recent row tap, from 0 for fuwu_gk_laolinghua to 4 for
     * fw_gk_kaigonglv; GongkuangActivity_ receives 1 to 4 and can use it to tell the four rows
     * apart.
     */
    int s_type;
    String gk_shebeilaolinghua="";
    String gk_zongworktime="";
    String gk_rijunworktime="";
    String gk_yuejunworktime="";
    String gk_kaigongliangtongji="";

    /**
     * One handler serves all six views and dispatches on view id; any other id falls to default
     * and does nothing.
     */
    @Click({R.id.title_layout_left,R.id.fuwu_gk_laolinghua,R.id.fuwu_gk_worktime,R.id.fw_gk_rijunwork,R.id.fw_gk_yuejunwork,R.id.fw_gk_kaigonglv})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_layout_left:
                getActivity().finish();
                break;
            //设备老龄化
            case R.id.fuwu_gk_laolinghua:

                s_type = 0;
                // get() builds the Intent without starting it, so extras can be added before
                // startActivity.
                intent = LaolinghuaActivity_.intent(getActivity()).get();
                intent.putExtra("s_type",s_type);
                intent.putExtra("name",getActivity().getResources().getString(R.string.gk_shebeilaolinghua));
                startActivity(intent);
                break;
            //总运转时间
            case R.id.fuwu_gk_worktime:

                s_type = 1;
                // Rows 1 to 4 share this target and differ only in s_type and the name string.
                intent = GongkuangActivity_.intent(getActivity()).get();
                intent.putExtra("s_type", s_type);
                intent.putExtra("name",getActivity().getResources().getString(R.string.gk_zongworktime));
                startActivity(intent);
                break;
            //日均运转
            case R.id.fw_gk_rijunwork:

                s_type = 2;
                intent = GongkuangActivity_.intent(getActivity()).get();
                intent.putExtra("s_type", s_type);
                intent.putExtra("name",getActivity().getResources().getString(R.string.gk_rijunworktime));
                startActivity(intent);
                break;
            //月均运转
            case R.id.fw_gk_yuejunwork:

                s_type = 3;
                intent = GongkuangActivity_.intent(getActivity()).get();
                intent.putExtra("s_type", s_type);
                intent.putExtra("name",getActivity().getResources().getString(R.string.gk_yuejunworktime));
                startActivity(intent);

                break;
            //开工量统计
            case R.id.fw_gk_kaigonglv:

                s_type = 4;
                intent = GongkuangActivity_.intent(getActivity()).get();
                intent.putExtra("s_type", s_type);
                intent.putExtra("name",getActivity().getResources().getString(R.string.gk_kaigongliangtongji));
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @AfterViews
    void ini() {
        title_tv_menu.setText(R.string.fanhui);
        title_topbar.setText(R.string.gongkuangtongji);
        // Read here, after views are bound while the fragment is attached, so getActivity()
        // returns the host for SystemConfigFactory.
        userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();

    }

}
