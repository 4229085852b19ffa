/*
 * Extends the staff-picker activity with view binding, bean storage and an intent builder.
 * onCreate makes its own OnViewChangedNotifier current only while registering itself, runs the
 * base onCreate, restores the previous notifier and sets the layout. Each setContentView overload
 * fires the notifier. onViewChanged then binds the title views and the list, routes both title
 * clicks to onClick(View) and calls afterViews, which reads the caller's extras itself.
 * IntentBuilder_ starts the screen from a context, a framework fragment or a support fragment,
 * optionally for a result.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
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

public final class FuwurenyuanxuanzeActivity_
    extends FuwurenyuanxuanzeActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it is the current notifier only during the registration in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance BeanHolder store keyed by class; a second put for a class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ attaches to this instance's notifier only while it is current;
        // the previous notifier is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged and, through it, afterViews, so data loading
        // starts here.
        setContentView(R.layout.activity_fuwurenyuan_listview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Only registers for view changes; no extras are injected, because the base class reads its
     * intent directly.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the views exist, so the lookups in onViewChanged succeed; the other
        // overloads keep the same order.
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

    public static FuwurenyuanxuanzeActivity_ .IntentBuilder_ intent(Context context) {
        return new FuwurenyuanxuanzeActivity_ .IntentBuilder_(context);
    }

    public static FuwurenyuanxuanzeActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new FuwurenyuanxuanzeActivity_ .IntentBuilder_(fragment);
    }

    public static FuwurenyuanxuanzeActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FuwurenyuanxuanzeActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        // Null when no bean of that class was stored; the cast is unchecked.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null, and the matching click listener below is skipped.
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        fuwureyuan_listview = ((ExpandableListView) hasViews.internalFindViewById(R.id.fuwureyuan_listview));
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuwurenyuanxuanzeActivity_ .this.onClick(view);
                }

            }
            );
        }
        if (title_tv_right!= null) {
            title_tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FuwurenyuanxuanzeActivity_ .this.onClick(view);
                }

            }
            );
        }
        // afterViews runs last, because it needs fuwureyuan_listview and the title views bound
        // above.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FuwurenyuanxuanzeActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor, and startForResult checks them
         * in turn.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, FuwurenyuanxuanzeActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), FuwurenyuanxuanzeActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FuwurenyuanxuanzeActivity_ .class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then framework fragment, then an Activity context.
            // A plain context falls back to startActivity, which drops requestCode, so no result
            // returns.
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
