/*
 * Injects the extra and binds the views of DingyueliebiaoActivity. onCreate installs its own
 * notifier, registers itself and injects the extra before the base onCreate, then restores the
 * previous notifier and sets the layout. Each setContentView override then notifies this listener,
 * so onViewChanged looks up the views, hooks up the back click and calls init. The extra is read
 * again when a new intent is set. IntentBuilder_ starts this class with the extra from a context,
 * a platform fragment or a support fragment.
 */
package net.zalnemex.zhinengwei.xiaoxi.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
 * Subclass that injects the extra and views, wires the back click and then calls init(). Launch
 * it through intent(...) so this class, not the base, is started.
 */
public final class DingyueliebiaoActivity_ extends DingyueliebiaoActivity implements BeanHolder, HasViews, OnViewChangedListener {

    public final static String RESULT_XIAOXI_DATAMAP_EXTRA = "resultXiaoxiDatamap";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration made in init_ goes to the notifier installed here. Restoring the
        // previous notifier after the base onCreate keeps it from catching listeners of other
        // components created later.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call sets off the view lookup and init(), so everything init needs must already be
        // injected by this point.
        setContentView(R.layout.activity_dingyueliebiao);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast means a view of the wrong type fails with a ClassCastException at the
        // assignment in onViewChanged.
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView call binds the views again and runs init again, which rebuilds the
        // list adapter.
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

    public static DingyueliebiaoActivity_.IntentBuilder_ intent(Context context) {
        return new DingyueliebiaoActivity_.IntentBuilder_(context);
    }

    public static DingyueliebiaoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DingyueliebiaoActivity_.IntentBuilder_(fragment);
    }

    public static DingyueliebiaoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DingyueliebiaoActivity_.IntentBuilder_(supportFragment);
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
        // Each lookup leaves a null field when the id is absent. init uses title_tv_menu,
        // title_topbar and dingyue_listview without checks, so the layout must contain them.
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        dingyue_listview = ((ListView) hasViews.internalFindViewById(R.id.dingyue_listview));
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DingyueliebiaoActivity_.this.onBack();
                }

            });
        }
        init();
    }

    private void injectExtras_() {
        // With no extras, or no such key, the field keeps its previous value, which is null on
        // first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(RESULT_XIAOXI_DATAMAP_EXTRA)) {
                resultXiaoxiDatamap = ((String) extras_.getString(RESULT_XIAOXI_DATAMAP_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent updates the field but does not run init, so the list keeps the old names
        // until the views are bound again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builds the intent for this subclass. intent, lastOptions and context come from the
     * ActivityIntentBuilder base.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<DingyueliebiaoActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DingyueliebiaoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's current activity at build time, while the start itself
            // goes through the fragment so the result returns to it.
            super(fragment.getActivity(), DingyueliebiaoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DingyueliebiaoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routing order: support fragment first, then platform fragment, then an Activity
            // context. A context that is not an Activity starts the screen without a request code,
            // so no result comes back.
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
         * Stores the JSON under the same key that injectExtras_ reads.
         */
        public DingyueliebiaoActivity_.IntentBuilder_ resultXiaoxiDatamap(String resultXiaoxiDatamap) {
            return super.extra(RESULT_XIAOXI_DATAMAP_EXTRA, resultXiaoxiDatamap);
        }

    }

}
