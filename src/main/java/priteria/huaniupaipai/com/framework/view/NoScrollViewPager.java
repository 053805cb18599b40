/*
 * Gates both touch hooks on noScroll so no drag moves the pager, and routes the one-argument
 * setCurrentItem through scrollAnim. The two-argument form keeps its own flag.
 */
package priteria.huaniupaipai.com.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages change only from code while noScroll is set (the default); swipes are
 * ignored. scrollAnim says whether setCurrentItem(int) animates.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll = true;
    private boolean scrollAnim = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setScrollAnim(boolean scrollAnim) {
        this.scrollAnim = scrollAnim;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, scrollAnim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While noScroll is set, the pager's own handling is skipped entirely, and returning false
        // leaves the gesture unconsumed.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting while noScroll is set lets touches reach the page's own child views.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
