/*
 * Holds one record of eighteen string fields, with a no-argument constructor, a getter and setter
 * per field, and no other behaviour. Every field starts null and changes only through its setter,
 * so reading a field that was never set gives null. Nothing here validates, parses or relates the
 * fields to one another. Any reading of them as numbers or times belongs to callers.
 */
package com.quaterel.bean.other;

public class ErpDaiShouHuoBean {

    /**
     * ID, gcid and customerID are three independent fields; setting one never fills or checks the
     * others.
     */
    private String ID;

    private String gcid;
    private String customerID;
    private String customerphone;
    private String customername;

    private String jizhangshijian;
    /**
     * Held as a String like every field here. A caller that sums or compares it must parse it and
     * decide what null or blank text means.
     */
    private String bencijine;

    private String remark;

    /**
     * tupian is a single String, and any structure inside it is left for the caller to interpret.
     */
    private String tupian;

    /**
     * sfqueren and querenren are separate strings. The class does not require one to be set when
     * the other is.
     */
    private String sfqueren;
    private String querenren;

    private String zongqiankuan;

    /**
     * The six fields from here down are stored and returned exactly as set, with no ordering or
     * consistency rule between them.
     */
    private String scihuikuantime;
    private String scihuikuanjine;
    private String huikuanhouqian;
    private String huikuanhouyaohuocishu;
    private String huikuanhouyaohuojine;
    private String yaohuodanhaojine;

    public ErpDaiShouHuoBean() {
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

    public String getCustomerID() {
        return customerID;
    }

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

    public String getSfqueren() {
        return sfqueren;
    }

    public void setSfqueren(String sfqueren) {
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
}
