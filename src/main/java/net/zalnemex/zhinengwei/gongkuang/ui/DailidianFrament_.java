/*
 * DailidianFrament_ is the concrete fragment to instantiate. It connects DailidianFrament to the
 * AndroidAnnotations view lifecycle. onCreate registers the fragment on its own notifier.
 * onCreateView inflates activity_dailidian when the superclass supplies no view. onViewCreated
 * fires the notifier, which calls onViewChanged to bind daili_listview and then run AfterViews. A
 * class-keyed bean map and a builder that passes arguments to a new instance complete the class.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DailidianFrament_
    extends DailidianFrament
    implements HasViews, OnViewChangedListener, BeanHolder
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Its own notifier is installed only while init_ and super.onCreate run, so the
        // registration lands here; the previous notifier is then restored for other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This returns null before onCreateView has run and after onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_dailidian, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The view references are dropped with the destroyed view, and the next onViewCreated
        // binds them again.
        daili_listview = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DailidianFrament_ .FragmentBuilder_ builder() {
        return new DailidianFrament_ .FragmentBuilder_();
    }

    public<T >T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The list view must be bound before AfterViews runs, because AfterViews sets the adapter
        // on it.
        daili_listview = hasViews.internalFindViewById(R.id.daili_listview);
        AfterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DailidianFrament_ .FragmentBuilder_, DailidianFrament>
    {


        @Override
        public DailidianFrament build() {
            // The builder always creates this subclass, so the binding hooks above run; a plain
            // DailidianFrament would never call AfterViews.
            DailidianFrament_ fragment_ = new DailidianFrament_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
