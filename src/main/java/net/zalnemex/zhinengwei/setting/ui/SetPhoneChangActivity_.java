/*
 * Extends SetPhoneChangActivity so that its views are bound and its clicks wired once a layout is
 * set. onCreate makes this instance's notifier current while it registers itself as a listener,
 * then calls setContentView. Each setContentView override fires that notifier, which calls
 * onViewChanged. onViewChanged fills the base class's view fields, routes title_layout_left and
 * phone_chang_bt_ok clicks to onclick, and finally runs init. IntentBuilder_ builds the Intent
 * that starts this subclass, optionally for a result delivered to a fragment.
 */
package net.zalnemex.zhinengwei.setting.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Subclass that binds the views and click handlers of SetPhoneChangActivity, then runs init.
 */
public final class SetPhoneChangActivity_
    extends SetPhoneChangActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered during onCreate; every setContentView override fires it with
     * this activity as the view source.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans cached by class for BeanHolder; there is one entry per class, and a later putBean for
     * the same class replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * The builder's Intent targets SetPhoneChangActivity_; starting the base class directly would
     * skip all the view binding below.
     */
    public static SetPhoneChangActivity_.IntentBuilder_ intent(Context context) {
        return new SetPhoneChangActivity_.IntentBuilder_(context);
    }

    /**
     * Keeps the fragment so that startForResult delivers the result to it rather than to its
     * activity.
     */
    public static SetPhoneChangActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SetPhoneChangActivity_.IntentBuilder_(fragment);
    }

    public static SetPhoneChangActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SetPhoneChangActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registerOnViewChangedListener call in init_ adds to whichever notifier is
        // current. So this instance's notifier is made current first, and the previous one is
        // restored right after, which leaves other components' registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; this still works because the overrides fire the
        // instance field onViewChangedNotifier_, which keeps the listener. This call is what
        // triggers onViewChanged, and so init, after super.onCreate has returned.
        setContentView(R.layout.activity_set_phone_chang);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means the views already exist. Any later setContentView call
        // rebinds every field and listener and runs init again.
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

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a view of another type under the id surfaces as a
        // ClassCastException at the cast in onViewChanged, while an absent id gives null.
        return ((T) findViewById(id));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean of that class was put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned without a null check, so a view missing from the layout leaves its
        // field null for init and onclick.
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        phone_chang_et_phone = ((EditText) hasViews.internalFindViewById(R.id.phone_chang_et_phone));
        phone_chang_bt_ok = ((Button) hasViews.internalFindViewById(R.id.phone_chang_bt_ok));
        {
            // Both clickable views send their clicks to the same onclick, which must tell them
            // apart by the view passed in; a view missing from the layout simply gets no listener.
            View view = hasViews.internalFindViewById(R.id.title_layout_left);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SetPhoneChangActivity_.this.onclick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.phone_chang_bt_ok);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SetPhoneChangActivity_.this.onclick(view);
                    }

                }
                );
            }
        }
        // Runs last, so init can rely on every field and listener set above.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SetPhoneChangActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, by whichever constructor was used; with
         * neither set, the result goes to the context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetPhoneChangActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for building the Intent.
            super(fragment.getActivity(), SetPhoneChangActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetPhoneChangActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order decides who gets the result: a support fragment first, then a platform
            // fragment, then an Activity context. A context that is not an Activity can only start
            // the screen without a result, and requestCode is dropped.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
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

    }

}
