/*
 * Counts down on a verification-code button. Each tick disables the button and shows the remaining
 * whole seconds. On finish it resets the button to the fetch label, using either default or
 * caller-given colors. A listener, if set, receives every tick and the finish after the button is
 * updated. The listener-only constructor leaves the button and activity null, so only the
 * callbacks run.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import priteria.huaniupaipai.com.R;

/**
 * 登录模块
 *
 */
public class CountDownTimerUtilsLogin extends CountDownTimer {
    private TextView mbutton;
    Activity mActivity;
    /**
     * Zero means no custom colors, and onFinish then uses the resource color and drawable; an
     * explicit color value of 0 is therefore also treated as unset.
     */
    int TextColor = 0;
    int BackgroundColor = 0;
    CallBackListener listener;

    /**
     * @param button          The button who's text we're modifying
     * @param millisInFuture  The number of millis in the future from the call
     * @param countDownInterval The interval along the way to receive onTick(long) callbacks
     */
    public CountDownTimerUtilsLogin(Activity mActivity, TextView button, long millisInFuture,
                                    long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mbutton = button;
        this.mActivity = mActivity;

    }

    /**
     * Stores custom text and background colors, which onFinish applies instead of the resource
     * defaults.
     */
    public CountDownTimerUtilsLogin(Activity mActivity, TextView mbutton, long millisInFuture,
                                    long countDownInterval, int textColor, int backgroud) {
        super(millisInFuture, countDownInterval);
        this.mbutton = mbutton;
        this.mActivity = mActivity;
        this.TextColor = textColor;
        this.BackgroundColor = backgroud;
    }

    public CountDownTimerUtilsLogin(CallBackListener listener, long millisInFuture,
                                    long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mbutton != null) {
            mbutton.setClickable(false);
            // Integer division truncates: 59500 ms left shows 59s, and 900 ms left shows 0s.
            mbutton.setText(millisUntilFinished / 1000 + "s");
        }

        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }

    }

    @Override
    public void onFinish() {
        // Stops the timer before the button is restored.
        cancel();
        // Any exception from the button reset or the listener is printed and dropped; if the reset
        // throws, listener.onFinish is not reached.
        try {
            if (mbutton != null) {

                mbutton.setClickable(true);
                mbutton.setText("获取验证码");
                if (TextColor == 0) {
                    // Reads resources through mActivity, so a button constructor with no custom
                    // colors needs a non-null activity here.
                    mbutton.setTextColor(mActivity.getResources().getColor(R.color.color_FF3058));
                    mbutton.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
                } else {
                    mbutton.setTextColor(TextColor);
                    mbutton.setBackgroundColor(BackgroundColor);
                }
            }

            if (listener != null) {
                listener.onFinish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public interface CallBackListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }
}
