package com.quaterel.bean.event;

import com.quaterel.bean.dingcan.EmployeeInfo;

/**
 * Wraps the worker picked in a picker. xIndex and yIndex name the table cell the pick is for; both
 * are -1 when the pick is for no cell.
 */
public class YuangongSelectEvent {
    private EmployeeInfo info;
    private int xIndex = -1;
    private int yIndex = -1;

    public YuangongSelectEvent(EmployeeInfo info) {
        this.info = info;
    }

    public YuangongSelectEvent(EmployeeInfo info, int xIndex, int yIndex) {
        this.info = info;
        this.xIndex = xIndex;
        this.yIndex = yIndex;
    }

    public EmployeeInfo getInfo() {
        return info;
    }

    public int getxIndex() {
        return xIndex;
    }

    public int getyIndex() {
        return yIndex;
    }
}
