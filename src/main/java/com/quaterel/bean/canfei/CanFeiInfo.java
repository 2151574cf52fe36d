/*
 * Plain mutable holder for one person's record with seven private fields, each read and written
 * through its own getter and setter that store or return the value unchanged. No method validates,
 * converts or derives anything, so every field keeps its Java default (null, 0 or 0.0) until a
 * caller sets it; unlike UserInfo in the same package, the class does not implement Serializable.
 */
package com.quaterel.bean.canfei;

/**
 * 员工信息
 */
public class CanFeiInfo {
    /**
     *  员工编号
     */
    private String EmployeeNo;
    /**
     *  姓名
     */
    private String Name;
    /**
     *  手机号
     */
    private String YG_Phone;

    /**
     *  本月订餐份数
     */
    private int RsCount;
    /**
     *  工资
     */
    private double Wages;
    /**
     * 展示名
     */
    private String nameShow;
    /**
     * 列表角标
     */
    private int index;

    public String getEmployeeNo() {
       return EmployeeNo;
    }

    public void setEmployeeNo(String value) {
        this.EmployeeNo = value;
    }

    public String getName() {
       return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }


    public String getYG_Phone() {
       return YG_Phone;
    }

    public void setYG_Phone(String value) {
        this.YG_Phone = value;
    }
    public int getRsCount() {
       return RsCount;
    }

    public void setRsCount(int value) {
        this.RsCount = value;
    }
    public double getWages() {
       return Wages;
    }

    public void setWages(double value) {
        this.Wages = value;
    }

    public String getNameShow() {
        return nameShow;
    }

    public void setNameShow(String nameShow) {
        this.nameShow = nameShow;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Nothing keeps index in step with a real list position, so it must be set again after items
     * are added, removed or reordered.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
