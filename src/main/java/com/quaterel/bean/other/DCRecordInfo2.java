/*
 * Holds a narrower record than DCRecordInfo in four string fields, each defaulting to "" so a
 * fresh object never returns null. The amount field here is DcWages, with getDcWages and
 * setDcWages.
 */
package com.quaterel.bean.other;

/**
 * 点餐记录bean
 */
public class DCRecordInfo2 {

    private String DC_lei = "";
    private String DC_type = "";
    private String Date = "";
    private String DcWages = "";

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

    public String getDcWages() {
        return DcWages;
    }

    public void setDcWages(String dcWages) {
        DcWages = dcWages;
    }
}
