/*
 * Mutable record of public String fields plus an int isPrint, with accessors that store and return
 * values unchanged. BeiZhu starts as "" while the other strings start as null. ShuLiang and JinE
 * are kept as text, so any arithmetic on them needs parsing first.
 */
package com.quaterel.bean.erp;

public class KuCun {
    public String ID;
    public String DanHao;
    public String KeHuMing;
    public String KeHuID;
    public String ShuLiang;
    public String JinE;
    public String ShiJian;
    public String BeiZhu = "";
    public String xH;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDanHao() {
        return DanHao;
    }

    public void setDanHao(String danHao) {
        DanHao = danHao;
    }

    public String getKeHuMing() {
        return KeHuMing;
    }

    public void setKeHuMing(String keHuMing) {
        KeHuMing = keHuMing;
    }

    public String getKeHuID() {
        return KeHuID;
    }

    public void setKeHuID(String keHuID) {
        KeHuID = keHuID;
    }

    public String getShuLiang() {
        return ShuLiang;
    }

    public void setShuLiang(String shuLiang) {
        ShuLiang = shuLiang;
    }

    public String getJinE() {
        return JinE;
    }

    public void setJinE(String jinE) {
        JinE = jinE;
    }

    public String getShiJian() {
        return ShiJian;
    }

    public void setShiJian(String shiJian) {
        ShiJian = shiJian;
    }

    public String getBeiZhu() {
        return BeiZhu;
    }

    public void setBeiZhu(String beiZhu) {
        BeiZhu = beiZhu;
    }

    public String getxH() {
        return xH;
    }

    public void setxH(String xH) {
        this.xH = xH;
    }
    /**
     * Primitive int defaulting to 0; setIsPrint stores any int, and the getter is spelled
     * getisPrint with a lower-case i.
     */
    public int isPrint = 0;

    public int getisPrint() {
        return isPrint;
    }
    public void setIsPrint(int isPrint) {
        this.isPrint = isPrint;
    }
}
