package com.quaterel.event;

/**
 * 设置了用户名. The name is set by the poster; the subscriber only needs the signal.
 */
public class SetNameEvent {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
