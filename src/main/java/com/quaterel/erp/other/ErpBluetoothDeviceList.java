/*
 * Uses the same paired-device picker with a printer title; the pick is saved and announced over
 * EventBus rather than returned as a result.
 */
package com.quaterel.erp.other;

import com.quaterel.config.UserMsgSp;
import com.quaterel.event.BlueAddressEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择蓝牙打印机：选中后保存地址（UserMsgSp.getBlueAddress 读取），并发 BlueAddressEvent，
 * 其 isUp 取自 "isUp"（没有时为 true，与 BlueAddressEvent 的默认值相同）。
 */
public class ErpBluetoothDeviceList extends DeviceListActivity {

    @Override
    protected void initOther() {
        // Calls super first, so this title replaces the one the base sets.
        super.initOther();
        setTitle("选择蓝牙打印机");
    }

    @Override
    protected void onDevicePicked(String address) {
        UserMsgSp.settBlueAddress(address);
        BlueAddressEvent event = new BlueAddressEvent();
        event.setUp(getIntent().getBooleanExtra("isUp", true));
        EventBus.getDefault().post(event);
        finish();
    }
}
