/*
 * Extends GongkuangActivity to bind its view fields and send their clicks to its onClick, using
 * the AndroidAnnotations view-change notifier. It also offers a builder for intents that start
 * this screen. onCreate makes this activity's notifier current while the superclass is created,
 * then sets the layout. Every setContentView overload fires that notifier, which calls
 * onViewChanged. onViewChanged fills the inherited fields by id, adds forwarding click listeners,
 * and calls afterViews last. A small class-keyed map serves the BeanHolder contract.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("NewApi")
public final class GongkuangActivity_ extends GongkuangActivity
		implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * Notifier owned by this activity. setContentView fires it, and it calls back onViewChanged.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Objects stored by class for getBean and putBean.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier makes this activity's notifier current and returns the one it replaced.
		// The order matters: registering in init_ happens after the swap, so this activity listens
		// on its own notifier. Restoring the previous notifier afterwards keeps any outer notifier
		// intact.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set after super.onCreate has returned. Setting it fires onViewChanged, so
		// afterViews runs once the superclass is fully created.
		setContentView(R.layout.activity_gongkuang);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	/**
	 * Each setContentView overload calls the superclass first, so the views exist when the
	 * notifier asks for them.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static GongkuangActivity_.IntentBuilder_ intent(Context context) {
		return new GongkuangActivity_.IntentBuilder_(context);
	}

	public static GongkuangActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new GongkuangActivity_.IntentBuilder_(fragment);
	}

	public static GongkuangActivity_.IntentBuilder_ intent(
			android.support.v4.app.Fragment supportFragment) {
		return new GongkuangActivity_.IntentBuilder_(supportFragment);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The return type comes from the call site. A view of another type will fail at the casts
		// in onViewChanged.
		return findViewById(id);
	}

	@Override
	public <T> T getBean(Class<T> key) {
		// Returns null for a class that was never stored. The cast is unchecked.
		return (T) beans_.get(key);
	}

	@Override
	public <T> void putBean(Class<T> key, T value) {
		// A second put for the same class replaces the first value.
		beans_.put(key, value);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// findViewById gives null for ids missing from the layout, and the null checks below then
		// skip the listener for that view. title_topbar, ll_kaisgong, ll_niandu and webview are
		// only assigned and get no listener.
		title_layout_left = (RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left);
		title_tv_menu = (TextView) hasViews.internalFindViewById(R.id.title_tv_menu);
		title_tv_right = (TextView) hasViews.internalFindViewById(R.id.title_tv_right);
		title_topbar = (TextView) hasViews.internalFindViewById(R.id.title_topbar);
		ll_kaisgong = (LinearLayout) hasViews.internalFindViewById(R.id.gongkuang_ll_kaisgong);
		ll_niandu = (LinearLayout) hasViews.internalFindViewById(R.id.layout_ll_niandu);
		kaisgong = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_kaisgong);
		meikaisgong = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_meikaisgong);
		kaisgonglv = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_kaisgonglv);
		diqu = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_diqu);
		yuefen = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_yuefen);
		gongkuang = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_gongkuang);
		jihao = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_jihao);
		diyi = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_diyi);
		dier = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_dier);
		disan = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_disan);
		disi = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_disi);
		diwu = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_diwu);
		webview = (LinearLayout) hasViews.internalFindViewById(R.id.webview_1);
		niandu = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_niandu);
		yuedu = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_yuedu);
		quyu = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_quyu);
		xuanzegongkuang = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_xuanzegongkuang);
		xuanzejixing = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_xuanzejixing);
		daili = (TextView) hasViews.internalFindViewById(R.id.gongkuang_tv_daili);
		rl_quyu = (RelativeLayout) hasViews.internalFindViewById(R.id.gongkuang_rl_quyu);
		// This view (id webview) is held only in a local and only gets a click listener. It is a
		// different view from the webview field, which uses webview_1.
		View view_webview = hasViews.internalFindViewById(R.id.webview);
		if (kaisgong != null) {
			// Each listener forwards to the activity's onClick, which tells the views apart by the
			// View passed in.
			kaisgong.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (meikaisgong != null) {
			meikaisgong.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (kaisgonglv != null) {
			kaisgonglv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (diqu != null) {
			diqu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (yuefen != null) {
			yuefen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (gongkuang != null) {
			gongkuang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (jihao != null) {
			jihao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (diyi != null) {
			diyi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (dier != null) {
			dier.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (disan != null) {
			disan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (disi != null) {
			disi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (diwu != null) {
			diwu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (view_webview != null) {
			view_webview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (niandu != null) {
			niandu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (yuedu != null) {
			yuedu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (quyu != null) {
			quyu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (xuanzegongkuang != null) {
			xuanzegongkuang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (xuanzejixing != null) {
			xuanzejixing.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (daili != null) {
			daili.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (title_layout_left != null) {
			title_layout_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		if (title_tv_right != null) {
			title_tv_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GongkuangActivity_.this.onClick(view);
				}
			});
		}
		// Runs last, so afterViews can rely on every field above and its listener being set.
		afterViews();
	}

	/**
	 * Builds the intent that opens this activity. How it starts depends on which constructor was
	 * used.
	 */
	public static class IntentBuilder_
			extends
			ActivityIntentBuilder<GongkuangActivity_.IntentBuilder_> {

		/**
		 * At most one of these two fields is set, and only by the fragment constructors. A set
		 * field makes the result go to that fragment instead of to the host activity.
		 */
		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, GongkuangActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The host activity of the fragment serves as the context.
			super(fragment.getActivity(), GongkuangActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(
				android.support.v4.app.Fragment fragmentSupport) {
			super(fragmentSupport.getActivity(),
					GongkuangActivity_.class);
			fragmentSupport_ = fragmentSupport;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Start order: the support fragment, then the framework fragment, then an Activity
			// context. Any other context starts the activity with no result, so requestCode is
			// dropped there. The support fragment path does not pass lastOptions.
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else if (fragment_ != null) {
				fragment_.startActivityForResult(intent, requestCode,
						lastOptions);
			} else if (context instanceof Activity) {
				ActivityCompat.startActivityForResult(
						(Activity) context, intent, requestCode,
						lastOptions);
			} else {
				context.startActivity(intent, lastOptions);
			}
			// The returned starter wraps the same context the builder used.
			return new PostActivityStarter(context);
		}

	}

}
