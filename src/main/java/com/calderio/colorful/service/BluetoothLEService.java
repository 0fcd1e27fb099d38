package com.calderio.colorful.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calderio.colorful.callback.BluetoothCallback;
import com.calderio.colorful.callback.BluetoothReadTimingCallback;
import com.calderio.colorful.constants.Global;
import com.calderio.colorful.constants.Permissions;
import com.calderio.colorful.data.ConnectDeviceControl;
import com.calderio.colorful.utils.BluetoothUtil;
import com.calderio.colorful.utils.PermissionsBroadcastUtils;
import com.hjq.permissions.XXPermissions;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Bluetooth LE link to the LED controllers, started and bound by MainActivity through
 * BluetoothUtil. It scans for devices named Global.NAME_FILTER..., keeps one GATT client per
 * address, writes command frames to the controller's write characteristic and reads its read
 * characteristic, and reports to BluetoothUtil's callbacks (scan hits, link states, reads, adapter
 * on/off). Scanning needs Permissions.BLUETOOTH_MODE: a "wl.action.CHECKPERMISSION" broadcast asks
 * MainActivity for the missing ones, and a requested scan starts once they are all granted.
 * <p>
 * The controllers use the usual service of this family, 0000fff0-...: fff3 takes the frames
 * (write), fff4 holds the device's replies (read).
 */
@SuppressLint("MissingPermission")
public class BluetoothLEService extends Service {
    private static final String TAG = "BluetoothLEService";
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    public static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");

    /**
     * One GATT client per device address. It is a ConcurrentHashMap because GATT callbacks arrive
     * on binder threads while the app calls connect, write and release on its own. It takes no
     * null key or value.
     */
    private final Map<String, BluetoothGatt> gattMap = new ConcurrentHashMap<>();
    /**
     * Advertised names by address, so link reports carry the scanned name. Cleared only by
     * scanLeDevice(true).
     */
    private final Map<String, String> scanNames = new ConcurrentHashMap<>();
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Remembers that a scan is wanted, so it can start later once the permissions arrive.
     */
    private boolean scanRequested;
    /**
     * True while a scan started by startScan runs. stopScan is only sent when it is set.
     */
    private boolean scanning;

