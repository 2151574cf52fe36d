/*
 * A ListView that asks for the full height of all its rows instead of a bounded viewport height.
 */
package com.quaterel.wieght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollListView extends ListView{

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //通过重写这个方法来重新计算ListView的高度
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the bits a MeasureSpec reserves for size, so
        // the AT_MOST mode bits stay intact.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,expandSpec);
    }

}
