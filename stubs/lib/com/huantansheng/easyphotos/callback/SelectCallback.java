// Replacement written for this project: stands in for the EasyPhotos library's SelectCallback,
// which receives the images picked in the album.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {

    /**
     * @param photos the picked images
     * @param paths their file paths
     * @param isOriginal whether the user asked for the original image (always false here)
     */
    public abstract void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal);
}
