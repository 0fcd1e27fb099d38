/*
 * Hosts the app's main screen. A bottom tab bar swaps cached fragments in one container, a left
 * drawer lists device groups, and a right drawer holds settings and links. A main-thread handler
 * runs a repeating Bluetooth LE scan cycle. Scan and connection callbacks from BluetoothUtil are
 * posted to the UI thread, and a 500 ms scheduled tick applies connection timeouts. Together they
 * move each DeviceBean through the connecting, connected, read-pending and disconnecting states.
 * Group 0's device list holds scan results and group 1's holds recent connections. Permission
 * requests arrive as local broadcasts and go through XXPermissions, either as one batch or one
 * permission at a time on a worker thread.
 */
package com.calderio.colorful.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calderio.colorful.BuildConfig;
import com.calderio.colorful.R;
import com.calderio.colorful.adapter.GroupManagerListAdapter;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.beans.DeviceBean;
import com.calderio.colorful.beans.DeviceGroupBean;
import com.calderio.colorful.callback.BluetoothCallback;
import com.calderio.colorful.callback.BluetoothConnectionPendingCallback;
import com.calderio.colorful.constants.FAQ;
import com.calderio.colorful.constants.Global;
import com.calderio.colorful.constants.Permissions;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.data.ConnectDeviceControl;
import com.calderio.colorful.databinding.ActivityMainBinding;
import com.calderio.colorful.fragment.ColorChangeFragment;
import com.calderio.colorful.fragment.ModeFragment;
import com.calderio.colorful.fragment.MusicFragment;
import com.calderio.colorful.fragment.OnlineMusicFragment;
import com.calderio.colorful.fragment.PinSequenceDialogFragment;
import com.calderio.colorful.fragment.StreamingFragment;
import com.calderio.colorful.fragment.TimingFragment;
import com.calderio.colorful.permission.PermissionInterceptor;
import com.calderio.colorful.permission.PermissionReq;
import com.calderio.colorful.utils.BluetoothUtil;
import com.calderio.colorful.utils.GloablLocationManager;
import com.calderio.colorful.utils.LanguageUtil;
import com.calderio.colorful.utils.ListUtil;
import com.calderio.colorful.utils.LocationUtil;
import com.calderio.colorful.utils.PermissionsBroadcastUtils;
import com.calderio.colorful.utils.ToastUtil;
import com.calderio.colorful.utils.Utils;
import com.calderio.colorful.utils.YyyUtil;
import com.calderio.colorful.views.SwitchButton;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The activity implements all these listener interfaces itself. One instance therefore receives
 * tab and drawer clicks, group-list clicks and long clicks, switch changes, adapter controller
 * buttons, and BluetoothUtil's scan, connection and pending-count callbacks.
 */
