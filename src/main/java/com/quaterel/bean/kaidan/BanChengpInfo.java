package com.quaterel.bean.kaidan;

import java.io.Serializable;

/**
 * Pairs a string stylecategoryid and a stylecategoryname with two int counters BCP and count. It
 * implements Serializable with no declared serialVersionUID, so Java derives one from the class
 * shape, and changing the fields breaks reading instances serialized before the change.
 */
public class BanChengpInfo implements Serializable {

    private String stylecategoryid;

    private String stylecategoryname;

    private int BCP;

    private int count;

    public String getStylecategoryid() {
        return stylecategoryid;
    }

    public void setStylecategoryid(String stylecategoryid) {
        this.stylecategoryid = stylecategoryid;
    }

    public String getStylecategoryname() {
        return stylecategoryname;
    }

    public void setStylecategoryname(String stylecategoryname) {
        this.stylecategoryname = stylecategoryname;
    }

    public int getBCP() {
        return BCP;
    }

    public void setBCP(int BCP) {
        this.BCP = BCP;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
