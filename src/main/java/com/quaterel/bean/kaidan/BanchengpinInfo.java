package com.quaterel.bean.kaidan;

import java.io.Serializable;

/**
 * Holds the same four fields as BanChengpInfo, but stylecategoryid is a long that starts at 0, so
 * the two classes cannot be swapped for each other. It implements Serializable with no declared
 * serialVersionUID, so Java derives one from the class shape.
 */
public class BanchengpinInfo implements Serializable {
    private long stylecategoryid;

    private String stylecategoryname;

    private int BCP;

    private int count;

    public long getStylecategoryid() {
        return stylecategoryid;
    }

    public void setStylecategoryid(long stylecategoryid) {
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
