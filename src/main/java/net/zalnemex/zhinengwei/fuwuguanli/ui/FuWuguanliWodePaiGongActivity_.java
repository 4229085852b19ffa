/*
 * Binds the activity's views and starts the screen. onCreate registers this instance on its own
 * view-change notifier and then sets the layout. The layout call fires onViewChanged, which looks
 * up nine views into the parent's fields and then calls bindWidget. IntentBuilder_ starts the
 * screen from a Context, a framework Fragment or a support Fragment, and a bean map keyed by class
 * stores helper objects.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public final class FuWuguanliWodePaiGongActivity_
    extends FuWuguanliWodePaiGongActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes init_ register on it; the earlier notifier is
        // restored after super.onCreate so later registrations go back to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, so bindWidget executes during onCreate once
        // super.onCreate has finished.
        setContentView(R.layout.activity_fuwuguanli_wodepaigong);
    }

    /**
     * The cast is unchecked; a view of the wrong type fails with ClassCastException at the
     * assignment in onViewChanged.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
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

    public static FuWuguanliWodePaiGongActivity_.IntentBuilder_ intent(Context context) {
        return new FuWuguanliWodePaiGongActivity_.IntentBuilder_(context);
    }

    public static FuWuguanliWodePaiGongActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FuWuguanliWodePaiGongActivity_.IntentBuilder_(fragment);
    }

    public static FuWuguanliWodePaiGongActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FuWuguanliWodePaiGongActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * Every field must be assigned before bindWidget runs, because it uses the title views and
     * radio buttons. An id missing from the layout leaves its field null and makes bindWidget
     * throw.
     */
    public void onViewChanged(HasViews hasViews) {
        main_tabs_rg = ((RadioGroup) hasViews.internalFindViewById(R.id.main_tabs_rg));
        fuwuguanli_wodepg = ((RadioButton) hasViews.internalFindViewById(R.id.fuwuguanli_wodepg));
        fuwuguanli_khyuyue = ((RadioButton) hasViews.internalFindViewById(R.id.fuwuguanli_khyuyue));
        fuwuguanli_fwpg = ((RadioButton) hasViews.internalFindViewById(R.id.fuwuguanli_fwpg));
        main_tab_content = ((FrameLayout) hasViews.internalFindViewById(R.id.main_tab_content));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        bindWidget();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FuWuguanliWodePaiGongActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, FuWuguanliWodePaiGongActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FuWuguanliWodePaiGongActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FuWuguanliWodePaiGongActivity_.class);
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
            // The returned starter is built from the same context the intent was built with.
            return new PostActivityStarter(context);
        }

    }

}
