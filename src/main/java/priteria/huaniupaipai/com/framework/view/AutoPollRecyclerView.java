/*
 * Drives auto-scroll with one Runnable that reposts itself every 16 ms while both running and
 * canRun are true. start and stop set these flags and post or remove the Runnable. Touch events
 * remove and repost it without changing the flags.
 */
package priteria.huaniupaipai.com.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that scrolls itself a little every frame between start() and stop(). A touch
 * pauses it until the finger lifts.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long DELAY = 16;
    private boolean running;
    private boolean canRun;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (running && canRun) {
                // Moves 2 px on each axis per tick, about 125 px a second at 16 ms.
                scrollBy(2, 2);
                postDelayed(this, DELAY);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Stopping first removes any pending post, so two chains of the Runnable never run at
        // once.
        if (running) stop();
        canRun = true;
        running = true;
        postDelayed(poll, DELAY);
    }

    public void stop() {
        running = false;
        removeCallbacks(poll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // running stays true here, so the finger lift below can repost the Runnable.
                if (running) removeCallbacks(poll);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun && running) postDelayed(poll, DELAY);
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(poll);
    }
}
