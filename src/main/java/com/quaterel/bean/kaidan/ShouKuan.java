/*
 * Serves as one shared row type for several lists: bookkeeping amounts, a goods line with
 * material, unit, size, quantity and amount, per-row sums BCjinE and BCquantity, a type code, an
 * index and display text. It is a plain mutable bean whose setters store values as given and
 * derive nothing, so sums and states are filled in by the caller. Customer data appears twice,
 * once as customername, customerphone and customerID and once as GCustomername, GCustomerphone and
 * GCustomerid, and the two sets are independent fields.
 */
package com.quaterel.bean.kaidan;

import java.io.Serializable;

public class ShouKuan implements Serializable {
    private String ID;
    private String jizhangshijian;// 记账的日期时间
    private String bencijine;// 本次金额
    /**
     * Text here, while QianKuanInfo holds zongqiankuan as a double, so moving the value between
     * the two classes needs parsing or formatting.
     */
    private String zongqiankuan;// 总欠款
    private String dkjine; // 打款金额
    private String jhcs;// 进货次数
    private double zqkjine; // 欠款金额
    private String DanHao;
    /**
     * quantity is an int while SizeData.Quantity is a double, so copying a size-level quantity in
     * needs a cast, and (int) 2.7 gives 2, dropping the fraction.
     */
    private int quantity;
    private String danwei;
    private double jinE;
    private String GMaterialID;
    private String GMaterialNAME;
    private String Sizename; // sku
    private String customerphone; //手机号
    private String customername; //客户姓名
    /**
     * Because these are primitives, a summing loop over rows can add them directly; an unset row
     * contributes 0 and 0.0 rather than failing.
     */
    private double BCjinE; // 本次代收金额，用于求和
    private int BCquantity;// 本次代收数量，用于求和
    /**
     * A new object reads 0 here, which by the codes above means stored but not reviewed, so the -1
     * state only appears after setRsCount(-1). SizeData keeps the same codes as a String.
     */
    private int RsCount; // -1 未入库， 0 已入库未审核 1 已审核
    private String GCustomername;
    private String GCustomerid ;
    private String GCustomerphone;
    /**
     * Defaults to 0, the first listed kind, so a row whose type was never set counts as that kind.
     */
    private int type;// 类型 0 验货单 ， 1 退货单 ，
    /**
     * Starts at 0 and is only stored and returned, so keeping it matched to a list position is the
     * caller's job.
     */
    private int index;
    private String shouhuodanNo ;
    private String customerID;
    private String showName;
    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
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

    /**
     * Declared after the customer accessors, these fields still belong to the whole class; HkCount
     * starts at 0 and HkJine at 0.0.
     */
    private int HkCount;
    private double HkJine;
    private String showText;
    private String ipCode;
    private String ipStr;

    public int getHkCount() {
        return HkCount;
    }

    public void setHkCount(int hkCount) {
        HkCount = hkCount;
    }

    public double getHkJine() {
        return HkJine;
    }

    public void setHkJine(double hkJine) {
        HkJine = hkJine;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getIpCode() {
        return ipCode;
    }

    public void setIpCode(String ipCode) {
        this.ipCode = ipCode;
    }

    public String getIpStr() {
        return ipStr;
    }

    public void setIpStr(String ipStr) {
        this.ipStr = ipStr;
    }

    public String getGCustomerid() {
        return GCustomerid;
    }

    public void setGCustomerid(String GCustomerid) {
        this.GCustomerid = GCustomerid;
    }

    public String getGCustomerphone() {
        return GCustomerphone;
    }

    public void setGCustomerphone(String GCustomerphone) {
        this.GCustomerphone = GCustomerphone;
    }

    public int getBCquantity() {
        return BCquantity;
    }

    public void setBCquantity(int BCquantity) {
        this.BCquantity = BCquantity;
    }

    public double getBCjinE() {
        return BCjinE;
    }

    public void setBCjinE(double BCjinE) {
        this.BCjinE = BCjinE;
    }

    public int getRsCount() {
        return RsCount;
    }

    /**
     * Assigns without this. because the parameter rsCount differs from the field RsCount only by
     * case; setDanHao, setSizename, setHkCount and setHkJine do the same.
     */
    public void setRsCount(int rsCount) {
        RsCount = rsCount;
    }

    public String getGCustomername() {
        return GCustomername;
    }

    public void setGCustomername(String GCustomername) {
        this.GCustomername = GCustomername;
    }

    public String getShouhuodanNo() {
        return shouhuodanNo;
    }

    public void setShouhuodanNo(String shouhuodanNo) {
        this.shouhuodanNo = shouhuodanNo;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public double getZqkjine() {
        return zqkjine;
    }

    public void setZqkjine(double zqkjine) {
        this.zqkjine = zqkjine;
    }

    public String getDanHao() {
        return DanHao;
    }

    public void setDanHao(String danHao) {
        DanHao = danHao;
    }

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

    public double getJinE() {
        return jinE;
    }

    public void setJinE(double jinE) {
        this.jinE = jinE;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSizename() {
        return Sizename;
    }

    public void setSizename(String sizename) {
        Sizename = sizename;
    }
}
