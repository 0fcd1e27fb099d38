/*
 * Imitates an LED strip controller over Robolectric's Bluetooth shadows, so a run can scan for it,
 * connect and inspect what the app wrote. Call inRange first: it turns the adapter on, adds the
 * device's name advertisement to the scanner's results and registers accept as the device's
 * connection interceptor. On connect, accept publishes the two GATT services and wraps the app's
 * callback so that each write callback passes the written value to receive before the app sees it.
 * receive turns valid 9-byte frames into the public state fields and sets the value that the next
 * read of the read characteristic returns.
 */
package com.calderio.colorful.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.calderio.colorful.service.BluetoothLEService;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a MELK LED strip controller (a device that cannot be had here), on Robolectric's
 * Bluetooth shadows. It advertises under its MELK- name, accepts the GATT connection, takes the
 * app's 9-byte frames (7E .. EF) on its write characteristic fff3, applies each to its own state,
 * and answers reads of fff4 (the timing reply after a timing probe, else its last status) and of
 * the firmware revision characteristic.
 */
public class MelkController {
    private static final UUID DEVICE_INFO = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    private static final UUID FIRMWARE = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

    public final String name;
    public final String address;
    public final String firmware;

    /** Every frame received, in order. */
    public final List<byte[]> frames = new CopyOnWriteArrayList<>();

    public boolean connected;
    public Boolean on;
    public int red = -1, green = -1, blue = -1;
    public int brightness = -1, brightnessChannel = -1;
    public int warm = -1, cold = -1, white = -1;
    public int rgbOn = -1, wOn = -1, cctOn = -1, channelType = -1;
    public int mode = -1, scene = -1, speed = -1;
    public int amplitudeColor, amplitudeLevel = -1;
    public int micOn = -1, micEq = -1, micSensitivity = -1;
    public final int[] pins = {-1, -1, -1};
    public int pixels = -1;
    /** Two timers, slot 0 (on) and 1 (off): hour, minute, second, flags. */
    public final int[][] timers = {{0, 0, 0, 0}, {0, 0, 0, 0}};
    /** The clock last set: hour, minute, second, day of week; null until set. */
    public int[] clock;

    private final BluetoothGattCharacteristic readCharacteristic;
    private ShadowBluetoothGatt gattShadow;

    public MelkController(String name, String address) {
        this(name, address, "MELK-FW-1.0");
    }

    public MelkController(String name, String address, String firmware) {
        this.name = name;
        this.address = address;
        this.firmware = firmware;
        readCharacteristic = new BluetoothGattCharacteristic(BluetoothLEService.READ_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        readCharacteristic.setValue(status());
    }

    /** Puts the controller in range: Bluetooth on, its advertisement in every scan. */
    public MelkController inRange() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        byte[] advert = new byte[nameBytes.length + 2];
        advert[0] = (byte) (nameBytes.length + 1);
        advert[1] = 0x09; // complete local name
        System.arraycopy(nameBytes, 0, advert, 2, nameBytes.length);
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(advert), -50, 0));
        return this;
    }

    /** The link drops, as when the controller is switched off. */
    public void dropLink() {
        if (gattShadow != null) {
            connected = false;
            gattShadow.notifyDisconnection(address);
        }
    }

    /** The last frame received, or null. */
    public byte[] lastFrame() {
        return frames.isEmpty() ? null : frames.get(frames.size() - 1);
    }

    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        gattShadow = shadow;
        BluetoothGattService service = new BluetoothGattService(BluetoothLEService.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BluetoothLEService.WRITE_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_READ, 0);
        write.setValue(new byte[]{0});
        service.addCharacteristic(write);
        service.addCharacteristic(readCharacteristic);
        BluetoothGattService info = new BluetoothGattService(DEVICE_INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic version = new BluetoothGattCharacteristic(FIRMWARE,
                BluetoothGattCharacteristic.PROPERTY_READ, 0);
        version.setValue(firmware.getBytes(StandardCharsets.US_ASCII));
        info.addCharacteristic(version);
        shadow.addDiscoverableService(service);
        shadow.addDiscoverableService(info);
        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicRead(g, c, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                app.onCharacteristicRead(g, c, value, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                receive(c.getValue());
                app.onCharacteristicWrite(g, c, status);
            }
        });
        connected = true;
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(address));
    }

    /** Applies one frame to the controller's state, as the controller family's layout says. */
    @SuppressWarnings("deprecation")
    synchronized void receive(byte[] value) {
        if (value == null || value.length != 9 || value[0] != 0x7E || value[8] != (byte) 0xEF) {
            return;
        }
        frames.add(value.clone());
        int[] f = new int[9];
        for (int i = 0; i < 9; i++) {
            f[i] = value[i] & 0xFF;
        }
        switch (f[2]) {
            case 0x01:
                brightness = f[3];
                brightnessChannel = f[4];
                break;
            case 0x02:
                speed = f[3];
                break;
            case 0x03:
                if (f[4] == 0x04) {
                    scene = f[3];
                } else {
                    mode = f[3];
                }
                break;
            case 0x04:
                on = f[3] == 1;
                break;
            case 0x05:
                if (f[3] == 0x03) {
                    red = f[4];
                    green = f[5];
                    blue = f[6];
                } else if (f[3] == 0x02) {
                    warm = f[4];
                    cold = f[5];
                } else if (f[3] == 0x01) {
                    white = f[4];
                }
                break;
            case 0x06:
                amplitudeColor = 0xFF000000 | (f[3] << 16) | (f[4] << 8) | f[5];
                amplitudeLevel = f[6];
                break;
            case 0x07:
                if (f[3] == 0x01) {
                    micOn = f[4];
                } else if (f[3] == 0x02) {
                    micEq = f[4];
                } else if (f[3] == 0x03) {
                    micSensitivity = f[4];
                }
                break;
            case 0x0A:
                rgbOn = f[3];
                wOn = f[4];
                cctOn = f[5];
                channelType = f[6];
                break;
            case 0x81:
                pins[0] = f[3];
                pins[1] = f[4];
                pins[2] = f[5];
                break;
            case 0x82:
                if (f[3] == 0xFF && f[4] == 0xFF && f[5] == 0xFF) {
                    // a probe: the next read of fff4 answers with that slot's timer
                    int[] t = timers[f[6] & 1];
                    readCharacteristic.setValue(new byte[]{0x7E, 0x08, (byte) 0x82, (byte) t[0], (byte) t[1],
                            (byte) t[2], (byte) f[6], (byte) t[3], (byte) 0xEF});
                    return;
                }
                timers[f[6] & 1] = new int[]{f[3], f[4], f[5], f[7]};
                break;
            case 0x83:
                clock = new int[]{f[3], f[4], f[5], f[6]};
                break;
            case 0x84:
                pixels = (f[3] << 8) | f[4];
                break;
            default:
                return;
        }
        readCharacteristic.setValue(status());
    }

    /** The status answer: 7E 04 04 on FF FF FF 00 EF. */
    private byte[] status() {
        return new byte[]{0x7E, 0x04, 0x04, (byte) (Boolean.FALSE.equals(on) ? 0 : 1), (byte) 0xFF, (byte) 0xFF,
                (byte) 0xFF, 0x00, (byte) 0xEF};
    }
}
