/*
 * Keeps nine String fields for one row, covering IDs, names, a quantity and order identifiers,
 * each read and written through plain accessors with no conversion.
 */
package com.quaterel.bean.other;

public class ZhuanXiangBean {
    private String PID;
    private String ColorID;
    private String ColorName;
    private String SizeName;
    private String StyleCategoryID;
    private String CategoryName;
    /**
     * Quantity and the ID fields are Strings, so any numeric use needs parsing by the caller.
     */
    private String Quantity;
    /**
     * OrderId and OrderNO are separate fields, and setting one does not touch the other.
     */
    private String OrderId;
    private String OrderNO;

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getColorID() {
        return ColorID;
    }

    /**
     * Setters assign through the bare capitalized field name, which works only because each
     * parameter starts lowercase. Renaming a parameter to match its field would turn the line into
     * a self-assignment and drop the value.
     */
    public void setColorID(String colorID) {
        ColorID = colorID;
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

    public String getStyleCategoryID() {
        return StyleCategoryID;
    }

    public void setStyleCategoryID(String styleCategoryID) {
        StyleCategoryID = styleCategoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String orderNO) {
        OrderNO = orderNO;
    }
}
