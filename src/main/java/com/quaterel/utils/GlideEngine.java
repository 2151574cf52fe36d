/*
 * Lazily created single instance that the photo library uses to show images; each loadPhoto hands
 * the path to Glide bound to the given context.
 */
package com.quaterel.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * 相册和图片显示用的图片加载引擎，由 Glide 加载（单例）。
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Synchronized so two threads calling first cannot create two instances.
     */
    public static synchronized GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    /**
     * 把 path（本地路径或网址）的图片显示到 imageView。
     */
    @Override
    public void loadPhoto(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
