/*
 * Holds a flat record of strings, ints and one boolean behind getter and setter pairs with no
 * logic: every setter stores its argument unchanged and every getter returns it. Unlike BoxInfo,
 * it does not implement Serializable. Its fields match FuKuanInfo name for name, but here
 * customerID, bencijine and ID1 are int while FuKuanInfo keeps them as String. Moving values
 * between the two classes therefore needs an explicit conversion.
 */
package com.quaterel.bean.kaidan;

public class DaiQueRenInfo {

    private String ID;
    private String gcid;
    /**
     * Because this is an int, it starts at 0 and holds only whole values in the int range, and 0
     * cannot be told apart from an ID that was never set.
     */
    private int customerID;
    private String customerphone;
    private String customername;
    private String jizhangshijian;
    /**
     * Kept as an int, so an amount with a fractional part cannot be stored here. A value like 12.5
     * has to be rounded or truncated by the caller before it reaches setBencijine.
     */
    private int bencijine;
    private String remark;
    private String tupian;
    /**
     * A primitive boolean that is false until set, read through isSfqueren as the JavaBeans naming
     * for boolean getters expects.
     */
    private boolean sfqueren;
    /**
     * These amount and count fields are Strings, and the class never parses them. Text that is not
     * a number is stored as readily as a number.
     */
    private String zongqiankuan;
    private String querenren;
    private String scihuikuantime;
    private String scihuikuanjine;
    private String huikuanhouqian;
    private String huikuanhouyaohuocishu;
    private String huikuanhouyaohuojine;
    private String yaohuodanhaojine;
    private String imgpwd;

    /**
     * The fields from here down are separate from ID, gcid and remark above despite the similar
     * names. ID1 is an int while ID is a String, and setting one field of each pair leaves its
     * partner as it was.
     */
    private int ID1;
    private String gcid1;
    private String Name;
    private String EmployeeNo;
    private String TelephoneNo;
    private String Address;
    private int wagetype;
    private String remark1;

    private int xianjie;

    public String getGAddress() {
        return GAddress;
    }

    /**
     * Parameter and field share a name, so this. is needed to write the field. GAddress is
     * independent of Address.
     */
    public void setGAddress(String GAddress) {
        this.GAddress = GAddress;
    }

    private String GAddress;

    /**
     * Ru, like xianjie and wagetype, is a primitive int defaulting to 0, so a record built without
     * calling its setter reads back 0 rather than null.
     */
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

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int customerID) {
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

    public int getBencijine() {
        return bencijine;
    }

    public void setBencijine(int bencijine) {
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

    public int getID1() {
        return ID1;
    }

    public void setID1(int ID1) {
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

    /**
     * The parameter is lower-case ru, so the bare name Ru on the left already refers to the field.
     */
    public void setRu(int ru) {
        Ru = ru;
    }
}
