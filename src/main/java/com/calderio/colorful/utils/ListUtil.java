package com.calderio.colorful.utils;

import com.calderio.colorful.beans.DeviceBean;
import com.calderio.colorful.beans.DeviceGroupBean;
import com.calderio.colorful.constants.DeviceName;
import com.calderio.colorful.data.CommonControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Look-ups in device lists: an address in a list or across all groups, and which model
 * capabilities the connected device names have. A name has a capability when it starts with one of
 * the model names of DeviceName listed for it below.
 */
public class ListUtil {
    /**
     * Models with colour-temperature (warm/cold white) channels.
     */
    private static final String[] CCT_DEVICES = {DeviceName.MELK_OC};
    /**
     * Models with a separate white channel.
     */
    private static final String[] W_DEVICES = {DeviceName.MELK_OE};
    /**
     * Models with built-in scenes.
     */
    private static final String[] BUILT_IN_SCENE_DEVICES = {DeviceName.MELK_OA10};
    /**
     * Models with their own (external) microphone.
     */
    private static final String[] SUPPORTED_MIC_DEVICES = {DeviceName.MELK_OT, DeviceName.MELK_OB};

    /**
     * Index of the first device with this address, or -1.
     */
    public static int indexOfDevice(List<DeviceBean> list, String address) {
        for (int i = 0; i < list.size(); i++) {
            // The match is exact and case-sensitive, so an address in a different letter case is
            // not found.
            if (list.get(i).getAddress().equals(address)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Every copy of this address in the groups of CommonControl (one device can be in several
     * groups); empty when there is none.
     */
    public static List<DeviceBean> findInGroupBeanList(String address) {
        List<DeviceBean> result = new ArrayList<>();
        // Every device of every group is checked. The cost grows with groups times devices.
        for (DeviceGroupBean group : CommonControl.getInstance().getDeviceGroupBeanList()) {
            for (DeviceBean deviceBean : group.getDeviceList()) {
                if (deviceBean.getAddress().equals(address)) {
                    result.add(deviceBean);
                }
            }
        }
        return result;
    }

    /**
     * True when any one name matches, not when all of them do.
     */
    public static boolean isContainsCCTDevice(List<String> names) {
        return containsModel(names, CCT_DEVICES);
    }

    public static boolean isContainsWDevice(List<String> names) {
        return containsModel(names, W_DEVICES);
    }

    public static boolean isContainsBuiltInScene(List<String> names) {
        return containsModel(names, BUILT_IN_SCENE_DEVICES);
    }

    public static boolean isContainsSupportedMic(List<String> names) {
        return containsModel(names, SUPPORTED_MIC_DEVICES);
    }

    /**
     * A null list gives false.
     */
    private static boolean containsModel(List<String> names, String[] models) {
        if (names == null) {
            return false;
        }
        for (String name : names) {
            for (String model : models) {
                // A prefix test, so a name that adds anything after the model still matches. Null
                // names are skipped.
                if (name != null && name.startsWith(model)) {
                    return true;
                }
            }
        }
        return false;
    }
}
