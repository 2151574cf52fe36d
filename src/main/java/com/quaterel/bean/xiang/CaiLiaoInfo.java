/*
 * Holds one row as mutable, Serializable state: ids, names, quantities, prices, customer fields in
 * two sets, a list of SizeData, selection and input flags, and thirty-six show strings. Every
 * method is a plain getter or setter of a single field, so no value here is derived from another.
 * Keeping Quantity, Price, UnitPrice and their display copies consistent is the job of the code
 * that sets them. Serializing an instance writes every non-transient field, including the SizeData
 * list and its elements.
 */
package com.quaterel.bean.xiang;

import com.quaterel.bean.kaidan.SizeData;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding a show
 * field or changing a field's type makes copies serialized before the change fail to read.
 */
public class CaiLiaoInfo implements Serializable {
    /**
     * ID and gcid are separate Strings with no link between them; both start null and nothing here
     * fills them.
     */
    private String  ID;          // 用户  确定到底是否一样的   主键

    private String    gcid;          // 用户  确定到底是否一样的   主键



    /**
     * Name, Remark, Remark2 and Remark3 are four unrelated Strings; none falls back to another
     * when null.
     */
    private String    Name;           //  名称
    private String    Remark;        //款式名称   款名
    private String    Remark2;     //暂无
    private String    danwei;        //单位

    /**
     * A double, so it can carry a fraction such as 2.5 that the int SubmitNum cannot. Setting it
     * leaves Price, showQuantity and Quantity2 unchanged.
     */
    private double Quantity;          //数量
    /**
     * Kept as a String, so leading zeros such as "007" survive, which an int would drop.
     */
    private String    mujiaNO;           // 模号


    private int    xianjie;
    /**
     * OrderId and OrderNo are two separate Strings, both null until their setters run.
     */
    private String   OrderId;     // 没有

    /**
     * An int, so it defaults to 0. A caller narrowing a double quantity into it drops the
     * fraction, so 2.5 becomes 2.
     */
    private int SubmitNum;        //   一次的数量
    private String   OrderNo;          // 没有
    /**
     * Independent of Quantity and UnitPrice. With Quantity 3 and UnitPrice 4.5 it still reads
     * whatever was last set, not 13.5, until a caller stores the product.
     */
    private double Price;             //  总额

    /**
     * The C-suffixed trio and the unsuffixed trio below are separate fields; setting one never
     * updates the other.
     */
    private String customerIdC;       // 以前未用  采购客户ID buyerid
    private String GCustomerNameC;     //供应商ID   supplier  供应商
    private String    customerPhoneC; //供应商手机号 sphone  客户

    private String    customerPhone;         //  客户手机号buyphone  供应商
    private String customerId;                 // 客户  ID     buyer
    private String GCustomername;//  客户公司

    /**
     * A primitive boolean, so under the bean naming rule its accessor is isInputFlag, and an unset
     * instance reads false.
     */
    private boolean inputFlag;      // 判断点击哪个框

    /**
     * Defaults to 0.0. UnitPrice and showPrice are separate fields, and setting one leaves the
     * other as it was.
     */
    private double UnitPrice;

    /**
     * A separate double from Quantity and Quantity2; each of the three changes only through its
     * own setter.
     */
    private double showQuantity; // 开单领料的拆单数量
    private String   GMaterialID;  //  用户专门给服务器用  没有

    private String   GMaterialNAME; // 用户 打印用 供开单领料用的材料名称   /  把件发给供应商
    /**
     * A String, while XiangTotalInfo keeps RsCount as an int; neither class converts one to the
     * other.
     */
    private String   Rscount; //  件发给供应商
    /**
     * Inside this class the field obscures the imported type. A bare SizeData in an expression
     * names this list, so reaching a static member of the type needs the full package name.
     */
    private List<SizeData> SizeData;

    private double Quantity2;

    private double showPrice; // 用户显示拆分的单价   之后如果用显示单价就是
    /**
     * Defaults to 0 when never set, which is neither of the values 1 and 2 listed in the field
     * comment.
     */
    private int selectFlag;    // 用户点击条目选中状态 	四个状态  1不同供应商   2是相同供应商
    /**
     * Stored, not computed. A change to Quantity or Price does not reach it unless a caller sets
     * it again.
     */
    private double jinE;      // 拆分list 弹框用   被删除也需要变
    /**
     * show1 to show36 are pass-through Strings that no other method here reads; each starts null.
     */
    private String show1;               //  辅助字段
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
    private String show21;
    private String show22;
    private String show23;
    private String show24;
    private String show25;
    private String show26;
    private String show27;
    private String show28;
    private String show29;
    private String show30;
    private String show31;
    private String show32;
    private String show33;
    private String show34;
    private String show35;
    private String show36;

