/*
 * onSizeChanged places the nine centres and the radius, onTouchEvent collects the points under the
 * finger into path, and onDraw paints circles, joining lines and a line to the finger from that
 * same state. When the finger lifts, path is turned into a digit string, handed to the listener
 * and cleared. Until the first layout, every centre is at (0,0) and the radius is 0.
 */
package net.zalnemex.bulb.fund;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture grid. Points are numbered 0..8 row by row; a drawn gesture is reported when the
 * finger lifts, as the string of the point numbers in the order they were touched (e.g. "0124").
 */
public class GestureLockView extends View {
	/**
	 * Each point index appears at most once, in the order it was touched.
	 */
	private final List<Integer> path = new ArrayList<Integer>();
	private final float[] cx = new float[9];
	private final float[] cy = new float[9];
	private float radius;
	/**
	 * The latest finger position, used by onDraw for the line that trails the finger.
	 */
	private float touchX, touchY;
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnGestureListener listener;

	public interface OnGestureListener {
		void onGestureComplete(String pattern);
	}

	public GestureLockView(Context context) {
		this(context, null);
	}

	public GestureLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(2 * density);
		circlePaint.setColor(Color.GRAY);
		selectedPaint.setStyle(Paint.Style.FILL);
		selectedPaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(4 * density);
		linePaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
	}

	public void setOnGestureListener(OnGestureListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The grid is a square with side min(w,h), centred in the view: with w=900 and h=1200,
		// cell=300, left=0, top=150, point 4 sits at (450,600) and radius=75.
		float cell = Math.min(w, h) / 3f;
		float left = (w - cell * 3) / 2f;
		float top = (h - cell * 3) / 2f;
		for (int i = 0; i < 9; i++) {
			cx[i] = left + cell * (i % 3) + cell / 2;
			cy[i] = top + cell * (i / 3) + cell / 2;
		}
		radius = cell / 4;
	}

	/** The point under (x, y), or -1. */
	private int pointAt(float x, float y) {
		for (int i = 0; i < 9; i++) {
			float dx = x - cx[i], dy = y - cy[i];
			// Hit when the distance is at most radius·√2, which is about 0.354·cell and so under
			// half a cell; neighbouring hit areas never overlap.
			if (dx * dx + dy * dy <= radius * radius * 2) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.clear();
			// fall through: the first touch may already be on a point
		case MotionEvent.ACTION_MOVE:
			int p = pointAt(touchX, touchY);
			// Passing over a point again adds nothing, so a pattern has no repeated digit and at
			// most 9 characters.
			if (p >= 0 && !path.contains(p)) {
				path.add(p);
			}
			break;
		case MotionEvent.ACTION_UP:
			StringBuilder pattern = new StringBuilder();
			for (int i : path) {
				pattern.append(i);
			}
			path.clear();
			// A lift that touched no point reports nothing.
			if (pattern.length() > 0 && listener != null) {
				listener.onGestureComplete(pattern.toString());
			}
			break;
		// A cancelled gesture is dropped without being reported.
		case MotionEvent.ACTION_CANCEL:
			path.clear();
			break;
		}
		// Redrawn after every event so that the line follows the finger.
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < 9; i++) {
			canvas.drawCircle(cx[i], cy[i], radius, circlePaint);
			if (path.contains(i)) {
				canvas.drawCircle(cx[i], cy[i], radius / 2, selectedPaint);
			}
		}
		for (int i = 1; i < path.size(); i++) {
			canvas.drawLine(cx[path.get(i - 1)], cy[path.get(i - 1)], cx[path.get(i)], cy[path.get(i)], linePaint);
		}
		if (!path.isEmpty()) {
			int last = path.get(path.size() - 1);
			// After ACTION_UP path is empty, so no trailing line remains.
			canvas.drawLine(cx[last], cy[last], touchX, touchY, linePaint);
		}
	}
}
