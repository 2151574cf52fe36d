/*
 * Holds one record as plain mutable fields, each reached through a matching getter and setter that
 * stores or returns the value unchanged, with no validation, defaults or copying. WorkModelBean
 * carries a list of these records, and nothing in this class ties one field to another.
 */
package com.quaterel.oa.bean;

public class WorkInfo {

    /**
     * Primitive int, so an id that was never set reads as 0.
     */
    private int id;
    private String gcid;
    /**
     * Boxed Long, so unlike id it can hold null, and getEmployeeid01 returns null when it was
     * never set; unboxing that result into a long throws NullPointerException.
     */
    private Long employeeid01;
    private String leixing01;
    private String shangbantime01;
    private String shangbanleixing01;
    private String xiabantime02;
    private String xiabanleixing02;
    /**
     * Primitive double, so an unset value reads as 0.0 and cannot be told apart from an explicit
     * zero.
     */
    private double gongshi02;
    /**
     * Declared as Object, like jinweidu02, so any value type can be stored here, and callers must
     * check or cast what getWifi02 and getJinweidu02 return before using it.
     */
    private Object wifi02;
    private Object jinweidu02;
    /**
     * Like gongshi02, an unset koushi03 reads as 0.0.
     */
    private double koushi03;
    private String koushiyuanyin03;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }


    public Long getEmployeeid01() {
        return employeeid01;
    }

    public void setEmployeeid01(Long employeeid01) {
        this.employeeid01 = employeeid01;
    }


    public String getShangbantime01() {
        return shangbantime01;
    }

    public void setShangbantime01(String shangbantime01) {
        this.shangbantime01 = shangbantime01;
    }


    public String getLeixing01() {
        return leixing01;
    }

    public void setLeixing01(String leixing01) {
        this.leixing01 = leixing01;
    }

    public String getShangbanleixing01() {
        return shangbanleixing01;
    }

    public void setShangbanleixing01(String shangbanleixing01) {
        this.shangbanleixing01 = shangbanleixing01;
    }

    public String getXiabantime02() {
        return xiabantime02;
    }

    public void setXiabantime02(String xiabantime02) {
        this.xiabantime02 = xiabantime02;
    }

    public String getXiabanleixing02() {
        return xiabanleixing02;
    }

    public void setXiabanleixing02(String xiabanleixing02) {
        this.xiabanleixing02 = xiabanleixing02;
    }

    public double getGongshi02() {
        return gongshi02;
    }

    public void setGongshi02(double gongshi02) {
        this.gongshi02 = gongshi02;
    }

    public Object getWifi02() {
        return wifi02;
    }

    public void setWifi02(Object wifi02) {
        this.wifi02 = wifi02;
    }

    public Object getJinweidu02() {
        return jinweidu02;
    }

    public void setJinweidu02(Object jinweidu02) {
        this.jinweidu02 = jinweidu02;
    }

    public double getKoushi03() {
        return koushi03;
    }

    public void setKoushi03(double koushi03) {
        this.koushi03 = koushi03;
    }

    public String getKoushiyuanyin03() {
        return koushiyuanyin03;
    }

    public void setKoushiyuanyin03(String koushiyuanyin03) {
        this.koushiyuanyin03 = koushiyuanyin03;
    }
}
