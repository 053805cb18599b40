/*
 * Looks up a picture cell's thumbnail ImageView and its selection ImageButton by id and stores
 * them in the holder; unbind nulls both fields and throws if called a second time.
 */
package priteria.huaniupaipai.com.framework.openCamera.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priteria.huaniupaipai.com.R;

public class PictureAdapter$HolderItem_ViewBinding implements Unbinder {
  private PictureAdapter.HolderItem target;

  public PictureAdapter$HolderItem_ViewBinding(PictureAdapter.HolderItem target, View source) {
    this.target = target;

    target.picImg = Utils.findRequiredViewAsType(source, R.id.pic_img, "field 'picImg'", ImageView.class);
    // The lookup throws, naming the field, if the cell layout lacks the id or the view is not an
    // ImageButton.
    target.idItemSelect = Utils.findRequiredViewAsType(source, R.id.id_item_select, "field 'idItemSelect'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PictureAdapter.HolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picImg = null;
    target.idItemSelect = null;
  }
}
