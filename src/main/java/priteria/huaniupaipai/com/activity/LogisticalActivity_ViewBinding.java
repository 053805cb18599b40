/*
 * Wires the views of LogisticalActivity's layout to its fields and routes the clicks on four of
 * those views to onViewClicked. The constructor looks up each view by id, casts it to the field's
 * type and stores it in the activity. Clickable views are also kept here so that unbind can remove
 * their listeners, after which it nulls every field it set.
 */
package priteria.huaniupaipai.com.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import priteria.huaniupaipai.com.R;

public class LogisticalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it to detect a second unbind call.
   */
  private LogisticalActivity target;

  /**
   * The clickable views are kept in these fields only so that unbind can detach their listeners.
   */
  private View copyBtnView;

  private View copyBtn2View;

  private View moreAddressBtnView;

  private View commonBackView;

  /**
   * The views are searched in the window's decor view, so the activity's layout must already be
   * set when this constructor runs.
   */
  public LogisticalActivity_ViewBinding(LogisticalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogisticalActivity_ViewBinding(final LogisticalActivity target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.commonTitle, "field 'commonTitle'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", AppCompatImageView.class);
    target.logisticalStatusText = Utils.findRequiredViewAsType(source, R.id.logisticalStatusText, "field 'logisticalStatusText'", TextView.class);
    // findRequiredView throws when the id is absent from the layout, and castView throws when the
    // view is not a TextView.
    view = Utils.findRequiredView(source, R.id.copyBtn, "field 'copyBtn' and method 'onViewClicked'");
    target.copyBtn = Utils.castView(view, R.id.copyBtn, "field 'copyBtn'", TextView.class);
    copyBtnView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, and
    // then passes the view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.orderNo, "field 'orderNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copyBtn2, "field 'copyBtn2' and method 'onViewClicked'");
    target.copyBtn2 = Utils.castView(view, R.id.copyBtn2, "field 'copyBtn2'", TextView.class);
    copyBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moreAddressBtn, "field 'moreAddressBtn' and method 'onViewClicked'");
    target.moreAddressBtn = Utils.castView(view, R.id.moreAddressBtn, "field 'moreAddressBtn'", LinearLayoutCompat.class);
    moreAddressBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.logisticalCompany = Utils.findRequiredViewAsType(source, R.id.logistical_company, "field 'logisticalCompany'", TextView.class);
    target.logisticalNumber = Utils.findRequiredViewAsType(source, R.id.logistical_number, "field 'logisticalNumber'", TextView.class);
    target.logisticsRecycler = Utils.findRequiredViewAsType(source, R.id.logistics_recycler, "field 'logisticsRecycler'", RecyclerView.class);
    target.closeText = Utils.findRequiredViewAsType(source, R.id.closeText, "field 'closeText'", TextView.class);
    target.closeImage = Utils.findRequiredViewAsType(source, R.id.closeImage, "field 'closeImage'", AppCompatImageView.class);
    // The back button gets only a click listener and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.commonBack, "method 'onViewClicked'");
    commonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogisticalActivity target = this.target;
    // A second unbind throws because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.cover = null;
    target.logisticalStatusText = null;
    target.copyBtn = null;
    target.orderNo = null;
    target.copyBtn2 = null;
    target.address = null;
    target.moreAddressBtn = null;
    target.logisticalCompany = null;
    target.logisticalNumber = null;
    target.logisticsRecycler = null;
    target.closeText = null;
    target.closeImage = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    copyBtnView.setOnClickListener(null);
    copyBtnView = null;
    copyBtn2View.setOnClickListener(null);
    copyBtn2View = null;
    moreAddressBtnView.setOnClickListener(null);
    moreAddressBtnView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;
  }
}
