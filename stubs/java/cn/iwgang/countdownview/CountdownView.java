// Stand-in for cn.iwgang:countdownview's CountdownView (not served): counts down and shows the time left as text.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unlike the library's CountdownView, a View that draws its digits itself, this is a TextView
 * whose text is the time left. It reads its layout attributes by name rather than through the
 * library's styleable attributes.
 */
public class CountdownView extends AppCompatTextView {
    private boolean showDay, showHour = true, showMinute = true, showSecond = true;
    private String suffixDay = "天", suffixHour = ":", suffixMinute = ":", suffixSecond = "";
    private long endAt;
    private OnCountdownEndListener endListener;
    private final Runnable tick = this::update;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // layout attributes (app:isShowDay, app:suffixHour, ...) are read by name
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name.startsWith("isShow")) {
                boolean b = attrs.getAttributeBooleanValue(i, false);
                if (name.equals("isShowDay")) showDay = b;
                else if (name.equals("isShowHour")) showHour = b;
                else if (name.equals("isShowMinute")) showMinute = b;
                else if (name.equals("isShowSecond")) showSecond = b;
            } else if (name.startsWith("suffix")) {
                int res = attrs.getAttributeResourceValue(i, 0);
                String s = res != 0 ? context.getString(res) : attrs.getAttributeValue(i);
                if (name.equals("suffixDay")) suffixDay = s;
                else if (name.equals("suffixHour")) suffixHour = s;
                else if (name.equals("suffixMinute")) suffixMinute = s;
                else if (name.equals("suffixSecond")) suffixSecond = s;
            }
        }
        show(0);
    }

    public void start(long millis) {
        removeCallbacks(tick);
        if (millis <= 0) {
            show(0);
            return;
        }
        endAt = SystemClock.elapsedRealtime() + millis;
        update();
    }

    public void stop() {
        removeCallbacks(tick);
        endAt = 0;
    }

    public void allShowZero() {
        show(0);
    }

    private long getRemainTime() {
        return Math.max(0, endAt - SystemClock.elapsedRealtime());
    }

    private void update() {
        long left = getRemainTime();
        show(left);
        if (left == 0) {
            if (endListener != null) endListener.onEnd(this);
        } else {
            // next tick when the shown second changes
            postDelayed(tick, left % 1000 == 0 ? 1000 : left % 1000);
        }
    }

    private void show(long millis) {
        long secs = (millis + 999) / 1000;
        long days = secs / 86400, hours = showDay ? secs / 3600 % 24 : secs / 3600;
        long minutes = showHour ? secs / 60 % 60 : secs / 60;
        StringBuilder sb = new StringBuilder();
        if (showDay) sb.append(days).append(suffixDay);
        if (showHour) sb.append(two(hours)).append(suffixHour);
        if (showMinute) sb.append(two(minutes)).append(showSecond ? suffixMinute : "");
        if (showSecond) sb.append(two(secs % 60)).append(suffixSecond);
        setText(sb);
    }

    private static String two(long v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (endAt > 0 && getRemainTime() > 0) update();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
