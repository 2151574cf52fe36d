/*
 * Holds an int ID and two strings with non-null defaults (0 and empty), so a fresh record never
 * returns null from any getter.
 */
package com.quaterel.bean.other;

public class DFRecordInfo {

    private int ID = 0;
    private String lei = "";
    private String wages = "";

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public String getLei() {
        return lei;
    }

    public void setLei(String lei) {
        this.lei = lei;
    }

    public String getWages() {
        return wages;
    }

    public void setWages(String wages) {
        this.wages = wages;
    }
}
