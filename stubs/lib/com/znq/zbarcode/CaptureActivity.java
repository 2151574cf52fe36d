// Replacement written for this project: stands in for the zbar camera scan screen that
// ErpScanStoreActivity and ErpScanStore2Activity extend. There is no camera here: once
// initCaptureView() has run and the screen is resumed, deliverScan(text) hands a scanned text to
// the subclass's activityResult(String), the way the decoder would. As with a real decoder,
// scanning then stops until the subclass sends message 5 (restart preview) to getHandler().
package com.znq.zbarcode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class CaptureActivity extends Activity {

    /** Message that restarts the preview and decoding after a result. */
    private static final int RESTART_PREVIEW = 5;

    private boolean captureReady;
    private boolean decoding;
    private boolean resumed;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RESTART_PREVIEW && captureReady) {
                decoding = true;
            }
        }
    };

    /** Receives each scanned text. */
    public abstract void activityResult(String result);

    /** Sets up the scanner; decoding starts with it. */
    protected void initCaptureView() {
        captureReady = true;
        decoding = true;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        captureReady = false;
        decoding = false;
    }

    /**
     * A code read by the camera, handed to activityResult on the main thread.
     *
     * @return false when the scanner is not decoding (not set up, not resumed, or waiting for the
     * restart after the previous result)
     */
    public boolean deliverScan(final String text) {
        if (!captureReady || !decoding || !resumed) {
            return false;
        }
        decoding = false;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            activityResult(text);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    activityResult(text);
                }
            });
        }
        return true;
    }
}
