/*
 * Holds one shipment-order row for display and editing: quantities and amounts, customer contact
 * fields, scan, remittance and push times, paired tupian, luxiang and remark slots, and UI state
 * such as the selection style and delete text. It is a plain mutable bean whose setters store
 * values as given. No field is derived from another, so totals such as BCjinE or huikuanhouQKjinE
 * must be computed by the caller. Primitive fields start at 0, 0.0 or false, and String fields
 * start at null until set.
 */
package com.quaterel.bean.kaidan;

import java.io.Serializable;

public class RuKunDanInfo implements Serializable {
    private String ID;
    /**
     * Nothing here enforces the uniqueness the comment describes, so code that keys lists or
     * lookups on this number must keep it unique itself.
     */
    private String chuhuodanNO;// 出货单号，作为ID值，唯一值
    /**
     * BCquantity is an int and BCjinE a double, so the count cannot hold a fraction while the
     * amount can; both read 0 before being set.
     */
    private int BCquantity;// 本次数量
    private double BCjinE;// 本次金额
    private String GCustomerid; // 客户ID
    private String GCustomerphone; //手机号
    private String GCustomername; //客户姓名
    private String GCustomeraddress;// 客户地址
    private String time;// 时间
    /**
     * Stored here as an int, whereas ResponseHuodanInfo keeps xianjie as a String, so copying
     * between the two needs a conversion.
     */
    private int xianjie;
    /**
     * Defaults to 0 on a new object, and setting it does not fill saomatime, so a caller that
     * marks the row scanned sets both fields.
     */
    private int shifousaoma; // 是否已经扫码 如果不是扫码 就待扫码  如果已经扫码 就用扫码的时间 和 静态的已扫代替 。
    private String saomatime;
    /**
     * The remittance fields are all text and are parsed before arithmetic; huikuanhouQKjinE is not
     * computed from huikuanjine here, so the caller stores both.
     */
    private String huikuanjine; // 本次汇款
    private String huikuanjinetime; // 汇款时间
    private String huikuanhouQKjinE;// 本次欠款
    private String yaohuocishu;
    private String yaohuojine;
    private String zongqiankuanjine;
    private String tupian1;
    private String tupian2 ;
    private String luxiang1;
    private String luxiang2 ;
    private String remark1;
    private String remark2 ;

    private String GyaohuoNOjine; // 要货未付款
    private String tuisongtime ;
    /**
     * Defaults to false, so a row counts as having enough stock until setBujiankucun(true) is
     * called.
     */
    private boolean bujiankucun;//用来判断是不是不够库存，当不够的时候，直接编辑调拨
    /**
     * Defaults to 0, so every new row starts with the same selection style until setSelectFlag
     * changes it.
     */
    private int selectFlag; // 选中的样式1
    private String deleteText; //删除的文字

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

    public int getBCquantity() {
        return BCquantity;
    }

    public void setBCquantity(int BCquantity) {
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

    public String getHuikuanjine() {
        return huikuanjine;
    }

    public void setHuikuanjine(String huikuanjine) {
        this.huikuanjine = huikuanjine;
    }

    public String getHuikuanjinetime() {
        return huikuanjinetime;
    }

    public void setHuikuanjinetime(String huikuanjinetime) {
        this.huikuanjinetime = huikuanjinetime;
    }

    public String getHuikuanhouQKjinE() {
        return huikuanhouQKjinE;
    }

    public void setHuikuanhouQKjinE(String huikuanhouQKjinE) {
        this.huikuanhouQKjinE = huikuanhouQKjinE;
    }

    public String getYaohuocishu() {
        return yaohuocishu;
    }

    public void setYaohuocishu(String yaohuocishu) {
        this.yaohuocishu = yaohuocishu;
    }

    public String getYaohuojine() {
        return yaohuojine;
    }

    public void setYaohuojine(String yaohuojine) {
        this.yaohuojine = yaohuojine;
    }

    public String getZongqiankuanjine() {
        return zongqiankuanjine;
    }

    public void setZongqiankuanjine(String zongqiankuanjine) {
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
     * Assigns without this. because the parameter name differs from the field only in the case of
     * its first letter.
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

    public String getDeleteText() {
        return deleteText;
    }

    public void setDeleteText(String deleteText) {
        this.deleteText = deleteText;
    }

    public int getSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(int selectFlag) {
        this.selectFlag = selectFlag;
    }
}
