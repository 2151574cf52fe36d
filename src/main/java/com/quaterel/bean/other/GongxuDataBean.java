package com.quaterel.bean.other;

/**
 * One chosen work step (工序) kept on the phone (UserMsgSp gongxu name, saved as JSON): its id, its
 * name and its place in the pick list. Posted empty on EventBus when the choice changes.
 */
public class GongxuDataBean {
    private String id;
    private String name;
    private int index;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
