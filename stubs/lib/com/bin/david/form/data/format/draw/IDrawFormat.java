// Replacement written for this project: stands in for the SmartTable table library's draw
// format type (how a column draws its cells instead of as text).
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.data.column.Column;

public interface IDrawFormat<T> {

    /** Width of the drawing in a cell, without padding. */
    int measureWidth(Column<T> column, int position);

    /** Height of the drawing in a cell, without padding. */
    int measureHeight(Column<T> column, int position);

    /** Draws the cell of data row {@code position} inside {@code rect}. */
    void draw(Canvas canvas, Rect rect, Column<T> column, int position, Paint paint);
}
