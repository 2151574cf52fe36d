package com.quaterel.event;

/**
 * 刷新erp订单
 */
public class ErpOrderUpdataEvent {
}
