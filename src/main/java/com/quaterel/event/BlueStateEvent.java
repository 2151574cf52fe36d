package com.quaterel.event;

/**
 * 蓝牙连接状态: 1 connected (连接成功), 2 connection failed (连接失败).
 */
public class BlueStateEvent {
    private int state;

    public BlueStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
