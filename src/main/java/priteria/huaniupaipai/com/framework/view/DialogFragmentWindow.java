/*
 * Shows one fragment in a dialog pinned to the bottom of the screen, full width and seven tenths
 * of the screen height, over a transparent window background. Subclasses choose the fragment by
 * overriding content(). The fragment is added once into the layout's container, and the cancel
 * view dismisses the dialog.
 */
package priteria.huaniupaipai.com.framework.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.StoreHomeActivity;
import priteria.huaniupaipai.com.fragment.StoreHomeFragment1;
import priteria.huaniupaipai.com.fragment.StoreHomeFragment2;
import priteria.huaniupaipai.com.fragment.StoreHomeFragment3;

/**
 * A sheet over the lower part of the screen hosting one fragment. This one shows the store's
 * page chosen by StoreHomeActivity.getDialogPosition(): 0 store, 1 album, 2 address.
 */
public class DialogFragmentWindow extends DialogFragment {

    protected Fragment content() {
        // Unless a subclass overrides this, the hosting activity must be a StoreHomeActivity or
        // the cast throws. Any position other than 1 or 2 gives the store page.
        switch (((StoreHomeActivity) getActivity()).getDialogPosition()) {
            case 1:
                return StoreHomeFragment2.newInstance();
            case 2:
                return StoreHomeFragment3.newInstance();
            default:
                return StoreHomeFragment1.newInstance();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must run before the dialog's content is set, which happens after onCreateView
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_instance_window, container, false);
        v.findViewById(R.id.dlgCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // After a restore the child fragment manager brings the fragment back itself.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.dlgContainer, content()).commit();
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The multiplication comes before the integer division: a 1920 px tall screen gives 1344
        // px.
        params.height = getResources().getDisplayMetrics().heightPixels * 7 / 10;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // The transparent background lets the inflated layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
