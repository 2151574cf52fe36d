// Replacement written for this project: stands in for the HMS scan kit's OnResultCallback,
// which receives the codes the scanner view reads.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {

    void onResult(HmsScan[] result);
}
