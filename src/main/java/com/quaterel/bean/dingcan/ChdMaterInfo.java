/*
 * Serializable mutable holder for one item line: identifiers, price, quantity and amount, two sets
 * of customer ID and phone fields, display helpers, a nested list of ChdSizeInfo entries and
 * thirty-six String display slots show1 to show36. Every method is a plain getter or setter that
 * stores or returns its value unchanged, so values that look related, such as Price, Quantity and
 * jinE, are never recomputed from one another. Serializing an instance also serializes the
 * SizeData list and its ChdSizeInfo elements, which implement Serializable themselves; the list
 * object must be a serializable implementation as well.
 */
package com.quaterel.bean.dingcan;

import java.io.Serializable;
import java.util.List;

/**
 * 领料单 主表信息 材料信息
 */
public class ChdMaterInfo implements Serializable {
    /**
     * 商品编码
     **/
    private String GMaterialID;
    /**
     * 输出库明细ID
     **/
    private String ID;
    /**
     * 名称
     **/
    private String GMaterialNAME;
    /**
     * 单价
     **/
    private double Price;
    /**
     * 数量
     **/
    private double Quantity;
    /**
     * 每个商品的明细
     **/
    private String Quantity2;
    /**
     * 盒号
     **/
    private String BoxNo;
    /**
     * 金额
     **/
    private double jinE;
    /**
     * 单位
     */
    private String danwei;
    /**
     * 出货单编号
     */
    private String chuhuodanNO;
    /**
     * 批量入库客户ID
     */
    private String customerId;
    /**
     * 批量入库客户电话
     */
    private String customerPhone;
    /**
     * 出库单供货方ID
     */
    private String customerIdC;
    /**
     * 出库单供货方电话
     */
    private String customerPhoneC;
    /**
     * 供货方
     * */
    private String GCustomerNameC;
    /**
     * 批号
     */
    private String remark4;
    /**
     * 展示的账存数量
     */
    private double showQuantity;
    /**
     * 展示名
     */
    private String showName;
    /**
     * 客户名
     */
    private String GCustomername;
    /**
     * 扫码时间
     */
    private String scanTime;
    /**
     * 发送反馈的订单ID
     */
    private String OrderId;
    /**
     * 发送反馈的订单No
     */
    private String OrderNo;
    /**
     * 分仙解标识
     */
    private int xianjie = 0;
    /**
     * 是否该标签内待出数为0
     */
    private boolean repeatFlag;
    /**
     * 列表角标
     */
    private int index;
    /**
     * 商品名
     */
    private String Name;
    /**
     * 标签数量
     */
    private int Rscount;
    /**
     * 标签明细
     */
    private List<ChdSizeInfo> SizeData;
    /**
     * 展示内容1
     */
    private String show1;
    /**
     * 展示内容2
     */
    private String show2;
    /**
     * 展示内容3
     */
    private String show3;
    /**
     * 展示内容4
     */
    private String show4;
    /**
     * 展示内容5
     */
    private String show5;
    /**
     * 展示内容6
     */
    private String show6;
    /**
     * 展示内容7
     */
    private String show7;
    /**
     * 展示内容8
     */
    private String show8;
    /**
     * 展示内容9
     */
    private String show9;
    /**
     * 展示内容10
     */
    private String show10;
    /**
     * 展示内容11
     */
    private String show11;
    /**
     * 展示内容12
     */
    private String show12;
    /**
     * 展示内容13
     */
    private String show13;
    /**
     * 展示内容14
     */
    private String show14;
    /**
     * 展示内容15
     */
    private String show15;
    /**
     * 展示内容16
     */
    private String show16;
    /**
     * 展示内容17
     */
    private String show17;
    /**
     * 展示内容18
     */
    private String show18;
    /**
     * 展示内容19
     */
    private String show19;
    /**
     * 展示内容20
     */
    private String show20;
    /**
     * 展示内容21
     */
    private String show21;
    /**
     * 展示内容22
     */
    private String show22;
    /**
     * 展示内容23
     */
    private String show23;
    /**
     * 展示内容24
     */
    private String show24;
    /**
     * 展示内容25
     */
    private String show25;
    /**
     * 展示内容26
     */
    private String show26;
    /**
     * 展示内容27
     */
    private String show27;
    /**
     * 展示内容28
     */
    private String show28;
    /**
     * 展示内容29
     */
    private String show29;
    /**
     * 展示内容30
     */
    private String show30;
    /**
     * 展示内容31
     */
    private String show31;
    /**
     * 展示内容32
     */
    private String show32;
    /**
     * 展示内容33
     */
    private String show33;
    /**
     * 展示内容34
     */
    private String show34;
    /**
     * 展示内容35
     */
    private String show35;
    /**
     * 展示内容36
     */
    private String show36;