public final class MainActivity extends BaseActivity implements View.OnClickListener, BluetoothCallback,
        BluetoothConnectionPendingCallback, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        SwitchButton.OnSwitchListener, GroupManagerListAdapter.OnControlerClickListener, AdapterView.OnItemLongClickListener {

    private static final String TAG = "MainActivity";

    /**
     * Single shared instance of the nested helper; its private constructor means this is the only
     * one created here.
     */
    public static final Companion Companion = new Companion();

    private AlertDialog dialog;//皮肤选择框
    /**
     * Tab fragments are created lazily by initFragment on first selection and kept in these
     * fields. Later switches show the same instance instead of adding another one.
     */
    private Fragment fmColorChange;
    private Fragment fmMusic;
    private Fragment fmLMusic;
    private Fragment fmMode;
    private Fragment fmStreaming;
    private Fragment fmTiming;
    private ActivityMainBinding binding;
    /**
     * Group list from CommonControl; group 0 backs scanList and group 1 backs recentList, both
     * assigned in onCreate.
     */
    private List<DeviceGroupBean> deviceGroupBeanList;
    /**
     * Wall-clock time of the last accepted click. onClick uses it to drop tab taps that repeat
     * within FRAGMENT_SWITCH_INTERVAL.
     */
    private long lastClickTime;

    /**
     * Set while the system enable-Bluetooth prompt is open. The launcher's result callback clears
     * it, so repeated enable requests from the receiver open at most one prompt at a time.
     */
    private boolean isRequesting;
    private final ActivityResultLauncher<Intent> enableBluetooth = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> isRequesting = false);
    /**
     * index and sequence remember the last pin-sequence choice, so the dialog reopens with it
     * already selected.
     */
    private int index;
    private List<DeviceBean> scanList;
    private List<DeviceBean> recentList;
    /**
     * Addresses the user disconnected by tapping. connect skips them, so neither auto nor manual
     * reconnect fires until a refresh clears the set or auto-connect is turned on.
     */
    private final Set<String> manualDisconnectSet = new HashSet<>();
    /**
     * Scan cycle timing: after a scan starts, the handler waits SCAN_START_INTERVAL before
     * stopping it. It then waits SCAN_STOP_INTERVAL before starting the next scan, giving a 7.5 s
     * period.
     */
    private static final int SCAN_START_INTERVAL = 4000;
    private static final int SCAN_STOP_INTERVAL = 3500;
    /**
     * Limits compared with DeviceBean.getTime() by the 500 ms tick. Connecting gives up at 8000, a
     * read-pending device is re-read from 1000 and disconnected at 5000, and a disconnecting one
     * is forced idle at 10000.
     */
    private static final int RECONNECTING_WAIT_INTERVAL = 8000;
    private static final int READ_CONNECTION_STATE_TIMEOUT_FORCE_CLOSE_INTERVAL = 10000;
    private static final int READ_CONNECTION_STATE_TIMEOUT_INTERVAL = 5000;
    private static final int CONNECTED_TIMEOUT_INTERVAL = 1000;
    /**
     * Connection attempts connect allows per device before onDataRead resets the counter to zero.
     */
    private static final int RCONNECT_TIMES_COUNT_LIMIT = 4;
    /**
     * recentList is trimmed back to this many entries each time a new device connects.
     */
    private static final int RECENT_CONNECTED_DEVICES_LIMIT = 20;
    private GroupManagerListAdapter groupManagerListAdapter;
    private static final int CHECK_TIME_INTERVAL = 500;
    private final int[] iconLocation = new int[2];
    private final int[] toolbarLocation = new int[2];
    private static final int FRAGMENT_SWITCH_INTERVAL = 200;
    /**
     * Label widths captured by hiddenUiForTX, in the same order as textViewList, so that
     * showUiForNoTx can restore them by index.
     */
    private final ArrayList<Integer> textShowSizeList = new ArrayList<>();
    private final ArrayList<AppCompatTextView> textViewList = new ArrayList<>();
    /**
     * Single thread that runs the periodic connection-timeout check; it is shut down in onDestroy.
     */
    private final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
    private SlideBarButtonListener slideBarButtonListener;
    /**
     * Index of the selected tab: 0 colour change, 1 mode, 2 music, 3 streaming, 4 timing, 5 online
     * music. Starting at 5 makes the first onClick on the colour tab in onCreate count as a
     * change.
     */
    private int currentMode = 5;
    private int sequence;
    private PinSequenceDialogFragment pinSequenceDialogFragment;
    private final Set<String> manualConnectSet = new HashSet<>();
    /**
     * Bluetooth permission set; its denied state decides whether the permission banner is shown.
     */
    private final String[] permissions = Permissions.BLUETOOTH_MODE;
    private static final int LOCATION_REQUEST_CODE = 10;
    /**
     * True while the banner is visible because Bluetooth permissions were denied; when it is set,
     * onRestart checks again whether they have been granted.
     */
    private boolean isSetManualOpenPermission;

    /**
     * Runs on the main looper, so scan starts and stops, and the permission prompts this handler
     * triggers, all happen on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 100 is a permission request whose names come in the message data; a missing
                // or empty array is ignored.
                case 100:
                    String[] permissions = msg.getData().getStringArray(PermissionsBroadcastUtils.EXTRA_PERMISSION);
                    if (permissions != null && permissions.length != 0) {
                        showPermission(permissions);
                    }
                    break;
                // What 102 is a self-rescheduling scan cycle: each message posts the next. The
                // loop ends only when removeMessages(102) or removeCallbacksAndMessages drops the
                // pending message.
                case 102:
                    Message message = Message.obtain();
                    message.what = 102;
                    // arg1 of 1 means a scan is running. It is stopped, and a start is queued
                    // after 3500 ms with arg2 of 0, so that start keeps the lists.
                    if (msg.arg1 == 1) {
                        BluetoothUtil.getInstance().stopScanLEDevice(MainActivity.this); // 停止扫描
                        message.arg1 = 0;
                        message.arg2 = 0;
                        sendMessageDelayed(message, SCAN_STOP_INTERVAL);
                    } else {
                        // A non-zero arg2, set by onRefreshClick and onBluetoothEnabled, wipes
                        // stale devices before the scan and is passed on to scanLEDevice. Every
                        // later cycle sends 0.
                        boolean needClear = msg.arg2 != 0;
                        if (needClear) {
                            clearDataForRefresh();
                        }
                        BluetoothUtil.getInstance().scanLEDevice(MainActivity.this, needClear);//开始扫描
                        message.arg1 = 1;
                        message.arg2 = 0;
                        sendMessageDelayed(message, SCAN_START_INTERVAL);
                    }
                    break;
                default:
            }
        }
    };

    /**
     * Requests each permission on its own and blocks the calling thread on a latch until that
     * request's callback fires, so the user sees one prompt at a time. It must run off the main
     * thread, which showPermission arranges. Permanently denied names are gathered and handled
     * once, on the main thread, after the loop. An interrupt returns early with no summary.
     */
    public static void requestPermissionsSequentially(String[] permissions, MainActivity mainActivity) {
        List<String> permanentlyDenied = new ArrayList<>();
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            CountDownLatch latch = new CountDownLatch(1);
            XXPermissions.with(mainActivity)
                    .permission(new String[]{permission})
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> granted, boolean all) {
                            // The success broadcast names the whole requested array, not just the
                            // one permission granted in this round.
                            if (all) {
                                PermissionsBroadcastUtils.sendRequestPermissionResultBroadcast(mainActivity, true, permissions);
                            }
                            latch.countDown();
                        }

                        @Override
                        public void onDenied(List<String> denied, boolean never) {
                            // never marks a permission the system will no longer prompt for; only
                            // those reach the summary below.
                            if (never) {
                                permanentlyDenied.addAll(denied);
                            } else {
                                deniedPermissions.addAll(denied);
                            }
                            latch.countDown();
                        }
                    });
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
        // The summary touches UI, so it is posted to the main handler. Below Android 13 it opens
        // the settings screen for the permanently denied names. From 13 on it shows toasts
        // instead, with one combined message when both audio permissions are denied.
        mainActivity.handler.post(() -> {
            if (permanentlyDenied.size() != 0) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    PermissionReq.openSettingActivity(mainActivity, permanentlyDenied.toArray(new String[0]));
                } else {
                    if (permanentlyDenied.contains(Manifest.permission.RECORD_AUDIO) && permanentlyDenied.contains(Manifest.permission.READ_MEDIA_AUDIO)) {
                        ToastUtil.showToast(mainActivity, R.string.no_audio_music_permission);
                    } else {
                        if (permanentlyDenied.contains(Manifest.permission.RECORD_AUDIO)) {
                            ToastUtil.showToast(mainActivity, R.string.no_audio_permission);
                        }
                        if (permanentlyDenied.contains(Manifest.permission.READ_MEDIA_AUDIO)) {
                            ToastUtil.showToast(mainActivity, R.string.no_audio_permission);
                        }
                    }

                }
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Colour applied to the label of the newly selected tab.
        int selectColor = ContextCompat.getColor(this, R.color.colorTextPressed);
        long timeInterval = System.currentTimeMillis() - lastClickTime;
        // This sorts the shared static tabViewIds in place. binarySearch needs a sorted array,
        // and sorting again on every click keeps that true even if the ids are edited unsorted.
        Arrays.sort(tabViewIds);
        boolean isTabClick = Arrays.binarySearch(tabViewIds, viewId) >= 0;
        // Debounce applies to tabs only. With the last click at 1000 ms, a tab tap at 1150 gives
        // 150 and is dropped, while one at 1250 goes through. An interval of 0 is not dropped, and
        // drawer items always pass.
        if (1 <= timeInterval && timeInterval < FRAGMENT_SWITCH_INTERVAL && isTabClick) {
            return;
        }
        // Updated for every accepted click, including non-tab ones, so a drawer tap also opens the
        // 200 ms window for a tab tap that follows.
        lastClickTime = System.currentTimeMillis();
        // Every tab id but the current one clears all tab highlights before the switch runs; the
        // current tab's tap changes no mode, so its highlight stays.
        int[] modeViewIds = {R.id.id_ll_color_change, R.id.id_ll_mode, R.id.id_ll_music, R.id.id_ll_streaming, R.id.id_ll_timing, R.id.id_ll_l_music};
        if (isTabClick && viewId != modeViewIds[currentMode]) {
            resetButtons();
        }
        switch (viewId) {
            case R.id.id_iv_light_manage:
                binding.idDlMain.openDrawer(binding.slideLeft.idLlLeftMenu);
                break;
            case R.id.id_iv_setting:
                binding.idDlMain.openDrawer(binding.slideRight.idLlRightMenu);
                break;
            case R.id.id_ll_check_version:
                startActivity(new Intent(MainActivity.this, CheckVersionActivity.class));
                break;
            case R.id.id_iv_group_add:
                // Passes the current group count as the index; isNew true makes the dialog add a
                // group rather than rename one.
                showGroupNameDialog(getString(R.string.string_group_name), "", true, deviceGroupBeanList.size());
                break;
            case R.id.id_ll_color_change:
                // Each tab branch sets its icon and label, shows its fragment, records currentMode
                // and saves it, so onRestart and hiddenUiForTX can read the mode back.
                if (currentMode != 0) {
                    resetButtons();
                    binding.activityBottom.idIvColorChange.setImageResource(R.drawable.ic_adjust_n);
                    binding.activityTop.idIvCurrentMode.setImageResource(R.drawable.ic_adjust_n);
                    binding.activityBottom.idTvColorChange.setTextColor(selectColor);
                    initFragment(0);
                    currentMode = 0;
                    CurrentModeBean.saveCurrentMode(MainActivity.this, 0);
                }
                break;
            case R.id.id_ll_music:
                if (currentMode != 2) {
                    binding.activityBottom.idIvMusic.setImageResource(R.drawable.ic_music_n);
                    binding.activityTop.idIvCurrentMode.setImageResource(R.drawable.ic_music_n);
                    binding.activityBottom.idTvMusic.setTextColor(selectColor);
                    initFragment(2);
                    currentMode = 2;
                    CurrentModeBean.saveCurrentMode(MainActivity.this, 2);
                }
                break;
            // Tapping this tab again rebuilds the highlight and reshows the fragment each time.
            case R.id.id_ll_l_music:
                binding.activityBottom.idIvLMusic.setImageResource(R.drawable.ic_l_music_n);
                binding.activityTop.idIvCurrentMode.setImageResource(R.drawable.ic_l_music_n);
                binding.activityBottom.idTvLMusic.setTextColor(selectColor);
                initFragment(5);
                currentMode = 5;
                CurrentModeBean.saveCurrentMode(MainActivity.this, 5);
                break;
            case R.id.id_ll_mode:
                if (currentMode != 1) {
                    resetButtons();
                    binding.activityBottom.idIvMode.setImageResource(R.drawable.ic_mod_n);
                    binding.activityTop.idIvCurrentMode.setImageResource(R.drawable.ic_mod_n);
                    binding.activityBottom.idTvMode.setTextColor(selectColor);
                    initFragment(1);
                    currentMode = 1;
                    CurrentModeBean.saveCurrentMode(MainActivity.this, 1);
                }
                break;
            case R.id.id_ll_streaming:
                if (currentMode != 3) {
                    binding.activityBottom.idIvStreaming.setImageResource(R.drawable.ic_recording_n);
                    binding.activityTop.idIvCurrentMode.setImageResource(R.drawable.ic_recording_n);
                    binding.activityBottom.idTvStreaming.setTextColor(selectColor);
                    initFragment(3);
                    currentMode = 3;
                    CurrentModeBean.saveCurrentMode(MainActivity.this, 3);
                }
                break;
            case R.id.id_ll_timing:
                if (currentMode != 4) {
                    resetButtons();
                    binding.activityBottom.idIvTiming.setImageResource(R.drawable.ic_timing_n);
                    binding.activityTop.idIvCurrentMode.setImageResource(R.drawable.ic_timing_n);
                    binding.activityBottom.idTvTiming.setTextColor(selectColor);
                    initFragment(4);
                    currentMode = 4;
                    CurrentModeBean.saveCurrentMode(MainActivity.this, 4);
                }
                break;
            case R.id.id_ll_pin_sequence:
                FragmentManager fm = getSupportFragmentManager();
                // The dialog opens with the last chosen index and sequence. Its listener stores
                // the new choice and sends it to the selected connected devices.
                pinSequenceDialogFragment = PinSequenceDialogFragment.getInstance(index, sequence);
                pinSequenceDialogFragment.setPinSequenceDialogSelectListener((index, sequence) -> {
                    this.index = index;
                    this.sequence = sequence;
                    // sequence holds three decimal digits, and each digit is sent plus one. For
                    // example, 120 gives 1+1, 2+1 and 0+1, that is 2, 3 and 1.
                    BluetoothUtil.getInstance().sendPinSequence(MainActivity.this, CommonControl.getInstance().getSelectConnectedAddressList(), this.sequence / 100 + 1,
                            (this.sequence / 10) % 10 + 1, this.sequence % 10 + 1, true);
                });
                pinSequenceDialogFragment.show(fm, "PinSequenceDialogFragment");
                break;
            case R.id.id_ll_pixel:
                showPixel();
                break;
            case R.id.id_ll_peeling:
                showPeelingList();
                break;
            case R.id.id_ll_describe:
                startActivity(DescribeActivity.class, new Intent());
                break;
            case R.id.id_ll_feedback:
                startActivity(FeedbackForButtonActivity.class, new Intent());
                break;
            case R.id.id_ll_guide:
                startActivity(GuideActivity.class, new Intent());
                break;
            case R.id.id_ll_help:
                jumpHelpCenterWeb();
                break;
            case R.id.id_ll_about:
                startActivity(AboutActivity.class, new Intent());
                break;
            case R.id.id_ll_privacy_policy:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The privacy policy URL depends on the build channel.
                intent.setData(Uri.parse(Utils.getPrivacyPolicyUrl(BuildConfig.CHANNEL)));
                startActivity(intent);
                break;
            case R.id.id_ll_sdk:
                startActivity(new Intent(MainActivity.this, ThreeSDKActivity.class));
                break;
            case R.id.id_ll_permission:
                startActivity(new Intent(MainActivity.this, PermissionManagerActivity.class));
                break;
            case R.id.id_ll_info:
                startActivity(new Intent(MainActivity.this, PermissionActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Reads the group index the adapter stored in the view's tag rather than using
        // groupPosition.
        int groupIndex = (int) v.getTag(R.id.tag_group_index);
        // Selecting a different group returns true, which consumes the click so the group does not
        // expand or collapse. Tapping the already selected group returns false and lets the list
        // toggle it.
        if (!deviceGroupBeanList.get(groupIndex).isSelected()) {
            CommonControl.getInstance().setSelectGroup(groupIndex);
            // The mode tab's built-in scenes depend on the selected group, so they are refreshed
            // whenever that fragment exists.
            ModeFragment modeFragment = fmMode instanceof ModeFragment ? (ModeFragment) fmMode : null;
            if (modeFragment != null) {
                modeFragment.refreshBuiltInScene();
            }
            groupManagerListAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        int groupIndex = (int) v.getTag(R.id.tag_group_index);
        int deviceIndex = (int) v.getTag(R.id.tag_device_index);
        // Connected or read-pending: the tap disconnects the device and remembers its address so
        // no reconnect follows. Idle or disconnected: the address moves to manualConnectSet, and
        // the actual connect happens on the next scan result through manualConnect. A connecting
        // or disconnecting device is only selected.
        if (!deviceGroupBeanList.isEmpty()) {
            DeviceBean deviceBean = groupManagerListAdapter.getDevice(groupIndex, deviceIndex);
            String address = deviceBean.getAddress();
            if (deviceBean.getState() == DeviceBean.DEVICE_STATE_CONNECTED || deviceBean.getState() == DeviceBean.DEVICE_STATE_READ_PENDING) {
                manualDisconnectSet.add(address);
                // Every copy of the address shows disconnecting. Resetting the time restarts the
                // count the tick compares with the 10 s force-close limit.
                changeAllStateInGroup(address, DeviceBean.DEVICE_STATE_DISCONNECTING, false);
                deviceBean.setTime(0);
                BluetoothUtil.getInstance().disconnectDevice(MainActivity.this, address);
            } else if (deviceBean.getState() == DeviceBean.DEVICE_STATE_IDLE || deviceBean.getState() == DeviceBean.DEVICE_STATE_DISCONNECTED) {
                manualDisconnectSet.remove(address);
                manualConnectSet.add(address);
            }
            CommonControl.getInstance().setSelectDevice(address);
            groupManagerListAdapter.notifyDataSetChanged();
        }
        // Always consumes the click, so the list performs no default handling.
        return true;
    }

    @Override
    public boolean onAddClick(int groupIndex) {
        Intent intent = new Intent();
        // The target group index travels in this extra; the pick result returns to
        // onActivityResult under DEVICE_PICK_ACTIVITY_CODE.
        intent.putExtra("wl.extra.group.index", groupIndex);
        intent.setPackage(getPackageName());
        intent.setClass(this, DevicePickActivity.class);
        startActivityForResult(intent, DevicePickActivity.DEVICE_PICK_ACTIVITY_CODE);
        return false;
    }

    @Override
    public boolean onRefreshClick(int groupIndex) {
        // The list is cleared under its own lock because the timer tick and the scan callbacks
        // also walk it.
        synchronized (scanList) {
            scanList.clear();
            groupManagerListAdapter.notifyDataSetChanged();
        }
        // Stops the running cycle and any queued step, then restarts it 500 ms later with arg2 of
        // 1, so stale devices are also cleared before scanning.
        handler.removeMessages(102);
        BluetoothUtil.getInstance().stopScanLEDevice(this);
        Message scanMsg = Message.obtain();
        scanMsg.what = 102;
        scanMsg.arg1 = 0;
        scanMsg.arg2 = 1;
        handler.sendMessageDelayed(scanMsg, 500);
        // Also asks for a permission check, so a missing permission surfaces when the user
        // refreshes.
        PermissionsBroadcastUtils.sendCheckPermissionBroadcast(this);
        return true;
    }

    @Override
    public boolean onRenameClick(int groupIndex) {
        String title = getString(R.string.string_rename);
        String text = deviceGroupBeanList.get(groupIndex).getGroupName();
        showGroupNameDialog(title, text, false, groupIndex);
        return false;
    }

    @Override
    public boolean onGroupLightOnClick(int groupIndex) {
        // Flips the group's on flag and sends the new value only to that group's connected
        // addresses.
        DeviceGroupBean deviceGroupBean = deviceGroupBeanList.get(groupIndex);
        deviceGroupBean.setOn(!deviceGroupBeanList.get(groupIndex).isOn());
        BluetoothUtil.getInstance().sendLightOn(MainActivity.this, CommonControl.getInstance().getConnectedAddressList(groupIndex), deviceGroupBeanList.get(groupIndex).isOn(), true);

        return true;
    }

    @Override
    public boolean onDeviceLightOnClick(int groupIndex, int deviceIndex) {
        // Toggles the flag and sends the command for this device's address alone.
        DeviceBean deviceBean = groupManagerListAdapter.getDevice(groupIndex, deviceIndex);
        deviceBean.setOn(!deviceBean.isOn());
        BluetoothUtil.getInstance().sendLightOn(MainActivity.this, deviceBean.getAddress(), deviceBean.isOn(), true);
        return true;

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof DeviceBean) {
            int groupIndex = (int) view.getTag(R.id.tag_group_index);
            int deviceIndex = (int) view.getTag(R.id.tag_device_index);
            // Groups 0 and 1 are the scan and recent lists, so only devices and groups from index
            // 2 up can be deleted. For those, a dialog asks for confirmation and the long click is
            // consumed.
            if (groupIndex > 1) {
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_menu_delete)
                        .setTitle(groupManagerListAdapter.getDevice(groupIndex, deviceIndex).getDeviceName())
                        .setMessage(getString(R.string.string_delete_device))
                        .setPositiveButton(getString(android.R.string.yes), (dialog, which) -> {
                            CommonControl.getInstance().deleteDevice(groupIndex, deviceIndex);
                            groupManagerListAdapter.notifyDataSetChanged();
                        })
                        .setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> {
                        })
                        .show();
                return true;
            }
        } else if (object instanceof DeviceGroupBean) {
            int groupIndex = (int) view.getTag(R.id.tag_group_index);
            if (groupIndex > 1) {
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_menu_delete)
                        .setTitle(((DeviceGroupBean) object).getGroupName())
                        .setMessage(getString(R.string.string_delete_group))
                        .setPositiveButton(getString(android.R.string.yes), (dialog, which) -> {
                            CommonControl.getInstance().deleteDeviceGroup(((DeviceGroupBean) object).getId());
                            groupManagerListAdapter.notifyDataSetChanged();
                        })
                        .setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> {
                        })
                        .show();
                return true;
            }
        }
        // Returns false for the fixed groups and for other items, so the long click is not
        // consumed.
        return false;
    }

    /**
     * Makes the toolbar drawer icons appear to slide into the drawers. On every slide step it
     * compares the window x of each drawer copy with its toolbar icon and hides the toolbar icon
     * once the drawer copy passes it. The left and right icons use opposite comparisons, and in
     * RTL layouts both flip because the drawers open from the other side.
     */
    private final class SlideBarButtonListener implements DrawerLayout.DrawerListener {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // iconLocation and toolbarLocation are reused on each slide event; index 0 holds the
            // window x that is compared.
            binding.slideLeft.idIvLightManageN.getLocationInWindow(iconLocation);
            binding.activityTop.idIvLightManage.getLocationInWindow(toolbarLocation);
            if (Companion.isRtl(getResources())) {
                if (iconLocation[0] > toolbarLocation[0]) {
                    binding.activityTop.idIvLightManage.setVisibility(View.VISIBLE);
                } else {
                    binding.activityTop.idIvLightManage.setVisibility(View.INVISIBLE);
                }
            } else {
                if (iconLocation[0] < toolbarLocation[0]) {
                    binding.activityTop.idIvLightManage.setVisibility(View.VISIBLE);
                } else {
                    binding.activityTop.idIvLightManage.setVisibility(View.INVISIBLE);
                }
            }
            binding.slideRight.idIvSettingN.getLocationInWindow(iconLocation);
            binding.activityTop.idIvSetting.getLocationInWindow(toolbarLocation);
            if (Companion.isRtl(getResources())) {
                if (iconLocation[0] > toolbarLocation[0]) {
                    binding.activityTop.idIvSetting.setVisibility(View.INVISIBLE);
                } else {
                    binding.activityTop.idIvSetting.setVisibility(View.VISIBLE);
                }
            } else {
                if (iconLocation[0] < toolbarLocation[0]) {
                    binding.activityTop.idIvSetting.setVisibility(View.INVISIBLE);
                } else {
                    binding.activityTop.idIvSetting.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Opening, closing and state changes need no work, because visibility is handled entirely
         * in onDrawerSlide.
         */
        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    }

    /**
     * One address can appear in several groups, so every matching bean gets the same state and
     * confirmation flag. The mode tab's scenes are then refreshed, since they depend on connection
     * state. A null lookup changes no bean but still refreshes.
     */
    private void changeAllStateInGroup(String address, int state, boolean confirmConnected) {
        List<DeviceBean> list = ListUtil.findInGroupBeanList(address);
        if (list != null) {
            for (DeviceBean deviceBean : list) {
                deviceBean.setState(state);
                deviceBean.setConfirmConnected(confirmConnected);
            }
        }
        ModeFragment modeFragment = fmMode instanceof ModeFragment ? (ModeFragment) fmMode : null;
        if (modeFragment != null) {
            modeFragment.refreshBuiltInScene();
        }
    }

    /**
     * Static helper reached through the Companion field; isRtl reads the layout direction from the
     * current configuration.
     */
    public static final class Companion {
        private Companion() {
        }

        public boolean isRtl(Resources resources) {
            return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
    }

    @Override
    public void onBluetoothEnabled(boolean enabled) {
        // Any pending scan step is dropped whether Bluetooth went on or off, so no scan runs while
        // it is off. Turning it on restarts the cycle after 100 ms with clearing and requests a
        // permission check.
        handler.removeMessages(102);
        if (enabled) {
            Message message = Message.obtain();
            message.what = 102;
            message.arg1 = 0;
            message.arg2 = 1;
            handler.sendMessageDelayed(message, 100);
            PermissionsBroadcastUtils.sendCheckPermissionBroadcast(this);
        }
    }

    /**
     * Hides every fragment the manager holds, then adds the selected tab's fragment the first time
     * or shows the cached one, all in one committed transaction. An index outside 0..5 leaves
     * every fragment hidden.
     */
    private void initFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            transaction.hide(fragment);
        }
        switch (index) {
            case 0:
                if (fmColorChange == null) {
                    fmColorChange = new ColorChangeFragment();
                    transaction.add(R.id.id_fl_container, fmColorChange);
                } else {
                    transaction.show(fmColorChange);
                }
                break;
            case 1:
                if (fmMode == null) {
                    fmMode = new ModeFragment();
                    transaction.add(R.id.id_fl_container, fmMode);
                } else {
                    transaction.show(fmMode);
                }
                break;
            case 2:
                if (fmMusic == null) {
                    fmMusic = new MusicFragment();
                    transaction.add(R.id.id_fl_container, fmMusic);
                } else {
                    transaction.show(fmMusic);
                }
                break;
            case 3:
                if (fmStreaming == null) {
                    fmStreaming = new StreamingFragment();
                    transaction.add(R.id.id_fl_container, fmStreaming);
                } else {
                    transaction.show(fmStreaming);
                }
                break;
            case 4:
                if (fmTiming == null) {
                    fmTiming = new TimingFragment();
                    transaction.add(R.id.id_fl_container, fmTiming);
                } else {
                    transaction.show(fmTiming);
                }
                break;
            case 5:
                if (fmLMusic == null) {
                    fmLMusic = new OnlineMusicFragment();
                    transaction.add(R.id.id_fl_container, fmLMusic);
                } else {
                    transaction.show(fmLMusic);
                }
                break;
            default:
        }
        transaction.commit();
    }

    private void initView() {
        // The online music tab exists only in Chinese mode; elsewhere it is removed from the bar.
        if (!LanguageUtil.isChnMode()) {
            binding.activityBottom.idLlLMusic.setVisibility(View.GONE);
        }
        binding.idTvOpen.setText(R.string.string_turn_on);
        binding.idTvPermission.setText(R.string.string_open_permissions);
        // The banner button opens this app's system settings page, where permissions can be
        // granted by hand.
        binding.idTvOpen.setOnClickListener(view -> {
            Intent mIntent = new Intent();
            mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(mIntent);
        });
        // A stored skin of 0..3 picks the background; any other value keeps the layout's own
        // background.
        switch (CurrentModeBean.getSkin(MainActivity.this)) {
            case 0:
                binding.idLlCon.setBackgroundResource(R.drawable.ic_bg);
                break;
            case 1:
                binding.idLlCon.setBackgroundResource(R.drawable.ic_bright);
                break;
            case 2:
                binding.idLlCon.setBackgroundResource(R.drawable.ic_girl);
                break;
            case 3:
                binding.idLlCon.setBackgroundResource(R.drawable.ic_boys);
                break;
            default:
        }
        if (CurrentModeBean.getAutoConnect(MainActivity.this)) {
            binding.slideRight.idSbAutoConnect.openButton();
        } else {
            binding.slideRight.idSbAutoConnect.closeButton();
        }

        // The DUO_CO_STRIP_CHANNEL build hides the auto-connect, skin and feedback entries.
        if (TextUtils.equals(BuildConfig.CHANNEL, Global.DUO_CO_STRIP_CHANNEL)) {
            binding.slideRight.idLlAutoConnect.setVisibility(View.GONE);
            binding.slideRight.idLlPeeling.setVisibility(View.GONE);
            binding.slideRight.idLlFeedback.setVisibility(View.GONE);
        }

        //初始化TextView
        textViewList.add(binding.activityBottom.idTvColorChange);
        // This list and the widths captured in hiddenUiForTX share one order (colour, mode, music,
        // streaming, timing), so index i in each refers to the same label. The online music label
        // is not included.
        textViewList.add(binding.activityBottom.idTvMode);
        textViewList.add(binding.activityBottom.idTvMusic);
        textViewList.add(binding.activityBottom.idTvStreaming);
        textViewList.add(binding.activityBottom.idTvTiming);
    }

    /**
     * Wires each clickable view to this activity's onClick and registers the drawer listener and
     * the BluetoothUtil pending callback. It also registers two receivers, which onDestroy
     * unregisters.
     */
    private void initEvent() {
        binding.slideLeft.idIvGroupAdd.setOnClickListener(this);
        binding.activityBottom.idLlColorChange.setOnClickListener(this);
        binding.activityBottom.idLlLMusic.setOnClickListener(this);
        binding.activityBottom.idLlMode.setOnClickListener(this);
        binding.activityBottom.idLlMusic.setOnClickListener(this);
        binding.activityBottom.idLlStreaming.setOnClickListener(this);
        binding.activityBottom.idLlTiming.setOnClickListener(this);
        binding.slideRight.idLlGuide.setOnClickListener(this);
        binding.slideRight.idLlAbout.setOnClickListener(this);
        binding.slideRight.idLlPrivacyPolicy.setOnClickListener(this);
        binding.slideRight.idLlPinSequence.setOnClickListener(this);
        binding.slideRight.idLlPixel.setOnClickListener(this);
        binding.slideRight.idLlPeeling.setOnClickListener(this);
        binding.slideRight.idLlHelp.setOnClickListener(this);
        binding.slideRight.idLlDescribe.setOnClickListener(this);
        binding.slideRight.idLlFeedback.setOnClickListener(this);
        binding.slideRight.idSbYyy.setOnSwitchListener(this);
        binding.slideRight.idSbAutoConnect.setOnSwitchListener(this);
        binding.activityTop.idIvLightManage.setOnClickListener(this);
        binding.activityTop.idIvSetting.setOnClickListener(this);
        binding.slideRight.idLlPermission.setOnClickListener(this);
        binding.slideRight.idLlSdk.setOnClickListener(this);
        binding.slideRight.idLlInfo.setOnClickListener(this);
        binding.slideRight.idLlCheckVersion.setOnClickListener(this);
        slideBarButtonListener = new SlideBarButtonListener();
        binding.idDlMain.addDrawerListener(slideBarButtonListener);

        BluetoothUtil.getInstance().setBluetoothConnectionPendingCallback(this);
        IntentFilter requestBluetoothFilter = new IntentFilter();
        // Local broadcasts from inside the app: enable-Bluetooth requests, permission requests,
        // and mode changes from the music notification.
        requestBluetoothFilter.addAction("wl.action.REQUESTENABLEBLUETOOTH");
        requestBluetoothFilter.addAction(PermissionsBroadcastUtils.ACTION_PERMISSIONS);
        requestBluetoothFilter.addAction("wl.action.music.MUSIC_SERVICE_NOTIFICATION_CHANGE_MODE");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, requestBluetoothFilter);

        IntentFilter localeFilter = new IntentFilter();
        localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // Locale changes are system broadcasts; from Android 13 the registration passes an
        // explicit exported flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(localeChangeReceiver, localeFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(localeChangeReceiver, localeFilter);
        }
        // After a 500 ms delay, the tick runs every 500 ms. It hops to the UI thread, the same
        // thread the Bluetooth callbacks use, and applies the timeout rules. Because the work is
        // posted to the UI thread, it runs only after onCreate has assigned scanList and
        // recentList.
        executorService.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "scheduleAtFixedRate");
                runOnUiThread(() -> {
                    boolean update = false;
                    synchronized (scanList) {
                        for (int i = 0, size = scanList.size(); i < size; ++i) {
                            DeviceBean deviceBean = scanList.get(i);
                            // A scan entry stuck in connecting for 8000 or more returns to idle
                            // and its Bluetooth resources are released. connect may then try it
                            // again if it has attempts left.
                            if (deviceBean.getState() == DeviceBean.DEVICE_STATE_CONNECTING && deviceBean.getTime() >= RECONNECTING_WAIT_INTERVAL) {
                                Log.d(TAG, "scheduleAtFixedRate --> connecting timeout = " + deviceBean.getAddress());
                                deviceBean.setTime(0);
                                deviceBean.setState(DeviceBean.DEVICE_STATE_IDLE);
                                changeAllStateInGroup(deviceBean.getAddress(), deviceBean.getState(), false);
                                BluetoothUtil.getInstance().releaseResource(MainActivity.this, deviceBean.getAddress());
                                update = true;
                            }
                        }
                    }
                    synchronized (recentList) {
                        for (int i = 0, size = recentList.size(); i < size; ++i) {
                            DeviceBean deviceBean = recentList.get(i);
                            // Disconnecting entries in recentList are forced idle, with resources
                            // released, once their time reaches 10000, whether or not the
                            // disconnect ever completed.
                            if (deviceBean.getState() == DeviceBean.DEVICE_STATE_DISCONNECTING) {
                                if (deviceBean.getTime() >= READ_CONNECTION_STATE_TIMEOUT_FORCE_CLOSE_INTERVAL) {
                                    Log.d(TAG, "scheduleAtFixedRate --> connection timeout2 = " + deviceBean.getAddress());
                                    BluetoothUtil.getInstance().releaseResource(MainActivity.this, deviceBean.getAddress());
                                    deviceBean.setState(DeviceBean.DEVICE_STATE_IDLE);
                                    changeAllStateInGroup(deviceBean.getAddress(), deviceBean.getState(), false);
                                    update = true;
                                }
                            } else if (deviceBean.getState() == DeviceBean.DEVICE_STATE_READ_PENDING) {
                                // Read-pending: at 5000 or more the device is disconnected and its
                                // time reset for the disconnecting stage. Between 1000 and 5000
                                // its connection state is read again on every tick.
                                if (deviceBean.getTime() >= READ_CONNECTION_STATE_TIMEOUT_INTERVAL) {
                                    Log.d(TAG, "scheduleAtFixedRate --> connection timeout1 = " + deviceBean.getAddress());
                                    BluetoothUtil.getInstance().disconnectDevice(MainActivity.this, deviceBean.getAddress());
                                    deviceBean.setTime(0);
                                    deviceBean.setState(DeviceBean.DEVICE_STATE_DISCONNECTING);
                                    changeAllStateInGroup(deviceBean.getAddress(), deviceBean.getState(), false);
                                } else if (deviceBean.getTime() >= CONNECTED_TIMEOUT_INTERVAL) {
                                    Log.d(TAG, "scheduleAtFixedRate --> reading connection2 = " + deviceBean.getAddress());
                                    BluetoothUtil.getInstance().readConnectionState(MainActivity.this, deviceBean.getAddress());
                                }
                            } else if (!deviceBean.isConfirmConnected() && deviceBean.getState() == DeviceBean.DEVICE_STATE_CONNECTED
                                    && deviceBean.getTime() >= CONNECTED_TIMEOUT_INTERVAL) {
                                // A new connection starts unconfirmed. After 1000 it becomes
                                // read-pending and its state is read; the reply confirms it in
                                // onDataRead.
                                Log.d(TAG, "scheduleAtFixedRate --> reading connection1 = " + deviceBean.getAddress());
                                deviceBean.setTime(0);
                                deviceBean.setState(DeviceBean.DEVICE_STATE_READ_PENDING);
                                changeAllStateInGroup(deviceBean.getAddress(), deviceBean.getState(), deviceBean.isConfirmConnected());
                                BluetoothUtil.getInstance().readConnectionState(MainActivity.this, deviceBean.getAddress());
                            }
                        }
                    }
                    // The adapter is refreshed only when a device fell back to idle.
                    if (update) {
                        groupManagerListAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, CHECK_TIME_INTERVAL, CHECK_TIME_INTERVAL, TimeUnit.MILLISECONDS);
    }

    /**
     * Handles the local broadcasts registered in initEvent; a null or empty action is ignored.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            switch (action) {
                case "wl.action.REQUESTENABLEBLUETOOTH":
                    // The enable prompt appears only once Bluetooth permissions are granted, and
                    // only if no prompt is already open.
                    if (XXPermissions.isGranted(MainActivity.this, new String[][]{Permissions.BLUETOOTH_MODE})) {
                        if (!isRequesting) {
                            isRequesting = true;
                            enableBluetooth.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                        }
                    }
                    break;
                case PermissionsBroadcastUtils.ACTION_PERMISSIONS:
                    // The main handler goes along with the intent; the handler's case 100 reads
                    // permission names from message data.
                    PermissionsBroadcastUtils.sendPermissionsMessage(intent, handler);
                    break;
                case "wl.action.music.MUSIC_SERVICE_NOTIFICATION_CHANGE_MODE":
                    // Falls back to currentMode when the extra is missing, and switchToMode treats
                    // an equal mode as no change.
                    int mode = intent.getIntExtra("wl.extra.music.service.notification.change.mode", currentMode);
                    switchToMode(mode);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ends the activity whenever the system locale changes.
     */
    private final BroadcastReceiver localeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * Called while a TX-named device is connected. On the first call while the timing tab is
     * visible, it snapshots the five label widths and hides the tab. If the saved mode is
     * streaming or timing, it also shows a notice and switches to colour change. Calls while the
     * tab is already gone do nothing.
     */
    private void hiddenUiForTX() {
        if (binding.activityBottom.idLlTiming.getVisibility() != View.GONE) {
            textShowSizeList.clear();
            textShowSizeList.add(binding.activityBottom.idTvColorChange.getWidth());
            textShowSizeList.add(binding.activityBottom.idTvMode.getWidth());
            textShowSizeList.add(binding.activityBottom.idTvMusic.getWidth());
            textShowSizeList.add(binding.activityBottom.idTvStreaming.getWidth());
            textShowSizeList.add(binding.activityBottom.idTvTiming.getWidth());
            binding.activityBottom.idLlTiming.setVisibility(View.GONE);

            int savedMode = CurrentModeBean.getSavedMode(this);
            if (savedMode == 3 || savedMode == 4) {
                ToastUtil.showToast(this, R.string.string_tx_not_support_some_functions);
                onClick(binding.activityBottom.idLlColorChange);
            }
        }
    }

    /**
     * Reverses hiddenUiForTX: shows the timing tab again and restores each label's saved width by
     * index. It does nothing while the tab is already visible.
     */
    private void showUiForNoTx() {
        if (binding.activityBottom.idLlTiming.getVisibility() != View.VISIBLE) {
            binding.activityBottom.idLlTiming.setVisibility(View.VISIBLE);
            for (int i = 0, size = textViewList.size(); i < size; i++) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textViewList.get(i).getLayoutParams();
                params.width = textShowSizeList.get(i);
                textViewList.get(i).setLayoutParams(params);
            }
        }
    }

    /**
     * Runs on the UI thread. An address in recentList whose state is anything but idle or
     * disconnected is already in use and is ignored. Otherwise the address is found in scanList or
     * appended to it as idle, and the connection goes through autoConnect or manualConnect
     * depending on the saved setting.
     */
    @Override
    public void onScanResult(String name, String address) {
        runOnUiThread(() -> {
            synchronized (recentList) {
                int index = ListUtil.indexOfDevice(recentList, address);
                if (index != -1) {
                    DeviceBean deviceBean = recentList.get(index);
                    if (deviceBean.getState() != DeviceBean.DEVICE_STATE_DISCONNECTED
                            && deviceBean.getState() != DeviceBean.DEVICE_STATE_IDLE) {
                        Log.w(TAG, "onScanResult: connected device found!!!");
                        return;
                    }
                }
            }
            synchronized (scanList) {
                DeviceBean deviceBean;
                int index = ListUtil.indexOfDevice(scanList, address);
                boolean insert;
                boolean connected;
                if (index == -1) {
                    deviceBean = new DeviceBean(address, name, DeviceBean.DEVICE_STATE_IDLE);
                    scanList.add(deviceBean);
                    insert = true;
                } else {
                    deviceBean = scanList.get(index);
                    insert = false;
                }
                if (CurrentModeBean.getAutoConnect(MainActivity.this)) {
                    connected = autoConnect(insert, address, deviceBean);
                } else {
                    connected = manualConnect(insert, address, deviceBean);
                }
                // True when a bean was inserted or a connect started, the two cases that change
                // what the list shows.
                if (connected) {
                    groupManagerListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Only addresses tapped in the drawer, held in manualConnectSet, get a connect attempt. Each
     * tap buys one attempt, because the address is removed whatever connect returns. The result
     * starts as modify, so a newly inserted bean still refreshes the list.
     */
    private boolean manualConnect(boolean modify, String address, DeviceBean deviceBean) {
        boolean connected = modify;
        if (manualConnectSet.contains(address)) {
            connected = connect(modify, address, deviceBean);
            manualConnectSet.remove(address);
        }
        return connected;
    }

    /**
     * Offers every scanned address to connect, which applies the manual-disconnect rule and the
     * retry limit.
     */
    private boolean autoConnect(boolean modify, String address, DeviceBean deviceBean) {
        return connect(modify, address, deviceBean);
    }

    /**
     * Connects only if the user did not disconnect the address, the bean is idle or disconnected,
     * and fewer than 4 tries were made. A bean with 3 tries is attempted and reaches 4; later
     * scans skip it until onDataRead resets the count. The bean turns connecting at once, so the
     * tick's 8 s timeout includes connectDevice's 2 s delay.
     */
    private boolean connect(boolean modify, String address, DeviceBean deviceBean) {
        boolean connected1 = modify;
        if (!manualDisconnectSet.contains(address)) {
            if ((deviceBean.getState() == DeviceBean.DEVICE_STATE_IDLE
                    || deviceBean.getState() == DeviceBean.DEVICE_STATE_DISCONNECTED)
                    && deviceBean.getTryConnectTimes() < RCONNECT_TIMES_COUNT_LIMIT) {
                connectDevice(address);
                deviceBean.setTryConnectTimes(deviceBean.getTryConnectTimes() + 1);
                deviceBean.setTime(0);
                deviceBean.setState(DeviceBean.DEVICE_STATE_CONNECTING);
                changeAllStateInGroup(deviceBean.getAddress(), deviceBean.getState(), false);
                connected1 = true;
            }
        }
        return connected1;
    }

    /**
     * Issues the real connect 2000 ms later on the main handler; onDestroy's
     * removeCallbacksAndMessages drops a connect still pending.
     */
    private void connectDevice(String address) {
        handler.postDelayed(() -> {
            BluetoothUtil.getInstance().connectDevice(this, address);
        }, 2000);
    }

    /**
     * Counts scanList devices in a transitional state, including connected ones a data read has
     * not yet confirmed. BluetoothUtil reads this count through the pending callback.
     */
    @Override
    public int getPendingDeviceCount() {
        int count = 0;
        for (DeviceBean deviceBean : scanList) {
            if (deviceBean.getState() == DeviceBean.DEVICE_STATE_CONNECTING
                    || deviceBean.getState() == DeviceBean.DEVICE_STATE_DISCONNECTING
                    || deviceBean.getState() == DeviceBean.DEVICE_STATE_READ_PENDING
                    || (deviceBean.getState() == DeviceBean.DEVICE_STATE_CONNECTED && !deviceBean.isConfirmConnected())) {
                ++count;
            }
        }
        return count;
    }

    /**
     * A data read shows the link works. It resets the scan entry's retry count. On the first read
     * for a recentList device, it also marks the device confirmed connected, restarts its time and
     * sends the system time. The data bytes are not used here.
     */
    @Override
    public void onDataRead(String address, byte[] data) {
        runOnUiThread(() -> {
            Log.d(TAG, "onDataRead, address = " + address);
            int scanIndex = ListUtil.indexOfDevice(scanList, address);
            if (scanIndex != -1) {
                scanList.get(scanIndex).setTryConnectTimes(0);
            }
            int index = ListUtil.indexOfDevice(recentList, address);
            if (index != -1) {
                DeviceBean deviceBean = recentList.get(index);
                if (!deviceBean.isConfirmConnected()) {
                    deviceBean.setState(DeviceBean.DEVICE_STATE_CONNECTED);
                    deviceBean.setTime(0);
                    deviceBean.setConfirmConnected(true);
                    changeAllStateInGroup(address, deviceBean.getState(), deviceBean.isConfirmConnected());
                    BluetoothUtil.getInstance().sendSystemTime(MainActivity.this, deviceBean.getAddress(), false);
                    groupManagerListAdapter.notifyDataSetChanged();
                }
            }
            ModeFragment modeFragment = fmMode instanceof ModeFragment ? (ModeFragment) fmMode : null;
            if (modeFragment != null) {
                modeFragment.refreshBuiltInScene();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On Android 13 and up, the notification permission is explained and requested before the
        // layout is built.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPostNotificationPermission();
        }
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Back closes the right drawer first, then the left. With both closed, it moves the task
        // to the background instead of finishing the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (binding.idDlMain.isDrawerOpen(binding.slideRight.idLlRightMenu)) {
                    binding.idDlMain.closeDrawer(binding.slideRight.idLlRightMenu);
                } else if (binding.idDlMain.isDrawerOpen(binding.slideLeft.idLlLeftMenu)) {
                    binding.idDlMain.closeDrawer(binding.slideLeft.idLlLeftMenu);
                } else {
                    moveTaskToBack(true);
                }
            }
        });
        initView();
        initEvent();
        deviceGroupBeanList = CommonControl.getInstance().getDeviceGroupBeanList();
        // Group 0's device list receives scan results and group 1's holds recently connected
        // devices. Deletions by group index 1 elsewhere in this class act on this second list.
        scanList = deviceGroupBeanList.get(0).getDeviceList();
        recentList = deviceGroupBeanList.get(1).getDeviceList();
        groupManagerListAdapter = new GroupManagerListAdapter(this, deviceGroupBeanList);
        groupManagerListAdapter.setOnControlerClickListener(this);
        binding.slideLeft.idElvGroupList.setAdapter(groupManagerListAdapter);
        binding.slideLeft.idElvGroupList.setOnChildClickListener(this);
        binding.slideLeft.idElvGroupList.setOnGroupClickListener(this);
        binding.slideLeft.idElvGroupList.setOnItemLongClickListener(this);
        // Expands the scan-result group so found devices are visible at once.
        binding.slideLeft.idElvGroupList.expandGroup(0);
        // Selects the colour tab at start; the initial currentMode of 5 lets the change go
        // through.
        onClick(binding.activityBottom.idLlColorChange);
        // Starts and binds the Bluetooth service, then empties both lists so no devices from an
        // earlier session remain.
        doBKService(true);
        clearAllDataForRefresh();

        // The banner appears only when Bluetooth permissions are missing and the saved bulletin
        // flag is set. showPermission sets that flag when Bluetooth scanning is denied.
        if (XXPermissions.getDenied(this, permissions).size() != 0 && CurrentModeBean.getBulletin(this)) {   //   检测是否授权
            isSetManualOpenPermission = true;
            binding.idLlToast.setVisibility(View.VISIBLE);
        } else {
            binding.idLlToast.setVisibility(View.GONE);
        }


        // For this channel, feedback and help are hidden when the location manager reports onGB;
        // getLocation applies the same rule again after locating.
        if (TextUtils.equals(BuildConfig.CHANNEL, Global.SMARTLED_CHANNEL)) {
            boolean onGB = GloablLocationManager.Companion.getInstance(this).isOnGB();
            binding.slideRight.idLlFeedback.setVisibility(onGB ? View.GONE : View.VISIBLE);
            binding.slideRight.idLlHelp.setVisibility(onGB ? View.GONE : View.VISIBLE);
        }

        if (XXPermissions.getDenied(this, Manifest.permission.ACCESS_FINE_LOCATION).size() == 0) {   //   检测是否授权
            getLocation();
        }

        // The privacy, permission, SDK and info entries appear only in Chinese mode.
        if (!needShowPrivacyPolicy()) {
            binding.slideRight.idLlPrivacyPolicy.setVisibility(View.GONE);
            binding.slideRight.idLlPermission.setVisibility(View.GONE);
            binding.slideRight.idLlSdk.setVisibility(View.GONE);
            binding.slideRight.idLlInfo.setVisibility(View.GONE);
        }
    }

    private boolean needShowPrivacyPolicy() {
        return LanguageUtil.isChnMode();
    }

    /**
     * Shows the explanation dialog only when notifications are not yet permitted. Only its confirm
     * button triggers the system request, with request code 200.
     */
    private void checkPostNotificationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.notification_title)).setMessage(getString(R.string.notification_text)).setPositiveButton(getString(R.string.string_confirm),
                (dialog, which) -> {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 200);
                }).setNegativeButton(getString(R.string.string_dialog_cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * Single-choice skin dialog. The choice lives in a one-element array so the lambda can change
     * it, and it is saved and applied only from the confirm button; cancel keeps the stored skin.
     * The dialog is kept in the field so both buttons can dismiss it.
     */
    private void showPeelingList() {
        String[] peeling = getResources().getStringArray(R.array.peelings);
        final int[] checkedSkin = new int[]{CurrentModeBean.getSkin(this)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setSingleChoiceItems(peeling, checkedSkin[0], (di, which) -> {
                    checkedSkin[0] = which;
                });
        builder.setPositiveButton(getString(R.string.string_dialog_complete), (di, which) -> {
            CurrentModeBean.saveSkin(this, checkedSkin[0]);
            switch (checkedSkin[0]) {
                case 0:
                    binding.idLlCon.setBackgroundResource(R.drawable.ic_bg);
                    break;
                case 1:
                    binding.idLlCon.setBackgroundResource(R.drawable.ic_bright);
                    break;
                case 2:
                    binding.idLlCon.setBackgroundResource(R.drawable.ic_girl);
                    break;
                case 3:
                    binding.idLlCon.setBackgroundResource(R.drawable.ic_boys);
                    break;
                default:
            }
            dialog.dismiss();
        });
        builder.setNegativeButton(getString(R.string.string_dialog_cancel), (di, which) -> dialog.dismiss());
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Asks for a pixel count and sends it to the selected connected devices only when it lies in
     * 10..1000. For example, 50 is sent, while 5 or 2000 is dropped without notice, and an empty
     * field sends nothing. The FAQ link is hidden when onGB.
     */
    private void showPixel() {
        View inputView = getLayoutInflater().inflate(R.layout.dialog_common_input, null);
        EditText inputEditText = inputView.findViewById(R.id.id_et_input);
        LinearLayout faqButton = inputView.findViewById(R.id.faqButton);
        faqButton.setVisibility(GloablLocationManager.Companion.getInstance(this).isOnGB() ? View.GONE : View.VISIBLE);
        faqButton.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(FAQ.getHelpCenterUrl()));
            startActivity(intent);
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(inputView)
                .setPositiveButton(R.string.string_dialog_complete, (dialog, which) -> {
                    if (inputEditText.getText().toString().length() != 0) {
                        int pixel = Integer.parseInt(inputEditText.getText().toString());
                        if (pixel >= 10 && pixel <= 1000) {
                            BluetoothUtil.getInstance().sendSymphonyPoint(MainActivity.this, CommonControl.getInstance().getSelectConnectedAddressList(), pixel, true);
                        }
                    }
                })
                .setNegativeButton(R.string.string_dialog_cancel, (dialog, which) -> {
                    dialog.dismiss();
                });
        builder.show();
    }

    @Override
    protected void onRestart() {
        // Returning to the activity reapplies the saved tab, which may have changed while the
        // activity was hidden.
        super.onRestart();
        switchToMode(CurrentModeBean.getSavedMode(this));
        // If the banner was shown for denied permissions and they have since been granted, the
        // banner is hidden and a permission check is broadcast. Location is also fetched when fine
        // location is allowed.
        if (isSetManualOpenPermission) {
            if (XXPermissions.getDenied(this, permissions).size() == 0) {   //   检测是否授权
                isSetManualOpenPermission = false;
                binding.idLlToast.setVisibility(View.GONE);
                PermissionsBroadcastUtils.sendCheckPermissionBroadcast(this);
                if (XXPermissions.getDenied(this, Manifest.permission.ACCESS_FINE_LOCATION).size() == 0) {   //   检测是否授权
                    getLocation();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: pending scan and connect messages are removed first, then connected
        // devices are disconnected while the service is still bound. After that the timer, drawer
        // listener, service and both receivers are released.
        handler.removeCallbacksAndMessages(null);
        disConnectedDevices();
        executorService.shutdown();
        binding.idDlMain.removeDrawerListener(slideBarButtonListener);
        doBKService(false);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        unregisterReceiver(localeChangeReceiver);
        super.onDestroy();
    }

    /**
     * Only devices in the fully connected state are disconnected; connecting or read-pending ones
     * are left as they are.
     */
    private void disConnectedDevices() {
        if (recentList.size() > 0) {
            for (DeviceBean device : recentList) {
                if (device.getState() == DeviceBean.DEVICE_STATE_CONNECTED) {
                    BluetoothUtil.getInstance().disconnectDevice(this, device.getAddress());
                }
            }
        }
    }

    /**
     * Builds an explicit intent for the given class within this package.
     */
    private void startActivity(Class<?> cls, Intent intent) {
        intent.setPackage(getPackageName());
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * Shows a notice when BluetoothUtil reports a connection still pending; false is ignored.
     */
    @Override
    public void onConnectionPending(boolean pending) {
        if (pending) {
            ToastUtil.showToast(this, R.string.string_connection_pending);
        }
    }

    @Override
    public void onSwitchChange(View v, boolean isOn) {
        // The yyy switch starts or stops YyyUtil. The other switch is auto-connect: turning it on
        // forgets manual connect and disconnect choices, so every scanned device becomes eligible
        // again. The setting is saved either way.
        if (v.getId() == R.id.id_sb_yyy) {
            if (isOn) {
                YyyUtil.getInstance().startYyy();
            } else {
                YyyUtil.getInstance().stopYyy();
            }
        } else {
            if (isOn) {
                manualDisconnectSet.clear();
                manualConnectSet.clear();
            }
            CurrentModeBean.saveAutoConnect(MainActivity.this, isOn);
        }
    }

    /**
     * Puts all six tab icons and labels in their unselected look; the caller then highlights one.
     */
    private void resetButtons() {
        binding.activityBottom.idIvColorChange.setImageResource(R.drawable.ic_adjust_u);
        binding.activityBottom.idIvMusic.setImageResource(R.drawable.ic_music_u);
        binding.activityBottom.idIvLMusic.setImageResource(R.drawable.ic_l_music_u);
        binding.activityBottom.idIvMode.setImageResource(R.drawable.ic_mod_u);
        binding.activityBottom.idIvStreaming.setImageResource(R.drawable.ic_recording_u);
        binding.activityBottom.idIvTiming.setImageResource(R.drawable.ic_timing_u);
        int normalColor = ContextCompat.getColor(MainActivity.this, R.color.colorTextNormal);
        binding.activityBottom.idTvColorChange.setTextColor(normalColor);
        binding.activityBottom.idTvMusic.setTextColor(normalColor);
        binding.activityBottom.idTvLMusic.setTextColor(normalColor);
        binding.activityBottom.idTvMode.setTextColor(normalColor);
        binding.activityBottom.idTvStreaming.setTextColor(normalColor);
        binding.activityBottom.idTvTiming.setTextColor(normalColor);
    }

    /**
     * Handles notification mode changes that arrive while the activity already exists, the same
     * way the local receiver does.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("wl.action.music.MUSIC_SERVICE_NOTIFICATION_CHANGE_MODE".equals(intent.getAction())) {
            int mode = intent.getIntExtra("wl.extra.music.service.notification.change.mode", currentMode);
            switchToMode(mode);
        }
    }

    /**
     * Routes through onClick so highlighting, fragment switching and saving match a real tap. Only
     * modes 0..4 are mapped, so mode 5 or an equal mode does nothing. onClick's debounce can still
     * drop the switch if a tab was tapped less than 200 ms earlier.
     */
    private void switchToMode(int mode) {
        if (mode != currentMode) {
            switch (mode) {
                case 0:
                    onClick(binding.activityBottom.idLlColorChange);
                    break;
                case 1:
                    onClick(binding.activityBottom.idLlMode);
                    break;
                case 2:
                    onClick(binding.activityBottom.idLlMusic);
                    break;
                case 3:
                    onClick(binding.activityBottom.idLlStreaming);
                    break;
                case 4:
                    onClick(binding.activityBottom.idLlTiming);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared by add and rename: isNew decides which CommonControl call runs, and groupIndex is
     * used only for rename. The existing text is preselected, and an empty name is refused with a
     * toast.
     */
    private void showGroupNameDialog(String title, String text, boolean isNew, int groupIndex) {
        EditText et = new EditText(this);
        et.setText(text);
        et.setSelection(0, text.length());
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setIcon(android.R.drawable.ic_menu_edit)
                .setView(et)
                .setNegativeButton(getString(android.R.string.cancel), null)
                .setPositiveButton(getString(android.R.string.ok), (di, which) -> {
                    String groupName = et.getText().toString();
                    if (groupName.length() > 0) {
                        if (isNew) {
                            CommonControl.getInstance().addNewGroup(groupName);
                        } else {
                            CommonControl.getInstance().renameGroup(groupIndex, groupName);
                        }
                        groupManagerListAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(MainActivity.this, R.string.string_empty_data);
                    }
                });

        AlertDialog dialog = builder.create();

        // Clearing these flags lets the dialog's edit field take input-method focus, and the soft
        // input mode opens the keyboard when the dialog appears.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dialog.show();
    }

    /**
     * Starts or stops the Bluetooth service by action within this package. It then registers or
     * clears this activity as the service callback and binds or unbinds it.
     */
    private void doBKService(boolean start) {
        Intent mIntent = new Intent("wl.action.service.BluetoothLEService");
        mIntent.setPackage(getPackageName());
        if (start) {
            startService(mIntent);
        } else {
            stopService(mIntent);
        }

        if (start) {
            BluetoothUtil.getInstance().setBluetoothServiceCallback(this);
            BluetoothUtil.getInstance().bindService(this);
        } else {
            BluetoothUtil.getInstance().setBluetoothServiceCallback(null);
            BluetoothUtil.getInstance().unbindService(this);
        }
    }

    /**
     * If location is off, reports the Bluetooth request as failed and opens location settings with
     * LOCATION_REQUEST_CODE; onActivityResult then checks permissions again. Returns true only
     * when location is available.
     */
    private boolean checkHasLocation() {
        if (!LocationUtil.isHasLocation(this)) {
            PermissionsBroadcastUtils.sendRequestPermissionResultBroadcast(this, false, permissions);
            PermissionReq.openLoactionActivityForResult(this, LOCATION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * Runs on the UI thread. On a connect, the address goes to
     * ConnectDeviceControl.connectUploadMsg, a bean is added to group 1, and recentList is
     * trimmed. Any other state resets the scan entry's time and releases resources. All copies
     * then take the new state unconfirmed, which lets the tick start the confirmation read.
     */
    @Override
    public void onConnectionStateChange(String name, String address, int state) {
        runOnUiThread(() -> {
            Log.d(TAG, "onConnectionStateChange, state = " + state + ", scanList = " + scanList.size() + ", connectList = " + recentList.size());
            if (state == DeviceBean.DEVICE_STATE_CONNECTED) {
                ConnectDeviceControl.INSTANCE.connectUploadMsg(address);
                DeviceBean deviceBean = new DeviceBean(address, name, state);
                CommonControl.getInstance().addNewControlBean(deviceBean, 1, true, true);
                // Deletes index 20 once per entry beyond the limit. With 23 entries it runs for i
                // of 20, 21 and 22, removing three entries and leaving the first 20.
                for (int i = RECENT_CONNECTED_DEVICES_LIMIT, count = recentList.size(); i < count; ++i) {
                    CommonControl.getInstance().deleteDevice(1, RECENT_CONNECTED_DEVICES_LIMIT);
                }
            } else {
                synchronized (scanList) {
                    int index = ListUtil.indexOfDevice(scanList, address);
                    if (index != -1) {
                        DeviceBean deviceBean = scanList.get(index);
                        deviceBean.setTime(0);
                    }
                }
                BluetoothUtil.getInstance().releaseResource(MainActivity.this, address);
            }
            changeAllStateInGroup(address, state, false);
            groupManagerListAdapter.notifyDataSetChanged();

            // Any connected recent device whose name contains MELK-TX hides the timing tab;
            // otherwise the tab is shown.
            boolean isTx = false;
            for (int i = 0; i < recentList.size(); i++) {
                if (recentList.get(i).getDeviceName().contains("MELK-TX")
                        && recentList.get(i).getState() == DeviceBean.DEVICE_STATE_CONNECTED) {
                    isTx = true;
                    break;
                }
            }
            Log.i("test233", "name: " + isTx);

            if (isTx) {
                hiddenUiForTX();
            } else {
                showUiForNoTx();
            }


        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:" + "requestCode" + requestCode + "resultCode:" + resultCode);
        // DEVICE_PICK_ACTIVITY_CODE comes back from DevicePickActivity, and any non-zero result
        // refreshes the groups. The location result re-runs the permission check.
        if (DevicePickActivity.DEVICE_PICK_ACTIVITY_CODE == requestCode) {
            if (resultCode != 0) {
                groupManagerListAdapter.notifyDataSetChanged();
            }
        } else if (LOCATION_REQUEST_CODE == requestCode) {
            PermissionsBroadcastUtils.sendCheckPermissionBroadcast(MainActivity.this);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs at a scan start when arg2 is set. It clears the manual choices, drops scan entries that
     * are not connecting and recent entries that are idle or disconnected, and refreshes the
     * adapter once if anything was removed.
     */
    private void clearDataForRefresh() {
        manualDisconnectSet.clear();
        manualConnectSet.clear();
        boolean changed = clearScanList();
        changed = clearRecentList(changed);
        if (changed) {
            groupManagerListAdapter.notifyDataSetChanged();
        }
    }

    private boolean clearScanList() {
        boolean changed = false;
        synchronized (scanList) {
            // Removing at i shifts later items down, so i steps back to revisit the same index.
            for (int i = 0; i < scanList.size(); ++i) {
                DeviceBean deviceBean = scanList.get(i);
                if (deviceBean.getState() != DeviceBean.DEVICE_STATE_CONNECTING) {
                    scanList.remove(i);
                    --i;
                    changed = true;
                }
            }

        }
        return changed;
    }


    /**
     * Deletes through CommonControl's group 1, which is recentList, stepping i back after each
     * removal. changed carries the scan result through, so one flag covers both lists.
     */
    private boolean clearRecentList(boolean changed) {
        synchronized (scanList) {
            for (int i = 0; i < recentList.size(); ++i) {
                DeviceBean deviceBean = recentList.get(i);
                if (deviceBean.getState() == DeviceBean.DEVICE_STATE_DISCONNECTED || deviceBean.getState() == DeviceBean.DEVICE_STATE_IDLE) {
                    CommonControl.getInstance().deleteDevice(1, i);
                    --i;
                    changed = true;
                }
            }
        }
        return changed;
    }

    private void clearAllDataForRefresh() {
        manualDisconnectSet.clear();
        manualConnectSet.clear();
        if (clearAllList()) {
            groupManagerListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties scanList and removes every recentList entry through CommonControl, walking from the
     * end so the remaining indices stay valid. Returns whether either list had entries.
     */
    private boolean clearAllList() {
        boolean changed = false;
        if (scanList.size() > 0) {
            scanList.clear();
            changed = true;
        }
        if (recentList.size() > 0) {
            for (int i = recentList.size() - 1; i >= 0; i--) {
                CommonControl.getInstance().deleteDevice(1, i);
            }
            changed = true;
        }
        return changed;
    }

    private void jumpHelpCenterWeb() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(FAQ.getHelpCenterUrl()));
        startActivity(intent);
    }

    /**
     * The music permission set is requested one at a time on a new worker thread, because
     * requestPermissionsSequentially blocks on latches; shutdown lets that thread end after its
     * single task. Any other set is requested as one batch here.
     */
    private void showPermission(final String[] requestedPermissions) {
        if (Arrays.equals(requestedPermissions, Permissions.MUSIC_MODE)) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                requestPermissionsSequentially(requestedPermissions, MainActivity.this);
            });
            executor.shutdown();
        } else {
            XXPermissions
                    .with(this)
                    .permission(requestedPermissions)
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Full grant: when Bluetooth scanning is among the grants, the banner
                            // is hidden and success is reported only if location services are on.
                            // Other sets report success directly. While the saved first-Bluetooth
                            // flag is set, it is cleared and getLocation runs.
                            if (all) {
                                if (permissions.contains(Manifest.permission.BLUETOOTH_SCAN)) {
                                    binding.idLlToast.setVisibility(View.GONE);
                                    if (checkHasLocation()) {
                                        PermissionsBroadcastUtils.sendRequestPermissionResultBroadcast(MainActivity.this, true, requestedPermissions);
                                    }
                                } else {
                                    PermissionsBroadcastUtils.sendRequestPermissionResultBroadcast(MainActivity.this, true, requestedPermissions);
                                }
                                if (CurrentModeBean.getFirstBluethooth(MainActivity.this)) {
                                    CurrentModeBean.saveFirstBluethooth(MainActivity.this, false);
                                    getLocation();
                                }
                            }

                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // A permanent denial opens settings before Android 13 and shows toasts
                            // from 13 on. A denied Bluetooth scan shows the banner and sets the
                            // flags that onCreate and onRestart read. Failure is broadcast for
                            // every denial.
                            if (never) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                    PermissionReq.openSettingActivity(MainActivity.this, permissions.toArray(new String[0]));
                                } else {
                                    if (permissions.contains(Manifest.permission.RECORD_AUDIO) && permissions.contains(Manifest.permission.READ_MEDIA_AUDIO)) {
                                        ToastUtil.showToast(MainActivity.this, R.string.no_audio_music_permission);
                                    } else {
                                        if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                                            ToastUtil.showToast(MainActivity.this, R.string.no_audio_permission);
                                        }
                                        if (permissions.contains(Manifest.permission.READ_MEDIA_AUDIO)) {
                                            ToastUtil.showToast(MainActivity.this, R.string.no_audio_permission);
                                        }
                                    }

                                }
                            }
                            if (permissions.contains(Manifest.permission.BLUETOOTH_SCAN)) {
                                binding.idLlToast.setVisibility(View.VISIBLE);
                                isSetManualOpenPermission = true;
                                CurrentModeBean.saveBulletin(MainActivity.this, true);
                                CurrentModeBean.isFirstDenyPermission = true;
                            }
                            PermissionsBroadcastUtils.sendRequestPermissionResultBroadcast(MainActivity.this, false, requestedPermissions);
                        }
                    });
        }
    }


    /**
     * Locates only for the SMARTLED channel. When locating completes, feedback and help follow
     * onGB, and when not onGB ConnectDeviceControl.setCanSend is called.
     */
    private void getLocation() {
        if (TextUtils.equals(BuildConfig.CHANNEL, Global.SMARTLED_CHANNEL)) {
            GloablLocationManager.Companion.getInstance(this).requestLocationPermissions(this);
            GloablLocationManager.Companion.getInstance(this).setVerifyComplete(new GloablLocationManager.LocationCompleteListener() {
                @Override
                public void locationComplete() {
                    boolean onGB = GloablLocationManager.Companion.getInstance(MainActivity.this).isOnGB();
                    if (!onGB) {
                        ConnectDeviceControl.INSTANCE.setCanSend();
                    }
                    binding.slideRight.idLlFeedback.setVisibility(onGB ? View.GONE : View.VISIBLE);
                    binding.slideRight.idLlHelp.setVisibility(onGB ? View.GONE : View.VISIBLE);

                }
            });
        }
    }

    /**
     * The six bottom-tab ids that onClick treats as tabs for debouncing and for resetting
     * highlights; drawer items are not in this array.
     */
    private static final int[] tabViewIds = new int[]{R.id.id_ll_color_change, R.id.id_ll_music, R.id.id_ll_l_music,
            R.id.id_ll_mode, R.id.id_ll_streaming, R.id.id_ll_timing};
}
