/*
 * A Builder collects a style, an inflated layout, a size and the outside-touch flag, then hands
 * them to the private constructor with a gravity: centre for build(), bottom for build2(). The
 * constructor sets the content and the cancel rule, then the window's gravity and size, in that
 * order.
 */
package priteria.huaniupaipai.com.framework.view.dialog.alertDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog built from one layout; width and height are given in pixels (0 = wrap content).
 * build() centres it, build2() puts it at the bottom of the screen.
 */
public class BaseDialog extends Dialog {

    private BaseDialog(Builder builder, int gravity) {
        super(builder.context, builder.style);
        // view(int) must have run first; the constructor uses whatever view the builder holds.
        setContentView(builder.view);
        setCanceledOnTouchOutside(builder.cancelTouchout);
        Window window = getWindow();
        window.setGravity(gravity);
        // Values above 0 are used as pixels as they stand; 0, the default, becomes WRAP_CONTENT.
        window.setLayout(builder.width > 0 ? builder.width : WindowManager.LayoutParams.WRAP_CONTENT,
                builder.height > 0 ? builder.height : WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private final Activity context;
        private int style;
        private View view;
        private int width;
        private int height;
        private boolean cancelTouchout;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder cancelTouchout(boolean cancelTouchout) {
            this.cancelTouchout = cancelTouchout;
            return this;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public Builder view(int layoutRes) {
            // With a null parent, the layout's root size attributes are not applied; the size
            // comes from setLayout instead.
            view = LayoutInflater.from(context).inflate(layoutRes, null);
            return this;
        }

        /**
         * Stores a pixel value, not a resource id; it is passed to setLayout unchanged.
         */
        public Builder widthDimenRes(int width) {
            this.width = width;
            return this;
        }

        public Builder heightDimenRes(int height) {
            this.height = height;
            return this;
        }

        public BaseDialog build() {
            return new BaseDialog(this, Gravity.CENTER);
        }

        public BaseDialog build2() {
            return new BaseDialog(this, Gravity.BOTTOM);
        }
    }
}