    public class LocalBinder extends Binder {
        public BluetoothLEService getService() {
            return BluetoothLEService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        IntentFilter permissionFilter = new IntentFilter();
        permissionFilter.addAction(PermissionsBroadcastUtils.ACTION_CHECK_PERMISSION);
        permissionFilter.addAction(PermissionsBroadcastUtils.ACTION_PERMISSIONS_RESULT);
        LocalBroadcastManager.getInstance(this).registerReceiver(permissionReceiver, permissionFilter);
        // ACTION_STATE_CHANGED is a system broadcast, so it still arrives with
        // RECEIVER_NOT_EXPORTED.
        ContextCompat.registerReceiver(this, stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every one returns this same service.
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        stopScanLeDevice();
        // Clients are closed, not just disconnected, so their GATT resources are freed.
        for (BluetoothGatt gatt : gattMap.values()) {
            gatt.close();
        }
        gattMap.clear();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(permissionReceiver);
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    /**
     * Tells the bound client the adapter is on, or asks MainActivity to turn it on.
     */
    public void reportBluetoothState() {
        if (bluetoothAdapter.isEnabled()) {
            BluetoothCallback callback = BluetoothUtil.getInstance().getBluetoothServiceCallback();
            if (callback != null) {
                callback.onBluetoothEnabled(true);
            }
        } else {
            requestEnableBluetooth();
        }
    }

    /**
     * The scan runs until stopScanLeDevice. With Bluetooth off, MainActivity is asked to turn it
     * on; without the permissions, the scan waits for them.
     */
    public void scanLeDevice(boolean clearFirst) {
        // Set before the checks so a scan blocked by missing permissions still starts when they
        // are granted. Turning Bluetooth on does not start it: stateReceiver only reports, so the
        // caller must scan again after onBluetoothEnabled(true).
        scanRequested = true;
        if (clearFirst) {
            scanNames.clear();
        }
        if (!bluetoothAdapter.isEnabled()) {
            requestEnableBluetooth();
        } else if (hasPermissions()) {
            startScan();
        }
    }

    public void stopScanLeDevice() {
        scanRequested = false;
        BluetoothLeScanner scanner = scanner();
        // With Bluetooth off there is no scanner to stop, and only the flags are cleared.
        if (scanning && scanner != null) {
            scanner.stopScan(scanCallback);
        }
        scanning = false;
    }

    /**
     * An older client of the same address is closed first.
     */
    public void connect(String address) {
        // Keeps at most one open client per address in gattMap.
        release(address);
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // autoConnect false makes one direct attempt, with the result arriving at gattCallback.
        // The client is stored before the link is up.
        BluetoothGatt gatt = device.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        if (gatt != null) {
            gattMap.put(address, gatt);
        }
    }

    public void disconnect(String address) {
        BluetoothGatt gatt = gattMap.get(address);
        if (gatt != null) {
            // The client stays in gattMap. onConnectionStateChange reports the drop, and release
            // closes it.
            gatt.disconnect();
        }
    }

    public void release(String address) {
        BluetoothGatt gatt = gattMap.remove(address);
        if (gatt != null) {
            gatt.close();
        }
    }

    /**
     * Reads the fff4 characteristic; the value arrives through onDataRead.
     */
    public void read(String address) {
        BluetoothGatt gatt = gattMap.get(address);
        // An unknown address gives a null gatt, which characteristic turns into null, so nothing
        // is read.
        BluetoothGattCharacteristic characteristic = characteristic(gatt, READ_CHARACTERISTIC_UUID);
        if (characteristic != null) {
            gatt.readCharacteristic(characteristic);
        }
    }

    /**
     * Writes one frame to the fff3 characteristic of a connected device; unknown addresses and
     * devices without the characteristic get nothing.
     */
    @SuppressWarnings("deprecation")
    public void write(String address, byte[] frame) {
        BluetoothGatt gatt = gattMap.get(address);
        // Until service discovery finishes there is no fff0 service, so a frame sent right after
        // the connected report is dropped.
        BluetoothGattCharacteristic characteristic = characteristic(gatt, WRITE_CHARACTERISTIC_UUID);
        if (characteristic != null) {
            characteristic.setValue(frame);
            gatt.writeCharacteristic(characteristic);
        }
    }

    private BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, UUID uuid) {
        if (gatt == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        return service != null ? service.getCharacteristic(uuid) : null;
    }

    private boolean hasPermissions() {
        // An empty denied list means every permission in BLUETOOTH_MODE is granted.
        return XXPermissions.getDenied(this, Permissions.BLUETOOTH_MODE).isEmpty();
    }

    private void requestEnableBluetooth() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("wl.action.REQUESTENABLEBLUETOOTH"));
    }

    /**
     * Null while Bluetooth is off.
     */
    private BluetoothLeScanner scanner() {
        return bluetoothAdapter.isEnabled() ? bluetoothAdapter.getBluetoothLeScanner() : null;
    }

    /**
     * A running scan is restarted, since a scanner refuses a second start with the same callback.
     */
    private void startScan() {
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) {
            return;
        }
        if (scanning) {
            scanner.stopScan(scanCallback);
        }
        scanning = true;
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // No scan filters are used, so every advertiser is reported and onScanResult drops names
        // without the prefix. Low latency scans at the highest duty cycle.
        scanner.startScan(null, settings, scanCallback);
    }

