/*
 * Builds a dialog in the transparent style from a loading layout through a Builder. The
 * constructor is private, so the Builder is the only way to get one. The builder's settings apply
 * once, in create(). By default the message line shows, and the dialog is not cancelable and does
 * not cancel on an outside tap.
 */
package priteria.huaniupaipai.com.framework.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import priteria.huaniupaipai.com.R;

/** A spinner with an optional message. */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Activity context) {
        super(context, R.style.DialogTransP);
    }

    public static class Builder {
        private final Activity context;
        private String message;
        private boolean showMessage = true;
        private boolean cancelable = false;
        private boolean cancelOutside = false;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public LoadingDialog create() {
            // Each create() builds a new dialog, so one builder can make several.
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setContentView(R.layout.dialog_instance_loading);
            // Needs setContentView first, or the view is not found.
            TextView text = dialog.findViewById(R.id.dlgContent);
            // If no message was set, the line is empty but still visible unless
            // setShowMessage(false) was called.
            text.setText(message);
            text.setVisibility(showMessage ? View.VISIBLE : View.GONE);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
