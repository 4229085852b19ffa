/*
 * Subclass of LianxirenActivity that does the view wiring its annotations ask for. onCreate
 * registers this instance on its own notifier, runs the base onCreate, then sets the layout, which
 * fires onViewChanged through the setContentView overrides. onViewChanged looks up the four views,
 * routes clicks on the back area and the right title text to Click, then calls afterViews.
 * IntentBuilder_ opens the screen from a context or either fragment type.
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

public final class LianxirenActivity_
    extends LianxirenActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Reaches only listeners registered while it is the current notifier, which happens during
     * init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store behind getBean and putBean; this class puts nothing into it.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so init_ registers here, then restores the previous
        // one afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so the views are bound and afterViews (which reads the
        // baoyang extra and sends the request) runs at the end of onCreate.
        setContentView(R.layout.lianxiren_listview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result is cast to the caller's expected type without a check.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView call notifies again, so a second call would rerun afterViews and
        // append the fetched rows a second time.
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

    public static LianxirenActivity_.IntentBuilder_ intent(Context context) {
        return new LianxirenActivity_.IntentBuilder_(context);
    }

    public static LianxirenActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LianxirenActivity_.IntentBuilder_(fragment);
    }

    public static LianxirenActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LianxirenActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout give null; click handlers are attached only to views that
        // were found.
        malfun_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        malfun_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        malfun_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        LianxirenActivity_listview = ((XListView) hasViews.internalFindViewById(R.id.LianxirenActivity_listview));
        if (malfun_left != null) {
            malfun_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Click closes the screen only for malfun_left.
                    LianxirenActivity_.this.Click(view);
                }

            }
            );
        }
        if (malfun_right != null) {
            malfun_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Routed to the same Click method, which ignores this view, so the tap has no
                    // effect.
                    LianxirenActivity_.this.Click(view);
                }

            }
            );
        }
        // Called last, after every field is assigned, because afterViews uses the title and list
        // views.
        afterViews();
    }

    /**
     * Builds the intent that opens LianxirenActivity_; the started screen reads a baoyang extra
     * from it in afterViews.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LianxirenActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LianxirenActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), LianxirenActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LianxirenActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then framework fragment, then an Activity context, so the
            // result is delivered to the caller that was given.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context gets no result, so requestCode is ignored and the screen
                        // is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
