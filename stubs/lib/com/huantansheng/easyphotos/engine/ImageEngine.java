// Replacement written for this project: stands in for the EasyPhotos library's ImageEngine, the
// image loader the app hands to the album (the app's utils.GlideEngine implements it).
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    /** Loads the image at {@code path} (a file path or URL) into the view. */
    void loadPhoto(Context context, String path, ImageView imageView);
}
