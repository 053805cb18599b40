/*
 * Base class that runs one fixed start-up sequence for each screen and undoes it on destroy.
 * onCreate calls the abstract hooks in order: layout, presenter, intent, title, then initData, so
 * each hook can rely on the ones before it. A connectivity receiver is registered in onCreate and
 * removed in onDestroy, and it reports every change through onNetChanged. onDestroy also detaches
 * the presenter, unbinds views and closes the loading dialog that showLoading creates. The
 * remaining static and instance helpers cover bitmap decoding, decimal division, fragment adding,
 * measuring and unit conversion, and they share no state with the lifecycle.
 */
package priteria.huaniupaipai.com.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.math.BigDecimal;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.view.dialog.LoadingDialog;

/**
 * Base activity. onCreate sets the layout, binds with ButterKnife, creates the presenter, reads the
 * intent, shows the title (in commonTitle where the layout has one), starts watching the network
 * and then calls initData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    /**
     * Assigned once in onCreate from createPresenter and may be null if a subclass returns null;
     * onDestroy checks for that before detaching.
     */
    public P presenter;
    /**
     * Set to this at the start of onCreate, so it is null for any code that runs before that.
     */
    protected Context mContext;
    /**
     * Built lazily by showLoading and reset to null by dismiss, so at most one dialog instance is
     * held at a time.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Kept from ButterKnife.bind so onDestroy can release the bound views; it is nulled after
     * unbinding so a second unbind cannot happen.
     */
    private Unbinder unbinder;
    // Tells onNetChanged when the connection comes or goes (and once on registering).
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the activity's own system service rather than the context passed in; both
            // resolve to the same ConnectivityManager.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing manager and no active network are treated the same way, as offline.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            boolean connected = info != null && info.isConnected();
            // The network type is only read when connected; otherwise -1 is sent, so an override
            // can branch on the sign.
            onNetChanged(connected, connected ? info.getType() : -1);
        }
    };

    /**
     * The layout given to setContentView; it must contain every view the subclass binds with
     * ButterKnife.
     */
    protected abstract int getLayoutResId();

    /**
     * Runs once views are bound and before parseArgumentsFromIntent, so the presenter already
     * exists when the intent is read and initData runs.
     */
    protected abstract P createPresenter();

    /**
     * Receives getIntent() before setTitle and initData, so fields set here are ready for both.
     */
    protected abstract void parseArgumentsFromIntent(Intent intent);

    /**
     * Return null to leave the commonTitle view unchanged.
     */
    protected abstract String setTitle();

    /**
     * Last step of onCreate, after presenter, intent fields, title and the network receiver are
     * all in place.
     */
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutResId());
        // Must follow setContentView, because binding looks up views in the layout that was just
        // set.
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        parseArgumentsFromIntent(getIntent());
        String title = setTitle();
        View titleView = findViewById(R.id.commonTitle);
        // When the layout has no commonTitle, findViewById returns null and instanceof is false,
        // so a title is set only where a TextView with that id exists.
        if (title != null && titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
        // Paired with unregisterReceiver in onDestroy; moving one call without the other leaves
        // the receiver registered or makes unregisterReceiver throw IllegalArgumentException.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initData();
    }

    /**
     * netStatus is the ConnectivityManager network type, -1 when offline.
     */
    public void onNetChanged(boolean netWorkState, int netStatus) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(netReceiver);
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Closes any loading dialog that is still open before the activity goes away.
        dismiss();
    }

    public void finishActivity() {
        finish();
    }

    public void showLoading() {
        // Any failure while building or showing the dialog is printed and swallowed, so the caller
        // continues without a dialog.
        try {
            // The dialog is reused until dismiss clears it.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog.Builder(this)
                        .setCancelable(true)
                        .setCancelOutside(true).setShowMessage(false)
                        .create();
            }
            // Repeated calls reuse the same dialog instance until dismiss clears it.
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog exists; after it runs, the next showLoading builds a new dialog.
     */
    public void dismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void setTextBold(TextView textView) {
        // Both a bold typeface and fake-bold paint are set; cancelTextBold resets both, so the two
        // methods must stay in step.
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.getPaint().setFakeBoldText(true);
    }

    public void cancelTextBold(TextView textView) {
        textView.invalidate();
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView.getPaint().setFakeBoldText(false);
    }

    /**
     * Decodes a Base64 image; null when the text is not one.
     */
    public static Bitmap stringToBitmap(String string) {
        try {
            // Malformed Base64 and a null string both throw, and the catch turns that into null;
            // decodeByteArray also returns null for bytes that are not an image.
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * v1 / v2 rounded half up to scale decimals.
     */
    public static double div(double v1, double v2, int scale) {
        // Double.toString gives the shortest decimal form, so 0.1 becomes exactly 0.1 rather than
        // its long binary expansion. For example, div(2, 3, 2) gives 0.666… rounded half up to
        // 0.67. A zero v2 throws ArithmeticException, and NaN or infinity make the BigDecimal
        // constructor throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    protected void addFragment(int containerViewId, Fragment fragment, String fragmentTag) {
        // commit is asynchronous, so the fragment is not attached when this returns; committing
        // after the activity state has been saved throws IllegalStateException.
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment, fragmentTag).commit();
    }

    /**
     * Measures the view at its preferred size so getMeasured* can be read before layout.
     */
    public static void MeasureView(View view) {
        // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the view picks its own size with
        // no limit from a parent.
        view.measure(0, 0);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks the dimension up by name in the system package; getIdentifier returns 0 when it is
        // absent, and the method then returns 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10.3
        // dp at density 2.0 gives 20.6 + 0.5 = 21.1, which becomes 21; negative results are
        // truncated toward zero instead.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean isNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // Tests isAvailable, whereas the receiver tests isConnected, so the two checks can
        // disagree while a network is coming up.
        return info != null && info.isAvailable();
    }

    /**
     * The window resizes above the soft keyboard, which stays hidden until a field is tapped.
     */
    protected void setSoftInputMode() {
        // onCreate does not call this; a subclass must call it itself for the flags to apply to
        // its window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
