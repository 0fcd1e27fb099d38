/*
 * Lists devices as rows with a number, name, address and checkbox, and writes each checkbox click
 * back into the matching DeviceBean's selected flag. The caller's list is held by reference, so
 * selections land in it directly. getDeviceSelect and getDeviceSelectCount then read the flags
 * back in list order.
 */
package com.calderio.colorful.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DevicePickerAdapter extends ArrayAdapter {
    private List<DeviceBean> deviceList;
    private LayoutInflater inflater;

    public DevicePickerAdapter(Context context, int resource, //先调用了ArrayAdapter的构造函数
                               List<DeviceBean> deviceList) {
        // The list is not passed to ArrayAdapter, so its own storage stays empty; getCount and
        // getItem are overridden to read deviceList instead.
        super(context, resource);
        this.deviceList = deviceList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    /**
     * Builds a new snapshot on each call; later clicks do not change a list already returned.
     */
    public List<Boolean> getDeviceSelect() {//设置装的都是Boolean值
        List<Boolean> selectList = new ArrayList<>();
        for (DeviceBean model : deviceList) {
            selectList.add(model.isSelected());
        }
        return selectList;
    }

    public int getDeviceSelectCount() {//统计被选中的设备数量
        int count = 0;
        for (Boolean select : getDeviceSelect()) {
            if (select) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /**
         * 其中Item中的空间类型该如何管理
         */
        ViewHolder vh = null;   //创建一个新的ViewHolder
        if (convertView == null) {
            convertView = inflater//不同布局的设置
                    .inflate(R.layout.newgroup_pick_item, parent, false);
            vh = new ViewHolder();
            vh.index = (TextView) convertView.findViewById(R.id.id_tv_pick_index);
            vh.name = (TextView) convertView.findViewById(R.id.id_tv_pick_name);
            vh.address = (TextView) convertView.findViewById(R.id.id_tv_pick_address);
            vh.picker = (CheckBox) convertView.findViewById(R.id.id_cb_pick);
            //把ViewHolder对象与当前的View绑定在一起
            convertView.setTag(vh);//把ViewHolder绑定，避免重复调用findViewByID来寻找控件
            //其实就是把findViewById()的操作提到了定义ViewHolder类中的操作
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The displayed numbering is one-based: position 0 shows "1.".
        vh.index.setText((position + 1) + ".");
        vh.name.setText(deviceList.get(position).getDeviceName());
        vh.address.setText(deviceList.get(position).getAddress());//设置具体的每一个item中放入的内容信息
        // 将vh的tag设置成index
        vh.picker.setTag(position);
        vh.picker.setOnClickListener(v -> {
            // 获取其vh的tag
            int index = (int) v.getTag();
            deviceList.get(index)//获取当前展示的位置的内容进行更改不同选择的显示内容
                    .setSelected(((CheckBox) v).isChecked());
        });
        // setChecked does not fire the click listener, so restoring the flag here writes nothing
        // back.
        vh.picker.setChecked(deviceList.get(position).isSelected());

        return convertView;
    }

    private static class ViewHolder {
        private TextView index;
        private TextView name;
        private TextView address;
        private CheckBox picker;
    }
}
