/*
 * Holds a flat record behind getter and setter pairs with no logic: each setter stores its
 * argument unchanged, each getter returns it, and no field is computed from another. Amount fields
 * are split between doubles (BCjinE, huikuanjine, huikuanhouQKjinE, yaohuojine, zongqiankuanjine)
 * and Strings (BC_wuliaojinE, yuE, BC_huikuan_jinE, scidanhaozongqian, GyaohuoNOjine), so
 * combining them needs parsing. Fields and accessors are declared in mixed order, which Java
 * allows.
 */
package com.quaterel.bean.kaidan;

public class HuoDanInfo {

    /**
     * ID is a String that defaults to null, with no format enforced.
     */
    private String ID;
    /**
     * A primitive boolean defaulting to false, read through isBujiankucun.
     */
    private boolean bujiankucun;

    public String getBC_wuliaojinE() {
        return BC_wuliaojinE;
    }

    /**
     * The parameter shares the field's name, so this. is what writes the field. The same holds for
     * every other setter here whose parameter matches the field name exactly.
     */
    public void setBC_wuliaojinE(String BC_wuliaojinE) {
        this.BC_wuliaojinE = BC_wuliaojinE;
    }

    public String getYuE() {
        return yuE;
    }

    public void setYuE(String yuE) {
        this.yuE = yuE;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Declared after its accessors, which does not affect how they bind. It is distinct from
     * GCustomeraddress.
     */
    private String Address;

    /**
     * BC_wuliaojinE and yuE are Strings, unlike the double BCjinE, so they may hold null or
     * non-numeric text and are not checked here.
     */
    private String BC_wuliaojinE;
    private String yuE;

    /**
     * scidanhao, scidanhaotime and scidanhaozongqian are three separate Strings; setting one does
     * not update the others.
     */
    private String scidanhao;

    public String getBC_huikuan_jinE() {
        return BC_huikuan_jinE;
    }

    public void setBC_huikuan_jinE(String BC_huikuan_jinE) {
        this.BC_huikuan_jinE = BC_huikuan_jinE;
    }

    private String BC_huikuan_jinE;

    public String getScidanhaozongqian() {
        return scidanhaozongqian;
    }

    public void setScidanhaozongqian(String scidanhaozongqian) {
        this.scidanhaozongqian = scidanhaozongqian;
    }

    private String scidanhaozongqian;

    public String getScidanhao() {
        return scidanhao;
    }

    public void setScidanhao(String scidanhao) {
        this.scidanhao = scidanhao;
    }

    public String getScidanhaotime() {
        return scidanhaotime;
    }

    public void setScidanhaotime(String scidanhaotime) {
        this.scidanhaotime = scidanhaotime;
    }

    /**
     * A String, so no date format is enforced. time, saomatime, huikuanjinetime and tuisongtime
     * are likewise free text.
     */
    private String scidanhaotime;
    private String BC_huikuan_Remark;


    public String getBC_huikuan_Remark() {
        return BC_huikuan_Remark;
    }

    public void setBC_huikuan_Remark(String BC_huikuan_Remark) {
        this.BC_huikuan_Remark = BC_huikuan_Remark;
    }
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

    public double getBCjinE() {
        return BCjinE;
    }

    public void setBCjinE(double BCjinE) {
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

    public String getGCustomeraddress() {
        return GCustomeraddress;
    }

    public void setGCustomeraddress(String GCustomeraddress) {
        this.GCustomeraddress = GCustomeraddress;
    }

    private String chuhuodanNO;
    /**
     * BCquantity is text, not a number, so any arithmetic on it needs parsing first.
     */
    private String BCquantity;
    /**
     * A double that starts at 0.0, so a zero amount looks the same as one never set. Binary
     * floating point also stores decimal values such as 0.1 only approximately.
     */
    private double BCjinE;
    private String GCustomerid;
    private String GCustomerphone;
    private String GCustomername;
    private String GCustomeraddress;
    private String time;
    /**
     * xianjie and shifousaoma are ints with no range check: any int is accepted and 0 is the
     * default.
     */
    private int xianjie;
    private int shifousaoma;
    private String saomatime;
    private double huikuanjine; //回款金额
    private String huikuanjinetime; //回款金额时间
    /**
     * Not derived from huikuanjine or zongqiankuanjine here; it holds whatever was last set.
     */
    private double huikuanhouQKjinE; //回款后欠款金额


    /**
     * yaohuocishu is text while yaohuojine is a double, and the two are set independently.
     */
    private String yaohuocishu;
    private double yaohuojine;
    private double zongqiankuanjine;
    /**
     * tupian1, tupian2, luxiang1 and luxiang2 are plain Strings; this class neither reads nor
     * checks what they refer to.
     */
    private String tupian1;
    private String tupian2;
    private String luxiang1;
    private String luxiang2;
    private String remark1; //回款
    private String remark2; //要货
    private String GyaohuoNOjine;
    private String tuisongtime; //推送时间

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getXianjie() {
        return xianjie;
    }

    public void setXianjie(int xianjie) {
        this.xianjie = xianjie;
    }

    public int getShifousaoma() {
        return shifousaoma;
    }

    public void setShifousaoma(int shifousaoma) {
        this.shifousaoma = shifousaoma;
    }

    public String getSaomatime() {
        return saomatime;
    }

    public void setSaomatime(String saomatime) {
        this.saomatime = saomatime;
    }

    public double getHuikuanjine() {
        return huikuanjine;
    }

    public void setHuikuanjine(double huikuanjine) {
        this.huikuanjine = huikuanjine;
    }

    public String getHuikuanjinetime() {
        return huikuanjinetime;
    }

    public void setHuikuanjinetime(String huikuanjinetime) {
        this.huikuanjinetime = huikuanjinetime;
    }

    public double getHuikuanhouQKjinE() {
        return huikuanhouQKjinE;
    }

    public void setHuikuanhouQKjinE(double huikuanhouQKjinE) {
        this.huikuanhouQKjinE = huikuanhouQKjinE;
    }

    public String getYaohuocishu() {
        return yaohuocishu;
    }

    public void setYaohuocishu(String yaohuocishu) {
        this.yaohuocishu = yaohuocishu;
    }

    public double getYaohuojine() {
        return yaohuojine;
    }

    public void setYaohuojine(double yaohuojine) {
        this.yaohuojine = yaohuojine;
    }

    public double getZongqiankuanjine() {
        return zongqiankuanjine;
    }

    public void setZongqiankuanjine(double zongqiankuanjine) {
        this.zongqiankuanjine = zongqiankuanjine;
    }

    public String getTupian1() {
        return tupian1;
    }

    public void setTupian1(String tupian1) {
        this.tupian1 = tupian1;
    }

    public String getTupian2() {
        return tupian2;
    }

    public void setTupian2(String tupian2) {
        this.tupian2 = tupian2;
    }

    public String getLuxiang1() {
        return luxiang1;
    }

    public void setLuxiang1(String luxiang1) {
        this.luxiang1 = luxiang1;
    }

    public String getLuxiang2() {
        return luxiang2;
    }

    public void setLuxiang2(String luxiang2) {
        this.luxiang2 = luxiang2;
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

    public String getGyaohuoNOjine() {
        return GyaohuoNOjine;
    }

    /**
     * The parameter starts lower-case, so GyaohuoNOjine on the left names the field without this.
     */
    public void setGyaohuoNOjine(String gyaohuoNOjine) {
        GyaohuoNOjine = gyaohuoNOjine;
    }

    public String getTuisongtime() {
        return tuisongtime;
    }

    public void setTuisongtime(String tuisongtime) {
        this.tuisongtime = tuisongtime;
    }

    public boolean isBujiankucun() {
        return bujiankucun;
    }

    public void setBujiankucun(boolean bujiankucun) {
        this.bujiankucun = bujiankucun;
    }
}
