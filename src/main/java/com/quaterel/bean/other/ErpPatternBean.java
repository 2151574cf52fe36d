/*
 * Mutable pair of String values, SizeID and ColorID, both null until their setters run, with plain
 * accessors that perform no checks.
 */
package com.quaterel.bean.other;

public class ErpPatternBean {
    private String SizeID;
    private String ColorID;

    public String getSizeID() {
        return SizeID;
    }

    public void setSizeID(String sizeID) {
        SizeID = sizeID;
    }

    public String getColorID() {
        return ColorID;
    }

    public void setColorID(String colorID) {
        ColorID = colorID;
    }
}
