/*
 * Holds print-related settings as fields with plain getters and setters and no logic between them.
 * Defaults come partly from inline values and partly from Java's zero values. Six booleans start
 * true (select4, select7, select8, ordernoFlag, mulLineFlag, doubleQrFlag) and every other boolean
 * starts false. Some position and length values are Strings, while gaodu, kuandu, sudu and nong
 * are ints, so readers must parse the String ones themselves.
 */
package com.quaterel.bean.other;

public class ErpBlueBean {
    /**
     * The only long field, defaulting to 10. setYanshi stores any value, zero or negative
     * included, without a check.
     */
    private long yanshi = 10;
    private boolean yanSeChiMa;

    /**
     * select4 starts true while select41 starts false, and the two are not tied: setting one
     * leaves the other unchanged.
     */
    private boolean select4 = true;
    private boolean select41 = false;
    private boolean select7 = true;
    private boolean select8 = true;
    private boolean ordernoFlag = true;
    /**
     * Starts true, so multi-line output is on for a new object until setMulLineFlag(false) is
     * called.
     */
    private boolean mulLineFlag = true; //多行打印
    private boolean select11 = false;
    private boolean select12 = false;

    private String xiangTitle;
    /**
     * doubleQrFlag starts true and notPrintQrFlag starts false. They are independent, so both can
     * be true at once and this class does not reconcile them.
     */
    private boolean doubleQrFlag = true; //双个二维码
    private boolean lieFlag;  //列显示式样标签，默认false
    /**
     * sudu starts at 1 and nong at 7. Both setters store any int, so any range limit lies with
     * whoever reads these values.
     */
    private int sudu = 1; //自定义打印速度
    private int nong = 7; //默认7


    private boolean notPrintQrFlag; //不打印二维码，默认false
    private boolean sizeDifEmptyFlag;  //判空，默认false
    /**
     * Height defaults to 56 and width to 60. Both are stored as given, with no check that either
     * is positive.
     */
    private int gaodu = 56; //标签高度
    private int kuandu = 60; //标签宽度
    /**
     * select9 and select10 share one description but are separate flags, both false by default,
     * and nothing here makes them exclusive.
     */
    private boolean select9;//打印尺码顺序
    private boolean select10;//打印尺码顺序
    private boolean huodanPrintStyle;//打印货单标签样式
    /**
     * gongxuInt, zuoInt and shangInt hold numbers as Strings despite the Int suffix. Only shangInt
     * has a default; the other two start null, and Integer.parseInt throws NumberFormatException
     * on null.
     */
    private String gongxuInt;//长度
    private String zuoInt; //像素左边
    /**
     * Defaults to the text "60", while zuoInt defaults to null, so an unset top value and an unset
     * left value read differently.
     */
    private String shangInt = "60";  //像素上边
    private String changming; //长命
    /**
     * select1, select2, select3, select5 and select6 take Java's default of false, so each is off
     * on a new object.
     */
    private boolean select1; //打印单号
    private boolean select2; //订单金额
    private boolean select3; //图片,默认false
    private boolean select5; //尺码种类,默认false
    private boolean select6;

    public long getYanshi() {
        return yanshi;
    }

    public void setYanshi(long yanshi) {
        this.yanshi = yanshi;
    }

    public boolean isSelect11() {
        return select11;
    }

    public void setSelect11(boolean select11) {
        this.select11 = select11;
    }

    public boolean isSelect12() {
        return select12;
    }

    public void setSelect12(boolean select12) {
        this.select12 = select12;
    }

    public boolean isYanSeChiMa() {
        return yanSeChiMa;
    }

    public void setYanSeChiMa(boolean yanSeChiMa) {
        this.yanSeChiMa = yanSeChiMa;
    }

    public boolean isDoubleQrFlag() {
        return doubleQrFlag;
    }

    public void setDoubleQrFlag(boolean doubleQrFlag) {
        this.doubleQrFlag = doubleQrFlag;
    }

    public boolean isLieFlag() {
        return lieFlag;
    }

