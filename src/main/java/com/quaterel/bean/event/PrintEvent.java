/*
 * Carries an int type and a list of BoxInfo, and each of the four constructors sets neither, one
 * or both of them. A type that is never set stays 0 and a list that is never set stays null, so
 * receivers must check the list for null before reading it.
 */
package com.quaterel.bean.event;

import com.quaterel.bean.kaidan.BoxInfo;

import java.util.List;

public class PrintEvent {

    private int type;

    private List<BoxInfo> tempList;

    public PrintEvent() {
    }

    public PrintEvent(List<BoxInfo> boxList, int type) {
        this.tempList = boxList;
        this.type = type;
    }

    public PrintEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves type at 0, so a receiver that switches on type cannot tell this event from one built
     * with PrintEvent(0).
     */
    public PrintEvent(List<BoxInfo> tempList) {
        this.tempList = tempList;
    }

    public List<BoxInfo> getTempList() {
        return tempList;
    }

    public void setTempList(List<BoxInfo> tempList) {
        this.tempList = tempList;
    }
}
