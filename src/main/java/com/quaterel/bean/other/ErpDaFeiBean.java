/*
 * Holds one row of nine string fields, each with a plain getter and setter and nothing else. All
 * fields start null, and nothing here checks or converts them.
 */
package com.quaterel.bean.other;

public class ErpDaFeiBean {

    private String CategoryName;

    private String OrderNo;
    /**
     * ColorName and SizeName sit beside ColorID and SizeID below, but the class never keeps a name
     * in step with its ID. Each is set on its own.
     */
    private String ColorName;
    private String SizeName;
    /**
     * Quantity is kept as a String, so any arithmetic needs the caller to parse it and handle null
     * or non-numeric text.
     */
    private String Quantity;

    /**
     * PackingNo and packingid are separate fields with separate accessors, getPackingNo and
     * getPackingid. Setting one does not set the other.
     */
    private String PackingNo;

    private String ColorID;
    private String SizeID;

    private String packingid;

    public ErpDaFeiBean() {
    }

    public String getPackingid() {
        return packingid;
    }

    public void setPackingid(String packingid) {
        this.packingid = packingid;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getPackingNo() {
        return PackingNo;
    }

    public void setPackingNo(String packingNo) {
        PackingNo = packingNo;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getColorName() {
        return ColorName;
    }

    public void setColorName(String colorName) {
        ColorName = colorName;
    }

    public String getSizeName() {
        return SizeName;
    }

    public void setSizeName(String sizeName) {
        SizeName = sizeName;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getColorID() {
        return ColorID;
    }

    public void setColorID(String colorID) {
        ColorID = colorID;
    }

    public String getSizeID() {
        return SizeID;
    }

    public void setSizeID(String sizeID) {
        SizeID = sizeID;
    }
}
