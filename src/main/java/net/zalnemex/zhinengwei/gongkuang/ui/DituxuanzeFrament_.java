/*
 * Binds views for DituxuanzeFrament and builds its instances. onCreate registers this fragment
 * with its own view-change notifier, and onCreateView keeps the superclass's view or inflates
 * activity_test_naveview. onViewCreated fires the notifier so that onViewChanged can look up
 * nave_view_first and ditu_tv_quanguo, attach the click handler and run init(). onDestroyView
 * clears the view references, so init() runs again on the next onViewCreated.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.bases.view.NavMapView;
import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DituxuanzeFrament_
    extends DituxuanzeFrament
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ must go to onViewChangedNotifier_, so that notifier is made
        // current for the call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is null before onCreateView and after onDestroyView, so any lookup made then finds
        // nothing.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = ((LayoutInflater) inflater).inflate(R.layout.activity_test_naveview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // These are dropped so the fragment keeps no reference to a destroyed view. Both fields
        // stay null until onViewChanged binds the next view.
        nave_view_first = null;
        ditu_tv_quanguo = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nave_view_first = ((NavMapView) hasViews.internalFindViewById(R.id.nave_view_first));
        ditu_tv_quanguo = ((TextView) hasViews.internalFindViewById(R.id.ditu_tv_quanguo));
        // The handler is attached only if the text view was found. Its taps go through onClick,
        // which compares the tapped view against ditu_tv_quanguo.
        if (ditu_tv_quanguo!= null) {
            ditu_tv_quanguo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DituxuanzeFrament_.this.onClick(view);
                }

            }
            );
        }
        // init() runs last because it dereferences both bound fields, so they must be looked up
        // first.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, DituxuanzeFrament>
    {


        @Override
        public DituxuanzeFrament build() {
            // Each build() call makes a new instance carrying the builder's arguments.
            DituxuanzeFrament_ fragment_ = new DituxuanzeFrament_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