    public void setLieFlag(boolean lieFlag) {
        this.lieFlag = lieFlag;
    }

    public boolean isSizeDifEmptyFlag() {
        return sizeDifEmptyFlag;
    }

    public void setSizeDifEmptyFlag(boolean sizeDifEmptyFlag) {
        this.sizeDifEmptyFlag = sizeDifEmptyFlag;
    }

    public boolean isNotPrintQrFlag() {
        return notPrintQrFlag;
    }

    public void setNotPrintQrFlag(boolean notPrintQrFlag) {
        this.notPrintQrFlag = notPrintQrFlag;
    }

    public int getGaodu() {
        return gaodu;
    }

    public void setGaodu(int gaodu) {
        this.gaodu = gaodu;
    }

    public int getKuandu() {
        return kuandu;
    }

    public void setKuandu(int kuandu) {
        this.kuandu = kuandu;
    }

    public boolean isHuodanPrintStyle() {
        return huodanPrintStyle;
    }

    public void setHuodanPrintStyle(boolean huodanPrintStyle) {
        this.huodanPrintStyle = huodanPrintStyle;
    }

    public boolean isSelect10() {
        return select10;
    }

    public void setSelect10(boolean select10) {
        this.select10 = select10;
    }

    public boolean isSelect41() {
        return select41;
    }

    public void setSelect41(boolean select41) {
        this.select41 = select41;
    }

    public boolean isMulLineFlag() {
        return mulLineFlag;
    }

    public void setMulLineFlag(boolean mulLineFlag) {
        this.mulLineFlag = mulLineFlag;
    }

    public int getSudu() {
        return sudu;
    }

    public void setSudu(int sudu) {
        this.sudu = sudu;
    }

    public int getNong() {
        return nong;
    }

    public void setNong(int nong) {
        this.nong = nong;
    }

    public String getShangInt() {
        return shangInt;
    }

    public void setShangInt(String shangInt) {
        this.shangInt = shangInt;
    }

    public String getZuoInt() {
        return zuoInt;
    }

    public void setZuoInt(String zuoInt) {
        this.zuoInt = zuoInt;
    }

    public String getGongxuInt() {
        return gongxuInt;
    }

    public void setGongxuInt(String gongxuInt) {
        this.gongxuInt = gongxuInt;
    }

    public boolean isSelect1() {
        return select1;
    }

    public void setSelect1(boolean select1) {
        this.select1 = select1;
    }

    public boolean isSelect2() {
        return select2;
    }

    public void setSelect2(boolean select2) {
        this.select2 = select2;
    }

    public boolean isSelect3() {
        return select3;
    }

    public void setSelect3(boolean select3) {
        this.select3 = select3;
    }

    public boolean isSelect4() {
        return select4;
    }

    public void setSelect4(boolean select4) {
        this.select4 = select4;
    }

    public boolean isSelect5() {
        return select5;
    }

    public void setSelect5(boolean select5) {
        this.select5 = select5;
    }

    public String getChangming() {
        return changming;
    }

    public void setChangming(String changming) {
        this.changming = changming;
    }

    public boolean isSelect6() {
        return select6;
    }

    public void setSelect6(boolean select6) {
        this.select6 = select6;
    }

    public boolean isSelect7() {
        return select7;
    }

    public void setSelect7(boolean select7) {
        this.select7 = select7;
    }

    public boolean isSelect8() {
        return select8;
    }

    public void setSelect8(boolean select8) {
        this.select8 = select8;
    }

    public boolean isSelect9() {
        return select9;
    }

    public void setSelect9(boolean select9) {
        this.select9 = select9;
    }

    public boolean isOrdernoFlag() {
        return ordernoFlag;
    }

    public void setOrdernoFlag(boolean ordernoFlag) {
        this.ordernoFlag = ordernoFlag;
    }

    public String getXiangTitle() {
        return xiangTitle;
    }

    public void setXiangTitle(String xiangTitle) {
        this.xiangTitle = xiangTitle;
    }
}
