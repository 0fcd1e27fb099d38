/*
 * Groups Android permission names into one array per feature, and maps single permissions to
 * string resource ids that describe them. The arrays are plain constants, while the map is filled
 * once when the interface is initialized and adds some entries only when the running API level
 * supports them. Any given permission may appear in an array but not in the map, or the reverse.
 */
package com.calderio.colorful.constants;

import android.Manifest;
import android.os.Build;

import com.calderio.colorful.R;

import java.util.HashMap;
import java.util.Map;

public interface Permissions {

    public static final String[] CALENDAR = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    };
    public static final String[] CAMERA = new String[]{Manifest.permission.CAMERA};
    public static final String[] CONTACTS = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS
    };
    public static final String[] LOCATION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] PHONE = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.ADD_VOICEMAIL,
            Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS
    };
    public static final String[] SENSORS = new String[]{Manifest.permission.BODY_SENSORS};
    public static final String[] SMS = new String[]{
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS,
    };

    /**
     * Unlike the map below, this array includes READ_MEDIA_AUDIO with no API-level check.
     */
    public static final String[] MUSIC_MODE = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_AUDIO
    };

    /**
     * These three Bluetooth permissions are listed here unconditionally, while the map registers
     * their descriptions only on API 31 and above.
     */
    public static final String[] BLUETOOTH_MODE = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE,
    };

    public static final String[] RECORDING_MODE = new String[]{
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Interface fields are implicitly final, so this reference cannot be reassigned, but the
     * HashMap built by the anonymous initializer stays mutable. get returns null for a permission
     * with no entry, such as CAMERA or any SMS permission, so callers get null rather than a
     * resource id.
     */
    public static Map<String, Integer> permission2String = new HashMap<String, Integer>() {
        {
            put(Manifest.permission.RECORD_AUDIO, R.string.string_permission_recording);
            put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.string_permission_reading_storage);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // READ_MEDIA_AUDIO shares the storage-reading text with READ_EXTERNAL_STORAGE;
                // TIRAMISU is API 33, so on older devices this key is absent.
                put(Manifest.permission.READ_MEDIA_AUDIO, R.string.string_permission_reading_storage);
            }
            // MODIFY_AUDIO_SETTINGS, BLUETOOTH_ADMIN and BLUETOOTH have descriptions here but
            // appear in none of the arrays above.
            put(Manifest.permission.MODIFY_AUDIO_SETTINGS, R.string.string_permission_modify_audio_settings);
            put(Manifest.permission.BLUETOOTH_ADMIN, R.string.string_permission_bluetooth_admin);
            put(Manifest.permission.BLUETOOTH, R.string.string_permission_bluetooth);
            put(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.string_permission_coarse_location);
            put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.string_permission_precise_location);
            // VERSION_CODES.S is API 31; below it a lookup for any of the three Bluetooth
            // permissions returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                put(Manifest.permission.BLUETOOTH_SCAN,
                        R.string.string_permission_nearby_equipment);
                put(Manifest.permission.BLUETOOTH_CONNECT,
                        R.string.string_permission_communicating_with_paired_bluetooth_device);
                put(Manifest.permission.BLUETOOTH_ADVERTISE,
                        R.string.string_permission_discovered_by_other_devices);
            }
        }
    };
}
