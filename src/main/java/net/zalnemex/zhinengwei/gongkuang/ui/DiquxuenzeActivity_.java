/*
 * Subclass that binds this screen's views and click handlers to DiquxuenzeActivity and offers
 * builders for starting it. onCreate() registers the activity with a per-instance notifier, and
 * the later setContentView() call makes that notifier invoke onViewChanged(). onViewChanged()
 * looks up the five views, attaches the two click listeners and only then calls init().
 * IntentBuilder_ starts the screen from a Context, a framework Fragment or a support Fragment,
 * picking the one that can receive a result.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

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

import net.zalnemex.bulb.bases.view.NavMapView;
import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiquxuenzeActivity_ extends DiquxuenzeActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds this instance's view listeners; all three setContentView overrides notify it, so each
     * content change rebinds the views and runs init() again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class for getBean and putBean; getBean returns null for a class that was
     * never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ adds to whichever notifier is current, so this
        // instance's notifier is swapped in first and the previous one restored afterwards,
        // leaving other registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout after super.onCreate fires onViewChanged, so init() runs with the
        // views already bound.
        setContentView(R.layout.activity_test_naveview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return super.findViewById(id);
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

    public static DiquxuenzeActivity_ .IntentBuilder_ intent(Context context) {
        return new DiquxuenzeActivity_ .IntentBuilder_(context);
    }

    public static DiquxuenzeActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new DiquxuenzeActivity_ .IntentBuilder_(fragment);
    }

    public static DiquxuenzeActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DiquxuenzeActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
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
        // A view missing from the layout leaves its field null; only the click bindings below
        // check for that.
        nave_view_first = ((NavMapView) hasViews.internalFindViewById(R.id.nave_view_first));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        {
            // Both listeners forward to the same onClick(View), which tells back from select by
            // comparing the view with the bound fields.
            View view = hasViews.internalFindViewById(R.id.title_layout_left);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DiquxuenzeActivity_ .this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.title_tv_right);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DiquxuenzeActivity_ .this.onClick(view);
                    }

                }
                );
            }
        }
        // Runs last so init() can set the title texts and the map listener on views that are
        // already bound.
        init();
    }

    /**
     * Builds the Intent for DiquxuenzeActivity_; the Fragment constructors use
     * fragment.getActivity() as the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<DiquxuenzeActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, DiquxuenzeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DiquxuenzeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DiquxuenzeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, so the result comes back
            // to that fragment's onActivityResult; lastOptions is not passed on the support path.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // An Activity context gets a result through ActivityCompat; any other context
                    // can only start the screen without a result, and requestCode goes unused.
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
