/*
 * Subclass of FuWuguanliWodepgFragment that binds the superclass's title-bar, status-bar and
 * pull-to-refresh list fields to the views of its layout, then calls init(). onCreate registers
 * the fragment with its own notifier while that notifier is the current one. onCreateView inflates
 * the layout when the superclass returns no view. onViewCreated fires the notifier, so
 * onViewChanged assigns the fields in order before init() runs. onDestroyView clears the root and
 * the bound fields, and the next view creation fills them in again.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FuWuguanliWodepgFragment_
        extends FuWuguanliWodepgFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Root view used by internalFindViewById. It is null before onCreateView and after
     * onDestroyView, and lookups made then return null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed bean store local to this instance. A later put for the same class overwrites the
     * earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) (contentView_ == null? null : contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while onViewChangedNotifier_ is current so that the listener attaches to
        // it. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The superclass's own view, if any, is used. Otherwise the layout is inflated without
        // attaching, since the framework adds the returned view to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_fuwugl_wodepg_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The six widget fields are nulled because the fragment may survive without its view. Any
        // access to them before the next onViewChanged gets null.
        super.onDestroyView();
        contentView_ = null;
        title_layout_left = null;
        title_tv_menus = null;
        title_topbars = null;
        title_iv_right = null;
        wodepaigong_list = null;
        ll_status_bar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so onViewChanged sees the completed hierarchy through
        // this fragment's contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FuWuguanliWodepgFragment_.FragmentBuilder_ builder() {
        return new FuWuguanliWodepgFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // The field title_layout_left is bound to the id title_layout_lefts. A wrong widget type
        // at any id throws ClassCastException, and a missing id leaves the field null.
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_lefts));
        title_tv_menus = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menus));
        title_topbars = ((TextView) hasViews.internalFindViewById(R.id.title_topbars));
        title_iv_right = ((ImageView) hasViews.internalFindViewById(R.id.title_iv_right));
        wodepaigong_list = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.wodepaigong_list));
        ll_status_bar = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_status_bar));
        // Called after all six assignments so that init() can use every field.
        init();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FuWuguanliWodepgFragment_.FragmentBuilder_, FuWuguanliWodepgFragment> {


        @Override
        public FuWuguanliWodepgFragment build() {
            // Instantiates the subclass so that the view binding happens. The arguments
            // accumulated on the builder are set on the new fragment.
            FuWuguanliWodepgFragment_ fragment_ = new FuWuguanliWodepgFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
