/*
 * Connects VideoPlayerActivity's ivBack and activityPlay fields to their layout views and sends
 * iv_back clicks to onViewClicked through a debouncing listener. unbind clears those fields and
 * the listener, and a second unbind throws IllegalStateException.
 */
package priteria.huaniupaipai.com.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import priteria.huaniupaipai.com.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    private VideoPlayerActivity target;

    private View viewIvBack;

    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        // Uses the window's decor view as the root that the view lookups search.
        this(target, target.getWindow().getDecorView());
    }

    public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if iv_back is absent; the description string names the field and
        // the method in that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.activityPlay = Utils.findRequiredViewAsType(source, R.id.activity_play, "field 'activityPlay'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        VideoPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later call hits the check above and throws.
        this.target = null;

        target.ivBack = null;
        target.activityPlay = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
