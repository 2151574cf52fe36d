/*
 * A LinearLayout whose intercept flag starts true and has no setter here, so onInterceptTouchEvent
 * always returns true and every gesture goes to this layout's own onTouchEvent instead of its
 * children.
 */
package com.quaterel.wieght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptScrollContainer2 extends LinearLayout {

    /***
     *  是否拦截事件
     *  true 则拦截
     *  false 反之则  优先分发 事件
     */

    private boolean shouldInterceptTouchEvent = true;

    private boolean mScrolling;

    private float touchDownX;

    public InterceptScrollContainer2(Context context) {
        super(context);
    }

    public InterceptScrollContainer2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // 当外部设置为true时 则尝试直接拦截
        return shouldInterceptTouchEvent ?  true  :   super.onInterceptTouchEvent(ev) ;
    }


}
