/*
 * Holds one row keyed by ID and OrderNo, with category, card, colour and size fields, a quantity,
 * a packing number and three remark strings. All thirteen fields are private and are read or
 * written only through their plain getters and setters, with no checks.
 */
package com.quaterel.bean.erp;

public class ShuiLiangBiaoInfo {

    private String ID;

    private String OrderNo;

    private String CategoryName;

    private String cardid;

    private String ColorID;

    private String ColorName;

    private String SizeID;

    private String SizeName;

    /**
     * Quantity and PackingNo are ints that start at 0, so a value that was never set looks the
     * same as an explicit zero.
     */
    private int Quantity;

    private int PackingNo;

    /**
     * remark, remark2 and remark3 are separate free-text slots that start as null.
     */
    private String remark;

    private String remark2;

    private String remark3;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getColorID() {
        return ColorID;
    }

    public void setColorID(String colorID) {
        ColorID = colorID;
    }

    public String getColorName() {
        return ColorName;
    }

    public void setColorName(String colorName) {
        ColorName = colorName;
    }

    public String getSizeID() {
        return SizeID;
    }

    public void setSizeID(String sizeID) {
        SizeID = sizeID;
    }

    public String getSizeName() {
        return SizeName;
    }

    public void setSizeName(String sizeName) {
        SizeName = sizeName;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public String getRemark3() {
        return remark3;
    }

    public void setRemark3(String remark3) {
        this.remark3 = remark3;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPackingNo() {
        return PackingNo;
    }

    public void setPackingNo(int packingNo) {
        PackingNo = packingNo;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }
}
