package com.quaterel.ssp;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Pairing helpers for the Bluetooth collector, called through the device class the callers pass
 * (device.getClass()).
 */
public class ClsUtils {

    /**
     * Starts bonding with the device; true when the bonding process was started.
     */
    public static boolean createBond(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
        Method createBondMethod = btClass.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    /**
     * Supplies the PIN for the pairing request (the collectors use "0000"); true when accepted.
     */
    public static boolean setPin(Class<?> btClass, BluetoothDevice btDevice, String pin) throws Exception {
        Method setPinMethod = btClass.getMethod("setPin", byte[].class);
        Boolean returnValue = (Boolean) setPinMethod.invoke(btDevice, pin.getBytes());
        return returnValue.booleanValue();
    }
}
