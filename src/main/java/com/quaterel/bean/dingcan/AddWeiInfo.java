package com.quaterel.bean.dingcan;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the "add rows" grid (ErpCopyPatternWeiDialog). The row holds one child per size column
 * in dataList; a child carries its column index, the number of rows to add and the quantity per
 * row. The row itself keeps the largest child number in maxNumber.
 */
public class AddWeiInfo {
    private int index;
    private int number;
    private int quantity;
    private int maxNumber;
    private List<AddWeiInfo> dataList = new ArrayList<>();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public List<AddWeiInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<AddWeiInfo> dataList) {
        this.dataList = dataList;
    }
}
