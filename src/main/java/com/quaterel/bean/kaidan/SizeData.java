/*
 * Holds one size row for a material, with its GMaterialID, Sizename, a double Quantity, a YaoHuoID
 * key, a selection style and an input flag, through plain getters and setters with no logic.
 */
package com.quaterel.bean.kaidan;

import java.io.Serializable;

public class SizeData implements Serializable {
    private String GMaterialID;
    private String Sizename;
    private double Quantity;
    private String YaoHuoID; // 要货单 ID 作为主键的特性ID
    private String ID;
    private int selectFlag; // 选中的样式
    /**
     * The stock codes are kept as text, so compare them with the strings "-1", "0" and "1"; a new
     * object holds null, not "0".
     */
    private String Rscount ; // -1 未入库  ，0 已入库未审核  1 已审核
    /**
     * Defaults to false, so a row counts as not entered by hand unless setInputFlag(true) is
     * called.
     */
    private boolean inputFlag; // 是不是手动输入的标志 , 用来判断要不要包含所有的加工厂list数据
    public boolean isInputFlag() {
        return inputFlag;
    }

    public void setInputFlag(boolean inputFlag) {
        this.inputFlag = inputFlag;
    }


    public String getRscount() {
        return Rscount;
    }

    public void setRscount(String rscount) {
        Rscount = rscount;
    }
    public int getSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(int selectFlag) {
        this.selectFlag = selectFlag;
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

    public double getQuantity() {
        return Quantity;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    public String getYaoHuoID() {
        return YaoHuoID;
    }

    public void setYaoHuoID(String yaoHuoID) {
        YaoHuoID = yaoHuoID;
    }
}
