package priteria.huaniupaipai.com.framework.sharp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Calls come in order: onSvgStart, then onSvgElement and onSvgElementDrawn for each element, then
 * onSvgEnd.
 */
public interface OnSvgElementListener {

    /**
     * Invoked when the parsing of SVG document starts.
     *
     * @param canvas canvas to draw on
     * @param bounds container bounds suggested by SVG image itself
     */
    void onSvgStart(Canvas canvas, RectF bounds);

    /**
     * Invoked when each element of the SVG image is about to be drawn.
     *
     * @param id            element id
     * @param element       element object
     * @param elementBounds calculated bounds for the current element
     * @param canvas        canvas to draw on
     * @param canvasBounds  bounds of the canvas
     * @param parentPaint   the paint object representing state of the parent element
     */
    <T> T onSvgElement(String id, T element, RectF elementBounds, Canvas canvas, RectF canvasBounds, Paint parentPaint);

    /**
     * Invoked when each element has been drawn to the Canvas.
     *
     * @param id      element id
     * @param element element object
     * @param canvas  canvas drawn on
     * @param paint   the paint object representing state of this element
     */
    <T> void onSvgElementDrawn(String id, T element, Canvas canvas, Paint paint);

    /**
     * Invoked when the parsing of SVG document ends.
     *
     * @param canvas canvas to draw on
     * @param bounds container bounds suggested by SVG image itself
     */
    void onSvgEnd(Canvas canvas, RectF bounds);
}
