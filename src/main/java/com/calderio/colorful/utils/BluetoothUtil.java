package com.calderio.colorful.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.calderio.colorful.callback.BluetoothCallback;
import com.calderio.colorful.callback.BluetoothConnectionPendingCallback;
import com.calderio.colorful.callback.BluetoothReadTimingCallback;
import com.calderio.colorful.service.BluetoothLEService;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The app's entry point to the LED controllers: binds BluetoothLEService, holds the callbacks it
 * reports to, and turns each command into the controller's 9-byte frame {@code 7E .. .. .. .. .. ..
 * .. EF}, written to the write characteristic of every address given (a null or empty list sends
 * nothing). Byte 1 and byte 2 give the frame kind and the command; unused bytes are FF.
 * <p>
 * The trailing boolean of each command is true for a user gesture. When such a command finds no
 * address while a device is still connecting, the pending callback is told so the user sees why
 * nothing happened.
 */
public class BluetoothUtil {
    private static final String ACTION_SERVICE = "wl.action.service.BluetoothLEService";
    private static BluetoothUtil instance;

    /**
     * Commands may come from any thread, so the pending notice is posted here to reach its
     * callback on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothLEService service;
    private BluetoothCallback bluetoothCallback;
    private BluetoothConnectionPendingCallback connectionPendingCallback;
    private BluetoothReadTimingCallback readTimingCallback;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A binder of any other kind leaves service null, and every command then silently does
            // nothing.
            if (binder instanceof BluetoothLEService.LocalBinder) {
                service = ((BluetoothLEService.LocalBinder) binder).getService();
                // Asks the freshly bound service to report its Bluetooth state, so listeners need
                // not wait for a change to learn it.
                service.reportBluetoothState();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The service process went away; commands are dropped until the system reconnects and
            // onServiceConnected sets service again.
            service = null;
        }
    };

    private BluetoothUtil() {
    }

    /**
     * Synchronized so two threads calling at once cannot create two instances with separate
     * bindings and callbacks.
     */
    public static synchronized BluetoothUtil getInstance() {
        if (instance == null) {
            instance = new BluetoothUtil();
        }
        return instance;
    }