    /**
     * Kept apart from Quantity; setting either never changes the other, so a display value can
     * differ from the stored amount.
     */
    public double getShowQuantity() {
        return showQuantity;
    }

    public void setShowQuantity(double showQuantity) {
        this.showQuantity = showQuantity;
    }

    public String getRemark4() {
        return remark4;
    }

    public void setRemark4(String remark4) {
        this.remark4 = remark4;
    }

    /**
     * GCustomerNameC and GCustomername differ by more than the trailing C (NameC versus name);
     * their accessors match those exact spellings.
     */
    public String getGCustomerNameC() {
        return GCustomerNameC;
    }

    public void setGCustomerNameC(String value) {
        this.GCustomerNameC = value;
    }

    /**
     * customerIdC and customerPhoneC are separate from customerId and customerPhone; no setter
     * copies values between the two pairs.
     */
    public String getCustomerIdC() {
        return customerIdC;
    }

    public void setCustomerIdC(String customerIdC) {
        this.customerIdC = customerIdC;
    }

    public String getCustomerPhoneC() {
        return customerPhoneC;
    }

    public void setCustomerPhoneC(String customerPhoneC) {
        this.customerPhoneC = customerPhoneC;
    }

    /**
     * Name, GMaterialNAME and showName are three independent String fields; none is filled from
     * another here.
     */
    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    /**
     * index is only stored; nothing here keeps it equal to a list position after items are added,
     * removed or sorted.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * A boolean defaults to false, so a new instance reports false until setRepeatFlag(true) is
     * called; the is-prefix makes the JavaBeans property name repeatFlag.
     */
    public boolean isRepeatFlag() {
        return repeatFlag;
    }

    public void setRepeatFlag(boolean repeatFlag) {
        this.repeatFlag = repeatFlag;
    }

