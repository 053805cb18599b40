/*
 * Connects MainActivity's view fields to views found by id under a source view, and routes taps on
 * its tab bar and update-dialog views to the activity's onViewClicked. Each required lookup throws
 * if its id is missing or the view has the wrong type, so the layout must contain every id used
 * here. Views that receive a listener are also kept in private fields. That lets unbind detach
 * those listeners after clearing the activity's fields, which makes the object usable for one
 * bind/unbind cycle only.
 */
package priteria.huaniupaipai.com.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null state to detect a second call.
     */
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
        View view;
        // The view is looked up once and used for two things: it is cast into the tabHome field,
        // and it is kept in tabHomeClickView for listener removal.
        view = Utils.findRequiredView(source, R.id.tabHome, "field 'tabHome' and method 'onViewClicked'");
        target.tabHome = Utils.castView(view, R.id.tabHome, "field 'tabHome'", LinearLayoutCompat.class);
        tabHomeClickView = view;
        // Every clickable view forwards to the same onViewClicked, so the activity must tell the
        // views apart by the View argument it receives. The debouncing listener filters out rapid
        // repeat taps before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tabHomeImageview = Utils.findRequiredViewAsType(source, R.id.tabHomeImageview, "field 'tabHomeImageview'", AppCompatImageView.class);
        target.tabHomeTextview = Utils.findRequiredViewAsType(source, R.id.tabHomeTextview, "field 'tabHomeTextview'", AppCompatTextView.class);
        target.tabFlashShotImageview = Utils.findRequiredViewAsType(source, R.id.tabFlashShotImageview, "field 'tabFlashShotImageview'", AppCompatImageView.class);
        target.tabFlashShotTextview = Utils.findRequiredViewAsType(source, R.id.tabFlashShotTextview, "field 'tabFlashShotTextview'", AppCompatTextView.class);
        target.tabLocalLifeImageview = Utils.findRequiredViewAsType(source, R.id.tabLocalLifeImageview, "field 'tabLocalLifeImageview'", AppCompatImageView.class);
        target.tabLocalLifeTextview = Utils.findRequiredViewAsType(source, R.id.tabLocalLifeTextview, "field 'tabLocalLifeTextview'", AppCompatTextView.class);
        target.tabMessageImageview = Utils.findRequiredViewAsType(source, R.id.tabMessageImageview, "field 'tabMessageImageview'", AppCompatImageView.class);
        target.tabMessageTextview = Utils.findRequiredViewAsType(source, R.id.tabMessageTextview, "field 'tabMessageTextview'", AppCompatTextView.class);
        target.tabMyImageview = Utils.findRequiredViewAsType(source, R.id.tabMyImageview, "field 'tabMyImageview'", AppCompatImageView.class);
        target.tabMyTextview = Utils.findRequiredViewAsType(source, R.id.tabMyTextview, "field 'tabMyTextview'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tabLocalLife, "field 'tabLocalLife' and method 'onViewClicked'");
        target.tabLocalLife = Utils.castView(view, R.id.tabLocalLife, "field 'tabLocalLife'", LinearLayoutCompat.class);
        tabLocalLifeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.updateDialog = Utils.findRequiredViewAsType(source, R.id.updateDialog, "field 'updateDialog'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.spaceView, "field 'spaceView' and method 'onViewClicked'");
        // Stored as a plain View with no cast, since the field needs no narrower type.
        target.spaceView = view;
        spaceViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These field names differ from their ids (for example, tvVersion is bound to
        // dialog_body_title_tip), so search for the field name here when renaming ids in the
        // layout.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.dialog_body_title_tip, "field 'tvVersion'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dialog_btn_right, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, R.id.dialog_btn_right, "field 'btnRight'", TextView.class);
        btnRightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_btn_left, "field 'btnLeft' and method 'onViewClicked'");
        target.btnLeft = Utils.castView(view, R.id.dialog_btn_left, "field 'btnLeft'", ImageView.class);
        btnLeftClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
        // tabFlashShot, tabMessage and tabMy are bound for clicks only and give the activity no
        // field. Only the private click-view fields below keep a reference to them.
        view = Utils.findRequiredView(source, R.id.tabFlashShot, "method 'onViewClicked'");
        tabFlashShotClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tabMessage, "method 'onViewClicked'");
        tabMessageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tabMy, "method 'onViewClicked'");
        tabMyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared before its fields are released, so a second call fails at the null
        // check instead of clearing twice.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabHome = null;
        target.tabHomeImageview = null;
        target.tabHomeTextview = null;
        target.tabFlashShotImageview = null;
        target.tabFlashShotTextview = null;
        target.tabLocalLifeImageview = null;
        target.tabLocalLifeTextview = null;
        target.tabMessageImageview = null;
        target.tabMessageTextview = null;
        target.tabMyImageview = null;
        target.tabMyTextview = null;
        target.tabLocalLife = null;
        target.updateDialog = null;
        target.spaceView = null;
        target.tvVersion = null;
        target.tvContent = null;
        target.btnRight = null;
        target.btnLeft = null;
        target.mProgressBar = null;

        // Each listener is removed so the views no longer hold callbacks into the activity, then
        // the reference here is dropped as well.
        tabHomeClickView.setOnClickListener(null);
        tabHomeClickView = null;
        tabLocalLifeClickView.setOnClickListener(null);
        tabLocalLifeClickView = null;
        spaceViewClickView.setOnClickListener(null);
        spaceViewClickView = null;
        btnRightClickView.setOnClickListener(null);
        btnRightClickView = null;
        btnLeftClickView.setOnClickListener(null);
        btnLeftClickView = null;
        tabFlashShotClickView.setOnClickListener(null);
        tabFlashShotClickView = null;
        tabMessageClickView.setOnClickListener(null);
        tabMessageClickView = null;
        tabMyClickView.setOnClickListener(null);
        tabMyClickView = null;
    }

    /**
     * One entry for each view that got a click listener in the constructor, read only by unbind.
     */
    private View tabHomeClickView;
    private View tabLocalLifeClickView;
    private View spaceViewClickView;
    private View btnRightClickView;
    private View btnLeftClickView;
    private View tabFlashShotClickView;
    private View tabMessageClickView;
    private View tabMyClickView;
}
