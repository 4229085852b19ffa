/*
 * Drives a verification-code button on a TextView through CountDownTimer. The constructor sets the
 * starting label. Each tick disables the view and shows the remaining seconds with the number in
 * red. onFinish restores a clickable retry label, and onCancel stops the timer and restores the
 * first label. The view's clickable state doubles as the running flag that isCountDown reads.
 */
package net.zalnemex.zhinengwei.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import net.zalnemex.zhinengwei.R;

public class CountDownTime extends CountDownTimer {

    private TextView mTextView;

    public CountDownTime(TextView mTextView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        this.mTextView = mTextView;
        mTextView.setText("获取验证码");
    }

    /**
     * 控制按钮的点击状态
     */
    @Override
    public void onTick(long l) {
        mTextView.setClickable(false);
        // Integer division drops the remainder, so 59,400 ms left shows as 59.
        mTextView.setText(l / 1000 + " 秒后可重新发送");
        mTextView.setBackgroundResource(R.drawable.shape_re_send_pressed);
        //设置倒计时时间的颜色
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字
        // Only characters 0 and 1 are colored, which covers a two-digit count; with 9 seconds
        // left, the digit and the space after it are colored.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        /**
         * public void setSpan(Object what, int start, int end, int flags) {
         * 主要是start跟end，start是起始位置,无论中英文，都算一个。
         * 从0开始计算起。end是结束位置，所以处理的文字，包含开始位置，但不包含结束位置。
         */
        spannableString.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //将带颜色的文字设置到按钮上
        mTextView.setText(spannableString);

    }

    /**
     * 还原初始按钮的样式
     */
    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(R.drawable.shape_re_send);
    }

    public void onCancel() {
        this.cancel();
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(R.drawable.shape_re_send);
    }

    /**
     * True while ticking, because onTick clears clickable and onFinish and onCancel set it again;
     * before the first tick it reflects whatever state the view already had.
     */
    public boolean isCountDown() {
        return !mTextView.isClickable();
    }
}
