/*
 * Butter Knife view binding for RecordVideoActivity: the constructor looks up each required view
 * by id in the given root, the decor view by default, and assigns it to the activity's fields.
 * unbind nulls those fields once; a second call throws IllegalStateException.
 */
package priteria.huaniupaipai.com.framework.openCamera.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.openCamera.view.MovieRecorderView;

public class RecordVideoActivity_ViewBinding implements Unbinder {
  private RecordVideoActivity target;

  public RecordVideoActivity_ViewBinding(RecordVideoActivity target) {
    // With no root given, lookups search the whole window, so every bound id must exist in the
    // content view set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public RecordVideoActivity_ViewBinding(RecordVideoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when its id is missing or has the wrong
    // view type, instead of leaving a null field.
    target.mRecorderView = Utils.findRequiredViewAsType(source, R.id.movieRecorderView, "field 'mRecorderView'", MovieRecorderView.class);
    target.tvLetGoCancel = Utils.findRequiredViewAsType(source, R.id.tv_let_go_cancel, "field 'tvLetGoCancel'", TextView.class);
    target.tvMoveUpCancel = Utils.findRequiredViewAsType(source, R.id.tv_move_up_cancel, "field 'tvMoveUpCancel'", TextView.class);
    target.btnPressOnRecord = Utils.findRequiredViewAsType(source, R.id.btn_press_on_record, "field 'btnPressOnRecord'", ImageView.class);
    target.switch_iv = Utils.findRequiredViewAsType(source, R.id.switch_iv, "field 'switch_iv'", ImageView.class);
    target.close_iv = Utils.findRequiredViewAsType(source, R.id.close, "field 'close_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecordVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the already-cleared check.
    this.target = null;

    target.mRecorderView = null;
    target.tvLetGoCancel = null;
    target.tvMoveUpCancel = null;
    target.btnPressOnRecord = null;
    target.switch_iv = null;
    target.close_iv = null;
  }
}
