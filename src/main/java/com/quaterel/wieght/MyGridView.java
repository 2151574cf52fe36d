/*
 * A GridView that measures to the full height of all its rows and turns down every touch event, so
 * it never scrolls by itself.
 */
package com.quaterel.wieght;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {
    Context context;

    public MyGridView(Context context) {
        super(context);
        this.context = context;
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST limit of Integer.MAX_VALUE >> 2 lets the grid take its whole content height;
        // the shift keeps the size within the bits MeasureSpec leaves for size beside the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不处理触摸事件
        return false;
    }

}
