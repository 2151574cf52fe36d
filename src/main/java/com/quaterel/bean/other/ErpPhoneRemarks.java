package com.quaterel.bean.other;

/**
 * The note of one server address line, kept on the phone as JSON beside ErpPhoneIps.
 */
public class ErpPhoneRemarks {
    private Integer index;
    private String remarks;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
