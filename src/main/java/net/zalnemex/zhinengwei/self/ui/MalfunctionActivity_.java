/*
 * Subclass of MalfunctionActivity that binds its annotated views, wires the title-bar clicks and
 * offers intent builders for launching it. onCreate installs this instance's notifier while init_
 * and super.onCreate run, then restores the previous notifier and sets the layout. Each
 * setContentView override fires the notifier, which calls onViewChanged. That method looks up the
 * four views, forwards clicks on the left and right title views to the inherited onClick, and then
 * calls afterViews. A map keyed by class holds beans for getBean and putBean.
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

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.bases.xlistView.XListView;
import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MalfunctionActivity_
    extends MalfunctionActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_ so that registerOnViewChangedListener attaches this activity to
        // onViewChangedNotifier_ rather than to whichever notifier was current; restoring it
        // afterwards leaves the outer one as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call comes after the previous notifier is restored and triggers the first
        // onViewChanged and thus afterViews. Any later setContentView call rebinds the views and
        // runs afterViews again, which appends another eleven rows to dataList.
        setContentView(R.layout.malfunction_listview);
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

    public static MalfunctionActivity_ .IntentBuilder_ intent(Context context) {
        return new MalfunctionActivity_ .IntentBuilder_(context);
    }

    public static MalfunctionActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new MalfunctionActivity_ .IntentBuilder_(fragment);
    }

    public static MalfunctionActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MalfunctionActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class never passed to putBean. The cast is unchecked, so a mismatched
        // stored type fails only where the caller uses the result.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        malfun_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        malfun_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        malfun_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        MalfunctionActivity_listview = ((XListView) hasViews.internalFindViewById(R.id.MalfunctionActivity_listview));
        // The null checks let a layout that lacks either title view bind without attaching a
        // listener to it.
        if (malfun_left!= null) {
            malfun_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MalfunctionActivity_.this.onClick(view);
                }

            });
        }
        if (malfun_right!= null) {
            malfun_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MalfunctionActivity_.this.onClick(view);
                }

            });
        }
        // Runs last so that inSetData sees every field already bound.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MalfunctionActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MalfunctionActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MalfunctionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MalfunctionActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the most specific launcher: the support fragment, then the platform fragment, then
         * an Activity context. A plain Context cannot receive a result, so it falls back to
         * startActivity and the request code is dropped. lastOptions is not passed on the support
         * fragment path.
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
