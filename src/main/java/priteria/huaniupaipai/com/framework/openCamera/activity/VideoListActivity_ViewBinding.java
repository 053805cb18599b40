/*
 * Butter Knife view binding for VideoListActivity: the constructor finds each required view by id,
 * by default in the window's decor view, and assigns it to the activity's fields, while unbind
 * nulls them once and throws IllegalStateException on a second call.
 */
package priteria.huaniupaipai.com.framework.openCamera.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priteria.huaniupaipai.com.R;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  public VideoListActivity_ViewBinding(VideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'recyclerView'", RecyclerView.class);
    target.finish_tv = Utils.findRequiredViewAsType(source, R.id.video_finish, "field 'finish_tv'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.video_back_img, "field 'back_iv'", ImageView.class);
    // The status bar placeholder is bound as a plain View, so only its presence is checked, not
    // its type.
    target.statueBar = Utils.findRequiredView(source, R.id.statue_bar, "field 'statueBar'");
  }

  @Override
  public void unbind() {
    VideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind detectable.
    this.target = null;

    target.recyclerView = null;
    target.finish_tv = null;
    target.back_iv = null;
    target.statueBar = null;
  }
}
