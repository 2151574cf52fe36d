package com.quaterel.bean.other;

import android.text.TextUtils;

/**
 * One cutting order (床次) of the order list ("List" array of GetOrderList). The natural order is
 * by ID, larger (newer) first, which is the order the list comes in; the merged rows of the order
 * screens are sorted this way and so keep their first rows' order.
 */
public class Goods implements Comparable<Goods> {
    private String ID;
    private String OrderNo;
    private String CategoryName;
    private String StyleCategoryID;
    private String StyleID;
    private String Pattern;
    private String CuttingTime;
    private String ZaShu;
    private String xH;
    private String Remark2;
    private String Remark3;
    private String Remark4;
    private String Remark5;
    private String Remark6;
    private String Remark7;
    private String Remark8;
    private String Remark10;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.OrderNo = orderNo;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.CategoryName = categoryName;
    }

    public String getStyleCategoryID() {
        return StyleCategoryID;
    }

    public void setStyleCategoryID(String styleCategoryID) {
        this.StyleCategoryID = styleCategoryID;
    }

    public String getStyleID() {
        return StyleID;
    }

    public String getPattern() {
        return Pattern;
    }

    public String getCuttingTime() {
        return CuttingTime;
    }

    public String getZaShu() {
        return ZaShu;
    }

    public void setZaShu(String zaShu) {
        this.ZaShu = zaShu;
    }

    public String getxH() {
        return xH;
    }

    public String getRemark2() {
        return Remark2;
    }

    public String getRemark3() {
        return Remark3;
    }

    public String getRemark4() {
        return Remark4;
    }

    public String getRemark5() {
        return Remark5;
    }

    public String getRemark6() {
        return Remark6;
    }

    public String getRemark7() {
        return Remark7;
    }

    public void setRemark7(String remark7) {
        this.Remark7 = remark7;
    }

    public String getRemark8() {
        return Remark8;
    }

    public void setRemark8(String remark8) {
        this.Remark8 = remark8;
    }

    public String getRemark10() {
        return Remark10;
    }

    @Override
    public int compareTo(Goods goods) {
        // IDs are numeric text. Rows whose IDs are not both numbers keep their places.
        if (TextUtils.isEmpty(ID) || TextUtils.isEmpty(goods.ID)) {
            return 0;
        }
        try {
            return Long.compare(Long.parseLong(goods.ID.trim()), Long.parseLong(ID.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
