/*
 * Builds an empty-state column in code: a centred picture, a grey hint line with default text, and
 * a hidden button, stacked vertically with dp spacing. The setters swap the picture and the hint,
 * and setNoDataTextBtn reveals the button and wires its click.
 */
package priteria.huaniupaipai.com.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The empty-list state: a picture, a line of text and, when set, a button under them.
 */
public class NoDataView extends LinearLayout {
    private final ImageView image;
    private final TextView text;
    private final TextView button;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Pixel sizes are dp times this density: the 12 dp margin is 36 px at density 3.
        float dp = context.getResources().getDisplayMetrics().density;
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        text = new TextView(context);
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        // Shown until setNoDataText replaces it.
        text.setText("暂无数据");
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tp.topMargin = (int) (12 * dp);
        addView(text, tp);
        button = new TextView(context);
        button.setTextColor(Color.parseColor("#FF2D55"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setPadding((int) (24 * dp), (int) (6 * dp), (int) (24 * dp), (int) (6 * dp));
        // GONE keeps the button from taking space until setNoDataTextBtn is called.
        button.setVisibility(GONE);
        LayoutParams bp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bp.topMargin = (int) (16 * dp);
        addView(button, bp);
    }

    public void setNoDataText(String noDataText) {
        text.setText(noDataText);
    }

    public void setNoDataImage(int resId) {
        image.setImageResource(resId);
    }

    public void setNoDataTextBtn(String btnText, View.OnClickListener listener) {
        button.setText(btnText);
        button.setOnClickListener(listener);
        // Nothing in this class hides the button again once it is shown.
        button.setVisibility(VISIBLE);
    }
}
