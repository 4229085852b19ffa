/*
 * Fragment for the lishirizhi layout. Once its views exist, it only makes two static views held by
 * FuWuguanliWodePaiGongActivity clickable again.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Fragment;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.activity_lishirizhifragment)
public class FuWuguanliWodePaigongLishirizhiFragment extends Fragment {

    @AfterViews
    public void init() {

        FuWuguanliWodePaiGongActivity.fuwuguanli_khyuyue.setClickable(true);
        FuWuguanliWodePaiGongActivity.fuwuguanli_fwpg.setClickable(true);

    }

}
