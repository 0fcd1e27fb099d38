/*
 * Shows device groups as an expandable list whose rows carry on/off, rename, add and refresh
 * controls. The list shown is not the source list itself: generateAvailableData builds
 * deviceGroupBeanList by merging the first two source groups into one "nearby devices" group and
 * keeping the rest in order. The overridden notifyDataSetChanged rebuilds it before every refresh.
 * Clicks on row controls reach onClick, which reads indices from view tags and forwards them to
 * the OnControlerClickListener; a true return triggers another rebuild and refresh. Group indices
 * in tags and callbacks are one-based and device indices zero-based.
 */
package com.calderio.colorful.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calderio.colorful.BuildConfig;
import com.calderio.colorful.R;
import com.calderio.colorful.beans.DeviceBean;
import com.calderio.colorful.beans.DeviceGroupBean;
import com.calderio.colorful.constants.Global;
import com.calderio.colorful.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupManagerListAdapter extends BaseExpandableListAdapter
        implements View.OnClickListener {
    /**
     * Source groups held by reference; changes to them appear only after notifyDataSetChanged.
     */
    private List<DeviceGroupBean> list;
    /**
     * Displayed groups, rebuilt in place. Position 0 is the merged group and position k above 0 is
     * source group k+1.
     */
    private List<DeviceGroupBean> deviceGroupBeanList = new ArrayList<>();
    private OnControlerClickListener onControlerClickListener;
    private LayoutInflater inflater;
    private Context context;

    public GroupManagerListAdapter(Context context, List<DeviceGroupBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
        generateAvailableData();
    }

    /**
     * A non-empty source list needs at least two groups, because the first pass reads list.get(1);
     * an empty list yields no groups. Example: source A, B, C, with B holding addresses X and Y
     * and A holding Y and Z. The nearby group receives B's X and Y, then A's Z, skipping A's Y; C
     * follows unchanged.
     */
    private void generateAvailableData() {//整理并且生成可用的数据
        // 前两组合并为“附近的设备”，其余的分组原样保留
        deviceGroupBeanList.clear();//生成新的有效数据时

        for (int i = 0; i < list.size(); i++) {
            DeviceGroupBean deviceGroupBeanOld = list.get(i);
            if (i == 0) {
                DeviceGroupBean deviceGroupBeanSecond = list.get(1);
                DeviceGroupBean deviceGroupBeanNew = new DeviceGroupBean(deviceGroupBeanSecond);
                deviceGroupBeanNew.setGroupName(context.getString(R.string.string_nearby_devices));
                //nearby是附近的意思

                for (DeviceBean device : deviceGroupBeanSecond.getDeviceList()) {
                    // 先加入第二组中的设备
                    deviceGroupBeanNew.getDeviceList().add(device);
                }

                for (DeviceBean device : deviceGroupBeanOld.getDeviceList()) {
                    // Devices already present by address are skipped, so a device in both source
                    // groups appears once, as group two's entry.
                    if (ListUtil.indexOfDevice(deviceGroupBeanNew.getDeviceList(), device.getAddress()) == -1) {
                        deviceGroupBeanNew.getDeviceList().add(device);//判断当前设备是否已经在list中存在了
                    }
                }
                deviceGroupBeanList.add(deviceGroupBeanNew);

            } else if (i == 1) {
                // 第二组已合并到第一组中
            } else {
                deviceGroupBeanList.add(deviceGroupBeanOld);
            }
        }
    }




    public void setOnControlerClickListener
            (OnControlerClickListener onControlerClickListener) {
        this.onControlerClickListener = onControlerClickListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) { //获取子项
        return deviceGroupBeanList.get(groupPosition)
                .getDeviceList()
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,//获取child的View视图
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderDevice vhd = null;
        // The holder goes into the untagged slot; the keyed setTag calls further down use separate
        // slots and do not overwrite it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.device_manager_row,
                    parent, false);//内容的设计是由布局文件决定
            vhd = new ViewHolderDevice();
            convertView.setTag(vhd);
            vhd.deviceAddress = (TextView) convertView.findViewById(R.id.id_tv_device_address);
            vhd.deviceName = (TextView) convertView.findViewById(R.id.id_tv_device_name);
            vhd.deviceConnected = (ImageView) convertView.findViewById(R.id.id_iv_device_connected);
            vhd.on = (FrameLayout) convertView.findViewById(R.id.id_fl_device_light_on);
            vhd.connectionPending =
                    (ProgressBar) convertView.findViewById(R.id.id_pb_connection_pending);
        } else {
            vhd = (ViewHolderDevice) convertView.getTag();
        }
        DeviceBean deviceBean = (DeviceBean) getChild(groupPosition, childPosition);
        String name = deviceBean.getDeviceName();
        // Null or empty names show the placeholder string. The first "MELK-" is then removed, so
        // "MELK-Lamp" shows as "Lamp".
        if (name == null || name.isEmpty()) {
            name = context.getString(R.string.string_no_name);
        }
        name = name.replaceFirst("MELK-", "");
        // BuildConfig.CHANNEL is "smartled" in this build, so this branch never runs.
        if (TextUtils.equals(BuildConfig.CHANNEL, Global.FLEXY_SMART_CHANNEL)) {
            // Keeps only the text before the first space, so "Lamp 2" becomes "Lamp".
            int index = name.indexOf(" ");
            if (index != -1) {
                name = name.substring(0, index);
            }
        }
        // Hidden first because a recycled row may still show the spinner from another device.
        vhd.connectionPending.setVisibility(View.GONE);
        // Read-pending counts as connected for the icon. Every other state gets the disconnected
        // icon with 5-pixel padding, and the spinner only when the state is neither idle nor
        // disconnected.
        if (deviceBean.getState() == DeviceBean.DEVICE_STATE_READ_PENDING ||
                deviceBean.getState() == DeviceBean.DEVICE_STATE_CONNECTED) {
            vhd.deviceConnected.setImageResource(R.drawable.connected);
            vhd.deviceConnected.setPadding(0, 0, 0, 0);
        } else {
            vhd.deviceConnected.setImageResource(R.drawable.disconnectbutton);
            vhd.deviceConnected.setPadding(5, 5, 5, 5);//设置内边距
            if (deviceBean.getState() != DeviceBean.DEVICE_STATE_IDLE &&
                    deviceBean.getState() != DeviceBean.DEVICE_STATE_DISCONNECTED) {
                vhd.connectionPending.setVisibility(View.VISIBLE);
            }
        }
        vhd.deviceName.setText(name);//显示名字
        vhd.deviceAddress.setText(deviceBean.getAddress());//显示的设备的地址号
        vhd.on.setBackgroundResource(deviceBean.isOn() ?
                R.drawable.ic_light_n1 : R.drawable.ic_light_u1);

        vhd.on.setOnClickListener(this);//开关按钮的点击由本适配器处理

        // Both the button and the whole row carry the device index and the one-based group index,
        // so either can be mapped back through getDevice.
        vhd.on.setTag(R.id.tag_device_index, childPosition);
        convertView.setTag(R.id.tag_device_index, childPosition);
        // 组索引以1为起点保存
        vhd.on.setTag(R.id.tag_group_index, groupPosition + 1);
        convertView.setTag(R.id.tag_group_index, groupPosition + 1);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return deviceGroupBeanList.get(groupPosition).getDeviceList().size();
    }

    /**
     * Expects the one-based group index from the tags: getDevice(1, 2) returns the third device of
     * the nearby group.
     */
    public DeviceBean getDevice(int groupPosition, int childPosition) {
        return deviceGroupBeanList.get(groupPosition - 1)//组索引以1为起点
                .getDeviceList().get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {//获取分组（合并后的列表）
        return deviceGroupBeanList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {//获取分组数目
        return deviceGroupBeanList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        //第二个参数的作用：
        //数组列表被展开时传入的值为true

        ViewHolderGroup vhg = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_manager_row, parent, false);
            vhg = new ViewHolderGroup();
            convertView.setTag(vhg);
            vhg.groupName = (TextView) convertView.findViewById(R.id.id_tv_group_name);
            vhg.groupRename = (ImageView) convertView.findViewById(R.id.id_iv_group_rename);
            vhg.refresh = (ImageView) convertView.findViewById(R.id.id_iv_refresh);
            vhg.pic = (ImageView) convertView.findViewById(R.id.id_iv_pic_group);//是否全部开启与关闭
            vhg.deviceAdd = (ImageView) convertView.findViewById(R.id.id_iv_device_add);
            vhg.selected = (FrameLayout) convertView.findViewById(R.id.id_fl_group_select);
        } else {
            vhg = (ViewHolderGroup) convertView.getTag();
        }


        // 获取组的信息，设置显示
        DeviceGroupBean deviceGroupBean = (DeviceGroupBean) getGroup(groupPosition);
        vhg.groupName.setText(deviceGroupBean.getGroupName());
        vhg.selected.setVisibility(deviceGroupBean.isSelected() ?
                View.VISIBLE : View.GONE);


        //根据设备组类型的不同，显示不同的内容
        if (groupPosition == 0) { // 附近的设备
            // 显示刷新按钮
            convertView.setTag(R.id.tag_group_index, groupPosition + 1);
            vhg.refresh.setOnClickListener(this);
            vhg.refresh.setTag(groupPosition + 1);
            vhg.refresh.setVisibility(View.VISIBLE);
            vhg.groupRename.setVisibility(View.GONE);
            vhg.deviceAdd.setVisibility(View.GONE);
            // The add label is looked up on each bind rather than kept in the holder, and it is
            // hidden or shown together with the add icon.
            convertView.findViewById(R.id.id_tv_device_add).setVisibility(View.GONE);
            vhg.pic.setImageResource(deviceGroupBean.isOn() ?
                    R.drawable.ic_light_n : R.drawable.ic_light_u);
            vhg.pic.setTag(groupPosition + 1);
            vhg.pic.setClickable(true);
            vhg.pic.setOnClickListener(this);
        } else {
            // Every other group gets rename and add instead of refresh. The tags on these controls
            // all hold the one-based group index.
            convertView.setTag(R.id.tag_group_index, groupPosition + 1);
            vhg.groupRename.setOnClickListener(this);
            vhg.groupRename.setTag(groupPosition + 1);
            vhg.groupRename.setVisibility(View.VISIBLE);
            vhg.refresh.setVisibility(View.GONE);
            vhg.deviceAdd.setOnClickListener(this);
            vhg.deviceAdd.setTag(groupPosition + 1);
            vhg.deviceAdd.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.id_tv_device_add).setVisibility(View.VISIBLE);
            vhg.pic.setImageResource(deviceGroupBean.isOn() ?
                    R.drawable.ic_light_n : R.drawable.ic_light_u);
            vhg.pic.setClickable(true);
            vhg.pic.setTag(groupPosition + 1);
            vhg.pic.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {//先重新整理数据再刷新
        generateAvailableData();
        super.notifyDataSetChanged();
    }

    //加一个监听事件
    @Override
    public void onClick(View v) {
        // For group controls the plain tag is the one-based group index. The device button is read
        // through its keyed tags instead.
        Object tag = v.getTag();
        switch (v.getId()) {
            case R.id.id_fl_device_light_on://开关按钮
                if (onControlerClickListener != null) {
                    // A true return means the listener changed data and the list is rebuilt and
                    // redrawn.
                    if (onControlerClickListener.onDeviceLightOnClick(
                            (int) v.getTag(R.id.tag_group_index),
                            (int) v.getTag(R.id.tag_device_index))) {
                        notifyDataSetChanged();
                    }
                }
                break;
            case R.id.id_iv_device_add:
                if (onControlerClickListener != null) {
                    if (onControlerClickListener.onAddClick((int) tag)) {
                        notifyDataSetChanged();
                    }
                }
                break;
            case R.id.id_iv_group_rename:
                if (onControlerClickListener != null) {
                    if (onControlerClickListener.onRenameClick((int) tag)) {
                        notifyDataSetChanged();
                    }
                }
                break;
            case R.id.id_iv_pic_group:
                if (onControlerClickListener != null) {
                    if (onControlerClickListener.onGroupLightOnClick((int) tag)) {
                        notifyDataSetChanged();
                    }
                }
                break;
            case R.id.id_iv_refresh:
                if (onControlerClickListener != null) {
                    if (onControlerClickListener.onRefreshClick((int) tag)) {
                        notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    private static class ViewHolderDevice {
        private ImageView deviceConnected;
        private TextView deviceName;
        private TextView deviceAddress;
        private FrameLayout on;
        private ProgressBar connectionPending;
    }

    private static class ViewHolderGroup {
        private TextView groupName;
        private ImageView groupRename;
        private ImageView refresh; // 对组来说就是刷新按钮
        private ImageView pic; //是否全部开启与关闭
        private ImageView deviceAdd;
        private FrameLayout selected;
    }

    /**
     * Callbacks receive one-based group indices and, for devices, a zero-based index within that
     * group. Each returns true when the list should refresh.
     */
    public interface OnControlerClickListener {
        boolean onAddClick(int groupIndex);

        boolean onDeviceLightOnClick(int groupIndex, int deviceIndex);

        boolean onGroupLightOnClick(int groupIndex);

        boolean onRefreshClick(int groupIndex);

        boolean onRenameClick(int groupIndex);
    }
}
