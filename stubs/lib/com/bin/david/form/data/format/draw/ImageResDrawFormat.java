// Replacement written for this project: stands in for the SmartTable table library's
// ImageResDrawFormat (a column whose cells show a drawable resource the caller picks).
package com.bin.david.form.data.format.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

public abstract class ImageResDrawFormat<T> extends BitmapDrawFormat<T> {

    private final SparseArray<Bitmap> cache = new SparseArray<>();

    public ImageResDrawFormat(int imageWidth, int imageHeight) {
        super(imageWidth, imageHeight);
    }

    protected abstract Context getContext();

    /**
     * @param t the cell's value
     * @param value text of the cell's value
     * @param position data row, from 0
     * @return the drawable resource to show, or 0 for none
     */
    protected abstract int getResourceID(T t, String value, int position);

    @Override
    protected Bitmap getBitmap(T t, String value, int position) {
        int resId = getResourceID(t, value, position);
        if (resId == 0) {
            return null;
        }
        Bitmap bitmap = cache.get(resId);
        if (bitmap == null) {
            // Drawn through the Drawable so bitmaps, vectors and shapes all work.
            Drawable drawable = getContext().getResources().getDrawable(resId, getContext().getTheme());
            if (drawable == null) {
                return null;
            }
            int w = Math.max(1, getImageWidth());
            int h = Math.max(1, getImageHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
            cache.put(resId, bitmap);
        }
        return bitmap;
    }
}
