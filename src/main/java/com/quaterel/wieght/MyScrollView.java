/*
 * A vertical ScrollView with empty scrollBy and computeScroll, so relative scroll calls and
 * scroller-driven movement do not change its position.
 */
package com.quaterel.wieght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {


    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void scrollBy(int x, int y) {
    }

    @Override
    public void computeScroll() {
    }

}
