/*
 * Counts down on a verification-code button. While counting, the button is disabled, dimmed to 40%
 * opacity and labelled with the remaining seconds. On finish it regains full opacity, clickability
 * and the fetch label. A non-null listener receives each tick and the finish after the button
 * update.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 登录模块
 *
 */
public class CountDownTimerUtilsV2 extends CountDownTimer {
    private TextView mbutton;
    Activity mActivity;
    int TextColor = 0;
    int BackgroundColor = 0;
    CountDownTimerUtilsV2.CallBackListener listener;

    /**
     * @param button          The button who's text we're modifying
     * @param millisInFuture  The number of millis in the future from the call
     * @param countDownInterval The interval along the way to receive onTick(long) callbacks
     */
    public CountDownTimerUtilsV2(Activity mActivity, TextView button, long millisInFuture,
                                 long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mbutton = button;
        this.mActivity = mActivity;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mbutton != null) {
            mbutton.setClickable(false);
            // The alpha drop is the only visual sign of the disabled state here; no colors are
            // changed.
            mbutton.setAlpha(0.4f);
            // Integer division truncates: 4999 ms left shows 已发送(4).
            mbutton.setText("已发送(" + (millisUntilFinished / 1000)+")");
        }

        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }

    }

    @Override
    public void onFinish() {
        // Stops the timer before the button is restored.
        cancel();
        // Any exception from the reset or the listener is printed and dropped; if the reset
        // throws, listener.onFinish is not reached.
        try {
            if (mbutton != null) {

                mbutton.setClickable(true);
                mbutton.setText("获取验证码");
                mbutton.setAlpha(1f);
            }

            if (listener != null) {
                listener.onFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface CallBackListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }
}
