/*
 * Holds four string fields, CSN, Info, ErrorTime and EID, with a getter and setter each. ErrorTime
 * is kept as text, so no date parsing or time-zone handling happens here.
 */
package com.quaterel.bean.other;

public class ErpGongxuRiBaoBiaoBean4 {

    private String CSN;
    private String Info;
    private String ErrorTime;

    private String EID;

    public ErpGongxuRiBaoBiaoBean4() {
    }

    public String getCSN() {
        return CSN;
    }

    public void setCSN(String CSN) {
        this.CSN = CSN;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public String getErrorTime() {
        return ErrorTime;
    }

    public void setErrorTime(String errorTime) {
        ErrorTime = errorTime;
    }

    public String getEID() {
        return EID;
    }

    public void setEID(String EID) {
        this.EID = EID;
    }
}
