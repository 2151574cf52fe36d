/*
 * Same shape as DCInfoLc: an ID string and a date string with plain accessors. Nothing links or
 * validates the two values.
 */
package com.quaterel.bean.other;

public class DCTiJiaoInfo {
    private String ID;
    private String LcDate; //日期字符串

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getLcDate() {
        return LcDate;
    }

    public void setLcDate(String lcData) {
        LcDate = lcData;
    }
}
