package com.quaterel.bean.event;

/**
 * A clock-in tap on the attendance screen: status 1 is clocking on, 0 clocking off the record
 * with the given id.
 */
public class DakaEvent {
    private int status;
    private String id;

    public DakaEvent(int status) {
        this.status = status;
    }

    public DakaEvent(int status, String id) {
        this.status = status;
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }
}