    /**
     * The name seen by the scan, else the device's own name, else "".
     */
    private String deviceName(BluetoothDevice device) {
        String name = scanNames.get(device.getAddress());
        if (name == null) {
            name = device.getName();
        }
        return name != null ? name : "";
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        /**
         * The advertised name comes from the scan record, or from the device when the record has
         * none. Matching devices also go to the device statistics.
         */
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            ScanRecord record = result.getScanRecord();
            String name = record != null ? record.getDeviceName() : null;
            if (name == null) {
                name = device.getName();
            }
            // Devices advertising no name at all are ignored.
            if (name == null || !name.startsWith(Global.NAME_FILTER)) {
                return;
            }
            String address = device.getAddress();
            // Refreshed on every hit, so the latest advertised name wins.
            scanNames.put(address, name);
            // A failure in the statistics is logged and does not stop the hit from reaching the
            // callback.
            try {
                // The flag says whether a scan record came. A missing record is passed as an empty
                // array.
                ConnectDeviceControl.INSTANCE.dealScanDevice(name, address, result.getRssi(), record != null,
                        record != null ? record.getBytes() : new byte[0]);
            } catch (Exception e) {
                Log.e(TAG, "dealScanDevice", e);
            }
            BluetoothCallback callback = BluetoothUtil.getInstance().getBluetoothServiceCallback();
            if (callback != null) {
                callback.onScanResult(name, address);
            }
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        /**
         * A failed status counts as a disconnection. A new link is reported, then its services are
         * discovered.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            // A failed status overrides newState: a status other than GATT_SUCCESS with newState
            // CONNECTED is reported as DISCONNECTED. CONNECTING and DISCONNECTING pass through and
            // only reach the callback.
            int state = status == BluetoothGatt.GATT_SUCCESS ? newState : BluetoothProfile.STATE_DISCONNECTED;
            if (state == BluetoothProfile.STATE_CONNECTED) {
                // Stored again so the map holds the client that is actually linked.
                gattMap.put(address, gatt);
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                // The client is not closed here. It stays in gattMap until release or a new
                // connect.
                ConnectDeviceControl.INSTANCE.onDeviceDisconnected(address);
            }
            BluetoothCallback callback = BluetoothUtil.getInstance().getBluetoothServiceCallback();
            if (callback != null) {
                callback.onConnectionStateChange(deviceName(gatt.getDevice()), address, state);
            }
            if (state == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            }
        }

        /**
         * The statistics record the services, then read every characteristic one after another
         * (each read answer continues the queue in dealCharacteristicsContent).
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // After a failed discovery nothing is queued, and reads and writes find no fff0
            // service.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            ConnectDeviceControl.INSTANCE.dealServiceContent(gatt);
            ConnectDeviceControl.INSTANCE.readCharacteristic(gatt, gatt.getDevice().getAddress());
        }

        /**
         * Every read first goes to the statistics' firmware check (so the screens told next already
         * know an OA10 firmware), a successful read then to the main screen and the timer screen,
         * and every read at last to the statistics' next queued read.
         */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            String address = gatt.getDevice().getAddress();
            byte[] data = characteristic.getValue();
            ConnectDeviceControl.INSTANCE.dealCharacteristicsVersion(gatt, characteristic, address);
            if (status == BluetoothGatt.GATT_SUCCESS && data != null) {
                BluetoothCallback callback = BluetoothUtil.getInstance().getBluetoothServiceCallback();
                if (callback != null) {
                    callback.onDataRead(address, data);
                }
                BluetoothReadTimingCallback timingCallback = BluetoothUtil.getInstance().getBluetoothReadTimingCallback();
                if (timingCallback != null) {
                    timingCallback.onDataRead(address, data);
                }
            }
            // Called on failed reads too, so one bad read does not stall the queue.
            ConnectDeviceControl.INSTANCE.dealCharacteristicsContent(gatt, characteristic, address);
        }
    };

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // TURNING_ON, TURNING_OFF and a missing extra (ERROR) are ignored.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            BluetoothCallback callback = BluetoothUtil.getInstance().getBluetoothServiceCallback();
            if (state == BluetoothAdapter.STATE_ON) {
                if (callback != null) {
                    callback.onBluetoothEnabled(true);
                }
            } else if (state == BluetoothAdapter.STATE_OFF) {
                // The scan ended with the adapter. scanRequested is kept, but nothing here
                // restarts the scan.
                scanning = false;
                if (callback != null) {
                    callback.onBluetoothEnabled(false);
                }
            }
        }
    };

    /**
     * A check asks MainActivity for whatever Bluetooth permission is missing. Once all are granted,
     * by the check or by a result for Permissions.BLUETOOTH_MODE, a requested scan starts.
     */
    private final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PermissionsBroadcastUtils.ACTION_CHECK_PERMISSION.equals(intent.getAction())) {
                if (!hasPermissions()) {
                    PermissionsBroadcastUtils.sendRequestPermissionBroadcast(BluetoothLEService.this, Permissions.BLUETOOTH_MODE);
                } else if (scanRequested) {
                    startScan();
                }
            } else if (Arrays.equals(intent.getStringArrayExtra(PermissionsBroadcastUtils.EXTRA_PERMISSION), Permissions.BLUETOOTH_MODE)
                    && scanRequested && hasPermissions()) {
                startScan();
            }
        }
    };
}
