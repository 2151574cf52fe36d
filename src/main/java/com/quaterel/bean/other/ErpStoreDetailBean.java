/*
 * Serializable mutable holder of four String properties, CustomerName, quantity, jine and lirun,
 * each null until set and passed through unchanged. It shares quantity, jine and lirun with
 * ErpStoreReportBean but has CustomerName where that class has dianming and packingid.
 */
package com.quaterel.bean.other;

import java.io.Serializable;

public class ErpStoreDetailBean implements Serializable{

    private String CustomerName;
    private String quantity;
    private String jine;
    private String lirun;

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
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
