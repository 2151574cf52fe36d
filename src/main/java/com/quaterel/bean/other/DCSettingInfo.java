/*
 * Holds one meal-order setting as plain fields and accessors. Unlike DCRecordInfo, nothing is
 * initialised, so the strings read null and ID reads 0 until set, which the note on ID treats as
 * not set up.
 */
package com.quaterel.bean.other;

/**
 * 点餐设置bean
 */
public class DCSettingInfo {
    /**
     * ID如果等于0，表示没有设置过点餐， ID 如果等于1表示有过点餐
     */
    private int ID;
    private String gcid;

    /**
     * Stored as a String. DCSettingInfo2 holds a field of the same name as an int, so values
     * moving between the two need converting.
     */
    private String DC_type;
    private String DC_ExpDate;
    private String DC_CanFei;
    /**
     * The start and end dates are independent strings. No check keeps the end at or after the
     * start.
     */
    private String DC_LCDate;
    private String DC_LCEndDate;
    private String Remark;

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public String getDC_type() {
        return DC_type;
    }

    public void setDC_type(String dC_type) {
        DC_type = dC_type;
    }

    public String getDC_ExpDate() {
        return DC_ExpDate;
    }

    public void setDC_ExpDate(String dC_ExpDate) {
        DC_ExpDate = dC_ExpDate;
    }

    public String getDC_CanFei() {
        return DC_CanFei;
    }

    public void setDC_CanFei(String dC_CanFei) {
        DC_CanFei = dC_CanFei;
    }

    public String getDC_LCDate() {
        return DC_LCDate;
    }

    public void setDC_LCDate(String dC_LCDate) {
        DC_LCDate = dC_LCDate;
    }

    public String getDC_LCEndDate() {
        return DC_LCEndDate;
    }

    public void setDC_LCEndDate(String dC_LCEndDate) {
        DC_LCEndDate = dC_LCEndDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
