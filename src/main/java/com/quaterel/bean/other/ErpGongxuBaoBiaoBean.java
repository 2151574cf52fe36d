/*
 * Holds one row of seven string fields, with a getter and setter each and no other logic. All
 * values start null and are returned exactly as set.
 */
package com.quaterel.bean.other;

public class ErpGongxuBaoBiaoBean {

    private String danming;
    private String kuan;
    private String gongxuming;
    /**
     * shuliang and danjia are Strings. Any total built from them must be parsed by the caller,
     * which must also handle null or non-numeric text.
     */
    private String shuliang;
    private String danjia;
    private String gonghao;
    private String xH;

    public ErpGongxuBaoBiaoBean() {
    }

    public String getDanming() {
        return danming;
    }

    public void setDanming(String danming) {
        this.danming = danming;
    }

    public String getKuan() {
        return kuan;
    }

    public void setKuan(String kuan) {
        this.kuan = kuan;
    }

    public String getGongxuming() {
        return gongxuming;
    }

    public void setGongxuming(String gongxuming) {
        this.gongxuming = gongxuming;
    }

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public String getDanjia() {
        return danjia;
    }

    public void setDanjia(String danjia) {
        this.danjia = danjia;
    }

    public String getGonghao() {
        return gonghao;
    }

    public void setGonghao(String gonghao) {
        this.gonghao = gonghao;
    }

    public String getxH() {
        return xH;
    }

    public void setxH(String xH) {
        this.xH = xH;
    }
}
