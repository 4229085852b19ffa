/*
 * Screen whose only job is to host a GongkuangtongjiFragment_ in the fl_gongkuangtongji container.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;

public class GongKaungTongJiActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gong_kaung_tong_ji);
		// The fragment is added only on first creation. After recreation the framework restores
		// the fragment itself, so adding it again would put two copies in the container.
		if (savedInstanceState == null) {
		GongkuangtongjiFragment_ imsp = new GongkuangtongjiFragment_();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.fl_gongkuangtongji, imsp).show(imsp);
		ft.commitAllowingStateLoss();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {

	}
}