    public void bindService(Context context) {
        Intent intent = new Intent(ACTION_SERVICE);
        // The package makes the intent explicit; Android refuses to bind a service from an
        // implicit intent.
        intent.setPackage(context.getPackageName());
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unbindService(Context context) {
        context.unbindService(connection);
        // onServiceDisconnected is not called on an unbind, so the reference is cleared here to
        // stop writes to an unbound service.
        service = null;
    }

    public void setBluetoothServiceCallback(BluetoothCallback callback) {
        bluetoothCallback = callback;
    }

    public BluetoothCallback getBluetoothServiceCallback() {
        return bluetoothCallback;
    }

    public void setBluetoothConnectionPendingCallback(BluetoothConnectionPendingCallback callback) {
        connectionPendingCallback = callback;
    }

    public void setBluetoothReadTimingCallback(BluetoothReadTimingCallback callback) {
        readTimingCallback = callback;
    }

    public BluetoothReadTimingCallback getBluetoothReadTimingCallback() {
        return readTimingCallback;
    }

    /**
     * Scan hits arrive through BluetoothCallback.onScanResult. clearFirst makes the service forget
     * the names seen by earlier scans.
     */
    public void scanLEDevice(Context context, boolean clearFirst) {
        if (service != null) {
            service.scanLeDevice(clearFirst);
        }
    }

    public void stopScanLEDevice(Context context) {
        if (service != null) {
            service.stopScanLeDevice();
        }
    }

    public void connectDevice(Context context, String address) {
        if (service != null) {
            service.connect(address);
        }
    }

    public void disconnectDevice(Context context, String address) {
        if (service != null) {
            service.disconnect(address);
        }
    }

    /**
     * Closes the GATT client of this address.
     */
    public void releaseResource(Context context, String address) {
        if (service != null) {
            service.release(address);
        }
    }

    /**
     * Reads the device's read characteristic; any answer proves the link and arrives as onDataRead.
     */
    public void readConnectionState(Context context, String address) {
        if (service != null) {
            service.read(address);
        }
    }

    /**
     * {@code 7E 07 05 03 RR GG BB 10 EF}
     */
    public void sendColor(Context context, List<String> addresses, int color, boolean userAction) {
        // Color.red, green and blue give 0..255 each and drop the alpha, so a translucent colour
        // sends the same frame as an opaque one.
        send(addresses, frame(0x07, 0x05, 0x03, Color.red(color), Color.green(color), Color.blue(color), 0x10), userAction);
    }

    /**
     * {@code 7E 06 05 02 WW CC FF 08 EF}: warm and cold white levels 0..100.
     */
    public void sendColorTemperature(Context context, List<String> addresses, int warm, int cold, boolean userAction) {
        send(addresses, frame(0x06, 0x05, 0x02, warm, cold, 0xFF, 0x08), userAction);
    }

    /**
     * {@code 7E 05 05 01 LV FF FF 08 EF}: white channel level 0..100.
     */
    public void sendSingleColor(Context context, List<String> addresses, int level, boolean userAction) {
        send(addresses, frame(0x05, 0x05, 0x01, level, 0xFF, 0xFF, 0x08), userAction);
    }

    /**
     * {@code 7E 04 01 BR CH FF FF 00 EF}: brightness 0..100 of channel CH (1 RGB, 2 W, 3 CCT).
     */
    public void sendBrightnessChange(Context context, List<String> addresses, int brightness, int channel, boolean userAction) {
        send(addresses, frame(0x04, 0x01, brightness, channel, 0xFF, 0xFF, 0x00), userAction);
    }

    /**
     * {@code 7E 04 01 BR FF FF FF 00 EF}: brightness 0..100 of the whole light.
     */
    public void sendBrightnessChange(Context context, List<String> addresses, int brightness, boolean userAction) {
        send(addresses, frame(0x04, 0x01, brightness, 0xFF, 0xFF, 0xFF, 0x00), userAction);
    }

    /**
     * {@code 7E 07 0A RGB W CCT TT FF EF}: on (1) or off (0) for each channel; TT is the channel
     * switched (0 no CCT or W device, 1 RGB, 2 W, 3 CCT).
     */
    public void sendRGBWCCTStatus(Context context, List<String> addresses, boolean rgbOn, boolean wOn, boolean cctOn, int type, boolean userAction) {
        send(addresses, frame(0x07, 0x0A, rgbOn ? 1 : 0, wOn ? 1 : 0, cctOn ? 1 : 0, type, 0xFF), userAction);
    }

    /**
     * {@code 7E 05 03 MM 03 FF FF 00 EF}: dynamic mode MM (128..156).
     */
    public void sendMode(Context context, List<String> addresses, int mode, boolean userAction) {
        send(addresses, frame(0x05, 0x03, mode, 0x03, 0xFF, 0xFF, 0x00), userAction);
    }

    /**
     * {@code 7E 05 03 SS 04 FF FF 00 EF}: built-in scene SS, the mode frame with type 04.
     */
    public void sendSence(Context context, List<String> addresses, int scene, boolean userAction) {
        send(addresses, frame(0x05, 0x03, scene, 0x04, 0xFF, 0xFF, 0x00), userAction);
    }

    /**
     * {@code 7E 04 02 SP FF FF FF 00 EF}: mode speed 0..100.
     */
    public void sendModeChangeSpeed(Context context, List<String> addresses, int speed, boolean userAction) {
        send(addresses, frame(0x04, 0x02, speed, 0xFF, 0xFF, 0xFF, 0x00), userAction);
    }

    /**
     * {@code 7E 07 06 RR GG BB LV FF EF}: one music pulse, colour and level 0..100.
     */
    public void sendMusicAmplitude(Context context, List<String> addresses, int color, int level, boolean userAction) {
        send(addresses, frame(0x07, 0x06, Color.red(color), Color.green(color), Color.blue(color), level, 0xFF), userAction);
    }

    /**
     * {@code 7E 05 07 01 OO FF FF 00 EF}: the device's own microphone on (1) or off (0).
     */
    public void sendExternalMicOnOff(Context context, List<String> addresses, boolean on, boolean userAction) {
        send(addresses, frame(0x05, 0x07, 0x01, on ? 1 : 0, 0xFF, 0xFF, 0x00), userAction);
    }

    /**
     * {@code 7E 05 07 02 EQ FF FF 00 EF}: external-mic effect 0..7.
     */
    public void sendExternalMicEqMode(Context context, List<String> addresses, int eqMode, boolean userAction) {
        send(addresses, frame(0x05, 0x07, 0x02, eqMode, 0xFF, 0xFF, 0x00), userAction);
    }

    /**
     * {@code 7E 05 07 03 SE FF FF 00 EF}: external-mic sensitivity 0..100.
     */
    public void sendSensitiveMode(Context context, List<String> addresses, int sensitivity, boolean userAction) {
        send(addresses, frame(0x05, 0x07, 0x03, sensitivity, 0xFF, 0xFF, 0x00), userAction);
    }

    /**
     * {@code 7E 08 82 hh mm ss slot flags EF}: alarm slot 0 (on) or 1 (off); flags = 0x80 when
     * enabled | weekday bits (bit 0 Monday). hh mm ss = FF FF FF asks the device to load that slot
     * into its read characteristic.
     */
    public void sendTimingStatus(Context context, List<String> addresses, int hour, int minute, int second, int flags, int slot, boolean userAction) {
        send(addresses, frame(0x08, 0x82, hour, minute, second, slot, flags), userAction);
    }

    /**
     * The same frame for one device.
     */
    public void sendTimingStatus(Context context, String address, int hour, int minute, int second, int flags, int slot, boolean userAction) {
        // A null address becomes a null list, which send treats as "no device".
        sendTimingStatus(context, address == null ? null : Collections.singletonList(address), hour, minute, second, flags, slot, userAction);
    }

    /**
     * Reads the slot loaded by the last FF timing frame; the reply arrives through
     * BluetoothReadTimingCallback.onDataRead.
     */
    public void readTimingInformation(Context context, String address, boolean userAction) {
        if (service != null) {
            service.read(address);
        }
    }

    /**
     * {@code 7E 07 83 hh mm ss dow FF EF}: the phone's time, dow 1 Monday .. 7 Sunday.
     */
    public void sendSystemTime(Context context, String address, boolean userAction) {
        Calendar now = Calendar.getInstance();
        // Calendar counts Sunday as 1 and Saturday as 7. Sunday: (1 + 5) % 7 + 1 = 7. Monday: (2 +
        // 5) % 7 + 1 = 1. Saturday: (7 + 5) % 7 + 1 = 6.
        int dayOfWeek = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        send(address == null ? null : Collections.singletonList(address), frame(0x07, 0x83, now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE), now.get(Calendar.SECOND), dayOfWeek, 0xFF), userAction);
    }

