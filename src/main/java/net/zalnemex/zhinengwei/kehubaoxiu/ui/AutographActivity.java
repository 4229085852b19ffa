/*
 * Shows a signature pad and returns the drawn signature to the caller. onCreate reads two extras:
 * "identify" picks the title (1 gives "机手签字", anything else or none gives "客户签字"), and "graph" is
 * kept in type to pick the class set on the result intent. Clean clears the pad, and the left
 * title area closes the screen without a result. OK returns the drawing under "bitmap" with result
 * code 2 and then finishes.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliWodePaiGongRiZhiFragment_;
import net.zalnemex.zhinengwei.kehubaoxiu.module.Draw;

public class AutographActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.activity_autograph)
    LinearLayout activityAutograph;
    @BindView(R.id.btnClean)
    Button btnClean;
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.draw)
    Draw draw;
    @BindView(R.id.title_layout_left)
    RelativeLayout titleLayoutLeft;
    @BindView(R.id.title_tv_right)
    TextView titleTvRight;
    /**
     * Stays 0 when the activity is started without extras.
     */
    private int type = 0;
    @BindView(R.id.title_topbar)
    TextView title_topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autograph);
        ButterKnife.bind(this);

        //根据type的值将保存图片的路径，带回，并在finishe
        Bundle bundle = getIntent().getExtras();

        // Defaults to 2, so without an "identify" extra the title reads "客户签字".
        int identify = 2;
        if (bundle != null) {
            this.type = getIntent().getIntExtra("graph", 0);
            if (getIntent().hasExtra("identify")) {
                identify = getIntent().getIntExtra("identify", 2);
            }
        }
        String display = (identify == 1) ? "机手签字" : "客户签字";
        title_topbar.setText(display);
        titleLayoutLeft.setOnClickListener(this);
        btnClean.setOnClickListener(this);
        btnOk.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_left:
                finish();
                break;
            case R.id.btnClean:
                draw.cleanCanvas();
                break;
            case R.id.btnOk:
                // Draw returns the drawing as a String, and it is passed back unchanged under
                // "bitmap". null means it could not be saved, so the screen stays for another try.
                String ss = draw.getBitmap();
                if (ss == null) {
                    ToastUtil.show(this, getString(R.string.qianming_baocunshibai));
                    break;
                }
                //带回去保存
                Intent intent = new Intent();
                // A type of 1 or 2 sets a target class on the intent, and any other value keeps a
                // bare Intent. setResult still delivers the intent to the activity that started
                // this one, whichever class is set.
                if (type == 1) {
                    intent = new Intent(AutographActivity.this, PreQuotationActivity.class);

                } else if (type == 2) {
                    intent = new Intent(AutographActivity.this, FuWuguanliWodePaiGongRiZhiFragment_.class);
                }
                intent.putExtra("bitmap", ss);
                // Callers must test for result code 2, not RESULT_OK.
                setResult(2, intent);
                finish();
                break;
        }
    }

    /**
     * Overrides the dialog-click callback inherited through BaseActivity and does nothing here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
