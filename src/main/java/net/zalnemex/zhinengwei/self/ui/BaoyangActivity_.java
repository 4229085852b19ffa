/*
 * Subclass of BaoyangActivity that does the view wiring its annotations ask for. onCreate
 * registers this instance on its own notifier, runs the base onCreate, then sets the layout. Each
 * setContentView override fires onViewChanged, which looks up the four views, attaches the
 * back-area click handler and calls afterViews. IntentBuilder_ opens this screen from a context, a
 * framework fragment or a support fragment.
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

public final class BaoyangActivity_
    extends BaoyangActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it reaches only listeners registered while it is the current
     * notifier, which happens during init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store behind getBean and putBean; this class puts nothing into it.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so that init_ registers on it, then restores the
        // previous one so other instances are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so views are bound and afterViews runs only once the base
        // activity exists; the override below turns this call into onViewChanged.
        setContentView(R.layout.baoyang_listview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Casts to whatever type the caller expects without a check; a mismatch surfaces as
        // ClassCastException where the result is used.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView call notifies again, so a second call would rebind the views and
        // rerun afterViews, sending another request whose rows are appended.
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

    public static BaoyangActivity_.IntentBuilder_ intent(Context context) {
        return new BaoyangActivity_.IntentBuilder_(context);
    }

    public static BaoyangActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BaoyangActivity_.IntentBuilder_(fragment);
    }

    public static BaoyangActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BaoyangActivity_.IntentBuilder_(supportFragment);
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
        // Lookups return null for ids not in the current layout; the click handler below is
        // attached only when the back area exists.
        malfun_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        malfun_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        malfun_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        BaoyangActivity_listview = ((XListView) hasViews.internalFindViewById(R.id.BaoyangActivity_listview));
        if (malfun_left != null) {
            malfun_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Routes taps to BaoyangActivity.onClick, which finishes only for malfun_left.
                    BaoyangActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last, after all four fields are assigned, because afterViews uses the title and
        // list views.
        afterViews();
    }

    /**
     * Builds the intent that opens BaoyangActivity_; the fragment fields decide which component
     * starts it for a result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BaoyangActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), BaoyangActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BaoyangActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference is support fragment, then framework fragment, then an Activity
            // context, so the result goes back to whichever caller was given.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot receive a result, so requestCode is
                        // dropped and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
