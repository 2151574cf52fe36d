/*
 * Holds one meal-order record as plain fields with getters and setters. Every field starts with a
 * non-null default, so a fresh object reads 0 or an empty string rather than null.
 */
package com.quaterel.bean.other;

/**
 * 点餐记录bean
 */
public class DCRecordInfo {

    /**
     * Starts at 0 and stays there until setID is called. A 0 therefore cannot tell an unset record
     * from one whose id really is 0.
     */
    private int ID = 0;
    private String gcid = "";
    private String DC_lei = "";
    private String DC_type = "";
    private String Date = "";
    private String LCDate = "";
    private String YG_Phone = "";
    /**
     * Kept as text, not a number. Any arithmetic must parse it first, and the empty default does
     * not parse as a number.
     */
    private String DcWage = "";
    private String Remark = "";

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

    public String getDC_lei() {
        return DC_lei;
    }

    public void setDC_lei(String dC_lei) {
        DC_lei = dC_lei;
    }

    public String getDC_type() {
        return DC_type;
    }

    public void setDC_type(String aDCType) {
        DC_type = aDCType;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getLCDate() {
        return LCDate;
    }

    public void setLCDate(String lCDate) {
        LCDate = lCDate;
    }

    public String getYG_Phone() {
        return YG_Phone;
    }

    public void setYG_Phone(String yG_Phone) {
        YG_Phone = yG_Phone;
    }

    public String getDcWage() {
        return DcWage;
    }

    public void setDcWage(String dcWage) {
        DcWage = dcWage;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
