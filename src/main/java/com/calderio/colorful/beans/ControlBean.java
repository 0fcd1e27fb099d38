package com.calderio.colorful.beans;

/**
 * One row of the control_device table. A negative idWord marks a group header, -(groupId+1); a
 * device row packs (groupId << 16) | position. Header rows have no address or device name. id is
 * the database row id.
 */
public class ControlBean {
    /**
     * 0 until setId is given the database row id; a bean built from the constructor has no row
     * yet.
     */
    private long id;
    private String address;
    private String deviceName;
    private int groupId;
    private String groupName;
    /**
     * For example, the header of group 2 is -3, and the device at position 5 in group 2 is (2 <<
     * 16) | 5 = 131077.
     */
    private int idWord;

    public ControlBean(String address, String deviceName, int groupId, String groupName, int idWord) {
        this.address = address;
        this.deviceName = deviceName;
        this.groupId = groupId;
        this.groupName = groupName;
        this.idWord = idWord;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getIdWord() {
        return idWord;
    }

    public void setIdWord(int idWord) {
        this.idWord = idWord;
    }
}
