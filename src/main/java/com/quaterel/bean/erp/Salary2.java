/*
 * Holds one row of string values: the ID, gcid and EmployeeID keys, GongHao, Name and Phone, a
 * date, ten numbered qitagongzi slots, a remark and caozuodate. Every field is public and also has
 * a plain getter and setter, so reads and writes through either path reach the same storage, with
 * no checks or conversion. Every value is a String, so any numeric parsing or date handling is up
 * to the code that reads it.
 */
package com.quaterel.bean.erp;

public class Salary2 {

    public String ID;

    public String gcid;

    public String EmployeeID;

    /**
     * GongHao and Name start as empty strings, so getGongHao and getName return "" on a new
     * object, while every other field starts as null; callers that test for "unset" must handle
     * both cases.
     */
    public String GongHao = "";

    public String Name = "";

    public String Phone;

    /**
     * date and caozuodate are plain strings with no format check, so sorting or comparing them
     * only works if every writer used the same format.
     */
    public String date;

    /**
     * The ten qitagongzi fields are separate slots handled the same way; nothing here links,
     * totals or validates them.
     */
    public String qitagongzi1;

    public String qitagongzi2;

    public String qitagongzi3;

    public String qitagongzi4;

    public String qitagongzi5;

    public String qitagongzi6;

    public String qitagongzi7;

    public String qitagongzi8;

    public String qitagongzi9;

    public String qitagongzi10;

    public String remark;

    public String caozuodate;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        // Accepts null, which replaces the empty-string default, so getName can return null after
        // this call.
        Name = name;
    }

    public String getGongHao() {
        return GongHao;
    }

    public void setGongHao(String gongHao) {
        GongHao = gongHao;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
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

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getQitagongzi1() {
        return qitagongzi1;
    }

    public void setQitagongzi1(String qitagongzi1) {
        this.qitagongzi1 = qitagongzi1;
    }

    public String getQitagongzi2() {
        return qitagongzi2;
    }

    public void setQitagongzi2(String qitagongzi2) {
        this.qitagongzi2 = qitagongzi2;
    }

    public String getQitagongzi3() {
        return qitagongzi3;
    }

    public void setQitagongzi3(String qitagongzi3) {
        this.qitagongzi3 = qitagongzi3;
    }

    public String getQitagongzi4() {
        return qitagongzi4;
    }

    public void setQitagongzi4(String qitagongzi4) {
        this.qitagongzi4 = qitagongzi4;
    }

    public String getQitagongzi5() {
        return qitagongzi5;
    }

    public void setQitagongzi5(String qitagongzi5) {
        this.qitagongzi5 = qitagongzi5;
    }

    public String getQitagongzi6() {
        return qitagongzi6;
    }

    public void setQitagongzi6(String qitagongzi6) {
        this.qitagongzi6 = qitagongzi6;
    }

    public String getQitagongzi7() {
        return qitagongzi7;
    }

    public void setQitagongzi7(String qitagongzi7) {
        this.qitagongzi7 = qitagongzi7;
    }

    public String getQitagongzi8() {
        return qitagongzi8;
    }

    public void setQitagongzi8(String qitagongzi8) {
        this.qitagongzi8 = qitagongzi8;
    }

    public String getQitagongzi9() {
        return qitagongzi9;
    }

    public void setQitagongzi9(String qitagongzi9) {
        this.qitagongzi9 = qitagongzi9;
    }

    public String getQitagongzi10() {
        return qitagongzi10;
    }

    public void setQitagongzi10(String qitagongzi10) {
        this.qitagongzi10 = qitagongzi10;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCaozuodate() {
        return caozuodate;
    }

    public void setCaozuodate(String caozuodate) {
        this.caozuodate = caozuodate;
    }
}
