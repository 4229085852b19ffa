/*
 * Wires FuWujinzhanActivity's annotations at run time. onCreate copies the intentData extra and
 * registers this activity as a view listener before the base onCreate runs, then sets the layout.
 * Every setContentView overload fires the notifier, whose onViewChanged looks up the four views,
 * attaches the back-button listener and finally runs inits. IntentBuilder_ builds launch intents
 * from a Context, a framework Fragment or a support Fragment. Its startForResult starts the
 * activity through whichever of these it holds. beans_ is a plain class-to-object map for
 * BeanHolder.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;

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
 * The Class FuWujinzhanActivity_.
 */
public final class FuWujinzhanActivity_ extends FuWujinzhanActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /** The Constant INTENT_DATA_EXTRA. */
    public final static String INTENT_DATA_EXTRA = "intentData";

    /** The on view changed notifier. */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    
    /** The beans_. */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current during setup, so that the registration in init_
        // attaches to it. The previous notifier is put back at 696.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate. This fires onViewChanged and so inits, by
        // which point intentData has already been injected.
        setContentView(R.layout.activity_fuwujinzhan);
    }

    /* (non-Javadoc)
     * @see org.androidannotations.api.view.HasViews#internalFindViewById(int)
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type fails with ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }

    /**
     * Inits the_.
     *
     * @param savedInstanceState the saved instance state
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The extra is injected before super.onCreate, so intentData is ready before inits parses
        // it.
        injectExtras_();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#setContentView(int)
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so any later setContentView call runs onViewChanged again, which
        // calls inits and sends its requests again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#setContentView(android.view.View, android.view.ViewGroup.LayoutParams)
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#setContentView(android.view.View)
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Intent.
     *
     * @param context the context
     * @return the intent builder_
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Intent.
     *
     * @param fragment the fragment
     * @return the intent builder_
     */
    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Intent.
     *
     * @param fragmentSupport the fragment support
     * @return the intent builder_
     */
    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new IntentBuilder_(fragmentSupport);
    }

    /* (non-Javadoc)
     * @see org.androidannotations.api.bean.BeanHolder#getBean(java.lang.Class)
     */
    @Override
    @SuppressWarnings(value = { "unchecked" })
    public <T extends Object> T getBean(Class<T> beanClied) {
        // Returns null for a class that was never put.
        return ((T) beans_.get(beanClied));
    }

    /* (non-Javadoc)
     * @see org.androidannotations.api.bean.BeanHolder#putBean(java.lang.Class, java.lang.Object)
     */
    @Override
    public <T extends Object> void putBean(Class<T> beanClied, T bean) {
        beans_.put(beanClied, bean);
    }

    /* (non-Javadoc)
     * @see org.androidannotations.api.view.OnViewChangedListener#onViewChanged(org.androidannotations.api.view.HasViews)
     */
    public void onViewChanged(HasViews hasViews) {
        // A missing id gives null; only title_layout_left is checked before use.
        dashline_list = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.dashline_list));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Forwards to the base onClick, which finishes the activity for the back
                    // button.
                    FuWujinzhanActivity_.this.onClick(view);
                }

            }
            );
        }
        
        // inits runs only after all four views are assigned.
        inits();
    }

    /**
     * Inject extras_.
     */
    private void injectExtras_() {
        // getExtras is null for an intent without extras; in that case, or when the key is absent,
        // intentData keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if ((extras_!= null)) {
            if (extras_.containsKey(INTENT_DATA_EXTRA)) {
                intentData = extras_.getString(INTENT_DATA_EXTRA);
            }
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#setIntent(android.content.Intent)
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes intentData but does not call inits again, so mapdata keeps the
        // record parsed at creation.
        injectExtras_();
    }

    /**
     * The Class IntentBuilder_.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /** The fragment support_. */
        private android.support.v4.app.Fragment fragmentSupport_;
        
        /** The fragment_. */
        private android.app.Fragment fragment_;

        /**
         * Instantiates a new intent builder_.
         *
         * @param context the context
         */
        public IntentBuilder_(Context context) {
            super(context, FuWujinzhanActivity_.class);
        }

        /**
         * Instantiates a new intent builder_.
         *
         * @param fragment the fragment
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment must be attached, because its activity is used as the starting context.
            super(fragment.getActivity(), FuWujinzhanActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Instantiates a new intent builder_.
         *
         * @param fragmentSupport the fragment support
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), FuWujinzhanActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        /* (non-Javadoc)
         * @see org.androidannotations.api.builder.ActivityIntentBuilder#startForResult(int)
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment, then framework fragment, then an Activity context.
            // Any other context uses plain startActivity, so the request code is dropped and no
            // result comes back. The support-fragment path does not pass lastOptions.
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

        /**
         * Intent data.
         *
         * @param intentData the intent data
         * @return the intent builder_
         */
        public IntentBuilder_ intentData(String intentData) {
            // The key matches the one that injectExtras_ reads, so the value arrives in
            // intentData.
            return super.extra(INTENT_DATA_EXTRA, intentData);
        }

    }

}
