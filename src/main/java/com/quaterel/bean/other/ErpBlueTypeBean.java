package com.quaterel.bean.other;

/**
 * One print-setting line kept on the phone (UserMsgSp blue set, saved as JSON): the position of
 * the field, its text and whether its box is ticked.
 */
public class ErpBlueTypeBean {
    private int index;
    private String context;
    private boolean clicked;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
