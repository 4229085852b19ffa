/*
 * Binds the views of the sub-account add screen into the fields of SetAdditemFushuActivity and
 * routes their events to that class's methods. onCreate installs this class's own notifier and
 * registers this activity with it, and then sets the layout. Each setContentView override calls
 * the platform method first and then fires the notifier, which runs onViewChanged. onViewChanged
 * looks up the views, attaches click and text-change listeners, and finally calls initView. The
 * nested IntentBuilder_ builds an Intent aimed at this subclass and starts it from a context, a
 * platform fragment or a support fragment.
 */
package net.zalnemex.zhinengwei.setting.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class SetAdditemFushuActivity_
    extends SetAdditemFushuActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered in init_. Calling notifyViewChanged on it is what makes
     * onViewChanged run once a content view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class, so it holds one instance per class. putBean with a class that is
     * already present replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * Callers should start the screen through these builders, because the Intent must name this
     * subclass for the view binding to happen.
     */
    public static SetAdditemFushuActivity_.IntentBuilder_ intent(Context context) {
        return new SetAdditemFushuActivity_.IntentBuilder_(context);
    }

    public static SetAdditemFushuActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SetAdditemFushuActivity_.IntentBuilder_(fragment);
    }

    public static SetAdditemFushuActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SetAdditemFushuActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ the current notifier so that the registration in init_
        // attaches this activity to it. The notifier that was current before is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so the view fields are not yet bound while the parent's
        // onCreate runs. The overridden setContentView then fires onViewChanged.
        setContentView(R.layout.activity_set_additem_fushu);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The platform call must come first so that findViewById can see the new views when the
        // notifier fires.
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

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast, so a wrong type only fails with a ClassCastException where the caller
        // assigns the result.
        return ((T) findViewById(id));
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for beanClass.
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings("unchecked")
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        add_sait_phone = ((ImageView) hasViews.internalFindViewById(R.id.add_sait_phone));
        sait_newphone = ((Button) hasViews.internalFindViewById(R.id.sait_newphone));
        agin_sait_phone = ((EditText) hasViews.internalFindViewById(R.id.agin_sait_phone));
        sait_phone = ((EditText) hasViews.internalFindViewById(R.id.sait_phone));
        sait_right = ((ImageView) hasViews.internalFindViewById(R.id.sait_right));
        agin_sait = ((RelativeLayout) hasViews.internalFindViewById(R.id.agin_sait));
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetAdditemFushuActivity_.this.onClick(view);
                }

            }
            );
        }
        if (add_sait_phone!= null) {
            add_sait_phone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetAdditemFushuActivity_.this.onClick(view);
                }

            }
            );
        }
        if (sait_newphone!= null) {
            sait_newphone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetAdditemFushuActivity_.this.onClick(view);
                }

            }
            );
        }
        if (agin_sait_phone!= null) {
            agin_sait_phone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetAdditemFushuActivity_.this.onClick(view);
                }

            }
            );
        }
        if (sait_phone!= null) {
            sait_phone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetAdditemFushuActivity_.this.onClick(view);
                }

            }
            );
        }
        {
            // Looks up the same field again as a TextView to attach a watcher. Only
            // afterTextChanged forwards, to AfterTextChang; the other two callbacks are empty.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.agin_sait_phone));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        SetAdditemFushuActivity_.this.AfterTextChang(s);
                    }

                }
                );
            }
        }
        {
            // Same pattern for sait_phone, except that the edited text goes to AfterText instead.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.sait_phone));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        SetAdditemFushuActivity_.this.AfterText(s);
                    }

                }
                );
            }
        }
        // Called last, so initView can rely on every field and listener being in place. It runs
        // again after each later setContentView, because every one of them fires the notifier.
        initView();
    }

    /**
     * Extends the library's intent builder with fragment-aware starting. At most one of the two
     * fragment fields is set, depending on the constructor, and both stay null for the Context
     * constructor.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<net.zalnemex.zhinengwei.setting.ui.SetAdditemFushuActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetAdditemFushuActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, and the fragment is kept
            // so the result can be delivered to it.
            super(fragment.getActivity(), SetAdditemFushuActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetAdditemFushuActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in this order: support fragment, platform fragment, Activity
            // context, plain context. The support fragment branch does not pass lastOptions. A
            // non-Activity context has no way to return a result, so requestCode is dropped and
            // the activity is simply started.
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
            // Hands back a starter bound to the same context for any steps that follow the start.
            return new PostActivityStarter(context);
        }

    }

}
