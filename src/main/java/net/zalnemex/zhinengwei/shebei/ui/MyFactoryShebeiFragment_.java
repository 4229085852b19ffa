/*
 * Extends MyFactoryShebeiFragment with the view binding and click wiring its fields and onClick
 * rely on, using the AndroidAnnotations runtime. During onCreate, this fragment's own notifier is
 * made current so that init_ can register the fragment as its listener. After onCreateView
 * supplies the layout, onViewCreated fires that notifier, which calls onViewChanged to look up
 * each view by id, store it in the inherited fields, attach click listeners and finally call ini.
 * onDestroyView drops the root view and every stored reference, so lookups return null until a new
 * view exists. A class-keyed map serves as a bean store, and a nested builder creates instances
 * carrying an argument bundle.
 */
package net.zalnemex.zhinengwei.shebei.ui;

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

public final class MyFactoryShebeiFragment_ extends MyFactoryShebeiFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; it holds the listener registered in init_ and is fired once
     * per created view in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView. It is null before creation and after onDestroyView, which makes
     * internalFindViewById return null in those states.
     */
    private View contentView_;
    /**
     * Bean store keyed by the requested class, so at most one object is held per class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for this one before init_ runs, so the registration in
        // init_ lands on onViewChangedNotifier_. The previous notifier is put back after
        // super.onCreate, so later registrations elsewhere go to it again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type: a wrong T fails with ClassCastException at the
        // caller, and an id not in the layout yields null.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the layout below is inflated only when it returns null.
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_wodeshebeifactory, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // References are cleared after super so the fragment holds no views of a destroyed
        // hierarchy; the next onViewCreated rebinds them all.
        super.onDestroyView();
        contentView_ = null;
        myshebeiactivity_listview = null;
        title_layout_left = null;
        title_topbar = null;
        title_tv_menu = null;
        title_tv_right = null;
        relative_duibi = null;
        relative_sousuo = null;
        tv_duibi = null;
        tv_duibi_inforation = null;
        ll_status_bar = null;
        relative_gongzuoshiijian = null;
        tv_gongzuoshiijian = null;
        iv_gongzuoshiijian = null;
        relative_shifousuoding = null;
        tv_shifousuoding = null;
        iv_shifousuoding = null;
        relative_xinxizhongduan = null;
        tv_xinxizhongduan = null;
        iv_xinxizhongduan = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has made
        // onViewChangedNotifier_ for the duration of this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the base class's own view setup happens first; this call then
        // triggers onViewChanged with this fragment as the view source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyFactoryShebeiFragment_ .FragmentBuilder_ builder() {
        return new MyFactoryShebeiFragment_ .FragmentBuilder_();
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean of that class has been put; the cast is unchecked.
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // A second put for the same class replaces the first.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null when the layout lacks that id; the stored field is then left
        // null, and the listener wiring below skips it.
        myshebeiactivity_listview=((PullToRefreshListView) hasViews.internalFindViewById(R.id.myshebeiactivity_listview));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        relative_duibi = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_duibi));
        relative_sousuo = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_sousuo));
        tv_duibi = ((TextView) hasViews.internalFindViewById(R.id.tv_duibi));
        tv_duibi_inforation = ((TextView) hasViews.internalFindViewById(R.id.tv_duibi_inforation));
        ll_status_bar = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_status_bar));
        relative_gongzuoshiijian = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_gongzuoshiijian));
        tv_gongzuoshiijian = ((TextView) hasViews.internalFindViewById(R.id.tv_gongzuoshiijian));
        iv_gongzuoshiijian = ((ImageView) hasViews.internalFindViewById(R.id.iv_gongzuoshiijian));
        relative_shifousuoding = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_shifousuoding));
        tv_shifousuoding = ((TextView) hasViews.internalFindViewById(R.id.tv_shifousuoding));
        iv_shifousuoding = ((ImageView) hasViews.internalFindViewById(R.id.iv_shifousuoding));
        relative_xinxizhongduan = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_xinxizhongduan));
        tv_xinxizhongduan = ((TextView) hasViews.internalFindViewById(R.id.tv_xinxizhongduan));
        iv_xinxizhongduan = ((ImageView) hasViews.internalFindViewById(R.id.iv_xinxizhongduan));
        // These five views are needed only for click wiring, so they are kept in locals rather
        // than fields.
        View view_iv_suochexiangqing = hasViews.internalFindViewById(R.id.iv_suochexiangqing);
        View view_relative_time_queding = hasViews.internalFindViewById(R.id.relative_time_queding);
        View view_relative_time_buxian = hasViews.internalFindViewById(R.id.relative_time_buxian);
        View view_relative_xiufuzhuangtai = hasViews.internalFindViewById(R.id.relative_xiufuzhuangtai);
        View view_iv_callback = hasViews.internalFindViewById(R.id.iv_callback);
        // Every listener below forwards to the same onClick, which must tell the sources apart by
        // view id.
        if (view_iv_suochexiangqing!= null) {
            view_iv_suochexiangqing.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiFragment_.this.onClick((view));
                }

            }
            );
        }
        if (title_tv_right!= null) {
            title_tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiFragment_.this.onClick((view));
                }

            }
            );
        }
        if (tv_duibi!= null) {
            tv_duibi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiFragment_.this.onClick((view));
                }

            }
            );
        }
        if (relative_gongzuoshiijian!= null) {
            relative_gongzuoshiijian.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiFragment_.this.onClick((view));
                }

            }
            );
        }
        if (view_relative_time_queding!= null) {
            view_relative_time_queding.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiFragment_.this.onClick((view));
                }

            }
            );
        }
        if (view_relative_time_buxian!= null) {
            view_relative_time_buxian.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiFragment_.this.onClick((view));
                }

            }
            );
        }
        if (relative_shifousuoding!= null) {
            relative_shifousuoding.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiFragment_.this.onClick((view));
                }

            }
            );
        }
        if (relative_xinxizhongduan!= null) {
            relative_xinxizhongduan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiFragment_.this.onClick((view));
                }

            }
            );
        }
        if (view_relative_xiufuzhuangtai!= null) {
            view_relative_xiufuzhuangtai.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiFragment_.this.onClick((view));
                }

            }
            );
        }
        if (relative_sousuo!= null) {
            relative_sousuo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiFragment_.this.onClick((view));
                }

            }
            );
        }
        if (view_iv_callback!= null) {
            view_iv_callback.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiFragment_.this.onClick((view));
                }

            }
            );
        }
        // Runs last, after all views are bound and listeners attached, so ini can use any of the
        // fields set above.
        ini();
    }

    /**
     * Builder whose args bundle is attached to a new instance; the result is typed as the
     * superclass.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MyFactoryShebeiFragment_ .FragmentBuilder_ , MyFactoryShebeiFragment>
    {


        @Override
        public MyFactoryShebeiFragment build() {
            MyFactoryShebeiFragment_ fragment_ = new MyFactoryShebeiFragment_();
            // Set right after construction, before the fragment is added anywhere, which is when
            // setArguments is allowed.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
