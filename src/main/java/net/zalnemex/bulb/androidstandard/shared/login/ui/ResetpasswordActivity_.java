/*
 * Sets up the password reset screen. onCreate first copies the string extras old_pwd, initpassword
 * and initData into the base class fields, then sets the activity_checkcs layout. Setting the
 * layout fires the view-change notification, which makes onViewChanged look up the widgets, attach
 * the two click listeners and call afterContentView. IntentBuilder_ fills those same extras and
 * chooses how to launch the screen. Every setContentView overload fires the notifier, so view
 * binding and afterContentView repeat whenever the layout is replaced.
 */
package net.zalnemex.bulb.androidstandard.shared.login.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass (AndroidAnnotations 4.8 form, written by hand like its neighbours): injects the
 * extras, sets the layout, binds the views and clicks, then calls afterContentView; this is the class to start.
 */
public final class ResetpasswordActivity_ extends ResetpasswordActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier fired by setContentView; the listener registered in init_ ends up here
     * because onCreate makes this notifier the current one first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans of this activity keyed by their class; getBean returns null for a class that was never
     * put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Extra keys shared by injectExtras_ and IntentBuilder_, so renaming one changes what both
     * read and write.
     */
    public static final String OLD_PWDS_EXTRA = "old_pwd";
    public static final String INITPASSWORD_EXTRA = "initpassword";
    public static final String INITDATA_EXTRA = "initData";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds to whichever notifier is current, so this
        // one must be swapped in before init_ runs and the previous one put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the base class already sees old_pwds,
        // initpassword and initdata there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; binding still happens because
        // setContentView fires the instance field directly, which runs onViewChanged.
        setContentView(R.layout.activity_checkcs);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look views up through HasViews; findViewById returns null when the id
        // is not in the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification must come after super.setContentView, since onViewChanged looks up the
        // views of the new layout.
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

    public static ResetpasswordActivity_.IntentBuilder_ intent(Context context) {
        return new ResetpasswordActivity_.IntentBuilder_(context);
    }

    public static ResetpasswordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ResetpasswordActivity_.IntentBuilder_(fragment);
    }

    public static ResetpasswordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ResetpasswordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; only the two clickable views are
        // null-checked here, and the other fields are assigned even when null.
        edtxinmima = ((EditText) hasViews.internalFindViewById(R.id.checkcs_et_xinmima));
        edtjiumima = ((EditText) hasViews.internalFindViewById(R.id.checkcs_et_jiumima));
        edtzaici = ((EditText) hasViews.internalFindViewById(R.id.checkcs_et_zaici));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        layoutleft = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        tvtitle = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        tvqueren = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        layoutll = ((LinearLayout) hasViews.internalFindViewById(R.id.checkcs_ll_jiumima));
        // The back area and the right-hand title text both call the base onclick, which receives
        // the clicked view so it can tell them apart.
        if (layoutleft != null) {
            layoutleft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ResetpasswordActivity_.this.onclick(view);
                }
            });
        }
        if (tvqueren != null) {
            tvqueren.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ResetpasswordActivity_.this.onclick(view);
                }
            });
        }
        // tvmenu and title_tv_menu share the id title_tv_menu, so one lookup serves both.
        tvmenu = title_tv_menu;
        // Runs last, after every field and listener is set, and runs again on each later
        // setContentView.
        afterContentView();
    }

    private void injectExtras_() {
        // Only keys that are present overwrite a field, so a field keeps its earlier value when
        // its key is absent; a value of another type under a key reads as null through getString.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(OLD_PWDS_EXTRA)) {
                old_pwds = extras_.getString(OLD_PWDS_EXTRA);
            }
            if (extras_.containsKey(INITPASSWORD_EXTRA)) {
                initpassword = extras_.getString(INITPASSWORD_EXTRA);
            }
            if (extras_.containsKey(INITDATA_EXTRA)) {
                initdata = extras_.getString(INITDATA_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent runs the injection again; keys the new intent lacks keep the values from
        // the old one.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Chained builder: the extra setters store values under the activity's key constants, then
     * start or startForResult launches ResetpasswordActivity_.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ResetpasswordActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ResetpasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ResetpasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ResetpasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is chosen in this order: support fragment, framework fragment,
            // Activity context, any other context. Only the first three can deliver a result for
            // requestCode; the last starts the screen without one.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * For example old_pwds("abc") puts "abc" under "old_pwd", which injectExtras_ then copies
         * into the field old_pwds.
         */
        public ResetpasswordActivity_.IntentBuilder_ old_pwds(String old_pwds) {
            return super.extra(OLD_PWDS_EXTRA, old_pwds);
        }

        public ResetpasswordActivity_.IntentBuilder_ initpassword(String initpassword) {
            return super.extra(INITPASSWORD_EXTRA, initpassword);
        }

        public ResetpasswordActivity_.IntentBuilder_ initdata(String initdata) {
            return super.extra(INITDATA_EXTRA, initdata);
        }
    }
}
