/*
 * Holds one setting entry for the multi-portion case, with plain fields and accessors and no
 * logic. It mixes two field sets: one without a prefix (CanLei, GuoQiShiJian, CanFei, KaiShiLC,
 * LingCanJS, Cname) and one with DC_ prefixes like DCSettingInfo. The two sets are never
 * synchronised by this class.
 */
package com.quaterel.bean.other;

/**
 * 点餐设置bean(一人多份餐)
 */
public class DCSettingInfo2 {

    private String CanLei;
    private String GuoQiShiJian;
    /**
     * The only double field, defaulting to 0.0 when unset. DCSettingInfo keeps DC_CanFei as a
     * String instead, so moving between the two needs a parse or a format.
     */
    private double CanFei;
    private String KaiShiLC;
    private String LingCanJS;
    private String Cname;    //名称

    /**
     * ID is a String here but an int in DCSettingInfo and DCRecordInfo. The 0-means-unset reading
     * does not carry over, because an unset ID here is null.
     */
    private String ID;
    /**
     * An int that defaults to 0 when unset. DCSettingInfo holds the same name as a String.
     */
    private int DC_type;    //早中晚
    private String DC_ExpDate; //过期类型
    private String DC_LCDate;   //领餐日期
    private String DC_LCEndDate; //结束领餐日期
    /**
     * The accessors are getxH and setxH, keeping the field's lowercase first letter.
     */
    private String xH;

    public String getDC_LCDate() {
        return DC_LCDate;
    }

    public void setDC_LCDate(String dC_LCDate) {
        DC_LCDate = dC_LCDate;
    }

    public String getDC_LCEndDate() {
        return DC_LCEndDate;
    }

    public void setDC_LCEndDate(String dC_LCEndDate) {
        DC_LCEndDate = dC_LCEndDate;
    }

    public String getDC_ExpDate() {
        return DC_ExpDate;
    }

    public void setDC_ExpDate(String dC_ExpDate) {
        DC_ExpDate = dC_ExpDate;
    }

    public String getCanLei() {
        return CanLei;
    }

    public void setCanLei(String canLei) {
        CanLei = canLei;
    }

    public String getGuoQiShiJian() {
        return GuoQiShiJian;
    }

    public void setGuoQiShiJian(String guoQiShiJian) {
        GuoQiShiJian = guoQiShiJian;
    }

    public double getCanFei() {
        return CanFei;
    }

    public void setCanFei(double canFei) {
        CanFei = canFei;
    }

    public String getKaiShiLC() {
        return KaiShiLC;
    }

    public void setKaiShiLC(String kaiShiLC) {
        KaiShiLC = kaiShiLC;
    }

    public String getLingCanJS() {
        return LingCanJS;
    }

    public void setLingCanJS(String lingCanJS) {
        LingCanJS = lingCanJS;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public int getDC_type() {
        return DC_type;
    }

    public void setDC_type(int dC_type) {
        DC_type = dC_type;
    }

    public String getxH() {
        return xH;
    }

    public void setxH(String xH) {
        this.xH = xH;
    }

    public String getCname() {
        return Cname;
    }

    public void setCname(String cname) {
        Cname = cname;
    }
}
