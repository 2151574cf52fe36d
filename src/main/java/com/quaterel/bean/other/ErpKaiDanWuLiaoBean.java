/*
 * Holds one record of fourteen strings and one int, and implements Parcelable so it can be written
 * into an Android Parcel and rebuilt from one. writeToParcel and the protected Parcel constructor
 * carry every field in the same order. CREATOR is what the platform uses to rebuild single objects
 * and arrays. Beyond that, the class only has a getter and setter per field.
 */
package com.quaterel.bean.other;

import android.os.Parcel;
import android.os.Parcelable;

public class ErpKaiDanWuLiaoBean implements Parcelable {

    private String ID;

    private String gcid;

    private String Name;

    private String Remark;

    private String danwei;

    private String mujiaNO;

    private String Quantity;
    /**
     * Quantity and Quantity2, like zuigaoQuantity, zuidiQuantity, Wages1 and jinhuojiage, are
     * Strings. Any arithmetic on them needs parsing and a rule for null or blank text.
     */
    private String Quantity2;

    private String Wages1;

    private String Remark2;
    private String Remark3;

    private String zuigaoQuantity;
    private String zuidiQuantity;
    private String jinhuojiage;

    //界面显示索引
    private int jieIndex;

    public ErpKaiDanWuLiaoBean() {
    }

    /**
     * Each read must match the write at the same position in writeToParcel: fourteen readString
     * calls, then one readInt. Swapping two lines in only one method silently moves values into
     * the wrong fields. Reading the int out of place would misread the stream from that point on.
     */
    protected ErpKaiDanWuLiaoBean(Parcel in) {
        ID = in.readString();
        gcid = in.readString();
        Name = in.readString();
        Remark = in.readString();
        danwei = in.readString();
        mujiaNO = in.readString();
        Quantity = in.readString();
        Quantity2 = in.readString();
        Wages1 = in.readString();
        Remark2 = in.readString();
        Remark3 = in.readString();
        zuigaoQuantity = in.readString();
        zuidiQuantity = in.readString();
        jinhuojiage = in.readString();
        jieIndex = in.readInt();
    }

    /**
     * Adding a field means adding its write here and its read in the Parcel constructor at the
     * same position. jieIndex is written last as an int, so it survives a round trip along with
     * the strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(gcid);
        dest.writeString(Name);
        dest.writeString(Remark);
        dest.writeString(danwei);
        dest.writeString(mujiaNO);
        dest.writeString(Quantity);
        dest.writeString(Quantity2);
        dest.writeString(Wages1);
        dest.writeString(Remark2);
        dest.writeString(Remark3);
        dest.writeString(zuigaoQuantity);
        dest.writeString(zuidiQuantity);
        dest.writeString(jinhuojiage);
        dest.writeInt(jieIndex);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR field. newArray returns an array of the given
     * size filled with nulls.
     */
    public static final Creator<ErpKaiDanWuLiaoBean> CREATOR = new Creator<ErpKaiDanWuLiaoBean>() {
        @Override
        public ErpKaiDanWuLiaoBean createFromParcel(Parcel in) {
            return new ErpKaiDanWuLiaoBean(in);
        }

        @Override
        public ErpKaiDanWuLiaoBean[] newArray(int size) {
            return new ErpKaiDanWuLiaoBean[size];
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

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getWages1() {
        return Wages1;
    }

    public void setWages1(String wages1) {
        Wages1 = wages1;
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

    public String getZuigaoQuantity() {
        return zuigaoQuantity;
    }

    public void setZuigaoQuantity(String zuigaoQuantity) {
        this.zuigaoQuantity = zuigaoQuantity;
    }

    public String getZuidiQuantity() {
        return zuidiQuantity;
    }

    public void setZuidiQuantity(String zuidiQuantity) {
        this.zuidiQuantity = zuidiQuantity;
    }

    public String getJinhuojiage() {
        return jinhuojiage;
    }

    public void setJinhuojiage(String jinhuojiage) {
        this.jinhuojiage = jinhuojiage;
    }

    public String getQuantity2() {
        return Quantity2;
    }

    public void setQuantity2(String quantity2) {
        Quantity2 = quantity2;
    }

    /**
     * jieIndex is the only primitive here, so on a new object it defaults to 0 rather than null.
     */
    public int getJieIndex() {
        return jieIndex;
    }

    public void setJieIndex(int jieIndex) {
        this.jieIndex = jieIndex;
    }
}
