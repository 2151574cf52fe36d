/*
 * Wraps the ChuHuodanInfo passed to the constructor; setInfo can later replace the stored
 * reference.
 */
package com.quaterel.bean.event;

import com.quaterel.bean.dingcan.ChuHuodanInfo;

public class ScanAgainResultEvent {
    private ChuHuodanInfo info;

    public ScanAgainResultEvent(ChuHuodanInfo info) {
        this.info = info;
    }

    public ChuHuodanInfo getInfo() {
        return info;
    }

    public void setInfo(ChuHuodanInfo info) {
        this.info = info;
    }
}