    /**
     * The class only stores this bound and never compares it with Quantity. Until it is set it is
     * 0.0, so any test against it sees zero.
     */
    private double zuigaoQuantity;       //点击弹出对话 如果大于这个 就是数量要吧
    private double zuidiQuantity;        // 点击弹出对话 如果小于这个 就是数量
    /**
     * Like the two bounds above, a stored double that is 0.0 until set, with no logic attached
     * here.
     */
    private double jinhuojiage;        //点击弹出对话价格  如果小于就要改成这个价格 显示几

    public int getSubmitNum() {
        return SubmitNum;
    }

    public void setSubmitNum(int submitNum) {
        SubmitNum = submitNum;
    }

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

    public String getGCustomerNameC() {
        return GCustomerNameC;
    }

    public void setGCustomerNameC(String GCustomerNameC) {
        this.GCustomerNameC = GCustomerNameC;
    }

    public boolean isInputFlag() {
        return inputFlag;
    }

    public void setInputFlag(boolean inputFlag) {
        this.inputFlag = inputFlag;
    }

    public int getXianjie() {
        return xianjie;
    }

    public void setXianjie(int xianjie) {
        this.xianjie = xianjie;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public double getPrice() {
        return Price;
    }

    /**
     * Stores the value as given, so a negative or NaN price passes through unchecked.
     */
    public void setPrice(double price) {
        Price = price;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getGCustomername() {
        return GCustomername;
    }

    public void setGCustomername(String GCustomername) {
        this.GCustomername = GCustomername;
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        UnitPrice = unitPrice;
    }

    public double getShowQuantity() {
        return showQuantity;
    }

    public void setShowQuantity(double showQuantity) {
        this.showQuantity = showQuantity;
    }

    public String getGMaterialID() {
        return GMaterialID;
    }

    public void setGMaterialID(String GMaterialID) {
        this.GMaterialID = GMaterialID;
    }

    /**
     * GMaterialNAME and Name are separate fields; setting one leaves the other null if it was
     * never set.
     */
    public String getGMaterialNAME() {
        return GMaterialNAME;
    }

    public void setGMaterialNAME(String GMaterialNAME) {
        this.GMaterialNAME = GMaterialNAME;
    }

    public String getRscount() {
        return Rscount;
    }

    public void setRscount(String rscount) {
        Rscount = rscount;
    }

    public List<SizeData> getSizeData() {
        return SizeData;
    }

    public void setSizeData(List<SizeData> sizeData) {
        // Keeps the caller's list by reference, and the getter hands back that same list, so
        // changes made through either side show in the other.
        SizeData = sizeData;
    }

    public double getQuantity2() {
        return Quantity2;
    }

    public void setQuantity2(double quantity2) {
        Quantity2 = quantity2;
    }

    public double getJinE() {
        return jinE;
    }

    public void setJinE(double jinE) {
        this.jinE = jinE;
    }

    public double getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(double showPrice) {
        this.showPrice = showPrice;
    }

    public double getQuantity() {
        return Quantity;
    }
    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    public int getSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(int selectFlag) {
        this.selectFlag = selectFlag;
    }

    public String getID() {
        return ID;
    }

    /**
     * The parameter is the lower-case id, so the bare ID on the left can only mean the field.
     */
    public void setID(String id) {
        ID = id;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getMujiaNO() {
        return mujiaNO;
    }

    public void setMujiaNO(String mujiaNO) {
        this.mujiaNO = mujiaNO;
    }

    public String getWages1() {
        return Wages1;
    }

    public void setWages1(String wages1) {
        Wages1 = wages1;
    }

    /**
     * Declared after its accessors, which Java allows because methods see fields declared anywhere
     * in the class. It is still part of the serialized state.
     */
    private String Wages1;

    public String getRemark2() {
        return Remark2;
    }

    public void setRemark2(String remark2) {
        Remark2 = remark2;
    }

    public String getRemark3() {
        return Remark3;
    }

    public void setRemark3(String remark3) {
        Remark3 = remark3;
    }

    /**
     * Like Wages1, declared below its accessors and still serialized with the rest.
     */
    private String Remark3;

    public double getZuigaoQuantity() {
        return zuigaoQuantity;
    }

    public void setZuigaoQuantity(double zuigaoQuantity) {
        this.zuigaoQuantity = zuigaoQuantity;
    }

    public double getZuidiQuantity() {
        return zuidiQuantity;
    }

    public void setZuidiQuantity(double zuidiQuantity) {
        this.zuidiQuantity = zuidiQuantity;
    }

    public double getJinhuojiage() {
        return jinhuojiage;
    }

    public void setJinhuojiage(double jinhuojiage) {
        this.jinhuojiage = jinhuojiage;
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
     * Last of the show fields. There is no indexed access to them, so adding a show37 means a new
     * field plus an accessor pair.
     */
    public void setShow36(String show36) {
        this.show36 = show36;
    }
}
