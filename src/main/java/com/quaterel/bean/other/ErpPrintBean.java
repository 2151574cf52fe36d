package com.quaterel.bean.other;

/**
 * One ticked print field kept on the phone (UserMsgSp erp print, saved as JSON): its position, its
 * text and the tick.
 */
public class ErpPrintBean {
    private int index;
    private String remarks;
    private int isCheck;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
