/*
 * Carries one string supplied at construction; there is no no-argument constructor.
 */
package com.quaterel.bean.event;

public class QrShowEvent {
    private String showStr;

    public QrShowEvent(String showStr) {
        this.showStr = showStr;
    }

    public String getShowStr() {
        return showStr;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }
}
