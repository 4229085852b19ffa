/*
 * Lets a list row be dragged left to uncover the control beneath it. onInterceptTouchEvent records
 * the down position and takes over the gesture once the finger has moved sideways more than the
 * touch slop and more than it moved vertically; it also stops the parent from intercepting.
 * onTouchEvent then moves the last child with the finger, clamped between closed and fully open.
 * On release, setStatus animates the row to the nearer state. Both handlers share status,
 * downX/downY and dragging.
 */
package net.zalnemex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * List row that swipes open to the left. Its first child is the hidden part (e.g. a delete
 * button, laid out at the right end), its last child the visible row on top of it. Dragging the
 * row left by more than half the hidden part's width opens it, otherwise it falls back closed.
 */
public class SwipeListLayout extends FrameLayout {
    public enum Status {
        Open, Close
    }

    private Status status = Status.Close;
    private boolean enable = true;
    /**
     * Movement below the system slop is not taken as a drag, so small jitters still reach the
     * children as taps.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        // Snaps the row shut without animation, so it is not left open while drags are ignored.
        if (!enable) {
            setStatus(Status.Close, false);
        }
    }

    public boolean isOpened() {
        return status == Status.Open;
    }

    public void setStatus(Status status, boolean smooth) {
        // The status is stored even with fewer than two children, so isOpened reports it although
        // nothing moves.
        this.status = status;
        View row = row();
        if (row == null) {
            return;
        }
        // Open means shifted left by the hidden child's width, e.g. -240 px for a 240 px button.
        // The width is read now, so before layout it is 0.
        float x = status == Status.Open ? -hiddenWidth() : 0;
        if (smooth) {
            row.animate().translationX(x).setDuration(200).start();
        } else {
            // Cancels a running slide so it cannot overwrite the jump.
            row.animate().cancel();
            row.setTranslationX(x);
        }
    }

    private View row() {
        // The top child is the last one drawn. With a single child there is nothing to hide, and
        // swiping stays off.
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    private int hiddenWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || row() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The horizontal distance must beat both the slop and the vertical distance, so
                // vertical scrolling still goes to the list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || row() == null) {
            return super.onTouchEvent(ev);
        }
        // The drag is measured from where the row rests, so an open row starts at -hiddenWidth.
        float start = status == Status.Open ? -hiddenWidth() : 0;
        // Clamped to [-hiddenWidth, 0]. With 200 px hidden and the row open, moving 50 px right
        // gives -150, and any further drag left stays at -200.
        float x = Math.max(-hiddenWidth(), Math.min(0, start + ev.getX() - downX));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // When the drag was taken over in onInterceptTouchEvent, no down event arrives
                // here and downX comes from there. Returning true here keeps the following events
                // coming when no child took the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                row().setTranslationX(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The row opens past half the hidden width. With 200 px hidden, a release at -120
                // opens it and one at -80 closes it.
                setStatus(-x > hiddenWidth() / 2f ? Status.Open : Status.Close, true);
                return true;
            default:
                return true;
        }
    }
}
