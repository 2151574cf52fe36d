/*
 * Mutable holder of thirteen scalar properties plus YhList, a list of ErpSongHuoDanDetailItemBean
 * entries. Most scalars are String and start as null. Here xianjie is an int that starts at 0,
 * unlike the String xianjie in ErpSongHuoDanBean, so code copying between the two must convert it.
 * The list is also null until setYhList runs, so callers must check for null before iterating.
 */
package com.quaterel.bean.other;

import java.util.ArrayList;

public class ErpSongHuoDanDetailBean {
    private String ID;
    private String chuhuodanNO;
    private String BCquantity;
    private String BCjinE;
    private String GCustomerid;
    private String GCustomerphone;
    private String GCustomername;
    private String time;
    private int xianjie;
    private String saomatime;
    private String shifousaoma;
    private String remark1;
    private String remark2;
    private ArrayList<ErpSongHuoDanDetailItemBean> YhList;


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

    /**
     * Returns the raw int with no interpretation, and 0 both when it was never set and when 0 was
     * set explicitly.
     */
    public int getXianjie() {
        return xianjie;
    }

    public void setXianjie(int xianjie) {
        this.xianjie = xianjie;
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

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * bean's contents.
     */
    public ArrayList<ErpSongHuoDanDetailItemBean> getYhList() {
        return YhList;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * also appear here.
     */
    public void setYhList(ArrayList<ErpSongHuoDanDetailItemBean> yhList) {
        YhList = yhList;
    }
}
