/*
 * Carries one record as private fields behind plain getter and setter pairs, with no checks or
 * derived values. Each setter stores its argument as given and each getter hands it back, so any
 * agreement between fields is up to the caller, for example between the borrowed product list and
 * the total amount. Being Serializable, an instance can be written whole to an object stream,
 * including its product list.
 */
package com.quaterel.bean.kaidan;

import com.quaterel.bean.dingcan.ChdMaterInfo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a member changes that value, and streams written before the change then
 * fail to read with InvalidClassException.
 */
public class BoxInfo implements Serializable {
    private String ID;
    private String Phone;
    private String Name;
    /**
     * The double fields start at 0.0 and hold binary floating-point values. A zero therefore
     * cannot be told apart from a value never set, and decimal amounts such as 0.1 are stored only
     * approximately.
     */
    private double Quantity;
    private double Quantity2;
    private String Mujiahao;
    private double Price;
    private String Rukutime;
    private String Chukutime;
    private String Remark;
    private String Remark2;
    private String Remark3;
    private String Remark4;
    private String ChukuNo;
    private String Status;
    private int selectFlag;
    private String operateText; //是否确认使用

    public String getGCustomerNameC() {
        return GCustomerNameC;
    }

    /**
     * The parameter has the field's own name, so the this. prefix is what reaches the field.
     * Without it, the line would assign the parameter to itself and leave the field null.
     */
    public void setGCustomerNameC(String GCustomerNameC) {
        this.GCustomerNameC = GCustomerNameC;
    }

    /**
     * This field is distinct from GCustomername below, whose name differs only in case and the
     * trailing C; setting one leaves the other unchanged.
     */
    private String GCustomerNameC; //被借用客户名

    private String customerPhone; //借用客户Phone
    private String customerId; //借用客户id
    private String GCustomername; //借用客户名
    /**
     * Serializing the bean also serializes this list and every element in it. The list object and
     * each ChdMaterInfo must therefore be serializable at runtime, or writing throws
     * NotSerializableException.
     */
    private List<ChdMaterInfo> materInfos; //借取的对应产品信息
    private String boxid; //所属的包装盒ID
    private String chukuphone;

    public String getRemark6() {
        return Remark6;
    }

    public void setRemark6(String remark6) {
        Remark6 = remark6;
    }

    private String Remark6; //外借编号
    /**
     * Nothing here sums materInfos into this value. It holds whatever was last passed to
     * setTotalAmount, or 0.0 if the setter was never called.
     */
    private double totalAmount; //所借的产品的合计金额

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public double getQuantity() {
        return Quantity;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    public double getQuantity2() {
        return Quantity2;
    }

    public void setQuantity2(double quantity2) {
        Quantity2 = quantity2;
    }

    public String getMujiahao() {
        return Mujiahao;
    }

    public void setMujiahao(String mujiahao) {
        Mujiahao = mujiahao;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getRukutime() {
        return Rukutime;
    }

    public void setRukutime(String rukutime) {
        Rukutime = rukutime;
    }

    public String getChukutime() {
        return Chukutime;
    }

    public void setChukutime(String chukutime) {
        Chukutime = chukutime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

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

    public String getRemark4() {
        return Remark4;
    }

    public void setRemark4(String remark4) {
        Remark4 = remark4;
    }

    public String getChukuNo() {
        return ChukuNo;
    }

    public void setChukuNo(String chukuNo) {
        ChukuNo = chukuNo;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public int getSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(int selectFlag) {
        this.selectFlag = selectFlag;
    }

    public String getOperateText() {
        return operateText;
    }

    public void setOperateText(String operateText) {
        this.operateText = operateText;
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

    public List<ChdMaterInfo> getMaterInfos() {
        return materInfos;
    }

    /**
     * Stores the caller's list reference rather than a copy, and getMaterInfos returns that same
     * reference. Adding to or removing from the list anywhere changes this bean's contents.
     */
    public void setMaterInfos(List<ChdMaterInfo> materInfos) {
        this.materInfos = materInfos;
    }

    public String getBoxid() {
        return boxid;
    }

    public void setBoxid(String boxid) {
        this.boxid = boxid;
    }

    public String getChukuphone() {
        return chukuphone;
    }

    public void setChukuphone(String chukuphone) {
        this.chukuphone = chukuphone;
    }
}