    /**
     * Held as a String, so no time format is enforced and any text, including an empty string, is
     * accepted.
     */
    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * Under JavaBeans naming this gives property ID, since a name beginning with two capitals
     * keeps its case.
     */
    public String getID() {
       return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public String getGMaterialID() {
       return GMaterialID;
    }

    public void setGMaterialID(String value) {
        this.GMaterialID = value;
    }

    public String getGMaterialNAME() {
       return GMaterialNAME;
    }

    public void setGMaterialNAME(String value) {
        this.GMaterialNAME = value;
    }

    /**
     * A double: amounts such as 0.1 are not exact in binary, so sums built from Price may show
     * rounding drift.
     */
    public double getPrice() {
       return Price;
    }

    public void setPrice(double value) {
        this.Price = value;
    }

    /**
     * Numeric quantity as a double; Quantity2 next to it is a String and is never parsed from or
     * into this value.
     */
    public double getQuantity() {
       return Quantity;
    }

    public void setQuantity(double value) {
        this.Quantity = value;
    }

    public String getQuantity2() {
       return Quantity2;
    }

    public void setQuantity2(String value) {
        this.Quantity2 = value;
    }

    public String getBoxNo() {
       return BoxNo;
    }

    public void setBoxNo(String value) {
        this.BoxNo = value;
    }

    /**
     * Not computed from Price times Quantity; it returns exactly what setJinE last stored, or 0.0
     * if never set.
     */
    public double getJinE() {
        return jinE;
    }

    public void setJinE(double jinE) {
        this.jinE = jinE;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getChuhuodanNO() {
        return chuhuodanNO;
    }

    public void setChuhuodanNO(String chuhuodanNO) {
        this.chuhuodanNO = chuhuodanNO;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Phone numbers are Strings, so leading zeros and symbols are kept exactly as set.
     */
    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getGCustomername() {
        return GCustomername;
    }

    public void setGCustomername(String value) {
        this.GCustomername = value;
    }

    public String getOrderId() {
        return OrderId;
    }

    /**
     * OrderId and OrderNo are stored separately; setting one leaves the other as it was.
     */
    public void setOrderId(String value) {
        this.OrderId = value;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String value) {
        this.OrderNo = value;
    }

    /**
     * Initialized explicitly to 0, the same as the int default; any other int is accepted by
     * setXianjie.
     */
    public int getXianjie() {
        return xianjie;
    }

    public void setXianjie(int xianjie) {
        this.xianjie = xianjie;
    }

    /**
     * Spelled Rscount with a lower-case c, unlike getRsCount in the other holders, so
     * accessor-based mappers see the property rscount here.
     */
    public int getRscount() {
        return Rscount;
    }

    public void setRscount(int value) {
        this.Rscount = value;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are visible
     * through this object; null until set.
     */
    public List<ChdSizeInfo> getSizeData() {
        return SizeData;
    }

    /**
     * Keeps the caller's list rather than a copy and accepts null or an empty list without
     * complaint; Rscount is not updated to match the list size.
     */
    public void setSizeData(List<ChdSizeInfo> value) {
        this.SizeData = value;
    }

    /**
     * First of thirty-six independent display slots, each null until its setter runs; they are
     * separate fields, not an array, so filling by position needs one call per number.
     */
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

    /**
     * Passing null returns this slot to its initial state.
     */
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

    /**
     * Each slot's getter and setter names follow its number exactly, so callers building names
     * from a position can rely on the pattern for 1 to 36.
     */
    public void setShow20(String show20) {
        this.show20 = show20;
    }

    public String getShow21() {
        return show21;
    }

    public void setShow21(String show21) {
        this.show21 = show21;
    }

    public String getShow22() {
        return show22;
    }

    public void setShow22(String show22) {
        this.show22 = show22;
    }

    public String getShow23() {
        return show23;
    }

    public void setShow23(String show23) {
        this.show23 = show23;
    }

    public String getShow24() {
        return show24;
    }

    public void setShow24(String show24) {
        this.show24 = show24;
    }

    public String getShow25() {
        return show25;
    }

    public void setShow25(String show25) {
        this.show25 = show25;
    }

    public String getShow26() {
        return show26;
    }

    public void setShow26(String show26) {
        this.show26 = show26;
    }

    public String getShow27() {
        return show27;
    }

    public void setShow27(String show27) {
        this.show27 = show27;
    }

    public String getShow28() {
        return show28;
    }

    /**
     * Writing one slot never touches the other thirty-five.
     */
    public void setShow28(String show28) {
        this.show28 = show28;
    }

    public String getShow29() {
        return show29;
    }

    public void setShow29(String show29) {
        this.show29 = show29;
    }

    public String getShow30() {
        return show30;
    }

    public void setShow30(String show30) {
        this.show30 = show30;
    }

    public String getShow31() {
        return show31;
    }

    public void setShow31(String show31) {
        this.show31 = show31;
    }

    public String getShow32() {
        return show32;
    }

    public void setShow32(String show32) {
        this.show32 = show32;
    }

    public String getShow33() {
        return show33;
    }

    public void setShow33(String show33) {
        this.show33 = show33;
    }

    public String getShow34() {
        return show34;
    }

    public void setShow34(String show34) {
        this.show34 = show34;
    }

    public String getShow35() {
        return show35;
    }

    public void setShow35(String show35) {
        this.show35 = show35;
    }

    public String getShow36() {
        return show36;
    }

    /**
     * Last slot; adding another means a new field plus its own accessor pair, since no collection
     * backs these values.
     */
    public void setShow36(String show36) {
        this.show36 = show36;
    }
}
