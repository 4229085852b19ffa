package net.zalnemex.zhinengwei.widget;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Card gallery effect for a horizontal RecyclerView: scrolling stops with a card centred, and
 * cards away from the centre are drawn smaller.
 */
public class CardScaleHelper {

    /** scale of a card one card-width or more away from the centre */
    private static final float SIDE_SCALE = 0.9f;

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                scaleChildren(rv);
            }
        });
    }

    private void scaleChildren(RecyclerView rv) {
        float center = rv.getWidth() / 2f;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (child.getWidth() == 0) {
                continue;
            }
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            float offset = Math.min(1f, Math.abs(childCenter - center) / child.getWidth());
            child.setScaleY(1f - (1f - SIDE_SCALE) * offset);
        }
    }
}
