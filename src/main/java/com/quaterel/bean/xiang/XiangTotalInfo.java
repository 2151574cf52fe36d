/*
 * Holds one total as a Serializable bean: a double Quantity, an int RsCount and four Strings, each
 * with a plain getter and setter.
 */
package com.quaterel.bean.xiang;

import java.io.Serializable;

public class XiangTotalInfo implements Serializable {

    /**
     * Defaults to 0.0; nothing derives it from RsCount or the other way round.
     */
    private double Quantity;
    private String danwei;
    private String Mujiahao;
    private String Remark2 ; //供应商
    /**
     * A String rather than a boolean, so callers compare its text with equals.
     */
    private String IsRu;
    private int RsCount ;

    public double getQuantity() {
        return Quantity;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getMujiahao() {
        return Mujiahao;
    }

    public void setMujiahao(String mujiahao) {
        Mujiahao = mujiahao;
    }

    public String getRemark2() {
        return Remark2;
    }

    public void setRemark2(String remark2) {
        Remark2 = remark2;
    }

    public String getIsRu() {
        return IsRu;
    }

    public void setIsRu(String isRu) {
        IsRu = isRu;
    }

    public int getRsCount() {
        return RsCount;
    }

    public void setRsCount(int rsCount) {
        RsCount = rsCount;
    }

}
