package com.quaterel.bean.main;

/**
 * One item of a main-screen menu: its label, its icon and the code that picks the screen it opens.
 */
public class MenuChildInfo {
    private String name;
    private int resId;
    private int code;

    public MenuChildInfo(String name, int resId, int code) {
        this.name = name;
        this.resId = resId;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public int getCode() {
        return code;
    }
}
