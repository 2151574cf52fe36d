package com.quaterel.bean.event;

/**
 * Carries no data. Its type alone is the signal.
 */
public class UserInfoEvent {
}
