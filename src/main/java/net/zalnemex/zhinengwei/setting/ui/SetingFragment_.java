/*
 * Extends SetingFragment with view binding tied to the fragment's view lifecycle. onCreate
 * registers this instance on its own notifier. onCreateView takes the base class's view or
 * inflates activity_setting, and onViewCreated then fires the notifier. onViewChanged looks up
 * every view field inside contentView_, hooks the clicks of thirteen rows and buttons to onclik,
 * and calls initview. onDestroyView drops the root and every bound field, and the next
 * onCreateView and onViewCreated pass binds them again.
 */
package net.zalnemex.zhinengwei.setting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

/**
 * Binds the views and click handlers of SetingFragment and then calls initview(). The @Click list
 * of the base class gives numeric ids; they are bound here by the R.id names its onclik switch
 * tests.
 */
public final class SetingFragment_
    extends SetingFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Listeners added in onCreate; fired once per onViewCreated with this fragment as the view
     * source.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-class bean cache for BeanHolder; getBean gives null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root of the current view hierarchy. It is null before onCreateView and after onDestroyView,
     * and every lookup goes through it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current only while init_ registers the listener and
        // super.onCreate runs, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
	@Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before the view exists or after it is destroyed give null instead of
        // failing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class takes precedence. Only when it returns null is
        // activity_setting inflated, with attachToRoot false because the fragment manager adds the
        // view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_setting, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root and each bound field after super lets the old view hierarchy be
        // collected while the fragment instance itself lives on, for example on the back stack.
        // Every field reads null in this state until the view is recreated.
        super.onDestroyView();
        contentView_ = null;
        setting_nikname = null;
        setting_passowrd = null;
        exit_but = null;
        setting_clean = null;
        setting_about = null;
        setting_shoushi_password = null;
        setting_moren = null;
        setting_satellite_count = null;
        setting_update = null;
        setting_phonenumber = null;
        setting_head = null;
        setting_jishou = null;
        setting_name = null;
        set_update_ruanjian_verson = null;
        tv_dianhua = null;
        set_shoushi_on = null;
        title_tv_menu = null;
        title_layout_left = null;
        title_topbar = null;
        nikname = null;
        name = null;
        head_image = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super, so the base class's onViewCreated runs before the fields are bound.
        // Each new view hierarchy triggers a full rebind and a fresh initview.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The fragment must be created through this builder, or as SetingFragment_, because a plain
     * SetingFragment gets no view binding.
     */
    public static SetingFragment_.FragmentBuilder_ builder() {
        return new SetingFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
	@Override
	public<T extends Object> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T extends Object> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field setting_passowrd is bound to R.id.setting_password; renaming either the field
        // or the id must keep the two paired.
        setting_nikname = ((RelativeLayout) hasViews.internalFindViewById(R.id.setting_nikname));
        setting_passowrd = ((RelativeLayout) hasViews.internalFindViewById(R.id.setting_password));
        exit_but = ((Button) hasViews.internalFindViewById(R.id.exit_but));
        setting_clean = ((RelativeLayout) hasViews.internalFindViewById(R.id.setting_clean));
        setting_about = ((RelativeLayout) hasViews.internalFindViewById(R.id.setting_about));
        setting_shoushi_password = ((RelativeLayout) hasViews.internalFindViewById(R.id.setting_shoushi_password));
        setting_moren = ((RelativeLayout) hasViews.internalFindViewById(R.id.setting_moren));
        setting_satellite_count = ((RelativeLayout) hasViews.internalFindViewById(R.id.setting_satellite_count));
        setting_update = ((RelativeLayout) hasViews.internalFindViewById(R.id.setting_update));
        setting_phonenumber = ((RelativeLayout) hasViews.internalFindViewById(R.id.setting_phonenumber));
        setting_head = ((RelativeLayout) hasViews.internalFindViewById(R.id.setting_head));
        setting_jishou = ((RelativeLayout) hasViews.internalFindViewById(R.id.setting_jishou));
        setting_name = ((RelativeLayout) hasViews.internalFindViewById(R.id.setting_name));
        set_update_ruanjian_verson = ((TextView) hasViews.internalFindViewById(R.id.set_update_ruanjian_verson));
        tv_dianhua = ((TextView) hasViews.internalFindViewById(R.id.tv_dianhua));
        set_shoushi_on = ((TextView) hasViews.internalFindViewById(R.id.set_shoushi_on));
        title_tv_menu = ((TextView) hasViews.internalFindViewById(R.id.title_tv_menu));
        title_layout_left = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_layout_left));
        title_topbar = ((TextView) hasViews.internalFindViewById(R.id.title_topbar));
        nikname = ((TextView) hasViews.internalFindViewById(R.id.nikname));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        head_image = ((ImageView) hasViews.internalFindViewById(R.id.head_image));
        // Only thirteen views get listeners, all forwarding to the same onclik, which
        // distinguishes them by view. setting_head, setting_name and the plain text views get no
        // listener here. A view absent from the layout is skipped by the null check.
        if (title_layout_left!= null) {
            title_layout_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetingFragment_.this.onclik(view);
                }

            });
        }
        if (setting_phonenumber!= null) {
            setting_phonenumber.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetingFragment_.this.onclik(view);
                }

            });
        }
        if (setting_satellite_count!= null) {
            setting_satellite_count.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetingFragment_.this.onclik(view);
                }

            });
        }
        if (setting_update!= null) {
            setting_update.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetingFragment_.this.onclik(view);
                }

            });
        }
        if (setting_jishou!= null) {
            setting_jishou.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetingFragment_.this.onclik(view);
                }

            });
        }
        if (setting_moren!= null) {
            setting_moren.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetingFragment_.this.onclik(view);
                }

            });
        }
        // In the head row, head_image is the view that takes clicks; the setting_head row itself
        // gets no listener.
        if (head_image!= null) {
            head_image.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetingFragment_.this.onclik(view);
                }

            });
        }
        if (setting_nikname!= null) {
            setting_nikname.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetingFragment_.this.onclik(view);
                }

            });
        }
        if (setting_passowrd!= null) {
            setting_passowrd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetingFragment_.this.onclik(view);
                }

            });
        }
        if (exit_but!= null) {
            exit_but.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetingFragment_.this.onclik(view);
                }

            });
        }
        if (setting_clean!= null) {
            setting_clean.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetingFragment_.this.onclik(view);
                }

            });
        }
        if (setting_about!= null) {
            setting_about.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetingFragment_.this.onclik(view);
                }

            });
        }
        if (setting_shoushi_password!= null) {
            setting_shoushi_password.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetingFragment_.this.onclik(view);
                }

            });
        }
        // Runs after every field and listener is set, so initview can fill the views; it runs
        // again after each view recreation.
        this.initview();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SetingFragment>
    {


        @Override
        public SetingFragment build() {
            // Builds the subclass so that binding happens, and attaches whatever arguments were
            // put on the builder before the fragment is added anywhere.
            SetingFragment_ fragment_ = new SetingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
