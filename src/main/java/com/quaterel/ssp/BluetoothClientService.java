package com.quaterel.ssp;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.quaterel.config.UserMsgSp;
import com.quaterel.event.BlueStateEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.UUID;

/**
 * Serial-port client for the Bluetooth collector. It connects to the collector picked on the
 * device screen (the stored address) or else the bonded device whose name ends in "spp", and again
 * to each device announced by an "ACTION_PAIRING_SUCC" broadcast (extra "Pairing_Succ"). While
 * connected, every piece of data the collector sends goes out as an "ACTION_RECEIVE_DATA"
 * broadcast with the text under "recData". Connecting sends "ACTION_CONNECT_SUC", stores the
 * Bluetooth type "1" and posts BlueStateEvent(1); a failed or lost link sends
 * "ACTION_CONNECT_ERROR", stores "2" and posts BlueStateEvent(2), after which
 * AutomaticConnectionService pairs again and announces the device.
 */
public class BluetoothClientService extends Service {

    private static final String TAG = "BluetoothClientService";

    /**
     * Serial Port Profile, the service the collector offers.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final String ACTION_PAIRING_SUCC = "ACTION_PAIRING_SUCC";
    public static final String ACTION_CONNECT_SUC = "ACTION_CONNECT_SUC";
    public static final String ACTION_CONNECT_ERROR = "ACTION_CONNECT_ERROR";
    public static final String ACTION_RECEIVE_DATA = "ACTION_RECEIVE_DATA";

    private final Object lock = new Object();
    private BluetoothAdapter bluetoothAdapter;
    /** The device being connected to or connected, null when idle. */
    private BluetoothDevice mDevice;
    private BluetoothSocket mSocket;
    private boolean mConnecting;

    private final BroadcastReceiver pairingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_PAIRING_SUCC.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra("Pairing_Succ");
                if (device != null) {
                    connect(device);
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter(ACTION_PAIRING_SUCC);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(pairingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pairingReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BluetoothDevice device = findCollector();
        if (device != null) {
            connect(device);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(pairingReceiver);
        synchronized (lock) {
            // Cleared first, so the closing link is not reported as an error.
            mDevice = null;
            closeSocket();
        }
        super.onDestroy();
    }

    /**
     * The collector chosen on the device screen, else the last bonded device named "...spp".
     */
    private BluetoothDevice findCollector() {
        if (bluetoothAdapter == null) {
            return null;
        }
        try {
            String address = UserMsgSp.getBuleAddress();
            if (!TextUtils.isEmpty(address) && BluetoothAdapter.checkBluetoothAddress(address)) {
                return bluetoothAdapter.getRemoteDevice(address);
            }
            BluetoothDevice collector = null;
            Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
            if (devices != null) {
                for (BluetoothDevice device : devices) {
                    if (!TextUtils.isEmpty(device.getName()) && device.getName().endsWith("spp")) {
                        collector = device;
                    }
                }
            }
            return collector;
        } catch (SecurityException e) {
            Log.e(TAG, "no Bluetooth permission", e);
            return null;
        }
    }

    /**
     * Starts connecting unless this device is already connected or being connected; a link to
     * another device is dropped for it.
     */
    private void connect(BluetoothDevice device) {
        synchronized (lock) {
            if (mDevice != null && mDevice.getAddress().equals(device.getAddress())
                    && (mConnecting || mSocket != null)) {
                return;
            }
            if (mConnecting) {
                return;
            }
            closeSocket();
            mDevice = device;
            mConnecting = true;
        }
        new ClientThread(device).start();
    }

    private void closeSocket() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close", e);
            }
            mSocket = null;
        }
    }

    private void sendAction(Intent intent) {
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void onConnectSuccess() {
        UserMsgSp.setBuleType("1");
        sendAction(new Intent(ACTION_CONNECT_SUC));
        EventBus.getDefault().post(new BlueStateEvent(1));
    }

    private void onConnectError() {
        UserMsgSp.setBuleType("2");
        sendAction(new Intent(ACTION_CONNECT_ERROR));
        EventBus.getDefault().post(new BlueStateEvent(2));
    }

    private void onReceiveData(String recData) {
        Intent intent = new Intent(ACTION_RECEIVE_DATA);
        intent.putExtra("recData", recData);
        sendAction(intent);
    }

    /**
     * Connects, then reads until the link drops.
     */
    private class ClientThread extends Thread {
        private final BluetoothDevice device;

        ClientThread(BluetoothDevice device) {
            this.device = device;
        }

        @Override
        public void run() {
            BluetoothSocket socket = null;
            try {
                if (bluetoothAdapter != null) {
                    // A running device search slows the connection down.
                    bluetoothAdapter.cancelDiscovery();
                }
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                synchronized (lock) {
                    if (mDevice != device) {
                        // Replaced or stopped while connecting.
                        socket.close();
                        return;
                    }
                    mSocket = socket;
                    mConnecting = false;
                }
                onConnectSuccess();
                InputStream inputStream = socket.getInputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    if (len > 0) {
                        onReceiveData(new String(buffer, 0, len));
                    }
                }
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "link to " + device.getAddress() + " ended: " + e.getMessage());
            } finally {
                boolean current;
                synchronized (lock) {
                    current = mDevice == device;
                    if (current) {
                        mDevice = null;
                        mConnecting = false;
                        mSocket = null;
                    }
                }
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        Log.e(TAG, "close", e);
                    }
                }
                if (current) {
                    onConnectError();
                }
            }
        }
    }
}
