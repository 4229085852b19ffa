/*
 * Loads the photo named by the JSON extra, cuts out its centred square in onCreate and shows it
 * above a row of two buttons built in code. onClick either finishes at once or writes the square
 * as a JPEG under external storage and hands its path back before finishing. The square bitmap and
 * the ok button are the state that onCreate leaves for onClick. A null square means the photo
 * could not be read, and that case is handled only when the user confirms.
 */
package net.zalnemex.zhinengwei.utils.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.base.ChuliPhoto;

import org.apache.commons.collections.MapUtils;

/**
 * Crop screen for the head portrait. Extra "intentData" = {"photopath": path}. Shows the centre
 * square of the photo; "确定" saves it as JPEG and returns result code 2 with extra
 * "result_photo" = the cropped file's path, "取消" returns without a result.
 */
public class CutImage extends Activity implements View.OnClickListener {
    public static final int RESULT_CUT = 2;
    private Bitmap square;
    private Button ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapUtils.getString falls back to "" when the map or the "photopath" key is missing, so
        // getphoto always receives a non-null path.
        Map<String, Object> intentData = JsonUtils.fromJsonToCaseInsensitiveMap(getIntent().getStringExtra("intentData"));
        Bitmap photo = ChuliPhoto.getphoto(MapUtils.getString(intentData, "photopath", ""));
        if (photo != null) {
            // The side is the shorter edge and both offsets centre it; for example, an 800x600
            // photo gives side 600, x offset (800-600)/2 = 100 and y offset 0, so columns 100 to
            // 699 are kept.
            int side = Math.min(photo.getWidth(), photo.getHeight());
            square = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        preview.setImageBitmap(square);
        // Height 0 with weight 1 lets the preview take all the height left above the button row.
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(this);
        ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        // Any view other than ok, which here is only cancel, finishes without setResult, so the
        // caller gets the default cancelled result.
        if (v != ok) {
            finish();
            return;
        }
        // square stays null when getphoto returned null in onCreate.
        if (square == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "ZhinengWei/photo");
            dir.mkdirs();
            // The millisecond timestamp in the name gives each confirmation a new file instead of
            // overwriting an earlier crop.
            File file = new File(dir, "head_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // The finally block closes the stream even when compress throws.
                out.close();
            }
            Intent result = new Intent();
            result.putExtra("result_photo", file.getAbsolutePath());
            setResult(RESULT_CUT, result);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
