package com.quaterel.utils.eventbus.bean;

/**
 * PzEventBus 传递的消息：event 为消息类型，obj / obj2 为附带的数据。
 */
public class EventSubject {
    /** 同步扫码数据（obj 为记录列表，obj2 为上传列表） */
    public static final int EVENT_SYC_DATA = 0;
    /** 上传成功 */
    public static final int EVENT_UPLOAD_SUCCESS = 1;
    /** 选中数量 / 单价（obj 为数量，obj2 为单价） */
    public static final int EVENT_SYC_NUM_PRICE_DATA = 2;

    private final int event;
    private Object obj;
    private Object obj2;

    public EventSubject(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public Object getObj2() {
        return obj2;
    }

    public void setObj2(Object obj2) {
        this.obj2 = obj2;
    }
}
