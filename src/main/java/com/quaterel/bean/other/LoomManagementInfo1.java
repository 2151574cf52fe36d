/*
 * Holds one record as a mutable bean of String fields, each with a plain getter and setter and no
 * other logic. It has the same field names as LoomManagementInfo, declared in another order, with
 * ColorID2 and ColorID3 placed last instead of beside their groups. A primary order, colour and
 * size block is followed by a second and a third block of order number, order ID, size ID and
 * colour ID. Values are stored exactly as set and read back null until set.
 */
package com.quaterel.bean.other;

public class LoomManagementInfo1 {
    /**
     * Package-private fields are open to direct access from other classes in this package.
     */
    String ID;
    String gcid;
    /**
     * Declared near the top here but last in LoomManagementInfo; field order does not affect the
     * accessors.
     */
    String jiqiID;
    String OrderNo;
    String OrderID;
    String CategoryName;
    String ColorID;
    String ColorName;
    String GongHaoBai;
    String GongHaoWan;
    String Remark0GongYi;//工艺

    String Remark1jiqiname;//机器编号
    /**
     * date is free text, and no date format is checked when it is set.
     */
    String date;//时间
    String Remark2zhenshu;//针数
    String Remark3beizhu;//备注

    String sizeID;//尺码编号
    /**
     * The first block is the only one with a size name; later blocks hold an ID only.
     */
    String sizeName;//尺码名称

    /**
     * Second block; its ColorID2 is declared further down, together with ColorID3.
     */
    String OrderNo2;
    String OrderID2;
    String sizeID2;//尺码ID

    /**
     * Third block; no rule here ties it to the second, so either may be filled while the other
     * stays null.
     */
    String OrderNo3;
    String OrderID3;
    String sizeID3;//尺码ID

    /**
     * Text, like the rest, so parse it before using it as a number and expect null if it was never
     * set.
     */
    String quantity;
    String RemarkYiZhi;


    String ColorID2;
    String ColorID3;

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

    public String getJiqiID() {
        return jiqiID;
    }

    public void setJiqiID(String jiqiID) {
        this.jiqiID = jiqiID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        // Capitalised fields are assigned without this, because the parameter name differs in
        // case.
        OrderNo = orderNo;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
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

    public String getGongHaoBai() {
        return GongHaoBai;
    }

    public void setGongHaoBai(String gongHaoBai) {
        GongHaoBai = gongHaoBai;
    }

    public String getGongHaoWan() {
        return GongHaoWan;
    }

    public void setGongHaoWan(String gongHaoWan) {
        GongHaoWan = gongHaoWan;
    }

    public String getRemark0GongYi() {
        return Remark0GongYi;
    }

    public void setRemark0GongYi(String remark0GongYi) {
        Remark0GongYi = remark0GongYi;
    }

    public String getRemark1jiqiname() {
        return Remark1jiqiname;
    }

    public void setRemark1jiqiname(String remark1jiqiname) {
        Remark1jiqiname = remark1jiqiname;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRemark2zhenshu() {
        return Remark2zhenshu;
    }

    public void setRemark2zhenshu(String remark2zhenshu) {
        Remark2zhenshu = remark2zhenshu;
    }

    public String getRemark3beizhu() {
        return Remark3beizhu;
    }

    public void setRemark3beizhu(String remark3beizhu) {
        Remark3beizhu = remark3beizhu;
    }

    public String getSizeID() {
        return sizeID;
    }

    public void setSizeID(String sizeID) {
        this.sizeID = sizeID;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getOrderID2() {
        return OrderID2;
    }

    public void setOrderID2(String orderID2) {
        OrderID2 = orderID2;
    }

    public String getOrderNo2() {
        return OrderNo2;
    }

    public void setOrderNo2(String orderNo2) {
        OrderNo2 = orderNo2;
    }

    public String getOrderID3() {
        return OrderID3;
    }

    public void setOrderID3(String orderID3) {
        OrderID3 = orderID3;
    }

    public String getOrderNo3() {
        return OrderNo3;
    }

    public void setOrderNo3(String orderNo3) {
        OrderNo3 = orderNo3;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRemarkYiZhi() {
        return RemarkYiZhi;
    }

    public void setRemarkYiZhi(String remarkYiZhi) {
        RemarkYiZhi = remarkYiZhi;
    }

    public String getSizeID2() {
        return sizeID2;
    }

    public void setSizeID2(String sizeID2) {
        this.sizeID2 = sizeID2;
    }

    public String getSizeID3() {
        return sizeID3;
    }

    public void setSizeID3(String sizeID3) {
        this.sizeID3 = sizeID3;
    }

    public String getColorID2() {
        return ColorID2;
    }

    public void setColorID2(String colorID2) {
        ColorID2 = colorID2;
    }

    public String getColorID3() {
        return ColorID3;
    }

    public void setColorID3(String colorID3) {
        ColorID3 = colorID3;
    }
}
