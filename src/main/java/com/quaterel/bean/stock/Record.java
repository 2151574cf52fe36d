/*
 * Holds one record as public fields and moves it between Android components as a Parcelable.
 * writeToParcel flattens the fields, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order.
 */
package com.quaterel.bean.stock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 入库出库record对象
 */
public class Record implements Parcelable {
    public int position;  // 用于入库记录点击item,从0开始
    public String styleName;         // 款号
    public String allNum;      // 总数
    public String colorName;
    public String colorId;
    public String Price;    // 单价
    public String StyleCateID;    // 款号id

    public List<String> sizeNames; // 码数尺码
    public List<String> sizeIds;
    public List<String> sizeNums;

    public Record() { //构造
    }

    /**
     * Reads must match writeToParcel one for one. sizeIds comes before sizeNames on both sides
     * rather than in declaration order, and swapping either side would load the lists into the
     * wrong fields.
     */
    protected Record(Parcel in) {
        position = in.readInt();
        styleName = in.readString();
        allNum = in.readString();
        colorName = in.readString();
        colorId = in.readString();
        Price = in.readString();
        StyleCateID = in.readString();
        sizeIds = in.createStringArrayList();
        sizeNames = in.createStringArrayList();
        sizeNums = in.createStringArrayList();
    }

    // Parcelable
    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeString(styleName);
        dest.writeString(allNum);
        dest.writeString(colorName);
        dest.writeString(colorId);
        dest.writeString(Price);
        dest.writeString(StyleCateID);
        // A null list is written as a -1 length, and createStringArrayList turns it back into
        // null.
        dest.writeStringList(sizeIds);
        dest.writeStringList(sizeNames);
        dest.writeStringList(sizeNums);
    }

    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };
}
