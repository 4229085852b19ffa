/*
 * Makes SetJishousetingActivity launchable, with its extra filled in and its views bound before
 * its own code uses them. The static intent(...) factories create an IntentBuilder_ that can put
 * one initData string extra. onCreate copies that extra back into the parent's initData field
 * before the parent's onCreate runs. An OnViewChangedNotifier owned by this instance is fired by
 * every setContentView overload, so onViewChanged runs and, through initView, the driver request
 * is sent again on each content change.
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
 * Subclass that reads the extras, binds the views and click handler of SetJishousetingActivity, then runs initView.
 */
public final class SetJishousetingActivity_
    extends SetJishousetingActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's initData setter and injectExtras_; changing it changes both
     * sides.
     */
    public final static String INITDATA_EXTRA = "initData";
    /**
     * Made current during onCreate so that init_ registers this activity on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Storage behind getBean and putBean; unknown classes yield null, and repeated puts for one
     * class overwrite.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * Each overload binds the builder to the caller so a result can return to it.
     */
    public static SetJishousetingActivity_.IntentBuilder_ intent(Context context) {
        return new SetJishousetingActivity_.IntentBuilder_(context);
    }

    public static SetJishousetingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SetJishousetingActivity_.IntentBuilder_(fragment);
    }

    public static SetJishousetingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SetJishousetingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this notifier and keeps the previous one, which is put back right after
        // super.onCreate; anything registering during init_ or super.onCreate lands on this
        // instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // By now initData holds the extra, if the intent carried one.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views exist only after this call, which goes through the override below and so triggers
        // onViewChanged and initView.
        setContentView(R.layout.activity_set_jishouseting);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the content is in place so the lookups find the new views; the same holds
        // for all three overloads.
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
        return ((T) findViewById(id));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups that miss leave the field null; each cast assumes the id names a view of the
        // declared type.
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        jishou_list = ((ListView) hasViews.internalFindViewById(R.id.jishou_list));
        {
            // The listener is set only if the back area exists; it forwards to the parent's
            // onclick, which finishes the activity.
            View view = hasViews.internalFindViewById(R.id.title_layout_left);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SetJishousetingActivity_.this.onclick(view);
                    }

                }
                );
            }
        }
        // Runs once the views are bound; it fills the titles and starts the network request.
        initView();
    }

    private void injectExtras_() {
        // Without extras, or without the key, initData keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(INITDATA_EXTRA)) {
                initData = extras_.getString(INITDATA_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps initData in line with a replacement intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SetJishousetingActivity_.IntentBuilder_>
    {

        /**
         * Only one of these is set, according to the constructor; startForResult checks them in
         * order.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetJishousetingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() supplies the context, so the fragment must already be attached.
            super(fragment.getActivity(), SetJishousetingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetJishousetingActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Stores the value under initData and returns the builder for chaining.
         */
        public SetJishousetingActivity_.IntentBuilder_ initData(String initData) {
            return super.extra(INITDATA_EXTRA, initData);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launches from the support fragment first, then the platform fragment, then an
            // Activity context, so onActivityResult reaches the caller; a non-Activity context
            // falls back to startActivity, where requestCode plays no part.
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
            // Wraps the same context for calls made after the launch.
            return new PostActivityStarter(context);
        }

    }

}
