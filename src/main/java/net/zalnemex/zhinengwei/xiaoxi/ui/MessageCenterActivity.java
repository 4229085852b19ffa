/*
 * Hosts the message-center screen by placing a XiaoxizhongxinFragment_ into the layout's
 * fragment_container. On a restore the fragment manager brings the saved fragment back, so a new
 * one is added only on first creation. Dialog clicks are ignored.
 */
package net.zalnemex.zhinengwei.xiaoxi.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import butterknife.ButterKnife;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;

public class MessageCenterActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);

        // Built on every onCreate, but after a restore it is never added and is simply dropped.
        XiaoxizhongxinFragment_ xiaoxizhongxinFragment = new XiaoxizhongxinFragment_();
        // Added only on first creation; after a restore the fragment manager brings back the
        // saved one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.fragment_container,xiaoxizhongxinFragment).show(xiaoxizhongxinFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Dialog button clicks have no effect on this screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
