/*
 * Serializable mutable holder of eight String properties, each passed through unchanged by its
 * getter and setter and null until set. Amounts such as QKjinE and huikuanjine and times such as
 * CkTime and huikuanjinetime are all kept as text, so arithmetic and date handling belong to the
 * callers.
 */
package com.quaterel.bean.other;

import java.io.Serializable;

/**
 * Default Java serialization writes all eight fields. Because no serialVersionUID is declared, the
 * JVM computes one from the class shape, so adding, removing or retyping a field changes it and
 * prevents reading objects saved under the old shape.
 */
public class ErpScanBlueBean implements Serializable{
    private String chuhuodanNO;
    private String CkTime;
    private String QKjinE;

    private String huikuanjine;
    private String huikuanjinetime;
    private String yaohuocishu;
    private String yaohuojine;
    private String zongqiankuanjine;

    public String getCkTime() {
        return CkTime;
    }

    public void setCkTime(String ckTime) {
        CkTime = ckTime;
    }

    public String getChuhuodanNO() {
        return chuhuodanNO;
    }

    public void setChuhuodanNO(String chuhuodanNO) {
        this.chuhuodanNO = chuhuodanNO;
    }

    public String getQKjinE() {
        return QKjinE;
    }

    public void setQKjinE(String QKjinE) {
        this.QKjinE = QKjinE;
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
}
