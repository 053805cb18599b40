/*
 * Binds the two views of a picture-preview row into its holder by looking each up by id in the row
 * view, and clears them again on unbind. Construction must come first, and unbind may run only
 * once.
 */
package priteria.huaniupaipai.com.framework.openCamera.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priteria.huaniupaipai.com.R;

public class PicturePreviewAdapter$HolderItem_ViewBinding implements Unbinder {
  private PicturePreviewAdapter.HolderItem target;

  public PicturePreviewAdapter$HolderItem_ViewBinding(PicturePreviewAdapter.HolderItem target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if source has no view with this id; the quoted field name goes
    // into that error message.
    target.picturePreviewItemImg = Utils.findRequiredViewAsType(source, R.id.picture_preview_item_img, "field 'picturePreviewItemImg'", ImageView.class);
    target.picturePreviewItemRl = Utils.findRequiredViewAsType(source, R.id.picture_preview_item_rl, "field 'picturePreviewItemRl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PicturePreviewAdapter.HolderItem target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picturePreviewItemImg = null;
    target.picturePreviewItemRl = null;
  }
}
