package com.quaterel.bean.other;

/**
 * One size column kept on the phone for the quick size pick (UserMsgSp user select key, saved as
 * JSON): size name, size id and the column key.
 */
public class ErpFastSizeBean {
    private String size;
    private String colorId;
    private String index;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
