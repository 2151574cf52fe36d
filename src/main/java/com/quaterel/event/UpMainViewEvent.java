package com.quaterel.event;

/**
 * 首页显示更新
 */
public class UpMainViewEvent {
}
