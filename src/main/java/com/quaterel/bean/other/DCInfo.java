/*
 * Holds one day's meal choices in memory: a date string, a xiqi string, and four slots that each
 * have an id, a text value and a boolean flag. The setters never touch each other, so only callers
 * keep each slot's id, text and flag in step.
 */
package com.quaterel.bean.other;

/**
 * 临时点餐存储
 */
public class DCInfo {

    /**
     * The four ids pair with the text fields and flags by prefix. zId goes with zaoCan and
     * submitZaoFlag, wuId with wuCan, wanId with wanCan, and yeId with yeXiao.
     */
    private String zId;
    private String wuId;
    private String wanId;
    private String yeId;
    private String xiqi;
    /**
     * Kept as a plain string. Nothing here parses or checks the pattern, so any text is accepted.
     */
    private String date;   //格式：2015-06-12
    private String zaoCan; //早餐
    private String wuCan;
    private String wanCan;
    private String yeXiao;

    //保存对应提交按钮的状态，true表示有编辑内容，提交不能变灰
    private boolean submitZaoFlag;
    /**
     * All four flags default to false, so a new object reports no slot as edited until a setter
     * marks it.
     */
    private boolean submitWuFlag;
    private boolean submitWanFlag;
    private boolean submitYeFlag;

    /**
     * The accessor is getzId with a lowercase z, matching the field zId rather than the usual
     * getZId form.
     */
    public String getzId() {
        return zId;
    }

    public void setzId(String zId) {
        this.zId = zId;
    }

    public String getWuId() {
        return wuId;
    }

    public void setWuId(String wuId) {
        this.wuId = wuId;
    }

    public String getWanId() {
        return wanId;
    }

    public void setWanId(String wanId) {
        this.wanId = wanId;
    }

    public String getYeId() {
        return yeId;
    }

    public void setYeId(String yeId) {
        this.yeId = yeId;
    }

    public String getXiqi() {
        return xiqi;
    }

    public void setXiqi(String xiqi) {
        this.xiqi = xiqi;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getZaoCan() {
        return zaoCan;
    }

    public void setZaoCan(String zaoCan) {
        this.zaoCan = zaoCan;
    }

    public String getWuCan() {
        return wuCan;
    }

    public void setWuCan(String wuCan) {
        this.wuCan = wuCan;
    }

    public String getWanCan() {
        return wanCan;
    }

    public void setWanCan(String wanCan) {
        this.wanCan = wanCan;
    }

    public String getYeXiao() {
        return yeXiao;
    }

    public void setYeXiao(String yeXiao) {
        this.yeXiao = yeXiao;
    }

    public boolean isSubmitZaoFlag() {
        return submitZaoFlag;
    }

    public void setSubmitZaoFlag(boolean submitZaoFlag) {
        this.submitZaoFlag = submitZaoFlag;
    }

    public boolean isSubmitWuFlag() {
        return submitWuFlag;
    }

    public void setSubmitWuFlag(boolean submitWuFlag) {
        this.submitWuFlag = submitWuFlag;
    }

    public boolean isSubmitWanFlag() {
        return submitWanFlag;
    }

    public void setSubmitWanFlag(boolean submitWanFlag) {
        this.submitWanFlag = submitWanFlag;
    }

    public boolean isSubmitYeFlag() {
        return submitYeFlag;
    }

    public void setSubmitYeFlag(boolean submitYeFlag) {
        this.submitYeFlag = submitYeFlag;
    }
}
