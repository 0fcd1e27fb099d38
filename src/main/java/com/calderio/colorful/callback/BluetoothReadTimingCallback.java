package com.calderio.colorful.callback;

/**
 * Receives the bytes of every characteristic read, for the timer screen to pick out the timing
 * reply {@code 7E 08 82 hh mm ss slot flags EF}. Calls may arrive off the main thread.
 */
public interface BluetoothReadTimingCallback {

    /**
     * Receives every read, not only timing replies, so an implementation must check the frame
     * before parsing it.
     */
    void onDataRead(String address, byte[] data);
}
