/*
 * Shows a full-screen alert activity with a message and two buttons. onCreate inflates the layout,
 * sets a window flag and a full-size layout, then calls intiData. intiData reads the message and
 * type from the launching intent and wires both buttons to onClick, which finishes the activity
 * either way. Back and Home key presses are consumed, so only the buttons close it.
 */
package net.zalnemex.zhinengwei.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;

/**
 * 
 *类描述：弹出警告提示对话框
 */
public class MyDialogActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView alertdialog_message;
	private TextView btn_ok;
	private TextView btn_cancel;

	public static final String MESSAGE_CONTENT = "message_content";
	public static final String MESSAGE_TYPE = "message_type";
	public static final int MESSAGE_PERMISSION = 3;
	private int messagetype;
	/**
	 * Raw window flag value, applied in onCreate through setFlags with the same value as the mask
	 * so that only that bit changes.
	 */
	private final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_alter_dialog);
		getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
		alertdialog_message = (TextView) findViewById(R.id.alertdialog_message);
		btn_ok = (TextView) findViewById(R.id.btn_ok);
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		// -1 is MATCH_PARENT, so the window fills the screen in both directions.
		getWindow().setLayout(-1, -1);

		intiData();

	}

	private void intiData() {
		Intent intent = getIntent();
		// Default text, used when the intent carries no MESSAGE_CONTENT extra.
		String message = "您有一条新的消息，请注意查收";
		if (intent != null) {
			if (intent.hasExtra(MESSAGE_CONTENT)) {
				message = intent.getStringExtra(MESSAGE_CONTENT);
			}
			if (intent.hasExtra(MESSAGE_TYPE)) {
				messagetype = intent.getIntExtra(MESSAGE_TYPE,
						MESSAGE_PERMISSION);
			}

		}
		alertdialog_message.setText(message);
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	// 重写onKeyDown方法，屏蔽Home键和返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_ok:
			finish();
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
