package com.calderio.colorful.beans;

import android.bluetooth.BluetoothProfile;
import android.os.SystemClock;

/**
 * A controller shown in a device group. state holds either the raw BluetoothProfile connection
 * state, stored as it arrives, or one of the app's own IDLE and READ_PENDING states. getTime is
 * the time in ms since the last setTime(0), which MainActivity's watchdog compares with its
 * timeouts.
 */
public class DeviceBean {
    /**
     * The first four mirror BluetoothProfile's 0..3, so a raw callback state can be stored
     * unchanged. IDLE and READ_PENDING start at 4 to stay clear of them.
     */
    public static final int DEVICE_STATE_DISCONNECTED = BluetoothProfile.STATE_DISCONNECTED;
    public static final int DEVICE_STATE_CONNECTING = BluetoothProfile.STATE_CONNECTING;
    public static final int DEVICE_STATE_CONNECTED = BluetoothProfile.STATE_CONNECTED;
    public static final int DEVICE_STATE_DISCONNECTING = BluetoothProfile.STATE_DISCONNECTING;
    /** Not connected and no attempt under way. */
    public static final int DEVICE_STATE_IDLE = 4;
    /** Connected but not yet answering; the connection state is being read. */
    public static final int DEVICE_STATE_READ_PENDING = 5;

    private final String address;
    private final String deviceName;
    private int state;
    /** SystemClock.elapsedRealtime() at which the elapsed time was 0. */
    private long startTime;
    private int tryConnectTimes;
    private boolean confirmConnected;
    private boolean on;
    private boolean selected;

    public DeviceBean(String address, String deviceName, int state) {
        this.address = address;
        this.deviceName = deviceName;
        this.state = state;
        // The count starts at construction, before any setTime call.
        this.startTime = SystemClock.elapsedRealtime();
    }

    public String getAddress() {
        return address;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Milliseconds elapsed since the time was set.
     */
    public long getTime() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // timeouts are not shifted when the user changes the clock.
        return SystemClock.elapsedRealtime() - startTime;
    }

    /**
     * Sets the elapsed time to time ms as of now; setTime(0) restarts the count.
     */
    public void setTime(long time) {
        // For example, setTime(3000) makes getTime() return about 3000 at once and count up from
        // there.
        this.startTime = SystemClock.elapsedRealtime() - time;
    }

    public int getTryConnectTimes() {
        return tryConnectTimes;
    }

    public void setTryConnectTimes(int tryConnectTimes) {
        this.tryConnectTimes = tryConnectTimes;
    }

    public boolean isConfirmConnected() {
        return confirmConnected;
    }

    public void setConfirmConnected(boolean confirmConnected) {
        this.confirmConnected = confirmConnected;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
