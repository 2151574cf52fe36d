/*
 * Holds either a ChuHuodanInfo or a BoxInfo. Each constructor sets one and leaves the other null,
 * so receivers tell the two cases apart by which getter returns non-null. The setters can fill
 * both fields, after which that test no longer tells the cases apart.
 */
package com.quaterel.bean.event;

import com.quaterel.bean.dingcan.ChuHuodanInfo;
import com.quaterel.bean.kaidan.BoxInfo;

public class ScanResultEvent {
    private ChuHuodanInfo info;
    private BoxInfo boxInfo;

    public ScanResultEvent(BoxInfo boxInfo) {
        this.boxInfo = boxInfo;
    }

    public ScanResultEvent(ChuHuodanInfo info) {
        this.info = info;
    }

    public ChuHuodanInfo getInfo() {
        return info;
    }

    public void setInfo(ChuHuodanInfo info) {
        this.info = info;
    }

    public BoxInfo getBoxInfo() {
        return boxInfo;
    }

    public void setBoxInfo(BoxInfo boxInfo) {
        this.boxInfo = boxInfo;
    }
}
