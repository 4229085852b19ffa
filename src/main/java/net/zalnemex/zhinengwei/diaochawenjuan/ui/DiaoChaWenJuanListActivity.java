package net.zalnemex.zhinengwei.diaochawenjuan.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;

/**
* 
* 类名称：DiaoChaWenJuanListActivity
* @Description 调查问卷列表界面
 */
public class DiaoChaWenJuanListActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diao_cha_wen_juan_list);
		DiaochawenjuanFragment_ demo_ = new DiaochawenjuanFragment_();
		// Added only on first creation; after a restore the fragment manager brings back the
		// saved one.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.fl_diao_cha_wen_juan_list, demo_).show(demo_).commitAllowingStateLoss();
		}
	}

	/**
	 * This is the dialog callback required by the base class. This screen does not use it.
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	}
}
