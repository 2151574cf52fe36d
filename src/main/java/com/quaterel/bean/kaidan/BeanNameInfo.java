package com.quaterel.bean.kaidan;

/**
 * One dynamic size column of the delivery-note table: title is the size name shown in the header,
 * name is the HuoDanWuLiaoInfo field ("param1" ... "param20") the column reads.
 */
public class BeanNameInfo {
    private String name;
    private String title;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
