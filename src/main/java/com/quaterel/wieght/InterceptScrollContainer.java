/*
 * A LinearLayout that can take whole touch gestures away from its children. While the flag is true
 * it intercepts every event, starting with the down, so children receive none and this layout's
 * onTouchEvent handles them. Setting it to false restores normal LinearLayout dispatch.
 */
package com.quaterel.wieght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/***重写拦截触摸事件的跟布局*/
public class InterceptScrollContainer extends LinearLayout {

    /**** 是否拦截事件*  true 则拦截  false 反之则优先分发给自己的子view */
    private boolean shouldInterceptTouchEvent = true;

    public InterceptScrollContainer(Context context) {
        super(context);
    }

    public InterceptScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return shouldInterceptTouchEvent ? true : super.onInterceptTouchEvent(ev);
    }

    public boolean isShouldInterceptTouchEvent() {
        return shouldInterceptTouchEvent;
    }

    /**
     * Takes effect at the next intercept check; switching to true in the middle of a gesture sends
     * the child that was handling it an ACTION_CANCEL.
     */
    public void setShouldInterceptTouchEvent(boolean shouldInterceptTouchEvent) {
        this.shouldInterceptTouchEvent = shouldInterceptTouchEvent;
    }

}
