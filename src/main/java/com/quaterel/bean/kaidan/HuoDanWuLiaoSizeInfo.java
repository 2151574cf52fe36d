/*
 * Holds one record of seven Strings and a double quantity behind getter and setter pairs that
 * store and return values unchanged, with no validation.
 */
package com.quaterel.bean.kaidan;

public class HuoDanWuLiaoSizeInfo {

    private String ID;
    /**
     * YaoHuoID and GMaterialID are plain String keys; nothing in this class holds or checks a
     * reference to another object.
     */
    private String YaoHuoID;

    private String GMaterialID;
    private String GMaterialNAME;
    private String Sizename;
    /**
     * Quantity is a double defaulting to 0.0, so fractional quantities are kept and an unset
     * quantity reads as 0.
     */
    private double Quantity;
    private String GCustomerphone;
    private String time;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getYaoHuoID() {
        return YaoHuoID;
    }

    public void setYaoHuoID(String yaoHuoID) {
        // The parameter is lower-case, so YaoHuoID on the left is the field itself.
        YaoHuoID = yaoHuoID;
    }

    public String getGMaterialID() {
        return GMaterialID;
    }

    public void setGMaterialID(String GMaterialID) {
        this.GMaterialID = GMaterialID;
    }

    public String getGMaterialNAME() {
        return GMaterialNAME;
    }

    public void setGMaterialNAME(String GMaterialNAME) {
        this.GMaterialNAME = GMaterialNAME;
    }

    public String getSizename() {
        return Sizename;
    }

    public void setSizename(String sizename) {
        Sizename = sizename;
    }

    public double getQuantity() {
        return Quantity;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGCustomerphone() {
        return GCustomerphone;
    }

    public void setGCustomerphone(String GCustomerphone) {
        this.GCustomerphone = GCustomerphone;
    }
}
