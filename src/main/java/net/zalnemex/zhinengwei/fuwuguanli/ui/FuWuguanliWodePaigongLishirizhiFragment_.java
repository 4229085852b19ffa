/*
 * Subclass of FuWuguanliWodePaigongLishirizhiFragment that runs its init() once the view is
 * created. onCreate registers the fragment with its own notifier. onCreateView inflates the layout
 * when the superclass supplies no view. onViewCreated fires the notifier, which reaches
 * onViewChanged. The layout's widgets are not stored in fields, so onViewChanged only calls
 * init(), and onDestroyView only drops the root.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FuWuguanliWodePaigongLishirizhiFragment_
        extends FuWuguanliWodePaigongLishirizhiFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Root view, valid only between onCreateView and onDestroyView. internalFindViewById returns
     * null outside that window.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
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
        return (T) (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap lets init_ register with this fragment's notifier. The restore after
        // super.onCreate puts back whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only when the superclass returns null. attachToRoot is false because the
        // framework attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_lishirizhifragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, and through it init(), after super.onViewCreated has completed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FuWuguanliWodePaigongLishirizhiFragment_.FragmentBuilder_ builder() {
        return new FuWuguanliWodePaigongLishirizhiFragment_.FragmentBuilder_();
    }

    /**
     * The notifier calls this once for each view creation, so init() runs again whenever the view
     * is recreated.
     */
    public void onViewChanged(HasViews hasViews) {
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FuWuguanliWodePaigongLishirizhiFragment_.FragmentBuilder_, FuWuguanliWodePaigongLishirizhiFragment> {


        @Override
        public FuWuguanliWodePaigongLishirizhiFragment build() {
            // Builds the subclass so that the notifier wiring and the init() call take effect. The
            // builder's args become the fragment arguments.
            FuWuguanliWodePaigongLishirizhiFragment_ fragment_ = new FuWuguanliWodePaigongLishirizhiFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
