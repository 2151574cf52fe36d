package com.quaterel.bean.event;

/**
 * Wraps one string, which may be replaced after construction.
 */
public class QrShowEvent {
    private String showStr;

    public QrShowEvent(String str) {
        this.showStr = str;
    }

    public String getShowStr() {
        return showStr;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }
}
