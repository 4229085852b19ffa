/*
 * Decodes one bitmap per entry, draws them all into one rectangle computed from the first bitmap,
 * and maps a tap back through that rectangle into each bitmap's own pixel grid. layoutDest is
 * rerun on every draw and every tap, so dest follows the current view size. The touch handler
 * reports to the listener on release.
 */
package net.zalnemex.bulb.bases.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

/**
 * Region map made of stacked images of the same size, one per area (entry key "id" = drawable,
 * transparent outside the area). The stack is drawn scaled to fit the view; a tap reports the
 * index of the topmost entry whose image is not transparent at the tapped point, or -1.
 */
public class NavMapView extends View {
    /**
     * Same order as the list given to setDrawIds, so index i here is the index reported to the
     * listener; an entry is null when its resource cannot be decoded.
     */
    private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private final Rect dest = new Rect();
    private OnClickBitmapListener listener;

    public NavMapView(Context context) {
        super(context);
    }

    public NavMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnClickBitmapListener {
        void ClickBitmap(int id);
    }

    public void setOnClickBitmapListener(OnClickBitmapListener listener) {
        this.listener = listener;
    }

    public void setDrawIds(List<Map<String, Object>> ids) {
        bitmaps.clear();
        for (Map<String, Object> m : ids) {
            bitmaps.add(BitmapFactory.decodeResource(getResources(), MapUtils.getIntValue(m, "id")));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!layoutDest()) {
            return;
        }
        for (Bitmap b : bitmaps) {
            if (b != null) {
                canvas.drawBitmap(b, null, dest, null);
            }
        }
    }

    /** Fits the first image into the view, centred; false when there is nothing to draw. */
    private boolean layoutDest() {
        Bitmap first = bitmaps.isEmpty() ? null : bitmaps.get(0);
        if (first == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // The uniform scale keeps the aspect ratio: a 200x100 image in a 600x600 view scales by
        // min(3, 6) = 3 to 600x300, then sits at left 0, top 150.
        float scale = Math.min(getWidth() / (float) first.getWidth(), getHeight() / (float) first.getHeight());
        int w = Math.round(first.getWidth() * scale);
        int h = Math.round(first.getHeight() * scale);
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        dest.set(left, top, left + w, top + h);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming the down event is what makes the view receive the later ACTION_UP.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            if (listener != null) {
                // The tap is judged only at the release point, and -1 is still reported for a tap
                // outside every area.
                listener.ClickBitmap(indexAt(event.getX(), event.getY()));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private int indexAt(float x, float y) {
        // Touch coordinates are view-relative, the same frame as dest.
        if (!layoutDest() || !dest.contains((int) x, (int) y)) {
            return -1;
        }
        // Scanning from the end picks the topmost image, since later bitmaps are drawn over
        // earlier ones.
        for (int i = bitmaps.size() - 1; i >= 0; i--) {
            Bitmap b = bitmaps.get(i);
            if (b == null) {
                continue;
            }
            // Maps the view point into this bitmap's pixels: with dest left 0 and width 600 and a
            // 200-wide bitmap, x = 300 gives bx = 100. Each bitmap uses its own size here.
            int bx = (int) ((x - dest.left) * b.getWidth() / dest.width());
            int by = (int) ((y - dest.top) * b.getHeight() / dest.height());
            // The bounds check keeps getPixel, which throws on out-of-range coordinates, inside
            // the bitmap; a point on dest's right or bottom edge maps to exactly width or height.
            if (bx >= 0 && by >= 0 && bx < b.getWidth() && by < b.getHeight()
                    && Color.alpha(b.getPixel(bx, by)) != 0) {
                return i;
            }
        }
        return -1;
    }
}
