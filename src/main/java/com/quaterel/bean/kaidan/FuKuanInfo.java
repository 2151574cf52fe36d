/*
 * Holds the same fields as DaiQueRenInfo, name for name, behind plain getter and setter pairs with
 * no logic; each setter stores its argument unchanged. The difference is that customerID,
 * bencijine and ID1 are Strings here rather than ints. They may therefore be null, empty or
 * non-numeric, and they start as null instead of 0. Like DaiQueRenInfo, it is not Serializable.
 */
package com.quaterel.bean.kaidan;

public class FuKuanInfo {

    private String ID;
    private String gcid;
    /**
     * As a String, this ID has no numeric range and defaults to null. Copying it into
     * DaiQueRenInfo.setCustomerID needs a parse such as Integer.parseInt, which throws
     * NumberFormatException on text that is not an integer.
     */
    private String customerID;
    private String customerphone;
    private String customername;
    private String jizhangshijian;
    /**
     * Stored as text, so decimals and any formatting survive unchanged; nothing here checks that
     * it is a number.
     */
    private String bencijine;
    private String remark;
    private String tupian;
    /**
     * The only primitive field in the first group; it defaults to false and is read through
     * isSfqueren.
     */
    private boolean sfqueren;
    private String zongqiankuan;
    private String querenren;
    /**
     * The time and amount fields are plain Strings with no format enforced, so ordering or summing
     * them needs parsing by the caller.
     */
    private String scihuikuantime;
    private String scihuikuanjine;
    private String huikuanhouqian;
    private String huikuanhouyaohuocishu;
    private String huikuanhouyaohuojine;
    private String yaohuodanhaojine;
    private String imgpwd;

    /**
     * A String here, unlike the int ID1 in DaiQueRenInfo. It is unrelated to ID above, and the two
     * are set and read independently.
     */
    private String ID1;
    private String gcid1;
    private String Name;
    private String EmployeeNo;
    private String TelephoneNo;
    private String Address;
    /**
     * wagetype, xianjie and Ru are the only primitive ints in this class, so each defaults to 0
     * and an unset value reads as 0.
     */
    private int wagetype;
    private String remark1;

    private int xianjie;

    public String getGAddress() {
        return GAddress;
    }

    /**
     * Because the parameter shadows the field, the this. prefix is what stores the value. GAddress
     * is kept apart from Address.
     */
    public void setGAddress(String GAddress) {
        this.GAddress = GAddress;
    }

    private String GAddress;

    private int Ru;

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

    public String getCustomerID() {
        return customerID;
    }

    /**
     * Accepts any String, including null or empty, with no trimming or validation.
     */
    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getCustomerphone() {
        return customerphone;
    }

    public void setCustomerphone(String customerphone) {
        this.customerphone = customerphone;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTupian() {
        return tupian;
    }

    public void setTupian(String tupian) {
        this.tupian = tupian;
    }

    public boolean isSfqueren() {
        return sfqueren;
    }

    public void setSfqueren(boolean sfqueren) {
        this.sfqueren = sfqueren;
    }

    public String getZongqiankuan() {
        return zongqiankuan;
    }

    public void setZongqiankuan(String zongqiankuan) {
        this.zongqiankuan = zongqiankuan;
    }

    public String getQuerenren() {
        return querenren;
    }

    public void setQuerenren(String querenren) {
        this.querenren = querenren;
    }

    public String getScihuikuantime() {
        return scihuikuantime;
    }

    public void setScihuikuantime(String scihuikuantime) {
        this.scihuikuantime = scihuikuantime;
    }

    public String getScihuikuanjine() {
        return scihuikuanjine;
    }

    public void setScihuikuanjine(String scihuikuanjine) {
        this.scihuikuanjine = scihuikuanjine;
    }

    public String getHuikuanhouqian() {
        return huikuanhouqian;
    }

    public void setHuikuanhouqian(String huikuanhouqian) {
        this.huikuanhouqian = huikuanhouqian;
    }

    public String getHuikuanhouyaohuocishu() {
        return huikuanhouyaohuocishu;
    }

    public void setHuikuanhouyaohuocishu(String huikuanhouyaohuocishu) {
        this.huikuanhouyaohuocishu = huikuanhouyaohuocishu;
    }

    public String getHuikuanhouyaohuojine() {
        return huikuanhouyaohuojine;
    }

    public void setHuikuanhouyaohuojine(String huikuanhouyaohuojine) {
        this.huikuanhouyaohuojine = huikuanhouyaohuojine;
    }

    public String getYaohuodanhaojine() {
        return yaohuodanhaojine;
    }

    public void setYaohuodanhaojine(String yaohuodanhaojine) {
        this.yaohuodanhaojine = yaohuodanhaojine;
    }

    public String getImgpwd() {
        return imgpwd;
    }

    public void setImgpwd(String imgpwd) {
        this.imgpwd = imgpwd;
    }

    public String getID1() {
        return ID1;
    }

    public void setID1(String ID1) {
        this.ID1 = ID1;
    }

    public String getGcid1() {
        return gcid1;
    }

    public void setGcid1(String gcid1) {
        this.gcid1 = gcid1;
    }

    public String getName() {
        return Name;
    }

    /**
     * The parameter is lower-case name, so Name on the left resolves to the field without this.
     */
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

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public int getXianjie() {
        return xianjie;
    }

    public void setXianjie(int xianjie) {
        this.xianjie = xianjie;
    }

    public int getRu() {
        return Ru;
    }

    public void setRu(int ru) {
        Ru = ru;
    }
}
