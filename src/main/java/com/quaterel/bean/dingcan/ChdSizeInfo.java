/*
 * Serializable holder for one entry of the SizeData list in ChdMaterInfo: four String fields and a
 * double quantity, each with a plain getter and setter that store or return the value unchanged.
 */
package com.quaterel.bean.dingcan;

import java.io.Serializable;

/**
 * 领料单 标签信息
 */
public class ChdSizeInfo implements Serializable {
    /**
     * id
     */
    private String ID;
    /**
     * 出库ID
     */
    private String YaoHuoID;
    /**
     * 商品编码
     */
    private String GMaterialID;
    /**
     * 标签名
     */
    private String Sizename;
    /**
     * 单标签物料数量
     */
    private double Quantity;

    public String getID() {
       return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public String getYaoHuoID() {
       return YaoHuoID;
    }

    public void setYaoHuoID(String value) {
        this.YaoHuoID = value;
    }

    public String getGMaterialID() {
       return GMaterialID;
    }

    public void setGMaterialID(String value) {
        this.GMaterialID = value;
    }

    public String getSizename() {
       return Sizename;
    }

    public void setSizename(String value) {
        this.Sizename = value;
    }

    public double getQuantity() {
       return Quantity;
    }

    /**
     * Any double is accepted, including zero, negatives and NaN; nothing sums these into the
     * parent's quantity.
     */
    public void setQuantity(double value) {
        this.Quantity = value;
    }
}
