/*
 * Adds view binding to the progress-list fragment. onCreate makes this instance's own notifier
 * current and registers on it, then restores the previous notifier. onViewCreated fires that
 * notifier, which calls onViewChanged to bind shijianzhou_listView and then afterViews, which
 * needs the list to be bound. onDestroyView clears the root view and the list. builder() creates
 * this subclass with the supplied arguments.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FuWuguanlishijianzhouFragment_
    extends FuWuguanlishijianzhouFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration happens before super.onCreate, while onViewChangedNotifier_ is current, so
        // onViewCreated can reach this instance.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no root view exists, that is, before onCreateView and after
        // onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The base class returns no view of its own here, so this fixed layout is inflated,
            // matching the @EFragment layout id.
            contentView_ = inflater.inflate(R.layout.activity_fuwugl_shijianzhou, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared after the base teardown, so any later call into afterViews code that uses the
        // list needs a new view first.
        shijianzhou_listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FuWuguanlishijianzhouFragment_ .FragmentBuilder_ builder() {
        return new FuWuguanlishijianzhouFragment_ .FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        shijianzhou_listView = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.shijianzhou_listView));
        // afterViews dereferences shijianzhou_listView, so the lookup above must find the id in
        // the layout.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FuWuguanlishijianzhouFragment_ .FragmentBuilder_, FuWuguanlishijianzhouFragment>
    {


        @Override
        public FuWuguanlishijianzhouFragment build() {
            // Creating the subclass instead of the base is what makes the binding and afterViews
            // run at all.
            FuWuguanlishijianzhouFragment_ fragment_ = new FuWuguanlishijianzhouFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
