/*
 * ImageView for viewing an image full size: the constructor attaches a PhotoViewAttacher, which
 * owns the matrix, the gestures and the tap callback. Each new image is passed on to the attacher
 * so it can fit it again.
 */
package com.quaterel.wieght.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 看大图用的 ImageView：图片按 fitCenter 显示，可双击/两指缩放、拖动，单击交给 OnViewTapListener。
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attacher switches the view to matrix scaling and installs its own touch listener, so
        // replacing either afterwards disables the gestures.
        mAttacher = new PhotoViewAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's own constructor can set a drawable from XML before this field is assigned,
        // hence the null check.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        // Delegates to the attacher, which calls back only on a confirmed single tap.
        mAttacher.setOnViewTapListener(listener);
    }
}
