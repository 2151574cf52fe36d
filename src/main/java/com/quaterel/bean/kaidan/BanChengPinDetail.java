/*
 * Holds one row keyed by yanseid and chimaid, with yanse and chima strings, two int counters BCP
 * and count, and twenty numbered show string slots. Every field is private and is reached only
 * through a plain getter and setter, with no checks or derived values. Nothing keeps BCP and count
 * in step or links the show slots to each other, so any relation between them is set by the code
 * that fills the object.
 */
package com.quaterel.bean.kaidan;

public class BanChengPinDetail {
    /**
     * yanseid and chimaid are stored beside yanse and chima with no check that they match; a
     * setter changes only its own field.
     */
    private String yanseid;

    private String chimaid;

    private String yanse;

    private String chima;

    /**
     * BCP and count are ints that start at 0, so a row whose values were never set looks the same
     * as one set to zero, and a negative value is accepted without checks.
     */
    private int BCP;

    private int count;

    /**
     * The twenty show fields start as null, and each is read and written on its own; a caller that
     * builds labels from them must handle null for any slot it did not fill.
     */
    private String show1;

    private String show2;

    private String show3;

    private String show4;

    private String show5;

    private String show6;

    private String show7;

    private String show8;

    private String show9;

    private String show10;

    private String show11;

    private String show12;

    private String show13;

    private String show14;

    private String show15;

    private String show16;

    private String show17;

    private String show18;

    private String show19;

    private String show20;

    public String getYanseid() {
        return yanseid;
    }

    public void setYanseid(String yanseid) {
        this.yanseid = yanseid;
    }

    public String getChimaid() {
        return chimaid;
    }

    public void setChimaid(String chimaid) {
        this.chimaid = chimaid;
    }

    public String getYanse() {
        return yanse;
    }

    public void setYanse(String yanse) {
        this.yanse = yanse;
    }

    public String getChima() {
        return chima;
    }

    public void setChima(String chima) {
        this.chima = chima;
    }

    public int getBCP() {
        return BCP;
    }

    public void setBCP(int BCP) {
        // Stores the value as given; nothing here recomputes count or the show fields from it.
        this.BCP = BCP;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getShow1() {
        return show1;
    }

    public void setShow1(String show1) {
        this.show1 = show1;
    }

    public String getShow2() {
        return show2;
    }

    public void setShow2(String show2) {
        this.show2 = show2;
    }

    public String getShow3() {
        return show3;
    }

    public void setShow3(String show3) {
        this.show3 = show3;
    }

    public String getShow4() {
        return show4;
    }

    public void setShow4(String show4) {
        this.show4 = show4;
    }

    public String getShow5() {
        return show5;
    }

    public void setShow5(String show5) {
        this.show5 = show5;
    }

    public String getShow6() {
        return show6;
    }

    public void setShow6(String show6) {
        this.show6 = show6;
    }

    public String getShow7() {
        return show7;
    }

    public void setShow7(String show7) {
        this.show7 = show7;
    }

    public String getShow8() {
        return show8;
    }

    public void setShow8(String show8) {
        this.show8 = show8;
    }

    public String getShow9() {
        return show9;
    }

    public void setShow9(String show9) {
        this.show9 = show9;
    }

    public String getShow10() {
        return show10;
    }

    public void setShow10(String show10) {
        this.show10 = show10;
    }

    public String getShow11() {
        return show11;
    }

    public void setShow11(String show11) {
        this.show11 = show11;
    }

    public String getShow12() {
        return show12;
    }

    public void setShow12(String show12) {
        this.show12 = show12;
    }

    public String getShow13() {
        return show13;
    }

    public void setShow13(String show13) {
        this.show13 = show13;
    }

    public String getShow14() {
        return show14;
    }

    public void setShow14(String show14) {
        this.show14 = show14;
    }

    public String getShow15() {
        return show15;
    }

    public void setShow15(String show15) {
        this.show15 = show15;
    }

    public String getShow16() {
        return show16;
    }

    public void setShow16(String show16) {
        this.show16 = show16;
    }

    public String getShow17() {
        return show17;
    }

    public void setShow17(String show17) {
        this.show17 = show17;
    }

    public String getShow18() {
        return show18;
    }

    public void setShow18(String show18) {
        this.show18 = show18;
    }

    public String getShow19() {
        return show19;
    }

    public void setShow19(String show19) {
        this.show19 = show19;
    }

    public String getShow20() {
        return show20;
    }

    public void setShow20(String show20) {
        this.show20 = show20;
    }
}
