package com.rennetec.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quaterel.wieght.OtherGridView;

/**
 * The grid that measures its full content height inside a scrolling list (the menu groups of
 * MenuAdapter); the measuring is OtherGridView's.
 */
public class ExpandGridView extends OtherGridView {

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
