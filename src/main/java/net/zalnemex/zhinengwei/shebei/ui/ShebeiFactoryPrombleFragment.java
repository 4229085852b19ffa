/*
 * Hosts a tab container with a single ShebeiGpsFragment_ page. Once the views are bound, in copies
 * the shared device item and number from SheBieXiangqingFactoryActivity and fills the title. It
 * then hands the page list, the container id and the radio group to FragmentTabAdapter, starting
 * at index 0. The back image finishes the activity.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.bulb.bases.fragment.FragmentTabAdapter;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.shebei.bean.VclListItem;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_factory_shebeixiangqing_promble)
public class ShebeiFactoryPrombleFragment extends Fragment {
    /**
     * Static, so every instance shares it, and each run of in overwrites it.
     */
    static VclListItem intentDataMap;
    FragmentTabAdapter fragmentAdapter;
    ShebeiGpsFragment gpsfragment;
    @ViewById
    FrameLayout main_tabs_contents;
    @ViewById
    RadioGroup main_tabs_rg;
    @ViewById
    ImageView title_img_back;
    @ViewById
    TextView title_topbar_jihao;
    private List<Fragment> fragmentList = new ArrayList();

    @AfterViews
    public void in() {
        intentDataMap = SheBieXiangqingFactoryActivity.loginItem;
        this.gpsfragment = new ShebeiGpsFragment_();
        // Cleared first so a repeat of in does not add a second page.
        this.fragmentList.clear();
        this.fragmentList.add(this.gpsfragment);
        this.title_topbar_jihao.setText(SheBieXiangqingFactoryActivity.vcl_no);
        this.fragmentAdapter = new FragmentTabAdapter(this, this.fragmentList, R.id.main_tabs_contents, this.main_tabs_rg, 0);
    }

    @Click({2131297820})
    public void onClick(View view) {
        // Only the back image is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.title_img_back:
                getActivity().finish();
                break;
        }
    }
}
