/*
 * Connects PaverCallbackActivity's annotated fields to views found under the source view and sends
 * clicks on the five clickable views to its single onViewClicked handler, following the
 * ButterKnife Unbinder contract. The constructor looks up each required view by id and expected
 * type. The five clickable views are also kept in private fields so unbind can detach their
 * listeners. unbind then clears every target field, each listener and the target itself, so it can
 * run only once.
 */
package net.zalnemex.zhinengwei.callback.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zalnemex.zhinengwei.R;

public class PaverCallbackActivity_ViewBinding<T extends PaverCallbackActivity> implements Unbinder {
	/**
	 * Set to null at the end of unbind, and a second call checks this to fail instead of clearing
	 * twice.
	 */
	protected T target;
	/**
	 * These five fields exist only so unbind can remove the click listeners it set on those views.
	 */
	private View view2131297823;
	private View view2131296421;
	private View view2131296417;
	private View view2131296418;
	private View view2131296423;

	@UiThread
	public PaverCallbackActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// Throws if the view is absent or of another type; the description string is used in that
		// error message.
		target.titleImgBack = Utils.findRequiredViewAsType(source, R.id.title_img_back, "field 'titleImgBack'", ImageView.class);
		// Looked up as a plain View to attach the listener, then cast for the typed field.
		view = Utils.findRequiredView(source, R.id.title_layout_left, "field 'titleLayoutLeft' and method 'onViewClicked'");
		target.titleLayoutLeft = Utils.castView(view, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
		view2131297823 = view;
		// ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Each of the five listeners forwards to the same onViewClicked, which tells them
				// apart by view id.
				target.onViewClicked(p0);
			}
		});
		target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
		target.tvEquipmentName = Utils.findRequiredViewAsType(source, R.id.tv_equipment_name, "field 'tvEquipmentName'", TextView.class);
		target.chbPower = Utils.findRequiredViewAsType(source, R.id.chb_power, "field 'chbPower'", CheckBox.class);
		target.chbLockStatus = Utils.findRequiredViewAsType(source, R.id.chb_lock_status, "field 'chbLockStatus'", CheckBox.class);
		target.tvCTime = Utils.findRequiredViewAsType(source, R.id.tv_c_time, "field 'tvCTime'", TextView.class);
		target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
		target.rbPaverCallback = Utils.findRequiredViewAsType(source, R.id.rb_paver_callback, "field 'rbPaverCallback'", RadioGroup.class);
		view = Utils.findRequiredView(source, R.id.btn_get_verifycode, "field 'btnGetVerifycode' and method 'onViewClicked'");
		target.btnGetVerifycode = Utils.castView(view, R.id.btn_get_verifycode, "field 'btnGetVerifycode'", TextView.class);
		view2131296421 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
		target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", TextView.class);
		view2131296417 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
		target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
		view2131296418 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.layoutCommit = Utils.findRequiredViewAsType(source, R.id.layout_commit, "field 'layoutCommit'", LinearLayout.class);
		target.fmContent = Utils.findRequiredViewAsType(source, R.id.fm_content, "field 'fmContent'", FrameLayout.class);
		view = Utils.findRequiredView(source, R.id.btn_panel, "field 'btnPanel' and method 'onViewClicked'");
		target.btnPanel = Utils.castView(view, R.id.btn_panel, "field 'btnPanel'", Button.class);
		view2131296423 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind, since the view fields below would already be null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.titleImgBack = null;
		target.titleLayoutLeft = null;
		target.titleTopbar = null;
		target.tvEquipmentName = null;
		target.chbPower = null;
		target.chbLockStatus = null;
		target.tvCTime = null;
		target.tvLocation = null;
		target.rbPaverCallback = null;
		target.btnGetVerifycode = null;
		target.edCode = null;
		target.btnClear = null;
		target.btnCommit = null;
		target.layoutCommit = null;
		target.fmContent = null;
		target.btnPanel = null;

		// Removing the listeners keeps the views from holding references to the activity after
		// unbinding.
		view2131297823.setOnClickListener(null);
		view2131297823 = null;
		view2131296421.setOnClickListener(null);
		view2131296421 = null;
		view2131296417.setOnClickListener(null);
		view2131296417 = null;
		view2131296418.setOnClickListener(null);
		view2131296418 = null;
		view2131296423.setOnClickListener(null);
		view2131296423 = null;

		this.target = null;
	}
}
