/*
 * Mutable holder of ten String properties, each with a getter and setter that store and return the
 * value unchanged. The first seven fields, ID through zqkjine, have the same names and types as
 * those in ErpSongHuoDanDetailBean2, and this class adds customerphone, customerName and
 * EmployeeNo. Amounts and times are kept as text, so callers parse them, and every field stays
 * null until its setter runs.
 */
package com.quaterel.bean.other;

public class ErpMyYingShouKuanBean {
    private String ID;
    private String jizhangshijian;
    private String bencijine;
    private String zongqiankuan;
    private String dkjine;
    private String jhcs;
    private String zqkjine;
    private String customerphone;
    private String customerName;
    private String EmployeeNo;

  public String getID() {
      return ID;
  }

  public void setID(String ID) {
      this.ID = ID;
  }

  public String getJizhangshijian() {
        return jizhangshijian;
    }

    public void setJizhangshijian(String jizhangshijian) {
        this.jizhangshijian = jizhangshijian;
    }

    public String getBencijine() {
        return bencijine;
    }

    public void setBencijine(String bencijine) {
        this.bencijine = bencijine;
    }

    public String getZongqiankuan() {
        return zongqiankuan;
    }

    public void setZongqiankuan(String zongqiankuan) {
        this.zongqiankuan = zongqiankuan;
    }

    public String getDkjine() {
        return dkjine;
    }

    public void setDkjine(String dkjine) {
        this.dkjine = dkjine;
    }

    public String getJhcs() {
        return jhcs;
    }

    public void setJhcs(String jhcs) {
        this.jhcs = jhcs;
    }

    public String getZqkjine() {
        return zqkjine;
    }

    public void setZqkjine(String zqkjine) {
        this.zqkjine = zqkjine;
    }

    public String getCustomerphone() {
        return customerphone;
    }

    public void setCustomerphone(String customerphone) {
        this.customerphone = customerphone;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getEmployeeNo() {
        return EmployeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        // The parameter is spelled employeeNo and the field EmployeeNo, so the difference in case
        // lets the assignment work without this.
        EmployeeNo = employeeNo;
    }


}
