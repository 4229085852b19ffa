package net.zalnemex.zhinengwei.lingjianyanzheng.ui;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.annotations.EFragment;

/**
 * The user's scan history of non-genuine parts (非正品): the same list as ZhengpinFragment with
 * part_facticity "0".
 */
@EFragment(R.layout.fragment_lishisaomiao)
public class FeizhengpinFragment extends ZhengpinFragment {

    @Override
    String facticity() {
        return "0";
    }
}
