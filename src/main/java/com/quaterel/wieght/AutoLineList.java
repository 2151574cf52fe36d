/*
 * Lays out child views left to right in rows, starting a new row when the next child, margins
 * included, would pass the available width. onMeasure walks the children once to find the widest
 * row and the total of row heights, and reports these unless the parent gives an exact size.
 * onLayout repeats the row breaking against the final width and fills three parallel lists with
 * each row's views, width and height. It then places the rows top to bottom, centering each row
 * across and the block of rows down when the two flags are set. GONE children count as zero size
 * and are not placed.
 */
package com.quaterel.wieght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AutoLineList extends ViewGroup {

    /**
     * 记录所有的View
     */
    private List<List<View>> mAllViews = new ArrayList<List<View>>();
    /**
     * 每一行的高度
     */
    private List<Integer> mLineHeight = new ArrayList<Integer>();
    /**
     * Width of each row including child margins, kept index for index with mLineHeight and
     * mAllViews.
     */
    private List<Integer> mLineWidth = new ArrayList<Integer>();

    /**
     * When true, each row is shifted right by half of its unused width; when false rows start at
     * the left edge.
     */
    private boolean isCenterHor = true;
    /**
     * When true, the whole block of rows is shifted down by half of the unused height, but never
     * above the top edge.
     */
    private boolean isCenterVer = true;

    public AutoLineList(Context context) {
        super(context);
    }

    public AutoLineList(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AutoLineList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        /**
         * 父容器，设置的模式，大小
         */
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        /**
         * 记录宽高的
         */
        int width = 0;
        int height = 0;
        /**
         * 每一行的宽高
         */

        int lineWidth = 0;
        int lineHeight = 0;

        /**
         * 记录子View的个数
         */
        int childCount = getChildCount();

        /**
         * 遍历子View，
         */
        for (int i = 0; i < childCount; i++) {

            View childAt = getChildAt(i);
            boolean gone = childAt.getVisibility() == View.GONE;
            /**
             * 测量子View的宽和高
             */
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            // GONE children are still measured above, but they count as zero width and height, so
            // they never force a row break.
            int childWidth = gone ? 0 : childAt.getMeasuredWidth();
            int childHeight = gone ? 0 : childAt.getMeasuredHeight();
            /**
             * 子View占据的真实宽高
             */
            if (!gone && childAt.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams lp = (MarginLayoutParams) childAt
                        .getLayoutParams();
                childWidth += lp.leftMargin + lp.rightMargin;
                childHeight += lp.topMargin + lp.bottomMargin;
            }

            /**
             * 换行时候
             */
            if (lineWidth + childWidth > widthSize) {
                /**
                 * 对比得到最大的宽度
                 */
                width = Math.max(width, lineWidth);
                /**
                 * 重置lineWidth
                 */
                lineWidth = childWidth;
                /**
                 * 记录行高
                 */
                height += lineHeight;
                // The child that overflowed opens the new row, so its height becomes the starting
                // row height.
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            /**
             * 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做一次比较
             */
            if (i == childCount - 1) {
                // The last row never goes through the overflow branch, so its width and height are
                // added here; with no children the loop does not run and both stay 0.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        // Under EXACTLY the parent's size is used; under AT_MOST or UNSPECIFIED the content size
        // computed above is reported.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize
                : width, heightMode == MeasureSpec.EXACTLY ? heightSize
                : height);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // The lists are rebuilt on every layout pass so that rows from an earlier pass do not
        // linger.
        mAllViews.clear();
        mLineHeight.clear();
        mLineWidth.clear();

        int width = getWidth();
        int height = getHeight();
        int lineWidth = 0;
        int lineHeight = 0;
        /**
         * 存放一行的View
         */
        List<View> lineViews = new ArrayList<>();
        int childCount = getChildCount();
        /**
         * 遍历所有的子View
         */
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            boolean gone = childAt.getVisibility() == View.GONE;
            int childWidth = gone ? 0 : childAt.getMeasuredWidth();
            int childHeight = gone ? 0 : childAt.getMeasuredHeight();
            if (!gone && childAt.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams lp = (MarginLayoutParams) childAt
                        .getLayoutParams();
                childWidth += lp.leftMargin + lp.rightMargin;
                childHeight += lp.topMargin + lp.bottomMargin;
            }

            /**
             * 如果需要换行
             */
            if (lineWidth + childWidth > width) {
                /**
                 * 记录LineHeight
                 */
                mLineHeight.add(lineHeight);
                // A row's totals are stored before the current child is added, so the overflowing
                // child becomes the first view of the next row.
                mLineWidth.add(lineWidth);
                mAllViews.add(lineViews);

                lineViews = new ArrayList<View>();
                lineWidth = 0;
                lineHeight = 0;
            }
            // 行高随换行重置，只保留本行出现的最大高度
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            /**
             * 将当前的childView添加至列表
             */
            lineViews.add(childAt);
        }
        /**
         * 最后一行数据
         */
        mLineHeight.add(lineHeight);
        // The row still open after the loop is always stored, so mAllViews holds at least one row,
        // even when there are no children.
        mLineWidth.add(lineWidth);
        mAllViews.add(lineViews);

        int left = 0;
        int top = 0;
        //是否设置垂直居中
        if (isCenterVer) {
            int hieght = 0;
            for (Integer hie : mLineHeight) {
                hieght += hie;
            }
            // Example: rows 40 and 50 high in a 200 px tall view give top = (200 - 90) / 2 = 55;
            // if the rows are taller than the view, top is clamped to 0.
            top = (height - hieght) / 2;
            if (top < 0) {
                top = 0;
            }
        }
        /**
         * 得到总行数
         */
        int lineNum = mAllViews.size();

        for (int i = 0; i < lineNum; i++) {
            lineViews = mAllViews.get(i);
            //是否设置水平居中
            if (isCenterHor) {
                // Example: in a 300 px wide view with children 120, 120 and 100 wide (margins
                // included), row one is 240 wide and starts at (300 - 240) / 2 = 30, and row two
                // starts at 100.
                left = (width - mLineWidth.get(i)) / 2;
            } else {
                left = 0;
            }
            lineHeight = mLineHeight.get(i);
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children take no room in the row and are not laid out.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = null;
                int lc = 0;
                int rc = 0;
                int tc = 0;
                if (child.getLayoutParams() instanceof MarginLayoutParams) {
                    lp = (MarginLayoutParams) child.getLayoutParams();
                    lc = lp.leftMargin;
                    rc = lp.rightMargin;
                    tc = lp.topMargin;
                }
                /**
                 * 计算childView的左上右下
                 */
                int lc2 = left + lc;
                // Only the top margin moves the child down; the bottom margin only adds to the row
                // height that was recorded.
                int tc2 = tc + top;
                int rc2 = lc2 + child.getMeasuredWidth();
                int bc2 = tc2 + child.getMeasuredHeight();
                /**
                 * 进行子View的layout
                 */
                child.layout(lc2, tc2, rc2, bc2);
                // Moves past the child's width plus both side margins, matching the width counted
                // when the row was built.
                left += child.getMeasuredWidth() + rc + lc;
            }

            // Rows stack by their recorded height, which is the tallest child in the row including
            // its vertical margins.
            top += lineHeight;
        }
    }
    /**
     * 与当前ViewGroup对应的LayoutParams
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, which the margin reads in measure and
        // layout depend on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {

        // Any params that are not MarginLayoutParams are reported to the framework as unsuitable
        // for this container.
        return p instanceof MarginLayoutParams;
    }

}
