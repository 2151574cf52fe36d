/*
 * Lists the phone's paired Bluetooth devices and returns the address of the one picked. initOther
 * puts the adapter over deviceNames. It then either shows the bonded devices at once or first asks
 * the system to turn Bluetooth on, filling the list later in onActivityResult. showBondedDevices
 * fills devices and deviceNames side by side, so a tapped row's position finds its device.
 * onDevicePicked is the hook subclasses override to use the address differently.
 */
package com.quaterel.erp.other;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 选择已配对的蓝牙设备（蓝牙采集器）：选中后以 RESULT_OK 返回，"device_address" 为设备 MAC 地址。
 * 蓝牙没开时先请求打开。
 */
public class DeviceListActivity extends BaseActivity {

    /**
     * Matches the answer to the enable-Bluetooth prompt in onActivityResult.
     */
    private static final int REQUEST_ENABLE = 1;
    private TextView tv_device_tip;
    private ListView lv_device;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * devices and deviceNames stay parallel: entry i of deviceNames is the label for devices[i].
     */
    private List<BluetoothDevice> devices = new ArrayList<>();
    private List<String> deviceNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_device_list);
    }

    @Override
    protected void findViewById() {
        tv_device_tip = (TextView) findViewById(R.id.tv_device_tip);
        lv_device = (ListView) findViewById(R.id.lv_device);
    }

    @Override
    protected void initOther() {
        setTitle("选择蓝牙设备");
        // The adapter wraps deviceNames itself, so clearing and refilling that list and then
        // calling notifyDataSetChanged updates the rows.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, deviceNames);
        lv_device.setAdapter(adapter);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            tv_device_tip.setText("本机没有蓝牙");
        } else if (!bluetoothAdapter.isEnabled()) {
            tv_device_tip.setText("蓝牙未开启");
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE);
        } else {
            showBondedDevices();
        }
    }

    @Override
    protected void setListener() {
        lv_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes devices because both lists are filled in the same loop.
                onDevicePicked(devices.get(position).getAddress());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE) {
            // Decides by the adapter's current state rather than by resultCode.
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                showBondedDevices();
            } else {
                tv_device_tip.setText("蓝牙未开启");
            }
        }
    }

    private void showBondedDevices() {
        // Clearing both lists first keeps them the same length on a refill.
        devices.clear();
        deviceNames.clear();
        try {
            Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
            if (bonded != null) {
                for (BluetoothDevice device : bonded) {
                    devices.add(device);
                    String name = device.getName();
                    // A device whose name is null or empty shows as two lines, "未知设备" and then its
                    // MAC address.
                    deviceNames.add((TextUtils.isEmpty(name) ? "未知设备" : name) + "\n" + device.getAddress());
                }
            }
            tv_device_tip.setText(devices.isEmpty() ? "没有已配对的设备，请先在系统蓝牙设置里配对" : "已配对的设备");
        } catch (SecurityException e) {
            tv_device_tip.setText("请允许蓝牙权限");
        }
        // Runs after a SecurityException too, so the cleared list is drawn.
        adapter.notifyDataSetChanged();
    }

    /**
     * 选中一台设备：返回它的地址。
     */
    protected void onDevicePicked(String address) {
        Intent data = new Intent();
        data.putExtra("device_address", address);
        setResult(RESULT_OK, data);
        finish();
    }
}
