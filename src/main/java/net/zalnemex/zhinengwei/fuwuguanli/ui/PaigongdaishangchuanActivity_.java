/*
 * Subclass of PaigongdaishangchuanActivity that binds the list and title-bar views into the
 * parent's fields and then runs afterViews. onCreate installs this instance's
 * OnViewChangedNotifier, registers itself, runs the parent's onCreate, restores the previous
 * notifier and sets activity_paigongdaishangchuan. That setContentView call fires the notification
 * that triggers onViewChanged. A class-keyed map backs the BeanHolder methods. The nested
 * IntentBuilder_ starts the activity for a result from a support fragment, a framework fragment or
 * a context, preferred in that order.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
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

public final class PaigongdaishangchuanActivity_
    extends PaigongdaishangchuanActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle bundle) {
        // Swapping in this instance's notifier makes the registration below attach to it rather
        // than to whichever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate. afterViews, with its receiver
        // registration and first data load, therefore runs after the parent's setup.
        setContentView(R.layout.activity_paigongdaishangchuan);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    private void registerViewListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies after setting the content. Each call re-binds the
        // fields and runs afterViews again, which registers the broadcast receiver again and
        // reloads the data.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PaigongdaishangchuanActivity_ .IntentBuilder_ intent(Context context) {
        return new PaigongdaishangchuanActivity_ .IntentBuilder_(context);
    }

    public static PaigongdaishangchuanActivity_ .IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new PaigongdaishangchuanActivity_ .IntentBuilder_(supportFragment);
    }

    public static PaigongdaishangchuanActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new PaigongdaishangchuanActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up in the current content view, using the ids given in the parent's
        // @ViewById annotations or, where none is given, the field name.
        Baoxiushangchuan_listview = ((ExPullToRefreshListView) hasViews.internalFindViewById(R.id.Baoxiushangchuan_listview));
        title_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tobar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        // afterViews runs last because it dereferences every field bound above.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PaigongdaishangchuanActivity_ .IntentBuilder_>
    {

        /**
         * Only the constructor that was used sets one of these; startForResult prefers the support
         * fragment.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PaigongdaishangchuanActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), PaigongdaishangchuanActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PaigongdaishangchuanActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only a fragment or an Activity context returns the result to the caller; a plain
            // context starts the activity without a request code.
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
