/*
 * Holds one material line as plain fields with no logic: each getter returns its field as stored
 * and each setter overwrites it, so an unset String reads as null and an unset number as 0.0. ID,
 * GMaterialNAME, danwei, quantity2 and Price have no setter here, so only code that writes fields
 * directly can fill them. quantity, jinE and the twenty param fields can also be set through their
 * setters.
 */
package com.quaterel.bean.kaidan;

/**
 * One material line of a delivery note (the "YhList" array of the note detail). The table columns
 * read the fields by name (GMaterialNAME, danwei, quantity, quantity2, Price, jinE), and param1 ...
 * param20 hold the per-size quantities that HuoDanInfoActivity fills from HuoDanWuLiaoSizeInfo.
 */
public class HuoDanWuLiaoInfo {

    /**
     * Field names double as the keys the table columns look up, so renaming one, including the
     * capitals in ID, GMaterialNAME or Price, detaches its column.
     */
    private String ID;
    private String GMaterialNAME;
    private String danwei;
    /**
     * quantity is a number while quantity2 below is text; they are separate fields and neither is
     * derived from the other in this class.
     */
    private double quantity;
    private String quantity2;
    private double Price;
    /**
     * jinE is stored, not computed: nothing here multiplies quantity by Price, so after changing
     * either the caller must set jinE itself; for example quantity 3 at Price 2.5 needs
     * setJinE(7.5).
     */
    private double jinE;
    /**
     * param1 to param20 are positional slots for per-size quantities kept as text; a size that is
     * never filled stays null.
     */
    private String param1;
    private String param2;
    private String param3;
    private String param4;
    private String param5;
    private String param6;
    private String param7;
    private String param8;
    private String param9;
    private String param10;
    private String param11;
    private String param12;
    private String param13;
    private String param14;
    private String param15;
    private String param16;
    private String param17;
    private String param18;
    private String param19;
    private String param20;

    public String getID() {
        return ID;
    }

    public String getGMaterialNAME() {
        return GMaterialNAME;
    }

    public double getQuantity() {
        return quantity;
    }

    /**
     * Overwrites quantity only; jinE keeps its old value until setJinE is called.
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getPrice() {
        return Price;
    }

    public double getJinE() {
        return jinE;
    }

    public void setJinE(double jinE) {
        this.jinE = jinE;
    }

    public String getParam1() {
        return param1;
    }

    /**
     * Each paramN setter stores the text as given, with no trimming and no check that it is
     * numeric.
     */
    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getParam4() {
        return param4;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public String getParam5() {
        return param5;
    }

    public void setParam5(String param5) {
        this.param5 = param5;
    }

    public String getParam6() {
        return param6;
    }

    public void setParam6(String param6) {
        this.param6 = param6;
    }

    public String getParam7() {
        return param7;
    }

    public void setParam7(String param7) {
        this.param7 = param7;
    }

    public String getParam8() {
        return param8;
    }

    public void setParam8(String param8) {
        this.param8 = param8;
    }

    public String getParam9() {
        return param9;
    }

    public void setParam9(String param9) {
        this.param9 = param9;
    }

    public String getParam10() {
        return param10;
    }

    public void setParam10(String param10) {
        this.param10 = param10;
    }

    public String getParam11() {
        return param11;
    }

    public void setParam11(String param11) {
        this.param11 = param11;
    }

    public String getParam12() {
        return param12;
    }

    public void setParam12(String param12) {
        this.param12 = param12;
    }

    public String getParam13() {
        return param13;
    }

    public void setParam13(String param13) {
        this.param13 = param13;
    }

    public String getParam14() {
        return param14;
    }

    public void setParam14(String param14) {
        this.param14 = param14;
    }

    public String getParam15() {
        return param15;
    }

    public void setParam15(String param15) {
        this.param15 = param15;
    }

    public String getParam16() {
        return param16;
    }

    public void setParam16(String param16) {
        this.param16 = param16;
    }

    public String getParam17() {
        return param17;
    }

    public void setParam17(String param17) {
        this.param17 = param17;
    }

    public String getParam18() {
        return param18;
    }

    public void setParam18(String param18) {
        this.param18 = param18;
    }

    public String getParam19() {
        return param19;
    }

    public void setParam19(String param19) {
        this.param19 = param19;
    }

    public String getParam20() {
        return param20;
    }

    public void setParam20(String param20) {
        this.param20 = param20;
    }
}
