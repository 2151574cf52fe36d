/*
 * Mutable holder of twelve String properties with pass-through getters and setters. The exception
 * is xianjie, which is written as text but can only be read back as a boolean. All fields are null
 * until set.
 */
package com.quaterel.bean.other;

public class ErpSongHuoDanBean {
    private String ID;
    private String chuhuodanNO;
    private String BCquantity;
    private String BCjinE;
    private String GCustomerid;
    private String GCustomerphone;
    private String GCustomername;
    private String time;
    private String saomatime;
    private String shifousaoma;
    private String xianjie;
    private String GCustomeraddress;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getChuhuodanNO() {
        return chuhuodanNO;
    }

    public void setChuhuodanNO(String chuhuodanNO) {
        this.chuhuodanNO = chuhuodanNO;
    }

    public String getBCquantity() {
        return BCquantity;
    }

    public void setBCquantity(String BCquantity) {
        this.BCquantity = BCquantity;
    }

    public String getBCjinE() {
        return BCjinE;
    }

    public void setBCjinE(String BCjinE) {
        this.BCjinE = BCjinE;
    }

    public String getGCustomerid() {
        return GCustomerid;
    }

    public void setGCustomerid(String GCustomerid) {
        this.GCustomerid = GCustomerid;
    }

    public String getGCustomerphone() {
        return GCustomerphone;
    }

    public void setGCustomerphone(String GCustomerphone) {
        this.GCustomerphone = GCustomerphone;
    }

    public String getGCustomername() {
        return GCustomername;
    }

    public void setGCustomername(String GCustomername) {
        this.GCustomername = GCustomername;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSaomatime() {
        return saomatime;
    }

    public void setSaomatime(String saomatime) {
        this.saomatime = saomatime;
    }

    public String getShifousaoma() {
        return shifousaoma;
    }

    public void setShifousaoma(String shifousaoma) {
        this.shifousaoma = shifousaoma;
    }

    /**
     * Returns true for any value other than exactly "0", including "", "00" or " 0"; for example,
     * setXianjie("1") gives true and setXianjie("0") gives false. The field starts as null and
     * equals is called on it, so calling this before setXianjie, or after setXianjie(null), throws
     * NullPointerException.
     */
    public boolean isXianjie() {
        return !xianjie.equals("0");
    }

    /**
     * The setter takes a String while the reader returns a boolean, so the stored text itself
     * cannot be read back through this class.
     */
    public void setXianjie(String xianjie) {
        this.xianjie = xianjie;
    }

    public String getGCustomeraddress() {
        return GCustomeraddress;
    }

    public void setGCustomeraddress(String GCustomeraddress) {
        this.GCustomeraddress = GCustomeraddress;
    }
}
