// Replacement written for this project: stands in for the HMS scan kit's HmsScan, one scanned
// code as the camera scanner reports it.
package com.huawei.hms.ml.scan;

public class HmsScan {

    /** Format value asking for every code type the scanner reads. */
    public static final int ALL_SCAN_TYPE = 0;

    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    /** The text the code holds. */
    public String getOriginalValue() {
        return originalValue;
    }
}
