/*
 * Pairs an ID string with a date string through plain accessors, with no checks on either value.
 */
package com.quaterel.bean.other;

public class DCInfoLc {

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
