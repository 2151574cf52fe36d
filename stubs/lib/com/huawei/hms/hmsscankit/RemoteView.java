// Replacement written for this project: stands in for the HMS scan kit's RemoteView, the camera
// scanner view. There is no camera here: the view follows the lifecycle calls it is given, holds
// the result callback, and deliverScan(text) hands a scanned text to that callback the way the
// camera would, while the view is resumed and continuous scanning is not paused.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {

    private final Rect boundingBox;
    private final int format;
    private OnResultCallback onResultCallback;
    private boolean resumed;
    private boolean paused;

    private RemoteView(Context context, Rect boundingBox, int format) {
        super(context);
        this.boundingBox = boundingBox;
        this.format = format;
        // The camera preview would fill this view.
        setBackgroundColor(Color.BLACK);
    }

    public void setOnResultCallback(OnResultCallback onResultCallback) {
        this.onResultCallback = onResultCallback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        onResultCallback = null;
    }

    public void pauseContinuouslyScan() {
        paused = true;
    }

    public void resumeContinuouslyScan() {
        paused = false;
    }

    /**
     * A code read by the camera: its text goes to the result callback on the main thread.
     *
     * @return false when nothing takes it (no callback, view not resumed, or scanning paused)
     */
    public boolean deliverScan(final String text) {
        if (onResultCallback == null || !resumed || paused) {
            return false;
        }
        final OnResultCallback callback = onResultCallback;
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                callback.onResult(new HmsScan[]{new HmsScan(text)});
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
        return true;
    }

    public static class Builder {

        private Context context;
        private Rect boundingBox;
        private int format = HmsScan.ALL_SCAN_TYPE;

        public Builder setContext(Activity activity) {
            this.context = activity;
            return this;
        }

        /** The part of the screen the scanner reads codes in. */
        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, boundingBox, format);
        }
    }
}
