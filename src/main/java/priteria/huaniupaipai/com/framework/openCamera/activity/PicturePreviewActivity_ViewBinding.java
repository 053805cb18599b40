/*
 * Binds PicturePreviewActivity's fields to views found by id under a root view and routes clicks
 * on four of those views to onViewClicked; unbind undoes both. The constructor must run before any
 * bound field is read, and unbind may run only once per binding. Each clickable view is also kept
 * in its own field so that unbind can detach the listener set on it.
 */
package priteria.huaniupaipai.com.framework.openCamera.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.openCamera.view.PhotoViewPager;

/**
 * Unbinder that holds the target activity until unbind clears it.
 */
public class PicturePreviewActivity_ViewBinding implements Unbinder {
  private PicturePreviewActivity target;

  private View view7f0901ed;

  private View view7f0905c2;

  private View view7f0905c6;

  private View view7f0901e7;

  public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target) {
    // The window's decor view is the root, so each id is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PicturePreviewActivity_ViewBinding(final PicturePreviewActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the given field when the id is missing or the
    // view has another type, so a layout mismatch fails at bind time.
    target.common_title_text = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'common_title_text'", TextView.class);
    target.common_back_img = Utils.findRequiredViewAsType(source, R.id.common_back_img, "field 'common_back_img'", ImageView.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.common_right_title_text, "field 'common_right_title_text' and method 'onViewClicked'");
    target.common_right_title_text = Utils.castView(view, R.id.common_right_title_text, "field 'common_right_title_text'", TextView.class);
    view7f0901ed = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after another, then passes
    // the view on to onViewClicked, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.picture_preview_edit, "field 'picture_preview_edit' and method 'onViewClicked'");
    target.picture_preview_edit = Utils.castView(view, R.id.picture_preview_edit, "field 'picture_preview_edit'", TextView.class);
    view7f0905c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.picture_preview_over, "field 'picture_preview_over' and method 'onViewClicked'");
    target.picture_preview_over = Utils.castView(view, R.id.picture_preview_over, "field 'picture_preview_over'", TextView.class);
    view7f0905c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.picture_preview_recyclerView = Utils.findRequiredViewAsType(source, R.id.picture_preview_recyclerView, "field 'picture_preview_recyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.picture_preview_page, "field 'mViewPager'", PhotoViewPager.class);
    // statueBar is bound as a plain View, so no cast is needed.
    target.statueBar = Utils.findRequiredView(source, R.id.statue_bar, "field 'statueBar'");
    view = Utils.findRequiredView(source, R.id.common_back, "field 'commonBack' and method 'onViewClicked'");
    target.commonBack = Utils.castView(view, R.id.common_back, "field 'commonBack'", ImageView.class);
    view7f0901e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PicturePreviewActivity target = this.target;
    // A second unbind fails here, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released along with the layout.
    target.common_title_text = null;
    target.common_back_img = null;
    target.common_right_title_text = null;
    target.picture_preview_edit = null;
    target.picture_preview_over = null;
    target.picture_preview_recyclerView = null;
    target.mViewPager = null;
    target.statueBar = null;
    target.commonBack = null;
    target.commonTitle = null;

    // Each listener holds the final target reference, so removing the listeners keeps the views
    // from holding the activity after unbind.
    view7f0901ed.setOnClickListener(null);
    view7f0901ed = null;
    view7f0905c2.setOnClickListener(null);
    view7f0905c2 = null;
    view7f0905c6.setOnClickListener(null);
    view7f0905c6 = null;
    view7f0901e7.setOnClickListener(null);
    view7f0901e7 = null;
  }
}
