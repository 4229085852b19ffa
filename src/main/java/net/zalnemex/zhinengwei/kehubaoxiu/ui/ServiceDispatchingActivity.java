/*
 * Shows the activity_service_dispatching layout only; it binds no views and handles no input.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.app.Activity;
import android.os.Bundle;

import net.zalnemex.zhinengwei.R;

public class ServiceDispatchingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_dispatching);
	}
}
