/*
 * Connects WatchImageActivity to its layout. The constructor looks up four views by id, assigns
 * them to the activity's fields and wires the back button to onViewClicked; unbind clears all of
 * it.
 */
package priteria.huaniupaipai.com.framework.openCamera.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.openCamera.view.PhotoViewPager;

public class WatchImageActivity_ViewBinding implements Unbinder {
  private WatchImageActivity target;

  private View view2131297300;

  public WatchImageActivity_ViewBinding(WatchImageActivity target) {
    // With no explicit root, the whole window's decor view is searched, so this must run after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public WatchImageActivity_ViewBinding(final WatchImageActivity target, View source) {
    this.target = target;

    View view;
    target.activity_guide_photo = Utils.findRequiredViewAsType(source, R.id.activity_guide_photo, "field 'activity_guide_photo'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pvp_ablum, "field 'mViewPager'", PhotoViewPager.class);
    target.tvNumberImage = Utils.findRequiredViewAsType(source, R.id.tv_number_image, "field 'tvNumberImage'", TextView.class);
    target.statueBar = Utils.findRequiredView(source, R.id.statue_bar, "field 'statueBar'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept so that unbind can detach the click listener from the same view.
    view2131297300 = view;
    // The debouncing listener ignores a further click until the main thread has handled the first,
    // then forwards it to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WatchImageActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_guide_photo = null;
    target.mViewPager = null;
    target.tvNumberImage = null;
    target.statueBar = null;

    view2131297300.setOnClickListener(null);
    view2131297300 = null;
  }
}
