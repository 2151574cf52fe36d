/*
 * Holds one row that mixes string fields with five double fields and int fields, exposed through
 * getters and setters, with no logic between them. The doubles and ints start at 0.0 and 0 rather
 * than null, so a caller cannot tell an unset value from a real zero. The strings start null.
 */
package com.quaterel.bean.other;

public class ErpGongxuRiBaoBiaoBean {

    private String CategoryName;

    /**
     * Several of these names also appear in ErpGongxuRiBaoBiaoBean2 and ErpGongxuRiBaoBiaoBean3,
     * but the classes share no type. Values move between them only by explicit copying.
     */
    private String ProcedureName;
    private String GongHao;
    private String OrderNo;
    private String ColorName;
    private String SizeName;
    private String Quantity;
    /**
     * wages1 to wages5 are primitives, so they default to 0.0 and can never be null. Quantity and
     * RsCount, by contrast, stay Strings and need parsing.
     */
    private double wages1;
    private double wages2;
    private double wages3;
    private double wages4;
    private double wages5;
    /**
     * wagetype is an int here but a String in ErpGongChangZiLiaoBean2, so copying it between the
     * two needs a conversion.
     */
    private int wagetype;
    private int wagestype;
    private String xH;
    private String XingMin;

    /**
     * RsCount and Quantity are separate Strings; neither is computed from the other.
     */
    private String RsCount;

    private String title;

    public ErpGongxuRiBaoBiaoBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getWages1() {
        return wages1;
    }

    public void setWages1(double wages1) {
        this.wages1 = wages1;
    }

    public double getWages2() {
        return wages2;
    }

    public void setWages2(double wages2) {
        this.wages2 = wages2;
    }

    public double getWages3() {
        return wages3;
    }

    public void setWages3(double wages3) {
        this.wages3 = wages3;
    }

    public int getWagetype() {
        return wagetype;
    }

    public void setWagetype(int wagetype) {
        this.wagetype = wagetype;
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

    public String getXingMin() {
        return XingMin;
    }

    public void setXingMin(String xingMin) {
        XingMin = xingMin;
    }

    public String getGongHao() {
        return GongHao;
    }

    public void setGongHao(String gongHao) {
        GongHao = gongHao;
    }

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

    public String getxH() {
        return xH;
    }

    public void setxH(String xH) {
        this.xH = xH;
    }

    public double getWages4() {
        return wages4;
    }

    public void setWages4(double wages4) {
        this.wages4 = wages4;
    }

    public double getWages5() {
        return wages5;
    }

    public void setWages5(double wages5) {
        this.wages5 = wages5;
    }
}
