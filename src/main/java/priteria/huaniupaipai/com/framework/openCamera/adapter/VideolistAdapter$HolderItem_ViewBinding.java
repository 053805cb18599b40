/*
 * Binds the thumbnail, duration text and check-box views of a video row into its holder by id
 * lookup, and clears them on unbind. The constructor must run first, and unbind works only once.
 */
package priteria.huaniupaipai.com.framework.openCamera.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priteria.huaniupaipai.com.R;

public class VideolistAdapter$HolderItem_ViewBinding implements Unbinder {
  private VideolistAdapter.HolderItem target;

  public VideolistAdapter$HolderItem_ViewBinding(VideolistAdapter.HolderItem target, View source) {
    this.target = target;

    // Each lookup fails if source lacks the id; the quoted field name labels that error.
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
    target.videoDurtion = Utils.findRequiredViewAsType(source, R.id.video_durtion, "field 'videoDurtion'", TextView.class);
    target.videoCb = Utils.findRequiredViewAsType(source, R.id.video_cb, "field 'videoCb'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideolistAdapter.HolderItem target = this.target;
    // Calling unbind again after target was cleared throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoImage = null;
    target.videoDurtion = null;
    target.videoCb = null;
  }
}
