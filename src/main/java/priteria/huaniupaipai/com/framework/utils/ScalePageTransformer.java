package priteria.huaniupaipai.com.framework.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    /**
     * 缩放比例
     */
    private static final float MIN_SCALE = 0.85f;
    private static final float MAX_SCALE = 1.0f;

    /**
     * @param position -1 左  1 右
     */
    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the centered page and -1 or 1 for its neighbors. Scale runs from 1.0
        // at 0 to 0.85 at ±1; for example, 0.5 gives 0.925. Pages further away on either side
        // keep 0.85.
        if (Math.abs(position) <= MAX_SCALE) {
            //按比例调整宽度
            float scale = MIN_SCALE + (MAX_SCALE - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scale);

            //确定居中位置
            if (position > 0) {
                // The shift is only about 2 px toward the center, since it is twice a scale below
                // 1.
                page.setTranslationX(-(scale * 2));
            } else if (position < 0) {
                page.setTranslationX((scale * 2));
            }
            page.setScaleY(scale);
        } else {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }

}
