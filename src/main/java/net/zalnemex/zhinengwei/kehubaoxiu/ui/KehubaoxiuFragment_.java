/*
 * Extends KehubaoxiuFragment with the org.androidannotations view plumbing. onCreate registers
 * this fragment on its own OnViewChangedNotifier, and onCreateView keeps the parent's view or else
 * inflates fragment_kehubaoxiu into contentView_. onViewCreated then fires onViewChanged, which
 * looks up every view through internalFindViewById against contentView_, stores them in the
 * parent's fields and attaches click listeners that all forward to Click. After that it calls
 * AfterViews. onDestroyView drops contentView_ and those fields, so they are valid only between
 * onViewCreated and onDestroyView.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

@SuppressLint("NewApi")
public final class KehubaoxiuFragment_
    extends KehubaoxiuFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This is per-instance, so the listener registered in init_ is notified only for this
     * fragment's views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one bean per class key; putBean with an existing key replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current one, so the static
        // registerOnViewChangedListener call in init_ lands here. The previous notifier is
        // restored once super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
	@Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so every lookup yields
        // null and onViewChanged would store nulls.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; the layout is inflated only when the
        // parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework attaches the returned view to
            // the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_kehubaoxiu, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every bound field keeps the fragment from holding the old view
        // tree while it has no view.
        contentView_ = null;
        title_layout_left = null;
        linearll = null;
        title_tv_menu = null;
        title_topbar = null;
        kehubaoxiu_iv_baoxiuriqi = null;
        kehubaoxiu_iv_leixing = null;
        kehubaoxiu_iv_zhuangtai = null;
        baoxiuriqi = null;
        leixing = null;
        zhuangtai = null;
        sousuo = null;
        sousuose = null;
        mSouSuo = null;
        kehubaoxiu_listview = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as the HasViews source, which runs onViewChanged against the
        // contentView_ just created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static KehubaoxiuFragment_.FragmentBuilder_ builder() {
        return new KehubaoxiuFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
	@Override
	public<T extends Object> T getBean(Class<T> clazz) {
        // Returns null when no bean was stored for the class. The unchecked cast relies on putBean
        // having stored a value of type T.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T extends Object> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        linearll = ((LinearLayout) hasViews.internalFindViewById(R.id.linearll));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        kehubaoxiu_iv_baoxiuriqi = ((ImageView) hasViews.internalFindViewById(R.id.kehubaoxiu_iv_baoxiuriqi));
        kehubaoxiu_iv_leixing = ((ImageView) hasViews.internalFindViewById(R.id.kehubaoxiu_iv_leixing));
        kehubaoxiu_iv_zhuangtai = ((ImageView) hasViews.internalFindViewById(R.id.kehubaoxiu_iv_zhuangtai));
        baoxiuriqi = ((RelativeLayout) hasViews.internalFindViewById(R.id.kehubaoxiu_relative_baoxiuriqi));
        leixing = ((RelativeLayout) hasViews.internalFindViewById(R.id.kehubaoxiu_relative_leixing));
        zhuangtai = ((RelativeLayout) hasViews.internalFindViewById(R.id.kehubaoxiu_relative_zhuangtai));
        sousuo = ((RelativeLayout) hasViews.internalFindViewById(R.id.kehubaoxiu_rl_sousuo));
        sousuose = ((RelativeLayout) hasViews.internalFindViewById(R.id.kehubaoxiu_rl_sousuose));
        mSouSuo = ((TextView) hasViews.internalFindViewById(R.id.sousuokuang));
        kehubaoxiu_listview = ((ExPullToRefreshListView) hasViews.internalFindViewById(R.id.kehubaoxiu_listview));
        // Kept only as a local, because it is used solely to attach a click handler.
        View view_layout_empty = hasViews.internalFindViewById(R.id.layout_empty);
        // Every listener is attached behind a null check, so a layout lacking one of these ids
        // just skips that handler.
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KehubaoxiuFragment_.this.Click(view);
                }

            });
        }
        if (baoxiuriqi!= null) {
            baoxiuriqi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KehubaoxiuFragment_.this.Click(view);
                }

            });
        }
        if (leixing!= null) {
            leixing.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KehubaoxiuFragment_.this.Click(view);
                }

            });
        }
        if (zhuangtai!= null) {
            zhuangtai.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KehubaoxiuFragment_.this.Click(view);
                }

            });
        }
        if (view_layout_empty!= null) {
            view_layout_empty.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KehubaoxiuFragment_.this.Click(view);
                }

            });
        }
        if (linearll!= null) {
            linearll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KehubaoxiuFragment_.this.Click(view);
                }

            });
        }
        // Runs only after all fields are bound and all listeners attached, so AfterViews can use
        // any of them.
        this.AfterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, KehubaoxiuFragment>
    {


        @Override
        public KehubaoxiuFragment build() {
            KehubaoxiuFragment_ fragment_ = new KehubaoxiuFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
