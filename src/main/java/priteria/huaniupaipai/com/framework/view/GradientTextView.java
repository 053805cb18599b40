/*
 * Turns two colour resources into a horizontal LinearGradient on the text paint, spanning the
 * view's width. The shader is rebuilt whenever the width changes.
 */
package priteria.huaniupaipai.com.framework.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A TextView whose text is painted with a left-to-right gradient of two colour resources.
 */
public class GradientTextView extends AppCompatTextView {
    private int startColor, endColor;
    /**
     * Set by setGradientColor; until then, size changes leave the paint's shader alone.
     */
    private boolean hasGradient;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGradientColor(int startColorRes, int endColorRes) {
        startColor = ContextCompat.getColor(getContext(), startColorRes);
        endColor = ContextCompat.getColor(getContext(), endColorRes);
        hasGradient = true;
        // Before the first layout getWidth() is 0, so the shader waits for onSizeChanged.
        applyGradient(getWidth());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyGradient(w);
    }

    private void applyGradient(int width) {
        if (hasGradient && width > 0) {
            // Colours run from x = 0 to the view's width; CLAMP extends the end colours past them.
            getPaint().setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        }
    }
}
