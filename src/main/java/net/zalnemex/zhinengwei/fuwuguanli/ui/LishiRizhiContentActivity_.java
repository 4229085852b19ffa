/*
 * Subclass of LishiRizhiContentActivity that binds its layout's views into the parent's fields and
 * provides intent builders for launching it. onCreate installs this instance's
 * OnViewChangedNotifier and registers the activity as a listener. It then runs the parent's
 * onCreate, restores the previous notifier and sets the layout. Each setContentView overload
 * notifies listeners, which runs onViewChanged: it looks up every view by id and finally calls
 * init(). A class-keyed map is the bean store for BeanHolder. The nested IntentBuilder_ chooses
 * how to start the activity for a result, depending on whether it was built from a support
 * fragment, a framework fragment or a plain context.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.bases.xlistView.XItemScrollListView;
import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LishiRizhiContentActivity_
    extends LishiRizhiContentActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this instance; setContentView uses it to tell registered listeners,
     * here this activity, that views can now be looked up.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class; calling putBean again with the same class replaces the earlier
     * bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle bundle) {
        // The static notifier is swapped in first, so the registration below, and any made during
        // the parent's onCreate, attach to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(bundle);
        super.onCreate(bundle);
        // The previous notifier is restored before setContentView so later registrations elsewhere
        // do not land here. The view lookup still fires because setContentView notifies the
        // instance field directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate. The view fields and init() therefore
        // run after the parent's setup, and the parent's onCreate must not use those fields.
        setContentView(R.layout.activity_lishirizhicontent);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller's
        // assignment rather than here.
        return ((T)findViewById(id));
    }

    /**
     * The bundle is unused; registration goes to whichever notifier is currently installed, which
     * onCreate makes this instance's.
     */
    private void registerViewListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the parent has set the content. Every call
        // therefore re-binds all the view fields and runs init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points that build an Intent to this activity from a context or from either kind of
     * fragment.
     */
    public static LishiRizhiContentActivity_ .IntentBuilder_ intent(Context context) {
        return new LishiRizhiContentActivity_ .IntentBuilder_(context);
    }

    public static LishiRizhiContentActivity_ .IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new LishiRizhiContentActivity_ .IntentBuilder_(supportFragment);
    }

    public static LishiRizhiContentActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new LishiRizhiContentActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Returns null when no bean has been stored for that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the current content view. An id absent from the layout
        // leaves the field null, and a view of another type throws ClassCastException.
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        lishi_jihao = ((TextView) hasViews.internalFindViewById(R.id.lishi_jihao));
        lishi_edtext_yibiaowork = ((EditText) hasViews.internalFindViewById(R.id.lishi_edtext_yibiaowork));
        lishi_edtext_paigongtime = ((EditText) hasViews.internalFindViewById(R.id.lishi_edtext_paigongtime));
        lihsi_edtext_chufatime = ((EditText) hasViews.internalFindViewById(R.id.lihsi_edtext_chufatime));
        lishi_edtext_daodatime = ((EditText) hasViews.internalFindViewById(R.id.lishi_edtext_daodatime));
        lishi_edtext_wanchengtime = ((EditText) hasViews.internalFindViewById(R.id.lishi_edtext_wanchengtime));
        lishi_zuoyewheresheng = ((TextView) hasViews.internalFindViewById(R.id.lishi_zuoyewheresheng));
        lishi_zuoyewhere = ((TextView) hasViews.internalFindViewById(R.id.lishi_zuoyewhere));
        lishi_fuwuleixing = ((TextView) hasViews.internalFindViewById(R.id.lishi_fuwuleixing));
        lishi_fuwuzhuangtai = ((TextView) hasViews.internalFindViewById(R.id.lishi_fuwuzhuangtai));
        lishi_edtext_fuwucontext = ((EditText) hasViews.internalFindViewById(R.id.lishi_edtext_fuwucontext));
        et_biaoti = ((EditText) hasViews.internalFindViewById(R.id.et_biaoti));
        lishi_edtext_weixiugongshi_work = ((EditText) hasViews.internalFindViewById(R.id.lishi_edtext_weixiugongshi_work));
        lishi_edtext_ljyingshoukuan = ((EditText) hasViews.internalFindViewById(R.id.lishi_edtext_ljyingshoukuan));
        lishi_edtext_licheng = ((EditText) hasViews.internalFindViewById(R.id.lishi_edtext_licheng));
        lishi_shiyonglingjian = ((XItemScrollListView) hasViews.internalFindViewById(R.id.lishi_shiyonglingjian));
        lishi_guzhang_list = ((ListView) hasViews.internalFindViewById(R.id.lishi_guzhang_list));
        lishi_kuhucheckbox = ((ToggleButton) hasViews.internalFindViewById(R.id.lishi_kuhucheckbox));
        kehu = ((LinearLayout) hasViews.internalFindViewById(R.id.kehu));
        lishi_edtext_kuhuname = ((EditText) hasViews.internalFindViewById(R.id.lishi_edtext_kuhuname));
        lishi_phone = ((EditText) hasViews.internalFindViewById(R.id.lishi_phone));
        lishi_shizhenggongcheng = ((Spinner) hasViews.internalFindViewById(R.id.lishi_shizhenggongcheng));
        com_result = ((RelativeLayout) hasViews.internalFindViewById(R.id.com_result));
        complte_result = ((EditText) hasViews.internalFindViewById(R.id.complte_result));
        rl_kehubiangeng = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_kehubiangeng));
        tv_guzhang_wu = ((TextView) hasViews.internalFindViewById(R.id.tv_guzhang_wu));
        tv_lingjian_wu = ((TextView) hasViews.internalFindViewById(R.id.tv_lingjian_wu));
        tv_pic_wu = ((TextView) hasViews.internalFindViewById(R.id.tv_pic_wu));
        id_horScrollView = ((HorizontalScrollView) hasViews.internalFindViewById(R.id.id_horScrollView));
        id_gallery = ((LinearLayout) hasViews.internalFindViewById(R.id.id_gallery));
        linearlayout_zhaopian = ((LinearLayout) hasViews.internalFindViewById(R.id.linearlayout_zhaopian));
        tv_shipin_wu = ((TextView) hasViews.internalFindViewById(R.id.tv_shipin_wu));
        linearlayout_shipin = ((LinearLayout) hasViews.internalFindViewById(R.id.linearlayout_shipin));
        imageView_shipin = ((ImageView) hasViews.internalFindViewById(R.id.imageView_shipin));
        // init() runs last so it can rely on every field above being assigned.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LishiRizhiContentActivity_ .IntentBuilder_>
    {

        /**
         * Only the constructor that was used sets one of these; startForResult checks the support
         * fragment first.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LishiRizhiContentActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must already be
            // attached when the builder is created.
            super(fragment.getActivity(), LishiRizhiContentActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LishiRizhiContentActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then framework fragment, then an Activity
            // context; only these paths deliver the result back to the caller. The support path
            // passes no options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