    /**
     * {@code 7E 04 04 OO FF FF FF 00 EF}: the light on (1) or off (0).
     */
    public void sendLightOn(Context context, List<String> addresses, boolean on, boolean userAction) {
        send(addresses, frame(0x04, 0x04, on ? 1 : 0, 0xFF, 0xFF, 0xFF, 0x00), userAction);
    }

    public void sendLightOn(Context context, String address, boolean on, boolean userAction) {
        sendLightOn(context, address == null ? null : Collections.singletonList(address), on, userAction);
    }

    /**
     * {@code 7E 06 81 P1 P2 P3 FF 00 EF}: the colour wired to each of the three strip pins.
     */
    public void sendPinSequence(Context context, List<String> addresses, int pin1, int pin2, int pin3, boolean userAction) {
        send(addresses, frame(0x06, 0x81, pin1, pin2, pin3, 0xFF, 0x00), userAction);
    }

    /**
     * {@code 7E 05 84 HI LO FF FF 00 EF}: number of pixels on the strip, big endian.
     */
    public void sendSymphonyPoint(Context context, List<String> addresses, int pixelCount, boolean userAction) {
        // Only two bytes are sent. For example, 300 pixels is 0x012C, so HI is 01 and LO is 2C.
        // Any count above 65535 loses its upper bits.
        send(addresses, frame(0x05, 0x84, (pixelCount >> 8) & 0xFF, pixelCount & 0xFF, 0xFF, 0xFF, 0x00), userAction);
    }

    private static byte[] frame(int b1, int b2, int b3, int b4, int b5, int b6, int b7) {
        // Each value keeps only its low 8 bits. 200 becomes 0xC8 and 256 becomes 00. 0xEF needs
        // the cast because it is above 127.
        return new byte[]{0x7E, (byte) b1, (byte) b2, (byte) b3, (byte) b4, (byte) b5, (byte) b6, (byte) b7, (byte) 0xEF};
    }

    private void send(List<String> addresses, byte[] frame, boolean userAction) {
        // Nothing is written for a null or empty list. Only a user gesture triggers the pending
        // notice, so background refreshes stay silent.
        if (addresses == null || addresses.isEmpty()) {
            if (userAction) {
                notifyIfPending();
            }
            return;
        }
        // Read once into a local, so an unbind or disconnect that clears the field mid-loop cannot
        // throw a NullPointerException.
        BluetoothLEService bluetoothLEService = service;
        // With no bound service the frame is dropped and no one is told.
        if (bluetoothLEService != null) {
            for (String address : addresses) {
                bluetoothLEService.write(address, frame);
            }
        }
    }

    private void notifyIfPending() {
        mainHandler.post(() -> {
            // The callback is read when the post runs, not when it was queued, so a callback
            // cleared in between is not called.
            BluetoothConnectionPendingCallback callback = connectionPendingCallback;
            // A notice goes out only while at least one device is still connecting. Otherwise the
            // empty send is silent.
            if (callback != null && callback.getPendingDeviceCount() > 0) {
                callback.onConnectionPending(true);
            }
        });
    }
}
