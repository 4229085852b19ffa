/*
 * Extends the search activity to bind its views, wire its two click targets and start it through a
 * builder. onCreate installs a private notifier, registers this object with it, runs the parent
 * onCreate, restores the previous notifier and only then sets the layout. Every setContentView
 * overload fires the notifier, which calls onViewChanged to look up each view field, attach the
 * click listeners and finally call afterViews. The nested builder creates the launching Intent and
 * chooses how to start the screen for a result.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class AddanjianSousuoActivity_
    extends AddanjianSousuoActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Receives notifyViewChanged from each setContentView overload; init_ registers this activity
     * with it as the listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Stores objects by class for getBean and putBean. Each class maps to at most one object, so a
     * second put replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static swap makes the registration in init_ go to onViewChangedNotifier_. The
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means onViewChanged, and therefore afterViews, runs only after
        // the parent onCreate has finished.
        setContentView(R.layout.activity_paigongsousuo);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The unchecked cast means a wrong view type fails with ClassCastException at the caller's
        // assignment.
        return ((T) findViewById(id));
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

    public static AddanjianSousuoActivity_.IntentBuilder_ intent(Context context) {
        return new AddanjianSousuoActivity_.IntentBuilder_(context);
    }

    public static AddanjianSousuoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddanjianSousuoActivity_.IntentBuilder_(fragment);
    }

    public static AddanjianSousuoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddanjianSousuoActivity_.IntentBuilder_(supportFragment);
    }


    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up the fields again on every layout change. Listeners are attached only to views
        // that were found.
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        listview = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.listview));
        et_searchname = ((EditText) hasViews.internalFindViewById(R.id.et_searchname));
        tv_search = ((TextView) hasViews.internalFindViewById(R.id.tv_search));
        if (tv_search!= null) {
            tv_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Forwards to the activity's onClick, whose switch on the view id chooses
                    // between finishing and searching.
                    AddanjianSousuoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddanjianSousuoActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last, so init inside afterViews sees every bound view.
        afterViews();
    }

    /**
     * Builds the Intent for AddanjianSousuoActivity_. The fragment constructors use the fragment's
     * activity as the context and keep the fragment, so the result is delivered to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddanjianSousuoActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AddanjianSousuoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddanjianSousuoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddanjianSousuoActivity_.class);
            fragmentSupport_ = fragment;
        }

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
