/*
 * Turns avatar URLs, from room records or comma-separated strings, into at most five round 24 dp
 * ImageViews, replacing the old ones on each call. onMeasure sums the widths, with each child
 * after the first adding two thirds of its width. onLayout advances by the same step, from the
 * left edge or, with rightToLeft, from the right. Later children are drawn over earlier ones where
 * they overlap.
 */
package priteria.huaniupaipai.com.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;

/**
 * Stacks its children in one row, each overlapping the one before by a third of its width.
 * The setUrls methods fill it with round avatars; icon strings hold comma-separated URLs.
 */
public class PileLayout extends ViewGroup {
    private static final int MAX_AVATARS = 5;
    private final int avatarSize;
    private boolean rightToLeft;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24 dp in pixels: 72 at density 3.
        avatarSize = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    public void setUrlsV4(List<SocketRoomDetailsBean.Records> records) {
        List<String> urls = new ArrayList<>();
        // A null record list gives an empty pile.
        if (records != null) for (SocketRoomDetailsBean.Records record : records) urls.add(record.getIcon());
        setUrls(urls);
    }

    public void setUrlsV3(String icons, int count) {
        List<String> urls = split(icons);
        // Clamps count into 0..size: a count of 3 with five URLs keeps three, and a negative count
        // keeps none.
        setUrls(urls.subList(0, Math.max(0, Math.min(count, urls.size()))));
    }

    public void setUrlsV5(String icons) {
        setUrls(split(icons));
    }

    public void setRightToLeft(boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
        requestLayout();
    }

    public void setUrls(List<String> urls) {
        removeAllViews();
        if (urls == null) return;
        // Entries past the fifth are dropped.
        for (int i = 0; i < urls.size() && i < MAX_AVATARS; i++) {
            ImageView avatar = new ImageView(getContext());
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(avatar, new LayoutParams(avatarSize, avatarSize));
            GlideUtil.loadCircleImage(getContext(), urls.get(i), R.drawable.icon_default_head_circle, avatar);
        }
    }

    private static List<String> split(String icons) {
        // String.split drops trailing empty entries, so "a,b," gives two URLs. "a,,b", however,
        // keeps an empty middle entry that still takes an avatar slot.
        return icons == null || icons.isEmpty() ? new ArrayList<String>() : Arrays.asList(icons.split(","));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The step is integer arithmetic: a 72 px avatar adds 72 - 24 = 48, so five make 72 +
            // 4·48 = 264.
            width += width == 0 ? w : w - w / 3;
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // In right-to-left mode x starts at the right content edge, and each child ends at x.
        int x = rightToLeft ? r - l - getPaddingRight() : getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int left = rightToLeft ? x - w : x;
            child.layout(left, getPaddingTop(), left + w, getPaddingTop() + child.getMeasuredHeight());
            // Moves by the same step onMeasure summed, so the pile fills the measured width.
            x += rightToLeft ? -(w - w / 3) : w - w / 3;
        }
    }
}
