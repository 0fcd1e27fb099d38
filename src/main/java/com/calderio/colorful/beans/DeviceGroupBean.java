package com.calderio.colorful.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * A device group: its name, its id (its index in CommonControl's group list), its light on/off
 * flag, whether it is the selected group, and its live device list.
 */
public class DeviceGroupBean {
    private String groupName;
    private int id;
    private boolean on;
    private boolean selected;
    private final List<DeviceBean> deviceList = new ArrayList<>();

    public DeviceGroupBean(String groupName, int id, boolean on) {
        this.groupName = groupName;
        this.id = id;
        this.on = on;
    }

    /**
     * Copies name, id, on and selected; the copy starts with a new, empty device list.
     */
    public DeviceGroupBean(DeviceGroupBean src) {
        this.groupName = src.groupName;
        this.id = src.id;
        this.on = src.on;
        // deviceList is final and created empty per instance, so the copy never shares devices
        // with src.
        this.selected = src.selected;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    /**
     * Returns the live list, not a copy; adding or removing through it changes the group.
     */
    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }
}
