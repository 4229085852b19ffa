/*
 * Subclass of UpLoadoWdepaigongActivity that fills its @ViewById fields, runs its init method once
 * the layout is set, and offers an intent builder for starting the screen. onCreate installs its
 * own OnViewChangedNotifier, registers itself on it, and sets the layout after super.onCreate.
 * Every setContentView overload then notifies the listeners, so onViewChanged looks up the views
 * and calls init() once they are in place. beans_ holds objects keyed by class for getBean and
 * putBean.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.paigong.ExPullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpLoadoWdepaigongActivity_ extends UpLoadoWdepaigongActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to whichever notifier is current, so this one is swapped
        // in first and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged through the notifier above; the fields that the
        // parent's init uses stay null until then.
        setContentView(R.layout.activity_upload_wodepaigong);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the lookups in onViewChanged find views in this activity's own layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static UpLoadoWdepaigongActivity_ .IntentBuilder_ intent(Context context) {
        return new UpLoadoWdepaigongActivity_ .IntentBuilder_(context);
    }

    public static UpLoadoWdepaigongActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new UpLoadoWdepaigongActivity_ .IntentBuilder_(fragment);
    }

    public static UpLoadoWdepaigongActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new UpLoadoWdepaigongActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Returns null for any class never stored through putBean; the cast is unchecked.
     */
    @Override
    public <T> T getBean(Class<T> clazz) {
        return((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field must be bound before init runs, because init calls methods on them straight
        // away.
        uoload_shangchuanrizhi_listview = hasViews.internalFindViewById(R.id.uoload_shangchuanrizhi_listview);
        title_left = hasViews.internalFindViewById(R.id.title_layout_left);
        title_tobar = hasViews.internalFindViewById(R.id.title_topbar);
        title_right = hasViews.internalFindViewById(R.id.title_tv_right);
        title_tv_menu = hasViews.internalFindViewById(R.id.title_tv_menu);
        init();
    }

    /**
     * Builds the Intent for UpLoadoWdepaigongActivity_ from a Context or from either kind of
     * Fragment, so that a result goes back to whoever started the screen.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<UpLoadoWdepaigongActivity_ .IntentBuilder_>
    {
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, UpLoadoWdepaigongActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context, and the fragment itself is kept so
            // that startForResult can send the result back to it.
            super(fragment.getActivity(), UpLoadoWdepaigongActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UpLoadoWdepaigongActivity_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the support fragment first, then the platform fragment, then an Activity
            // context. Any other context uses startActivity, so no result is delivered and
            // requestCode is ignored.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
