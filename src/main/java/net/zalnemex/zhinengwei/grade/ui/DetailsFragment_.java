/*
 * Concrete subclass of DetailsFragment that binds its annotated views and click handler at
 * runtime. onCreate registers this instance as a view-change listener, and onCreateView inflates
 * activity_details. onViewCreated then fires the notifier, so onViewChanged looks up each view,
 * wires the left title area to onClick and finally calls afterViews, which starts the network
 * request. onDestroyView clears every view reference, and builder creates instances that carry
 * arguments.
 */
package net.zalnemex.zhinengwei.grade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailsFragment_ extends DetailsFragment implements BeanHolder, HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so init_ registers with it, then restores the previous
        // one so other components keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before a view exists or after onDestroyView, so lookups only work while the
        // content view is alive.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass returns no view here, so the activity_details layout is inflated without
        // attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_details, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed hierarchy so a fragment kept on the back stack holds no old
        // views; onViewChanged rebinds them when a new view is made.
        contentView_ = null;
        layoutleft = null;
        tvmenu = null;
        tvtitlebar = null;
        tvright = null;
        title_tv_menu = null;
        webdengji = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so binding and afterViews run every time a view is created,
        // sending a new request each time.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DetailsFragment_.FragmentBuilder_ builder() {
        return new DetailsFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layoutleft = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        tvmenu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        tvtitlebar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        tvright = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        webdengji = ((WebView) hasViews.internalFindViewById(R.id.details_web_dengji));
        // Only layoutleft is null-checked; a missing id leaves the other fields null.
        if (layoutleft!= null) {
            layoutleft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetailsFragment_.this.onClick(view);
                }
            });
        }
        title_tv_menu = tvmenu;
        // Runs last because inSetData uses title_tv_menu and tvtitlebar, which must already be
        // bound.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<DetailsFragment_.FragmentBuilder_, DetailsFragment> {


        @Override
        public DetailsFragment build() {
            DetailsFragment_ fragment_ = new DetailsFragment_();
            // args holds the arguments collected through the builder.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
