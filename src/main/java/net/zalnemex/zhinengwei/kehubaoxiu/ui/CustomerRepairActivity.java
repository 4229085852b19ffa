/*
 * Hosts the customer repair screen: it inflates a container layout and puts a KehubaoxiuFragment_
 * into the fl_customer_repair frame.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.app.Activity;
import android.os.Bundle;

import net.zalnemex.zhinengwei.R;

public class CustomerRepairActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_repair);

		//创建Fragment
		KehubaoxiuFragment_ kehubaoxiu = new KehubaoxiuFragment_();
		/**
		 * 问题：如何理解Fragment的transaction.add两个参数？
		 * 答：可以将第一个参数理解为帧布局的id，用于定位帧布局；
		 * 将第二个参数理解为已经被实例化好的Fragment对象，用于将实例化好的Fragment对象填充到帧布局中
		 */
		if (savedInstanceState == null) {
			// The fragment is added only on a fresh start, because after recreation the
			// FragmentManager restores it itself, and adding it again would stack a second copy.
			// commitAllowingStateLoss does not throw if state has already been saved.
			getFragmentManager().beginTransaction().add(R.id.fl_customer_repair, kehubaoxiu).show(kehubaoxiu).commitAllowingStateLoss();
		}
	}

}
