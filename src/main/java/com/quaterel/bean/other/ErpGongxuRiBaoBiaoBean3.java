/*
 * Holds one row of five string fields, CategoryName, CategoryId, ProcedureName, Quantity and
 * RsCount, with a getter and setter each and no other logic.
 */
package com.quaterel.bean.other;

public class ErpGongxuRiBaoBiaoBean3 {

    private String CategoryName;

    /**
     * CategoryName and CategoryId are independent; setting one does not look up or check the
     * other.
     */
    private String CategoryId;

    private String ProcedureName;


    private String Quantity;


    private String RsCount;

    public ErpGongxuRiBaoBiaoBean3() {
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getProcedureName() {
        return ProcedureName;
    }

    public void setProcedureName(String procedureName) {
        ProcedureName = procedureName;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getRsCount() {
        return RsCount;
    }

    public void setRsCount(String rsCount) {
        RsCount = rsCount;
    }
}
