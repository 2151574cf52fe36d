/*
 * Carries one record of amounts, counts, times, payment details and customer and Gys contact
 * fields as a mutable bean with no logic: each setter stores its argument as given and each getter
 * returns the stored value. Most amounts are kept as String text, while zongqiankuan and zqkjine
 * are doubles, so callers parse the text fields themselves and read 0.0 from the two doubles until
 * they are set. Unlike its sibling classes ResponseHuodanInfo, RuKunDanInfo, ShouKuan, SizeData
 * and WuLiaoTongJiInfo, it does not implement Serializable.
 */
package com.quaterel.bean.kaidan;

public class QianKuanInfo {
    private String ID;
    private String DanHao;// 欠款单号
    private String scidanhaozongqian; // 出货单号总钱数
    private String jizhangshijian;// 记账的日期时间
    private String bencijine;// 本次金额
    /**
     * Stored as a double, so an unset object reports 0.0 here rather than null; the String field
     * zongqiankuanjine below is a separate value, and neither setter updates the other.
     */
    private double zongqiankuan;// 总欠款
    private String dkjine; // 打款金额
    private String jhcs;// 进货次数
    /**
     * Defaults to 0.0 like zongqiankuan; nothing in this class derives it from the String amounts,
     * so whoever fills the object sets it directly.
     */
    private double zqkjine; // 欠款金额
    private String customerphone; //手机号
    private String customerName; //客户姓名
    private String EmployeeNo;
    private String GysName;
    private String GysPhone ;
    private String yaohuocishu;  // 要货次数
    private String yaohuojine ;   // 要货金额
    private String time ;   // 日期时间
    private String BC_huikuan_fangshi;   // 付款方式
    private String BC_huikuan_Remark ;   // 付款备注
    private String GyaohuoNOjine;  // 要货未付款
    private String yuE ;// 要货未付钱数

    /**
     * Text form of a total, kept apart from the double zongqiankuan; a caller that shows or parses
     * it must handle null when it was never set.
     */
    private String zongqiankuanjine;

    public String getZongqiankuanjine() {
        return zongqiankuanjine;
    }

    public void setZongqiankuanjine(String zongqiankuanjine) {
        this.zongqiankuanjine = zongqiankuanjine;
    }

    public String getScidanhaozongqian() {
        return scidanhaozongqian;
    }

    public void setScidanhaozongqian(String scidanhaozongqian) {
        this.scidanhaozongqian = scidanhaozongqian;
    }

    public String getYaohuocishu() {
        return yaohuocishu;
    }

    public void setYaohuocishu(String yaohuocishu) {
        this.yaohuocishu = yaohuocishu;
    }

    public String getBC_huikuan_fangshi() {
        return BC_huikuan_fangshi;
    }

    public void setBC_huikuan_fangshi(String BC_huikuan_fangshi) {
        this.BC_huikuan_fangshi = BC_huikuan_fangshi;
    }

    public String getGyaohuoNOjine() {
        return GyaohuoNOjine;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment writes the field
     * without this.; setDanHao, setEmployeeNo, setGysName and setGysPhone rely on the same
     * pattern.
     */
    public void setGyaohuoNOjine(String gyaohuoNOjine) {
        GyaohuoNOjine = gyaohuoNOjine;
    }

    public String getYuE() {
        return yuE;
    }

    public void setYuE(String yuE) {
        this.yuE = yuE;
    }

    public String getBC_huikuan_Remark() {
        return BC_huikuan_Remark;
    }

    public void setBC_huikuan_Remark(String BC_huikuan_Remark) {
        this.BC_huikuan_Remark = BC_huikuan_Remark;
    }

    public String getYaohuojine() {
        return yaohuojine;
    }

    public void setYaohuojine(String yaohuojine) {
        this.yaohuojine = yaohuojine;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDanHao() {
        return DanHao;
    }

    public void setDanHao(String danHao) {
        DanHao = danHao;
    }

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

    public double getZongqiankuan() {
        return zongqiankuan;
    }

    public void setZongqiankuan(double zongqiankuan) {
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

    public double getZqkjine() {
        return zqkjine;
    }

    public void setZqkjine(double zqkjine) {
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
        EmployeeNo = employeeNo;
    }

    public String getGysName() {
        return GysName;
    }

    public void setGysName(String gysName) {
        GysName = gysName;
    }

    public String getGysPhone() {
        return GysPhone;
    }

    public void setGysPhone(String gysPhone) {
        GysPhone = gysPhone;
    }
}
