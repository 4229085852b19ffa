/*
 * Adds view binding, click wiring and launch helpers to the service-dispatch detail screen, using
 * the AndroidAnnotations runtime. onCreate puts this instance's notifier in place and registers
 * the activity as its listener, runs the superclass onCreate, restores the old notifier, and then
 * inflates activity_fuwuguanli_paigongxiangqing. Inflating fires onViewChanged, which fills the
 * view fields, sends three title-bar clicks to the superclass onClick and ends with bindWidget.
 * The static intent factories return an IntentBuilder_ that starts this subclass from a Context or
 * from either Fragment type.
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
import android.widget.ImageView;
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

public final class FuWuguanliPaiGongXiangQingActivity_
    extends FuWuguanliPaiGongXiangQingActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance only, so onViewChanged is triggered by this activity's own
     * setContentView calls and by no other object.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Putting this notifier in place first makes the static register call inside init_ attach
        // this activity to onViewChangedNotifier_. Restoring the previous notifier afterwards
        // keeps objects created later from being tied to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so view fields set in onViewChanged are still unset while the
        // superclass onCreate runs.
        setContentView(R.layout.activity_fuwuguanli_paigongxiangqing);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must exist before notifying, because onViewChanged looks up views in it. Each
        // later setContentView call runs onViewChanged again, which re-reads the fields, adds
        // fresh listeners and calls bindWidget again.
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

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view of the wrong type surfaces as a ClassCastException at the
        // caller's explicit cast, such as the RadioGroup cast in onViewChanged, not here.
        return ((T)(findViewById(id)));
    }

    public static FuWuguanliPaiGongXiangQingActivity_.IntentBuilder_ intent(Context context) {
        return new FuWuguanliPaiGongXiangQingActivity_.IntentBuilder_(context);
    }

    public static FuWuguanliPaiGongXiangQingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FuWuguanliPaiGongXiangQingActivity_.IntentBuilder_(fragment);
    }

    public static FuWuguanliPaiGongXiangQingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new FuWuguanliPaiGongXiangQingActivity_.IntentBuilder_(fragment);
    }

    /**
     * Keyed by class, so putBean for a class already present replaces the earlier bean, and
     * getBean for a class never put returns null.
     */
    private Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> clazz) {
        return ((T)(beans_.get(clazz)));
    }

    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the current layout gives null. The three listener blocks below check
        // for that, but fields like main_tabs_rg simply keep the null.
        main_tabs_rg = ((RadioGroup) hasViews.internalFindViewById(R.id.main_tabs_rg));
        fuwuguanli_rizhishenhe = ((RadioButton) hasViews.internalFindViewById(R.id.fuwuguanli_rizhishenhe));
        main_tab_content = ((FrameLayout) hasViews.internalFindViewById(R.id.main_tab_content));
        fuwuguanli_shijianzhou = ((RadioButton) hasViews.internalFindViewById(R.id.fuwuguanli_shijianzhou));
        fuwuguanli_fwxq = ((RadioButton) hasViews.internalFindViewById(R.id.fuwuguanli_fwxq));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        img_iv_right = ((ImageView) hasViews.internalFindViewById(R.id.img_iv_right));
        title_tv_right1 = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right1));
        // The title left area, the right text and the right image all call the same superclass
        // onClick(View), which receives the clicked view and so can tell them apart.
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FuWuguanliPaiGongXiangQingActivity_.this.onClick(view);
                }

            }
            );
        }
        if (title_tv_right1 != null) {
            title_tv_right1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FuWuguanliPaiGongXiangQingActivity_.this.onClick(view);
                }

            }
            );
        }
        if (img_iv_right != null) {
            img_iv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FuWuguanliPaiGongXiangQingActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs last, after every field is assigned and every listener is attached, so bindWidget
        // sees the complete set of views.
        bindWidget();
    }

    /**
     * Builds an intent aimed at this subclass, so the view binding above runs on launch. The
     * Fragment constructors use fragment.getActivity() as the context, which is null while the
     * fragment is not attached.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, FuWuguanliPaiGongXiangQingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FuWuguanliPaiGongXiangQingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FuWuguanliPaiGongXiangQingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is chosen in this order: support fragment, then framework fragment,
            // then an Activity context, then any other Context. The support-fragment path passes
            // no lastOptions. The plain-Context path uses startActivity, so requestCode has no
            // effect there and no result comes back.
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
