/*
 * Holds one record as plain mutable state: an int ID plus String fields, each read and written
 * through its own getter and setter with no validation, defaults or cross-field logic. Because it
 * is Serializable, the whole object can travel by Java serialization. No serialVersionUID is
 * declared, so the runtime derives one from the class shape, and adding, removing or retyping a
 * field makes earlier serialized copies fail to load.
 */
package com.quaterel.bean.qiandan;

import java.io.Serializable;

public class GongYingShangInfo  implements Serializable {

    /**
     * An int, so it reads 0 until set. AddGongChangRequest keeps its id as a String, and neither
     * class converts to the other.
     */
    private int ID;
    private String phone;            // 供应商手机号
    private String gongchangname;    // 工厂名
    private String souquanphone;    //  主帐号手机号
    private String daiqiandan;        //代签单
    private String mygongyingshang;    // 我的供应商
    private String Address;
    private String remark;
    private String yue;
    private String shangji;
    private String ip;
    /**
     * Kept as a String like HkCount, so the bean never parses or checks it. A value such as
     * "12.50" stays text until a caller converts it.
     */
    private String HkJine;             //  还款金额
    private String HkCount;             // 还款次数
    private String SelPhone;

    private String guoqitime;          //过期时间

    public int getID() {
        return ID;
    }
    public void setID(int ID) {
        this.ID = ID;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getGongchangname() {
        return gongchangname;
    }
    public void setGongchangname(String gongchangname) {
        this.gongchangname = gongchangname;
    }
    public String getSouquanphone() {
        return souquanphone;
    }
    public void setSouquanphone(String souquanphone) {
        this.souquanphone = souquanphone;
    }
    public String getDaiqiandan() {
        return daiqiandan;
    }
    public void setDaiqiandan(String daiqiandan) {
        this.daiqiandan = daiqiandan;
    }
    public String getMygongyingshang() {
        return mygongyingshang;
    }
    public void setMygongyingshang(String mygongyingshang) {
        this.mygongyingshang = mygongyingshang;
    }
    public String getAddress() {
        return Address;
    }
    /**
     * Address differs from the parameter only by case, so the bare assignment reaches the field.
     * Renaming the parameter to Address would need this. to avoid assigning it to itself; the same
     * holds for HkJine, HkCount and SelPhone.
     */
    public void setAddress(String address) {
        Address = address;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getYue() {
        return yue;
    }
    public void setYue(String yue) {
        this.yue = yue;
    }
    public String getShangji() {
        return shangji;
    }
    public void setShangji(String shangji) {
        this.shangji = shangji;
    }
    public String getIp() {
        return ip;
    }
    public void setIp(String ip) {
        this.ip = ip;
    }
    public String getSelPhone() {
        return SelPhone;
    }
    public void setSelPhone(String selPhone) {
        SelPhone = selPhone;
    }
    public String getGuoqitime() {
        return guoqitime;
    }

    public void setGuoqitime(String guoqitime) {
        this.guoqitime = guoqitime;
    }

    public String getHkCount() {
        return HkCount;
    }

    public void setHkCount(String hkCount) {
        HkCount = hkCount;
    }

    public String getHkJine() {
        return HkJine;
    }

    public void setHkJine(String hkJine) {
        HkJine = hkJine;
    }
}
