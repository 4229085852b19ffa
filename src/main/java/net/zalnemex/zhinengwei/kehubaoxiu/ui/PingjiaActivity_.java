/*
 * Subclass of PingjiaActivity that binds its view fields, wires the back-area click and provides
 * intent builders to start it. onCreate makes its own notifier current, registers itself as a
 * listener, runs the parent onCreate and restores the previous notifier, then calls
 * setContentView. That call notifies onViewChanged, which looks up every field and then calls
 * afterViews, so the two requests start from inside onCreate.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

public final class PingjiaActivity_
    extends PingjiaActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; each setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class; getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current, so that its registration lands here and
        // not on the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored; this triggers onViewChanged and then
        // afterViews.
        setContentView(R.layout.activity_pingjia);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatch only fails where the caller assigns the result.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView variant rebinds the fields and runs afterViews again, so a second call
     * sends both requests again.
     */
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

    /**
     * Entry points for building a start intent from a context or from either kind of fragment.
     */
    public static PingjiaActivity_.IntentBuilder_ intent(Context context) {
        return new PingjiaActivity_.IntentBuilder_(context);
    }

    public static PingjiaActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PingjiaActivity_.IntentBuilder_(fragment);
    }

    public static PingjiaActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PingjiaActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and afterViews dereferences several
        // of these fields.
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        tv_wulianjian = ((TextView) hasViews.internalFindViewById(R.id.baogao_tv_wulianjian));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        edit_neirong = ((EditText) hasViews.internalFindViewById(R.id.baogao_edit_neirong));
        bt_jiean = ((Button) hasViews.internalFindViewById(R.id.baogao_bt_jiean));
        grid_view = ((GridView) hasViews.internalFindViewById(R.id.grid_view1));
        edit_feiyong = ((EditText) hasViews.internalFindViewById(R.id.baogao_edit_feiyong));
        rb_jineng = ((RatingBar) hasViews.internalFindViewById(R.id.dashline_item_pingjia_jineng_rb));
        rb_jishixing = ((RatingBar) hasViews.internalFindViewById(R.id.dashline_item_pingjia_jishixing_rb));
        rb_manyidu = ((RatingBar) hasViews.internalFindViewById(R.id.dashline_item_pingjia_manyidu_rb));
        rb_taidu = ((RatingBar) hasViews.internalFindViewById(R.id.dashline_item_pingjia_taidu_rb));
        tv_yijian = ((TextView) hasViews.internalFindViewById(R.id.dashline_item_pingjia_yijian_edit));
        ll_you = ((LinearLayout) hasViews.internalFindViewById(R.id.pingjia_ll_you));
        ll_wu = ((LinearLayout) hasViews.internalFindViewById(R.id.pingjia_ll_wu));
        // Only the back area gets a click listener, and it forwards to the parent's onClick.
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PingjiaActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last so that every field is already assigned.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PingjiaActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor was used.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PingjiaActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the fragment's activity as the context, so the fragment must already be
            // attached.
            super(fragment.getActivity(), PingjiaActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PingjiaActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, then an Activity context.
            // Any other context uses plain startActivity, which drops requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
