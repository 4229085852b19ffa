/*
 * Subclass of SetShoushipasswordActivity that puts its annotations into effect. It copies the
 * "intentData" extra into the intentData field, binds the annotated views, attaches their click
 * listeners, calls initview, and offers intent builders that can carry the extra. In onCreate the
 * extras are injected and the listener registered while this object's notifier is current, before
 * super.onCreate. Setting the layout afterwards fires onViewChanged, which does the binding.
 * setIntent re-reads the extras of a replacement intent, and every setContentView call runs the
 * binding again.
 */
package net.zalnemex.zhinengwei.setting.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetShoushipasswordActivity_
    extends SetShoushipasswordActivity
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Key shared by injectExtras_ and the builder's intentData method; it is the same key initview
     * reads directly from the bundle.
     */
    public final static String INTENT_DATA_EXTRA = "intentData";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration inside init_ goes to whichever notifier is current. That is why
        // this one is swapped in first and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // onViewChanged, and with it initview, runs from this call, after the extras are already
        // in their field.
        setContentView(R.layout.activity_set_shoushipassword);
    }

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

    /**
     * Extras are injected here, before any view work, so intentData is set by the time initview
     * runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        // A view of another type under this id would throw ClassCastException at this cast.
        setting_on = ((ToggleButton) hasViews.internalFindViewById(R.id.setting_on));
        set_shoushi_chongzhi = ((RelativeLayout) hasViews.internalFindViewById(R.id.set_shoushi_chongzhi));
        // Only views present in the layout get a listener, and each forwards to onclik, which
        // dispatches on the view id.
        if (setting_on!= null) {
            setting_on.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetShoushipasswordActivity_.this.onclik(view);
                }

            }
            );
        }
        if (set_shoushi_chongzhi!= null) {
            set_shoushi_chongzhi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetShoushipasswordActivity_.this.onclik(view);
                }

            }
            );
        }
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetShoushipasswordActivity_.this.onclik(view);
                }

            }
            );
        }
        // initview runs last, after all five view fields are assigned.
        initview();
    }

    /**
     * The Intent Builder for the activity
     */
    public static SetShoushipasswordActivity_ .IntentBuilder_ intent(Context context) {
        return new SetShoushipasswordActivity_ .IntentBuilder_(context);
    }

    public static SetShoushipasswordActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SetShoushipasswordActivity_ .IntentBuilder_(fragment);
    }

    public static SetShoushipasswordActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SetShoushipasswordActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Returns null for a class never put; the cast is unchecked.
        return ((T)beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    /**
     * A missing bundle or missing key leaves intentData unchanged, so a new intent without the
     * extra keeps the earlier value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(INTENT_DATA_EXTRA)) {
                intentData = ((String) extras_.getString(INTENT_DATA_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps intentData in step with intents passed to setIntent. shoushishuju is read only in
        // initview and is not refreshed here.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SetShoushipasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SetShoushipasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetShoushipasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts through the first source that exists: support fragment, then platform
            // fragment, then an Activity context. A plain context cannot return a result, so
            // requestCode is dropped there.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Adds the payload under INTENT_DATA_EXTRA and returns this builder so calls can be
         * chained.
         */
        public SetShoushipasswordActivity_ .IntentBuilder_ intentData(String intentData) {
            return super.extra(INTENT_DATA_EXTRA, intentData);
        }

    }

}
