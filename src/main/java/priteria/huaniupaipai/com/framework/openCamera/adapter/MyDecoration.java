/*
 * Draws a divider after each visible RecyclerView item and reserves room for it. The constructor
 * loads the divider drawable from a resource id and validates the orientation. getItemOffsets adds
 * the drawable's width or height after each item, and onDraw paints the drawable into that gap
 * before the items themselves are drawn. HORIZONTAL_LIST yields vertical lines to the right of
 * items; VERTICAL_LIST yields horizontal lines below them.
 */
package priteria.huaniupaipai.com.framework.openCamera.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 绘制 item 分割线
 */
public class MyDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST   = 1;

    public static final int[] ATRRS = new int[]{android.R.attr.listDivider};
    private int mOrientation;
    private Drawable mDivider;
    private Context mContext;


    public MyDecoration(Context context, int orientation,int divider) {
        mContext = context;
        // The divider argument is a drawable resource id, not a size; the drawable's intrinsic
        // width and height set the gap.
        mDivider = context.getResources().getDrawable(divider);
        setOrientation(orientation);
    }



    /**
     * 设置列表的方向
     */
    public void setOrientation(int orientation){
        // Any value other than the two constants is rejected, so onDraw's else branch only ever
        // means VERTICAL_LIST.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST){
            throw  new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    /**
     * 在子 view 绘制之前绘制分割线
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == HORIZONTAL_LIST){
            drawVerticalLine(c,parent,state);
        }else {
            drawHorizontalLine(c,parent,state);
        }
    }

    /**
     * 绘制横向 item 分割线
     */
    public void drawHorizontalLine(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The line spans the list's inner width, between its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // Only currently attached children are visited, so off-screen items draw nothing.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just past the item's bottom margin. For example, bottom 200,
            // bottomMargin 10 and a 2px-tall drawable give bounds from 210 to 212.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            //设置分割线的绘制范围
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }
    /**
     * 通过getItemOffsets可以将item组件显示区域扩大，扩大出来的地方就用来绘制Decoration
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


        // The gap sits where onDraw puts the line: HORIZONTAL_LIST reserves the divider's intrinsic
        // width to the right of each item, VERTICAL_LIST its intrinsic height below.
        if (mOrientation == HORIZONTAL_LIST) {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }

    }


    /**
     * 绘制纵向 item 分割线
     */
    public void drawVerticalLine(Canvas canvas, RecyclerView parent, RecyclerView.State state){

        // Vertical lines run the list's padded height.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i<childCount ; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The same placement, sideways: right 300, rightMargin 0 and a 1px-wide drawable draw
            // from x 300 to 301.
            final int left = child.getRight()+params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();

            mDivider.setBounds(left,top,right,bottom);
            mDivider.draw(canvas);
        }
    }
}
