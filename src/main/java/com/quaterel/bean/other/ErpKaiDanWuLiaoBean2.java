/*
 * Holds four string fields, ID, GMaterialID, Sizename and Quantity, with a getter and setter each
 * and no other logic.
 */
package com.quaterel.bean.other;

public class ErpKaiDanWuLiaoBean2 {

    private String ID;

    /**
     * GMaterialID is only a stored String. Nothing here resolves it to an ErpChuKuWuLiaoBean or
     * any other object.
     */
    private String GMaterialID;

    private String Sizename;
    private String Quantity;

    public ErpKaiDanWuLiaoBean2() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGMaterialID() {
        return GMaterialID;
    }

    public void setGMaterialID(String GMaterialID) {
        this.GMaterialID = GMaterialID;
    }

    public String getSizename() {
        return Sizename;
    }

    public void setSizename(String sizename) {
        Sizename = sizename;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }
}
