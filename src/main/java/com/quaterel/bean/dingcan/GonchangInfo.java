/*
 * Stores one record as private String and int fields behind getter and setter pairs that copy
 * values in and out with no checks or conversion. It implements Serializable without declaring
 * serialVersionUID, so the JVM derives the version from the class shape. Adding, removing or
 * retyping a field changes that version, and streams written before the change then fail to read
 * back with InvalidClassException.
 */
package com.quaterel.bean.dingcan;

import java.io.Serializable;

/**
 * Every field is a String or an int and none is transient, so default Java serialization writes
 * all of them.
 */
public class GonchangInfo implements Serializable {
    private String ID;
    private String gcid;
    private String Name;
    private String EmployeeNo;
    private String TelephoneNo;
    private String Address;
    private int wagetype;
    private String remark;
    /**
     * xianjie, Ru and selectFlag are primitive ints that read 0 until set, and their setters
     * accept any int.
     */
    private int xianjie;

    /**
     * GAddress is independent of Address: setting one never changes the other.
     */
    private String GAddress;
    private int Ru;
    private String GYSlei;

    /**
     * These four strings stay null until their setters are called; none is defaulted to an empty
     * string.
     */
    private String weixin;
    private String dingding;
    private String chuanzhen;
    private String lianxiren;

    /**
     * Kept as an int rather than a boolean, so values other than 0 and 1 can be stored; the setter
     * keeps any int unchanged.
     */
    private int selectFlag;

    public int getSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(int selectFlag) {
        this.selectFlag = selectFlag;
    }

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

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmployeeNo() {
        return EmployeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        EmployeeNo = employeeNo;
    }

    public String getTelephoneNo() {
        return TelephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        TelephoneNo = telephoneNo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getWagetype() {
        return wagetype;
    }

    public void setWagetype(int wagetype) {
        this.wagetype = wagetype;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getXianjie() {
        return xianjie;
    }

    public void setXianjie(int xianjie) {
        this.xianjie = xianjie;
    }

    public String getGAddress() {
        return GAddress;
    }

    public void setGAddress(String GAddress) {
        this.GAddress = GAddress;
    }

    public int getRu() {
        return Ru;
    }

    public void setRu(int ru) {
        Ru = ru;
    }

    public String getGYSlei() {
        return GYSlei;
    }

    public void setGYSlei(String GYSlei) {
        this.GYSlei = GYSlei;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getDingding() {
        return dingding;
    }

    public void setDingding(String dingding) {
        this.dingding = dingding;
    }

    public String getChuanzhen() {
        return chuanzhen;
    }

    public void setChuanzhen(String chuanzhen) {
        this.chuanzhen = chuanzhen;
    }

    public String getLianxiren() {
        return lianxiren;
    }

    public void setLianxiren(String lianxiren) {
        this.lianxiren = lianxiren;
    }
}
