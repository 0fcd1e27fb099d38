/*
 * Lets the user pick devices from two lists and add them to one device group. setupView builds
 * picker adapters over the device lists of the first two groups in CommonControl's shared group
 * list, shown as nearby and recent. When the back icon is tapped with nothing selected, the
 * activity simply finishes. Otherwise a dialog asks whether to save, and confirming adds the
 * selected entries from both lists to the group at groupIndex, which is read from the launching
 * intent.
 */
package com.calderio.colorful.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.calderio.colorful.R;
import com.calderio.colorful.adapter.DevicePickerAdapter;
import com.calderio.colorful.beans.DeviceBean;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.utils.RotationUtil;

import java.util.ArrayList;
import java.util.List;

public class DevicePickActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEVICE_PICK_ACTIVITY_CODE = 100;
    private int groupIndex;
    private List<DeviceBean> nearbyDevices;
    private DevicePickerAdapter nearbyPickerAdapter;
    private List<DeviceBean> recentDevices;
    private DevicePickerAdapter recentPickerAdapter;

    /**
     * Keeps the entries of devices whose flag at the same position in selected is true. The loop
     * runs over selected, so devices must be at least as long as selected. For example, flags
     * [false, true, true] over devices [a, b, c] give [b, c].
     */
    private List<DeviceBean> getSelectDeviceBean(List<DeviceBean> devices, List<Boolean> selected) {
        List<DeviceBean> selectedDevices = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) {
                selectedDevices.add(devices.get(i));
            }
        }
        return selectedDevices;
    }

    private void setupView() {
        ImageView backImageView = findViewById(R.id.id_iv_back);
        ListView nearbyListView = findViewById(R.id.id_lv_nearby_devices);
        ListView recentListView = findViewById(R.id.id_lv_recent_devices);
        // Reads indexes 0 and 1 without checks, so the shared group list must already hold at
        // least two groups.
        this.nearbyDevices = CommonControl.getInstance().getDeviceGroupBeanList().get(0).getDeviceList();
        this.recentDevices = CommonControl.getInstance().getDeviceGroupBeanList().get(1).getDeviceList();
        // Each adapter receives the same list that getSelectDeviceBean later indexes with that
        // adapter's selection flags.
        this.recentPickerAdapter = new DevicePickerAdapter(this, R.layout.newgroup_pick_item, this.recentDevices);
        this.nearbyPickerAdapter = new DevicePickerAdapter(this, R.layout.newgroup_pick_item, this.nearbyDevices);
        nearbyListView.setAdapter(this.nearbyPickerAdapter);
        recentListView.setAdapter(this.recentPickerAdapter);
        backImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A selection in either list opens the dialog. With no selection the activity finishes
        // without calling setResult, so the caller receives the default RESULT_CANCELED.
        if (this.recentPickerAdapter.getDeviceSelectCount() + this.nearbyPickerAdapter.getDeviceSelectCount() > 0) {
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_menu_info_details).setTitle(CommonControl.getInstance().getDeviceGroupBeanList().get(this.groupIndex).getGroupName()).setMessage(getString(R.string.string_save_to_group)).setPositiveButton(getString(android.R.string.yes), (dialog, which) -> {
                // Recent selections are added before nearby ones, and both go to the same group
                // index.
                CommonControl.getInstance().addNewControlBean(getSelectDeviceBean(recentDevices, recentPickerAdapter.getDeviceSelect()), groupIndex);
                CommonControl.getInstance().addNewControlBean(getSelectDeviceBean(nearbyDevices, nearbyPickerAdapter.getDeviceSelect()), groupIndex);
                // Result 1 marks a saved selection and 0 a cancelled one; each is set before
                // finish so it reaches the caller.
                setResult(1);
                finish();
            }).setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> {
                setResult(0);
                finish();
            }).show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_newgroup);
        RotationUtil.applyScreenOrientationPolicy(this);
        setupView();
        // Falls back to -1 when the extra is missing; the value is read only in onClick, which
        // runs after this point.
        this.groupIndex = getIntent().getIntExtra("wl.extra.group.index", -1);
    }
}
