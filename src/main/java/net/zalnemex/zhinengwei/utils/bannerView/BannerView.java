/*
 * Shows a list of pictures in a ViewPager that fills the frame and can advance on its own. setView
 * builds one ImageView per map and installs a new adapter over them. startAutoPlay starts a
 * runnable that reposts itself and moves one page forward each interval, and detaching from the
 * window cancels it.
 */
package net.zalnemex.zhinengwei.utils.bannerView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

/**
 * 首页轮播图. Each map of sscm_img_list gives its image under "sscmimg_url": a URL string from the
 * server, or a drawable id (HomeFragment's placeholder when the list is empty).
 */
public class BannerView extends FrameLayout {

    private final ViewPager mPager;
    private final List<ImageView> mPages = new ArrayList<>();
    private int mInterval;
    /**
     * Reposts itself after every step, so it runs until removeCallbacks; with zero or one page it
     * only reschedules. Example with 3 pages: from page 2, (2 + 1) % 3 = 0 returns to the first
     * page.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mPages.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPages.size(), true);
            }
            postDelayed(this, mInterval);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setView(List<Map<String, Object>> list) {
        // Old pages are dropped and a fresh adapter is installed, so each call replaces the whole
        // set; null or empty input gives an empty pager.
        mPages.clear();
        if (list != null) {
            for (Map<String, Object> item : list) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Object img = item.get("sscmimg_url");
                // A Number is used as a drawable resource id; any other value is loaded by Glide
                // from its string form, with the placeholder shown while loading.
                if (img instanceof Number) {
                    iv.setImageResource(((Number) img).intValue());
                } else {
                    Glide.with(getContext()).load(img == null ? "" : img.toString())
                            .placeholder(R.drawable.shang_jiazaiweikong).into(iv);
                }
                mPages.add(iv);
            }
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key object, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = mPages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view lets the same ImageView be added again when its page is
                // instantiated later, since a view can have only one parent.
                container.removeView((View) object);
            }
        });
    }

    /**
     * Moves to the next picture every ms milliseconds, from the last back to the first, while the
     * view is attached.
     */
    public void startAutoPlay(int ms) {
        mInterval = ms;
        // Clears any pending step first, so repeated calls do not run several loops at once.
        removeCallbacks(mNext);
        postDelayed(mNext, ms);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop; after reattaching, startAutoPlay must be called again.
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
