// Replacement written for this project: stands in for the SmartTable table library's
// BitmapDrawFormat (a column whose cells show a bitmap the caller supplies).
package com.bin.david.form.data.format.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.data.column.Column;

public abstract class BitmapDrawFormat<T> implements IDrawFormat<T> {

    private int imageWidth;
    private int imageHeight;
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    public BitmapDrawFormat(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    protected int getImageWidth() {
        return imageWidth;
    }

    protected int getImageHeight() {
        return imageHeight;
    }

    /**
     * @param t the cell's value
     * @param value text of the cell's value
     * @param position data row, from 0
     * @return the bitmap to show, or null to leave the cell empty
     */
    protected abstract Bitmap getBitmap(T t, String value, int position);

    @Override
    public int measureWidth(Column<T> column, int position) {
        return imageWidth;
    }

    @Override
    public int measureHeight(Column<T> column, int position) {
        return imageHeight;
    }

    @Override
    public void draw(Canvas canvas, Rect rect, Column<T> column, int position, Paint paint) {
        T t = column.getDatas().get(position);
        Bitmap bitmap = getBitmap(t, column.format(t), position);
        if (bitmap == null) {
            return;
        }
        int w = Math.min(imageWidth, rect.width());
        int h = Math.min(imageHeight, rect.height());
        int left = rect.left + (rect.width() - w) / 2;
        int top = rect.top + (rect.height() - h) / 2;
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dstRect.set(left, top, left + w, top + h);
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }
}
