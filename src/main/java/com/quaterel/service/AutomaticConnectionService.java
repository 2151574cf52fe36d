/*
 * Runs a background thread that, while the value from UserMsgSp.getBuleType() is "2", looks among
 * the bonded devices for one whose name ends in "spp" and calls ClsUtils to bond it and set its
 * PIN. It then stores "0" and broadcasts ACTION_PAIRING_SUCC with that device. The flag stored
 * through UserMsgSp is the only state this thread shares with the rest of the app. onStartCommand
 * starts the thread, and onDestroy interrupts it.
 */
package com.quaterel.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.quaterel.config.UserMsgSp;
import com.quaterel.ssp.ClsUtils;

import java.util.Set;

public class AutomaticConnectionService extends Service {

    private Thread pollThread;

    /**
     * Binding is not offered; returning null means the service can only be started.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The first start command launches a single polling thread. That thread loops until the
        // service is destroyed, with about a one-second pause per pass.
        if (pollThread != null && pollThread.isAlive()) {
            // A later start command, while the thread still runs, returns here without creating a
            // second thread.
            return super.onStartCommand(intent, flags, startId);
        }
        pollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // Read again on every pass, so a value written elsewhere takes effect
                        // within about a second.
                        String type = UserMsgSp.getBuleType();
                        if (type.equals("2")) {
                            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                            // getDefaultAdapter returns null on hardware without Bluetooth, so the
                            // pass waits and tries again.
                            if (adapter == null) {
                                Thread.sleep(1000);
                                continue;
                            }
                            Set<BluetoothDevice> devices = adapter.getBondedDevices();
                            String bluetoothMAC = "";
                            if (devices != null && !devices.isEmpty()) {
                                // If several bonded names end in "spp", each match overwrites the
                                // last, so the device iterated last wins; an empty or null name is
                                // skipped.
                                for (BluetoothDevice device : devices) {
                                    if (!TextUtils.isEmpty(device.getName()) && device.getName().endsWith("spp")) {
                                        bluetoothMAC = device.getAddress();
                                    }
                                }
                            }
                            // With no matching device the flag stays "2", so the search repeats on
                            // the next pass.
                            if (TextUtils.isEmpty(bluetoothMAC)) {
                                Thread.sleep(1000);
                                continue;
                            }
                            final BluetoothDevice device = adapter.getRemoteDevice(bluetoothMAC);
                            try {
                                // A false result leads to one more createBond and setPin pair,
                                // whose result is not checked.
                                boolean result = ClsUtils.createBond(device.getClass(), device);
                                ClsUtils.setPin(device.getClass(), device, "0000");
                                if (!result) {
                                    ClsUtils.createBond(device.getClass(), device);
                                    ClsUtils.setPin(device.getClass(), device, "0000");
                                }
                            } catch (Exception e) {
                                // Any exception from ClsUtils is only printed; the finally block
                                // still runs.
                                e.printStackTrace();
                            } finally {
                                // This block runs even when bonding threw, so the broadcast alone
                                // does not show that bonding returned true. It carries the device
                                // under the "Pairing_Succ" key. The type leaves "2" so the device is
                                // announced once; BluetoothClientService stores "1" on connecting,
                                // or "2" again on failure, which starts the next pass.
                                UserMsgSp.setBuleType("0");
                                Intent mSspIntent = new Intent();
                                Bundle mSspBundle = new Bundle();
                                mSspBundle.putParcelable("Pairing_Succ", device);
                                mSspIntent.setAction("ACTION_PAIRING_SUCC");
                                mSspIntent.putExtras(mSspBundle);
                                sendBroadcast(mSspIntent);
                            }
                        }
                        // Reached on every pass that is not cut short, including when the type is
                        // not "2", which gives the roughly one-second cadence.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt arriving during any sleep ends run, and this is how
                        // onDestroy stops the loop.
                        return;
                    }
                }

            }
        });
        pollThread.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // interrupt does not wait for the thread, which exits at its next sleep; clearing the
        // field lets a later start create a fresh thread.
        if (pollThread != null) {
            pollThread.interrupt();
            pollThread = null;
        }
        super.onDestroy();
    }
}
