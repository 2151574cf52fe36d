package com.quaterel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The table list that VHViewHelper looks for in its container: the rows scroll vertically here,
 * the helper floats its EditText over the tapped cell and resizes this list for the keyboard.
 */
public class VHView extends ListView {

    public VHView(Context context) {
        super(context);
    }

    public VHView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
