// Replacement written for this project: stands in for the SmartTable table library's FontStyle
// (text size and colour of the cells), with only what the app uses.
package com.bin.david.form.data.style;

import android.graphics.Paint;

public class FontStyle {

    private int textSize;
    private int textColor;

    /**
     * @param textSize text size in pixels
     * @param textColor text colour
     */
    public FontStyle(int textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    public void fillPaint(Paint paint) {
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
    }
}
