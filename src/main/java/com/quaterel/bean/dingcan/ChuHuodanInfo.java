/*
 * Mutable holder for one record: identifiers and numbers, times kept as Strings, contact values,
 * totals as doubles, a series of Remark fields and a list of CaiLiaoInfo items. It does not
 * implement Serializable, and its only transient field is the item list. Every method is a plain
 * getter or setter, so totals such as Jine, Price and Quantity are never computed from the item
 * list and callers must keep them consistent.
 */
package com.quaterel.bean.dingcan;

import com.quaterel.bean.xiang.CaiLiaoInfo;

import java.util.List;

/**
 * 出货单信息
 */
public class ChuHuodanInfo {
    /**
     * 材料信息列表
     * */
    private transient List<CaiLiaoInfo> dataList;
    /**
     * An int with no initializer, so it starts at 0; nothing here increments it, and it changes
     * only through setSubmitNum.
     */
    private int SubmitNum;
    /**
     * 总金额
     */
    private double Jine;
    /**
     * 出库时间
     */
    private String Chukutime;
    /**
     * 配货单编号
     */
    private String ID;
    /**
     * 客户电话
     */
    private String Phone;
    /**
     *客户姓名
     */
    private String Name;
    /**
     * 本单总数
     */
    private double Quantity;
    /**
     * A second double quantity with no link to Quantity; each is set on its own.
     */
    private double Quantity2;
    /**
     * 木架号
     */
    private String Mujiahao;
    /**
     * 总价
     */
    private double Price;
    /**
     * 入库时间
     */
    private String Rukutime;
    /**
     * 入库类型
     */
    private String Remark;
    /**
     * 其他类型扩展
     */
    private String Remark2;
    /**
     * 供货方
     */
    private String Remark3;
    /**
     * 核销单ID
     */
    private String Remark4;
    /**
     * 核销单No
     */
    private String Remark5;
    /**
     * 成品箱Id
     */
    private String Remark6;
    /**
     *  隐藏的木架号
     */
    private String oldMujiahao;
    /**
     * 隐藏的供货方
     */
    private String oldRemark3;
    /**
     * 出库单号
     */
    private String ChukuNo;
    /**
     * 配货单状态
     */
    private String Status;
    /**
     * 出库电话
     */
    private String chukuphone;
    /**
     * 成品箱ID
     */
    private String boxid;
    /**
     * 单号前面的菜单标识
     */
    private int menuId;

    /**
     * Defaults to 0 when never set, so 0 cannot signal an explicit choice.
     */
    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    /**
     * oldMujiahao is separate from Mujiahao; setMujiahao does not copy the previous value here, so
     * a caller must save it first if it needs both.
     */
    public String getOldMujiahao() {
        return oldMujiahao;
    }

    public void setOldMujiahao(String oldMujiahao) {
        this.oldMujiahao = oldMujiahao;
    }

    /**
     * Same arrangement as oldMujiahao: setRemark3 never fills this field.
     */
    public String getOldRemark3() {
        return oldRemark3;
    }

    public void setOldRemark3(String oldRemark3) {
        this.oldRemark3 = oldRemark3;
    }

    public int getSubmitNum() {
        return SubmitNum;
    }

    public void setSubmitNum(int value) {
        this.SubmitNum = value;
    }

    /**
     * dataList is declared transient, so field-based mappers that honor the modifier leave it out;
     * the getter returns the stored list itself, so edits through it change this object's list.
     */
    public List<CaiLiaoInfo> getDataList() {
        return dataList;
    }

    /**
     * Stores the caller's list without copying; null and empty lists are accepted, and no total is
     * recalculated.
     */
    public void setDataList(List<CaiLiaoInfo> dataList) {
        this.dataList = dataList;
    }

    public double getJine() {
       return Jine;
    }

    public void setJine(double value) {
        this.Jine = value;
    }

    public String getChukutime() {
       return Chukutime;
    }

    public void setChukutime(String value) {
        this.Chukutime = value;
    }

    public String getID() {
       return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    /**
     * Phone and chukuphone are independent Strings; setting one leaves the other unchanged.
     */
    public String getPhone() {
       return Phone;
    }

    public void setPhone(String value) {
        this.Phone = value;
    }

    public String getName() {
       return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public double getQuantity() {
       return Quantity;
    }

    public void setQuantity(double value) {
        this.Quantity = value;
    }

    public double getQuantity2() {
        return Quantity2;
    }

    public void setQuantity2(double value) {
        this.Quantity2 = value;
    }

    public String getMujiahao() {
       return Mujiahao;
    }

    public void setMujiahao(String value) {
        this.Mujiahao = value;
    }

    public double getPrice() {
       return Price;
    }

    public void setPrice(double value) {
        this.Price = value;
    }

    public String getRukutime() {
       return Rukutime;
    }

    public void setRukutime(String value) {
        this.Rukutime = value;
    }

    public String getRemark() {
       return Remark;
    }

    public void setRemark(String value) {
        this.Remark = value;
    }

    public String getRemark2() {
       return Remark2;
    }

    public void setRemark2(String value) {
        this.Remark2 = value;
    }

    public String getRemark3() {
       return Remark3;
    }

    public void setRemark3(String value) {
        this.Remark3 = value;
    }

    public String getRemark4() {
       return Remark4;
    }

    public void setRemark4(String value) {
        this.Remark4 = value;
    }

    public String getRemark5() {
       return Remark5;
    }

    public void setRemark5(String value) {
        this.Remark5 = value;
    }

    /**
     * Remark6 and boxid are separate fields; setRemark6 and setBoxid each write only their own.
     */
    public String getRemark6() {
       return Remark6;
    }

    public void setRemark6(String value) {
        this.Remark6 = value;
    }

    /**
     * ChukuNo is a separate field from ID; the two are never derived from each other.
     */
    public String getChukuNo() {
       return ChukuNo;
    }

    public void setChukuNo(String value) {
        this.ChukuNo = value;
    }

    public String getStatus() {
       return Status;
    }

    public void setStatus(String value) {
        this.Status = value;
    }

    public String getChukuphone() {
        return chukuphone;
    }

    public void setChukuphone(String chukuphone) {
        this.chukuphone = chukuphone;
    }

    public String getBoxid() {
        return boxid;
    }

    public void setBoxid(String boxid) {
        this.boxid = boxid;
    }

}
