/*
 * Mutable holder of seven String properties: ID, CategoryName, remark, and four picadress slots
 * running from the unsuffixed one through picadress4. Each accessor stores or returns its field
 * unchanged, and all fields start as null. The four picture fields are independent, and nothing
 * here keeps them in order or requires an earlier slot to be filled before a later one.
 */
package com.quaterel.bean.other;

public class ErpPatternSpinnerBean {
    private String ID;
    private String CategoryName;
    private String remark;
    private String picadress;
    private String picadress2;
    private String picadress3;
    private String picadress4;

    public String getPicadress() {
        return picadress;
    }

    public void setPicadress(String picadress) {
        this.picadress = picadress;
    }

    public String getPicadress3() {
        return picadress3;
    }

    public void setPicadress3(String picadress3) {
        this.picadress3 = picadress3;
    }

    public String getPicadress4() {
        return picadress4;
    }

    public void setPicadress4(String picadress4) {
        this.picadress4 = picadress4;
    }

    public String getPicadress2() {
        return picadress2;
    }

    public void setPicadress2(String picadress2) {
        this.picadress2 = picadress2;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
