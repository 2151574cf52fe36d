package com.quaterel.event;

/**
 * 关闭
 */
public class CloseActicityEvent {
}
