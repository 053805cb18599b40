/*
 * Draws the view's drawable clipped to a circle, optionally surrounded by one or two solid colored
 * rings. onDraw turns the current drawable into a bitmap with getBitmap and caches a BitmapShader
 * for it. It scales the shader so the bitmap fills a square whose side is the smaller of width and
 * height, then paints concentric circles from the outside in, with the bitmap circle last. Ring
 * colors and widths come from layout attributes in initAttrs or from the setters. When no bitmap
 * can be made, the normal ImageView drawing runs instead.
 */
package priteria.huaniupaipai.com.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import priteria.huaniupaipai.com.R;

public class OvalImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * 圆形显示的画笔
     */
    private Paint mPaintBitmap = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bitmap the cached shader was built from; it is compared on each draw so the shader is
     * rebuilt only when the drawable yields a different bitmap.
     */
    private Bitmap mRawBitmap;
    private BitmapShader mShader;
    private Matrix mMatrix = new Matrix();
    /**
     * Outer ring color and width in pixels; a width of 0 means no outer ring, and white and 0 are
     * used when the attribute is absent.
     */
    private int strokeOuterColor = Color.WHITE;
    private float strokeOuterWidth = 0;
    /**
     * Inner ring, drawn just inside the outer ring, or at the outer edge when the outer width is
     * 0.
     */
    private int strokeInnerColor = Color.WHITE;
    private float strokeInnerWidth = 0;

    public OvalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    public OvalImageView(Context context) {
        this(context, null);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by index: 0 and 1 give the inner color and width, 2 and 3 the outer
        // ones, and the array is recycled once the values are copied.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.OvalImageView);
        strokeOuterColor = attributes.getColor(2, Color.WHITE);
        strokeOuterWidth = attributes.getDimension(3, 0);
        strokeInnerColor = attributes.getColor(0, Color.WHITE);
        strokeInnerWidth = attributes.getDimension(1, 0);
        attributes.recycle();
    }

    /**
     * 以圆形绘制图片，可带内外描边
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bm = getBitmap(getDrawable());
        if (bm != null) {
            // The circle fits a square of this side anchored at the view's top-left, so on a
            // 200×100 view the center is 50 and the circle covers the left 100×100 area.
            int min = Math.min(getWidth(), getHeight());
            //初始化BitmapShader，传入bitmap对象
            if (mShader == null || !bm.equals(mRawBitmap)) {
                mRawBitmap = bm;
                mShader = new BitmapShader(mRawBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            if (mShader != null) {
                // Each axis is scaled separately to the square, so a 400×200 bitmap with a min of
                // 100 gets factors 0.25 and 0.5 and is stretched to fill it.
                mMatrix.setScale(min * 1.0f / bm.getWidth(), min * 1.0f / bm.getHeight());
                mShader.setLocalMatrix(mMatrix);
            }
            mPaintBitmap.setShader(mShader);
            float center = min * 1.0f / 2;

            if (strokeOuterWidth == 0 && strokeInnerWidth == 0) {
                canvas.drawCircle(center, center, center, mPaintBitmap);
                return;
            }

            if (strokeOuterWidth != 0 && strokeInnerWidth != 0) {
                // When both rings together exceed the radius, each is set to half the radius, and
                // the clamped values are written back to the fields for later draws; with center
                // 50, outer 30 plus inner 30 gives 60 > 50, so both become 25.
                if (strokeOuterWidth + strokeInnerWidth > center) {
                    strokeOuterWidth = center / 2;
                    strokeInnerWidth = center / 2;
                }
                Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintOuter.setColor(strokeOuterColor);
                Paint paintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintInner.setColor(strokeInnerColor);
                // Circles go from largest to smallest radius so each one covers the middle of the
                // previous, leaving an outer ring, then an inner ring, around the image.
                canvas.drawCircle(center, center, center, paintOuter);
                canvas.drawCircle(center, center, center - strokeOuterWidth, paintInner);
                canvas.drawCircle(center, center, center - strokeOuterWidth - strokeInnerWidth, mPaintBitmap);
                return;
            }
            if (strokeOuterWidth != 0) {
                // A single ring is capped at the radius, and the cap is stored in the field.
                strokeOuterWidth = strokeOuterWidth > center ? center : strokeOuterWidth;
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(strokeOuterColor);
                canvas.drawCircle(center, center, center, paint);
                canvas.drawCircle(center, center, center - strokeOuterWidth, mPaintBitmap);
            }
            // Reached only when the outer width is 0, since the both-zero and both-nonzero cases
            // return earlier.
            if (strokeInnerWidth != 0) {
                strokeInnerWidth = strokeInnerWidth > center ? center : strokeInnerWidth;
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(strokeInnerColor);
                canvas.drawCircle(center, center, center, paint);
                canvas.drawCircle(center, center, center - strokeInnerWidth, mPaintBitmap);
            }
        } else {
            // Drawables that getBitmap cannot convert are drawn by the plain ImageView path,
            // without the circle or rings.
            super.onDraw(canvas);
        }
    }

    /**
     * Returns a bitmap for bitmap, color and adaptive icon drawables, and null for a null drawable
     * or any other kind.
     */
    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            // The bitmap matches the drawable's current bounds, which must be non-empty because
            // Bitmap.createBitmap rejects a zero width or height.
            Rect bounds = drawable.getBounds();
            int width = bounds.right - bounds.left;
            int height = bounds.bottom - bounds.top;
            ColorDrawable colorDrawable = (ColorDrawable) drawable;
            int colorValue = colorDrawable.getColor();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(Color.alpha(colorValue), Color.red(colorValue),
                    Color.green(colorValue), Color.blue(colorValue));
            return bitmap;
        } else if (drawable instanceof AdaptiveIconDrawable) {
            // The background comes first so the foreground is painted over it; the bitmap takes
            // the layers' intrinsic size.
            Drawable[] layers = new Drawable[]{((AdaptiveIconDrawable) drawable).getBackground(),
                    ((AdaptiveIconDrawable) drawable).getForeground()};
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            Bitmap bitmap = Bitmap.createBitmap(layerDrawable.getIntrinsicWidth(),
                    layerDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            layerDrawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Sets only the outer ring width, in pixels; it is used the next time the view draws.
     */
    public void setStrokeWidth(int width) {
        strokeOuterWidth = width;
    }

    /**
     * Sets the outer ring color; it is also used at the next draw.
     */
    public void setStrokeColot(int color) {
        strokeOuterColor = color;
    }
}
