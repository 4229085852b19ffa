/*
 * Subclass of BaoxiuxiangqingActivity that supplies its view binding, click wiring, a per-class
 * bean store and an intent builder for starting it. onCreate makes this activity's notifier the
 * current one while init_ registers the activity as a listener and the superclass onCreate runs;
 * it then restores the previous notifier and sets the layout. Every setContentView variant fires
 * the notifier, which calls onViewChanged. That method looks up each view field by id, attaches
 * the shared Click handler to five of them, and finally calls AfterViews. Because of this order,
 * view fields are still null while the superclass onCreate runs and are usable only from
 * AfterViews on.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.paigong.PaigongPullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaoxiuxiangqingActivity_ extends BaoxiuxiangqingActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Owned by this activity; it reaches listeners only through notifyViewChanged in the
     * setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds at most one bean per class key.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, since registration goes to whichever notifier is
        // current. The restore afterwards leaves other screens' notifiers unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after super.onCreate, is what triggers onViewChanged and so
        // binds the views.
        setContentView(R.layout.fragment_baoxiuxiangqing);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; asking for the wrong view type fails with a ClassCastException
        // where the result is assigned.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every layout change rebinds all fields and listeners and runs AfterViews again.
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
     * A builder made from a Context starts the screen through the Activity branch of
     * startForResult, or plainly when the Context is not an Activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BaoxiuxiangqingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity becomes the builder's context.
            super(fragment.getActivity(), BaoxiuxiangqingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BaoxiuxiangqingActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the starter in order: support fragment, then framework fragment, then an
         * Activity context; only these three paths deliver a result back. A non-Activity context
         * starts the screen plainly and ignores requestCode. The support-fragment path does not
         * pass lastOptions.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // Returns null for a class that was never put.
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        // Putting a bean for a class already stored replaces the earlier one.
        beans_.put(clazz, bean);
    }

    /**
     * Views absent from the current layout leave their fields null, and only views that were found
     * get a listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title_layout_left = (RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left);
        title_tv_menu = (TextView) hasViews.internalFindViewById(R.id.title_tv_menu);
        title_tv_right = (TextView) hasViews.internalFindViewById(R.id.title_tv_right);
        title_topbar = (TextView) hasViews.internalFindViewById(R.id.title_topbar);
        xiangqing_item_baoyang = (TextView) hasViews.internalFindViewById(R.id.xiangqing_item_baoyang);
        xiangqing_item_jihao = (TextView) hasViews.internalFindViewById(R.id.xiangqing_item_jihao);
        xiangqing_item_jixing = (TextView) hasViews.internalFindViewById(R.id.xiangqing_item_jixing);
        xiangqing_item_paigong = (TextView) hasViews.internalFindViewById(R.id.xiangqing_item_paigong);
        xiangqing_item_xingming = (TextView) hasViews.internalFindViewById(R.id.xiangqing_item_xingming);
        xiangqing_item_shuliang = (TextView) hasViews.internalFindViewById(R.id.xiangqing_item_shuliang);
        xiangqing_item_shouji = (TextView) hasViews.internalFindViewById(R.id.xiangqing_item_shouji);
        xiangqing_item_tupian = (ImageView) hasViews.internalFindViewById(R.id.xiangqing_item_tupian);
        xiangqing_item_dai = (ImageView) hasViews.internalFindViewById(R.id.xiangqing_item_iv_dai);
        xiangqing_item_shoujihao = (ImageView) hasViews.internalFindViewById(R.id.xiangqing_item_shoujihao);
        xiangqing_item_iv_tu = (ImageView) hasViews.internalFindViewById(R.id.xiangqing_item_iv_tu);
        xiangqing_item_yuyueshijian = (TextView) hasViews.internalFindViewById(R.id.xiangqing_item_yuyueshijian);
        xiangqing_item_qiwangriqi = (TextView) hasViews.internalFindViewById(R.id.xiangqing_item_qiwangriqi);
        xiangqing_item_shebeibaoyang = (TextView) hasViews.internalFindViewById(R.id.xiangqing_item_shebeibaoyang);
        xiangqing_item_shebeiweizhi = (TextView) hasViews.internalFindViewById(R.id.xiangqing_item_shebeiweizhi);
        iv_daipaigong = (ImageView) hasViews.internalFindViewById(R.id.iv_daipaigong);
        baoxiuxiangqing_listview = (PaigongPullToRefreshListView) hasViews.internalFindViewById(R.id.baoxiuxiangqing_listview);
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // All five listeners forward to the same Click method, so Click must tell them
                    // apart by the view it receives.
                    BaoxiuxiangqingActivity_.this.Click(view);
                }
            });
        }
        if (xiangqing_item_paigong!= null) {
            xiangqing_item_paigong.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BaoxiuxiangqingActivity_.this.Click(view);
                }
            });
        }
        if (title_tv_right!= null) {
            title_tv_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BaoxiuxiangqingActivity_.this.Click(view);
                }
            });
        }
        if (iv_daipaigong!= null) {
            iv_daipaigong.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BaoxiuxiangqingActivity_.this.Click(view);
                }
            });
        }
        if (xiangqing_item_shoujihao!= null) {
            xiangqing_item_shoujihao.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BaoxiuxiangqingActivity_.this.Click(view);
                }
            });
        }
        // Runs last, after every field and listener is set.
        AfterViews();
    }

}
