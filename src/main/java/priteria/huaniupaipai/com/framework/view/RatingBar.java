/*
 * Shows a fractional rating as a horizontal row of full, half and empty star images, and taps on
 * stars change it. The constructor reads sizes, star count, drawables, the initial rating and the
 * step mode from styled attributes. It adds one ImageView per star with its own click handler,
 * then renders the initial rating. Every change goes through setStarRating, which notifies the
 * listener, stores the value in starStep and repaints all stars; the click handlers read starStep
 * to choose the next value.
 */
package priteria.huaniupaipai.com.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.math.BigDecimal;

import priteria.huaniupaipai.com.R;

public class RatingBar extends LinearLayout {
    /**
     * Attribute integer 0 maps to Half and 1 to Full; fromStep throws IllegalArgumentException for
     * any other integer.
     */
    public enum StepSize {
        Half(0), Full(1);

        int step;

        StepSize(int step) {
            this.step = step;
        }

        public static StepSize fromStep(int step) {
            for (StepSize stepSize : StepSize.values()) {
                if (stepSize.step == step) {
                    return stepSize;
                }
            }

            throw new IllegalArgumentException();
        }
    }

    /**
     * Star size and right-hand gap in pixels, used only when the star views are built in the
     * constructor.
     */
    private float starPadding;

    private float starImageSize;


    /**
     * Number of star views, fixed once the constructor has added them.
     */
    private int starCount;

    /**
     * 星星三种样式*
     */
    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;
    private Drawable starHalfDrawable;

    /**
     * 评分的等级*
     */
    private float starStep;

    /**
     * Checked by each star's click handler; it defaults to true.
     */
    private boolean mClickable;

    /**
     * New drawables are used only by the next rating change, and stars already shown keep their
     * images until then.
     */
    public void setStarHalfDrawable(Drawable drawable) {
        this.starHalfDrawable = drawable;
    }

    public void setStarFillDrawable(Drawable drawable) {
        this.starFillDrawable = drawable;
    }

    public void setStarEmptyDrawable(Drawable drawable) {
        this.starEmptyDrawable = drawable;
    }

    /**
     * Stores the flag used by the star handlers instead of passing it to View.setClickable.
     */
    @Override
    public void setClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    /**
     * Called from setStarRating before starStep is updated, with the raw float rating.
     */
    private OnRatingChangeListener onRatingChangeListener;

    /**
     * 星星步长，是否支持半星识别*
     */
    private StepSize stepSize;


    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }


    /**
     * All star views are sized in the constructor, so a later call does not resize them.
     */
    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public RatingBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);

        // getDimension returns pixels, and 20 and 10 are used directly as pixel defaults; the
        // initial rating defaults to 1 and the step mode to Full.
        starImageSize = typedArray.getDimension(5, 20);
        starPadding = typedArray.getDimension(6, 10);
        starStep = typedArray.getFloat(7, 1.0f);
        stepSize = StepSize.fromStep(typedArray.getInt(8, 1));

        starCount = typedArray.getInteger(1, 5);
        starEmptyDrawable = typedArray.getDrawable(2);
        starFillDrawable = typedArray.getDrawable(3);
        starHalfDrawable = typedArray.getDrawable(4);
        mClickable = typedArray.getBoolean(0, true);
        typedArray.recycle();

        for (int i = 0; i < starCount; i++) {
            final ImageView imageView = getStarImageView();
            imageView.setImageDrawable(starEmptyDrawable);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        // startIndex is the index of the star holding the rating's last part: the
                        // whole part when there is a fraction, else one less, so 2.5 and 3 both
                        // give 2. BigDecimal built from the decimal string keeps the fraction
                        // exact, so 2.5 yields exactly 0.5.
                        int x = (int) starStep;
                        BigDecimal b1 = new BigDecimal(Float.toString(starStep));
                        BigDecimal b2 = new BigDecimal(Integer.toString(x));
                        Float y = b1.subtract(b2).floatValue();
                        int startIndex = (int) starStep;
                        if (y == 0.0f) {
                            startIndex -= 1;
                        }
                        // A tap after or before that star sets a whole rating up to the tapped
                        // star; with rating 3, tapping index 4 gives 5 and tapping index 0 gives
                        // 1.
                        if (indexOfChild(v) > startIndex) {
                            setStar(indexOfChild(v) + 1);
                        } else if (indexOfChild(v) == startIndex) {
                            //判断Full和Half,Full直接返回，Half根据条件判断
                            if (stepSize == StepSize.Full) {
                                return;
                            }
                            // In Half mode the last star toggles, so with rating 2.5 a tap on
                            // index 2 shows the half drawable and sets 3. The match is by constant
                            // state, so starHalfDrawable must be set.
                            if (imageView.getDrawable().getCurrent().getConstantState().equals(starHalfDrawable.getConstantState())) {
                                setStar(indexOfChild(v) + 1);
                            } else {
                                // With a rating of 3, clicking the third star sets 2.5.
                                setStarRating(indexOfChild(v) + 0.5f);
                            }
                        } else {
                            setStar((int) (indexOfChild(v) + 1.0f));
                        }
                    }
                }
            });
            addView(imageView);
        }
        // The initial rating keeps its half, so 3.5 shows three and a half stars. No listener is
        // set yet, so nothing is notified.
        setStarRating(starStep);
    }

    /**
     * Builds one square star view of starImageSize with starPadding as its right margin, showing
     * the empty drawable.
     */
    private ImageView getStarImageView() {
        ImageView imageView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
        params.setMargins(0, 0, Math.round(starPadding), 0);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(starEmptyDrawable);
        imageView.setMinimumWidth(10);
        imageView.setMaxHeight(10);
        return imageView;
    }


    /**
     * Drops the fraction, so 3.5 returns 3.
     */
    public int getStar() {
        return (int) starStep;
    }

    /**
     * A whole number has no fraction, so no half star is shown.
     */
    public void setStar(int starCount) {
        setStarRating(starCount);
    }

    /**
     * The stars below the whole part get the fill drawable and the rest the empty one, and any
     * positive fraction turns the star at the whole-part index into a half star. With five stars,
     * 3.5 gives indices 0 to 2 full, 3 half and 4 empty; 3.2 also shows a half star.
     */
    private void setStarRating(float rating) {
        int starCount = (int) rating;
        // Because the listener runs first, getStar called from it still returns the previous
        // value.
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(rating);
        }
        starStep = rating;
        BigDecimal b1 = new BigDecimal(Float.toString(starStep));
        BigDecimal b2 = new BigDecimal(Integer.toString(starCount));
        Float y = b1.subtract(b2).floatValue();
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(starFillDrawable);
        }

        // this.starCount is the number of star views, while the local starCount is the rating's
        // whole part.
        for (int i = starCount; i < this.starCount; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(starEmptyDrawable);
        }

        if (y > 0) {
            // A positive fraction needs a star view at index starCount, so a fractional rating
            // must stay below the number of stars.
            ImageView imageView = (ImageView) getChildAt(starCount);
            imageView.setImageDrawable(starHalfDrawable);
        }

    }
}
