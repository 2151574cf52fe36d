/*
 * Carries one order number, a category name and four quantity values, all as Strings. It
 * implements Serializable so instances can be written out and read back through Java
 * serialization.
 */
package com.quaterel.bean.other;

import java.io.Serializable;

public class OrderChuRuku implements Serializable {

    private String OrderNo;
    private String CategoryName;
    /**
     * The four quantity fields are text, not numbers: any arithmetic on them needs parsing by the
     * caller, and a null or non-numeric value is stored as is.
     */
    private String shifashuliang;
    private String shengyushuliang;
    private String shigoushuliang;
    private String weiruku;

    public String getOrderNo() {
        return OrderNo;
    }

    /**
     * Assigns through the bare field name, which relies on the parameter orderNo differing in case
     * from the field OrderNo.
     */
    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getShifashuliang() {
        return shifashuliang;
    }

    public void setShifashuliang(String shifashuliang) {
        this.shifashuliang = shifashuliang;
    }

    public String getShengyushuliang() {
        return shengyushuliang;
    }

    public void setShengyushuliang(String shengyushuliang) {
        this.shengyushuliang = shengyushuliang;
    }

    public String getShigoushuliang() {
        return shigoushuliang;
    }

    public void setShigoushuliang(String shigoushuliang) {
        this.shigoushuliang = shigoushuliang;
    }

    public String getWeiruku() {
        return weiruku;
    }

    public void setWeiruku(String weiruku) {
        this.weiruku = weiruku;
    }
}
