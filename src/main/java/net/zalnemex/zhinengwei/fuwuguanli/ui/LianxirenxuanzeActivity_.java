/*
 * Subclass of LianxirenxuanzeActivity that fills its lianxirenmap field from the "intentData"
 * extra, binds its title-bar and list views, wires both title views to onClick and then runs
 * afterViews. onCreate reads the extras before the superclass runs. The setContentView call that
 * follows triggers onViewChanged through this activity's own notifier. Because afterViews goes on
 * to parse lianxirenmap through getdataFromParent, the extra has to be injected before the layout
 * is set. Other screens build the launch with intent(...), pass the contact data with
 * lianxirenmap(...) and start it with startForResult so that the picked contact comes back.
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

public final class LianxirenxuanzeActivity_ extends LianxirenxuanzeActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public static final String LIANXIRENMAP_EXTRA = "intentData";
    /**
     * Notifier owned by this activity; onCreate makes it current while init_ registers this
     * activity as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class; a class never passed to putBean gives null from getBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public LianxirenxuanzeActivity_()
    {
    }

    private void init_(Bundle bundle)
    {
        // The registration goes to the notifier that onCreate has just made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_()
    {
        // setIntent calls this again, so a new intent can replace lianxirenmap; without extras or
        // without the key, the field keeps its current value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("intentData"))
                lianxirenmap = bundle.getString("intentData");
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
        // This activity's notifier is current only during init_ and the superclass onCreate; the
        // previous one is restored afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // The layout is set after injection because onViewChanged ends in afterViews, which reads
        // lianxirenmap.
        setContentView(R.layout.activity_lianxirenxuanze_listview);
    }

    public void onViewChanged(HasViews hasviews)
    {
        // Any id the layout lacks gives null here, hence the null checks before attaching
        // listeners.
        title_layout_left = (RelativeLayout)hasviews.internalFindViewById(R.id.title_layout_left);
        title_tv_menu = (TextView)hasviews.internalFindViewById(R.id.title_tv_menu);
        title_topbar = (TextView)hasviews.internalFindViewById(R.id.title_topbar);
        title_tv_right = (TextView)hasviews.internalFindViewById(R.id.title_tv_right);
        lianxiren_listview = (PullToRefreshListView)hasviews.internalFindViewById(R.id.lianxiren_listview);
        if (title_layout_left != null)
            title_layout_left.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    LianxirenxuanzeActivity_.this.onClick(view);
                }

            }
);
        // title_tv_right also gets a listener, although inSetData hides it and the parent's
        // onClick ignores it.
        if (title_tv_right != null)
            title_tv_right.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    LianxirenxuanzeActivity_.this.onClick(view);
                }

            }
);
        // Runs last so that every view field is bound before afterViews uses it.
        afterViews();
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        // Each overload notifies again, so a new layout re-binds the fields and runs afterViews
        // once more.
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
         * Launch order: support fragment first, then platform fragment, then an Activity context.
         * A plain Context is started with startActivity and cannot return a result for request
         * code i.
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
         * Writes s under "intentData", the key that injectExtras_ reads back into lianxirenmap.
         */
        public IntentBuilder_ lianxirenmap(String s)
        {
            return super.extra("intentData", s);
        }

        public IntentBuilder_(Context context)
        {
            super(context, LianxirenxuanzeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            super(fragment.getActivity(), LianxirenxuanzeActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Uses the host activity as the context and keeps the support fragment, so its
         * startActivityForResult receives the picked contact.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), LianxirenxuanzeActivity_.class);
            fragmentSupport_ = fragment;
        }
    }

}
