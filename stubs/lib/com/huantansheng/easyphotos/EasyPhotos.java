// Replacement written for this project: stands in for the EasyPhotos album library. The album is
// the platform's image picker (and camera, where the app offers it); the picked images are copied
// to local files and handed to the SelectCallback.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {

    /**
     * @param activity the screen the album opens from
     * @param isShowCamera whether the camera is offered beside the gallery
     * @param imageEngine the app's image loader
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, isShowCamera, imageEngine);
    }
}
