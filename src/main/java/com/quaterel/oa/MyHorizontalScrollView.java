/*
 * Horizontal scroller that takes over a gesture, and stops its parents from intercepting it, once
 * the finger has moved at least as far sideways as vertically since touch-down.
 */
package com.quaterel.oa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

public class MyHorizontalScrollView extends HorizontalScrollView {
    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set only on ACTION_DOWN, so MOVE measures distance from the touch-down point, not from the
     * previous move.
     */
    private float lastX;
    private float lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean b = super.onInterceptTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 获取当前手指位置
                float currentX = event.getX();
                float currentY = event.getY();
                // 判断横纵向滑动
                float distanceX = Math.abs(currentX - lastX);
                float distanceY = Math.abs(currentY - lastY);

                // Ties count as sideways. With dx 10 and dy 4 it intercepts, and 5 and 5 also
                // intercepts. With dx 3 and dy 8 it keeps the result from super.
                if((distanceX > 0 || distanceY > 0) && distanceX >= distanceY) {
                    // 若是横向滑动，调用如下方法，不允许父View获取滑动事件
                    requestDisallowInterceptTouchEvent(true);
                    b = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger ends interception. Other actions, such as cancel, return what
                // super decided.
                b = false;
                break;
        }

        return b;
    }

}
