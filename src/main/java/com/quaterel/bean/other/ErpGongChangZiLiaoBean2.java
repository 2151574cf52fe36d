/*
 * Holds one record of ten strings and one int, and implements Parcelable so it can be written into
 * an Android Parcel and rebuilt from one. writeToParcel and the protected Parcel constructor must
 * handle the same fields in the same order. CREATOR is what the platform calls to rebuild single
 * instances and arrays.
 */
package com.quaterel.bean.other;

import android.os.Parcel;
import android.os.Parcelable;

public class ErpGongChangZiLiaoBean2 implements Parcelable {

    private String ID;//员工ＩＤ

    private String gcid;

    private String Name;//姓名

    private String EmployeeNo;//工号

    private String TelephoneNo;//电话

    private String Address;

    private String GAddress;

    private String wagetype;//领取工资方式

    private int Ru;

    private String remark;//备注

    private String xianjie;//状态 入职 离职

    public ErpGongChangZiLiaoBean2() {
    }

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them. Reading in another
     * order would shift every later value into the wrong field.
     */
    protected ErpGongChangZiLiaoBean2(Parcel in) {
        ID = in.readString();
        gcid = in.readString();
        Name = in.readString();
        EmployeeNo = in.readString();
        TelephoneNo = in.readString();
        Address = in.readString();
        wagetype = in.readString();
        remark = in.readString();
        xianjie = in.readString();
    }

    /**
     * The Parcelable contract requires this public static field named CREATOR. newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<ErpGongChangZiLiaoBean2> CREATOR = new Creator<ErpGongChangZiLiaoBean2>() {
        @Override
        public ErpGongChangZiLiaoBean2 createFromParcel(Parcel in) {
            return new ErpGongChangZiLiaoBean2(in);
        }

        @Override
        public ErpGongChangZiLiaoBean2[] newArray(int size) {
            return new ErpGongChangZiLiaoBean2[size];
        }
    };

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public String getEmployeeNo() {
        return EmployeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        EmployeeNo = employeeNo;
    }

    public String getTelephoneNo() {
        return TelephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        TelephoneNo = telephoneNo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getWagetype() {
        return wagetype;
    }

    public void setWagetype(String wagetype) {
        this.wagetype = wagetype;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getXianjie() {
        return xianjie;
    }

    public void setXianjie(String xianjie) {
        this.xianjie = xianjie;
    }

    /**
     * Returns 0 because no field here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract with the Parcel constructor. Adding a field means
        // adding it at the same position in both places.
        dest.writeString(ID);
        dest.writeString(gcid);
        dest.writeString(Name);
        dest.writeString(EmployeeNo);
        dest.writeString(TelephoneNo);
        dest.writeString(Address);
        dest.writeString(wagetype);
        dest.writeString(remark);
        dest.writeString(xianjie);
    }

    /**
     * GAddress and Ru have accessors but take no part in writeToParcel or the Parcel constructor.
     * A copy rebuilt from a parcel therefore has them null and 0.
     */
    public String getGAddress() {
        return GAddress;
    }

    public void setGAddress(String GAddress) {
        this.GAddress = GAddress;
    }

    public int getRu() {
        return Ru;
    }

    public void setRu(int ru) {
        Ru = ru;
    }
}
