package net.zalnemex.bulb.bases.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tabs made of a RadioGroup and a list of fragments: the fragment at index i belongs to the i-th
 * child of the group. The fragment of the checked child is shown in the container, the others
 * are hidden (each is added on first use and kept). The start tab is shown, and its radio button
 * checked, at once.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

	private final List<Fragment> fragments;
	private final RadioGroup rgs;
	private final FragmentManager fragmentManager;
	private final int fragmentContentId;
	private int currentTab = -1;
	/** Added by this adapter; a commit is applied later, so isAdded() alone lags behind. */
	private final Set<Fragment> added = new HashSet<Fragment>();
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments,
			int fragmentContentId, RadioGroup rgs, int startIndex) {
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
		this.fragmentContentId = fragmentContentId;
		this.rgs = rgs;
		View start = rgs.getChildAt(startIndex);
		if (start instanceof RadioButton && !((RadioButton) start).isChecked()) {
			((RadioButton) start).setChecked(true);
		}
		showTab(startIndex);
		rgs.setOnCheckedChangeListener(this);
	}

	/** Tabs inside a fragment: its child fragment manager holds them. */
	public FragmentTabAdapter(Fragment host, List<Fragment> fragments, int fragmentContentId,
			RadioGroup rgs, int startIndex) {
		this(host.getChildFragmentManager(), fragments, fragmentContentId, rgs, startIndex);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		for (int i = 0; i < rgs.getChildCount(); i++) {
			if (rgs.getChildAt(i).getId() == checkedId) {
				showTab(i);
				if (onRgsExtraCheckedChangedListener != null) {
					onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
				}
				return;
			}
		}
	}

	private void showTab(int index) {
		if (index < 0 || index >= fragments.size() || index == currentTab) {
			return;
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment f = fragments.get(i);
			if (i == index) {
				if (!f.isAdded() && added.add(f)) {
					ft.add(fragmentContentId, f);
				}
				ft.show(f);
			} else if (f.isAdded() || added.contains(f)) {
				ft.hide(f);
			}
		}
		ft.commitAllowingStateLoss();
		currentTab = index;
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
		this.onRgsExtraCheckedChangedListener = listener;
	}

	public interface OnRgsExtraCheckedChangedListener {
		void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}
}
