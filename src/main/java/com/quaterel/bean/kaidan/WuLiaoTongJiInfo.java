/*
 * Holds one row of material figures: box code, customer, size, stock and saleable counts, price,
 * amount, profit, shipment number, scan state, and the IDs passed along when opening a detail
 * screen. It is a plain mutable bean whose setters store values as given. It computes nothing, so
 * amounts such as jinE or Profit are not derived from Price and quantity here.
 */
package com.quaterel.bean.kaidan;

import java.io.Serializable;

public class WuLiaoTongJiInfo implements Serializable {
    private String gcid; //唯一的ID值 时间戳
    private String BoxNo; //箱码
    private String GCustomerphone; //手机号
    private String GCustomername; //客户名
    private String Sizename; // 尺码
    private int RsCount;// 已入库数量
    private double jinE; //金额
    /**
     * quantity is a double while quantity2 and RsCount are ints, so arithmetic that mixes them
     * promotes to double; for example 3 + 2.5 gives 5.5.
     */
    private double quantity;// 可销售数量
    private String time; // 日期
    private String GMaterialID; // 商品ID
    private String GMaterialNAME; // 商品名称
    private String danwei; // 单位
    /**
     * Stored independently of jinE and Profit, so setting the price updates neither amount.
     */
    private double Price; // 单价
    private String chuhuodanNO;// 出货单号
    private int quantity2; // 批发数量
    /**
     * ID, OrderID and OrderNo are only stored and read back; no method here checks that they are
     * set before they are passed on.
     */
    private String ID; // 传参使用，跳转库存明细的时候
    private String OrderID;// 跳转出货单调货详情要参数
    private String OrderNo ; // 跳转出货单调货详情要参数
    private double Profit; // 毛利
    /**
     * Defaults to 0, so a new row reads as not scanned; SmTime stays null until set, and setIsSm
     * does not fill it.
     */
    private int IsSm; // 0 没有扫码， 1 已扫码
    private String SmTime;
    public String getGMaterialID() {
        return GMaterialID;
    }

    public void setGMaterialID(String GMaterialID) {
        this.GMaterialID = GMaterialID;
    }

    public String getGMaterialNAME() {
        return GMaterialNAME;
    }

    public void setGMaterialNAME(String GMaterialNAME) {
        this.GMaterialNAME = GMaterialNAME;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getGCustomerphone() {
        return GCustomerphone;
    }

    public void setGCustomerphone(String GCustomerphone) {
        this.GCustomerphone = GCustomerphone;
    }

    public String getGCustomername() {
        return GCustomername;
    }

    public void setGCustomername(String GCustomername) {
        this.GCustomername = GCustomername;
    }

    public int getRsCount() {
        return RsCount;
    }

    public void setRsCount(int rsCount) {
        RsCount = rsCount;
    }

    public double getJinE() {
        return jinE;
    }

    public void setJinE(double jinE) {
        this.jinE = jinE;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getSizename() {
        return Sizename;
    }

    public void setSizename(String sizename) {
        Sizename = sizename;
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

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getBoxNo() {
        return BoxNo;
    }

    public void setBoxNo(String boxNo) {
        BoxNo = boxNo;
    }

    public String getChuhuodanNO() {
        return chuhuodanNO;
    }

    public void setChuhuodanNO(String chuhuodanNO) {
        this.chuhuodanNO = chuhuodanNO;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getQuantity2() {
        return quantity2;
    }

    public void setQuantity2(int quantity2) {
        this.quantity2 = quantity2;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public double getProfit() {
        return Profit;
    }

    public void setProfit(double profit) {
        Profit = profit;
    }

    public int getIsSm() {
        return IsSm;
    }

    /**
     * The assignment needs no this. because the parameter isSm differs from the field IsSm only by
     * case; several other setters here rely on the same pattern.
     */
    public void setIsSm(int isSm) {
        IsSm = isSm;
    }

    public String getSmTime() {
        return SmTime;
    }

    public void setSmTime(String smTime) {
        SmTime = smTime;
    }
}
