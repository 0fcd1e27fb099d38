/*
 * Keeps device groups and their devices in memory while mirroring them as a flat list of
 * ControlBean rows persisted through the application's DAO. A row's idWord encodes its role: a
 * group header stores -(groupId + 1), a device stores (groupId << 16) | position within its group.
 * The flat list holds all headers first, highest group id first, then device rows by ascending
 * group id, with index arithmetic skipping the nearby group's device count. The mutators recompute
 * row indices from current group sizes and rewrite shifted idWords, so the two lists must change
 * together and stay in the same order.
 */
package com.calderio.colorful.data;

import android.util.Log;

import com.calderio.colorful.R;
import com.calderio.colorful.SmartLedApplication;
import com.calderio.colorful.beans.ControlBean;
import com.calderio.colorful.beans.DeviceBean;
import com.calderio.colorful.beans.DeviceGroupBean;
import com.calderio.colorful.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CommonControl {
    /**
     * List positions of the two built-in groups; their header rows carry idWord -1 and -2
     * respectively.
     */
    public static final int NEARBY_DEVICE_GROUP_INDEX = 0;
    public static final int RECENT_CONNECT_DEVICE_GROUP_INDEX = 1;
    /**
     * Created lazily by getInstance; construction loads every row from the database.
     */
    private static CommonControl commonControl;
    /**
     * Groups ordered by position; index arithmetic throughout assumes each group's id equals its
     * position, which deleteDeviceGroup restores by decrementing later ids.
     */
    private List<DeviceGroupBean> deviceGroupBeanList;
    /**
     * Flat mirror of the database rows in the header-then-devices layout; if its order drifts from
     * the group lists, computed indices hit the wrong rows.
     */
    private List<ControlBean> controlBeenList;
    private int selectGroup = RECENT_CONNECT_DEVICE_GROUP_INDEX;        //当前选中的设备组
    private String address;


    private CommonControl() {
        controlBeanList2DeviceGroupBeanList();
    }

    /**
     * Rebuilds groups from stored rows and needs headers to arrive before device rows. Headers are
     * inserted at position 0, so the stored order -3, -2, -1 becomes groups 0, 1, 2. A null result
     * falls back to the defaults; an empty list leaves no groups at all.
     */
    private void controlBeanList2DeviceGroupBeanList() {
        deviceGroupBeanList = new ArrayList<>();
        controlBeenList = SmartLedApplication.getDbDao().GetAllControlDevices();
        if (controlBeenList == null) {
            initDefaultData();
            return;
        }
        try {
            for (ControlBean controlBean : controlBeenList) {
                if (controlBean.getIdWord() < 0) {
                    DeviceGroupBean deviceGroupBean;
                    if (controlBean.getIdWord() == -1) {        //附近设备
                        // -idWord - 1 maps header -1 to group 0, -2 to group 1 and -3 to group 2.
                        deviceGroupBean = new DeviceGroupBean(SmartLedApplication.getContextObject().getString(R.string.string_nearby_devices), controlBean.getIdWord() * -1 - 1, false);
                    } else if (controlBean.getIdWord() == -2) { //最近已连接设备
                        deviceGroupBean = new DeviceGroupBean(SmartLedApplication.getContextObject().getString(R.string.string_recent_devices), controlBean.getIdWord() * -1 - 1, false);
                        deviceGroupBean.setSelected(true);
                    } else {
                        deviceGroupBean = new DeviceGroupBean(controlBean.getGroupName(), controlBean.getIdWord() * -1 - 1, false);
                    }
                    deviceGroupBeanList.add(0, deviceGroupBean);
                } else {
                    // The group comes from the high 16 bits, so idWord 65538 means group 1; a row
                    // whose group header has not been added yet makes get throw.
                    int groupId = (controlBean.getIdWord() >> 16) & 0xFFFF;
                    deviceGroupBeanList.get(groupId).getDeviceList().add(new DeviceBean(controlBean.getAddress(),
                            controlBean.getDeviceName(),
                            DeviceBean.DEVICE_STATE_IDLE));
                }
            }
        } catch (Exception e) {
            // Any failure while rebuilding discards all stored rows and falls back to only the two
            // default groups.
            e.printStackTrace();
            deviceGroupBeanList.clear();
            SmartLedApplication.getDbDao().ClearAllData();
            initDefaultData();
        }
    }

    /**
     * Double-checked lazy creation of the single shared instance.
     */
    public static CommonControl getInstance() {
        if (commonControl == null) {
            synchronized (CommonControl.class) {
                if (commonControl == null)
                    commonControl = new CommonControl();
            }
        }
        return commonControl;
    }

    /**
     * Creates the nearby and recent groups and persists their headers, adding recent before nearby
     * to keep headers in descending group-id order; the id returned by the DAO is kept on each row
     * for later updates and deletes.
     */
    private void initDefaultData() {
        controlBeenList = new ArrayList<>();
        deviceGroupBeanList.add(new DeviceGroupBean(SmartLedApplication.getContextObject().getString(R.string.string_nearby_devices), NEARBY_DEVICE_GROUP_INDEX, false));
        deviceGroupBeanList.add(new DeviceGroupBean(SmartLedApplication.getContextObject().getString(R.string.string_recent_devices), RECENT_CONNECT_DEVICE_GROUP_INDEX, false));
        deviceGroupBeanList.get(RECENT_CONNECT_DEVICE_GROUP_INDEX).setSelected(true);

        ControlBean nearbyHeader = new ControlBean(null, null, NEARBY_DEVICE_GROUP_INDEX, deviceGroupBeanList.get(NEARBY_DEVICE_GROUP_INDEX).getGroupName(), -1);
        ControlBean recentHeader = new ControlBean(null, null, RECENT_CONNECT_DEVICE_GROUP_INDEX, deviceGroupBeanList.get(RECENT_CONNECT_DEVICE_GROUP_INDEX).getGroupName(), -2);
        controlBeenList.add(recentHeader);
        controlBeenList.add(nearbyHeader);
        nearbyHeader.setId(SmartLedApplication.getDbDao().InsertControlDevice(nearbyHeader));
        recentHeader.setId(SmartLedApplication.getDbDao().InsertControlDevice(recentHeader));
    }

    /**
     * With isCheckExist, an entry with the same address is deleted first and the device is
     * re-added; without it, the call returns early when the address is already in the group. index
     * starts at the group count, which equals the number of header rows.
     */
    public void addNewControlBean(DeviceBean deviceBean, int groupId, boolean isCheckExist, boolean addToFirst) {
        int index;
        if (isCheckExist) {
            for (int i = 0; i < deviceGroupBeanList.get(groupId).getDeviceList().size(); i++) {
                if (deviceGroupBeanList.get(groupId).getDeviceList().get(i).getAddress().equals(deviceBean.getAddress())) {
                    deleteDevice(groupId, i);
                    break;
                }
            }
        }
        if (isCheckExist || Utils.getObjectByAddress(deviceGroupBeanList.get(groupId).getDeviceList(), deviceBean.getAddress()) == null) {
            index = deviceGroupBeanList.size();
        } else {
            return;
        }

        DeviceBean newDeviceBean = new DeviceBean(deviceBean.getAddress(), deviceBean.getDeviceName(), deviceBean.getState());
        newDeviceBean.setConfirmConnected(deviceBean.isConfirmConnected());
        // Prepending puts the row at the group's first slot with position 0 and raises every
        // existing row of that group by one. Example: 3 headers and recent holding 2 devices;
        // adding to group 2 gives index 3 + 2 = 5, and the old row there goes from idWord 131072
        // to 131073.
        if (addToFirst) {
            ControlBean controlBean = new ControlBean(deviceBean.getAddress(),
                    deviceBean.getDeviceName(),
                    deviceGroupBeanList.get(groupId).getId(),
                    deviceGroupBeanList.get(groupId).getGroupName(),
                    deviceGroupBeanList.get(groupId).getId() << 16);
            // Sums device counts of groups before groupId, skipping the nearby group, to reach the
            // group's first row.
            for (int i = 0; i < groupId; i++) {
                if (i != NEARBY_DEVICE_GROUP_INDEX)
                    index += deviceGroupBeanList.get(i).getDeviceList().size();
            }
            for (int i = index; i < deviceGroupBeanList.get(groupId).getDeviceList().size() + index; i++) {
                controlBeenList.get(i).setIdWord(controlBeenList.get(i).getIdWord() + 1);
                SmartLedApplication.getDbDao().UpdateControlDeviceById(controlBeenList.get(i));
            }
            deviceGroupBeanList.get(groupId).getDeviceList().add(0, newDeviceBean);
            controlBeenList.add(index, controlBean);
            controlBean.setId(SmartLedApplication.getDbDao().InsertControlDevice(controlBean));
        } else {
            // Appending uses the current size as position, and the sum below includes groupId
            // itself so the row lands just after the group's last row. Example: 3 headers and
            // recent holding 2 devices gives idWord 65536 | 2 = 65538 at index 3 + 2 = 5.
            ControlBean controlBean = new ControlBean(deviceBean.getAddress(),
                    deviceBean.getDeviceName(),
                    deviceGroupBeanList.get(groupId).getId(),
                    deviceGroupBeanList.get(groupId).getGroupName(),
                    (deviceGroupBeanList.get(groupId).getId() << 16) | deviceGroupBeanList.get(groupId).getDeviceList().size());

            for (int i = 0; i <= groupId; i++) {
                if (i != NEARBY_DEVICE_GROUP_INDEX)
                    index += deviceGroupBeanList.get(i).getDeviceList().size();
            }
            deviceGroupBeanList.get(groupId).getDeviceList().add(newDeviceBean);
            controlBeenList.add(index, controlBean);
            controlBean.setId(SmartLedApplication.getDbDao().InsertControlDevice(controlBean));
        }
    }

    /**
     * The new group's id is the current group count, and its header goes to the front of the flat
     * list to keep descending order; with two groups, the id is 2 and the header idWord is -3.
     */
    public int addNewGroup(String groupName) {
        DeviceGroupBean deviceGroupBean = new DeviceGroupBean(groupName, deviceGroupBeanList.size(), false);
        deviceGroupBeanList.add(deviceGroupBean);
        ControlBean controlBean = new ControlBean(null,
                null,
                deviceGroupBean.getId(),
                groupName,
                (deviceGroupBean.getId() + 1) * -1);
        controlBeenList.add(0, controlBean);
        controlBean.setId(SmartLedApplication.getDbDao().InsertControlDevice(controlBean));
        return deviceGroupBean.getId();
    }

    /**
     * The device is removed from the group first because the renumbering bound below uses the
     * shrunken size. The row index is headers plus earlier non-nearby group sizes plus position.
     */
    public void deleteDevice(int groupId, int position) {
        deviceGroupBeanList.get(groupId).getDeviceList().remove(position);

        int deleteIndex = deviceGroupBeanList.size();
        for (int i = 0; i < groupId; i++) {
            if (i != NEARBY_DEVICE_GROUP_INDEX)
                deleteIndex += deviceGroupBeanList.get(i).getDeviceList().size();
        }
        deleteIndex += position;
        SmartLedApplication.getDbDao().DeleteControlDeviceById(controlBeenList.get(deleteIndex).getId());
        controlBeenList.remove(deleteIndex);
        // Example: 2 headers and recent at rows 2 to 4; deleting position 1 gives deleteIndex 3,
        // and the loop runs from 3 to 3 - 1 + 2 = 4, renumbering only the former last row.
        for (int i = deleteIndex; i < deleteIndex - position + deviceGroupBeanList.get(groupId).getDeviceList().size(); i++) {
            controlBeenList.get(i).setIdWord(controlBeenList.get(i).getIdWord() - 1);
            SmartLedApplication.getDbDao().UpdateControlDeviceById(controlBeenList.get(i));
        }
    }

    /**
     * Steps run in a fixed order: adjust selection, renumber and delete headers, renumber later
     * device rows, delete this group's rows, then shift group ids. Each computed index assumes the
     * earlier steps have run and the group list is still unchanged.
     */
    public void deleteDeviceGroup(int groupId) {
        if (groupId == selectGroup) {
            selectGroup = RECENT_CONNECT_DEVICE_GROUP_INDEX;
            deviceGroupBeanList.get(selectGroup).setSelected(true);
        } else if (groupId < selectGroup) {
            // Decremented so selectGroup keeps naming the same group once later groups shift down.
            selectGroup--;
            deviceGroupBeanList.get(groupId).setSelected(true);
        }
        // one group entry is removed from controlBeenList below
        int deleteIndex = deviceGroupBeanList.size() - 1;
        // Headers of groups above groupId sit at the front of the flat list; with groups 0 to 3
        // and groupId 2, group 3's header goes from -4 to -3, and row 1 holds the header being
        // deleted.
        for (int i = 0; i < deviceGroupBeanList.size() - groupId - 1; i++) {
            controlBeenList.get(i).setGroupId(controlBeenList.get(i).getGroupId() - 1);
            controlBeenList.get(i).setIdWord(controlBeenList.get(i).getIdWord() + 1);
            SmartLedApplication.getDbDao().UpdateControlDeviceById(controlBeenList.get(i));
        }
        SmartLedApplication.getDbDao().DeleteControlDeviceById(controlBeenList.get(deviceGroupBeanList.size() - groupId - 1).getId());
        controlBeenList.remove(deviceGroupBeanList.size() - groupId - 1);
        // After the header removal, deleteIndex ends one past the deleted group's last row, and
        // updateGroupIdIndex ends past all later groups' rows.
        for (int i = 0; i <= groupId; i++) {
            if (i != NEARBY_DEVICE_GROUP_INDEX)
                deleteIndex += deviceGroupBeanList.get(i).getDeviceList().size();
        }
        int updateGroupIdIndex = deleteIndex;
        for (int i = groupId + 1; i < deviceGroupBeanList.size(); i++) {
            updateGroupIdIndex += deviceGroupBeanList.get(i).getDeviceList().size();
        }
        // Later device rows keep their low 16-bit position and get the new group in the high bits,
        // so 196608 becomes 131072. This runs before the deleted rows are removed, since these
        // indices still count them.
        for (int i = deleteIndex; i < updateGroupIdIndex; i++) {
            controlBeenList.get(i).setGroupId(controlBeenList.get(i).getGroupId() - 1);
            int idWord = controlBeenList.get(i).getIdWord();
            controlBeenList.get(i).setIdWord((idWord & 0xffff) | (controlBeenList.get(i).getGroupId() << 16));
            SmartLedApplication.getDbDao().UpdateControlDeviceById(controlBeenList.get(i));
        }
        // Each pass removes the group's first row; the bound stays fixed because this group's own
        // device list is not changed here.
        for (int i = 0; i < deviceGroupBeanList.get(groupId).getDeviceList().size(); i++) {
            SmartLedApplication.getDbDao().DeleteControlDeviceById(controlBeenList.get(deleteIndex - deviceGroupBeanList.get(groupId).getDeviceList().size()).getId());
            controlBeenList.remove(deleteIndex - deviceGroupBeanList.get(groupId).getDeviceList().size());
        }
        // Later groups take one lower id so that ids match positions after the removal.
        for (int i = groupId + 1; i < deviceGroupBeanList.size(); i++) {
            deviceGroupBeanList.get(i).setId(deviceGroupBeanList.get(i).getId() - 1);
        }
        deviceGroupBeanList.remove(groupId);
    }

    /**
     * Returns null when the group has no devices; otherwise it returns a list, possibly empty, of
     * addresses that are both in the connected state and confirmed as connected.
     */
    public List<String> getConnectedAddressList(int groupId) {
        List<String> list = null;
        for (DeviceBean deviceBean : deviceGroupBeanList.get(groupId).getDeviceList()) {
            if (list == null)
                list = new ArrayList<>();
            if (deviceBean.getState() == DeviceBean.DEVICE_STATE_CONNECTED && deviceBean.isConfirmConnected()) {
                list.add(deviceBean.getAddress());
            }
        }
        return list;
    }

    /**
     * Applies the same filter to the recent group and returns names; it also returns null when the
     * group is empty.
     */
    public List<String> getConnectedDeviceNameList() {
        List<String> list = null;
        for (DeviceBean deviceBean : deviceGroupBeanList.get(RECENT_CONNECT_DEVICE_GROUP_INDEX).getDeviceList()) {
            if (list == null)
                list = new ArrayList<>();
            if (deviceBean.getState() == DeviceBean.DEVICE_STATE_CONNECTED && deviceBean.isConfirmConnected()) {
                list.add(deviceBean.getDeviceName());
            }
        }
        return list;
    }

    /**
     * Returns the internal list, not a copy; this class does not persist changes made through it.
     */
    public List<ControlBean> getControlBeenList() {
        return controlBeenList;
    }

    public List<DeviceGroupBean> getDeviceGroupBeanList() {
        return deviceGroupBeanList;
    }

    /**
     * Returns the first address, in the recent group's order, that passes the connected and
     * confirmed check, or null if none does.
     */
    public String getFirstConnectedDevice() {
        for (DeviceBean deviceBean : deviceGroupBeanList.get(RECENT_CONNECT_DEVICE_GROUP_INDEX).getDeviceList()) {
            if (deviceBean.getState() == DeviceBean.DEVICE_STATE_CONNECTED && deviceBean.isConfirmConnected()) {
                return deviceBean.getAddress();
            }
        }
        return null;
    }

    public DeviceBean getFirstDevice() {
        for (DeviceBean deviceBean : deviceGroupBeanList.get(RECENT_CONNECT_DEVICE_GROUP_INDEX).getDeviceList()) {
            if (deviceBean.getState() == DeviceBean.DEVICE_STATE_CONNECTED && deviceBean.isConfirmConnected()) {
                return deviceBean;
            }
        }
        return null;
    }

    /**
     * Reads the currently selected group and, unlike getConnectedAddressList, always returns a
     * list, which is empty when nothing qualifies.
     */
    public List<String> getSelectConnectedAddressList() {
        List<String> list = new ArrayList<>();
        for (DeviceBean deviceBean : deviceGroupBeanList.get(selectGroup).getDeviceList()) {
            if (deviceBean.getState() == DeviceBean.DEVICE_STATE_CONNECTED && deviceBean.isConfirmConnected()) {
                list.add(deviceBean.getAddress());
            }
        }
        return list;
    }

    public List<String> getSelectConnectedDeviceNameList() {
        List<String> list = new ArrayList<>();
        for (DeviceBean deviceBean : deviceGroupBeanList.get(selectGroup).getDeviceList()) {
            if (deviceBean.getState() == DeviceBean.DEVICE_STATE_CONNECTED && deviceBean.isConfirmConnected()) {
                Log.i("test233", "getSelectConnectedDeviceNameList .add " + deviceBean.getDeviceName() + " " + "将设备名加入已连接列表");
                list.add(deviceBean.getDeviceName());
            }
        }
        return list;
    }

    /**
     * Finds the group by position, then renames every flat row whose groupId matches, which covers
     * the header and its device rows, persisting each one.
     */
    public void renameGroup(int groupId, String newName) {
        DeviceGroupBean deviceGroupBean = deviceGroupBeanList.get(groupId);
        deviceGroupBean.setGroupName(newName);
        updateControlBeanNameById(deviceGroupBean.getId(), newName);
    }

    /**
     * Only devices with exactly this address end up selected; a null address unselects all of
     * them, and an address that is in several groups is selected in each.
     */
    public void setSelectDevice(String address) {
        this.address = address;
        updateSelectDeviceStatus(address);
    }

    private void updateControlBeanNameById(int groupId, String newName) {
        for (ControlBean controlBean : controlBeenList) {
            if (controlBean.getGroupId() == groupId) {
                controlBean.setGroupName(newName);
                SmartLedApplication.getDbDao().UpdateControlDeviceById(controlBean);
            }
        }
    }

    private void updateSelectDeviceStatus(String address) {
        for (DeviceGroupBean deviceGroupBean : deviceGroupBeanList) {
            for (DeviceBean deviceBean : deviceGroupBean.getDeviceList()) {
                deviceBean.setSelected(deviceBean.getAddress().equals(address));
            }
        }
    }

    /**
     * Clears the selection on all groups first, so an out-of-range id throws with no group left
     * selected.
     */
    public void setSelectGroup(int groupId) {
        for (DeviceGroupBean deviceGroupBean : deviceGroupBeanList) {
            deviceGroupBean.setSelected(false);
        }
        deviceGroupBeanList.get(groupId).setSelected(true);
        selectGroup = groupId;
    }

    /**
     * Appends each device in list order and skips addresses already in the group.
     */
    public void addNewControlBean(List<DeviceBean> deviceBeanList, int groupId) {
        for (DeviceBean deviceBean : deviceBeanList) {
            addNewControlBean(deviceBean, groupId, false, false);
        }
    }
}
