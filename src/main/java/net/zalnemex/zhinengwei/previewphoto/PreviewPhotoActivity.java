/*
 * Shows a full-screen, swipeable sequence of pictures passed in the starting Intent, and keeps an
 * "n/total" label in step with the visible page. onCreate reads the list and the start index, then
 * builds a PagerAdapter that creates one ImageView per page. It then jumps to the start page and
 * sets the label.
 */
package net.zalnemex.zhinengwei.previewphoto;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.zhinengwei.R;

/**
 * 图片预览: pages through the pictures of extra "preview_photo_entity_list" (List of
 * ImagesEntity), starting at extra "preview_photo_index", with "n/total" above them. A tap on a
 * picture closes the screen.
 */
public class PreviewPhotoActivity extends Activity {

    private List<ImagesEntity> entities = new ArrayList<>();
    private TextView indexText;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
        Object list = getIntent().getSerializableExtra("preview_photo_entity_list");
        // Anything other than a List, including a missing extra, leaves the list empty, so the
        // pager shows no pages.
        if (list instanceof List) {
            entities = (List<ImagesEntity>) list;
        }
        int index = getIntent().getIntExtra("preview_photo_index", 0);
        // An out-of-range index falls back to the first page: index 5 with 3 pictures becomes 0,
        // and with no pictures any index becomes 0.
        if (index < 0 || index >= entities.size()) {
            index = 0;
        }
        indexText = (TextView) findViewById(R.id.preview_photo_index);
        ViewPager pager = (ViewPager) findViewById(R.id.preview_photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return entities.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // decides the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(PreviewPhotoActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String url = entities.get(position).getImagesUrl();
                Glide.with(PreviewPhotoActivity.this).load(url == null ? "" : url)
                        .placeholder(R.drawable.jiazaizhong).into(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that leave the pager's kept range are removed from the container. A page
                // that comes back gets a new ImageView and a new load.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(index, false);
        // Called directly because selecting the page that is already current, such as index 0,
        // produces no onPageSelected event.
        showIndex(index);
    }

    private void showIndex(int position) {
        // Position is 0-based, so the second of 4 pictures shows "2/4", and an empty list shows an
        // empty label.
        indexText.setText(entities.isEmpty() ? "" : (position + 1) + "/" + entities.size());
    }
}
