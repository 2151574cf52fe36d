/*
 * Wraps the GonchangInfo passed to the constructor; setInfo can later replace the stored
 * reference.
 */
package com.quaterel.bean.event;

import com.quaterel.bean.dingcan.GonchangInfo;

public class GongChangSelectEvent {
    private GonchangInfo info;

    public GongChangSelectEvent(GonchangInfo info) {
        this.info = info;
    }

    public GonchangInfo getInfo() {
        return info;
    }

    public void setInfo(GonchangInfo info) {
        this.info = info;
    }
}
