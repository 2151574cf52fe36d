package com.quaterel.event;

/**
 * 刷新显示dialog
 */
public class UpShowDialogEvent {
}
