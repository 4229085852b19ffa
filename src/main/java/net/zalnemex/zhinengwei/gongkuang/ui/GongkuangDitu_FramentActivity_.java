/*
 * Subclass of the filter screen that sets its layout, assigns the annotated view fields, runs
 * bindWidget, and offers an intent builder that targets this subclass. onCreate installs this
 * instance's notifier around init_ and super.onCreate, so the listener registers with it. Each
 * later setContentView then notifies it, and onViewChanged fills the view fields before calling
 * bindWidget. getBean and putBean keep a per-instance map from class to object.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.annotation.SuppressLint;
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

@SuppressLint({"ResourceAsColor", "NewApi"})
public final class GongkuangDitu_FramentActivity_
    extends GongkuangDitu_FramentActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this swap makes
        // init_ register with this instance's notifier; the previous notifier is put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate. This triggers onViewChanged and then bindWidget,
        // so views and intent extras are read only after the base activity is created.
        setContentView(R.layout.activity_gongtab);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged through HasViews; returns null when the id is not in the current
        // content view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Every setContentView overload notifies, so each call reassigns the view fields and runs
    // bindWidget again.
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

    public static GongkuangDitu_FramentActivity_.IntentBuilder_ intent(Context context) {
        return new GongkuangDitu_FramentActivity_.IntentBuilder_(context);
    }

    public static GongkuangDitu_FramentActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new GongkuangDitu_FramentActivity_.IntentBuilder_(fragment);
    }

    public static GongkuangDitu_FramentActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GongkuangDitu_FramentActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> clazz) {
        // Returns null for a class never passed to putBean; the cast is unchecked, so a wrong type
        // only fails where the caller uses the value.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before bindWidget so it finds them set; an id missing from the
        // layout leaves its field null.
        main_tabs_gong = ((RadioGroup) hasViews.internalFindViewById(R.id.main_tabs_gong));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        main_tab_content = ((FrameLayout) hasViews.internalFindViewById(R.id.main_tab_content));
        gongkuang_ditu = ((RadioButton) hasViews.internalFindViewById(R.id.gongkuang_ditu));
        gongkuang_dailidian = ((RadioButton) hasViews.internalFindViewById(R.id.gongkuang_dailidian));
        gongkuang_shengfen = ((RadioButton) hasViews.internalFindViewById(R.id.gongkuang_shengfen));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        bindWidget();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<GongkuangDitu_FramentActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, GongkuangDitu_FramentActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GongkuangDitu_FramentActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GongkuangDitu_FramentActivity_.class);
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
            // Returned whichever path was taken, wrapping the builder's context.
            return new PostActivityStarter(context);
        }

    }
}
