/*
 * Mutable holder of seven String properties, ID through zqkjine, with the same names and types as
 * the first seven fields of ErpMyYingShouKuanBean but without its customer and employee fields.
 * Every accessor passes its value through unchanged and every field is null until set, so amounts
 * and times kept here as text must be parsed by callers.
 */
package com.quaterel.bean.other;

public class ErpSongHuoDanDetailBean2 {
    private String ID;
    private String jizhangshijian;
    private String bencijine;
    private String zongqiankuan;
    private String dkjine;
    private String jhcs;
    private String zqkjine;

  public String getID() {
      return ID;
  }

  public void setID(String ID) {
      this.ID = ID;
  }

  public String getJizhangshijian() {
        return jizhangshijian;
    }

    public void setJizhangshijian(String jizhangshijian) {
        this.jizhangshijian = jizhangshijian;
    }

    public String getBencijine() {
        return bencijine;
    }

    public void setBencijine(String bencijine) {
        this.bencijine = bencijine;
    }

    public String getZongqiankuan() {
        return zongqiankuan;
    }

    public void setZongqiankuan(String zongqiankuan) {
        this.zongqiankuan = zongqiankuan;
    }

    public String getDkjine() {
        return dkjine;
    }

    public void setDkjine(String dkjine) {
        this.dkjine = dkjine;
    }

    public String getJhcs() {
        return jhcs;
    }

    public void setJhcs(String jhcs) {
        this.jhcs = jhcs;
    }

    public String getZqkjine() {
        return zqkjine;
    }

    public void setZqkjine(String zqkjine) {
        this.zqkjine = zqkjine;
    }
}
