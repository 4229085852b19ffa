/*
 * Subclass of ShebeiFactoryPrombleFragment that supplies its layout, binds four views by id into
 * the parent's fields and wires the back image to the parent's onClick. onCreate temporarily
 * installs this instance's notifier so init_ registers the fragment as its listener. onViewCreated
 * then fires that notifier, which runs onViewChanged once the view exists; that method binds the
 * views and finally calls in(). onDestroyView drops the root view and the bound fields, and the
 * nested builder creates new instances carrying its arguments.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShebeiFactoryPrombleFragment_
    extends ShebeiFactoryPrombleFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; onCreate makes it the current notifier just long enough for init_ to
     * register this fragment on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView; it is null before that call and after onDestroyView, and
     * internalFindViewById then returns null.
     */
    private View contentView_;
    /**
     * Holds one object per class key; putting the same class again replaces the earlier object.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in, register, run super.onCreate, then restore the previous notifier, so later
        // registrations by other components do not land on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast: a view of the wrong type only fails with ClassCastException when the
        // caller assigns the result.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The parent's layout wins if it returns one; attachToRoot is false because the
            // fragment manager adds the returned view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_factory_shebeixiangqing_promble, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these keeps a destroyed view tree from being held; they are bound again by the
        // next onViewChanged.
        contentView_ = null;
        main_tabs_rg = null;
        main_tabs_contents = null;
        title_img_back = null;
        title_topbar_jihao = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the content view is set and the lookups in
        // onViewChanged can find it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShebeiFactoryPrombleFragment_ .FragmentBuilder_ builder() {
        return new ShebeiFactoryPrombleFragment_ .FragmentBuilder_();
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
        main_tabs_rg = ((RadioGroup) hasViews.internalFindViewById(R.id.main_tabs_rg));
        main_tabs_contents = ((FrameLayout) hasViews.internalFindViewById(R.id.main_tabs_contents));
        title_img_back = ((ImageView) hasViews.internalFindViewById(R.id.title_img_back));
        title_topbar_jihao = ((TextView) hasViews.internalFindViewById(R.id.title_topbar_jihao));
        // Guards against the layout lacking this id, in which case the lookup returns null and no
        // click handler is set.
        if (title_img_back!= null) {
            title_img_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShebeiFactoryPrombleFragment_ .this.onClick(view);
                }

            });
        }
        // Called last so the parent's in() sees every field already bound (a field is null if its
        // id is absent).
        in();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ShebeiFactoryPrombleFragment>
    {


        @Override
        public ShebeiFactoryPrombleFragment build() {
            ShebeiFactoryPrombleFragment_ fragment_ = new ShebeiFactoryPrombleFragment_();
            // args holds whatever the builder's setters collected; it becomes the fragment's
            // arguments bundle.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
