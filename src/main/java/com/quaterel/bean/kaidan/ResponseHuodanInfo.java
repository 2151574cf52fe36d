/*
 * Describes one shipment-list entry that pairs a material's text fields with a list of SizeData
 * rows, each carrying its own GMaterialID, Sizename and numeric Quantity. Counts, price and amount
 * here are all Strings, so sums such as quantity2 are computed by callers and stored as text. The
 * SizeData list is stored and returned by reference, so the holder and the caller see and change
 * the same list.
 */
package com.quaterel.bean.kaidan;

import java.io.Serializable;
import java.util.List;

public class ResponseHuodanInfo implements Serializable {
    // 出货单列表的封装实体类 ，这里是一个复杂类型，商品分类要查询gMaterialID 的等于 匹配SizeData数据里面，获取对应的尺码
    private String quantity; // 个数，总数量
    private String chuhuodanNO;// 出货单号
    private String customerId; // 客户ID
    /**
     * Kept separately from quantity, and nothing here recomputes it, so a caller that changes the
     * selection must store the new sum itself.
     */
    private String quantity2 ; // 下面个数求和----选中的个数。
    private String GMaterialNAME;
    private String GMaterialID;
    private String ID;
    /**
     * Price, jinE and xianjie are text; parse them before any arithmetic and expect null when they
     * were never set.
     */
    private String Price;
    private String xianjie;
    private String customerPhone;
    private String jinE;
    private String GCustomerName;
    /**
     * The field has the same simple name as its element type, so the accessors use the fully
     * qualified com.quaterel.bean.kaidan.SizeData to name the type.
     */
    private List<SizeData> SizeData;
    private String danwei; // 单位

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getChuhuodanNO() {
        return chuhuodanNO;
    }

    public void setChuhuodanNO(String chuhuodanNO) {
        this.chuhuodanNO = chuhuodanNO;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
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

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getJinE() {
        return jinE;
    }

    public void setJinE(String jinE) {
        this.jinE = jinE;
    }

    public String getXianjie() {
        return xianjie;
    }

    public void setXianjie(String xianjie) {
        this.xianjie = xianjie;
    }

    public String getQuantity2() {
        return quantity2;
    }

    public void setQuantity2(String quantity2) {
        this.quantity2 = quantity2;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getGCustomerName() {
        return GCustomerName;
    }

    public void setGCustomerName(String GCustomerName) {
        this.GCustomerName = GCustomerName;
    }

    /**
     * Returns the stored list itself, which is null if setSizeData was never called, so callers
     * that iterate it should check for null first.
     */
    public List<com.quaterel.bean.kaidan.SizeData> getSizeData() {
        return SizeData;
    }

    /**
     * Keeps the caller's list reference without copying, so later edits to that list show up
     * through getSizeData.
     */
    public void setSizeData(List<com.quaterel.bean.kaidan.SizeData> sizeData) {
        SizeData = sizeData;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }
}
