// Replacement written for this project: stands in for the EasyPhotos library's Photo, the
// picked image handed to SelectCallback.
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {

    /** Path of a local file holding the picked image. */
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
