/*
 * Mutable holder for three Strings, zahao, shuliang and GXName, each null until set; shuliang
 * stays text, so any numeric use must parse it.
 */
package com.quaterel.bean.dingcan;

public class PackingInfo {
  private String zahao;
  private String shuliang;
  private String GXName;

    public String getZahao() {
        return zahao;
    }

    public void setZahao(String zahao) {
        this.zahao = zahao;
    }

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public String getGXName() {
        return GXName;
    }

    public void setGXName(String GXName) {
        this.GXName = GXName;
    }
}
