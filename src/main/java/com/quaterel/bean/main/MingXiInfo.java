/*
 * Holds one named entry with a remark, a size id and a list of MingXiSizeInfo rows, as plain
 * fields with getters and setters and no logic between them.
 */
package com.quaterel.bean.main;

import java.util.ArrayList;
import java.util.List;

public class MingXiInfo {

    private String remark1;
    private String name;
    private String SizeId;
    /**
     * Starts as an empty ArrayList, so a new object returns a list rather than null from
     * getSizeList. The getter hands back this same list, so adding to it changes this object, and
     * setSizeList can replace it with null.
     */
    private List<MingXiSizeInfo> sizeList = new ArrayList<MingXiSizeInfo>();

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MingXiSizeInfo> getSizeList() {
        return sizeList;
    }

    public void setSizeList(List<MingXiSizeInfo> sizeList) {
        this.sizeList = sizeList;
    }

    public String getSizeId() {
        return SizeId;
    }

    public void setSizeId(String sizeId) {
        SizeId = sizeId;
    }
}
