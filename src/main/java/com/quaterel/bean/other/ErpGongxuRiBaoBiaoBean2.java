/*
 * Holds one row of nine string fields plus two lists of strings, with a getter and setter for each
 * and no logic. All fields start null.
 */
package com.quaterel.bean.other;

import java.util.List;

public class ErpGongxuRiBaoBiaoBean2 {

    private String CategoryName;

    private String danjia;

    private String ProcedureName;
    private String GongHao;
    private String XingMin;

    /**
     * Heji and DaChengLv are stored as given. Nothing here computes them from shuliang, danjia or
     * the lists.
     */
    private String Heji;

    private String DaChengLv;

    /**
     * The setters store the list reference as passed, and the getters return that same reference.
     * Changes a caller makes to a list after setting it, or to the list it gets back, show up in
     * this object.
     */
    private List<String> details;
    private List<String> details2;

    private String xH;

    private String shuliang;

    public ErpGongxuRiBaoBiaoBean2() {
    }

    public String getDanjia() {
        return danjia;
    }

    public void setDanjia(String danjia) {
        this.danjia = danjia;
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

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public String getxH() {
        return xH;
    }

    public void setxH(String xH) {
        this.xH = xH;
    }

    public String getGongHao() {
        return GongHao;
    }

    public void setGongHao(String gongHao) {
        GongHao = gongHao;
    }

    public String getXingMin() {
        return XingMin;
    }

    public void setXingMin(String xingMin) {
        XingMin = xingMin;
    }

    public String getHeji() {
        return Heji;
    }

    public void setHeji(String heji) {
        Heji = heji;
    }

    public String getDaChengLv() {
        return DaChengLv;
    }

    public void setDaChengLv(String daChengLv) {
        DaChengLv = daChengLv;
    }

    public List<String> getDetails() {
        return details;
    }

    public void setDetails(List<String> details) {
        this.details = details;
    }

    public List<String> getDetails2() {
        return details2;
    }

    public void setDetails2(List<String> details2) {
        this.details2 = details2;
    }


}
