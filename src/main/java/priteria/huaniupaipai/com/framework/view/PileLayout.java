package priteria.huaniupaipai.com.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;

/**
 * Stacks its children in one row, each overlapping the one before by a third of its width.
 * setUrlsV4 fills it with the round avatars of the first offers.
 */
public class PileLayout extends ViewGroup {
    private static final int MAX_AVATARS = 5;
    private final int avatarSize;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarSize = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    public void setUrlsV4(List<SocketRoomDetailsBean.Records> records) {
        removeAllViews();
        if (records == null) return;
        for (int i = 0; i < records.size() && i < MAX_AVATARS; i++) {
            ImageView avatar = new ImageView(getContext());
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(avatar, new LayoutParams(avatarSize, avatarSize));
            GlideUtil.loadCircleImage(getContext(), records.get(i).getIcon(), R.drawable.icon_default_head_circle, avatar);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            width += width == 0 ? w : w - w / 3;
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w - w / 3;
        }
    }
}
