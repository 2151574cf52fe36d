/*
 * Gives Bluetooth screens a shared setup: on create the activity joins the AppManager stack, takes
 * the default adapter and registers with EventBus, and on destroy it leaves EventBus and the stack
 * before the framework teardown.
 */
package com.quaterel.erp.other;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.quaterel.base.AppManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 蓝牙采集器界面的基类：拿到本机蓝牙适配器 btAdapter，记录是否有打开蓝牙的请求在等结果
 * （pendingRequestEnableBt，由子类在 onActivityResult 里清），并为子类的 @Subscribe 注册 EventBus。
 */
public abstract class BlueBaseActivity extends FragmentActivity {

    protected BluetoothAdapter btAdapter;
    protected boolean pendingRequestEnableBt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // Null on a device with no Bluetooth, so subclasses must check btAdapter before using it.
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        // EventBus register throws if the object is already registered or its class has no
        // @Subscribe method, so each subclass needs at least one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // As in BaseActivity: off the stack also when destroyed without finishing, without finish().
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
