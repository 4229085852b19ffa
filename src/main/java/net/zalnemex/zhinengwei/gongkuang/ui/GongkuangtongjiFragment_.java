/*
 * Subclass of the statistics menu fragment that inflates its layout, binds the view fields,
 * forwards clicks to onClick and then runs ini. onCreate registers with this instance's notifier.
 * onCreateView inflates activity_gongkuangtongji when the superclass returns no view, and
 * onViewCreated notifies, which runs onViewChanged. onDestroyView drops the view references.
 * FragmentBuilder_ creates instances with arguments attached.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class GongkuangtongjiFragment_
    extends GongkuangtongjiFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to the current notifier, so swapping it in makes
        // init_ register with this fragment's own notifier; the previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // With no view, that is before onCreateView or after onDestroyView, every lookup returns
        // null and the fields it fills stay null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain Fragment's onCreateView returns null, so the layout is inflated here with
        // attachToRoot false, leaving the container to attach it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_gongkuangtongji, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing these after the view is destroyed stops the fragment from holding the old view
        // tree; onViewChanged reassigns them when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        title_tv_menu = null;
        title_topbar = null;
        title_layout_left = null;
        fuwu_gk_laolinghua = null;
        fuwu_gk_worktime = null;
        fw_gk_rijunwork = null;
        fw_gk_yuejunwork = null;
        fw_gk_kaigonglv = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying here, after onCreateView has set contentView_, lets internalFindViewById reach
        // the children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GongkuangtongjiFragment_.FragmentBuilder_ builder() {
        return new GongkuangtongjiFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        fuwu_gk_laolinghua = ((RelativeLayout) hasViews.internalFindViewById(R.id.fuwu_gk_laolinghua));
        fuwu_gk_worktime = ((RelativeLayout) hasViews.internalFindViewById(R.id.fuwu_gk_worktime));
        fw_gk_rijunwork = ((RelativeLayout) hasViews.internalFindViewById(R.id.fw_gk_rijunwork));
        fw_gk_yuejunwork = ((RelativeLayout) hasViews.internalFindViewById(R.id.fw_gk_yuejunwork));
        fw_gk_kaigonglv = ((RelativeLayout) hasViews.internalFindViewById(R.id.fw_gk_kaigonglv));
        // Each listener is attached only if its view exists in the layout; all of them forward to
        // the single onClick, which dispatches on id.
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GongkuangtongjiFragment_.this.onClick(view);
                }

            }
            );
        }
        if (fuwu_gk_laolinghua!= null) {
            fuwu_gk_laolinghua.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GongkuangtongjiFragment_.this.onClick(view);
                }

            }
            );
        }
        if (fuwu_gk_worktime!= null) {
            fuwu_gk_worktime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GongkuangtongjiFragment_.this.onClick(view);
                }

            }
            );
        }
        if (fw_gk_rijunwork!= null) {
            fw_gk_rijunwork.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GongkuangtongjiFragment_.this.onClick(view);
                }

            }
            );
        }
        if (fw_gk_yuejunwork!= null) {
            fw_gk_yuejunwork.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GongkuangtongjiFragment_.this.onClick(view);
                }

            }
            );
        }
        if (fw_gk_kaigonglv!= null) {
            fw_gk_kaigonglv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GongkuangtongjiFragment_.this.onClick(view);
                }

            }
            );
        }
        // ini runs last, after every field and listener is set, so it can use title_tv_menu and
        // title_topbar.
        ini();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GongkuangtongjiFragment_.FragmentBuilder_ , GongkuangtongjiFragment>
    {


        @Override
        public GongkuangtongjiFragment build() {
            // Builds the subclass rather than GongkuangtongjiFragment, so the view wiring above
            // applies; the args collected by the builder become the fragment's arguments.
            GongkuangtongjiFragment_ fragment_ = new GongkuangtongjiFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
