/*
 * Subclass that wires the yuyue fragment's views and clicks at runtime. onCreate registers it with
 * a notifier owned by this instance, and onCreateView keeps the inflated root in contentView_.
 * onViewCreated then fires that notifier, so onViewChanged looks up every widget field through
 * internalFindViewById, attaches click forwarders and finally calls initView. onDestroyView clears
 * the root and all widget fields, so lookups return null until the next view is created. A nested
 * builder creates instances that carry an arguments bundle, and a class-keyed map stores beans for
 * the BeanHolder interface.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.paigong.ExPullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyFactoryShebeiyuyueFragment_
    extends MyFactoryShebeiyuyueFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view returned from onCreateView; internalFindViewById searches only inside it and
     * returns null while it is null.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance; init_ registers this fragment on it, and onViewCreated
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the library's current one and returns the
        // previous one, so the registration in init_ lands on onViewChangedNotifier_; the previous
        // notifier is put back after super.onCreate, leaving the current notifier as it was before
        // this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        View view = this.contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the fixed layout is inflated only when it returns null,
        // with attachToRoot false because the fragment manager adds the root itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_shebeixiangqing_yuyue, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these after super.onDestroyView stops the fragment from holding widgets of a
        // destroyed view; onViewChanged sets them again for the next view.
        this.contentView_ = null;
        this.title_layout_left = null;
        this.title_tv_menu = null;
        this.title_topbar_jihao = null;
        this.title_tv_right = null;
        this.yuyue_listview = null;
        this.yuyue_relative_baoxiuriqi = null;
        this.yuyue_iv_baoxiuriqi = null;
        this.yuyue_relative_leixing = null;
        this.yuyue_iv_leixing = null;
        this.yuyue_relative_zhuangtai = null;
        this.yuyue_iv_zhuangtai = null;
        this.title_upload = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the superclass has seen the view, so onViewChanged searches under the
        // contentView_ already stored by onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyFactoryShebeiyuyueFragment_ .FragmentBuilder_ builder() {
        return new MyFactoryShebeiyuyueFragment_ .FragmentBuilder_();
    }

    @SuppressWarnings({
        "unchecked"
    })
    public<T> T getBean(Class<T> beanClass) {
        // Returns null for a class never passed to putBean; a later putBean for the same class
        // replaces the earlier bean.
        return ((T) beans_.get(beanClass));
    }

    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the current layout, and the explicit
        // cast is checked, so a widget of another type fails here with ClassCastException.
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar_jihao = ((TextView) hasViews.internalFindViewById(R.id.title_topbar_jihao));
        title_tv_right = ((TextView) hasViews.internalFindViewById(R.id.title_tv_right));
        yuyue_listview = ((ExPullToRefreshListView) hasViews.internalFindViewById(R.id.yuyue_listview));
        yuyue_relative_baoxiuriqi = ((RelativeLayout) hasViews.internalFindViewById(R.id.yuyue_relative_baoxiuriqi));
        yuyue_iv_baoxiuriqi = ((ImageView) hasViews.internalFindViewById(R.id.yuyue_iv_baoxiuriqi));
        yuyue_relative_leixing = ((RelativeLayout) hasViews.internalFindViewById(R.id.yuyue_relative_leixing));
        yuyue_iv_leixing = ((ImageView) hasViews.internalFindViewById(R.id.yuyue_iv_leixing));
        yuyue_relative_zhuangtai = ((RelativeLayout) hasViews.internalFindViewById(R.id.yuyue_relative_zhuangtai));
        yuyue_iv_zhuangtai = ((ImageView) hasViews.internalFindViewById(R.id.yuyue_iv_zhuangtai));
        title_upload = ((ImageView) hasViews.internalFindViewById(R.id.title_upload));
        // The refresh view is kept only in this local, which is used just to attach its listener.
        View view_tv_shuaxin = hasViews.internalFindViewById(R.id.tv_shuaxin);
        // Each null check skips a widget missing from the layout; every listener that is attached
        // forwards the clicked view to the inherited onClick(View).
        if (yuyue_relative_baoxiuriqi!= null) {
            yuyue_relative_baoxiuriqi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiyuyueFragment_.this.onClick(view);
                }

            }
            );
        }
        if (yuyue_relative_leixing!= null) {
            yuyue_relative_leixing.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiyuyueFragment_.this.onClick(view);
                }

            }
            );
        }
        if (yuyue_relative_zhuangtai!= null) {
            yuyue_relative_zhuangtai.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiyuyueFragment_.this.onClick(view);
                }

            }
            );
        }
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiyuyueFragment_.this.onClick(view);
                }

            }
            );
        }
        if (title_tv_right!= null) {
            title_tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiyuyueFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_tv_shuaxin!= null) {
            view_tv_shuaxin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiyuyueFragment_.this.onClick(view);
                }

            }
            );
        }
        if (title_upload!= null) {
            title_upload.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFactoryShebeiyuyueFragment_.this.onClick(view);
                }

            }
            );
        }
        // Called last, after all fields are set and all listeners attached, so initView can use
        // them.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MyFactoryShebeiyuyueFragment_ .FragmentBuilder_, MyFactoryShebeiyuyueFragment>
    {


        @Override
        public MyFactoryShebeiyuyueFragment build() {
            MyFactoryShebeiyuyueFragment_ fragment_ = new MyFactoryShebeiyuyueFragment_();
            // args is the bundle collected by the base builder; it becomes the fragment's
            // arguments before the instance is handed out.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
