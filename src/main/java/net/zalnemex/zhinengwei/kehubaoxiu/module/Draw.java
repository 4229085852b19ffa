/*
 * Provides a signature pad that draws touch strokes into an off-screen RGB_565 bitmap the size of
 * the view, which onDraw then copies to the screen. Each measure pass builds a new white bitmap,
 * copies earlier strokes into it and sets up the black, round-capped paint. Touch, clearing and
 * drawing therefore need a measure pass first. cleanCanvas fills the bitmap white again. getBitmap
 * finds a JPEG quality that encodes to at most 100 KB, saves the image at that quality to external
 * storage and returns the file path, or null if writing fails.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 签名画板
 */
public class Draw extends View implements View.OnClickListener {
	private Paint paint;
	private Bitmap bitmap;
	private Canvas canvas;
	/**
	 * The start point is the last touch position, and each move draws a segment from it and then
	 * moves it forward.
	 */
	private float start_x, start_y, end_x, end_y;

	public Draw(Context context) {
		super(context);
	}

	public Draw(Context context, AttributeSet attar) {
		super(context, attar);
	}

	public Draw(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Runs on every measure pass and creates a new bitmap each time, copying any signature
		// already drawn into it. Bitmap.createBitmap throws if the measured width or height is
		// 0.
		paint = new Paint(Paint.DITHER_FLAG);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// Create bitmap, canvas
		Bitmap old = bitmap;
		// RGB_565 has no alpha channel, which is why the new bitmap is filled white before any
		// strokes are copied in.
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);// 背景颜色初始化
		if (old != null) {
			// Old strokes are copied at the top-left corner, so if the view shrinks, any part
			// outside the new size is cut off.
			canvas.drawBitmap(old, 0, 0, null);
		}
		// Set paint property
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(5);
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(bitmap, 0, 0, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A down event draws a dot, so a tap with no movement still leaves a mark.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			start_x = event.getX();
			start_y = event.getY();
			canvas.drawPoint(start_x, start_y, paint);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			end_x = event.getX();
			end_y = event.getY();
			canvas.drawLine(start_x, start_y, end_x, end_y, paint);
			start_x = end_x;
			start_y = end_y;
		}
		// The view is redrawn after every event type. Returning true keeps this view receiving the
		// rest of each touch gesture.
		invalidate();

		return true;
	}

	@Override
	public void onClick(View v) {

	}

	public void cleanCanvas() {

		// Clearing refills the same bitmap with white and keeps its size.
		canvas.drawColor(Color.WHITE);
		invalidate();
	}

	public String getBitmap(){
		// The bitmap is encoded twice: once in memory to pick the quality, then to the file at
		// that quality.
		return convertIconToString(bitmap, compressQuality(bitmap));
	}

	private static int compressQuality(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// The first pass of the loop encodes at 100 again before options drops. For example, if
		// 100 gives 150 KB and 90 gives 80 KB, the loop tries 100, then 90, stops and returns 90.
		while (baos.toByteArray().length / 1024 > 100) {
			baos.reset();
			quality = options;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			options -= 10;
		}
		return quality;
	}

	/*
	 * 将bitmap保存至本地，并返回此图片名字(包含路径)
	 */
	public static String convertIconToString(Bitmap bitmap) {
		// This public overload saves at full quality, with no size limit.
		return convertIconToString(bitmap, 100);
	}

	private static String convertIconToString(Bitmap bitmap, int quality) {
		// The file name is the current time in milliseconds, so two saves in the same millisecond
		// write to the same file. null is returned when writing fails.
		String path = Environment.getExternalStorageDirectory()+"/ZhinengWei/";
		long mm = System.currentTimeMillis();
		String photo_path =path+String.valueOf(mm)+".jpg";
		File file = new File(photo_path);
		file.getParentFile().mkdirs();
        try {
        	BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress( Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

		return	photo_path;
	}
	/*
	 * 压缩图片
	 */
	public static Bitmap compressImage(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		// The result is decoded from the last JPEG bytes, so it carries JPEG loss even when the
		// first encoding already fit.
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap1 = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap1;
	}

}
