/*
 * Looks up the cover ImageView and the date TextView of a picture-group row by id and stores them
 * in the holder's fields; unbind nulls them and throws if called twice.
 */
package priteria.huaniupaipai.com.framework.openCamera.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priteria.huaniupaipai.com.R;

public class PicListAdapter$HolderItem_ViewBinding implements Unbinder {
  private PicListAdapter.HolderItem target;

  public PicListAdapter$HolderItem_ViewBinding(PicListAdapter.HolderItem target, View source) {
    this.target = target;

    // The lookup throws an exception naming the field if the row layout lacks this id or the view
    // has another type.
    target.picImg = Utils.findRequiredViewAsType(source, R.id.pic_img, "field 'picImg'", ImageView.class);
    target.picItemDate = Utils.findRequiredViewAsType(source, R.id.pic_item_date, "field 'picItemDate'", TextView.class);
  }

  @Override
  public void unbind() {
    PicListAdapter.HolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picImg = null;
    target.picItemDate = null;
  }
}
