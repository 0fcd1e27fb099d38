package com.calderio.colorful.callback;

/**
 * Lets BluetoothUtil ask how many devices are still connecting, and tell the user when a command
 * found no connected device while a connection is still pending.
 */
public interface BluetoothConnectionPendingCallback {

    /**
     * Devices still connecting, disconnecting or waiting for their first data read.
     */
    int getPendingDeviceCount();

    /**
     * Called on the main thread; true means a connection is still pending.
     */
    void onConnectionPending(boolean pending);
}
