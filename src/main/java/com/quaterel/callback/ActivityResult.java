/*
 * Callback interface that receives an activity result: its request code, result code and returned
 * Intent.
 */
package com.quaterel.callback;

import android.content.Intent;

public interface ActivityResult {
    void ontSetResult(int requestCode, int resultCode, Intent data);
}
