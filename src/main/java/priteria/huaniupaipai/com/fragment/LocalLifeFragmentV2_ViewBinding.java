/*
 * ButterKnife binding for LocalLifeFragmentV2 that binds nothing: both constructors and unbind are
 * empty, because its @OnClick lists no view ids.
 */
package priteria.huaniupaipai.com.fragment;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

public class LocalLifeFragmentV2_ViewBinding implements Unbinder {
  @Deprecated
  public LocalLifeFragmentV2_ViewBinding(LocalLifeFragmentV2 target, View source) {
    this(target, source.getContext());
  }

  public LocalLifeFragmentV2_ViewBinding(LocalLifeFragmentV2 target, Context context) {
  }

  @Override
  public void unbind() {
  }
}
