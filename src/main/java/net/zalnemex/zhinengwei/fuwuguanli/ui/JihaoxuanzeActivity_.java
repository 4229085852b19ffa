/*
 * Subclass of JihaoxuanzeActivity that fills in its view fields, its jihaomap extra and its
 * title-bar click handlers, and supplies a builder for launching it. During onCreate the extras
 * are read from the launching intent. The later setContentView call then fires this activity's own
 * view-change notifier. Its onViewChanged looks up each view by id, attaches the click listeners
 * and finally calls afterViews, so afterViews sees every view field already set, or null where the
 * layout lacks that id. Callers build the launch intent with intent(...), set the extra with
 * jihaomap(...) and start the screen through the builder.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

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

public final class JihaoxuanzeActivity_ extends JihaoxuanzeActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The same text is written literally in injectExtras_ and in the builder's jihaomap method, so
     * all three must change together or the value will not reach the field.
     */
    public static final String JIHAOMAP_EXTRA = "jihaomap";
    /**
     * Per-activity notifier; onCreate makes it the current one so that init_ registers this
     * activity as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class; getBean returns null for any class never passed to putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public JihaoxuanzeActivity_()
    {
    }

    private void init_(Bundle bundle)
    {
        // Registers on whichever notifier is current, which onCreate has just switched to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_()
    {
        // Also re-run from setIntent, so a replacement intent refreshes jihaomap; with no extras,
        // or without the key, the field keeps its current value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("jihaomap"))
                jihaomap = bundle.getString("jihaomap");
        }
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public <T> T getBean(Class<T> class1)
    {
        return (T) beans_.get(class1);
    }

    public void onCreate(Bundle bundle)
    {
        // Swaps in this activity's notifier only for init_ and the superclass onCreate, then
        // restores the previous one, so registrations made in that window attach here and not to
        // another component.
        org.androidannotations.api.view.OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Setting the layout triggers notifyViewChanged, which runs onViewChanged and then
        // afterViews; it comes after init_ so jihaomap is already injected by then.
        setContentView(R.layout.activity_jihaoxuanze_listview);
    }

    public void onViewChanged(HasViews hasviews)
    {
        // Each lookup gives null when the current layout has no view with that id, which is why
        // the listener setup below checks for null.
        title_layout_left = (RelativeLayout)hasviews.internalFindViewById(R.id.title_layout_left);
        title_tv_menu = (TextView)hasviews.internalFindViewById(R.id.title_tv_menu);
        title_topbar = (TextView)hasviews.internalFindViewById(R.id.title_topbar);
        title_tv_right = (TextView)hasviews.internalFindViewById(R.id.title_tv_right);
        jihaoxuanze_listview = (PullToRefreshListView)hasviews.internalFindViewById(R.id.jihaoxuanze_listview);
        // Both title views route to the activity's single onClick(View), which must tell them
        // apart by the view it is given.
        if (title_layout_left != null)
            title_layout_left.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    JihaoxuanzeActivity_.this.onClick(view);
                }

            }
);
        if (title_tv_right != null)
            title_tv_right.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    JihaoxuanzeActivity_.this.onClick(view);
                }

            }
);
        // Called last so that all view fields and listeners are in place first.
        afterViews();
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        // Each setContentView overload notifies again, so replacing the layout re-binds the fields
        // and runs afterViews a second time.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        injectExtras_();
    }

    public <T> void putBean(Class<T> class1, T obj)
    {
        beans_.put(class1, obj);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        /**
         * Chooses the launcher in order: support fragment, then platform fragment, then the
         * context if it is an Activity. A plain Context falls back to startActivity, so no result
         * comes back for request code i. The support-fragment path is the only one that leaves out
         * lastOptions.
         */
        public PostActivityStarter startForResult(int i)
        {
            if (fragmentSupport_ != null)
                fragmentSupport_.startActivityForResult(intent, i);
            else
            if (fragment_ != null)
            {
                fragment_.startActivityForResult(intent, i, lastOptions);
            } else
            {
                if (context instanceof Activity)
                {
                    ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
                    return new PostActivityStarter(context);
                }
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores s under "jihaomap", the key that injectExtras_ reads.
         */
        public IntentBuilder_ jihaomap(String s)
        {
            return super.extra("jihaomap", s);
        }

        public IntentBuilder_(Context context)
        {
            super(context, JihaoxuanzeActivity_.class);
        }

        /**
         * Takes its context from the fragment's host activity and keeps the fragment, so
         * startForResult can deliver the result back to it.
         */
        public IntentBuilder_(Fragment fragment)
        {
            super(fragment.getActivity(), JihaoxuanzeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), JihaoxuanzeActivity_.class);
            fragmentSupport_ = fragment;
        }
    }

}
