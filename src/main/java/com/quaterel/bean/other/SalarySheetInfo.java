/*
 * Groups eight public String fields that are read and written directly, with no accessors or
 * checks.
 */
package com.quaterel.bean.other;

public class SalarySheetInfo {
    public String gonghao;
    public String Wages;
    public String RsCount;
    public String name;
    public String remark;
    public String riqi;
    public String phone;
    public String quantity;
}
