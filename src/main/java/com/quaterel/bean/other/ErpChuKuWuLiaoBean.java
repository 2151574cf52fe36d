/*
 * Carries one row of eleven string fields, each read and written only through its own getter and
 * setter. A static helper narrows a list of such rows by a substring of GMaterialNAME. The helper
 * keeps no state, and callers own and pass in both lists on each call.
 */
package com.quaterel.bean.other;

import android.text.TextUtils;

import java.util.List;

public class ErpChuKuWuLiaoBean {

    private String GMaterialID;
    private String GMaterialNAME;

    private String danwei;

    private String RsCount;
    /**
     * jinE here and jine below are two separate fields whose names differ only in letter case.
     * They are reached through getJinE and getJine, and setting one leaves the other unchanged.
     */
    private String jinE;
    private String quantity;

    private String GCustomername;
    private String GCustomerphone;

    private String Sizename;
    private String Profit;
    private String jine;

    public ErpChuKuWuLiaoBean() {
    }

    /**
     * The search box of the material screens: shown gets every row of all whose material name
     * contains filter (case-sensitive; a row with a null name throws), or every row when filter is
     * empty. It always starts again from all, so deleting characters widens the result.
     */
    public static void filterByMaterialName(List<ErpChuKuWuLiaoBean> all, String filter, List<ErpChuKuWuLiaoBean> shown) {
        // Clearing first means shown must be a different list from all. If the same list is passed
        // for both, it is emptied before the loop reads it, and the result is empty.
        shown.clear();
        for (ErpChuKuWuLiaoBean row : all) {
            // TextUtils.isEmpty is also true for a null filter, so null shows every row. For
            // example, names Red zip, Blue zip and Button with filter zip keep the first two, in
            // their order in all.
            if (TextUtils.isEmpty(filter) || row.getGMaterialNAME().contains(filter)) {
                // The same row objects are added, not copies, so editing a shown row edits it in
                // all too.
                shown.add(row);
            }
        }
    }

    public String getGMaterialID() {
        return GMaterialID;
    }

    public void setGMaterialID(String GMaterialID) {
        this.GMaterialID = GMaterialID;
    }

    public String getGMaterialNAME() {
        return GMaterialNAME;
    }

    public void setGMaterialNAME(String GMaterialNAME) {
        this.GMaterialNAME = GMaterialNAME;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getRsCount() {
        return RsCount;
    }

    public void setRsCount(String rsCount) {
        RsCount = rsCount;
    }

    public String getJinE() {
        return jinE;
    }

    public void setJinE(String jinE) {
        this.jinE = jinE;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getGCustomername() {
        return GCustomername;
    }

    public void setGCustomername(String GCustomername) {
        this.GCustomername = GCustomername;
    }

    public String getGCustomerphone() {
        return GCustomerphone;
    }

    public void setGCustomerphone(String GCustomerphone) {
        this.GCustomerphone = GCustomerphone;
    }

    public String getSizename() {
        return Sizename;
    }

    public void setSizename(String sizename) {
        Sizename = sizename;
    }

    public String getProfit() {
        return Profit;
    }

    public void setProfit(String profit) {
        Profit = profit;
    }

    public String getJine() {
        return jine;
    }

    public void setJine(String jine) {
        this.jine = jine;
    }
}
