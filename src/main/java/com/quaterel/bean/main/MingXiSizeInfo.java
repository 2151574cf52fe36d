/*
 * Holds one size-and-color row as plain fields with getters and setters: size and color ids, a
 * color name, two remarks, a name string and a selection flag.
 */
package com.quaterel.bean.main;

public class MingXiSizeInfo {

    /**
     * Defaults to the string "0" rather than null, so a fresh row reads "0" from getName until
     * setName is called.
     */
    private String name = "0";
    /**
     * Starts false. isSelect and setSelect only read and write it and have no other effect.
     */
    private boolean isSelect = false;
    private String remark1;//尺码
    private String remark2;//颜色描述
    /**
     * SizeId and ColorID keep capitalised field names, while their accessors are
     * getSizeId/setSizeId and getColorID/setColorID.
     */
    private String SizeId;
    private String ColorID;
    private String colorName;

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getSizeId() {
        return SizeId;
    }

    public void setSizeId(String sizeId) {
        SizeId = sizeId;
    }

    public String getColorID() {
        return ColorID;
    }

    public void setColorID(String colorId) {
        ColorID = colorId;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
