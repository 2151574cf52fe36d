/*
 * Mutable holder for one record of eighteen properties, each kept in a private field and exposed
 * through a plain getter and setter pair with no validation, conversion or side effects. Sixteen
 * properties are String and two, shifousizecolor99 and shifouchuku, are int. With no constructor,
 * the strings start as null and the ints as 0 until a setter runs. Times such as starttime99 and
 * endtime and amounts such as quantity are stored as text, so any parsing, arithmetic or
 * comparison has to happen in the calling code.
 */
package com.quaterel.bean.other;

public class ErpKuCunXiangBean {
    /**
     * Only ID99 and gcid99 are declared here; the other sixteen fields come after the accessors,
     * and Java lets methods use fields declared later in the class, so this order has no effect.
     */
    private String ID99;
    private String gcid99;



    public String getID99() {
        return ID99;
    }

    public void setID99(String ID99) {
        this.ID99 = ID99;
    }

    public String getGcid99() {
        return gcid99;
    }

    public void setGcid99(String gcid99) {
        this.gcid99 = gcid99;
    }

    public String getXiangno99() {
        return xiangno99;
    }

    public void setXiangno99(String xiangno99) {
        this.xiangno99 = xiangno99;
    }

    public String getStarttime99() {
        return starttime99;
    }

    public void setStarttime99(String starttime99) {
        this.starttime99 = starttime99;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getGonghao99() {
        return gonghao99;
    }

    public void setGonghao99(String gonghao99) {
        this.gonghao99 = gonghao99;
    }

    public String getStylecategoryNAME99() {
        return stylecategoryNAME99;
    }

    public void setStylecategoryNAME99(String stylecategoryNAME99) {
        this.stylecategoryNAME99 = stylecategoryNAME99;
    }

    public String getGongxuming99() {
        return gongxuming99;
    }

    public void setGongxuming99(String gongxuming99) {
        this.gongxuming99 = gongxuming99;
    }

    public String getSizename99() {
        return sizename99;
    }

    public void setSizename99(String sizename99) {
        this.sizename99 = sizename99;
    }

    public String getColorname99() {
        return colorname99;
    }

    public void setColorname99(String colorname99) {
        this.colorname99 = colorname99;
    }

    /**
     * Returns 0 when the setter was never called, so callers cannot tell an unset value from an
     * explicit 0; the same holds for getShifouchuku.
     */
    public int getShifousizecolor99() {
        return shifousizecolor99;
    }

    public void setShifousizecolor99(int shifousizecolor99) {
        this.shifousizecolor99 = shifousizecolor99;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantitydetail() {
        return quantitydetail;
    }

    public void setQuantitydetail(String quantitydetail) {
        this.quantitydetail = quantitydetail;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getChuohuodetail() {
        return chuohuodetail;
    }

    public void setChuohuodetail(String chuohuodetail) {
        this.chuohuodetail = chuohuodetail;
    }

    public String getChuhuoren299() {
        return chuhuoren299;
    }

    public void setChuhuoren299(String chuhuoren299) {
        this.chuhuoren299 = chuhuoren299;
    }

    public int getShifouchuku() {
        return shifouchuku;
    }

    public void setShifouchuku(int shifouchuku) {
        this.shifouchuku = shifouchuku;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Some field names end in 99 and others, such as endtime, quantity and remark, do not. Each
     * accessor copies its field's spelling exactly, so renaming a field means renaming both of its
     * accessors to keep the pair matched.
     */
    private String xiangno99;
    private String starttime99;
    private String endtime;
    private String gonghao99;
    private String stylecategoryNAME99;
    private String gongxuming99;
    private String sizename99;
    private String colorname99;
    private int shifousizecolor99;
    private String quantity;
    private String quantitydetail;
    private String adress;
    private String chuohuodetail;
    private String chuhuoren299;
    private int shifouchuku;
    private String remark;



}
