/*
 * Hosts the dispatching screen: it sets the layout and, only on a fresh start, adds a
 * FuWuguanliWodepgFragment_ to the fl_my_dispatching container. Dialog clicks are ignored.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;

public class MyDispatchingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dispatching);

        // On recreation the saved state restores the fragment, so skipping the add here avoids a
        // second copy.
        if (savedInstanceState == null) {
            FuWuguanliWodepgFragment_ wodepgFragment = new FuWuguanliWodepgFragment_();
            getFragmentManager().
                    beginTransaction().
                    add(R.id.fl_my_dispatching, wodepgFragment).show(wodepgFragment)
                    .commitAllowingStateLoss();
        }
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
