/*
 * Subclass of BaoxiuShangActivity that binds its view fields and runs afterViews, and builds
 * intents to start it. During onCreate it installs its own OnViewChangedNotifier and registers
 * itself as a listener. Every setContentView then fires onViewChanged, which looks up the five
 * views by id before calling afterViews. Registration must precede setContentView, or the view
 * fields would stay null when afterViews uses them.
 */
package net.zalnemex.zhinengwei.self.ui;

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

public final class BaoxiuShangActivity_
    extends BaoxiuShangActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * Notifier owned by this instance. Each setContentView overload calls it so that onViewChanged
     * runs after the layout is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Holds beans by class for getBean and putBean. A lookup for a class never put returns null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?>, Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier while init_ registers the listener and super.onCreate
        // runs, then restores the previous one. That way the registration goes to this activity's
        // notifier and not to another one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the views are bound and afterViews runs only
        // at this point.
        setContentView(R.layout.activity_baoxiushang);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires onViewChanged after every content change. A second setContentView call would look
        // the views up again and run afterViews again.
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

    public static BaoxiuShangActivity_ .IntentBuilder_ intent(Context context) {
        return new BaoxiuShangActivity_ .IntentBuilder_(context);
    }

    public static BaoxiuShangActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new BaoxiuShangActivity_ .IntentBuilder_(fragment);
    }

    public static BaoxiuShangActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BaoxiuShangActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All five fields are assigned before afterViews runs, because afterViews uses the list
        // view, the title views and the left button right away.
        Baoxiushangchuan_listview = ((ExPullToRefreshListView) hasViews.internalFindViewById(R.id.Baoxiushangchuan_listview));
        title_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tobar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        afterViews();
    }

    /**
     * Builds an intent aimed at this activity from a Context, a framework Fragment or a support
     * Fragment. The fragment constructors take the context from fragment.getActivity().
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<BaoxiuShangActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, BaoxiuShangActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BaoxiuShangActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BaoxiuShangActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts the activity from the support fragment first, then the framework fragment, then
         * an Activity context. A support fragment is started without lastOptions. A context that
         * is not an Activity falls back to startActivity, so no request code is used and no result
         * comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
