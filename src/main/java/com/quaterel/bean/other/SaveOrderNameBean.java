package com.quaterel.bean.other;

/**
 * One order name kept on the phone for reuse (UserMsgSp order name, saved as JSON).
 */
public class SaveOrderNameBean {
    private int index;
    private String name;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
