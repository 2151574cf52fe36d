package com.quaterel.bean.other;

/**
 * One entry of the scan history kept on the phone (UserMsgSp blue list, saved as JSON): who
 * scanned (id, name), when, the scanned text (orderNo), the result state ("1" done, "2" failed) and
 * the server message.
 */
public class BlueDataBean {
    private String id;
    private String name;
    private String time;
    private String orderNo;
    private String state;
    private String msg;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
