package com.calderio.colorful.utils;

import com.calderio.colorful.beans.AdvertisingData;
import com.calderio.colorful.beans.DeviceService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON (Gson) form of the device statistics beans: GATT services with their characteristics, and
 * advertising data entries.
 */
public class DeviceJsonParser {
    /**
     * One Gson instance is shared. Gson is thread-safe once built.
     */
    private static final Gson GSON = new Gson();

    public static String deviceServicesToString(List<DeviceService> services) {
        return GSON.toJson(services);
    }

    public static String advertisingListToString(List<AdvertisingData> advertisingList) {
        return GSON.toJson(advertisingList);
    }

    /**
     * Null or empty text gives an empty list.
     */
    public static List<DeviceService> parseDeviceServices(String json) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken keeps the element type, so Gson builds DeviceService objects
        // rather than maps.
        List<DeviceService> services = GSON.fromJson(json, new TypeToken<List<DeviceService>>() {
        }.getType());
        // Gson returns null for input such as the text "null", so callers always get a list.
        return services != null ? services : new ArrayList<>();
    }
}
