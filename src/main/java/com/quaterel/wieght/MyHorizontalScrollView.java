/*
 * A HorizontalScrollView whose scrollBy and computeScroll do nothing, so relative scroll calls
 * have no effect and scroller-driven movement is never applied.
 */
package com.quaterel.wieght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView  extends HorizontalScrollView {

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void scrollBy(int x, int y) {
    }

    /**
     * With an empty body, a running fling or smooth scroll is not advanced.
     */
    @Override
    public void computeScroll() {
    }

}
