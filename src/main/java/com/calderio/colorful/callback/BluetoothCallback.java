package com.calderio.colorful.callback;

/**
 * Events of the Bluetooth LE service for the main screen: adapter on/off, scan hits, data read
 * from a device and link state changes. Calls may arrive off the main thread.
 */
public interface BluetoothCallback {

    /**
     * The Bluetooth adapter is on (true) or was turned off (false).
     */
    void onBluetoothEnabled(boolean enabled);

    /**
     * A controller whose advertised name starts with Global.NAME_FILTER was seen by the scan.
     */
    void onScanResult(String name, String address);

    /**
     * A characteristic read of this device returned these bytes.
     */
    void onDataRead(String address, byte[] data);

    /**
     * The GATT link of this device changed to state, a BluetoothProfile.STATE_* value.
     */
    void onConnectionStateChange(String name, String address, int state);
}
