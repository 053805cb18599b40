/*
 * Wires the views of the home page fragment's layout into that fragment's fields and sends taps on
 * three views to its onViewClicked handler. The constructor looks up each id in the given root
 * view and assigns the result to the fragment, so those fields can be used only after it has run.
 * unbind clears every field and listener the constructor set, and may run only once per instance.
 */
package priteria.huaniupaipai.com.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lany.banner.BannerView;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.view.GradientTextView;
import priteria.huaniupaipai.com.framework.view.MyViewFlipper;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; a null here marks the bindings as cleared, and
   * unbind checks it to reject a second call.
   */
  private HomePageFragment target;

  /**
   * Each of these click-target views is kept only so unbind can remove its listener. QRCode is
   * both a fragment field and a click target, while wxLogin and dyLogin are only click targets.
   */
  private View qrCodeView;

  private View wxLoginView;

  private View dyLoginView;

  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, when the id is missing from
    // the layout or the view is not of the given class. A layout change therefore fails at binding
    // time instead of leaving a null field.
    target.txtGetGift = Utils.findRequiredViewAsType(source, R.id.txtGetGift, "field 'txtGetGift'", GradientTextView.class);
    target.txtGetGift2 = Utils.findRequiredViewAsType(source, R.id.txtGetGift2, "field 'txtGetGift2'", GradientTextView.class);
    target.itemBanner = Utils.findRequiredViewAsType(source, R.id.itemBanner, "field 'itemBanner'", BannerView.class);
    target.recyclerArea = Utils.findRequiredViewAsType(source, R.id.recyclerArea, "field 'recyclerArea'", RecyclerView.class);
    target.itemVf = Utils.findRequiredViewAsType(source, R.id.itemVf, "field 'itemVf'", MyViewFlipper.class);
    target.activitiesCard = Utils.findRequiredViewAsType(source, R.id.activitiesCard, "field 'activitiesCard'", AppCompatImageView.class);
    // The description names both the field and the method, so a failed lookup reports both uses.
    // The same View is then cast into the QRCode field.
    qrCodeView = Utils.findRequiredView(source, R.id.QRCode, "field 'QRCode' and method 'onViewClicked'");
    target.QRCode = Utils.castView(qrCodeView, R.id.QRCode, "field 'QRCode'", RelativeLayout.class);
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap calls onViewClicked once. All three listeners pass the tapped view, so onViewClicked
    // must tell them apart by the view's id.
    qrCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBg = Utils.findRequiredViewAsType(source, R.id.toolbarBg, "field 'toolbarBg'", AppCompatImageView.class);
    target.spaceView = Utils.findRequiredView(source, R.id.spaceView, "field 'spaceView'");
    target.topLogo = Utils.findRequiredViewAsType(source, R.id.topLogo, "field 'topLogo'", AppCompatImageView.class);
    target.unNormalTitle = Utils.findRequiredViewAsType(source, R.id.unNormalTitle, "field 'unNormalTitle'", LinearLayoutCompat.class);
    target.normalTitle = Utils.findRequiredViewAsType(source, R.id.normalTitle, "field 'normalTitle'", LinearLayoutCompat.class);
    // The fragment has no field for wxLogin; this reference exists only so unbind can detach the
    // listener.
    wxLoginView = Utils.findRequiredView(source, R.id.wxLogin, "method 'onViewClicked'");
    wxLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    dyLoginView = Utils.findRequiredView(source, R.id.dyLogin, "method 'onViewClicked'");
    dyLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the fragment's fields below can still be
    // cleared through it.
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtGetGift = null;
    target.txtGetGift2 = null;
    target.itemBanner = null;
    target.recyclerArea = null;
    target.itemVf = null;
    target.activitiesCard = null;
    target.QRCode = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.toolbarBg = null;
    target.spaceView = null;
    target.topLogo = null;
    target.unNormalTitle = null;
    target.normalTitle = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable after unbind.
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    dyLoginView.setOnClickListener(null);
    dyLoginView = null;
  }
}
