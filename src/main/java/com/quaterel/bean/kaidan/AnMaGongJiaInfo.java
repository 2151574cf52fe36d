/*
 * Holds one size row: an ID, SizeID and SizeName, plus fourteen numbered jiage slots and fourteen
 * numbered bili slots, each with plain getters and setters. Its only logic is compareTo, which
 * gives the class a natural order by ID read as an integer, with empty IDs placed last, so
 * Collections.sort or a sorted collection orders rows numerically. IDs are parsed again on every
 * comparison, so every non-empty ID in a list being sorted must be a valid int, or the sort stops
 * with NumberFormatException.
 */
package com.quaterel.bean.kaidan;

import android.text.TextUtils;

public class AnMaGongJiaInfo implements Comparable<AnMaGongJiaInfo> {
    /**
     * ID starts as "" rather than null, so a new object counts as empty in compareTo and sorts
     * after any row whose ID is set.
     */
    private String ID = "";

    private String SizeID = "";

    private String SizeName = "";

    /**
     * The jiage fields start as null, while the bili fields start as "", so unset getJiageN
     * returns null but unset getBiliN returns "".
     */
    private String jiage1;

    private String jiage2;

    private String jiage3;

    private String jiage4;

    private String jiage5;

    private String jiage6;

    private String jiage7;

    private String jiage8;

    private String jiage9;

    private String jiage10;

    private String jiage11;

    private String jiage12;

    private String jiage13;

    private String jiage14;

    /**
     * bili slots default to the empty string; callers parsing them as numbers must handle "" as
     * well as whatever the setters store.
     */
    private String bili1 = "";

    private String bili2 = "";

    private String bili3 = "";

    private String bili4 = "";

    private String bili5 = "";

    private String bili6 = "";

    private String bili7 = "";

    private String bili8 = "";

    private String bili9 = "";

    private String bili10 = "";

    private String bili11 = "";

    private String bili12 = "";

    private String bili13 = "";

    private String bili14 = "";

    public String getJiage1() {
        return jiage1;
    }

    public void setJiage1(String jiage1) {
        this.jiage1 = jiage1;
    }

    public String getJiage2() {
        return jiage2;
    }

    public void setJiage2(String jiage2) {
        this.jiage2 = jiage2;
    }

    public String getJiage3() {
        return jiage3;
    }

    public void setJiage3(String jiage3) {
        this.jiage3 = jiage3;
    }

    public String getJiage4() {
        return jiage4;
    }

    public void setJiage4(String jiage4) {
        this.jiage4 = jiage4;
    }

    public String getJiage5() {
        return jiage5;
    }

    public void setJiage5(String jiage5) {
        this.jiage5 = jiage5;
    }

    public String getJiage6() {
        return jiage6;
    }

    public void setJiage6(String jiage6) {
        this.jiage6 = jiage6;
    }

    public String getJiage7() {
        return jiage7;
    }

    public void setJiage7(String jiage7) {
        this.jiage7 = jiage7;
    }

    public String getJiage8() {
        return jiage8;
    }

    public void setJiage8(String jiage8) {
        this.jiage8 = jiage8;
    }

    public String getJiage9() {
        return jiage9;
    }

    public void setJiage9(String jiage9) {
        this.jiage9 = jiage9;
    }

    public String getJiage10() {
        return jiage10;
    }

    public void setJiage10(String jiage10) {
        this.jiage10 = jiage10;
    }

    public String getJiage11() {
        return jiage11;
    }

    public void setJiage11(String jiage11) {
        this.jiage11 = jiage11;
    }

    public String getJiage12() {
        return jiage12;
    }

    public void setJiage12(String jiage12) {
        this.jiage12 = jiage12;
    }

    public String getJiage13() {
        return jiage13;
    }

    public void setJiage13(String jiage13) {
        this.jiage13 = jiage13;
    }

    public String getJiage14() {
        return jiage14;
    }

    public void setJiage14(String jiage14) {
        this.jiage14 = jiage14;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        // Setting null or "" here makes the row count as empty in compareTo, and any other
        // non-numeric value makes compareTo throw.
        this.ID = ID;
    }

    public String getSizeID() {
        return SizeID;
    }

    public void setSizeID(String sizeID) {
        SizeID = sizeID;
    }

    public String getSizeName() {
        return SizeName;
    }

    public void setSizeName(String sizeName) {
        SizeName = sizeName;
    }

    public String getBili1() {
        return bili1;
    }

    public void setBili1(String bili1) {
        this.bili1 = bili1;
    }

    public String getBili2() {
        return bili2;
    }

    public void setBili2(String bili2) {
        this.bili2 = bili2;
    }

    public String getBili3() {
        return bili3;
    }

    public void setBili3(String bili3) {
        this.bili3 = bili3;
    }

    public String getBili4() {
        return bili4;
    }

    public void setBili4(String bili4) {
        this.bili4 = bili4;
    }

    public String getBili5() {
        return bili5;
    }

    public void setBili5(String bili5) {
        this.bili5 = bili5;
    }

    public String getBili6() {
        return bili6;
    }

    public void setBili6(String bili6) {
        this.bili6 = bili6;
    }

    public String getBili7() {
        return bili7;
    }

    public void setBili7(String bili7) {
        this.bili7 = bili7;
    }

    public String getBili8() {
        return bili8;
    }

    public void setBili8(String bili8) {
        this.bili8 = bili8;
    }

    public String getBili9() {
        return bili9;
    }

    public void setBili9(String bili9) {
        this.bili9 = bili9;
    }

    public String getBili10() {
        return bili10;
    }

    public void setBili10(String bili10) {
        this.bili10 = bili10;
    }

    public String getBili11() {
        return bili11;
    }

    public void setBili11(String bili11) {
        this.bili11 = bili11;
    }

    public String getBili12() {
        return bili12;
    }

    public void setBili12(String bili12) {
        this.bili12 = bili12;
    }

    public String getBili13() {
        return bili13;
    }

    public void setBili13(String bili13) {
        this.bili13 = bili13;
    }

    public String getBili14() {
        return bili14;
    }

    public void setBili14(String bili14) {
        this.bili14 = bili14;
    }

    /**
     * Two rows with the same numeric ID, such as "01" and "1", or two rows with empty IDs, compare
     * as 0, so a TreeSet or TreeMap keyed on this order keeps only one of them.
     */
    @Override
    public int compareTo(AnMaGongJiaInfo anMaGongJiaInfo) {
        // If either ID is null or empty, this returns without parsing (empty IDs sort last), so the
        // empty check must stay before the Integer.valueOf calls.
        boolean thisEmpty = TextUtils.isEmpty(getID());
        boolean otherEmpty = TextUtils.isEmpty(anMaGongJiaInfo.getID());
        if (thisEmpty || otherEmpty) {
            // Boolean.compare puts false before true: for this ID "" and other ID "5" it returns
            // 1, so this row goes after; if both are empty it returns 0.
            return Boolean.compare(thisEmpty, otherEmpty);
        }
        // The IDs are compared as numbers, not as text: "2" against "10" gives Integer.compare(2,
        // 10) = -1, so "2" comes first, whereas String order would put "10" first. Values such as
        // " 5", "5a" or numbers beyond the int range make Integer.valueOf throw
        // NumberFormatException.
        return Integer.compare(Integer.valueOf(getID()), Integer.valueOf(anMaGongJiaInfo.getID()));
    }
}
