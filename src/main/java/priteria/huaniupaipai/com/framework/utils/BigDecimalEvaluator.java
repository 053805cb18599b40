/*
 * Interpolates BigDecimal values for a ValueAnimator as start + (end - start) * fraction; both
 * endpoints must be BigDecimal or the casts throw ClassCastException.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.animation.TypeEvaluator;

import java.math.BigDecimal;

/**
 * ValueAnimator自定义过渡器
 */

public class BigDecimalEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        BigDecimal start = (BigDecimal) startValue;
        BigDecimal end = (BigDecimal) endValue;
        // Building from the float's string gives 0.25 exactly, so start 10 and end 20 yield 12.50.
        BigDecimal fractionB = new BigDecimal("" + fraction);
        BigDecimal result = end.subtract(start);
        return result.multiply(fractionB).add(start);
    }
}
