/*
 * Serializable mutable holder of five String properties, dianming, quantity, jine, lirun and
 * packingid, with pass-through accessors and null defaults. Default serialization writes all five
 * fields. Because no serialVersionUID is declared, the computed one changes whenever a field is
 * added, removed or retyped, which stops objects stored under the old shape from being read.
 */
package com.quaterel.bean.other;

import java.io.Serializable;

public class ErpStoreReportBean implements Serializable{

    private String dianming;
    private String quantity;
    private String jine;
    private String lirun;
    private String packingid;


    public String getPackingid() {
        return packingid;
    }

    public void setPackingid(String packingid) {
        this.packingid = packingid;
    }


    public String getDianming() {
        return dianming;
    }

    public void setDianming(String dianming) {
        this.dianming = dianming;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getJine() {
        return jine;
    }

    public void setJine(String jine) {
        this.jine = jine;
    }

    public String getLirun() {
        return lirun;
    }

    public void setLirun(String lirun) {
        this.lirun = lirun;
    }
}
