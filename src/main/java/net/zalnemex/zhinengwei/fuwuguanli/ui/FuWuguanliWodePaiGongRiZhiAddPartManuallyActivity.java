/*
 * Lets the user enter a part name, part number and count, and returns them to the caller.
 * Cancelling finishes with RESULT_CANCELED. Confirming validates the three inputs and, on success,
 * finishes with RESULT_OK and a FuWuGuanLiPaiGongRiZhiPart under the extra "part". bindWidget runs
 * once the views are injected and sets the title texts and the two click listeners.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.bean.FuWuGuanLiPaiGongRiZhiPart;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_fuwugl_rizhishenhe_shoudongadd)
public class FuWuguanliWodePaiGongRiZhiAddPartManuallyActivity extends BaseActivity implements View.OnClickListener {
    @ViewById
    TextView title_tv_menu, title_topbar, title_tv_right;
    @ViewById
    View title_layout_left;
    @ViewById
    EditText etPartName;
    @ViewById
    EditText etPartNo;
    @ViewById
    EditText etPartCount;

    @AfterViews
    public void bindWidget() {

        title_tv_menu.setText(R.string.cancel);
        title_topbar.setText(R.string.addlingjian_manually);
        title_tv_right.setText(R.string.ok);

        setonClick();
    }

    public void setonClick() {
        title_layout_left.setOnClickListener(this);
        title_tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Hides the soft keyboard before either action so it does not stay open while the screen
        // finishes.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        switch (view.getId()) {
            case R.id.title_layout_left: {
                setResult(RESULT_CANCELED);
                this.finish();
                break;
            }
            case R.id.title_tv_right: {
                onConfirmButtonClicked();
                break;
            }
            default: {
                break;
            }
        }
    }

    private String getEtPartNameStr() {
        return etPartName.getText().toString();
    }

    private String getEtPartNoStr() {
        return etPartNo.getText().toString();
    }

    private String getEtPartCountStr() {
        return etPartCount.getText().toString();
    }

    /**
     * 点击确定按钮 所做的事
     */
    private void onConfirmButtonClicked() {
        // Checks run in a fixed order and only the first failure is shown: empty name, then empty
        // number, then empty count, then a count below 1.
        String errorMessage = "";

        int count = 0;

        if (TextUtils.isEmpty(getEtPartNameStr())) {
            errorMessage = "零件名不得为空";
        } else if (TextUtils.isEmpty(getEtPartNoStr())) {
            errorMessage = "零件号不得为空";
        } else if (TextUtils.isEmpty(getEtPartCountStr())) {
            errorMessage = "零件数量不得为空";
        } else {
            // If parsing fails, count stays 0 and the check below reports it as below 1. For
            // example "abc" gives 0 and an error, "0" or "-3" gives an error, and "2" passes.
            try {
                count = Integer.parseInt(getEtPartCountStr());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (count < 1) {
                errorMessage = "零件数量不得小于1";
            }
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.show(this, errorMessage);
            return;
        }

        FuWuGuanLiPaiGongRiZhiPart part = new FuWuGuanLiPaiGongRiZhiPart();
        Intent data = new Intent();
        part.setPartName(getEtPartNameStr());
        part.setPartNo(getEtPartNoStr());
        // Marks the part as entered by hand rather than scanned.
        part.cusSetPartIsScan(false);
        // Stores the parsed value rather than the raw text, so for example "007" is returned as
        // "7".
        part.setPartCount(count + "");

        // The caller reads the part from this intent under the key "part".
        data.putExtra("part", part);

        setResult(RESULT_OK, data);

        finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
