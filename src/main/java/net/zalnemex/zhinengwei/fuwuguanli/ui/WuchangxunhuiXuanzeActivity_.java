/*
 * Sets up WuchangxunhuiXuanzeActivity before its own code runs. It copies the "xunhuimap" string
 * extra into the inherited xunhuimap field. Once a layout is set, it looks up the title bar views
 * and the pull-to-refresh list, sends clicks on title_layout_left and title_tv_right to the
 * inherited onClick, and then calls afterViews. onCreate has to register this object with its own
 * notifier before super.onCreate, so that the setContentView call that follows reaches
 * onViewChanged. IntentBuilder_ builds the Intent that starts this class from a Context, a
 * platform Fragment or a support Fragment.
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

public final class WuchangxunhuiXuanzeActivity_
    extends WuchangxunhuiXuanzeActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Key read in injectExtras_ and written by IntentBuilder_.xunhuimap; the builder repeats the
     * literal instead of using this constant, so both must change together.
     */
    public final static String XUNHUIMAP_EXTRA = "xunhuimap";
    /**
     * Notifier owned by this instance; every setContentView overload fires it, and it in turn
     * calls onViewChanged on the listener registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored by putBean, keyed by their class; getBean gives null for a class that was never
     * put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so the registration in init_ goes to it;
        // the previous notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The extras are injected before super.onCreate, so xunhuimap is already set when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires the notifier, which binds the views and runs afterViews;
        // without this call the view fields stay null.
        setContentView(R.layout.activity_wuchangxunhuixuanze_listview);
    }

    /**
     * The cast to T is unchecked, so a wrong type only fails at the caller's own cast; a missing
     * id gives null.
     */
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(final int layoutResID) {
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Unchecked cast of whatever was stored for beanClass; putBean's signature keeps each stored
     * value's type matching its key.
     */
    @SuppressWarnings("unchecked")
    public<T extends Object> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T extends Object> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; only the two click targets below
        // are checked for null.
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        wuchangxunhuixuanze_listview = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.wuchangxunhuixuanze_listview));
        {
            // Both click listeners call the one inherited onClick, which has to tell
            // title_layout_left and title_tv_right apart by the view it gets.
            View view = hasViews.internalFindViewById(R.id.title_layout_left);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        WuchangxunhuiXuanzeActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.title_tv_right);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        WuchangxunhuiXuanzeActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        // afterViews runs last, after every view field and both listeners are set.
        afterViews();
    }

    /**
     * Leaves xunhuimap unchanged when there are no extras or no such key, so a later intent
     * without the key keeps the earlier value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(XUNHUIMAP_EXTRA)) {
                xunhuimap = extras_.getString(XUNHUIMAP_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras whenever the intent is replaced, so xunhuimap follows the newest intent
     * that carries it.
     */
    @Override
    public void setIntent(Intent newIntentValue) {
        super.setIntent(newIntentValue);
        injectExtras_();
    }

    /**
     * Fills an Intent aimed at this class; which fragment field is set decides who launches it in
     * startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these two is set, by the matching constructor; the Context constructor
         * sets neither.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WuchangxunhuiXuanzeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WuchangxunhuiXuanzeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WuchangxunhuiXuanzeActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order of choice: support fragment first, then platform fragment, then an Activity
         * context; a fragment launcher gets the result in its own onActivityResult.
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
                        // A context that is not an Activity can only start the activity, so
                        // requestCode is dropped and no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ xunhuimap(String xunhuimap) {
            return super.extra("xunhuimap", xunhuimap);
        }

    }

}
