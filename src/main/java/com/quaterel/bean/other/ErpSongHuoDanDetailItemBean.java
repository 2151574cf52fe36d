/*
 * Mutable holder of eleven String properties and the element type of YhList in
 * ErpSongHuoDanDetailBean. Price, quantity, quantity2 and jinE are all text, and nothing here
 * checks or derives one from another, so any relation among them holds only if whoever fills the
 * bean keeps it. Each field is null until its setter runs.
 */
package com.quaterel.bean.other;

public class ErpSongHuoDanDetailItemBean {
    private String ID;
    private String gcid;
    /**
     * Shares its name with fields in ErpSongHuoDanBean and ErpSongHuoDanDetailBean, but nothing
     * here links an entry to them; callers must set it.
     */
    private String chuhuodanNO;
    private String GMaterialID;
    private String GMaterialNAME;
    private String Price;
    private String quantity;
    private String quantity2;
    private String jinE;
    private String danwei;
    private String time;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public String getGMaterialID() {
        return GMaterialID;
    }

    public void setGMaterialID(String GMaterialID) {
        this.GMaterialID = GMaterialID;
    }

    public String getGMaterialNAME() {
        return GMaterialNAME;
    }

    public void setGMaterialNAME(String GMaterialNAME) {
        this.GMaterialNAME = GMaterialNAME;
    }

    public String getPrice() {
        return Price;
    }

    /**
     * The parameter price differs in case from the field Price, so the assignment needs no this.
     */
    public void setPrice(String price) {
        Price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantity2() {
        return quantity2;
    }

    public void setQuantity2(String quantity2) {
        this.quantity2 = quantity2;
    }

    public String getJinE() {
        return jinE;
    }

    public void setJinE(String jinE) {
        this.jinE = jinE;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getChuhuodanNO() {
        return chuhuodanNO;
    }

    public void setChuhuodanNO(String chuhuodanNO) {
        this.chuhuodanNO = chuhuodanNO;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
